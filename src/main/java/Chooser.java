/*
 * Modal dialog that lets the user pick a log from a web directory listing. updateList builds a
 * base URL from JBBReplay's site and path, reads the reply line by line, cuts that URL off each
 * line and refills the vector behind the list. The Load button records the selection and hides the
 * dialog, and getSelectedValue then joins the base URL and the chosen name. updateList must run
 * before the dialog is shown, since it sets path and clears ok.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * a simple file selection dialog for logs.</p>
 */

public class Chooser extends JDialog {
    JList list;
    JButton button;
    Vector vector;
    String value;
    String path;
    /**
     * Set only by the Load button and cleared by updateList; while it is false getSelectedValue
     * returns null.
     */
    boolean ok;

    /**
     * construct a simple file selection dialog.</p>
     */

    public Chooser (JFrame main) {
        super(main, true);
        setTitle("Load Game");
        vector = new Vector();
        // The list is built on this vector, so updateList can refill the vector in place and then
        // refresh the list.
        list = new JList(vector);
        button = new JButton("Load");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Pressing Load with nothing selected does nothing and leaves the dialog open.
                if (list.getSelectedValue()!=null) {
                    ok=true;
                    value=(String) list.getSelectedValue();
                    hide();
                }
            }
        });
        getContentPane().add(new JScrollPane(list));
        getContentPane().add(button,"South");
        pack();
        JBBReplay.centralize(this);
        value=null;
    }

    /**
     * obtain current selected filename.</p>
     * @return selected file name, null if nothing is selected.
     */

    public String getSelectedValue() {
        if (!ok)
            return null;
        return path+value;
    }

    /**
     * update the file list.</p>
     * @return true if successful, false if failed.
     */

    public boolean updateList() {
        int len;
        ok=false;
        Reader r;
        try {
            path="http://"+JBBReplay.website+JBBReplay.webpath+"/";
            len=path.length();
            URL u=new URL(path);
            r=new InputStreamReader(u.openStream());
        } catch (Exception e) {
            JBBReplay.info(e.toString());
            return false;
        }
        BufferedReader br=new BufferedReader(r);
        // Old entries are cleared only once the connection has opened, so a failed connection
        // leaves the previous list shown.
        vector.clear();
        try {
          String s;
          // substring(len) drops the base URL, so a line shorter than path throws and the update
          // returns false.
          while ((s=br.readLine())!=null)
              vector.add(s.substring(len));
        } catch (Exception e) {
            JBBReplay.info(e.toString());
            return false;
        } finally {
            try { r.close(); } catch (Exception e) {}
        }
        list.updateUI();
        return true;
    }
}
