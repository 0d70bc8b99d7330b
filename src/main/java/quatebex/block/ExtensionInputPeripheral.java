/*
 * An input peripheral with no core of its own that forwards presses to the block of its linked
 * base. updateConnection runs a breadth-first search from its own cell, expanding only through
 * ExtensionInputPeripheral cells. It links to the first BaseInputPeripheral reached, or to null
 * when none is found.
 */
package quatebex.block;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import quatebex.Brushable;
import quatebex.Pos;
import quatebex.World;

public class ExtensionInputPeripheral
extends InputPeripheral
{

	@Override
	public Block copy()
	{
		Block output;

		output = new ExtensionInputPeripheral();
		populateCopy(output);
		return output;
	}

	@Override
	public Brushable getNextVariation()
	{
		return new LightOutputPeripheral();
	}

	@Override
	public Brushable getPreviousVariation()
	{
		return new ClockInputPeripheral();
	}

	@Override
	public void interact()
	{
		Block tempBase;
		InputPeripheral tempBlock;

		// With no linked base, presses do nothing.
		if (getBaseModuleBlock() != null){
			tempBase = getBaseModuleBlock().getBlock();
			if (tempBase instanceof InputPeripheral){
				tempBlock = (InputPeripheral)tempBase;
				tempBlock.interact();
			}
		}
	}

	@Override
	public void stopInteraction()
	{
		Block tempBase;
		InputPeripheral tempBlock;

		if (getBaseModuleBlock() != null){
			tempBase = getBaseModuleBlock().getBlock();
			if (tempBase instanceof InputPeripheral){
				tempBlock = (InputPeripheral)tempBase;
				tempBlock.stopInteraction();
			}
		}
	}

	@Override
	public boolean updateConnection(World world, Pos pos)
	{
		Set<Pos> tempSeenPosSet;
		List<Pos> tempPosList;
		List<Pos> tempPosList2;
		Pos tempPos;
		Block tempBlock;
		int tempSide;
		BaseInputPeripheral tempBase;

		tempSeenPosSet = new HashSet<Pos>();
		tempPosList = new ArrayList<Pos>();
		tempPosList.add(pos);
		while (tempPosList.size() > 0){
			tempPosList2 = new ArrayList<Pos>();
			for (int index = 0; index < tempPosList.size(); index++){
				tempPos = tempPosList.get(index);
				// The seen set stops a loop of extensions from being walked again. A cell may be
				// queued more than once, but it is only examined the first time.
				if (!tempSeenPosSet.contains(tempPos)){
					tempBlock = world.getBlock(tempPos);
					if (tempBlock instanceof BaseInputPeripheral){
						tempBase = (BaseInputPeripheral)tempBlock;
						// Example: an extension sits to one side and a base sits beyond it. Level
						// 0 queues this cell's four sides, level 1 finds the extension and queues
						// its sides, and level 2 reaches the base. The nearest base by steps wins,
						// and ties go to the earlier side index.
						return setBaseModuleBlock(tempBase);
					}
					else if (tempBlock instanceof ExtensionInputPeripheral){
						for (tempSide = 0; tempSide <= 3; tempSide++){
							tempPosList2.add(World.getPosOnSide(tempPos, tempSide));
						}
					}
					tempSeenPosSet.add(tempPos);
				}
			}
			tempPosList = tempPosList2;
		}
		return setBaseModuleBlock(null);
	}

}
