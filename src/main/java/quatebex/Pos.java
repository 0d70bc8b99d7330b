/*
 * A mutable integer grid position. add, subtract, set and scale change the object in place, so a
 * caller that must keep a value calls copy first. equals and hashCode compare only the two
 * coordinates, which lets a Pos serve as a map or set key as long as it is not changed while
 * stored.
 */
package quatebex;

public class Pos {
    private int x;
    private int y;

    public Pos(int inputX, int inputY){
        this.x = inputX;
        this.y = inputY;
    }

    public int getX(){
        return this.x;
    }

    public int getY(){
        return this.y;
    }

    public void setX(int inputX){
        this.x = inputX;
    }

    public void setY(int inputY){
        this.y = inputY;
    }

    public void set(Pos pos){
        this.x = pos.getX();
        this.y = pos.getY();
    }

    public Pos copy(){
        return new Pos(this.x, this.y);
    }

    public void add(Pos pos){
        this.x += pos.getX();
        this.y += pos.getY();
    }

    public void subtract(Pos pos){
        this.x -= pos.getX();
        this.y -= pos.getY();
    }

    public void scale(double factor){
        // Math.floor rounds toward negative infinity, unlike a plain int cast: x = -3 with factor
        // 0.5 gives -1.5, which floors to -2 and not -1.
        this.x = (int) Math.floor(this.x * factor);
        this.y = (int) Math.floor(this.y * factor);
    }

    @Override
    public boolean equals(Object other){
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(other instanceof Pos)) return false;
        Pos tempPos = (Pos) other;
        return this.x == tempPos.getX() && this.y == tempPos.getY();
    }

    @Override
    public int hashCode(){
        return 31 * this.x + this.y;
    }
}
