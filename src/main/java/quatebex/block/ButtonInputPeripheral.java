/*
 * A base input peripheral whose data is true only between interact and stopInteraction, so it acts
 * as a momentary press.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class ButtonInputPeripheral
extends BaseInputPeripheral
{

	@Override
	public Block copy()
	{
		Block output;

		output = new ButtonInputPeripheral();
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
			panel.drawSprite(graphics, tempPos, 155);
		}
	}

	@Override
	public Brushable getNextVariation()
	{
		return new ClockInputPeripheral();
	}

	@Override
	public Brushable getPreviousVariation()
	{
		return new SwitchInputPeripheral();
	}

	@Override
	public void interact()
	{
		// An extension input peripheral linked to this base forwards its interactions here, so
		// pressing the extension also sets this data.
		getModuleCore().setData(true);
	}

	@Override
	public void stopInteraction()
	{
		getModuleCore().setData(false);
	}

}
