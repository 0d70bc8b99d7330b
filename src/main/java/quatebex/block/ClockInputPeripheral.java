/*
 * A base input peripheral whose data follows the world clock. It registers as a tickable block
 * when added and deregisters when removed, and each tick copies the world's clock state into its
 * core.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;
import quatebex.World;

public class ClockInputPeripheral
extends BaseInputPeripheral
implements TickableBlock
{

	@Override
	public void addEvent(World world, Pos inputPos)
	{
		// This registration must stay paired with the deregistration in removeEvent.
		world.registerTickableBlock(this);
		super.addEvent(world, inputPos);
	}

	@Override
	public void removeEvent(World world, Pos inputPos)
	{
		world.deregisterTickableBlock(this);
		super.removeEvent(world, inputPos);
	}

	@Override
	public Block copy()
	{
		Block output;

		output = new ClockInputPeripheral();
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
		return new ExtensionInputPeripheral();
	}

	@Override
	public Brushable getPreviousVariation()
	{
		return new ButtonInputPeripheral();
	}

	@Override
	public void tick(World world)
	{
		// The data is set on every tick, not only on change, so after any tick the core matches
		// the clock.
		getModuleCore().setData(world.getClockState());
	}

}
