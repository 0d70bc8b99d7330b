/*
 * A base logic module that stores one bit. Updates from write, set, reset and toggle inputs change
 * its data only while that input's state is true, and the drawn sprite shows the stored bit.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class FlipFlopLogicModule
extends BaseLogicModule
{

	@Override
	public Block copy()
	{
		Block output;

		output = new FlipFlopLogicModule();
		populateCopy(output);
		return output;
	}

	@Override
	public void draw(CustomPanel panel, Graphics graphics, Pos pos)
	{
		Pos tempPos;
		int tempWhich;

		super.draw(panel, graphics, pos);
		if (panel.getZoom() >= 8){
			tempPos = pos.copy();
			tempPos.subtract(panel.getCameraPos());
			tempPos.scale(panel.getZoom());
			if (getModuleCore().getData()){
				tempWhich = 145;
			}
			else{
				tempWhich = 144;
			}
			panel.drawSprite(graphics, tempPos, tempWhich);
		}
	}

	@Override
	public Brushable getNextVariation()
	{
		return new AdditionLogicModule();
	}

	@Override
	public Brushable getPreviousVariation()
	{
		return new XorLogicModule();
	}

	@Override
	public void receiveUpdate(LogicInput block)
	{
		int tempCount;

		// Write stores whether any data input is active; for example, 1 of 3 active stores true.
		if ((block instanceof WriteLogicInput) && (block.getState())){
			tempCount = getModuleCore().getActiveDataLogicInputCount();
			getModuleCore().setData(tempCount > 0);
		}
		if ((block instanceof SetLogicInput) && (block.getState())){
			getModuleCore().setData(true);
		}
		if ((block instanceof ResetLogicInput) && (block.getState())){
			getModuleCore().setData(false);
		}
		// A toggle input flips the bit on each update where its state is true. An update with
		// state false leaves the bit alone.
		if ((block instanceof ToggleLogicInput) && (block.getState())){
			getModuleCore().setData(!getModuleCore().getData());
		}
	}

}
