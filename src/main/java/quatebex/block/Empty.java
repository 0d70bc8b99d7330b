/*
 * A blank block that draws nothing and connects to no wire on any side.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class Empty
extends Block
{

	@Override
	public Block copy()
	{
		Block output;

		output = new Empty();
		populateCopy(output);
		return output;
	}

	@Override
	public void draw(CustomPanel panel, Graphics graphics, Pos pos)
	{
		//nothing
	}

	@Override
	public Brushable getNextVariation()
	{
		// Returning this keeps the brush on Empty when cycling variations in either direction.
		return this;
	}

	@Override
	public Brushable getPreviousVariation()
	{
		return this;
	}

	@Override
	public boolean isWireConnectable()
	{
		return false;
	}

	@Override
	public boolean connectsOnSide(int side)
	{
		return false;
	}

}
