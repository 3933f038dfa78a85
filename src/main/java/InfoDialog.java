import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 *  This class implements an information panel with a static text.
 */

public class InfoDialog extends JDialog {

    /**
     * The text being displayed.</p>
     */

    private JLabel text;

    /**
     * Create a text panel with a given title.</p>
     */

    public InfoDialog (String title) {
        // Has no owner frame, so the dialog is shown and centred on its own.
        super();
        setTitle(title);
        text=new JLabel();
        getContentPane().add(text);
        // A fixed size of 200 by 100, so long text is cut off instead of widening the dialog.
        setSize(200,100);
        JBBReplay.centralize(this);
    }

    /**
     * Set the text to a given string.</p>
     */

    public void setText(String t) {
        text.setText(t);
    }
}
