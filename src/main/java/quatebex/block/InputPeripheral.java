/*
 * The shared base for input peripherals. It draws the cell from the linked base's data and offers
 * interact and stopInteraction hooks, empty here, for subclasses. None of these blocks accepts
 * wires.
 */
package quatebex.block;

import java.awt.Color;
import java.awt.Graphics;

import quatebex.CustomPanel;
import quatebex.Pos;
import quatebex.World;

public abstract class InputPeripheral
extends ModuleBlock
{

	private static Color activeColor = new Color(224, 0, 224);
	private static Color inactiveColor = new Color(128, 0, 128);

	public InputPeripheral()
	{
		//nothing
	}

	@Override
	public void draw(CustomPanel panel, Graphics graphics, Pos pos)
	{
		World tempWorld;
		boolean tempState;
		Pos tempPos;
		int tempWhich;
		Pos tempPos2;
		Block tempBlock;
		int tempOffset;
		int tempSize;

		tempWorld = panel.getWorld();
		// A peripheral with no base is drawn as inactive.
		if (getBaseModuleBlock() == null){
			tempState = false;
		}
		else{
			tempState = getBaseModuleBlock().getModuleCore().getData();
		}
		tempPos = pos.copy();
		tempPos.subtract(panel.getCameraPos());
		tempPos.scale(panel.getZoom());
		if (panel.getZoom() >= 8){
			tempWhich = 80;
			if (tempState){
				tempWhich = tempWhich + 16;
			}
			// each side without a neighbouring input peripheral selects a different edge sprite
			tempOffset = 1;
			// The sides form a bitmask added to 80, or to 96 when active. For example, an active
			// cell with no input peripheral on sides 0 and 2 gives 96 + 1 + 4 = 101.
			for (int tempSide = 0; tempSide <= 3; tempSide++){
				tempPos2 = World.getPosOnSide(pos, tempSide);
				tempBlock = tempWorld.getBlock(tempPos2);
				if (!(tempBlock instanceof InputPeripheral)){
					tempWhich = tempWhich + tempOffset;
				}
				tempOffset = tempOffset * 2;
			}
			panel.drawSprite(graphics, tempPos, tempWhich);
		}
		else{
			if (tempState){
				graphics.setColor(activeColor);
			}
			else{
				graphics.setColor(inactiveColor);
			}
			tempSize = (int)panel.getZoom();
			// A zoom below 1 truncates to 0 here, so it is raised to 1 to keep a visible one-pixel
			// cell.
			if (tempSize < 1){
				tempSize = 1;
			}
			graphics.fillRect(tempPos.getX(), tempPos.getY(), tempSize, tempSize);
		}
	
	}

	@Override
	public boolean isWireConnectable()
	{
		return false;
	}

	@Override
	public boolean connectsOnSide(int side)
	{
		return false;
	}

	public void interact()
	{
		//nothing
	}

	public void stopInteraction()
	{
		//nothing
	}

}
