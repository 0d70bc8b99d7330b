/*
 * A grid block that carries a boolean signal between neighbouring cells. Its direction value picks
 * the shape: 0–1 are straights, 2–5 corners, 6–9 three-way tees, and 10 and 11 join all four
 * sides. connectOnSide and disconnectOnSide move direction between these shapes as neighbours
 * appear or vanish, and connectsOnSide reports the open sides. propagateSignal uses those open
 * sides to queue Signals on the World. state1 and state2 are read by drawing, propagation,
 * rotation and save data, but only a crossing keeps state2 apart from state1.
 */
package quatebex.block;

import java.awt.Color;
import java.awt.Graphics;
import java.util.List;

import quatebex.Brushable;
import quatebex.CustomPanel;
import quatebex.Pos;
import quatebex.Signal;
import quatebex.World;

public class Wire extends Block {
	/**
	 * Used only for the one-square drawing below zoom 8; white when either state is set.
	 */
	private static Color activeColor = new Color(255, 255, 255);
	private static Color inactiveColor = new Color(0, 0, 0);
	
	// selects the wire shape and which sides it connects on; 11 is a crossing
	private int direction;
	
	// on a crossing, state1 carries the signal between sides 0 and 2, state2 between sides 1 and 3
	private boolean state1 = false;
	private boolean state2 = false;
	
	/**
	 * The value is not checked; a value outside 0–11 falls through connectsOnSide as open on every
	 * side.
	 */
	public Wire(int inputDirection) {
		direction = inputDirection;
	}
	
	/**
	 * The constructor restores the shape, and populateCopy then copies both signal states.
	 */
	public Block copy() {
		Block output = new Wire(direction);
		populateCopy(output);
		return output;
	}
	
	public int getDirection() {
		return direction;
	}
	
	public void setState1(boolean value) {
		state1 = value;
	}
	
	public void setState2(boolean value) {
		state2 = value;
	}
	
	public void draw(CustomPanel panel, Graphics graphics, Pos pos) {
		// Subtracting the camera position and then scaling by zoom turns the cell position into a
		// screen position.
		Pos tempPos = pos.copy();
		tempPos.subtract(panel.getCameraPos());
		tempPos.scale(panel.getZoom());
		
		if(panel.getZoom() >= 8.0) {
			// The sprite index adds 16 for state1 and 1 for state2, so a crossing (11) with both
			// set draws sprite 16 + 11 + 16 + 1 = 44.
			int tempWhich = 16 + direction;
			if(state1) {
				tempWhich += 16;
			}
			if(state2) {
				tempWhich += 1;
			}
			panel.drawSprite(graphics, tempPos, tempWhich);
		} else {
			if(state1 || state2) {
				graphics.setColor(activeColor);
			} else {
				graphics.setColor(inactiveColor);
			}
			// The zoom is truncated to whole pixels with a minimum of 1, so zoom 0.5 still draws a
			// 1×1 square.
			int tempSize = (int)panel.getZoom();
			if(tempSize < 1) {
				tempSize = 1;
			}
			graphics.fillRect(tempPos.getX(), tempPos.getY(), tempSize, tempSize);
		}
	}
	
	/**
	 * Cycles the shape in place within its group: 0↔1, 2→3→4→5→2, 6→7→8→9→6; 10, 11 and other
	 * values stay as they are.
	 */
	public Brushable getNextVariation() {
		if(direction == 0) {
			direction++;
			return this;
		}
		if(direction == 1) {
			direction = 0;
			return this;
		}
		if(direction >= 2 && direction < 5) {
			direction++;
			return this;
		}
		if(direction == 5) {
			direction = 2;
			return this;
		}
		if(direction >= 6 && direction < 9) {
			direction++;
			return this;
		}
		if(direction == 9) {
			direction = 6;
			return this;
		}
		
		return this;
	}
	
	/**
	 * Walks the same groups as getNextVariation in reverse, for example 2→5 and 6→9.
	 */
	public Brushable getPreviousVariation() {
		if(direction == 1) {
			direction--;
			return this;
		}
		if(direction == 0) {
			direction = 1;
			return this;
		}
		if(direction > 2 && direction <= 5) {
			direction--;
			return this;
		}
		if(direction == 2) {
			direction = 5;
			return this;
		}
		if(direction > 6 && direction <= 9) {
			direction--;
			return this;
		}
		if(direction == 6) {
			direction = 9;
			return this;
		}
		
		return this;
	}
	
	public boolean isWireConnectable() {
		return true;
	}
	
	/**
	 * Corners 2–5 open on sides d−2 and (d−1)%4, so 5 opens 3 and 0. Tees 6–9 are closed only on
	 * side (d+1)%4, so 7 is closed on 0. Every other value is open on all sides.
	 */
	public boolean connectsOnSide(int side) {
		if(direction == 0) {
			if(side == 0 || side == 2) {
				return true;
			}
			return false;
		}
		if(direction == 1) {
			if(side == 1 || side == 3) {
				return true;
			}
			return false;
		}
		if(direction == 2) {
			if(side == 0 || side == 1) {
				return true;
			}
			return false;
		}
		if(direction == 3) {
			if(side == 1 || side == 2) {
				return true;
			}
			return false;
		}
		if(direction == 4) {
			if(side == 2 || side == 3) {
				return true;
			}
			return false;
		}
		if(direction == 5) {
			if(side == 3 || side == 0) {
				return true;
			}
			return false;
		}
		if(direction == 6) {
			if(side == 3) {
				return false;
			}
			return true;
		}
		if(direction == 7) {
			if(side == 0) {
				return false;
			}
			return true;
		}
		if(direction == 8) {
			if(side == 1) {
				return false;
			}
			return true;
		}
		if(direction == 9) {
			if(side == 2) {
				return false;
			}
			return true;
		}
		if(direction == 10 || direction == 11) {
			return true;
		}
		
		return true;
	}
	
	/**
	 * Widens the shape to include the given side. A straight or corner becomes a tee, and a tee
	 * becomes the crossing 11, never 10. For example, corner 2 (sides 0, 1) given side 2 becomes
	 * tee 6 (all but 3). A side that is already open leaves the shape unchanged.
	 */
	public void connectOnSide(int side) {
		if(direction == 0) {
			if(side == 1) {
				direction = 6;
			}
			if(side == 3) {
				direction = 8;
			}
		} else if(direction == 1) {
			if(side == 0) {
				direction = 9;
			}
			if(side == 2) {
				direction = 7;
			}
		} else if(direction == 2) {
			if(side == 2) {
				direction = 6;
			}
			if(side == 3) {
				direction = 9;
			}
		} else if(direction == 3) {
			if(side == 3) {
				direction = 7;
			}
			if(side == 0) {
				direction = 6;
			}
		} else if(direction == 4) {
			if(side == 0) {
				direction = 8;
			}
			if(side == 1) {
				direction = 7;
			}
		} else if(direction == 5) {
			if(side == 1) {
				direction = 9;
			}
			if(side == 2) {
				direction = 8;
			}
		} else if(direction == 6) {
			if(side == 3) {
				direction = 11;
			}
		} else if(direction == 7) {
			if(side == 0) {
				direction = 11;
			}
		} else if(direction == 8) {
			if(side == 1) {
				direction = 11;
			}
		} else if(direction == 9) {
			if(side == 2) {
				direction = 11;
			}
		}
	}
	
	/**
	 * Narrows the shape by removing the given side, keeping the others. Corner 2 losing side 0
	 * becomes straight 1 (sides 1, 3), tee 6 losing side 0 becomes corner 3 (sides 1, 2), and 10
	 * or 11 becomes a tee. Straights and closed sides are left unchanged.
	 */
	public void disconnectOnSide(int side) {
		if(direction == 2) {
			if(side == 0) {
				direction = 1;
			}
			if(side == 1) {
				direction = 0;
			}
		} else if(direction == 3) {
			if(side == 1) {
				direction = 0;
			}
			if(side == 2) {
				direction = 1;
			}
		} else if(direction == 4) {
			if(side == 2) {
				direction = 1;
			}
			if(side == 3) {
				direction = 0;
			}
		} else if(direction == 5) {
			if(side == 3) {
				direction = 0;
			}
			if(side == 0) {
				direction = 1;
			}
		} else if(direction == 6) {
			if(side == 0) {
				direction = 3;
			}
			if(side == 1) {
				direction = 0;
			}
			if(side == 2) {
				direction = 2;
			}
		} else if(direction == 7) {
			if(side == 1) {
				direction = 4;
			}
			if(side == 2) {
				direction = 1;
			}
			if(side == 3) {
				direction = 3;
			}
		} else if(direction == 8) {
			if(side == 2) {
				direction = 5;
			}
			if(side == 3) {
				direction = 0;
			}
			if(side == 0) {
				direction = 4;
			}
		} else if(direction == 9) {
			if(side == 3) {
				direction = 2;
			}
			if(side == 0) {
				direction = 1;
			}
			if(side == 1) {
				direction = 5;
			}
		} else if(direction == 10 || direction == 11) {
			if(side == 0) {
				direction = 7;
			}
			if(side == 1) {
				direction = 8;
			}
			if(side == 2) {
				direction = 9;
			}
			if(side == 3) {
				direction = 6;
			}
		}
	}
	
	public void propagateSignal(World world, Signal signal) {
		// Every shape but the crossing shares one state. Once state1 holds a value, the same value
		// arriving again from any side stops here, which ends the spread through looping wires.
		if(direction != 11) {
			if(signal.getValue() == state1) {
				return;
			}
			if(!connectsOnSide(signal.getSide())) {
				return;
			}
			for(int tempSide = 0; tempSide <= 3; tempSide++) {
				if(tempSide == signal.getSide()) {
					continue;
				}
				if(!connectsOnSide(tempSide)) {
					continue;
				}
				// The neighbour receives the signal on (tempSide + 2) % 4, the side facing back at
				// this wire. For example, a signal leaving on side 1 arrives on side 3.
				Pos tempPos = World.getPosOnSide(signal.getPos(), tempSide);
				world.addSignal(new Signal(tempPos, (tempSide + 2) % 4, signal.getValue()));
			}
			
			state1 = signal.getValue();
		} else {
			// A crossing passes a signal straight across to the opposite neighbour, which receives
			// it on the same side number. Sides 0/2 track state1 and sides 1/3 track state2, so
			// the two paths never mix.
			if(signal.getSide() == 0) {
				if(signal.getValue() == state1) {
					return;
				}
				
				Pos tempPos = World.getPosOnSide(signal.getPos(), 2);
				world.addSignal(new Signal(tempPos, 0, signal.getValue()));
				
				state1 = signal.getValue();
			}
			if(signal.getSide() == 1) {
				if(signal.getValue() == state2) {
					return;
				}
				
				Pos tempPos = World.getPosOnSide(signal.getPos(), 3);
				world.addSignal(new Signal(tempPos, 1, signal.getValue()));
				
				state2 = signal.getValue();
			}
			if(signal.getSide() == 2) {
				if(signal.getValue() == state1) {
					return;
				}
				
				Pos tempPos = World.getPosOnSide(signal.getPos(), 0);
				world.addSignal(new Signal(tempPos, 2, signal.getValue()));
				
				state1 = signal.getValue();
			}
			if(signal.getSide() == 3) {
				if(signal.getValue() == state2) {
					return;
				}
				
				Pos tempPos = World.getPosOnSide(signal.getPos(), 1);
				world.addSignal(new Signal(tempPos, 3, signal.getValue()));
				
				state2 = signal.getValue();
			}
		}
	}
	
	public void populateCopy(Block block) {
		// The cast requires the target to be a Wire; direction is not copied here.
		Wire tempBlock = (Wire)block;
		tempBlock.setState1(state1);
		tempBlock.setState2(state2);
	}
	
	/**
	 * Follows the same cycles as getNextVariation. On a crossing the two axes trade places, so the
	 * states are swapped instead of the shape.
	 */
	public void rotateClockwise() {
		if(direction == 0) {
			direction++;
		}
		else if(direction == 1) {
			direction = 0;
		}
		else if(direction >= 2 && direction < 5) {
			direction++;
		}
		else if(direction == 5) {
			direction = 2;
		}
		else if(direction >= 6 && direction < 9) {
			direction++;
		}
		else if(direction == 9) {
			direction = 6;
		}
		else if(direction == 11) {
			boolean tempState = state2;
			state2 = state1;
			state1 = tempState;
		}
	}
	
	/**
	 * Exchanges sides 1 and 3 while keeping 0 and 2. That gives 2↔5, 3↔4 and 6↔8, while straights,
	 * tees 7 and 9, and the four-way shapes map to themselves.
	 */
	public void mirrorHorizontally() {
		if(direction == 2) {
			direction = 5;
		}
		else if(direction == 5) {
			direction = 2;
		}
		else if(direction == 3) {
			direction = 4;
		}
		else if(direction == 4) {
			direction = 3;
		}
		else if(direction == 6) {
			direction = 8;
		}
		else if(direction == 8) {
			direction = 6;
		}
	}
	
	public boolean shouldPaintOver(Block block) {
		if(block instanceof Wire) {
			Wire tempBlock = (Wire)block;
			// A wire of the same shape is not repainted, whatever its states.
			if(direction != tempBlock.getDirection()) {
				return true;
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Writes two integers: direction, then the states as bit flags (state1 = 1, state2 = 2), so
	 * both set gives 3.
	 */
	public void addSaveDataToList(List<Integer> list) {
		list.add(direction);
		int tempNumber = 0;
		if(state1) {
			tempNumber += 1;
		}
		if(state2) {
			tempNumber += 2;
		}
		list.add(tempNumber);
	}
	
	public void setSaveDataFromList(List<Integer> list, int offset) {
		direction = list.get(offset + 0);
		int tempNumber = list.get(offset + 1);
		// Decodes the flags written by addSaveDataToList: for 2, 2 % 2 = 0 leaves state1 false and
		// 2 % 4 = 2 > 1 sets state2.
		state1 = (tempNumber % 2) == 1;
		state2 = (tempNumber % 4) > 1;
	}
}
