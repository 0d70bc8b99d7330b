/*
 * Base for every block that can belong to a module: it holds the base module block it is tied to,
 * keeps that base's core lists in step, and asks the world to recheck module links around it when
 * placed or removed.
 */
package quatebex.block;

import quatebex.Pos;
import quatebex.World;

public abstract class ModuleConnectableBlock extends Block
{
	private BaseModuleBlock baseModuleBlock = null;
	
	@Override
	public void addEvent(World world, Pos inputPos)
	{
		world.propagateModuleConnectionUpdates(inputPos);
		for (int tempSide = 0; tempSide <= 3; tempSide++)
		{
			world.propagateModuleConnectionUpdates(World.getPosOnSide(inputPos, tempSide));
		}
		
		super.addEvent(world, inputPos);
	}
	
	@Override
	public void removeEvent(World world, Pos pos)
	{
		if (this.baseModuleBlock != null)
		{
			this.baseModuleBlock.getModuleCore().removeBlock(this);
		}
		
		for (int tempSide = 0; tempSide <= 3; tempSide++)
		{
			world.propagateModuleConnectionUpdates(World.getPosOnSide(pos, tempSide));
		}
		
		super.removeEvent(world, pos);
	}
	
	public BaseModuleBlock getBaseModuleBlock()
	{
		return this.baseModuleBlock;
	}
	
	/**
	 * Returns false and does nothing when the base is unchanged, which keeps a block from being
	 * added to a core twice; otherwise it leaves the old core before joining the new one.
	 */
	public boolean setBaseModuleBlock(BaseModuleBlock block)
	{
		if (block == this.baseModuleBlock)
		{
			return false;
		}
		
		if (this.baseModuleBlock != null)
		{
			this.baseModuleBlock.getModuleCore().removeBlock(this);
		}
		
		this.baseModuleBlock = block;
		
		if (this.baseModuleBlock != null)
		{
			this.baseModuleBlock.getModuleCore().addBlock(this);
		}
		
		return true;
	}
	
	public abstract boolean updateConnection(World world, Pos pos);
}
