/*
 * Base for module inputs: a wire-connectable block that joins the module it touches, stores the
 * last signal value it received, and reports each signal to its module's base block through
 * receiveUpdate. The stored state is copied with the block and saved as a single 0 or 1 entry.
 */
package quatebex.block;

import java.awt.Color;
import java.awt.Graphics;
import java.util.List;

import quatebex.CustomPanel;
import quatebex.Pos;
import quatebex.Signal;
import quatebex.World;

public abstract class LogicInput extends ModuleConnectableBlock
{
	private static Color color = new Color(0, 192, 0);
	
	private boolean state = false;
	
	@Override
	public void draw(CustomPanel panel, Graphics graphics, Pos pos)
	{
		Pos tempPos = pos.copy();
		tempPos.subtract(panel.getCameraPos());
		tempPos.scale(panel.getZoom());
		if (panel.getZoom() >= 8)
		{
			panel.drawSprite(graphics, tempPos, 48);
		}
		else
		{
			graphics.setColor(color);
			
			// Below zoom 8 a flat square of zoom pixels is drawn, clamped to at least one pixel so
			// far-out views still show it.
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
		return true;
	}
	
	@Override
	public boolean connectsOnSide(int side)
	{
		return true;
	}
	
	public boolean getState()
	{
		return this.state;
	}
	
	public void setState(boolean value)
	{
		this.state = value;
	}
	
	public void setStateBySignalValue(boolean value)
	{
		this.state = value;
	}
	
	@Override
	public boolean updateConnection(World world, Pos pos)
	{
		// Takes the base of the first neighbouring module whose base differs from its own and
		// returns true; if modules touch it but all share its current base, nothing changes and it
		// returns false.
		boolean tempHasModule = false;
		for (int tempSide = 0; tempSide <= 3; tempSide++)
		{
			Block tempBlock = world.getBlock(World.getPosOnSide(pos, tempSide));
			if (tempBlock instanceof ModuleBlock)
			{
				tempHasModule = true;
				ModuleBlock tempModuleBlock = (ModuleBlock) tempBlock;
				if (this.setBaseModuleBlock(tempModuleBlock.getBaseModuleBlock()))
				{
					return true;
				}
			}
		}
		//With no module beside it, let go of the base
		return !tempHasModule && this.setBaseModuleBlock(null);
	}
	
	@Override
	public void propagateSignal(World world, Signal signal)
	{
		this.setStateBySignalValue(signal.getValue());
		
		// The state is stored before the base is told, so receiveUpdate sees the new value.
		if (this.getBaseModuleBlock() != null)
		{
			this.getBaseModuleBlock().receiveUpdate(this);
		}
	}
	
	@Override
	public void populateCopy(Block block)
	{
		LogicInput tempBlock = (LogicInput) block;
		tempBlock.setState(this.state);
	}
	
	@Override
	public void addSaveDataToList(List<Integer> list)
	{
		if (this.state)
		{
			list.add(1);
		}
		else
		{
			list.add(0);
		}
	}
	
	@Override
	public void setSaveDataFromList(List<Integer> list, int offset)
	{
		// Reads one entry at offset; any nonzero number counts as on.
		int tempNumber = list.get(offset + 0);
		this.state = (tempNumber != 0);
	}
}
