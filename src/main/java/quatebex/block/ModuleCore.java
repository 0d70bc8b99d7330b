/*
 * Shared state of one module: lists of its inputs, outputs and body blocks, plus a data bit and a
 * carry bit. Changing either bit through its setter fans the new value out to every listed output,
 * while the save helpers pack both bits into one int without firing any event.
 */
package quatebex.block;

import java.util.ArrayList;
import java.util.List;

public class ModuleCore
{
	private List<LogicInput> logicInputList;
	private List<LogicOutput> logicOutputList;
	private List<ModuleBlock> moduleBlockList;
	
	private boolean data;
	private boolean carryData;
	
	public ModuleCore()
	{
		this.logicInputList = new ArrayList<LogicInput>();
		this.logicOutputList = new ArrayList<LogicOutput>();
		this.moduleBlockList = new ArrayList<ModuleBlock>();
		
		this.data = false;
		this.carryData = false;
	}
	
	/**
	 * The live lists are returned rather than copies, so callers can change them.
	 */
	public List<LogicInput> getLogicInputs()
	{
		return this.logicInputList;
	}

	public List<LogicOutput> getLogicOutputs()
	{
		return this.logicOutputList;
	}

	public List<ModuleBlock> getModuleBlocks()
	{
		return this.moduleBlockList;
	}

	public void addLogicInput(LogicInput block)
	{
		this.logicInputList.add(block);
	}
	
	public void addLogicOutput(LogicOutput block)
	{
		this.logicOutputList.add(block);
	}

	public void addModuleBlock(ModuleBlock block)
	{
		this.moduleBlockList.add(block);
	}

	public void removeLogicInput(LogicInput block)
	{
		this.logicInputList.remove(block);
	}
	
	public void removeLogicOutput(LogicOutput block)
	{
		this.logicOutputList.remove(block);
	}

	public void removeModuleBlock(ModuleBlock block)
	{
		this.moduleBlockList.remove(block);
	}
	
	public void addBlock(ModuleConnectableBlock block)
	{
		// A block extends only one of the three kinds, so at most one branch runs.
		if (block instanceof LogicInput)
		{
			this.addLogicInput((LogicInput) block);
		}
		if (block instanceof LogicOutput)
		{
			this.addLogicOutput((LogicOutput) block);
		}
		if (block instanceof ModuleBlock)
		{
			this.addModuleBlock((ModuleBlock) block);
		}
	}
	
	public void removeBlock(ModuleConnectableBlock block)
	{
		if (block instanceof LogicInput)
		{
			this.removeLogicInput((LogicInput) block);
		}
		if (block instanceof LogicOutput)
		{
			this.removeLogicOutput((LogicOutput) block);
		}
		if (block instanceof ModuleBlock)
		{
			this.removeModuleBlock((ModuleBlock) block);
		}
	}
	
	public boolean getData()
	{
		return this.data;
	}
	
	public void setData(boolean inputData)
	{
		// Outputs hear only real changes; setting the same value again does nothing.
		if (this.data != inputData)
		{
			this.data = inputData;
			for (int index = 0; index < this.logicOutputList.size(); index++)
			{
				LogicOutput tempBlock = this.logicOutputList.get(index);
				tempBlock.dataChangeEvent(this.data);
			}
		}
	}

	public boolean getCarryData()
	{
		return this.carryData;
	}
	
	public void setCarryData(boolean inputData)
	{
		if (this.carryData != inputData)
		{
			this.carryData = inputData;
			for (int index = 0; index < this.logicOutputList.size(); index++)
			{
				LogicOutput tempBlock = this.logicOutputList.get(index);
				tempBlock.carryDataChangeEvent(this.carryData);
			}
		}
	}
	
	public int getDataLogicInputCount()
	{
		int output = 0;
		
		for (int index = 0; index < this.logicInputList.size(); index++)
		{
			LogicInput tempBlock = this.logicInputList.get(index);
			if (tempBlock instanceof DataLogicInput)
			{
				output += 1;
			}
		}
		
		return output;
	}
	
	/**
	 * Counts data logic inputs whose state is on, e.g. three data inputs with one on gives 1;
	 * other input kinds are ignored.
	 */
	public int getActiveDataLogicInputCount()
	{
		int output = 0;
		
		for (int index = 0; index < this.logicInputList.size(); index++)
		{
			LogicInput tempBlock = this.logicInputList.get(index);
			if (tempBlock instanceof DataLogicInput)
			{
				if (tempBlock.getState())
				{
					output += 1;
				}
			}
		}
		
		return output;
	}
	
	public void populateCopyData(ModuleCore core)
	{
		// Uses the setters, so the target core fires events to its outputs where its values
		// differ.
		core.setData(this.data);
		core.setCarryData(this.carryData);
	}
	
	public int getSaveData()
	{
		// Bit 0 is data and bit 1 is carry: data only gives 1, both give 3.
		int output = 0;
		
		if (this.data)
		{
			output += 1;
		}
		if (this.carryData)
		{
			output += 2;
		}
		
		return output;
	}
	
	public void setSaveData(int value)
	{
		// Decodes the same bits without firing events, e.g. 2 gives data off and carry on.
		this.data = ((value % 2) == 1);
		this.carryData = ((value % 4) > 1);
	}
}
