/*
 * The abstract root of every placeable block. It supplies a brush placement rule and no-op hooks
 * for events, signals, copying, transforms and save data, which subclasses override.
 */
package quatebex.block;

import java.util.List;

import quatebex.Brushable;
import quatebex.Pos;
import quatebex.Signal;
import quatebex.World;

public abstract class Block
implements Brushable
{

	public Block()
	{
		//nothing
	}

	public abstract Block copy();

	@Override
	public boolean addToWorld(World world, Pos pos)
	{
		Block tempBlock;

		tempBlock = world.getBlock(pos);
		// By default a block only paints over one of a different class, so brushing the same type
		// onto itself is refused and returns false. When placement succeeds, the world gets a
		// copy() rather than this.
		if (shouldPaintOver(tempBlock)){
			world.setBlock(pos, copy());
			return true;
		}
		else{
			return false;
		}
	}

	public void addEvent(World world, Pos pos)
	{
		//nothing
	}

	public void removeEvent(World world, Pos pos)
	{
		//nothing
	}

	public abstract boolean isWireConnectable();

	public abstract boolean connectsOnSide(int side);

	public void propagateSignal(World world, Signal signal)
	{
		//nothing
	}

	public void populateCopy(Block block)
	{
		//nothing
	}

	public void rotateClockwise()
	{
		//nothing
	}

	public void mirrorHorizontally()
	{
		//nothing
	}

	public boolean shouldPaintOver(Block block)
	{
		return !getClass().equals(block.getClass());
	}

	public void addSaveDataToList(List<Integer> list)
	{
		//nothing
	}

	public void setSaveDataFromList(List<Integer> list, int offset)
	{
		//nothing
	}

	@Override
	public boolean canOverlapBlock()
	{
		return false;
	}

}
