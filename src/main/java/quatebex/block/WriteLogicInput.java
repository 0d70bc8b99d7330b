/*
 * A LogicInput variant that draws its parent's look and adds sprite 176 on top at zoom 8 or more.
 * In the brush variation cycle it sits between ResetLogicInput and ToggleLogicInput, and each step
 * returns a new instance.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class WriteLogicInput extends LogicInput {
	public Block copy() {
		Block output = new WriteLogicInput();
		populateCopy(output);
		return output;
	}
	
	public void draw(CustomPanel panel, Graphics graphics, Pos pos) {
		super.draw(panel, graphics, pos);
		
		if(panel.getZoom() >= 8.0) {
			Pos tempPos = pos.copy();
			tempPos.subtract(panel.getCameraPos());
			tempPos.scale(panel.getZoom());
			panel.drawSprite(graphics, tempPos, 176);
		}
	}
	
	public Brushable getNextVariation() {
		return new ToggleLogicInput();
	}
	
	public Brushable getPreviousVariation() {
		return new ResetLogicInput();
	}
}
