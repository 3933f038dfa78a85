import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class abstracts the players including both teams.</p>
 */

public class Player {
    public int status; // status code of the player
    public int x,y;  // position of the player
    public int number; // player number
    public String name; // player name
    public String position; // player position
    public String label; // label for the player
    private ArrayList moveList; // path of the player for current turn
    public int movement; // movement allowance
    public int strength; // strength
    public int agility;  // agility
    public int armour;   // armour
    public String skills;  // string containing skill names
    public Color colour; // colour of the player (for team)
    public boolean hasBall; // true if this player currently has the ball
    public Image image;  // image for player for current status
    public Image movedImage; // image for moved player
    public boolean hasMoved; // moved or not (used in looking up correct image)

    public Player(Color c, int n) {
        // -1,-1 marks a player not yet placed on the pitch.
        x=-1;
        y=-1;
        colour=c;
        number=n;
        skills="";
        hasMoved=false;
        moveList=new ArrayList();
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public String getName() {
        if (name!=null)
            return name;
        // Players with no name are labelled by team colour and number; any colour other than
        // Color.RED is called Blue.
        return (colour==Color.RED?"Red":"Blue")+" player "+number;
    }
    /**
     * Points collect the path taken this turn until clearMoveList() is called.
     */
    public void appendMove(int toX, int toY) {
        moveList.add(new Point(toX,toY));
    }
    public Iterator getMoveIterator() {
        return moveList.iterator();
    }
    public void clearMoveList() {
        moveList.clear();
    }

}
