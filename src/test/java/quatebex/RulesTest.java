/*
 * Tests World and block rules directly, with no window: the save code, the undo history limit, how
 * wire directions change, how extensions reach their base module, and what happens when a file or
 * a selection is missing. Each test uses its own World field. Blocks are placed with addToWorld
 * and removed with setBlock and an Empty.
 */
package quatebex;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import quatebex.block.BufferLogicInput;
import quatebex.block.Empty;
import quatebex.block.ExtensionInputPeripheral;
import quatebex.block.ExtensionLogicModule;
import quatebex.block.ExtensionOutputPeripheral;
import quatebex.block.LightOutputPeripheral;
import quatebex.block.LogicInput;
import quatebex.block.ModuleConnectableBlock;
import quatebex.block.OrLogicModule;
import quatebex.block.SwitchInputPeripheral;
import quatebex.block.Wire;

//The rules the jobs rest on: save codes, undo history, wire and module connections, error paths
public class RulesTest {
    private World world = new World();

    private ModuleConnectableBlock block(int x, int y){
        // This cast throws ClassCastException if the block at that position cannot connect to a
        // module.
        return (ModuleConnectableBlock) world.getBlock(new Pos(x, y));
    }

    @Test
    public void saveCodeHasRowAndEmptyRunEntries(){
        new Wire(1).addToWorld(world, new Pos(2, 0));
        new OrLogicModule().addToWorld(world, new Pos(5, 0));
        new Wire(1).addToWorld(world, new Pos(-1, -1));
        // The whole string is compared, so any change to the save format breaks this test. Loading
        // it into a new world must give back the same string.
        String tempCode = "100,0,0;0,2;1,1,0;0,2;11,0;0,122;100,-128,-1;0,127;1,1,0";
        assertEquals(tempCode, world.getSaveCode());
        World tempWorld = new World();
        tempWorld.setSaveCode(tempCode);
        assertTrue(tempWorld.getBlock(new Pos(5, 0)) instanceof OrLogicModule);
        assertEquals(tempCode, tempWorld.getSaveCode());
    }

    @Test
    public void undoHistoryKeepsThirtyEntries(){
        // Each step paints the default brush at one more x position and then records the change,
        // so 35 changes are recorded.
        for (int index = 0; index < 35; index++){
            world.setBrushPos(new Pos(index, 0));
            world.paintBrush();
            world.handleUserChanges();
        }
        // Forty undos is more than the history holds, so the extra undos leave the world
        // unchanged.
        for (int index = 0; index < 40; index++) world.undoUserChange();
        //The oldest kept entry is not the saved empty world
        assertTrue(world.getSaveHasBeenChanged());
        // The oldest state that can be reached is the one after the sixth paint, with wires at x 0
        // to 5, so thirty kept states allow twenty-nine undo steps.
        assertTrue(world.getBlock(new Pos(5, 0)) instanceof Wire);
        assertTrue(world.getBlock(new Pos(6, 0)) instanceof Empty);
        //A new change drops what could be redone
        world.setBrushPos(new Pos(0, 5));
        world.paintBrush();
        world.handleUserChanges();
        // Redo finds nothing after the new paint, so (6, 0) stays empty.
        world.redoUserChange();
        assertTrue(world.getBlock(new Pos(6, 0)) instanceof Empty);
        assertTrue(world.getBlock(new Pos(0, 5)) instanceof Wire);
    }

    @Test
    public void wireConnectsAndDisconnectsSides(){
        Wire tempWire = new Wire(0);
        // Adding side 1 and then side 3 takes the direction from 0 to 6 to 11. Removing sides 0, 1
        // and 2 then gives 7, 4 and 1.
        tempWire.connectOnSide(1);
        assertEquals(6, tempWire.getDirection());
        tempWire.connectOnSide(3);
        assertEquals(11, tempWire.getDirection());
        tempWire.disconnectOnSide(0);
        assertEquals(7, tempWire.getDirection());
        tempWire.disconnectOnSide(1);
        assertEquals(4, tempWire.getDirection());
        tempWire.disconnectOnSide(2);
        assertEquals(1, tempWire.getDirection());
    }

    @Test
    public void moduleConnectionsReachBaseThroughExtensions(){
        new OrLogicModule().addToWorld(world, new Pos(0, 0));
        new ExtensionLogicModule().addToWorld(world, new Pos(1, 0));
        // The chain goes module (0, 0), extension to its right at (1, 0), extension below that at
        // (1, 1), and then the input at (2, 1).
        new ExtensionLogicModule().addToWorld(world, new Pos(1, 1));
        new BufferLogicInput().addToWorld(world, new Pos(2, 1));
        //An extension joins only a module above or left of it
        new ExtensionLogicModule().addToWorld(world, new Pos(0, -1));
        OrLogicModule tempBase = (OrLogicModule) world.getBlock(new Pos(0, 0));
        assertSame(tempBase, block(2, 1).getBaseModuleBlock());
        assertTrue(tempBase.getModuleCore().getLogicInputs().contains((LogicInput) block(2, 1)));
        assertNull(block(0, -1).getBaseModuleBlock());
        world.setBlock(new Pos(0, 0), new Empty());
        // Removing the base module cuts every block in the chain off from it.
        assertNull(block(2, 1).getBaseModuleBlock());
    }

    @Test
    public void extensionPeripheralsLetGoOfRemovedBase(){
        new SwitchInputPeripheral().addToWorld(world, new Pos(0, 0));
        new ExtensionInputPeripheral().addToWorld(world, new Pos(1, 0));
        new ExtensionInputPeripheral().addToWorld(world, new Pos(1, 1));
        new LightOutputPeripheral().addToWorld(world, new Pos(5, 0));
        new ExtensionOutputPeripheral().addToWorld(world, new Pos(5, 1));
        // Both chains reach their base: a switch through two input extensions, and a light through
        // one output extension below it.
        assertSame(world.getBlock(new Pos(0, 0)), block(1, 1).getBaseModuleBlock());
        assertSame(world.getBlock(new Pos(5, 0)), block(5, 1).getBaseModuleBlock());
        world.setBlock(new Pos(0, 0), new Empty());
        world.setBlock(new Pos(5, 0), new Empty());
        assertNull(block(1, 1).getBaseModuleBlock());
        assertNull(block(5, 1).getBaseModuleBlock());
    }

    @Test
    public void missingFileAndMissingSelectionChangeNothing(){
        new Wire(1).addToWorld(world, new Pos(0, 0));
        world.setFile(new File("missing-folder/missing.LL2"));
        // The file cannot be opened, so the world keeps its wire and is not marked changed.
        world.openFromFile();
        assertTrue(world.getBlock(new Pos(0, 0)) instanceof Wire);
        assertFalse(world.getSaveHasBeenChanged());

        // Only marker 1 is placed. Without marker 2, copy, cut and fill change nothing, and adding
        // the marker also leaves the wire at (0, 0).
        new Marker(1).addToWorld(world, new Pos(0, 0));
        world.copySelectionToClipboard();
        world.cutSelectionToClipboard();
        world.fillSelection();
        assertTrue(world.getClipboard().getBlock(new Pos(0, 0)) instanceof Empty);
        assertTrue(world.getBlock(new Pos(0, 0)) instanceof Wire);
    }
}
