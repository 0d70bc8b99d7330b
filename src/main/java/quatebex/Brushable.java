/*
 * Contract for brushes: place into a World at a Pos, draw at a position, cycle variations, and
 * report canOverlapBlock.
 */
package quatebex;

import java.awt.Graphics;

public interface Brushable {
    public boolean addToWorld(World world, Pos pos);
    public void draw(CustomPanel panel, Graphics graphics, Pos pos);
    public Brushable getNextVariation();
    public Brushable getPreviousVariation();
    public boolean canOverlapBlock();
}
