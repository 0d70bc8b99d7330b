/*
 * A logic module that computes the two low bits of its active data input count: data holds the sum
 * bit and carry holds the next bit up.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class AdditionLogicModule
extends BaseLogicModule
{

	@Override
	public Block copy()
	{
		Block output;

		output = new AdditionLogicModule();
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
			panel.drawSprite(graphics, tempPos, 185);
		}
	}

	@Override
	public Brushable getNextVariation()
	{
		return new ExtensionLogicModule();
	}

	@Override
	public Brushable getPreviousVariation()
	{
		return new FlipFlopLogicModule();
	}

	@Override
	public void receiveUpdate(LogicInput block)
	{
		int tempCount;

		// Count 3 gives data true (3 % 2 is 1) and carry true (3 % 4 is 3, above 1). Count 4 gives
		// both false, because only the two low bits are kept.
		tempCount = getModuleCore().getActiveDataLogicInputCount();
		getModuleCore().setData(tempCount % 2 == 1);
		getModuleCore().setCarryData(tempCount % 4 > 1);
	}

}
