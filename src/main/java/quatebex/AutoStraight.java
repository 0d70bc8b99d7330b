/*
 * Brush that lays a Wire in direction 0 or 1 and merges it with a wire already in the target cell.
 * addToWorld reads the cell, chooses the resulting direction, writes a new Wire and reports
 * whether anything changed. draw renders the brush at a world position, and the variation methods
 * flip the direction field of this same instance.
 */
package quatebex;

import java.awt.Color;
import java.awt.Graphics;

import quatebex.block.Block;
import quatebex.block.Wire;

public class AutoStraight implements Brushable{
    private static Color color = new Color(0, 0, 0);
    int direction;

    public AutoStraight(int inputDirection){
        this.direction = inputDirection;
    }

    public boolean addToWorld(World world, Pos pos){
        Block tempBlock = world.getBlock(pos);
        if (tempBlock instanceof Wire){
            Wire tempWire1 = (Wire) tempBlock;
            int tempDirection1 = tempWire1.getDirection();
            // A wire already at direction 11 is kept as it is and reported as unchanged.
            if (tempDirection1 == 11) return false;
            int tempDirection2 = direction;
            // Painting one direction over the other gives 11: existing 0 with brush 1, or existing
            // 1 with brush 0. Any other existing direction takes the brush direction.
            if (tempDirection1 == 0 && direction == 1) tempDirection2 = 11;
            if (tempDirection1 == 1 && direction == 0) tempDirection2 = 11;
            Wire tempWire2 = new Wire(tempDirection2);
            tempWire2.addToWorld(world, pos);
            // The new Wire is written even when nothing differs, but the result is true only when
            // the direction changed, e.g. 0 under brush 1 gives 11 and true, while 1 under brush 1
            // gives false.
            if (tempDirection1 != tempDirection2) return true;
            return false;
        }else{
            Wire tempWire = new Wire(direction);
            tempWire.addToWorld(world, pos);
            return true;
        }
    }

    public void draw(CustomPanel panel, Graphics graphics, Pos pos){
        Pos tempPos = pos.copy();
        tempPos.subtract(panel.getCameraPos());
        tempPos.scale(panel.getZoom());

        if (panel.getZoom() >= 8){
            int tempWhich = 16 + direction;
            panel.drawSprite(graphics, tempPos, tempWhich);
        }else{
            graphics.setColor(color);
            int tempSize = (int) panel.getZoom();
            if (tempSize < 1) tempSize = 1;
            graphics.fillRect(tempPos.getX(), tempPos.getY(), tempSize, tempSize);
        }
    }

    public Brushable getNextVariation(){
        this.direction++;
        if (this.direction > 1) this.direction = 0;
        return this;
    }

    public Brushable getPreviousVariation(){
        this.direction--;
        if (this.direction < 0) this.direction = 1;
        return this;
    }

    public boolean canOverlapBlock(){
        return false;
    }
}
