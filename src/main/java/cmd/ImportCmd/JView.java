/*
 * Opens a 700 by 700 window that builds an Algorithme for one code and id from the given
 * connection and statement. The window shows that Algorithme's parameters in its title and a View
 * panel built from it as its content. Closing the window disposes it. The static helpers getIn and
 * getDoub convert parameter text to numbers and report bad input in a dialog.
 */
package cmd.ImportCmd;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class JView extends JFrame {
  

    Algorithme algorithme;
  
    public JView(String code, int id, Connection conn, Statement s) {
        // Must be built before the title, which reads its periode, ecartType and
        // MultipleSemaineCorrele fields.
        algorithme = new Algorithme(conn, s,  code,id);

        setTitle("Algo Commander for "
                + code + " PARAM : " + algorithme.periode + "," + algorithme.ecartType + 
                "," + algorithme.MultipleSemaineCorrele);
        enableEvents(WindowEvent.WINDOW_CLOSING);
        Container content = getContentPane();

        eastPane(content);
        setSize(700, 700);
        setVisible(true);

    }
    
  
   

    /**
     * Linear search that returns the value of the first Variable whose nom equals n, printing n on
     * a match. Returns "" when nothing matches.
     */
    String getPar(String n, LinkedList<Variable> para) {
        String res = "";
        for (int i = 0; i < para.size(); i++) {
            Variable v = para.get(i);
            if (v.nom.equals(n)) {
                System.out.println(n);
                res = v.value;
                break;
            }
        }

        return res;
    }

    /**
     * getIn("12") returns 12, while getIn("12a") shows an error dialog and returns -1. A caller
     * therefore cannot tell a real -1 from bad input.
     */
    public static int getIn(String s) {
        Integer in_int;
        int entier = -1;

        try {
            in_int = new Integer(s);
            entier = in_int.intValue();

        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "  ", " Erreur dans les parametres ", JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * getDoub("2.5") returns 2.5, while getDoub("x") shows an error dialog and returns 0.
     */
    public static double getDoub(String s) {
        Double in_int;
        double d = 0;

        try {
            in_int = new Double(s);
            d = in_int.doubleValue();

        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "  ", " erreur dans les parametre ", JOptionPane.PLAIN_MESSAGE);
        }
        return d;
    }
    
    
    void eastPane(Container content) {
        JPanel panel = new View(algorithme, 700, 550);
        panel.setBackground(Color.white);

        content.add(panel);
    }

    
    /**
     * super.processWindowEvent is not called, so any registered WindowListener receives no events;
     * only closing is handled, by disposing.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            dispose();
        }
    } 
    
}
