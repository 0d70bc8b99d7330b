/*
 * A module output that answers each change of its core's data by sending the opposite value to all
 * four neighbours, and draws an extra sprite over the base output look at close zoom.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class InvertLogicOutput extends LogicOutput
{
	@Override
	public Block copy()
	{
		Block output = new InvertLogicOutput();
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
			panel.drawSprite(graphics, tempPos, 181);
		}
	}
	
	@Override
	public Brushable getNextVariation()
	{
		return new CarryLogicOutput();
	}
	
	@Override
	public Brushable getPreviousVariation()
	{
		return new BufferLogicOutput();
	}
	
	@Override
	public void dataChangeEvent(boolean value)
	{
		// ModuleCore.setData calls this only on a real change, so data turning true sends false
		// out.
		this.sendSignal(!value);
	}
}
