/*
 * A logic input that keeps the base behaviour and only adds its own sprite at close zoom; in brush
 * variation order it sits between set and write inputs. State handling comes entirely from
 * LogicInput.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class ResetLogicInput extends LogicInput
{
	@Override
	public Block copy()
	{
		Block output = new ResetLogicInput();
		this.populateCopy(output);
		return output;
	}
	
	@Override
	public void draw(CustomPanel panel, Graphics graphics, Pos pos)
	{
		super.draw(panel, graphics, pos);
		if (panel.getZoom() >= 8)
		{
			Pos tempPos = pos.copy();
			tempPos.subtract(panel.getCameraPos());
			tempPos.scale(panel.getZoom());
			panel.drawSprite(graphics, tempPos, 171);
		}
	}
	
	@Override
	public Brushable getNextVariation()
	{
		return new WriteLogicInput();
	}
	
	@Override
	public Brushable getPreviousVariation()
	{
		return new SetLogicInput();
	}
}
