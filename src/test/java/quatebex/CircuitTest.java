/*
 * Builds small circuits in a World, flips switches and reads lights to check how each module kind
 * combines its inputs. The rig helper wires switches into a module's input rows, and the light
 * helper wires one output row to a light. toggle presses a switch, releases it and runs one world
 * tick. Each assertion right after a toggle expects that single tick to carry the change from the
 * switch all the way to the light.
 */
package quatebex;

import static org.junit.Assert.*;

import org.junit.Test;

import quatebex.block.AdditionLogicModule;
import quatebex.block.AndLogicModule;
import quatebex.block.Block;
import quatebex.block.BufferLogicInput;
import quatebex.block.BufferLogicOutput;
import quatebex.block.CarryLogicOutput;
import quatebex.block.Empty;
import quatebex.block.ExtensionLogicModule;
import quatebex.block.FlipFlopLogicModule;
import quatebex.block.InvertLogicInput;
import quatebex.block.InvertLogicOutput;
import quatebex.block.LightOutputPeripheral;
import quatebex.block.OrLogicModule;
import quatebex.block.ResetLogicInput;
import quatebex.block.SetLogicInput;
import quatebex.block.SwitchInputPeripheral;
import quatebex.block.ToggleLogicInput;
import quatebex.block.Wire;
import quatebex.block.WriteLogicInput;
import quatebex.block.XorLogicModule;

//Runs circuits as the world's clock does: switch, logic output, wire, logic input, module, logic output, light
public class CircuitTest {
    /**
     * rig swaps in a new World, but crossoverKeepsSignalsApart never calls rig and builds on this
     * first instance.
     */
    private World world = new World();

    private void put(int x, int y, Block block){
        // The block places itself through addToWorld, so whatever that method does when the block
        // is added also runs here.
        block.addToWorld(world, new Pos(x, y));
    }

    //Row y: switch, logic output, wire and the given input into the module at (4, 0), extended down one block a row
    private void rig(Block module, Block... inputs){
        // A fresh world makes each call start with every switch off and nothing left over from an
        // earlier run or test.
        world = new World();
        put(4, 0, module);
        for (int y = 0; y < inputs.length; y++){
            put(0, y, new SwitchInputPeripheral());
            put(1, y, new BufferLogicOutput());
            put(2, y, new Wire(1));
            put(3, y, inputs[y]);
            // Row 0 holds the module itself. Each lower row gets an extension so that its input
            // still joins the same module.
            if (y > 0) put(4, y, new ExtensionLogicModule());
        }
    }

    //Row y: the given output beside the module, then wire, logic input and light
    private void light(int y, Block output){
        put(5, y, output);
        put(6, y, new Wire(1));
        put(7, y, new BufferLogicInput());
        put(8, y, new LightOutputPeripheral());
    }

    private void toggle(int x, int y){
        world.interact(new Pos(x, y));
        // Ending the interaction before the tick keeps the switch from staying held. The switch
        // state still flips once for each toggle call.
        world.stopInteraction();
        world.tick();
    }

    private boolean lit(int x, int y){
        // This cast throws ClassCastException if the block at that position is not a light.
        return ((LightOutputPeripheral) world.getBlock(new Pos(x, y))).getModuleCore().getData();
    }

    //Switches go 10, 11, 01, 00
    private String run(Block module){
        rig(module, new BufferLogicInput(), new BufferLogicInput());
        light(0, new BufferLogicOutput());
        String output = "";
        // Toggling rows 0, 1, 0 and 1 gives switch pairs (1,0), (1,1), (0,1) and (0,0). For OR
        // this yields 1, 1, 1, 0, so the result is "1110".
        int[] tempRows = {0, 1, 0, 1};
        for (int tempRow : tempRows){
            toggle(0, tempRow);
            output += lit(8, 0) ? "1" : "0";
        }
        return output;
    }

    @Test
    public void orAndXorModules(){
        assertEquals("1110", run(new OrLogicModule()));
        assertEquals("0100", run(new AndLogicModule()));
        assertEquals("1010", run(new XorLogicModule()));
        //A removed module passes nothing on
        world.setBlock(new Pos(4, 0), new Empty());
        toggle(0, 0);
        assertFalse(lit(8, 0));
    }

    @Test
    public void flipFlopSetResetToggleWrite(){
        // Rows 0 to 4 feed set, reset, toggle, write and data into one flip-flop.
        rig(new FlipFlopLogicModule(), new SetLogicInput(), new ResetLogicInput(), new ToggleLogicInput(), new WriteLogicInput(), new BufferLogicInput());
        light(0, new BufferLogicOutput());
        toggle(0, 0);
        // Each input is switched on and then off again. The assertions expect the flip-flop to
        // hold its state after the switch is released.
        toggle(0, 0);
        assertTrue(lit(8, 0));
        toggle(0, 1);
        assertFalse(lit(8, 0));
        // Reset is switched off again before toggle is used, so it does not hold the output low
        // during the next steps.
        toggle(0, 1);
        toggle(0, 2);
        assertTrue(lit(8, 0));
        toggle(0, 2);
        toggle(0, 2);
        assertFalse(lit(8, 0));
        //Data alone is not written
        toggle(0, 4);
        assertFalse(lit(8, 0));
        toggle(0, 3);
        assertTrue(lit(8, 0));
    }

    @Test
    public void additionWithCarry(){
        rig(new AdditionLogicModule(), new BufferLogicInput(), new BufferLogicInput(), new BufferLogicInput());
        light(0, new BufferLogicOutput());
        light(1, new CarryLogicOutput());
        String tempSeen = "";
        // The three inputs are switched on one after another, so the count goes 1, 2, 3. With
        // carry read first, that gives "01 10 11 ".
        for (int y = 0; y < 3; y++){
            toggle(0, y);
            // The carry light on row 1 is read before the sum light on row 0.
            tempSeen += (lit(8, 1) ? "1" : "0") + (lit(8, 0) ? "1" : "0") + " ";
        }
        assertEquals("01 10 11 ", tempSeen);
    }

    @Test
    public void invertedInputAndOutput(){
        rig(new OrLogicModule(), new InvertLogicInput());
        light(0, new BufferLogicOutput());
        // With an inverted input, a switch that is on reaches the OR module as off, so the light
        // goes dark. Switching it off lights it again.
        toggle(0, 0);
        assertFalse(lit(8, 0));
        toggle(0, 0);
        assertTrue(lit(8, 0));

        rig(new OrLogicModule(), new BufferLogicInput());
        // Here the input passes straight through and the output is inverted instead, giving the
        // same off-then-on pattern.
        light(0, new InvertLogicOutput());
        toggle(0, 0);
        assertFalse(lit(8, 0));
        toggle(0, 0);
        assertTrue(lit(8, 0));
    }

    @Test
    public void crossoverKeepsSignalsApart(){
        //Horizontal line on row 2, vertical line on column 3, crossing at (3, 2)
        put(0, 2, new SwitchInputPeripheral());
        put(1, 2, new BufferLogicOutput());
        put(2, 2, new Wire(1));
        // Direction 11 lets the horizontal signal on row 2 and the vertical signal on column 3
        // pass through the same position without touching each other.
        put(3, 2, new Wire(11));
        put(4, 2, new Wire(1));
        put(5, 2, new BufferLogicInput());
        put(6, 2, new LightOutputPeripheral());
        // The vertical line starts at y = -1, so negative positions must work the same as positive
        // ones.
        put(3, -1, new SwitchInputPeripheral());
        put(3, 0, new BufferLogicOutput());
        put(3, 1, new Wire(0));
        put(3, 3, new Wire(0));
        put(3, 4, new BufferLogicInput());
        put(3, 5, new LightOutputPeripheral());
        toggle(0, 2);
        assertTrue(lit(6, 2));
        assertFalse(lit(3, 5));
        // The vertical switch goes on and the horizontal one goes off. Each light must then follow
        // only its own line.
        toggle(3, -1);
        toggle(0, 2);
        assertFalse(lit(6, 2));
        assertTrue(lit(3, 5));
    }
}
