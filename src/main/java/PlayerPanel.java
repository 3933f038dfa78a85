/*
 * Titled panel that shows one player's number, position and name, movement, strength, agility,
 * armour and skills in a grid of labels. displayPlayer copies the Player's public fields into the
 * labels and ignores a null player, and clearPlayer empties every label. The layout puts the first
 * six labels on one row and skills alone on a second row below them.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 *  This class implements a panel describing the details of
 *  a player.
 */

public class PlayerPanel extends JPanel {
    private JLabel number,name,movement,strength,agility,armour,skills;

    /**
     * construct a PlayerPanel and initialize all labels.
     */

    public PlayerPanel () {
        super();
        number   = new JLabel();
        name     = new JLabel();
        movement = new JLabel();
        strength = new JLabel();
        agility  = new JLabel();
        armour   = new JLabel();
        skills   = new JLabel();

        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gbc.weightx=1;
        gbc.weighty=1;
        gbc.fill=GridBagConstraints.BOTH;
        gbc.insets=new Insets(2,2,2,2);
        gbc.anchor=GridBagConstraints.WEST;
        gbc.gridwidth=1;
        // These reset the weights set just above, so the number label gets no spare space.
        gbc.weightx=0;
        gbc.weighty=0;
        add(number,gbc);
        // Only the name takes extra width on the first row, so long names stretch that column
        // while the stat columns stay narrow.
        gbc.weightx=1;
        add(name,gbc);
        gbc.weightx=0;
        gbc.anchor=GridBagConstraints.CENTER;
        add(movement,gbc);
        add(strength,gbc);
        add(agility,gbc);
        // REMAINDER makes armour the last cell of the row, so skills, which keeps REMAINDER,
        // starts a new row and spans it whole.
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        add(armour,gbc);
        // weighty 1 gives the skills row all extra height.
        gbc.weighty=1;
        gbc.anchor=GridBagConstraints.WEST;
        gbc.weightx=1;
        add(skills,gbc);

        setBorder(new TitledBorder(
            new LineBorder(Color.BLACK),"Player"));
        setPreferredSize(new Dimension(400,60));
    }

    /**
     * display player information.</p>
     */

    public void displayPlayer(Player p) {
        if (p==null) return;
        number.setText("#"+p.number);
        // position is joined unchecked, so a null position shows as the text null before the name.
        name.setText(p.position+" "+p.getName());
        movement.setText(p.movement+"");
        strength.setText(p.strength+"");
        agility.setText(p.agility+"");
        armour.setText(p.armour+"");
        skills.setText(p.skills);
    }

    /**
     * clear all labels.</p>
     */

    public void clearPlayer() {
        // Null text leaves each label empty.
        number.setText(null);
        name.setText(null);
        movement.setText(null);
        strength.setText(null);
        agility.setText(null);
        armour.setText(null);
        skills.setText(null);
    }
}
