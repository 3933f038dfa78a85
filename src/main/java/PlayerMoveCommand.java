/**
 * This class implements action of moving a player
 * on the field.</p>
 */

public class PlayerMoveCommand extends AbstractCommand {
    JBBReplay replay;
    Player player;
    int x1,y1,x2,y2;
    public PlayerMoveCommand(JBBReplay r, Player p, int x, int y) {
        replay=r;
        player=p;
        // The starting square is captured before the move runs so undo can put the player back.
        x1=p.getX(); y1=p.getY();
        x2=x; y2=y;
        manager.invokeCommand(this);
    }
    public boolean doIt() {
        replay.movePlayer(player,x2,y2);
        return true;
    }
    public boolean undoIt() {
        replay.movePlayer(player,x1,y1);
        return true;
    }

}
