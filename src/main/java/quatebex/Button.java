/*
 * Clickable rectangle drawn directly onto a Graphics, with a fixed 28-pixel height shared by all
 * buttons, a caller-chosen position and width, and a label in 16-point Verdana. A click is
 * delivered through press(), which hands an ActionEvent to the single registered listener.
 */
package quatebex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Button {
    /**
     * Static and public, so changing it changes the drawn height of every button at once.
     */
    public static int height = 28;

    private Pos pos;
    private int width;
    private String text;
    private Color backgroundColor = new Color(192, 192, 192);
    private Color textColor = new Color(0, 0, 0);

    private Font textFont = new Font("Verdana", Font.PLAIN, 16);

    private ActionListener actionListener = null;

    public Button(Pos inputPos, String inputText, int inputWidth){
        this.pos = inputPos;
        this.text = inputText;
        this.width = inputWidth;
    }

    public void setActionListener(ActionListener actionListener){
        this.actionListener = actionListener;
    }

    public void setText(String inputText){
        this.text = inputText;
    }
    
    public Pos getPos(){
        return this.pos;
    }

    public int getWidth(){
        return this.width;
    }

    public int getHeight(){
        return Button.height;
    }

    public void setBackgroundColor(Color color){
        this.backgroundColor = color;
    }

    public void setTextColor(Color color){
        this.textColor = color;
    }

    public void draw(Graphics graphics){
        graphics.setColor(backgroundColor);
        graphics.fillRect(this.pos.getX(), this.pos.getY(), this.width, Button.height);
        graphics.setFont(this.textFont);
        graphics.setColor(textColor);
        // The label is inset 6 pixels from the left edge, with its baseline 20 pixels below the
        // top, inside the 28-pixel height.
        graphics.drawString(this.text, this.pos.getX() + 6, this.pos.getY() + 20);
    }

    public void press(){
        // setActionListener must be called first; while the field is still null this call throws
        // NullPointerException. The event's source is this button, its id is -1 and its command is
        // "press".
        this.actionListener.actionPerformed(new ActionEvent(this, -1, "press"));
    }
}
