/*
 * Draws a square, zoomable view of a block grid beside a side panel of buttons, and forwards
 * palette, zoom, clock, marker, paste-preview and file actions to the shared World. The
 * constructor builds a list of brushes and a list of labelled buttons whose listeners call this
 * panel's methods. paint works from the camera position and zoom: it draws the grid, the visible
 * blocks, the brush preview or paste preview or selection, the markers, and then the panel and
 * buttons on top. Each toggle method flips a flag or the world's state and then recolours the
 * matching button, so button colours mirror that state. The save, open and title methods go
 * through the World's file state and its unsaved-changes flag.
 */
package quatebex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import quatebex.block.Block;
import quatebex.block.BufferLogicInput;
import quatebex.block.BufferLogicOutput;
import quatebex.block.Empty;
import quatebex.block.OrLogicModule;
import quatebex.block.SwitchInputPeripheral;
import quatebex.block.Wire;

/**
 * World cells map to screen pixels as (worldPos - cameraPos) * zoom. The world view covers x and y
 * from 0 up to worldViewSize, and the side panel sits to its right.
 */
public class CustomPanel extends JPanel implements SaveChangeSubscriber {
    
    public CustomPanel(World inputWorld, JFrame inputFrame) {
        
        // A failed read prints a message and carries on, leaving the sprite sheet fields null.
        try {
            spriteSheet1 = ImageIO.read(getClass().getResource("sprites1.gif"));
            spriteSheet2 = ImageIO.read(getClass().getResource("sprites2.gif"));
        }
        catch (IOException e) {
            System.out.println("ERROR: Unable to open sprite sheet.");
        }
            
        world = inputWorld;
        frame = inputFrame;
        
        // The order here must match the order of paletteButtonList below, because selectBrush uses
        // one index for both lists: Empty is 0, the wires are 1 to 6, the logic blocks are 7 to
        // 10, AutoStraight is 11 and the markers are 12 and 13.
        brushList.add(new Empty());
        brushList.add(new AutoWire());
        brushList.add(new Wire(0));
        brushList.add(new Wire(2));
        brushList.add(new Wire(6));
        brushList.add(new Wire(10));
        brushList.add(new Wire(11));
        brushList.add(new BufferLogicInput());
        brushList.add(new BufferLogicOutput());
        brushList.add(new OrLogicModule());
        brushList.add(new SwitchInputPeripheral());
        brushList.add(new AutoStraight(0));
        brushList.add(new Marker(1));
        brushList.add(new Marker(2));
        
        // Two columns of buttons. Each column is half the side panel minus two spacings wide: 512
        // / 2 - 20 = 236 px. The left column starts at x = 512 + 10 = 522, and each button sits
        // Button.height + 10 px below the one before.
        int buttonSpacing = 10;
        int tempButtonPosX = worldViewSize + buttonSpacing;
        int tempButtonPosY = buttonSpacing;
        int tempButtonWidth = (sidePanelWidth / 2) - (buttonSpacing * 2);
        
        // Palette buttons also go into paletteButtonList, so their position there (0 to 13) is the
        // brush index their listener passes to selectBrush.
        Button tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "E: Empty", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(0);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "1: Auto Wire", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(1);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "2: Straight Wire", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(2);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "3: Bent Wire", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(3);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "4: Three Split Wire", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(4);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "5: Four Split Wire", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(5);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "6: Cross Over", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(6);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
    
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "7: Logic Input", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(7);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "8: Logic Output", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(8);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "9: Logic Module", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(9);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "0: Interactive Module", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(10);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        // The variation buttons are not palette entries. They only go into buttonList, so
        // selectBrush never highlights them.
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "[: Previous Variation", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectPreviousVariation();
        });
        buttonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "]: Next Variation", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectNextVariation();
        });
        buttonList.add(tempButton);
        
        // Second column: x moves right by half the panel width (522 + 256 = 778), and y restarts
        // at the top.
        tempButtonPosX += (sidePanelWidth / 2);
        tempButtonPosY = buttonSpacing;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "X: Auto Straight", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(11);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "+: Zoom In", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            zoomIn();
        });
        buttonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "-: Zoom Out", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            zoomOut();
        });
        buttonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "G: Toggle Grid", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            toggleGrid();
        });
        gridButton = tempButton;
        buttonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "Space: Stop Simulation", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            toggleIsPaused();
        });
        pauseButton = tempButton;
        buttonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "T: Tick Clock", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            world.advanceClockState();
        });
        buttonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), ">: Speed Up", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            world.speedUpClock();
        });
        buttonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "<: Slow Down", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            world.slowDownClock();
        });
        buttonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "J: First Marker", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(12);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "K: Second Marker", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            selectBrush(13);
        });
        buttonList.add(tempButton);
        paletteButtonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "P: Preview Paste", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            togglePastePreview();
        });
        pastePreviewButton = tempButton;
        buttonList.add(tempButton);
        
        tempButtonPosY += buttonSpacing + Button.height;
        tempButton = new Button(new Pos(tempButtonPosX, tempButtonPosY), "M: Interaction Mode", tempButtonWidth);
        tempButton.setActionListener((e) -> {
            toggleMode();
        });
        modeButton = tempButton;
        buttonList.add(tempButton);
        
        // This runs after both lists are filled, because selectBrush first reads the slot at the
        // current index (0) to clear its highlight. It then activates brush 1 and highlights its
        // button.
        selectBrush(1);
        updateTitle();
        
    }
    
    @Override
    public void paint(Graphics graphics) {
    
        Pos tempPos;
        Pos tempPos2;
        Pos tempOffset;
        Block tempBlock;
        Brushable tempBrush;
        Button tempButton;
        Marker tempMarker1;
        Marker tempMarker2;
        Clipboard tempClipboard;
        int tempBlockCount;
        int tempStride;
        int tempWidth;
        int tempHeight;
        int tempPosX1;
        int tempPosX2;
        int tempPosY1;
        int tempPosY2;
      
        // Draw world grid.
        
        graphics.setColor(worldBackgroundColor);
        // The background is repainted over the whole world view each frame, so nothing from the
        // last paint shows through.
        graphics.fillRect(0, 0, worldViewSize, worldViewSize);
        
        graphics.setColor(gridColor);
        // Grid lines are skipped below 8 px per cell, where they would cover most of the view. At
        // zoom 32 the loop draws lines at 32, 64, … 480, which is 15 horizontal and 15 vertical
        // lines. The compound += truncates the double zoom back to int.
        if (isShowingGrid && zoom >= 8) {
            for (int tempGridPos = (int)zoom; tempGridPos < worldViewSize; tempGridPos += zoom) {
                graphics.fillRect(0, tempGridPos, worldViewSize, 1);
                graphics.fillRect(tempGridPos, 0, 1, worldViewSize);
            }
        }
        
        // Loop through and draw all blocks in view.
        
        tempBlockCount = (int)(worldViewSize / zoom);
        
        // Below one pixel per cell, only every stride-th cell is drawn. At zoom 0.25 the stride is
        // 4, so about 512 × 512 of the 2048 × 2048 cells are visited, roughly one per pixel.
        if (zoom < 1)
            tempStride = (int)(1 / zoom);
        else
            tempStride = 1;
        
        // tempPos and tempOffset are reused for every cell instead of being reallocated.
        // tempOffset walks row by row, and tempPos is that offset moved by the camera into world
        // coordinates.
        tempPos = new Pos(0, 0);
        tempOffset = new Pos(0, 0);
                    
        while (tempOffset.getY() < tempBlockCount) {
            tempPos.set(tempOffset);
            tempPos.add(cameraPos);
            tempBlock = world.getBlock(tempPos);
            // A null from getBlock leaves the cell showing the background.
            if (tempBlock != null)
                tempBlock.draw(this, graphics, tempPos);
            tempOffset.setX(tempOffset.getX() + tempStride);
            if (tempOffset.getX() >= tempBlockCount) {
                tempOffset.setX(0);
                tempOffset.setY(tempOffset.getY() + tempStride);
            }
        }
        
        // Draw world interaction selection.
        
        if (mode == 0) {
            tempPos = world.getBrushPos();
            if (tempPos != null) {
                tempBrush = world.getBrush();
                if (tempBrush != null) {
                    // A brush that cannot overlap a block first blanks its cell, so the preview is
                    // not drawn over the block beneath. For example, brush (5,3) with camera (2,1)
                    // at zoom 32 gives pixel (96,64). The top and left grid lines are drawn again
                    // only when they are not on the view's edge.
                    if (!tempBrush.canOverlapBlock()) {
                        tempPos2 = tempPos.copy();
                        tempPos2.subtract(cameraPos);
                        tempPos2.scale(zoom);
                        if (zoom >= 8) {
                            graphics.setColor(worldBackgroundColor);
                            graphics.fillRect(tempPos2.getX(), tempPos2.getY(), (int)zoom, (int)zoom);
                            if (isShowingGrid) {
                                graphics.setColor(gridColor);
                                if (tempPos2.getY() > 0)
                                    graphics.fillRect(tempPos2.getX(), tempPos2.getY(), (int)zoom, 1);
                                if (tempPos2.getX() > 0)
                                    graphics.fillRect(tempPos2.getX(), tempPos2.getY(), 1, (int)zoom);
                            }
                        }
                    }
                    tempBrush.draw(this, graphics, tempPos);
                }
            }
        }
        
        // Draw paste preview.
        
        tempMarker1 = world.getMarker(1);
        tempMarker2 = world.getMarker(2);        
        
        // The else-if below belongs to this if, so the selection outline is drawn only while the
        // paste preview is off.
        if (isShowingPastePreview) {
            if (tempMarker1 != null) {
                tempClipboard = world.getClipboard();
                tempPos = new Pos(0, 0);
                tempOffset = new Pos(0, 0);
                // Each clipboard cell is placed so that the clipboard's own marker-1 offset lands
                // on marker 1's world position. Cells outside the view are skipped.
                while (tempOffset.getY() < tempClipboard.getHeight()) {
                    tempPos = tempMarker1.getPos().copy();
                    tempPos.subtract(tempClipboard.getMarker1Offset());
                    tempPos.add(tempOffset);
                    if (worldPosIsInView(tempPos)) {
                        tempBlock = tempClipboard.getBlock(tempOffset);
                        tempBlock.draw(this, graphics, tempPos);
                    }
                    tempOffset.setX(tempOffset.getX() + 1);
                    if (tempOffset.getX() >= tempClipboard.getWidth()) {
                        tempOffset.setX(0);
                        tempOffset.setY(tempOffset.getY() + 1);
                    }
                }                
                // Outline of the whole clipboard area. The span is width * zoom - 1, so a
                // clipboard 3 wide at zoom 32 gives a 95 px span, with its right edge at x + 95.
                tempPos = tempMarker1.getPos().copy();
                tempPos.subtract(tempClipboard.getMarker1Offset());
                tempPos.subtract(cameraPos);
                tempPos.scale(zoom);
                tempWidth = (int)(tempClipboard.getWidth() * zoom - 1);
                tempHeight = (int)(tempClipboard.getHeight() * zoom - 1);
                graphics.setColor(selectionColor);
                graphics.fillRect(tempPos.getX(), tempPos.getY(), tempWidth, 1);
                graphics.fillRect(tempPos.getX(), tempPos.getY() + tempHeight, tempWidth, 1);
                graphics.fillRect(tempPos.getX(), tempPos.getY(), 1, tempHeight);
                graphics.fillRect(tempPos.getX() + tempWidth, tempPos.getY(), 1, tempHeight);
            }
        }
        
        // Draw selection.
        
        else if (world.hasSelection()) {
            tempPos = world.getSelectionTopLeft();
            tempPos2 = world.getSelectionBottomRight();
            tempPos.subtract(cameraPos);
            tempPos.scale(zoom);
            tempPos2.subtract(cameraPos);
            tempPos2.scale(zoom);
            tempPosX1 = tempPos.getX();
            tempPosX2 = tempPos2.getX() + (int)zoom - 1;
            tempPosY1 = tempPos.getY();
            tempPosY2 = tempPos2.getY() + (int)zoom - 1;
            graphics.setColor(selectionColor);
            graphics.fillRect(tempPosX1, tempPosY1, tempPosX2 - tempPosX1, 1);
            graphics.fillRect(tempPosX1, tempPosY2, tempPosX2 - tempPosX1, 1);
            graphics.fillRect(tempPosX1, tempPosY1, 1, tempPosY2 - tempPosY1);
            graphics.fillRect(tempPosX2, tempPosY1, 1, tempPosY2 - tempPosY1);
        }
        
        // Draw markers.
        
        if (tempMarker1 != null) {
            tempMarker1.draw(this, graphics, tempMarker1.getPos());
        }
        if (tempMarker2 != null) {
            tempMarker2.draw(this, graphics, tempMarker2.getPos());
        }
        
        // Draw side panel.
        
        graphics.setColor(sidePanelBackgroundColor);
        graphics.fillRect(worldViewSize, 0, sidePanelWidth, worldViewSize);
        
        // Draw buttons.
        
        for (int index = 0; index < buttonList.size(); index++) {
            tempButton = buttonList.get(index);
            tempButton.draw(graphics);
        }
    }
    
    /**
     * spriteSheet2 is read as 16 sprites per row, 8 × 8 px each. For example, sprite 35 is column
     * 3, row 2, which is the source rectangle (24,16)-(32,24). It is stretched to a square zoom px
     * wide, with a minimum of 1 px when zoom is below 1.
     */
    public void drawSmallSprite(Graphics graphics, Pos pos, int which) {
        int tempPosX = (which % 16) * 8;
        int tempPosY = (which / 16) * 8;
        int tempSpriteSize = (int)zoom;
        if (tempSpriteSize < 1)
            tempSpriteSize = 1;
        graphics.drawImage(spriteSheet2, pos.getX(), pos.getY(), pos.getX() + tempSpriteSize, pos.getY() + tempSpriteSize, tempPosX, tempPosY, tempPosX + 8, tempPosY + 8, null);
    }
    
    /**
     * The same indexing as drawSmallSprite, but on spriteSheet1 with 16 × 16 px cells. Sprite 35
     * is the source rectangle (48,32)-(64,48).
     */
    public void drawLargeSprite(Graphics graphics, Pos pos, int which) {
        int tempPosX = (which % 16) * 16;
        int tempPosY = (which / 16) * 16;
        int tempSpriteSize = (int)zoom;
        if (tempSpriteSize < 1)
            tempSpriteSize = 1;
        graphics.drawImage(spriteSheet1, pos.getX(), pos.getY(), pos.getX() + tempSpriteSize, pos.getY() + tempSpriteSize, tempPosX, tempPosY, tempPosX + 16, tempPosY + 16, null);
    }
    
    /**
     * The 16 px sheet is used from zoom 16 upward, where each cell is at least 16 px. Smaller
     * zooms use the 8 px sheet.
     */
    public void drawSprite(Graphics graphics, Pos pos, int which) {
        if (zoom >= 16)
            drawLargeSprite(graphics, pos, which);
        else
            drawSmallSprite(graphics, pos, which);
    }
    
    /**
     * This returns the fixed layout size (1024 × 512) instead of the component's current size.
     */
    @Override
    public int getWidth() {
        return width;
    }
    
    @Override
    public int getHeight() {
        return height;
    }
    
    public World getWorld() {
        return world;
    }

    public double getZoom() {
        return zoom;
    }
    
    /**
     * No bounds are checked here. zoomIn and zoomOut apply their own limits of 0.25 and 64 only
     * when they are called.
     */
    public void setZoom(double inputZoom) {
        zoom = inputZoom;
    }
    
    /**
     * This keeps the view's centre cell fixed. At zoom 32 the view spans 16 cells, so the camera
     * moves back 8. Zoom 16 then shows 32 cells centred on the same cell, camera + 8. Starting
     * from 32, halving and doubling keep zoom at powers of two.
     */
    public void zoomOut() {
        if (zoom <= 0.25)
            return;
        int tempOffset = (int)(worldViewSize / zoom) / 2;
        cameraPos.setX(cameraPos.getX() - tempOffset);
        cameraPos.setY(cameraPos.getY() - tempOffset);
        zoom /= 2;
    }
    
    /**
     * This is the mirror of zoomOut, moving the camera in by a quarter of the span. At zoom 32 it
     * moves by 4 of the 16 cells, and zoom 64 then shows 8 cells around the same centre.
     */
    public void zoomIn() {
        if (zoom >= 64)
            return;
        int tempOffset = (int)(worldViewSize / zoom) / 4;
        cameraPos.setX(cameraPos.getX() + tempOffset);
        cameraPos.setY(cameraPos.getY() + tempOffset);
        zoom *= 2;
    }
    
    /**
     * Each unit of pos moves the camera by an eighth of the visible span. At zoom 32 that is 512 /
     * 32 / 8 = 2 cells.
     */
    public void scroll(Pos pos) { 
        Pos tempPos = pos.copy();
        tempPos.scale(worldViewSize / zoom / 8);
        cameraPos.add(tempPos);
    }
    
    /**
     * The hit test is half-open: the left and top edges count and the right and bottom edges do
     * not. The first match in buttonList wins, and null means no button is at that point.
     */
    public Button getButtonAtPos(Pos pos) {        
        for (int index = 0; index < buttonList.size(); index++) {
            Button tempButton = buttonList.get(index);
            if (pos.getX() >= tempButton.getPos().getX() && pos.getX() < tempButton.getPos().getX() + tempButton.getWidth() && pos.getY() >= tempButton.getPos().getY() && pos.getY() < tempButton.getPos().getY() + tempButton.getHeight()) {
                return tempButton;
            }
        }
        return null;
    }
    
    /**
     * The return value tells the caller whether a button took the click.
     */
    public boolean registerButtonClick(Pos pos) {
        Button tempButton = getButtonAtPos(pos);
        if (tempButton == null)
            return false;
        tempButton.press();
        return true;
    }
    
    /**
     * The live field is returned, so a caller that changes it moves the camera.
     */
    public Pos getCameraPos() {
        return cameraPos;
    }
    
    /**
     * index must be a valid slot in both paletteButtonList and brushList (0 to 13), or get throws
     * IndexOutOfBoundsException. Choosing a brush also switches back to mode 0, so the brush
     * preview shows.
     */
    public void selectBrush(int index) {
        Button tempButton = paletteButtonList.get(selectedBrushIndex);
        tempButton.setBackgroundColor(inactiveButtonColor);
        selectedBrushIndex = index;
        world.setBrush(brushList.get(selectedBrushIndex));
        tempButton = paletteButtonList.get(selectedBrushIndex);
        tempButton.setBackgroundColor(activeButtonColor);
        if (mode != 0) {
            mode = 0;
            updateModeButton();
        }
    }
    
    /**
     * The new variation is written back into brushList, so selecting this palette slot later
     * restores that variation instead of the one built in the constructor.
     */
    public void selectNextVariation() {
        Brushable tempBrush = world.getBrush();
        if (tempBrush == null)
            return;
        tempBrush = tempBrush.getNextVariation();
        world.setBrush(tempBrush);
        brushList.set(selectedBrushIndex, tempBrush);
    }
    
    public void selectPreviousVariation() {
        Brushable tempBrush = world.getBrush();
        if (tempBrush == null)
            return;
        tempBrush = tempBrush.getPreviousVariation();
        world.setBrush(tempBrush);
        brushList.set(selectedBrushIndex, tempBrush);
    }
    
    public int getMode() {
        return mode;
    }
    
    /**
     * The mode button is highlighted only in mode 1.
     */
    public void updateModeButton() {
        if (mode == 1)
            modeButton.setBackgroundColor(activeButtonColor);
        else
            modeButton.setBackgroundColor(inactiveButtonColor);
    }
    
    /**
     * mode cycles through 0 and 1.
     */
    public void toggleMode() {
        mode++;
        if (mode > 1)
            mode = 0;
        updateModeButton();
    }
    
    public void toggleGrid() {
        isShowingGrid = !isShowingGrid;
        if (isShowingGrid)
            gridButton.setBackgroundColor(activeButtonColor);
        else
            gridButton.setBackgroundColor(inactiveButtonColor);
    }
    
    /**
     * The button colour is read back from the world after toggling, so it follows the world's
     * actual paused state.
     */
    public void toggleIsPaused() {
        world.toggleIsPaused();
        if (world.getIsPaused())
            pauseButton.setBackgroundColor(activeButtonColor);
        else
            pauseButton.setBackgroundColor(inactiveButtonColor);
    }
        
    public void togglePastePreview() {
        isShowingPastePreview = !isShowingPastePreview;
        if (isShowingPastePreview)
            pastePreviewButton.setBackgroundColor(activeButtonColor);
        else
            pastePreviewButton.setBackgroundColor(inactiveButtonColor);
    }
    
    /**
     * Only the cell's top-left screen pixel is tested against the world view. For example, with
     * camera (0,0) at zoom 32, cell (15,0) maps to x = 480 and counts as in view, while cell
     * (16,0) maps to x = 512 and does not.
     */
    public boolean worldPosIsInView(Pos pos) {
        Pos tempPos = pos.copy();
        tempPos.subtract(cameraPos);
        tempPos.scale(zoom);
        if (tempPos.getX() >= 0 && tempPos.getX() < worldViewSize && tempPos.getY() >= 0 && tempPos.getY() < worldViewSize) {
            return true;
        }
        else
            return false;
    }
    
    /**
     * This returns the text after the last dot, or "" when there is no dot. For example, "a.b.LL2"
     * gives "LL2".
     */
    private String getFileNameExtension(String fileName) {
        int index = fileName.lastIndexOf('.');
        if(index == -1)
            return "";
        else
            return fileName.substring(index + 1, fileName.length());
    }
    
    /**
     * Cancelling the dialog leaves the world's file and contents untouched. Otherwise ".LL2" is
     * added unless the name already ends with that extension, ignoring case. For example, "demo"
     * becomes "demo.LL2" and "demo.txt" becomes "demo.txt.LL2".
     */
    public void saveAs() {
        JFileChooser tempFileChooser = new JFileChooser();
        FileFilter tempFilter = new FileNameExtensionFilter("Logic Land 2 File (*.LL2)", "LL2");
        tempFileChooser.setFileFilter(tempFilter);
        int tempValue = tempFileChooser.showSaveDialog(this);
        if (tempValue == JFileChooser.APPROVE_OPTION) {
            File tempFile = tempFileChooser.getSelectedFile();
            if (!getFileNameExtension(tempFile.getName()).equalsIgnoreCase("LL2"))
                tempFile = new File(tempFile.getAbsolutePath() + ".LL2");
            world.setFile(tempFile);
            world.saveToFile();
        }
    }
    
    /**
     * A world with no file yet goes through saveAs, so the first save asks for a name.
     */
    public void save() {
        if (world.getFile() == null)
            saveAs();
        else {
            world.saveToFile();
        }
    }
    
    public void open() {
        // The user is offered a save before the world is reloaded. This happens even if they then
        // cancel the open dialog.
        confirmSave();
        JFileChooser tempFileChooser = new JFileChooser();
        FileFilter tempFilter = new FileNameExtensionFilter("Logic Land 2 File (*.LL2)", "LL2");
        tempFileChooser.setFileFilter(tempFilter);
        int tempValue = tempFileChooser.showOpenDialog(this);
        if (tempValue == JFileChooser.APPROVE_OPTION) {
            world.setFile(tempFileChooser.getSelectedFile());
            world.openFromFile();
        }
    }
    
    /**
     * The prompt only appears when there are unsaved changes. Answering No or closing the dialog
     * goes on without saving.
     */
    public void confirmSave() {
        if (!world.getSaveHasBeenChanged())
            return;
        int dialogButton = JOptionPane.YES_NO_OPTION;
        int tempResult = JOptionPane.showConfirmDialog(null, "Would you like to save your work?", "Warning", dialogButton);
        if (tempResult == JOptionPane.YES_OPTION)
            save();
    }
    
    public void updateTitle() {
        String tempTitle;
        if (world.getSaveHasBeenChanged())
            tempTitle = "LOGIC LAND 2" + " (Unsaved Work)";
        else
            tempTitle = "LOGIC LAND 2";
        frame.setTitle(tempTitle);
    }
    
    /**
     * This is called through SaveChangeSubscriber whenever the world's unsaved-changes state is
     * reported, keeping the "(Unsaved Work)" suffix in the title up to date.
     */
    @Override
    public void saveChangeEvent() {
        updateTitle();
    }
    
    /**
     * The side length of the square world view, and also the x where the side panel begins.
     */
    public static int worldViewSize = 512;
    private static int sidePanelWidth = 512;
    
    /**
     * These are computed once at class initialization: 512 + 512 = 1024 wide and 512 high.
     */
    private static int width = worldViewSize + sidePanelWidth;
    private static int height = worldViewSize;
    
    private static Color worldBackgroundColor = new Color(128, 128, 128);
    private static Color sidePanelBackgroundColor = new Color(255, 255, 255);
    private static Color inactiveButtonColor = new Color(192, 192, 192);
    private static Color activeButtonColor = new Color(0, 192, 0);
    private static Color gridColor = new Color(96, 96, 96);
    private static Color selectionColor = new Color(0, 255, 255);
    private static Color textColor = new Color(0, 0, 0);
    private static Font textFont = new Font("Verdana", Font.PLAIN, 16);
    
    private Image spriteSheet1;
    private Image spriteSheet2;
    
    private World world;
    
    private JFrame frame;
    
    /**
     * Pixels per world cell.
     */
    private double zoom = 32;
    
    /**
     * The world coordinate shown at the top-left corner of the view.
     */
    private Pos cameraPos = new Pos(0, 0);
    
    private List<Button> buttonList = new ArrayList<>();
    /**
     * A subset of buttonList whose indices match brushList one-to-one, so selectBrush can
     * highlight the right button.
     */
    private List<Button> paletteButtonList = new ArrayList<>();
    private List<Brushable> brushList = new ArrayList<>();
    /**
     * The index into both brushList and paletteButtonList. It starts at 0 so the first selectBrush
     * call has a valid button to clear.
     */
    private int selectedBrushIndex = 0;
    /**
     * 0 is brush placement; 1 is the mode toggled by the mode button.
     */
    private int mode = 0;
    
    private Button modeButton;
    private Button gridButton;
    private Button pauseButton;
    private Button pastePreviewButton;
    
    private boolean isShowingGrid = false;
    private boolean isShowingPastePreview = false;
    
}
