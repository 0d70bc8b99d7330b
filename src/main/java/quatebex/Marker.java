/*
 * Brush that places one of the numbered markers, identified by id, with colours and sprites
 * defined for ids 1 and 2. addToWorld records the target cell in this object and passes the object
 * itself to world.addMarker. canOverlapBlock returns true, unlike the wire brushes.
 */
package quatebex;

import java.awt.Color;
import java.awt.Graphics;

public class Marker implements Brushable{
    private static Color color1 = new Color(0, 255, 0);
    private static Color color2 = new Color(0, 192, 192);
    private int id;
    private Pos pos;

    public Marker(int inputId){
        this.id = inputId;
    }

    public boolean addToWorld(World world, Pos inputPos){
        Marker tempMarker = world.getMarker(this.id);
        // Returns false with no change when the world's marker with this id already sits at this
        // cell.
        if (tempMarker != null && tempMarker.getPos().equals(inputPos)) return false;
        this.pos = inputPos.copy();
        world.addMarker(this);
        return true;
    }

    public void draw(CustomPanel panel, Graphics graphics, Pos pos){
        Pos tempPos = pos.copy();
        tempPos.subtract(panel.getCameraPos());
        tempPos.scale(panel.getZoom());

        if (panel.getZoom() >= 8){
            // Sprite index is id-1, so marker 1 uses sprite 0 and marker 2 uses sprite 1.
            panel.drawSprite(graphics, tempPos, this.id - 1);
        }else{
            if (this.id == 1) graphics.setColor(Marker.color1);
            if (this.id == 2) graphics.setColor(Marker.color2);
            // Below zoom 8 the marker is a filled square whose side is floor(zoom), at least one
            // pixel.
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

    public int getId(){
        return this.id;
    }

    public Pos getPos(){
        return this.pos;
    }

    public boolean canOverlapBlock(){
        return true;
    }
}
