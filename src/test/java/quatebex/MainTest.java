/*
 * Starts the real program once through Main, finds its frame and panel, and then drives it by
 * calling the frame's key and mouse listeners directly on the Swing event thread. World positions
 * become panel pixels through the panel's camera and zoom. The frame, panel and world are static
 * and shared by every test, and a Ctrl+N before each test clears the circuit. Settings that a
 * clear does not reset, such as clock speed, interaction mode, zoom and camera, are put back by
 * the test that changed them.
 */
package quatebex;

import static java.awt.event.KeyEvent.*;
import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import quatebex.block.BaseModuleBlock;
import quatebex.block.Block;
import quatebex.block.BufferLogicInput;
import quatebex.block.ButtonInputPeripheral;
import quatebex.block.ClockInputPeripheral;
import quatebex.block.Empty;
import quatebex.block.ExtensionInputPeripheral;
import quatebex.block.OrLogicModule;
import quatebex.block.SwitchInputPeripheral;
import quatebex.block.Wire;

//Drives the program through Main: its frame, key and mouse listeners, panel and world
public class MainTest {
    private static JFrame frame;
    private static CustomPanel panel;
    private static World world;

    @BeforeClass
    public static void start() throws Exception {
        // invokeAndWait makes sure Main has finished building its frame before the frame list is
        // searched.
        SwingUtilities.invokeAndWait(() -> Main.main(new String[0]));
        for (Frame tempFrame : Frame.getFrames()){
            // If more than one frame matches, the last one wins. If none matches, frame stays null
            // and the next line throws.
            if (tempFrame instanceof JFrame && ((JFrame) tempFrame).getContentPane() instanceof CustomPanel) frame = (JFrame) tempFrame;
        }
        panel = (CustomPanel) frame.getContentPane();
        world = panel.getWorld();
    }

    @Before
    public void newCircuit() throws Exception {
        // Ctrl+N empties the world and forgets its file, as newCircuitClearsWorldAndFile checks.
        keys(VK_CONTROL, VK_N);
    }

    private static void edt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    //Presses the keys in order, then lets them go in reverse
    private static void keys(int... codes) throws Exception {
        edt(() -> {
            for (KeyListener tempListener : frame.getKeyListeners()){
                // The events carry modifiers of 0, so a combination such as Ctrl+N reaches the
                // listeners only as separate presses in order. Each listener gets the whole press
                // and release sequence before the next listener starts.
                for (int tempCode : codes) tempListener.keyPressed(new KeyEvent(frame, KEY_PRESSED, 0, 0, tempCode, CHAR_UNDEFINED));
                for (int index = codes.length - 1; index >= 0; index--) tempListener.keyReleased(new KeyEvent(frame, KEY_RELEASED, 0, 0, codes[index], CHAR_UNDEFINED));
            }
        });
    }

    //Sends a mouse event at a pixel of the panel
    private static void mouseAtPixel(int id, int x, int y) throws Exception {
        edt(() -> {
            Insets tempInsets = frame.getInsets();
            // The frame's insets and menu bar height are added so that (x, y) is measured from the
            // panel's top-left corner. This expects the panel to sit directly below the menu bar
            // and a menu bar to be present, since getJMenuBar() returning null would throw here.
            MouseEvent tempEvent = new MouseEvent(frame, id, 0, 0, x + tempInsets.left, y + tempInsets.top + frame.getJMenuBar().getHeight(), 1, false, MouseEvent.BUTTON1);
            for (MouseListener tempListener : frame.getMouseListeners()){
                // Pressed and released events go only to mouse listeners, and dragged events go
                // only to motion listeners. Any other id is dropped.
                if (id == MOUSE_PRESSED) tempListener.mousePressed(tempEvent);
                if (id == MOUSE_RELEASED) tempListener.mouseReleased(tempEvent);
            }
            for (MouseMotionListener tempListener : frame.getMouseMotionListeners()){
                if (id == MOUSE_DRAGGED) tempListener.mouseDragged(tempEvent);
            }
        });
    }

    //Sends a mouse event at the middle of a world position
    private static void mouse(int id, int x, int y) throws Exception {
        Pos tempPos = pixelOf(x, y);
        mouseAtPixel(id, tempPos.getX(), tempPos.getY());
    }

    private static void click(int x, int y) throws Exception {
        mouse(MOUSE_PRESSED, x, y);
        mouse(MOUSE_RELEASED, x, y);
    }

    //Places the first and the second marker
    private static void select(int x1, int y1, int x2, int y2) throws Exception {
        keys(VK_J);
        click(x1, y1);
        keys(VK_K);
        click(x2, y2);
    }

    /**
     * The world position is turned into pixels as (pos - camera) × zoom, then moved by half a zoom
     * to reach the middle of the position. With the camera at (0, 0) and a zoom of 20, position
     * (1, 1) maps to (20, 20) + 10 = (30, 30).
     */
    private static Pos pixelOf(int x, int y){
        Pos tempPos = new Pos(x, y);
        tempPos.subtract(panel.getCameraPos());
        tempPos.scale(panel.getZoom());
        int tempHalf = (int) (panel.getZoom() / 2);
        return new Pos(tempPos.getX() + tempHalf, tempPos.getY() + tempHalf);
    }

    //Colour the panel paints at the middle of a world position
    private static int colorAt(int x, int y) throws Exception {
        BufferedImage tempImage = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        // The panel paints into an image off screen on the event thread. The mask on the return
        // line drops the alpha byte so that only RGB is compared.
        edt(() -> panel.paint(tempImage.getGraphics()));
        Pos tempPos = pixelOf(x, y);
        return tempImage.getRGB(tempPos.getX(), tempPos.getY()) & 0xFFFFFF;
    }

    private static Block block(int x, int y){
        return world.getBlock(new Pos(x, y));
    }

    private static int direction(int x, int y){
        return ((Wire) block(x, y)).getDirection();
    }

    private static boolean data(int x, int y){
        return ((BaseModuleBlock) block(x, y)).getModuleCore().getData();
    }

    private static String describe(Brushable brush){
        // Wires add their direction and markers add their id, so names like "Wire6" and "Marker1"
        // tell the variations apart.
        String output = brush.getClass().getSimpleName();
        if (brush instanceof Wire) output += ((Wire) brush).getDirection();
        if (brush instanceof Marker) output += ((Marker) brush).getId();
        return output;
    }

    @Test
    public void brushPaintsDragsAndErases() throws Exception {
        keys(VK_1);
        // A press, a drag and a release at the same row paint a straight run from (1, 1) to (3, 1)
        // with the brush chosen by key 1.
        mouse(MOUSE_PRESSED, 1, 1);
        mouse(MOUSE_DRAGGED, 3, 1);
        mouse(MOUSE_RELEASED, 3, 1);
        assertEquals(1, direction(1, 1));
        assertEquals(1, direction(3, 1));
        //Auto Wire above the line turns it into a T joining them
        click(2, 0);
        assertEquals(0, direction(2, 0));
        assertEquals(9, direction(2, 1));
        //Auto Straight across a horizontal wire makes a crossing
        keys(VK_X);
        click(3, 1);
        assertEquals(11, direction(3, 1));
        keys(VK_E);
        // E picks the Empty brush, and clicking with it removes the wire at that position.
        click(1, 1);
        assertTrue(block(1, 1) instanceof Empty);
    }

    @Test
    public void keysAndButtonsPickBrushesAndVariations() throws Exception {
        int[] tempKeys = {VK_E, VK_1, VK_2, VK_3, VK_4, VK_5, VK_6, VK_7, VK_8, VK_9, VK_0, VK_X, VK_J, VK_K};
        String[] tempBrushes = {"Empty", "AutoWire", "Wire0", "Wire2", "Wire6", "Wire10", "Wire11", "BufferLogicInput", "BufferLogicOutput", "OrLogicModule", "SwitchInputPeripheral", "AutoStraight", "Marker1", "Marker2"};
        // The two arrays are parallel: the key at each index must select the brush named at the
        // same index.
        for (int index = 0; index < tempKeys.length; index++){
            keys(tempKeys[index]);
            assertEquals(tempBrushes[index], describe(world.getBrush()));
        }
        keys(VK_9);
        // The closing bracket moves to the next variation of the current brush, and the opening
        // bracket moves back to the previous one.
        keys(VK_CLOSE_BRACKET);
        assertEquals("AndLogicModule", describe(world.getBrush()));
        keys(VK_OPEN_BRACKET);
        assertEquals("OrLogicModule", describe(world.getBrush()));
        //The "4: Three Split Wire" button
        mouseAtPixel(MOUSE_PRESSED, CustomPanel.worldViewSize + 20, 10 + 4 * 38 + 5);
        assertEquals("Wire6", describe(world.getBrush()));
    }

    //Clock flips seen over a number of ticks
    private int flips(int ticks) throws Exception {
        // A one-element array holds the count because the lambda cannot assign to a local
        // variable.
        int[] output = {0};
        edt(() -> {
            for (int index = 0; index < ticks; index++){
                boolean tempState = data(0, 0);
                // world.tick is called directly. The count goes up only when the clock block's
                // data at (0, 0) differs before and after the tick.
                world.tick();
                if (data(0, 0) != tempState) output[0]++;
            }
        });
        return output[0];
    }

    @Test
    public void clockPausesTicksAndChangesSpeed() throws Exception {
        // The clock is placed on the event thread at (0, 0), the position that flips reads.
        edt(() -> new ClockInputPeripheral().addToWorld(world, new Pos(0, 0)));
        keys(VK_SPACE);
        assertTrue(world.getIsPaused());
        keys(VK_T);
        boolean tempState = data(0, 0);
        keys(VK_T);
        // Each T press must flip the clock once while the world is paused, and the block's data
        // must match the world's clock state.
        assertEquals(!tempState, data(0, 0));
        assertEquals(world.getClockState(), data(0, 0));
        // While paused, 64 direct ticks must cause no flips at all.
        assertEquals(0, flips(64));
        keys(VK_SPACE);
        int tempNormal = flips(64);
        keys(VK_SHIFT, VK_PERIOD);
        int tempFast = flips(64);
        keys(VK_SHIFT, VK_COMMA);
        // Shift+period makes the clock faster and each Shift+comma slows it by one step. Two slow
        // steps end one step below normal.
        keys(VK_SHIFT, VK_COMMA);
        int tempSlow = flips(64);
        // Speed goes back to normal here because the world is shared with later tests.
        keys(VK_SHIFT, VK_PERIOD);
        // The ordering is strict, and the slow clock must still flip at least once in 64 ticks.
        assertTrue(tempFast > tempNormal && tempNormal > tempSlow && tempSlow > 0);
    }

    @Test
    public void interactionModeUsesSwitchesButtonsAndExtensions() throws Exception {
        edt(() -> {
            new SwitchInputPeripheral().addToWorld(world, new Pos(0, 0));
            new ButtonInputPeripheral().addToWorld(world, new Pos(0, 2));
            new ExtensionInputPeripheral().addToWorld(world, new Pos(1, 2));
        });
        // M turns on interaction mode, and the final M turns it off again so the other tests paint
        // as usual.
        keys(VK_M);
        click(0, 0);
        assertTrue(data(0, 0));
        click(0, 0);
        assertFalse(data(0, 0));
        //The button is on only while held, also through its extension
        mouse(MOUSE_PRESSED, 1, 2);
        assertTrue(data(0, 2));
        mouse(MOUSE_RELEASED, 1, 2);
        assertFalse(data(0, 2));
        keys(VK_M);
    }

    @Test
    public void undoAndRedo() throws Exception {
        keys(VK_2);
        click(0, 0);
        click(1, 0);
        // Each click is its own undo step, so Ctrl+Z removes only the second wire.
        keys(VK_CONTROL, VK_Z);
        assertTrue(block(0, 0) instanceof Wire);
        assertTrue(block(1, 0) instanceof Empty);
        keys(VK_CONTROL, VK_Y);
        assertTrue(block(1, 0) instanceof Wire);
        //Undoing a saved change leaves unsaved work
        File tempFile = File.createTempFile("circuit", ".LL2");
        tempFile.deleteOnExit();
        world.setFile(tempFile);
        // A successful save clears the unsaved mark. The undo that follows must set it again.
        keys(VK_CONTROL, VK_S);
        keys(VK_CONTROL, VK_Z);
        assertEquals("LOGIC LAND 2 (Unsaved Work)", frame.getTitle());
    }

    @Test
    public void markersCopyCutAndPaste() throws Exception {
        keys(VK_2);
        click(0, 0);
        keys(VK_9);
        click(1, 1);
        // Marker 1 goes at (0, 0) and marker 2 at (1, 1), so a 2 by 2 area is copied.
        select(0, 0, 1, 1);
        keys(VK_CONTROL, VK_C);
        keys(VK_J);
        click(5, 0);
        // The paste places the clipboard's top-left at marker 1: (0, 0) goes to (5, 0) and (1, 1)
        // goes to (6, 1). The original at (0, 0) stays.
        keys(VK_CONTROL, VK_V);
        assertTrue(block(5, 0) instanceof Wire);
        assertTrue(block(6, 1) instanceof OrLogicModule);
        assertTrue(block(0, 0) instanceof Wire);
        //The selection is now (1, 0) to (5, 1)
        keys(VK_CONTROL, VK_X);
        // The cut empties every position in the rectangle between the markers, whichever corner
        // each marker holds, and leaves (0, 0) outside it untouched.
        assertTrue(block(1, 1) instanceof Empty);
        assertTrue(block(5, 0) instanceof Empty);
        assertTrue(block(0, 0) instanceof Wire);
        // The second paste must restore the blocks just cut to the positions they came from.
        keys(VK_CONTROL, VK_V);
        assertTrue(block(1, 1) instanceof OrLogicModule);
        assertTrue(block(5, 0) instanceof Wire);
    }

    @Test
    public void clipboardRotatesMirrorsAndPreviews() throws Exception {
        keys(VK_3);
        click(0, 0);
        keys(VK_9);
        click(1, 0);
        select(0, 0, 1, 0);
        keys(VK_CONTROL, VK_C);
        // After Ctrl+M and Ctrl+R the 2 by 1 copy becomes 1 by 2, with the module on top and the
        // wire below, still at direction 2.
        keys(VK_CONTROL, VK_M);
        keys(VK_CONTROL, VK_R);
        Clipboard tempClipboard = world.getClipboard();
        assertEquals(1, tempClipboard.getWidth());
        assertEquals(2, tempClipboard.getHeight());
        assertTrue(tempClipboard.getBlock(new Pos(0, 0)) instanceof OrLogicModule);
        assertEquals(2, ((Wire) tempClipboard.getBlock(new Pos(0, 1))).getDirection());
        //The preview shows the clipboard's wire below the first marker
        keys(VK_J);
        click(5, 5);
        // Before P turns the preview on, (5, 6) shows only the background. The second P must clear
        // the preview again.
        int tempBackground = colorAt(5, 6);
        keys(VK_P);
        assertNotEquals(tempBackground, colorAt(5, 6));
        keys(VK_P);
        assertEquals(tempBackground, colorAt(5, 6));
    }

    @Test
    public void fillSelection() throws Exception {
        select(0, 0, 2, 1);
        // Key 7 picks BufferLogicInput, and Ctrl+F fills the marked area with the current brush.
        keys(VK_7);
        keys(VK_CONTROL, VK_F);
        // Counting index from 0 to 5 with index % 3 and index / 3 covers x 0 to 2 and y 0 to 1,
        // the six positions of the 3 by 2 area.
        for (int index = 0; index < 6; index++){
            assertTrue(block(index % 3, index / 3) instanceof BufferLogicInput);
        }
    }

    @Test
    public void newCircuitClearsWorldAndFile() throws Exception {
        keys(VK_2);
        click(0, 0);
        world.setFile(new File("circuit.LL2"));
        keys(VK_CONTROL, VK_N);
        assertTrue(block(0, 0) instanceof Empty);
        assertNull(world.getFile());
    }

    @Test
    public void saveAndOpenFile() throws Exception {
        File tempFile = File.createTempFile("circuit", ".LL2");
        tempFile.deleteOnExit();
        keys(VK_2);
        click(0, 0);
        assertEquals("LOGIC LAND 2 (Unsaved Work)", frame.getTitle());
        //A failed save keeps the work unsaved
        world.setFile(new File("missing-folder/circuit.LL2"));
        keys(VK_CONTROL, VK_S);
        assertEquals("LOGIC LAND 2 (Unsaved Work)", frame.getTitle());
        edt(() -> {
            // Blocks far from the origin and at negative positions, plus a switch that is on,
            // check that saving keeps position and state.
            new Wire(3).addToWorld(world, new Pos(-3, -200));
            new SwitchInputPeripheral().addToWorld(world, new Pos(-130, 5));
            world.interact(new Pos(-130, 5));
        });
        world.setFile(tempFile);
        keys(VK_CONTROL, VK_S);
        assertEquals("LOGIC LAND 2", frame.getTitle());
        keys(VK_CONTROL, VK_N);
        // Opening the file is called directly on the event thread, after Ctrl+N has emptied the
        // world.
        edt(() -> {
            world.setFile(tempFile);
            world.openFromFile();
        });
        assertEquals(0, direction(0, 0));
        assertEquals(3, direction(-3, -200));
        assertTrue(data(-130, 5));
    }

    @Test
    public void viewZoomsScrollsAndShowsGrid() throws Exception {
        double tempZoom = panel.getZoom();
        keys(VK_SHIFT, VK_EQUALS);
        // Shift+equals doubles the zoom and each minus halves it. The last Shift+equals brings the
        // zoom back to its first value for later tests.
        assertEquals(tempZoom * 2, panel.getZoom(), 0);
        keys(VK_MINUS);
        keys(VK_MINUS);
        assertEquals(tempZoom / 2, panel.getZoom(), 0);
        keys(VK_SHIFT, VK_EQUALS);
        Pos tempCamera = panel.getCameraPos().copy();
        keys(VK_D);
        keys(VK_DOWN);
        // At this zoom each of D and Down moves the camera by 2 positions. A and W then move it
        // back.
        assertEquals(tempCamera.getX() + 2, panel.getCameraPos().getX());
        assertEquals(tempCamera.getY() + 2, panel.getCameraPos().getY());
        keys(VK_A);
        keys(VK_W);
        assertEquals(tempCamera, panel.getCameraPos());
        //A grid line runs along the left edge of each position
        Pos tempPixel = pixelOf(1, 1);
        BufferedImage tempImage = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        keys(VK_G);
        edt(() -> panel.paint(tempImage.getGraphics()));
        keys(VK_G);
        // The pixel half a zoom to the left of the middle of (1, 1) lies on the position's left
        // edge, where the grid line is drawn. tempZoom equals the zoom again at this point.
        assertEquals(0x606060, tempImage.getRGB(tempPixel.getX() - (int) (tempZoom / 2), tempPixel.getY()) & 0xFFFFFF);
    }
}
