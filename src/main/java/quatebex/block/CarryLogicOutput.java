/*
 * A logic output that sends the module's carry value as its signal when the carry changes. Paired
 * with AdditionLogicModule, it exposes that module's carry bit. It draws sprite 156 at zoom 8 or
 * more.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class CarryLogicOutput
extends LogicOutput
{

	@Override
	public Block copy()
	{
		Block output;

		output = new CarryLogicOutput();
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
			panel.drawSprite(graphics, tempPos, 156);
		}
	}

	@Override
	public Brushable getNextVariation()
	{
		return new BufferLogicOutput();
	}

	@Override
	public Brushable getPreviousVariation()
	{
		return new InvertLogicOutput();
	}

	@Override
	public void carryDataChangeEvent(boolean value)
	{
		// Forwards the carry value unchanged.
		sendSignal(value);
	}

}
