/*
 * A data logic input whose state is the opposite of the signal it receives, drawn with sprite 181
 * at zoom 8 or more.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class InvertLogicInput
extends DataLogicInput
{

	public InvertLogicInput()
	{
		super();
		// Starts true, which matches the inverse of a false signal.
		setState(true);
	}

	@Override
	public Block copy()
	{
		Block output;

		output = new InvertLogicInput();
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
			panel.drawSprite(graphics, tempPos, 181);
		}
	}

	@Override
	public Brushable getNextVariation()
	{
		return new SetLogicInput();
	}

	@Override
	public Brushable getPreviousVariation()
	{
		return new BufferLogicInput();
	}

	@Override
	public void setStateBySignalValue(boolean value)
	{
		// A true signal stores false, and a false signal stores true.
		setState(!value);
	}

}
