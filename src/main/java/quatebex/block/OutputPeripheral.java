/*
 * Base look and wiring rules for output peripherals: no wire sides, and a colour or sprite that
 * shows whether the module's data is on.
 */
package quatebex.block;

import java.awt.Color;
import java.awt.Graphics;

import quatebex.CustomPanel;
import quatebex.Pos;
import quatebex.World;

public abstract class OutputPeripheral extends ModuleBlock
{
	private static Color activeColor = new Color(255, 255, 0);
	private static Color inactiveColor = new Color(96, 96, 0);
	
	@Override
	public void draw(CustomPanel panel, Graphics graphics, Pos pos)
	{
		World tempWorld = panel.getWorld();
		boolean tempState;
		// With no base module the peripheral is drawn as off.
		if (this.getBaseModuleBlock() == null)
		{
			tempState = false;
		}
		else
		{
			tempState = this.getBaseModuleBlock().getModuleCore().getData();
		}
		Pos tempPos = pos.copy();
		tempPos.subtract(panel.getCameraPos());
		tempPos.scale(panel.getZoom());
		if (panel.getZoom() >= 8)
		{
			// Starts at 112, adds 16 when on, then 1, 2, 4 and 8 for sides 0 to 3 whose neighbour
			// is not an output peripheral; an active one standing alone gets 112 + 16 + 15 = 143.
			int tempWhich = 112;
			if (tempState)
			{
				tempWhich += 16;
			}
			int tempOffset = 1;
			for (int tempSide = 0; tempSide <= 3; tempSide++)
			{
				Pos tempPos2 = World.getPosOnSide(pos, tempSide);
				Block tempBlock = tempWorld.getBlock(tempPos2);
				if (!(tempBlock instanceof OutputPeripheral))
				{
					tempWhich += tempOffset;
				}
				
				tempOffset *= 2;
			}
			
			panel.drawSprite(graphics, tempPos, tempWhich);
		}
		else
		{
			if (tempState)
			{
				graphics.setColor(activeColor);
			}
			else
			{
				graphics.setColor(inactiveColor);
			}
			
			int tempSize = (int) panel.getZoom();
			if (tempSize < 1)
			{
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
}
