/**
 * Ball position in board squares; while a carrier is set, the carrier's coordinates are returned
 * instead of the stored ones.
 */
public class Ball
{
  private int x=-1;
  private int y=-1;
  
  private int oldX=-1;
  private int oldY=-1;
  
  public Player carrier;
  
  public int getX()
  {
    if(carrier!=null) return(carrier.x);
    return(x);
  }

  public int getY()
  {
    if(carrier!=null) return(carrier.y);
    return(y);
  }

  public int getOldX()
  {
    return(oldX);
  }

  public int getOldY()
  {
    return(oldY);
  }

  /**
   * Sets the old and current positions to the same square.
   */
  public void setPosition(int x,int y){
    oldX = x;
    oldY = y;
    this.x = oldX;
    this.y = oldY;
  }
}
