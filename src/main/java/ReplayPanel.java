import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  This class implements the panel providing replay
 *  functions.
 */
public class ReplayPanel extends JPanel implements Runnable {

    // the slider that controls the speed of replay
    private JSlider speedSlider;

    // button that halts current replay and steps
    // one forward
    private JButton stepButton;

    // button that halts current replay and steps
    // one back
    private JButton backButton;

    /**
     * current replay speed.
     */
    protected volatile int replaySpeed;

    /**
     * the replay object controlled by this panel.
     */
    protected final JBBReplay replay;

    /**
     * construct the replay control panel.</p>
     * @param r    pointer to the replay object for which
     *             this panel provide controls.
     */

    public ReplayPanel (JBBReplay r) {

        // Store replay object as member
        replay = r;

        // Initial replay speed is set to zero
        this.replaySpeed = 0;

        // Create and initialize speed slider
        speedSlider = new JSlider(-10, 10);
        // With snapping on, the speed is always a whole number from -10 to 10; the sign sets
        // direction and the size sets rate.
        speedSlider.setMajorTickSpacing(5);
        speedSlider.setMinorTickSpacing(1);
        speedSlider.setPaintTicks(true);
        speedSlider.setSnapToTicks(true);
        speedSlider.setPaintLabels(true);

        // add a change listener
        speedSlider.addChangeListener(
            new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    // The field is volatile, so the replay thread sees the new speed.
                    replaySpeed = ((JSlider)e.getSource()).getValue();
                }
            }
        );

        // Create and initialize next step button
        stepButton = new JButton("Forward");

        // add an action listener
        stepButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Both buttons halt auto-replay first so a manual step does not race with the
                    // replay thread.
                    ReplayPanel.this.haltReplay(); // halt current replay
                    replay.stepForward();               // go to next step
                }
            }
        );

        // Create and initialize previous step button
        backButton = new JButton("Back");

        // add an action listener
        backButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ReplayPanel.this.haltReplay(); // halt current replay
                    replay.stepBack();          // go to previous step
                }
            }
        );

        // set layout to a flow layout
        this.setLayout(new FlowLayout());

        // add all components into panel
        this.add(backButton);
        this.add(speedSlider);
        this.add(stepButton);

        // draw a fancy-looking border
        this.setBorder(new TitledBorder(new LineBorder(Color.BLACK), "Replay"));

        // start the new thread
        new Thread(this).start();
    }

    /**
     * halt current replay.
     * current halting is implemented by setting
     * replay speed to zero.
     */
    public void haltReplay() {
        // The slider is set first; its listener also writes 0, and the direct assignment makes
        // sure speed ends at 0.
        this.speedSlider.setValue(0);
        this.replaySpeed = 0;
    }

    /**
     * replayer body.
     * running in a separate thread.
     */
    public void run() {
        while (true) {
            try {
                // Delay is 510 - 50 x |speed|, for example speed 10 gives 10 ms and speed 1 gives
                // 460 ms; at 0 the thread just checks every 200 ms.
                int speed = Math.abs(replaySpeed * 50);
                if (speed != 0) {
                    Thread.sleep(510 - speed);
                } else {
                    Thread.sleep(200);
                }
            } catch (InterruptedException e) {;}

            // Steps run on this thread, not the Swing event thread.
            if (replaySpeed > 0) {
                // if animator is moving forward
                replay.stepForward();
            } else if (replaySpeed < 0) {
                // if animator is moving backward
                replay.stepBack();
            }
        }
    }
}
