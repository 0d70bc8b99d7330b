/*
 * Holds a position, a side number and a boolean value, set only in the constructor and read
 * through getters; no method changes them.
 */
package quatebex;

public class Signal {
    private Pos pos;
    private int side;
    private boolean value;

    public Signal(Pos inputPos, int inputSide, boolean inputValue){
        this.pos = inputPos;
        this.side = inputSide;
        this.value = inputValue;
    }

    public Pos getPos(){
        return this.pos;
    }

    public int getSide(){
        return this.side;
    }

    public boolean getValue(){
        return this.value;
    }
}
