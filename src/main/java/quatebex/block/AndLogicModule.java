/*
 * A logic module whose data is true only while every data input on its core is active, found by
 * comparing two counts from its ModuleCore.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class AndLogicModule
extends BaseLogicModule
{

	@Override
	public Block copy()
	{
		Block output;

		output = new AndLogicModule();
		populateCopy(output);
		return output;
	}

	@Override
	public void draw(CustomPanel panel, Graphics graphics, Pos pos)
	{
		Pos tempPos;

		super.draw(panel, graphics, pos);
		if (panel.getZoom() >= 8){
			tempPos = pos.copy();
			tempPos.subtract(panel.getCameraPos());
			tempPos.scale(panel.getZoom());
			panel.drawSprite(graphics, tempPos, 183);
		}
	}

	@Override
	public Brushable getNextVariation()
	{
		return new XorLogicModule();
	}

	@Override
	public Brushable getPreviousVariation()
	{
		return new OrLogicModule();
	}

	@Override
	public void receiveUpdate(LogicInput block)
	{
		int tempCount1;
		int tempCount2;

		tempCount1 = getModuleCore().getDataLogicInputCount();
		tempCount2 = getModuleCore().getActiveDataLogicInputCount();
		// With no data inputs, both counts are 0, so the output is true. One inactive input out of
		// three gives 2 != 3, and the output is false.
		getModuleCore().setData(tempCount1 == tempCount2);
	}

}
