/*
 * Fixed square of 128 by 128 block cells anchored at a world position, stored in one row-major
 * array. Lookups translate world coordinates into offsets from the anchor. Positions outside the
 * square read as null and are ignored on write, and both null and Empty count as blank in the
 * emptiness checks.
 */
package quatebex;

import quatebex.block.Block;
import quatebex.block.Empty;

public class Chunk {
    public static int size = 128;

    private Pos pos;
    private Block[] blockList = new Block[Chunk.size * Chunk.size];

    public Chunk(Pos inputPos){
        this.pos = inputPos;
        for (int index=0; index<blockList.length; index++){
            blockList[index] = null;
        }
    }

    public Pos getPos(){
        return this.pos;
    }

    private int convertPosToIndex(Pos inputPos){
        int tempOffsetX = inputPos.getX() - this.pos.getX();
        int tempOffsetY = inputPos.getY() - this.pos.getY();
        // Offsets outside 0..127 on either axis mean the position lies outside this chunk.
        // Example: anchor (128,256) and position (130,257) give offsets 2,1 and index 2 + 128*1 =
        // 130.
        if (tempOffsetX < 0 || tempOffsetX >= size || tempOffsetY < 0 || tempOffsetY >= size) return -1;
        return tempOffsetX + (size * tempOffsetY);
    }

    public Block getBlock(Pos inputPos){
        int index = convertPosToIndex(inputPos);
        if (index < 0) return null;
        return this.blockList[index];
    }

    public void setBlock(Pos inputPos, Block block){
        int index = convertPosToIndex(inputPos);
        if (index < 0) return;
        blockList[index] = block;
    }

    public boolean isEmpty(){
        for (int index=0; index<blockList.length; index++){
            Block tempBlock = blockList[index];
            if (tempBlock != null && !(tempBlock instanceof Empty)) return false;
        }
        return true;
    }

    /**
     * offsetY is relative to the anchor; a row outside the chunk reads as all null and so returns
     * true.
     */
    public boolean rowIsEmpty(int offsetY){
        Pos tempPos = this.pos.copy();
        tempPos.setY(tempPos.getY() + offsetY);

        for (int tempOffsetX=0; tempOffsetX<Chunk.size; tempOffsetX++){
            Block tempBlock = getBlock(tempPos);
            if (tempBlock != null && !(tempBlock instanceof Empty)) return false;
            tempPos.setX(tempPos.getX() + 1);
        }

        return true;
    }
}
