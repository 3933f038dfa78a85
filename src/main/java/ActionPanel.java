/*
 * Swing panel that shows the current action and the latest die as icons in two 40x40 labels under
 * a titled "Actions" border. Integer codes from the constants pick which preloaded icon a label
 * shows; ActionCommand and BlockCommand name the same codes in their logs. A block die puts an
 * icon in the dice label and clears its text, while a d6 roll clears the icon and shows the number
 * as text, so both kinds of die share one label.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class ActionPanel extends JPanel
{
  /**
   * Block-die faces, used by setBlockDie and for the names BlockCommand logs.
   */
  public static final int DIE_POW      = 1;
  public static final int DIE_PBPOW    = 2;
  public static final int DIE_PUSH     = 3;
  public static final int DIE_BOTH     = 4;
  public static final int DIE_SKULL    = 5;

  /**
   * Action codes 1 to 7; setAction leaves the icon unchanged for 0 or any other value outside this
   * range.
   */
  public static final int ACTION_MOVE     = 1;
  public static final int ACTION_BLOCK    = 2;
  public static final int ACTION_BLITZ    = 3;
  public static final int ACTION_HANDOFF  = 4;
  public static final int ACTION_PASS     = 5;
  public static final int ACTION_FOUL     = 6;
  public static final int ACTION_GFI      = 7;

  private Icon pushIcon;
  private Icon powIcon;
  private Icon pbpowIcon;
  private Icon powskullIcon;
  private Icon skullIcon;

  private Icon moveIcon;
  private Icon blockIcon;
  private Icon blitzIcon;
  private Icon handoffIcon;
  private Icon passIcon;
  private Icon foulIcon;
  private Icon gfiIcon;

  private JLabel actionLabel;
  private JLabel diceLabel;
  
  /**
   * Loads every icon once up front; a missing image leaves its field null, and setting a null icon
   * just shows an empty label.
   */
  public ActionPanel()
  {
    this.setLayout(new FlowLayout());
    pushIcon     = loadIcon("push.gif");
    powIcon      = loadIcon("dFall.gif");
    pbpowIcon    = loadIcon("dDodge.gif");
    powskullIcon = loadIcon("bFall.gif");
    skullIcon    = loadIcon("aFall.gif");

    moveIcon    = loadIcon("move.gif");
    blockIcon   = loadIcon("block.gif");
    blitzIcon   = loadIcon("blitz.gif");
    handoffIcon = loadIcon("handoff.gif");
    passIcon    = loadIcon("pass.gif");
    foulIcon    = loadIcon("foul.gif");
    gfiIcon     = loadIcon("goforit.gif");

    diceLabel = new JLabel();
    actionLabel = new JLabel();
    // Fixed sizes keep each label's space in the FlowLayout even while it has no icon or text.
    actionLabel.setPreferredSize(new Dimension(40,40));
    diceLabel.setPreferredSize(new Dimension(40,40));

    this.add(actionLabel);
    this.add(diceLabel);

    this.setBorder(new TitledBorder(new LineBorder(Color.BLACK),"Actions"));
  }

  /**
   * Looks the name up from the classpath root; returns null when the resource is absent or loading
   * throws, so every icon field may be null.
   */
  private Icon loadIcon(String fileName)
  {
    ImageIcon retval = null;
    try {
      URL url = getClass().getResource("/"+fileName);
      if(url != null)
        retval = new ImageIcon(url);
    } catch(Exception e) {
    }
    return(retval);
  }

  /**
   * Codes without a case, including 0, keep the previous icon; clearAction is the way to blank it.
   */
  public void setAction(int action)
  {
    switch(action){
      case ACTION_MOVE:
        actionLabel.setIcon(moveIcon);
        break;
      case ACTION_BLOCK:
        actionLabel.setIcon(blockIcon);
        break;
      case ACTION_BLITZ:
        actionLabel.setIcon(blitzIcon);
        break;
      case ACTION_HANDOFF:
        actionLabel.setIcon(handoffIcon);
        break;
      case ACTION_PASS:
        actionLabel.setIcon(passIcon);
        break;
      case ACTION_FOUL:
        actionLabel.setIcon(foulIcon);
        break;
      case ACTION_GFI:
        actionLabel.setIcon(gfiIcon);
        break;
    }
  }

  public void clearAction()
  {
    actionLabel.setIcon(null);
  }

  /**
   * Clears any d6 number first so it doesn't sit beside the face; a code without a case keeps
   * whatever icon was already there.
   */
  public void setBlockDie(int die)
  {
    diceLabel.setText(null);
    switch(die){
      case DIE_PUSH:
          diceLabel.setIcon(pushIcon);
          break;
        case DIE_POW:
          diceLabel.setIcon(powIcon);
          break;
      case DIE_PBPOW:
          diceLabel.setIcon(pbpowIcon);
          break;
      case DIE_BOTH:
          diceLabel.setIcon(powskullIcon);
          break;
      case DIE_SKULL:
          diceLabel.setIcon(skullIcon);
          break;
    }
  }

  /**
   * Drops any block-die icon and shows the value as text, e.g. 4 becomes "4".
   */
  public void setD6(int die)
  {
    diceLabel.setIcon(null);
    diceLabel.setText(die+"");
  }

  /**
   * Blanks both icon and text, undoing either setBlockDie or setD6.
   */
  public void clearDie(){
    diceLabel.setIcon(null);
    diceLabel.setText(null);
  }
}
