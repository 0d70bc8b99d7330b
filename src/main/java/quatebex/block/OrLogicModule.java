/*
 * A base logic module whose data is on while at least one of its data inputs is on, recomputed
 * whenever any input reports.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class OrLogicModule extends BaseLogicModule
{
	@Override
	public Block copy()
	{
		Block output = new OrLogicModule();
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
			panel.drawSprite(graphics, tempPos, 182);
		}
	}
	
	@Override
	public Brushable getNextVariation()
	{
		return new AndLogicModule();
	}
	
	@Override
	public Brushable getPreviousVariation()
	{
		return new ExtensionLogicModule();
	}
	
	@Override
	public void receiveUpdate(LogicInput block)
	{
		// The reporting block is not used; all data inputs are recounted, e.g. two of three on
		// gives 2, so data becomes true.
		int tempCount = this.getModuleCore().getActiveDataLogicInputCount();
		this.getModuleCore().setData(tempCount > 0);
	}
}
