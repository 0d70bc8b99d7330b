/*
 * An output peripheral that owns its own ModuleCore, which makes it the base that extension output
 * peripherals search for. It ignores input updates, and its core state is what gets copied and
 * saved.
 */
package quatebex.block;

import java.util.List;

import quatebex.Pos;
import quatebex.World;

public abstract class BaseOutputPeripheral
extends OutputPeripheral
implements BaseModuleBlock
{

	private ModuleCore moduleCore;

	public BaseOutputPeripheral()
	{
		super();
		moduleCore = new ModuleCore();
		moduleCore.addBlock(this);
	}

	@Override
	public ModuleCore getModuleCore()
	{
		return moduleCore;
	}

	@Override
	public ModuleConnectableBlock getBlock()
	{
		return this;
	}

	@Override
	public boolean updateConnection(World world, Pos pos)
	{
		return false;
	}

	@Override
	public BaseModuleBlock getBaseModuleBlock()
	{
		return this;
	}

	@Override
	public void receiveUpdate(LogicInput block)
	{
		//nothing;
	}

	@Override
	public void populateCopy(Block block)
	{
		BaseOutputPeripheral tempBlock;

		tempBlock = (BaseOutputPeripheral)block;
		// The copy must be a BaseOutputPeripheral or the cast throws; its core is passed to this
		// core's populateCopyData.
		moduleCore.populateCopyData(tempBlock.getModuleCore());
	}

	@Override
	public void addSaveDataToList(List<Integer> list)
	{
		list.add(getModuleCore().getSaveData());
	}

	@Override
	public void setSaveDataFromList(List<Integer> list, int offset)
	{
		int tempNumber;

		// One slot per block, matching addSaveDataToList.
		tempNumber = list.get(offset + 0);
		getModuleCore().setSaveData(tempNumber);
	}
}
