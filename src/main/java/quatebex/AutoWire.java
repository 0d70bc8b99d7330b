/*
 * Brush that places a Wire with direction 11 and lets the World rework connections around it.
 * addToWorld writes the wire and calls world.updateWireConnections on the cell and then on each of
 * its four neighbours. It returns true if the cell's new block differs from the old one by
 * shouldPaintOver, or if any neighbour update reports a change.
 */
package quatebex;

import java.awt.Color;
import java.awt.Graphics;

import quatebex.block.Block;
import quatebex.block.Wire;

public class AutoWire implements Brushable{
    private static Color color = new Color(0, 0, 0);

    public boolean addToWorld(World world, Pos pos){
        // Captured before the overwrite so the result can be compared with what was there.
        Block tempBlock1 = world.getBlock(pos);
        Wire tempWire = new Wire(11);
        tempWire.addToWorld(world, pos);
        world.updateWireConnections(pos);
        Block tempBlock2 = world.getBlock(pos);
        boolean hasChangedBlock = tempBlock2.shouldPaintOver(tempBlock1);

        for (int tempSide=0; tempSide<=3; tempSide++){
            Pos tempPos = World.getPosOnSide(pos, tempSide);
            if (world.updateWireConnections(tempPos)) hasChangedBlock = true;
        }

        return hasChangedBlock;
    }

    public void draw(CustomPanel panel, Graphics graphics, Pos pos){
        // World to screen: subtract the camera, then scale by zoom; camera (10,4), zoom 8 and
        // world (12,5) give pixel (16,8).
        Pos tempPos = pos.copy();
        tempPos.subtract(panel.getCameraPos());
        tempPos.scale(panel.getZoom());

        if (panel.getZoom() >= 8){
            panel.drawSprite(graphics, tempPos, 2);
        }else{
            graphics.setColor(color);
            int tempSize = (int) panel.getZoom();
            if (tempSize < 1) tempSize = 1;
            graphics.fillRect(tempPos.getX(), tempPos.getY(), tempSize, tempSize);
        }
    }

    public Brushable getNextVariation(){
        return this;
    }

    public Brushable getPreviousVariation(){
        return this;
    }

    public boolean canOverlapBlock(){
        return false;
    }
}
