/*
 * A BaseLogicModule variant drawn with sprite 184 over its parent's look at zoom 8 or more. In the
 * variation cycle it sits between AndLogicModule and FlipFlopLogicModule.
 */
package quatebex.block;

import java.awt.Graphics;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;

public class XorLogicModule extends BaseLogicModule {
	public Block copy() {
		Block output = new XorLogicModule();
		populateCopy(output);
		return output;
	}
	
	public void draw(CustomPanel panel, Graphics graphics, Pos pos) {
		super.draw(panel, graphics, pos);
		
		if(panel.getZoom() >= 8.0) {
			Pos tempPos = pos.copy();
			tempPos.subtract(panel.getCameraPos());
			tempPos.scale(panel.getZoom());
			panel.drawSprite(graphics, tempPos, 184);
		}
	}
	
	public Brushable getNextVariation() {
		return new FlipFlopLogicModule();
	}
	
	public Brushable getPreviousVariation() {
		return new AndLogicModule();
	}
	
	public void receiveUpdate(LogicInput block) {
		// The data output is set whenever an odd number of data inputs are active: 3 gives 3 % 2 =
		// 1, so true, and 2 gives false.
		int tempCount = getModuleCore().getActiveDataLogicInputCount();
		getModuleCore().setData(tempCount % 2 == 1);
	}
}
