/*
 * An output peripheral that mirrors a data input into its module core: when a data logic input
 * reports, its state becomes the core's data, and the core then tells its outputs if that value
 * changed. It also adds its own sprite at close zoom.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class LightOutputPeripheral extends BaseOutputPeripheral
{
	@Override
	public Block copy()
	{
		Block output = new LightOutputPeripheral();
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
			panel.drawSprite(graphics, tempPos, 165);
		}
	}
	
	@Override
	public Brushable getNextVariation()
	{
		return new ExtensionOutputPeripheral();
	}
	
	@Override
	public Brushable getPreviousVariation()
	{
		return new ExtensionInputPeripheral();
	}
	
	@Override
	public void receiveUpdate(LogicInput block)
	{
		// Reports from other input kinds are ignored.
		if (block instanceof DataLogicInput)
		{
			this.getModuleCore().setData(block.getState());
		}
	}
}
