import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 *  This class implements a simple score panel that shows
 *  scores for both teams in large bold font.
 */
public class DisplayPanel extends JPanel {

    // red coach turn
    JLabel redTurn;

    // blue coach turn
    JLabel blueTurn;

    // half number
    JLabel half;

    // red coach score
    JLabel redScore;

    // blue coach score
    JLabel blueScore;

    // red team race
    JLabel redRace;

    // blue team race
    JLabel blueRace;

    /**
     * Construct a display board with all labels preset to
     * font=Arial and bold, size=20.</p>
     */

    public DisplayPanel () {

        // One shared font keeps every label the same size and weight.
        Font font = new Font("Arial",Font.BOLD,20);

        // initialize all labels
        // turn labels lean towards the centre, the rest are center-aligned
        redTurn = new JLabel("T0", SwingConstants.RIGHT);
        // The turn labels lean toward the centre column so each team's turn sits next to its
        // score.
        blueTurn = new JLabel("T0", SwingConstants.LEFT);
        redScore = new JLabel("0", SwingConstants.CENTER);
        blueScore = new JLabel("0", SwingConstants.CENTER);
        // Race labels start empty until setRedRace or setBlueRace is called.
        redRace = new JLabel("", SwingConstants.CENTER);
        blueRace = new JLabel("", SwingConstants.CENTER);
        half = new JLabel("1st half", SwingConstants.CENTER);

        // set font to a readable size
        redTurn.setFont(font);
        blueTurn.setFont(font);
        redScore.setFont(font);
        blueScore.setFont(font);
        redRace.setFont(font);
        blueRace.setFont(font);
        half.setFont(font);

        // set colour of corresponding features
        redTurn.setForeground(Color.RED);
        blueTurn.setForeground(Color.BLUE);
        redScore.setForeground(Color.RED);
        blueScore.setForeground(Color.BLUE);
        redRace.setForeground(Color.RED);
        blueRace.setForeground(Color.BLUE);

        // set layout manager
        this.setLayout(new GridLayout(1,7));

        // add all lables to this panel
        this.add(redRace);
        // Red fields run outward-in on the left, the half label sits in the middle, and blue
        // fields mirror them on the right.
        this.add(redTurn);
        this.add(redScore);
        this.add(half);
        this.add(blueScore);
        this.add(blueTurn);
        this.add(blueRace);
    }

    /**
     * Set red team race name to given string.</p>
     */

    public void setRedRace(String race) {
        redRace.setText(race);
    }

    /**
     * Set blue team race name to given string.</p>
     */

    public void setBlueRace(String race) {
        blueRace.setText(race);
    }

    /**
     * Set red team score as given number.</p>
     */

    public void setRedScore(int score) {
        redScore.setText(Integer.toString(score));
    }

    /**
     * Set blue team score as given number.</p>
     */

    public void setBlueScore(int score) {
        blueScore.setText(Integer.toString(score));
    }

    /**
     * Set red team turn number as specified.</p>
     */

    public void setRedTurn(int turn) {
        redTurn.setText("T"+Integer.toString(turn));
    }

    /**
     * Set blue team turn number as specified.</p>
     */

    public void setBlueTurn(int turn) {
        blueTurn.setText("T"+Integer.toString(turn));
    }

    /**
     * Set half number as specified.</p>
     */

    public void setHalf(int h) {
        switch (h) {
        case 1:
            half.setText("1st half");
            break;
        case 2:
            half.setText("2nd half");
            break;
        // Any value other than 1 or 2, including 0 and negative numbers, is shown as Overtime.
        default:
            half.setText("Overtime");
            break;
        }
    }
}
