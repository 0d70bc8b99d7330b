/*
 * Base look and wiring rules for logic module blocks: they take no wires on any side, and at close
 * zoom the sprite is picked from the neighbours so joined modules draw as one shape.
 */
package quatebex.block;

import java.awt.Color;
import java.awt.Graphics;

import quatebex.CustomPanel;
import quatebex.Pos;
import quatebex.World;

public abstract class LogicModule extends ModuleBlock
{
	private static Color color = new Color(0, 0, 255);
	
	@Override
	public void draw(CustomPanel panel, Graphics graphics, Pos pos)
	{
		World tempWorld = panel.getWorld();
		Pos tempPos = pos.copy();
		tempPos.subtract(panel.getCameraPos());
		tempPos.scale(panel.getZoom());
		if (panel.getZoom() >= 8)
		{
			// Starts at 64 and adds 1, 2, 4 and 8 for sides 0 to 3 that are not joined; sides 0
			// and 3 join only when this is an extension and the neighbour is any logic module,
			// sides 1 and 2 when the neighbour is an extension. A lone base module gets 64 + 15 =
			// 79.
			int tempWhich = 64;
			Pos tempPos2 = World.getPosOnSide(pos, 0);
			Block tempBlock = tempWorld.getBlock(tempPos2);
			if (!((tempBlock instanceof LogicModule) && (this instanceof ExtensionLogicModule)))
			{
				tempWhich += 1;
			}
			tempPos2 = World.getPosOnSide(pos, 1);
			tempBlock = tempWorld.getBlock(tempPos2);
			if (!(tempBlock instanceof ExtensionLogicModule))
			{
				tempWhich += 2;
			}
			tempPos2 = World.getPosOnSide(pos, 2);
			tempBlock = tempWorld.getBlock(tempPos2);
			if (!(tempBlock instanceof ExtensionLogicModule))
			{
				tempWhich += 4;
			}
			tempPos2 = World.getPosOnSide(pos, 3);
			tempBlock = tempWorld.getBlock(tempPos2);
			if (!((tempBlock instanceof LogicModule) && (this instanceof ExtensionLogicModule)))
			{
				tempWhich += 8;
			}
			panel.drawSprite(graphics, tempPos, tempWhich);
		}
		else
		{
			graphics.setColor(color);
			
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
