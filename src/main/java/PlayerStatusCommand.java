/**
 * Command that changes a player's status code and moved flag, remembering the old values at
 * creation so undo can restore both. doIt and undoIt each log the status being entered, but only
 * when the status really changes and its code has a name; codes without a name, such as 3, are
 * applied silently.
 */
public class PlayerStatusCommand extends AbstractCommand {
    JBBReplay replay;
    Player player;
    int oldStatus,newStatus;
    boolean oldHasMoved,newHasMoved;
    /**
     * Maps status codes to log words; codes 3 to 6 and any other unlisted value give null.
     */
    private String getStatusString(int c) {
        switch (c) {
        case 0:
            return "standing";
        case 1:
            return "prone";
        case 2:
            return "stunned";
        case 7:
            return "knocked out";
        case 8:
            return "badly hurt";
        case 9:
            return "seriously injured";
        case 10:
            return "KILLED";
        default:
            return null;
        }
    }

    public PlayerStatusCommand(JBBReplay replay, Player player, int stat, boolean moved) {
        this.replay=replay;
        this.player=player;
        oldStatus=player.status;
        newStatus=stat;
        oldHasMoved=player.hasMoved;
        newHasMoved=moved;
        manager.invokeCommand(this);
    }
    public boolean doIt() {
        String s=getStatusString(newStatus);
        if ((newStatus!=oldStatus)&&(s!=null))
            replay.appendCommandLog(player.getName()+" is "+s);
        replay.setPlayerStatus(player,newStatus,newHasMoved);
        return true;
    }
    public boolean undoIt() {
        String s=getStatusString(oldStatus);
        if ((newStatus!=oldStatus)&&(s!=null))
            replay.appendCommandLog(player.getName()+" is "+s);
        replay.setPlayerStatus(player,oldStatus,oldHasMoved);
        return true;
    }
}
