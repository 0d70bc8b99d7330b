/*
 * Starts the editor: builds a World and a CustomPanel, and wires File and Edit menus and matching
 * keyboard shortcuts to World and panel commands. A Swing Timer ticks the world and repaints every
 * 50 milliseconds. Mouse events arrive in frame coordinates and are shifted by the frame insets
 * and menu bar into panel coordinates. The part left of CustomPanel.worldViewSize becomes world
 * positions for painting or interaction, and the rest goes to the panel's buttons. Modifier keys
 * are tracked in static flags, and closing the window, the Quit item and Ctrl+Q all go through
 * safelyQuit.
 */
package quatebex;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.Timer;

public class Main{
    private static JFrame frame;
    private static CustomPanel panel;
    private static JMenuBar menuBar;
    /**
     * Kept after pack so the mouse conversions can subtract the window border.
     */
    private static Insets insets;
    /**
     * Updated by keyPressed and keyReleased, and read by later key presses to pick combined
     * commands.
     */
    private static boolean shiftKeyIsHeld = false;
    private static boolean controlKeyIsHeld = false;
    private static World world;

    public static void main(String[] args){
        world = new World();

        frame = new JFrame();
        panel = new CustomPanel(world, frame);
        // Registers the panel for save-change events from the world.
        world.addSaveChangeSubscriber(panel);

        // Closing does nothing by itself; the window listener added at the end calls safelyQuit,
        // so the save prompt runs first.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        // Menu labels only display the shortcuts; the keys themselves are handled separately by
        // the key listener below.
        menuBar = new JMenuBar();

        JMenu menu = new JMenu("File");
        JMenuItem menuItem = new JMenuItem("(Ctrl+N) New Circuit");
        menuItem.addActionListener(event -> {world.clearMapAndFileAssociation();});
        menu.add(menuItem);
        menuItem = new JMenuItem("(Ctrl+O) Open...");
        menuItem.addActionListener(event -> {panel.open();});
        menu.add(menuItem);
        menuItem = new JMenuItem("(Ctrl+S) Save");
        menuItem.addActionListener(event -> {panel.save();});
        menu.add(menuItem);
        menuItem = new JMenuItem("Save As...");
        menuItem.addActionListener(event -> {panel.saveAs();});
        menu.add(menuItem);
        menuItem = new JMenuItem("(Ctrl+Q) Quit");
        menuItem.addActionListener(event -> {safelyQuit();});
        menu.add(menuItem);
        menuBar.add(menu);

        menu = new JMenu("Edit");
        menuItem = new JMenuItem("(Ctrl+Z) Undo");
        menuItem.addActionListener(event -> {world.undoUserChange();});
        menu.add(menuItem);
        menuItem = new JMenuItem("(Ctrl+Y) Redo");
        menuItem.addActionListener(event -> {world.redoUserChange();});
        menu.add(menuItem);
        menuItem = new JMenuItem("(Ctrl+C) Copy In Markers");
        menuItem.addActionListener(event -> {world.copySelectionToClipboard();});
        menu.add(menuItem);
        menuItem = new JMenuItem("(Ctrl+X) Cut");
        menuItem.addActionListener(event -> {world.cutSelectionToClipboard();});
        menu.add(menuItem);
        menuItem = new JMenuItem("(Ctrl+V) Paste");
        menuItem.addActionListener(event -> {world.pasteClipboard();});
        menu.add(menuItem);
        menuItem = new JMenuItem("(Ctrl+R) Rotate Clipboard");
        menuItem.addActionListener(event -> {world.rotateClipboardClockwise();});
        menu.add(menuItem);
        menuItem = new JMenuItem("(Ctrl+M) Mirror Clipboard");
        menuItem.addActionListener(event -> {world.mirrorClipboardHorizontally();});
        menu.add(menuItem);
        menuItem = new JMenuItem("(Ctrl+F) Fill");
        menuItem.addActionListener(event -> {world.fillSelection();});
        menu.add(menuItem);
        menuBar.add(menu);

        frame.setJMenuBar(menuBar);

        // pack runs first so the frame is realized and getInsets and the menu bar height hold real
        // values. The frame is then sized so that its content area fits the panel plus the menu
        // bar.
        frame.pack();
        insets = frame.getInsets();
        frame.setSize(insets.left + insets.right + panel.getWidth(), insets.top + insets.bottom + menuBar.getHeight() + panel.getHeight());
        frame.setContentPane(panel);
        frame.setVisible(true);

        ActionListener actionListener = new ActionListener(){
            public void actionPerformed(ActionEvent actionEvent){
                world.tick();
                panel.repaint();
            }
        };
        // A Swing Timer fires on the event dispatch thread, so ticks, repaints and the input
        // handlers run one at a time on that same thread.
        Timer timer = new Timer(50, actionListener);
        timer.start();

        KeyListener keyListener = new KeyListener(){
            public void keyPressed(KeyEvent keyEvent){
                int keyCode = keyEvent.getKeyCode();
                // With Control or Meta held, letters run file and edit commands; otherwise the
                // same letters mean something else. For example, S saves rather than scrolling
                // down, X cuts rather than selecting brush 11, and M mirrors the clipboard rather
                // than toggling the mode.
                if (controlKeyIsHeld){
                    if (keyCode == KeyEvent.VK_N) world.clearMapAndFileAssociation();
                    if (keyCode == KeyEvent.VK_O) panel.open();
                    // Shift turns Ctrl+S into Save As.
                    if (keyCode == KeyEvent.VK_S && !shiftKeyIsHeld) panel.save();
                    if (keyCode == KeyEvent.VK_S && shiftKeyIsHeld) panel.saveAs();
                    if (keyCode == KeyEvent.VK_Q) safelyQuit();
                    if (keyCode == KeyEvent.VK_Z) world.undoUserChange();
                    if (keyCode == KeyEvent.VK_Y) world.redoUserChange();
                    if (keyCode == KeyEvent.VK_C) world.copySelectionToClipboard();
                    if (keyCode == KeyEvent.VK_X) world.cutSelectionToClipboard();
                    if (keyCode == KeyEvent.VK_V) world.pasteClipboard();
                    if (keyCode == KeyEvent.VK_R) world.rotateClipboardClockwise();
                    if (keyCode == KeyEvent.VK_M) world.mirrorClipboardHorizontally();
                    if (keyCode == KeyEvent.VK_F) world.fillSelection();
                }else{
                    if (keyCode == KeyEvent.VK_MINUS) panel.zoomOut();
                    // Zooming in needs Shift with the equals key, while minus alone zooms out.
                    if (keyCode == KeyEvent.VK_EQUALS && shiftKeyIsHeld) panel.zoomIn();
                    if (keyCode == KeyEvent.VK_A || keyCode == KeyEvent.VK_LEFT) panel.scroll(new Pos(-1, 0));
                    if (keyCode == KeyEvent.VK_D || keyCode == KeyEvent.VK_RIGHT) panel.scroll(new Pos(1, 0));
                    if (keyCode == KeyEvent.VK_W || keyCode == KeyEvent.VK_UP) panel.scroll(new Pos(0, -1));
                    if (keyCode == KeyEvent.VK_S || keyCode == KeyEvent.VK_DOWN) panel.scroll(new Pos(0, 1));
                    if (keyCode == KeyEvent.VK_OPEN_BRACKET) panel.selectPreviousVariation();
                    if (keyCode == KeyEvent.VK_CLOSE_BRACKET) panel.selectNextVariation();

                    //brushes
                    if (keyCode == KeyEvent.VK_E) panel.selectBrush(0);
                    // VK_1 to VK_9 are consecutive codes following VK_0, so the difference selects
                    // brushes 1 to 9; key 0 selects brush 10 and E selects brush 0.
                    if (keyCode >= KeyEvent.VK_1 && keyCode <= KeyEvent.VK_9) panel.selectBrush(keyCode - KeyEvent.VK_0);
                    if (keyCode == KeyEvent.VK_0) panel.selectBrush(10);
                    if (keyCode == KeyEvent.VK_X) panel.selectBrush(11);
                    if (keyCode == KeyEvent.VK_J) panel.selectBrush(12);
                    if (keyCode == KeyEvent.VK_K) panel.selectBrush(13);

                    //mode
                    if (keyCode == KeyEvent.VK_M) panel.toggleMode();

                    if (keyCode == KeyEvent.VK_G) panel.toggleGrid();

                    // Shift with period or comma changes the clock speed; without Shift these keys
                    // do nothing.
                    if (keyCode == KeyEvent.VK_PERIOD && shiftKeyIsHeld) world.speedUpClock();
                    if (keyCode == KeyEvent.VK_COMMA && shiftKeyIsHeld) world.slowDownClock();
                    if (keyCode == KeyEvent.VK_SPACE) panel.toggleIsPaused();
                    if (keyCode == KeyEvent.VK_T) world.advanceClockState();

                    if (keyCode == KeyEvent.VK_P) panel.togglePastePreview();
                }
                // The modifier flags are set after dispatch, so they affect only later keys. Meta
                // is treated the same as Control.
                if (keyCode == KeyEvent.VK_SHIFT) shiftKeyIsHeld = true;
                if (keyCode == KeyEvent.VK_CONTROL || keyCode == KeyEvent.VK_META) controlKeyIsHeld = true;
            }

            public void keyReleased(KeyEvent keyEvent){
                int keyCode = keyEvent.getKeyCode();
                if (keyCode == KeyEvent.VK_SHIFT) shiftKeyIsHeld = false;
                if (keyCode == KeyEvent.VK_CONTROL || keyCode == KeyEvent.VK_META) controlKeyIsHeld = false;
            }

            public void keyTyped(KeyEvent keyEvent){
            }
        };
        // The listeners are attached to the frame rather than the panel, which is why positions
        // need the inset and menu-bar shift.
        frame.addKeyListener(keyListener);

        MouseListener mouseListener = new MouseListener(){
            public void mouseClicked(MouseEvent mouseEvent){
            }

            public void mousePressed(MouseEvent mouseEvent){
                Pos tempPos = convertMouseEventToPos(mouseEvent);
                // The flag is cleared at each press and world.handleUserChanges runs at release,
                // bracketing one press-drag-release gesture.
                world.setUserHasChangedBlock(false);
                // Pixels left of worldViewSize belong to the world view; the rest is the button
                // area.
                if (tempPos.getX() < CustomPanel.worldViewSize){
                    Pos tempWorldPos = convertMousePosToWorldPos(tempPos);
                    int tempMode = panel.getMode();
                    // Mode 0 moves the brush to the clicked cell and then paints there; mode 1
                    // interacts with the cell; any other mode does nothing.
                    if (tempMode == 0){
                        world.setBrushPos(tempWorldPos);
                        world.paintBrush();
                    }
                    if (tempMode == 1){
                        world.interact(tempWorldPos);
                    }
                }else{
                    panel.registerButtonClick(tempPos);
                }
            }

            public void mouseReleased(MouseEvent mouseEvent){
                // Both calls run on every release, wherever the pointer is, including over the
                // button area.
                world.handleUserChanges();
                world.stopInteraction();
            }
            public void mouseEntered(MouseEvent mouseEvent){
            }
            public void mouseExited(MouseEvent mouseEvent){
            }
        };
        frame.addMouseListener(mouseListener);

        MouseMotionListener mouseMotionListener = new MouseMotionListener(){
            public void mouseDragged(MouseEvent mouseEvent){
                Pos tempPos = convertMouseEventToPos(mouseEvent);
                if (tempPos.getX() < CustomPanel.worldViewSize){
                    Pos tempWorldPos = convertMousePosToWorldPos(tempPos);
                    int tempMode = panel.getMode();
                    if (tempMode == 0){
                        // Dragging only acts in mode 0, handing the new cell to
                        // paintFromLastBrushPos; drags over the button area are ignored.
                        world.paintFromLastBrushPos(tempWorldPos);
                    }
                }
            }

            public void mouseMoved(MouseEvent mouseEvent){
                Pos tempPos = convertMouseEventToPos(mouseEvent);
                if (tempPos.getX() < CustomPanel.worldViewSize){
                    Pos tempWorldPos = convertMousePosToWorldPos(tempPos);
                    // Moving over the world updates the brush position without painting; over the
                    // button area the cursor becomes a hand only above a button.
                    world.setBrushPos(tempWorldPos);
                    panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }else{
                    if (panel.getButtonAtPos(tempPos) == null){
                        panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }else{
                        panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                    }
                }
            }
        };
        frame.addMouseMotionListener(mouseMotionListener);

        frame.addWindowListener(new WindowAdapter(){
            // The window's close button goes through the same save prompt as Quit.
            public void windowClosing(WindowEvent e){
                safelyQuit();
            }
        });
    }

    /**
     * confirmSave runs first, and the process exits with status 0 as soon as it returns.
     */
    public static void safelyQuit(){
        panel.confirmSave();
        System.exit(0);
    }

    /**
     * Converts frame pixels to panel pixels: with insets of 8 on the left and 31 on top and a
     * 22-pixel menu bar, event (108,153) becomes (100,100).
     */
    public static Pos convertMouseEventToPos(MouseEvent mouseEvent){
        return new Pos(mouseEvent.getX() - insets.left, mouseEvent.getY() - insets.top - menuBar.getHeight());
    }

    /**
     * Divides by zoom and truncates with the int cast, then adds the camera: zoom 8, panel
     * (100,100) and camera (5,3) give world (17,15).
     */
    public static Pos convertMousePosToWorldPos(Pos pos){
        Pos output = new Pos((int) (pos.getX() / panel.getZoom()), (int) (pos.getY() / panel.getZoom()));
        output.add(panel.getCameraPos());
        return output;
    }
}
