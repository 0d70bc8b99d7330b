/*
 * A logic module with no core. It adopts the base of a LogicModule on side 0 or, failing that, on
 * side 3, so a base passes along chains of extensions.
 */
package quatebex.block;

import quatebex.Brushable;
import quatebex.Pos;
import quatebex.World;

public class ExtensionLogicModule
extends LogicModule
{

	@Override
	public Block copy()
	{
		Block output;

		output = new ExtensionLogicModule();
		populateCopy(output);
		return output;
	}

	@Override
	public Brushable getNextVariation()
	{
		return new OrLogicModule();
	}

	@Override
	public Brushable getPreviousVariation()
	{
		return new AdditionLogicModule();
	}

	@Override
	public boolean updateConnection(World world, Pos pos)
	{
		Block tempBlock;
		LogicModule tempLogicModule;
		boolean tempHasModule;

		tempHasModule = false;
		tempBlock = world.getBlock(World.getPosOnSide(pos, 0));
		if (tempBlock instanceof LogicModule){
			tempHasModule = true;
			tempLogicModule = (LogicModule)tempBlock;
			// Returns true as soon as setting a base reports true. Side 3 is checked only when
			// side 0 gave false or held no module, and the neighbour's base may itself be null.
			if (setBaseModuleBlock(tempLogicModule.getBaseModuleBlock())){
				return true;
			}
		}
		tempBlock = world.getBlock(World.getPosOnSide(pos, 3));
		if (tempBlock instanceof LogicModule){
			tempHasModule = true;
			tempLogicModule = (LogicModule)tempBlock;
			if (setBaseModuleBlock(tempLogicModule.getBaseModuleBlock())){
				return true;
			}
		}
		
		//With no module above or left of it, let go of the base
		return !tempHasModule && setBaseModuleBlock(null);
	}

}
