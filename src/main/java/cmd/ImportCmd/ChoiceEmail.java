/*
 * Builds a Swing panel that shows one checkbox per entry of a given list, labelled with that
 * entry's toString(). The constructor stores the list and lays out the panel straight away, so the
 * list must be ready and non-null before construction. Each checkbox is also kept in the
 * checkboxes list, so callers can read which entries were ticked.
 */
package cmd.ImportCmd;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ChoiceEmail extends javax.swing.JPanel {
LinkedList list;
   LinkedList<String> email=new LinkedList<String>();
   /**
    * Same order as the source list, so index i here matches the i-th entry of list.
    */
   java.util.List<JCheckBox> checkboxes =new ArrayList<JCheckBox>();

    public ChoiceEmail(LinkedList listAuto) throws HeadlessException
    {
        this.list=listAuto;
        draw();
        
    }
    private void draw()
    {
        Container content=this;
        
        // Adds the checkboxes to this panel itself, which is why content is simply this.
        westPane(content);
        setSize(430, 350);
        setVisible(true);
    }

    void westPane(Container jf)
    {
        JPanel westPan = new JPanel();
        JPanel pan = new JPanel();

        westPan.setPreferredSize(new Dimension(300, 200));
        pan.setPreferredSize(new Dimension(200, 100));

        // one checkbox per entry of the list
    Iterator it=list.iterator();
        while (it.hasNext())
        {
            Object object =  it.next();
        JCheckBox jck=new JCheckBox(object.toString());
        pan.add(jck);
        checkboxes.add(jck);

        }

        westPan.add(pan, BorderLayout.NORTH);
        jf.add(westPan, BorderLayout.CENTER);

    }
}
