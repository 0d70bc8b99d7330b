/*
 * A logic output that sends the module's data value as its signal whenever the data changes, and
 * draws sprite 180 at zoom 8 or more.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class BufferLogicOutput
extends LogicOutput
{

	@Override
	public Block copy()
	{
		Block output;

		output = new BufferLogicOutput();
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
			panel.drawSprite(graphics, tempPos, 180);
		}
	}

	@Override
	public Brushable getNextVariation()
	{
		return new InvertLogicOutput();
	}

	@Override
	public Brushable getPreviousVariation()
	{
		return new CarryLogicOutput();
	}

	@Override
	public void dataChangeEvent(boolean value)
	{
		// Passes the value on unchanged; CarryLogicOutput reacts to carry changes instead.
		sendSignal(value);
	}

}
