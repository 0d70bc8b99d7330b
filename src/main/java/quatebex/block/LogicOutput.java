/*
 * Base for module outputs: a wire-connectable block that joins the module it touches and reacts to
 * its core's data and carry changes through two hooks that do nothing here. It records its world
 * and position when added so that sendSignal can push a value into every neighbour.
 */
package quatebex.block;

import java.awt.Color;
import java.awt.Graphics;

import quatebex.CustomPanel;
import quatebex.Pos;
import quatebex.Signal;
import quatebex.World;

public abstract class LogicOutput extends ModuleConnectableBlock
{
	private static Color color = new Color(255, 0, 0);
	
	private boolean state = false;
	/**
	 * Set only in addEvent; sendSignal needs both, so it must not run before the block is added.
	 */
	private Pos pos;
	private World world;
	
	@Override
	public void addEvent(World inputWorld, Pos inputPos)
	{
		this.pos = inputPos.copy();
		this.world = inputWorld;
		
		super.addEvent(this.world, inputPos);
	}
	
	@Override
	public void draw(CustomPanel panel, Graphics graphics, Pos pos)
	{
		Pos tempPos = pos.copy();
		tempPos.subtract(panel.getCameraPos());
		tempPos.scale(panel.getZoom());
		if (panel.getZoom() >= 8)
		{
			panel.drawSprite(graphics, tempPos, 49);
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
	
	public Pos getPos()
	{
		return this.pos;
	}
	
	public World getWorld()
	{
		return this.world;
	}
	
	@Override
	public boolean updateConnection(World world, Pos pos)
	{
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
	
	/**
	 * ModuleCore calls this on a real change of data; subclasses override it to react.
	 */
	public void dataChangeEvent(boolean value)
	{
		
	}
	
	public void carryDataChangeEvent(boolean value)
	{
		
	}
	
	public void sendSignal(boolean value)
	{
		for (int tempSide = 0; tempSide <= 3; tempSide++)
		{
			Pos tempPos = World.getPosOnSide(this.getPos(), tempSide);
			// Each signal is placed on the neighbour and tagged with the opposite side index,
			// (side + 2) % 4, so side 1 gives 3 and side 2 gives 0.
			this.world.addSignal(new Signal(tempPos, (tempSide + 2) % 4, value));
		}
	}
}
