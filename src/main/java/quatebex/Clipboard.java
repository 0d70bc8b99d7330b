/*
 * Rectangular buffer of blocks for copy and paste, with a stored offset for marker 1. Cells are
 * kept row-major, blank cells are stored as null and read back as one shared Empty instance. The
 * whole buffer can be rotated a quarter turn clockwise or mirrored left to right, and each block
 * is turned along with its cell.
 */
package quatebex;

import quatebex.block.Block;
import quatebex.block.Empty;

public class Clipboard{
    private int width;
    private int height;
    private Block[] blockList = null;
    private Pos marker1Offset = new Pos(0, 0);
    /**
     * Returned by getBlock for every blank cell, so callers get this same Empty object each time.
     */
    private Empty empty = new Empty();

    public Clipboard(){
        this.setDimensions(1, 1);
    }

    public int getWidth(){
        return this.width;
    }

    public int getHeight(){
        return this.height;
    }

    public void setDimensions(int inputWidth, int inputHeight){
        this.width = inputWidth;
        this.height = inputHeight;
        // Replacing the array discards all contents, so every cell starts blank.
        blockList = new Block[this.width * this.height];
        for (int index=0; index<blockList.length; index++){
            blockList[index] = null;
        }
    }

    public Pos getMarker1Offset(){
        return this.marker1Offset;
    }

    public void setMarker1Offset(Pos offset){
        this.marker1Offset = offset;
    }

    private int convertPosToIndex(Pos pos){
        // No bounds check here: x must lie in 0..width-1 and y in 0..height-1, e.g. width 3 maps
        // (2,1) to index 5.
        return pos.getX() + (pos.getY() * this.width);
    }

    public Block getBlock(Pos pos){
        int index = convertPosToIndex(pos);
        Block output = blockList[index];
        if (output == null) output = empty;
        return output;
    }

    public void setBlock(Pos pos, Block block){
        int index = convertPosToIndex(pos);
        // Empty is stored as null so that blank cells have a single representation.
        if (block != null && block instanceof Empty) block = null;
        blockList[index] = block;
    }

    public void rotateClockwise(){
        int tempOldWidth = this.width;
        int tempOldHeight = this.height;
        Block[] tempOldBlockList = this.blockList;
        // The old array and sizes are saved first because setDimensions replaces blockList and
        // swaps width and height.
        this.setDimensions(this.height, this.width);
        Pos tempPos = new Pos(0, 0);
        Pos tempOffset = new Pos(0, 0);
        while (tempOffset.getY() < tempOldHeight){
            // Old (x,y) moves to (oldHeight-1-y, x). For a grid 3 wide and 2 high, old (0,0) goes
            // to (1,0), and old (2,1) goes to (0,2), which is index 0 + 2*2 = 4 in the new 2-wide
            // grid.
            tempPos.setX(tempOldHeight - tempOffset.getY() - 1);
            tempPos.setY(tempOffset.getX());
            int tempIndex1 = tempOffset.getX() + (tempOffset.getY() * tempOldWidth);
            int tempIndex2 = tempPos.getX() + (tempPos.getY() * this.width);
            Block tempBlock = tempOldBlockList[tempIndex1];
            if (tempBlock != null) tempBlock.rotateClockwise();
            this.blockList[tempIndex2] = tempBlock;

            tempOffset.setX(tempOffset.getX() + 1);
            if (tempOffset.getX() >= tempOldWidth){
                tempOffset.setX(0);
                tempOffset.setY(tempOffset.getY() + 1);
            }
        }
    }

    public void mirrorHorizontally(){
        Block[] tempOldBlockList = this.blockList;
        this.blockList = new Block[tempOldBlockList.length];
        Pos tempPos = new Pos(0, 0);
        Pos tempOffset = new Pos(0, 0);
        while (tempOffset.getY() < this.height){
            // Column x maps to width-1-x in the same row; with width 4, column 0 goes to 3 and
            // column 1 goes to 2.
            tempPos.setX(this.width - tempOffset.getX() - 1);
            tempPos.setY(tempOffset.getY());
            int tempIndex1 = tempOffset.getX() + (tempOffset.getY() * this.width);
            int tempIndex2 = tempPos.getX() + (tempPos.getY() * this.width);
            Block tempBlock = tempOldBlockList[tempIndex1];
            if (tempBlock != null) tempBlock.mirrorHorizontally();
            this.blockList[tempIndex2] = tempBlock;

            tempOffset.setX(tempOffset.getX() + 1);
            if (tempOffset.getX() >= this.width){
                tempOffset.setX(0);
                tempOffset.setY(tempOffset.getY() + 1);
            }
        }
    }

}
