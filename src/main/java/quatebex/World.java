package quatebex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quatebex.block.AdditionLogicModule;
import quatebex.block.AndLogicModule;
import quatebex.block.Block;
import quatebex.block.BufferLogicInput;
import quatebex.block.BufferLogicOutput;
import quatebex.block.ButtonInputPeripheral;
import quatebex.block.CarryLogicOutput;
import quatebex.block.ClockInputPeripheral;
import quatebex.block.Empty;
import quatebex.block.ExtensionInputPeripheral;
import quatebex.block.ExtensionLogicModule;
import quatebex.block.ExtensionOutputPeripheral;
import quatebex.block.FlipFlopLogicModule;
import quatebex.block.InputPeripheral;
import quatebex.block.InvertLogicInput;
import quatebex.block.InvertLogicOutput;
import quatebex.block.LightOutputPeripheral;
import quatebex.block.ModuleConnectableBlock;
import quatebex.block.OrLogicModule;
import quatebex.block.ResetLogicInput;
import quatebex.block.SetLogicInput;
import quatebex.block.SwitchInputPeripheral;
import quatebex.block.TickableBlock;
import quatebex.block.ToggleLogicInput;
import quatebex.block.Wire;
import quatebex.block.WriteLogicInput;
import quatebex.block.XorLogicModule;

//Stores chunks, manages everything about the world
public class World{
  //List of chunks that make up the world
  private Map<Pos,Chunk> chunkMap;
  private List<Chunk> chunkList;
  
  //Brush for painting blocks into the world
  private Brushable brush;
  private Pos brushPos; //Last position where brush was painted
  //Empty block object returned for unpopulated positions
  private Empty empty;
  private Pos interactionPos; //Position of the input peripheral being interacted with

  //List of signals currently propagating
  private List<Signal> signalList;
  //List of blocks that get ticked by the clock
  private List<TickableBlock> tickableBlockList;
  //Controls clock
  private boolean clockState;
  private double clockDelay;
  private double maximumClockDelay;
  private boolean isPaused;

  //Markers for selecting parts of the world
  private Marker marker1;
  private Marker marker2;
  //Clipboard containing copied sections
  private Clipboard clipboard;
  
  //List of blocks which are used for saving, loading
  private List<Block> saveCodeBlockList;
  //Save code command that marks a row position entry
  public static int saveCodePosCommand = 100;
  
  //User changes
  private boolean userHasChangedBlock;
  private List<String> changeHistory;
  private int changeHistoryIndex;
  private int savedChangeHistoryIndex; //Change history entry which is saved in the file

  //If file is attached to the world
  private File file;
  //Track whether user has made changes since saving
  private boolean saveHasBeenChanged;
  private List<SaveChangeSubscriber> saveChangeSubscriberList;
  
  //Constructor
  public World(){
    chunkMap = new HashMap<Pos,Chunk>();
    chunkList = new ArrayList<Chunk>();
    brush = new Wire(0);
    brushPos = null;
    empty = new Empty();
    interactionPos = null;
    signalList = new ArrayList<Signal>();
    tickableBlockList = new ArrayList<TickableBlock>();
    clockState = false;
    clockDelay = 0;
    maximumClockDelay = 8;
    isPaused = false;
    marker1 = null;
    marker2 = null;
    clipboard = new Clipboard();
    saveCodeBlockList = new ArrayList<Block>();
    //Add default blocks for save codes
    saveCodeBlockList.add(new Empty()); //</0>
    saveCodeBlockList.add(new Wire(0)); //</1>
    saveCodeBlockList.add(new BufferLogicInput()); //</2>
    saveCodeBlockList.add(new InvertLogicInput()); //</3>
    saveCodeBlockList.add(new SetLogicInput()); //</4>
    saveCodeBlockList.add(new ResetLogicInput()); //</5>
    saveCodeBlockList.add(new WriteLogicInput()); //</6>
    saveCodeBlockList.add(new ToggleLogicInput()); //</7>
    saveCodeBlockList.add(new BufferLogicOutput()); //</8>
    saveCodeBlockList.add(new InvertLogicOutput()); //</9>
    saveCodeBlockList.add(new CarryLogicOutput()); //</10>
    saveCodeBlockList.add(new OrLogicModule()); //</11>
    saveCodeBlockList.add(new AndLogicModule()); //</12>
    saveCodeBlockList.add(new XorLogicModule()); //</13>
    saveCodeBlockList.add(new FlipFlopLogicModule()); //</14>
    saveCodeBlockList.add(new AdditionLogicModule()); //</15>
    saveCodeBlockList.add(new ExtensionLogicModule()); //</16>
    //Add default peripherals for save codes
    saveCodeBlockList.add(new SwitchInputPeripheral()); //</17>
    saveCodeBlockList.add(new ButtonInputPeripheral()); //</18>
    saveCodeBlockList.add(new ClockInputPeripheral()); //</19>
    saveCodeBlockList.add(new ExtensionInputPeripheral()); //</20>
    saveCodeBlockList.add(new LightOutputPeripheral()); //</21>
    saveCodeBlockList.add(new ExtensionOutputPeripheral()); //</22>
    
    changeHistory = new ArrayList<String>();
    changeHistoryIndex = -1;
    savedChangeHistoryIndex = -1;

    file = null;
    saveHasBeenChanged = false;
    saveChangeSubscriberList = new ArrayList<SaveChangeSubscriber>();

    //Store the empty world as the first entry of the change history
    clearMapAndFileAssociation();
    setSaveHasBeenChanged(false);
  }

  //Clears chunks, etc.
  public void clearMap(){
    chunkMap = new HashMap<Pos,Chunk>();
    chunkList = new ArrayList<Chunk>();
    signalList = new ArrayList<Signal>();
    tickableBlockList = new ArrayList<TickableBlock>();
    marker1 = null;
    marker2 = null;
  }
  //clearMap without keeping file reference to file
  public void clearMapAndFileAssociation(){
    // Unlike opening a file, this keeps the change history, so the cleared world becomes a new
    // entry that undo can step back from.
    clearMap();
    file = null;
    userHasChangedBlock = true;
    handleUserChanges();
  }

  //Clears change history
  public void clearChangeHistory(){
    changeHistory = new ArrayList<String>();
    changeHistoryIndex = -1;
  }

  //Returns position of chunk which stores the inputed position
  private Pos convertPosToChunkPos(Pos pos){
    // Math.floor on the double quotient rounds negative coordinates down to the chunk that holds
    // them, where integer division would round toward zero. With a size of 16, x = -1 gives -16,
    // while -1/16*16 would give 0.
    return new Pos((int)(Math.floor(1.0*pos.getX()/Chunk.size)*Chunk.size),
                   (int)(Math.floor(1.0*pos.getY()/Chunk.size)*Chunk.size));
  }
  //Adds a new chunk to world
  public void addChunk(Chunk chunk){
    chunkMap.put(chunk.getPos(), chunk);
    chunkList.add(chunk);
  }
  //Returns the block at the specified position
  public Block getBlock(Pos pos){
    // Reading creates an empty chunk when none exists, so lookups alone grow chunkList.
    // getSaveCode skips such chunks through isEmpty.
    Pos tempPos = convertPosToChunkPos(pos);
    Chunk tempChunk;
    if(!chunkMap.containsKey(tempPos)){
      tempChunk = new Chunk(tempPos);
      addChunk(tempChunk);
    }
    else{
      tempChunk = chunkMap.get(tempPos);
    }
    Block output = tempChunk.getBlock(pos);
    if(output == null){
      return empty; //Unpopulated parts of the world will be empty
    }
    else{
      return output;
    }
  }
  //Sets the block at the specified position
  public void setBlock(Pos pos, Block block){
    //Get previous block
    Block tempBlock = getBlock(pos);
    //Stores block passed into method
    Block tempBlock2 = block;
    //If block is empty, set to null
    if(block instanceof Empty && block != null){
      block = null;
    }
    
    //Get chunk which will receive block, create new chunk if needed
    Pos tempPos = convertPosToChunkPos(pos);
    Chunk tempChunk;
    if(!chunkMap.containsKey(tempPos)){
      tempChunk = new Chunk(tempPos);
      addChunk(tempChunk);
    }
    else{
      tempChunk = chunkMap.get(tempPos);
    }
    //Clear block at its position
    tempChunk.setBlock(pos, null);
    //Tell removed block to do it's event for removal
    tempBlock.removeEvent(this, pos);
    //Set block
    tempChunk.setBlock(pos, block);
    //Tell received block to do it's event for adding
    tempBlock2.addEvent(this, pos);
  }

  //Returns the position where the brush was last painted to
  public Pos getBrushPos(){
    return brushPos;
  }
  //Sets the brush position
  public void setBrushPos(Pos pos){
    brushPos = pos;
  }
  //Returns the brushable that the user currently has selected
  public Brushable getBrush(){
    return brush;
  }
  //Set the brush
  public void setBrush(Brushable inputBrush){
    brush = inputBrush;
  }
  //Paints the brush to current brush position
  public void paintBrush(){
    if(brush.addToWorld(this, brushPos)){
      userHasChangedBlock = true;
    }
  }
  //Paint brush from last brush position to specified position
  public void paintFromLastBrushPos(Pos pos){
    //Draw in x direction
    while(brushPos.getX() < pos.getX()){
      paintBrush();
      brushPos.setX(brushPos.getX()+1);
    }
    while(brushPos.getX() > pos.getX()){
      paintBrush();
      brushPos.setX(brushPos.getX()-1);
    }
    //Draw in y direction
    while(brushPos.getY() < pos.getY()){
      paintBrush();
      brushPos.setY(brushPos.getY()+1);
    }
    while(brushPos.getY() > pos.getY()){
      paintBrush();
      brushPos.setY(brushPos.getY()-1);
    }
    //Draw at specified position itself
    paintBrush();
  }
  
  //Returns position for neighbor on specified side
  public static Pos getPosOnSide(Pos pos, int side){
    // Side 0 is y-1, 1 is x+1, 2 is y+1, 3 is x-1. Any other value returns an unchanged copy.
    Pos output = pos.copy();
    if(side == 0){
      output.setY(output.getY()-1);
    }
    if(side == 1){
      output.setX(output.getX()+1);
    }
    if(side == 2){
      output.setY(output.getY()+1);
    }
    if(side == 3){
      output.setX(output.getX()-1);
    }
    return output;
  }
  //Updates wire to be conneted on correct sides
  //Returns true if wire direction was changed
  public boolean updateWireConnections(Pos pos){
    Block tempBlock = getBlock(pos);
    if(!(tempBlock instanceof Wire)){
      return false;
    }
    Wire tempWire = (Wire)tempBlock;
    int tempDirection1 = tempWire.getDirection();
    int tempSide;
    //Set wire to be connected on sides which have a connectable
    for(tempSide=0;tempSide<=3;tempSide++){
      Block tempBlock2 = getBlock(getPosOnSide(pos,tempSide));
      if(tempBlock2.isWireConnectable()){
        tempWire.connectOnSide(tempSide);
      }
    }
    //Disconnect wire sides that don't have connectables
    for(tempSide=0;tempSide<=3;tempSide++){
      Block tempBlock2 = getBlock(getPosOnSide(pos,tempSide));
      if(!tempBlock2.isWireConnectable()){
        tempWire.disconnectOnSide(tempSide);
      } 
    }

    int tempDirection2 = tempWire.getDirection();
    // Comparing the direction before and after tells callers whether the wire's shape changed.
    if(tempDirection1 != tempDirection2){
      return true;
    }
    return false;
  }
  
  //Perform interaction event at specified position
  public void interact(Pos pos){
    //Get block at position
    Block tempBlock = getBlock(pos);
    //Interact with it, if it's an input peripheral
    if(tempBlock != null){
      if(tempBlock instanceof InputPeripheral){
        InputPeripheral tempInputPeripheral = (InputPeripheral)tempBlock;
        tempInputPeripheral.interact();
        //Store position for stopping interaction
        interactionPos = pos.copy();
      }
    }
  }
  //Perform stopInteraction() on peripheral which is currently being interacted with
  public void stopInteraction(){
    if(interactionPos == null){
      return;
    }
    //Get block
    Block tempBlock = getBlock(interactionPos);
    if(tempBlock != null){
      if(tempBlock instanceof InputPeripheral){
        //Stop interaction
        InputPeripheral tempInputPeripheral = (InputPeripheral)tempBlock;
        tempInputPeripheral.stopInteraction();
      }
    }
  }
  
  //Setup to run logic circuit
  //Propagate module connection updates, starting from a a given pos and updating from there
  public void propagateModuleConnectionUpdates(Pos pos){
    List<Pos> tempPosList = new ArrayList<Pos>();
    tempPosList.add(pos);
    //Continuously update connectables at new positions until no new updates are needed
    while(tempPosList.size() > 0){
      //Add new positions to list
      List<Pos> tempPosList2 = new ArrayList<Pos>();
      for(int index=0;index<tempPosList.size();index++){
        Pos tempPos = tempPosList.get(index);
        Block tempBlock = getBlock(tempPos);
        if(tempBlock instanceof ModuleConnectableBlock){
          ModuleConnectableBlock tempConnectableBlock = (ModuleConnectableBlock)tempBlock;
          if(tempConnectableBlock.updateConnection(this, tempPos)){
            //Add all neighbors position of successful updated connectable
            int tempSide;
            for(tempSide=0;tempSide<=3;tempSide++){
              tempPosList2.add(getPosOnSide(tempPos,tempSide));
            }
          }
        }
      }
      //Retry update on new list
      tempPosList = tempPosList2;
    }
  }
  
  //Add a signal which will be propagated later
  public void addSignal(Signal signal){
    signalList.add(signal);
  }
  //Propagate all signals
  public void propagateSignals(){
    //Continuousely propagate signals until signal list is empty
    int tempCount = 0;
    // Signals added while a wave propagates land in the fresh list and run in the next wave. The
    // 100000 wave cap stops a circuit that keeps producing signals from hanging the caller;
    // signals still queued when the cap is hit stay in signalList for the next call.
    while(signalList.size() > 0 && tempCount < 100000){
      //Hold old signal list
      List<Signal> tempOldSignalList = signalList;
      signalList = new ArrayList<Signal>();
      //Go through signals and propagate them in order
      for(int index=0;index<tempOldSignalList.size();index++){
        Signal tempSignal = tempOldSignalList.get(index);
        Block tempBlock = getBlock(tempSignal.getPos());
        tempBlock.propagateSignal(this, tempSignal);
      }
      tempCount += 1;
    }
  }
  
  //Clock state control
  //Change clock state, then tick all tickableBlocks
  public void advanceClockState(){
    //Flip clock state
    clockState = !clockState;
    //Move to next state for all tickable blocks
    int index;
    for(index=0;index<tickableBlockList.size();index++){
      TickableBlock tempBlock = tickableBlockList.get(index);
      tempBlock.tick(this);
    }
    //Propagate signal updates that were caused by tickables
    propagateSignals();
  }
  //Advance world tick, ticks clock and handles clock timing
  public void tick(){
    long tempStartTime = System.currentTimeMillis();
    //Move to next clock state if it's time, based on clock delay and isPaused
    boolean hasPropagatedSignals = false;
    if(!isPaused){
      clockDelay -= 1;
      // Each tick spends one unit of delay, and the clock flips once per maximumClockDelay units.
      // With a delay of 8 it flips once every 8 ticks; with 0.5 it flips twice per tick.
      while(clockDelay < 0){
        advanceClockState();
        hasPropagatedSignals = true;
        clockDelay += maximumClockDelay;
        //Limit clock speed if clock is lagging (always moving forward by 1 tick)
        long tempEndTime = System.currentTimeMillis();
        // If the flips in this tick take more than 50 ms, the remaining debt is dropped by
        // resetting the delay to 0, so the next tick flips exactly once instead of trying to catch
        // up.
        if(tempEndTime - tempStartTime > 50){
          clockDelay = 0;
          break;
        }
      }
    }
    
    //Clock is paused, or user is making a move
    //Propagate signals to make any feedback updates to the world
    if(!hasPropagatedSignals){
      propagateSignals();
    }
  }
  //Register a TickableBlock into tickableBlockList
  public void registerTickableBlock(TickableBlock block){
    // The contains check keeps a block from being ticked twice per flip.
    if(!tickableBlockList.contains(block)){
      tickableBlockList.add(block);
    }
  }
  //Deregister a tickableBlock from tickableBlockList
  public void deregisterTickableBlock(TickableBlock block){
    if(tickableBlockList.contains(block)){
      tickableBlockList.remove(block);
    }
  }
  //Return current state of clock
  public boolean getClockState(){
    return clockState;
  }
  //Clock control
  //Increase speed of clock
  public void speedUpClock(){
    // The delay stays a power of two, so halving and doubling are exact. From 8 it halves at most
    // to 1/1024, which allows about 1024 flips per tick before the 50 ms limit cuts in.
    if(maximumClockDelay > 0.001){
      maximumClockDelay /= 2;
    }
  }
  //Decrease speed of clock
  public void slowDownClock(){
    // Doubling stops once the delay reaches 32 (8, 16, 32).
    if(maximumClockDelay < 20){
      maximumClockDelay *= 2;
    }
  }
  //Toggle clock pause setting
  public void toggleIsPaused(){
    isPaused = !isPaused;
  }
  //Return if clock is paused
  public boolean getIsPaused(){
    return isPaused;
  }
  
  //Selections
  //Add ands set a marker
  public void addMarker(Marker marker){
    if(marker.getId() == 1){
      marker1 = marker;
    }
    if(marker.getId() == 2){
      marker2 = marker;
    }
  }
  //Get marker with ID which equals which
  public Marker getMarker(int which){
    if(which == 1){
      return marker1;
    }
    if(which == 2){
      return marker2;
    }
    //Marker not found
    return null;
  }
  //Reutrn true if both markers exist
  public boolean hasSelection(){
    if(marker1 != null && marker2 != null){
      return true;
    }
    else{
      return false;
    }
  }

  //Get top left position of marker selection
  public Pos getSelectionTopLeft(){
    // Both markers must be set, so callers check hasSelection first. Markers at (5,2) and (3,7)
    // give top-left (3,2) and bottom-right (5,7).
    Pos tempPos1 = marker1.getPos();
    Pos tempPos2 = marker2.getPos();
    //Setup shared mins and maxs
    int tempPosX;
    if(tempPos1.getX() < tempPos2.getX()){
      tempPosX = tempPos1.getX();
    }
    else{
      tempPosX = tempPos2.getX();
    }
    int tempPosY;
    if(tempPos1.getY() < tempPos2.getY()){
      tempPosY = tempPos1.getY();
    }
    else{
      tempPosY = tempPos2.getY();
    }
    return new Pos(tempPosX, tempPosY);
  }
  //Get bottom right position of marker selection
  public Pos getSelectionBottomRight(){
    Pos tempPos1 = marker1.getPos();
    Pos tempPos2 = marker2.getPos();
    //Setup shared mins and maxs
    int tempPosX;
    if(tempPos1.getX() > tempPos2.getX()){
      tempPosX = tempPos1.getX();
    }
    else{
      tempPosX = tempPos2.getX();
    }
    int tempPosY;
    if(tempPos1.getY() > tempPos2.getY()){
      tempPosY = tempPos1.getY();
    }
    else{
      tempPosY = tempPos2.getY();
    }
    return new Pos(tempPosX, tempPosY);
  }

  //Return reference to current clipboard
  public Clipboard getClipboard(){
    return clipboard;
  }
  //Copy selected world section to clipboard
  public void copySelectionToClipboard(){
    if(!hasSelection()){
      return;
    }
    
    //Get dimensions of selection
    Pos tempPos1 = getSelectionTopLeft();
    Pos tempPos2 = getSelectionBottomRight();
    // Bounds are inclusive, so (3,2) to (5,7) gives width 3 and height 6.
    int tempWidth = tempPos2.getX() - tempPos1.getX() + 1;
    int tempHeight = tempPos2.getY() - tempPos1.getY() + 1;
    //Set clipboard dimensions
    clipboard.setDimensions(tempWidth, tempHeight);
    //Set marker 1 offset
    Pos tempOffset = marker1.getPos().copy();
    tempOffset.subtract(tempPos1);
    clipboard.setMarker1Offset(tempOffset);
    
    //Copy each block to clipboard
    Pos tempPos;
    tempPos = new Pos(0, 0);
    tempOffset = new Pos(0, 0);
    // Row-major scan from offset (0,0) to (width-1,height-1). tempOffset is both the loop counter
    // and the clipboard position.
    while(tempOffset.getY() < tempHeight){
      //Get position in world
      tempPos = tempPos1.copy();
      tempPos.add(tempOffset);
      //Copy to offset position in clipboard
      Block tempBlock = getBlock(tempPos).copy();
      clipboard.setBlock(tempOffset, tempBlock);
      
      //Move to next offset, if it's valid
      tempOffset.setX(tempOffset.getX()+1);
      if(tempOffset.getX() >= tempWidth){
        //Move to next row
        tempOffset.setX(0);
        tempOffset.setY(tempOffset.getY()+1);
      }
    }
  }
  //Copy selected world section to clipboard and clear it
  public void cutSelectionToClipboard(){
    if(!hasSelection()){
      return;
    }
    
    //Get dimensions of selection
    Pos tempPos1 = getSelectionTopLeft();
    Pos tempPos2 = getSelectionBottomRight();
    int tempWidth = tempPos2.getX() - tempPos1.getX() + 1;
    int tempHeight = tempPos2.getY() - tempPos1.getY() + 1;
    //Set clipboard dimensions
    clipboard.setDimensions(tempWidth, tempHeight);
    //Set marker 1 offset
    Pos tempOffset = marker1.getPos().copy();
    tempOffset.subtract(tempPos1);
    clipboard.setMarker1Offset(tempOffset);
    
    //Copy each block to clipboard
    Pos tempPos;
    tempPos = new Pos(0, 0);
    tempOffset = new Pos(0, 0);
    while(tempOffset.getY() < tempHeight){
      //Get position in world
      tempPos = tempPos1.copy();
      tempPos.add(tempOffset);
      //Copy to clipboard offset
      Block tempBlock = getBlock(tempPos).copy();
      setBlock(tempPos, empty);
      clipboard.setBlock(tempOffset, tempBlock);
      
      //Move to next offset, if it's valid
      tempOffset.setX(tempOffset.getX()+1);
      if(tempOffset.getX() >= tempWidth){
        //Move to next row
        tempOffset.setX(0);
        tempOffset.setY(tempOffset.getY()+1);
      }
    }

    //Handle change
    userHasChangedBlock = true;
    handleUserChanges();
  }
  //Paste clipboard to selection
  public void pasteClipboard(){
    if(marker1 == null){
      return;
    }
    
    //Copy each block from clipboard to world
    Pos tempPos;
    tempPos = new Pos(0, 0);
    Pos tempOffset = new Pos(0, 0);
    while(tempOffset.getY() < clipboard.getHeight()){
      //Get block
      Block tempBlock = clipboard.getBlock(tempOffset).copy();
      //Paste to world if non empty
      if(!(tempBlock instanceof Empty)){
        // The clipboard's top-left lands at marker 1 minus the stored offset. Marker 1 at (10,10)
        // with offset (2,0) gives top-left (8,10).
        tempPos = marker1.getPos().copy();
        tempPos.subtract(clipboard.getMarker1Offset());
        tempPos.add(tempOffset);
        setBlock(tempPos, tempBlock);
      }
      
      //Move to next offset, if it's valid
      tempOffset.setX(tempOffset.getX()+1);
      if(tempOffset.getX() >= clipboard.getWidth()){
        //Move to next row
        tempOffset.setX(0);
        tempOffset.setY(tempOffset.getY()+1);
      }
    }

    //Handle change
    userHasChangedBlock = true;
    handleUserChanges();
  }
  //Rotate cliboard clockwise 90 degrees
  public void rotateClipboardClockwise(){
    clipboard.rotateClockwise();
  }
  //Mirror clipboard horizontally
  public void mirrorClipboardHorizontally(){
    clipboard.mirrorHorizontally();
  }
  //Fill selection with current brush
  public void fillSelection(){
    if(!hasSelection()){
      return;
    }
    
    //Get dimensions of selection
    Pos tempPos1 = getSelectionTopLeft();
    Pos tempPos2 = getSelectionBottomRight();
    int tempWidth = tempPos2.getX() - tempPos1.getX() + 1;
    int tempHeight = tempPos2.getY() - tempPos1.getY() + 1;
    
    //Paint brush at each position of the selection
    Pos tempPos;
    tempPos = new Pos(0, 0);
    Pos tempOffset = new Pos(0, 0);
    while(tempOffset.getY() < tempHeight){
      //Get block position
      tempPos = tempPos1.copy();
      tempPos.add(tempOffset);
      //Paint brush to world
      brush.addToWorld(this, tempPos);
      
      //Move to next offset, if it's valid
      tempOffset.setX(tempOffset.getX()+1);
      if(tempOffset.getX() >= tempWidth){
        //Move to next row
        tempOffset.setX(0);
        tempOffset.setY(tempOffset.getY()+1);
      }
    }

    //Handle change
    userHasChangedBlock = true;
    handleUserChanges();
  }
  
  //Save system
  //Returns current world save code
  public String getSaveCode(){
    List<String> tempEntryList = new ArrayList<String>();
    int index;
    for(index=0;index<chunkList.size();index++){
      Chunk tempChunk = chunkList.get(index);
      addChunkSaveCodeToList(tempChunk, tempEntryList);
    }
    return String.join(";", tempEntryList);
  }
  //Add chunk to entry list
  public void addChunkSaveCodeToList(Chunk chunk, List<String> list){
    int xCounter;
    int yCounter;
    Pos tempPos = new Pos(0,0);
    
    //If chunk is empty, skip it
    if(chunk.isEmpty()){
      return;
    }
    
    Pos tempOffset = new Pos(0,0);
    int tempEmptyCount = 0;
    // Rows are written left to right, and a run of empty or null cells becomes one "0,count"
    // entry. Cells empty, empty, wire give "0,2" followed by the wire's entry.
    for(yCounter=0;yCounter<Chunk.size;yCounter++){
      tempOffset.setY(yCounter);
      //Skip this row if it's empty
      boolean isRowEmpty = chunk.rowIsEmpty(yCounter);
      if(isRowEmpty){
        continue;
      }
      
      //Start new row, with a row position entry command
      List<Integer> tempList = new ArrayList<Integer>();
      tempList.add(saveCodePosCommand);
      tempList.add(chunk.getPos().getX());
      tempList.add(chunk.getPos().getY() + tempOffset.getY());
      // Row entry is "100,chunkX,rowY", with rowY as the absolute world y. Row 3 of the chunk at
      // (32,16) writes "100,32,19".
      List<String> tempList2 = convertIntListToStringList(tempList);
      list.add(String.join(",", tempList2));
      // Empty runs never cross rows, because every row starts with its own position entry that
      // resets x on load.
      tempEmptyCount = 0;
      
      //Add block codes for the row one block at a time
      tempOffset.setX(0);
      for(xCounter=0;xCounter<Chunk.size;xCounter++){
        //Get and store block
        tempPos.set(chunk.getPos());
        tempPos.add(tempOffset);
        Block tempBlock = chunk.getBlock(tempPos);
        if(tempBlock == null){
          tempEmptyCount += 1;
        }
        else if(tempBlock instanceof Empty){
          tempEmptyCount += 1;
        }
        else{
          //Write counted empty blocks, if there are any
          if(tempEmptyCount > 0){
            list.add(convertEmptyToSaveCode(tempEmptyCount));
            tempEmptyCount = 0;
          }
          //Convert block and add to save code
          list.add(convertBlockToSaveCode(tempBlock));
        }
        
        //Increment tempOffset
        tempOffset.setX(tempOffset.getX()+1);
      }
      //Write any counted empty blocks
      if(tempEmptyCount > 0){
        // A trailing empty run is still written, though loading only advances x past it.
        list.add(convertEmptyToSaveCode(tempEmptyCount));
        tempEmptyCount = 0;
      }
    }
  }
  //Returns block save code index, based on a blocks type
  public int getBlockSaveCodeIndex(Block block){
    Block tempBlock;
    int index;
    for(index=0;index<saveCodeBlockList.size();index++){
      tempBlock = saveCodeBlockList.get(index);
      // Matches the exact class, so a subclass of a listed type is not found. Returns -1 for a
      // type absent from the list.
      if(block.getClass().equals(tempBlock.getClass())){
        return index;
      }
    }
    //Entry not found
    return -1;
  }
  //Convert list of integers to list of strings (used with String.join)
  public List<String> convertIntListToStringList(List<Integer> list){
    List<String> output = new ArrayList<String>();
    int index;
    for(index=0;index<list.size();index++){
      int tempNumber = list.get(index);
      output.add(Integer.toString(tempNumber));
    }
    return output;
  }
  //Convert list of strings to list of integers (used after String.split)
  public List<Integer> convertStringListToIntList(String[] list){
    List<Integer> output = new ArrayList<Integer>();
    int index;
    for(index=0;index<list.length;index++){
      String tempText = list[index];
      output.add(Integer.parseInt(tempText));
    }
    return output;
  }
  //Converts block to save code
  public String convertBlockToSaveCode(Block block){
    int tempBlockIndex = getBlockSaveCodeIndex(block);
    List<Integer> tempList = new ArrayList<Integer>();
    tempList.add(tempBlockIndex);
    //Add blocks save data to list using save data interface function
    block.addSaveDataToList(tempList);
    List<String> tempList2 = convertIntListToStringList(tempList);
    return String.join(",", tempList2);
  }
  //Converts amount of empty blocks to save code
  public String convertEmptyToSaveCode(int amount){
    //Generate a code as if it were a block
    int tempBlockIndex = getBlockSaveCodeIndex(empty);
    List<Integer> tempList = new ArrayList<Integer>();
    tempList.add(tempBlockIndex);
    tempList.add(amount);
    List<String> tempList2 = convertIntListToStringList(tempList);
    return String.join(",", tempList2);
  }
  //Fill world with data from inputed save code
  public void setSaveCode(String code){
    //Remove all chunks
    clearMap();

    // clearMap has already run, so an empty code leaves an empty world rather than the previous
    // contents.
    if(code.length() < 1){
      return;
    }
    
    //Split code into entries by splitting on semicolons
    String[] tempEntryList = code.split(";");
    int index;
    //Keep tract of positions while reading entries
    Pos tempPos = new Pos(0,0);
    //Read each block from each ;
    for(index=0;index<tempEntryList.length;index++){
      String tempEntry = tempEntryList[index];
      //Convert code to integer list
      List<Integer> tempList = convertStringListToIntList(tempEntry.split(","));
      int tempCommand = tempList.get(0); //First entry is the command or block index
      //Handle save code position commands
      if(tempCommand == World.saveCodePosCommand){
        tempPos.setX(tempList.get(1));
        tempPos.setY(tempList.get(2));
      }
      //Handle blocks
      else{
        // The same template instance from saveCodeBlockList is filled and passed to addToWorld for
        // every entry of its type. An index outside the list throws IndexOutOfBoundsException.
        Block tempBlock = saveCodeBlockList.get(tempCommand);
        //Add to empty, if block is empty
        if(tempBlock instanceof Empty){
          // An empty run only moves x forward by its count, and nothing is placed.
          tempPos.setX(tempPos.getX() + tempList.get(1));
        }
        //Add to block
        else{
          //Input stringable save data into block using save data interface function
          tempBlock.setSaveDataFromList(tempList, 1); //Start at sub index 1, because sub index 0 is saveCode index
          //Add into world
          tempBlock.addToWorld(this, tempPos);
          //Increment next tempPos
          tempPos.setX(tempPos.getX() + 1);
        }
      }
    }
  }

  //User changes
  //Sets userHasChangedBlock
  public void setUserHasChangedBlock(boolean value){
    userHasChangedBlock = value;
  }
  //Handler user changes, by seeing userHasChangedBlock
  public void handleUserChanges(){
    if(userHasChangedBlock){
      // A new change discards every redo entry after the current index.
      while(changeHistoryIndex < changeHistory.size() - 1){
        //Keep cutting off last part of array list.
        changeHistory.remove(changeHistory.size() - 1);
      }
      //Saved entry is cut off
      if(savedChangeHistoryIndex > changeHistoryIndex){
        savedChangeHistoryIndex = -1;
      }
      changeHistory.add(getSaveCode());
      changeHistoryIndex += 1;
      //Keep history at 30 entries or fewer
      while(changeHistory.size() > 30){
        changeHistory.remove(0);
        changeHistoryIndex -= 1;
        savedChangeHistoryIndex -= 1;
      }

      userHasChangedBlock = false;
      setSaveHasBeenChanged(true);
    }
  }
  //Undo user change
  public void undoUserChange(){
    // Index 0 is the oldest snapshot kept, so undo stops there.
    if(changeHistoryIndex > 0){
      changeHistoryIndex -= 1;
      String tempSaveCode = changeHistory.get(changeHistoryIndex);
      setSaveCode(tempSaveCode);
      //Save has been changed unless index at saved entry
      setSaveHasBeenChanged(changeHistoryIndex != savedChangeHistoryIndex);
    }
  }
  //Redo user change
  public void redoUserChange(){
    if(changeHistoryIndex < changeHistory.size() - 1){
      changeHistoryIndex += 1;
      String tempSaveCode = changeHistory.get(changeHistoryIndex);
      setSaveCode(tempSaveCode);
      setSaveHasBeenChanged(true);
    }
  }
  
  //File system
  //Return file reference
  public File getFile(){
    return file;
  }
  //Set file
  public void setFile(File inputFile){
    file = inputFile;
  }
  //Save current world to file
  public void saveToFile(){
    try{
      String tempSaveCode = getSaveCode();
      // Open decodes with the same UTF-8 encoding.
      byte[] tempData = tempSaveCode.getBytes("UTF-8");
      //Save to file
      FileOutputStream tempStream = new FileOutputStream(file);
      try{
        tempStream.write(tempData);
      }
      finally{
        tempStream.close();
      }
      // Reached only after a successful write, so a failed save leaves the world marked as changed
      // and the saved index unchanged.
      setSaveHasBeenChanged(false);
    }
    catch(FileNotFoundException ex){
      System.out.println("Unable to find file.");
    }
    catch(IOException ex){
      System.out.println("Error while reading file.");
    }
  }
  //Open from file
  public void openFromFile(){
    try{
      //Read file
      FileInputStream tempStream = new FileInputStream(file);
      byte[] tempData = new byte[(int)file.length()];
      try{
        tempStream.read(tempData);
      }
      finally{
        tempStream.close();
      }
      String tempSaveCode = new String(tempData, "UTF-8");
      // History is cleared only after the read succeeds, so a failed open keeps the current world
      // and its history.
      clearChangeHistory();
      setSaveCode(tempSaveCode);
    }
    catch(FileNotFoundException ex){
      System.out.println("Unable to find file.");
      //Keep the world, but attach no file to it
      file = null;
      return;
    }
    catch(IOException ex){
      System.out.println("Error while reading file.");
      file = null;
      return;
    }
    //Store this change in change history
    userHasChangedBlock = true;
    handleUserChanges();
    //Because loading from a file
    setSaveHasBeenChanged(false);
  }
  //Sets saveHasBeenChanged, then calls subscriber events
  public void setSaveHasBeenChanged(boolean value){
    saveHasBeenChanged = value;
    //World is now the saved one
    if(!value){
      savedChangeHistoryIndex = changeHistoryIndex;
    }
    //Call change save events of all subscribers
    int index;
    // Subscribers are notified on every call, even when the value did not change.
    for(index=0;index<saveChangeSubscriberList.size();index++){
      SaveChangeSubscriber tempSubscriber = saveChangeSubscriberList.get(index);
      tempSubscriber.saveChangeEvent();
    }
  }
  //Return saveHasBeenChanged
  public boolean getSaveHasBeenChanged(){
    return saveHasBeenChanged;
  }
  //Add a new subscriber to to saveChangeSubscriberList
  public void addSaveChangeSubscriber(SaveChangeSubscriber subscriber){
    saveChangeSubscriberList.add(subscriber);
  }
}
