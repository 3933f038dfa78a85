/*
 * Swing component that renders the pitch from three 902x460 off-screen images: boardBuffer holds
 * the background plus team names, screenBuffer is where each frame is composed, and trippleBuffer
 * is what paintComponent copies to the screen. A frame is built by clear, which copies the
 * background into screenBuffer, then drawPlayer, drawBall and drawBlock calls, then flip, which
 * copies the finished frame across and asks for a repaint, so painting only sees frames that flip
 * has published. Squares are 30 pixels; mouse motion is turned into square coordinates and
 * reported to the replay.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.net.URL;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.LineBorder;

public class Board extends JComponent implements ImageObserver, MouseMotionListener
{
  //vars for images and drawing;
  private Image board;
  /**
   * Marker drawn by drawBlock on a 15-pixel grid; null if the resource is missing.
   */
  private Image smallBlock;
  private BufferedImage boardBuffer;
  private BufferedImage screenBuffer;
  /**
   * Last published frame; the only buffer painted.
   */
  private BufferedImage trippleBuffer;

  //vars for position of block icon
  private int blockX;
  /**
   * Block marker position in 15-pixel units; 0,0 means no block is drawn.
   */
  private int blockY;

  //misc vars
  Player activePlayer;
  /**
   * Font for the labels on the player tokens built by generateCircle.
   */
  Font font;

  //redTeam and blueTeam names
  String redTeam;
  /**
   * Null names fall back to "Red" and "Blue" in the getters.
   */
  String blueTeam;

  //Reference to global controller
  JBBReplay replay;

  //Preferred Size
  Dimension preferredSize;

  /**
   * board is the resource name of the pitch image, resolved from the classpath root.
   */
  public Board(JBBReplay replay,String board)
  {
    this.replay = replay;
    
    this.board = null;
    smallBlock = null;
    try {
      URL url = getClass().getResource("/"+board);
      if(url != null)
        this.board = new ImageIcon(url).getImage();

      url = getClass().getResource("/smBlock.gif");
      if(url != null) 
        this.smallBlock = new ImageIcon(url).getImage();
    } catch(Exception e) {
    }

    // Fixed-size buffers; nothing here resizes them with the component.
    screenBuffer  = new BufferedImage(902,460,BufferedImage.TYPE_INT_RGB);
    trippleBuffer = new BufferedImage(902,460,BufferedImage.TYPE_INT_RGB);
    boardBuffer   = new BufferedImage(902,460,BufferedImage.TYPE_INT_RGB);
    // Background copied once here; clearTeamNames and drawTeamNames rewrite it later.
    boardBuffer.getGraphics().drawImage(this.board,0,0,Color.BLACK,null);

    preferredSize = new Dimension(902,452);
    this.setMinimumSize(preferredSize);

    addMouseMotionListener(this);
    this.setBorder(new LineBorder(Color.BLACK,2));
    
    font = new Font("Arial",Font.BOLD,17);

    // clear then flip so the first paint shows the pitch rather than the new, all-black
    // trippleBuffer.
    clear();
    flip();
  }
  
  public void mouseDragged(MouseEvent e) {
  }
  
  /**
   * Converts pixels to squares: x=95, y=61 gives column 3, row 2; the y-1 matches the one-pixel
   * offset drawPlayer adds to y. Anything outside 30 columns by 16 rows clears the player display
   * instead.
   */
  public void mouseMoved(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    int xDiv = x/30;
    int yDiv = (y-1)/30;
    if((xDiv>=0) && (xDiv < 30) && (yDiv>=0) && (yDiv < 16))
      replay.displayPlayer(xDiv, yDiv);
    else
      replay.clearPlayer();
  }

  public Dimension getPreferredSize(){
    return(preferredSize);
  }

  public void clear()
  {
    screenBuffer.getGraphics().drawImage(boardBuffer,0,0,Color.BLACK,null);
  }
  
  public void clearTeamNames(){
    boardBuffer.getGraphics().drawImage(board,0,0,Color.BLACK,null);
  }

  /**
   * Redraws the bare pitch into boardBuffer first so old names don't pile up, then writes both
   * names upper-cased and half transparent, rotated along the two side edges and centred on y=225.
   * Colour, font, transform and composite are saved and restored around the drawing.
   */
  private void drawTeamNames()
  {
    clearTeamNames();

    Graphics2D  g2d = (Graphics2D)boardBuffer.getGraphics();
    Color color = g2d.getColor();
    Font font = g2d.getFont();
    AffineTransform orientation = g2d.getTransform();
    AlphaComposite composite = (AlphaComposite)g2d.getComposite();
    g2d.setColor(Color.WHITE);
    Rectangle2D bounds;

    int centering;
    
    g2d.setFont(new Font("SansSerif",Font.BOLD,18));

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
    bounds = g2d.getFontMetrics().getStringBounds(this.getRedTeam().toUpperCase(),g2d);
    // Half the text width: a name 100 pixels wide gives 50, so the red name spans rotated u from
    // -275 to -175, i.e. screen y 275 up to 175.
    centering = (int)(bounds.getBounds().getWidth()/2);
    g2d.transform(AffineTransform.getRotateInstance(Math.toRadians(-90)));
    // Under a -90 degree rotation a drawing point (u,v) lands at screen (v,-u), so this text sits
    // at x=82 and reads upward.
    g2d.drawString(this.getRedTeam().toUpperCase(), -225-centering,82);
    // Restoring the saved transform keeps the next rotation from stacking on this one.
    g2d.setTransform(orientation);
    bounds = g2d.getFontMetrics().getStringBounds(this.getBlueTeam().toUpperCase(),g2d);
    centering = (int)(bounds.getBounds().getWidth()/2);
    g2d.transform(AffineTransform.getRotateInstance(Math.toRadians(90)));
    // Under +90 degrees (u,v) lands at (-v,u): x=818, reading downward, same centre line.
    g2d.drawString(this.getBlueTeam().toUpperCase(), 225-centering,-818);
    g2d.setTransform(orientation);
    
    g2d.setComposite(composite);
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);

    g2d.setColor(color);
    g2d.setFont(font);
  }

  /**
   * Both setters rebuild the background, but the new name only shows after the next clear and
   * flip.
   */
  public void setRedTeam(String redTeamName){
    this.redTeam = redTeamName;
    drawTeamNames();
  }

  public void setBlueTeam(String blueTeamName){
    this.blueTeam = blueTeamName;
    drawTeamNames();
  }

  public String getRedTeam(){
    if(redTeam==null) return("Red");
    return(redTeam);
  }

  public String getBlueTeam(){
    if(blueTeam==null) return("Blue");
    return(blueTeam);
  }

  
  /**
   * Stores px+x and py+y; drawBlock multiplies by 15, so px=4 with x=1 puts the marker's left edge
   * at 5*15+9=84.
   */
  public void setBlock(int px,int py,int x ,int y)
  {
    blockX = px+x;
    blockY = py+y;
  }

  public void drawBlock()
  {
    // 0,0 is the no-block value, so a block whose sums are 0,0 is not drawn.
    if((blockX != 0 || blockY != 0))
    {
      Graphics g = screenBuffer.getGraphics();
      ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      g.drawImage(smallBlock,(blockX*15)+9,(blockY*15)+10,null);
      ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
    }
  }

  public void clearBlock()
  {
    blockX = 0;
    blockY = 0;
  }

  /**
   * Draws a 10-pixel black disc with a 6-pixel yellow centre in the ball's square; for square 2,3
   * the outer disc starts at 70,101.
   */
  public void drawBall(Ball ball)
  {
    Graphics g = screenBuffer.getGraphics();
    int bx = ball.getX();
    int by = ball.getY();
    int x = bx*30;
    int y = by*30;
    ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    g.setColor(Color.BLACK);
    g.fillOval(x+10,y+11,10,10);
    g.setColor(Color.YELLOW);
    g.fillOval(x+12,y+13,6,6);
    ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
  }

 /**
  * Builds a 30x30 transparent token: a 26-pixel disc in the background colour with the label
  * centred in the text colour over a black copy one pixel down and right. Null, empty or "null"
  * labels become "L".
  */
 private Image generateCircle(Color background,Color text, String gfx)
  {
    if(gfx == null || gfx.length()==0 || gfx.equals("null")) gfx="L"; 
    Image out = new BufferedImage(30,30,BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = (Graphics2D)out.getGraphics();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setColor(background);
    g2d.fillOval(2,2,26,26);

    FontRenderContext  frc = g2d.getFontRenderContext();
    TextLayout  layout = new TextLayout(gfx,font,frc);
    Rectangle2D bounds = layout.getBounds();

    int width = (int)bounds.getWidth();
    int height = (int)bounds.getHeight();
    int x = (int)bounds.getX();
    int y = (int)bounds.getY();

    g2d.setFont(font);

    int offset = 0;
    // offset is -2 for labels like "12", -3 for "1" alone, and 0 otherwise.
    if(gfx.startsWith("1")) offset = -2;
    if(gfx.equals("1")) offset -=1;
    
    g2d.setColor(Color.BLACK);
    // Baseline is 30-((30-h)/2): a label 12 pixels high gives 30-9=21; x starts from the glyph
    // bounds so the text is centred on 15.
    layout.draw(g2d,x+15-(width/2)+1+offset,30-((30-height)/2)+1);
    g2d.setColor(text);
    layout.draw(g2d,x+15-(width/2)+offset,30-((30-height)/2));

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);

    return(out);
  }

  /**
   * Rebuilds both tokens from the current label and colour; getPlayerImage keeps using built
   * tokens, so this must run after either changes.
   */
  public void updatePlayerIcon(Player player)
  {
    String gfx = player.label;
    player.image = generateCircle(Color.LIGHT_GRAY,player.colour,gfx);
    player.movedImage = generateCircle(Color.GRAY,player.colour,gfx);
  }

  /**
   * Builds the tokens on first use only; a non-null token is reused as it is.
   */
  private Image getPlayerImage(Player player)
  {
    Image out;
    if(player.hasMoved)
      out = player.movedImage;
    else
      out = player.image;

    if(out!= null)
        return(out);
    else {
      updatePlayerIcon(player);
      if(player.hasMoved)
        out = player.movedImage;
      else
        out = player.image;
    }

    return(out);
  }

   /**
    * Draws into screenBuffer the move trail (active player only), a 30-pixel ring (yellow when
    * active, black otherwise), the token, then the status crosses.
    */
   public void drawPlayer(Player player)
  {
    if(player == null) return;
    Graphics ogc = screenBuffer.getGraphics();
    ogc.setFont(font);
    Graphics2D gc = (Graphics2D)ogc;

    boolean active = false;
    if(activePlayer == player) active=true;

    int status = player.status;

    int x = player.x*30;
    // The +1 here is the offset mouseMoved undoes with y-1.
    int y = (player.y*30)+1;

    gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

    if(active){
      // Each Point is a square, marked by a 6-pixel red dot on an 8-pixel black one.
      Iterator it = player.getMoveIterator();
      while(it.hasNext())
      {
        Point p = (Point)it.next();
        gc.setColor(Color.BLACK);
        gc.fillOval((p.x*30)+10,(p.y*30)+11,8,8);
        gc.setColor(Color.RED);
        gc.fillOval((p.x*30)+11,(p.y*30)+12,6,6);
      }
    }

    if(active){
      gc.setColor(Color.YELLOW);
    }else{
      gc.setColor(Color.BLACK);
    }
    // The token's disc covers 2 to 28, so this full disc shows as a 2-pixel ring around it.
    gc.fillOval(x,y,30,30);

    Image playerImg = getPlayerImage(player);
    gc.drawImage(playerImg,x,y,null);

    // status 2 draws both diagonals, status 1 only one
    switch(status)
    {
      case 2:
        gc.drawLine(x+24,y+5,x+5,y+24);
        gc.drawLine(x+25,y+5,x+5,y+25);
        gc.drawLine(x+25,y+6,x+6,y+25);
      // Case 2 falls through into here; the lines use the ring colour still set on gc, so crosses
      // are yellow on the active player and black otherwise, and other status values draw nothing.
      case 1:
        gc.drawLine(x+6,y+5,x+25,y+24);
        gc.drawLine(x+5,y+5,x+25,y+25);
        gc.drawLine(x+5,y+6,x+24,y+25);
    }
    gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
  }


  /**
   * Nothing drawn since the last clear appears on screen until this copy runs.
   */
  public void flip()
  {
    trippleBuffer.getGraphics().drawImage(screenBuffer,0,0,Color.BLACK,this);
    repaint();
  }

  /**
   * Repaints once an observed image has fully loaded or aborted; returning false stops further
   * updates for it.
   */
  public boolean imageUpdate(Image img,int infoflags,int x,int y,int width,int height)
  {
    if((infoflags & (ImageObserver.ALLBITS | ImageObserver.ABORT)) != 0){
      repaint();
      return(false);
    }
    return(true);
  }

  /**
   * Paints only the published frame, not the buffer being composed.
   */
  public void paintComponent(Graphics g2d)
  {
    if(trippleBuffer != null)
      g2d.drawImage(trippleBuffer,0,0,Color.BLACK,null);
  }
}
