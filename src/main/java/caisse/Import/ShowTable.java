/*
 * Wraps a JTable in a fixed-size scroll pane on a 900×600 panel. The public constructor shows the
 * table alone at 890×590. The other constructor places a caller-supplied panel first and shrinks
 * the table to 890×390, leaving the remaining height for that panel.
 */
package caisse.Import;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ShowTable extends JPanel {

    public ShowTable(JTable j) {
        final JPanel content = this;

        westPane(content, j);

    }

    ShowTable(JTable j, JPanel pane) {

        final JPanel content = this;

        eastPane(content, j, pane);

    }

    public void westPane(final Container content, final JTable j) {

        JPanel productPane = new JPanel();

        productPane.setPreferredSize(new Dimension(900, 600));

        JScrollPane jTableList = new JScrollPane(j);

        jTableList.setPreferredSize(new Dimension(890, 590));

        productPane.add(jTableList);

        content.add(productPane);
    }
    public void eastPane(final Container content, final JTable j, JPanel pane) {

        JPanel productPane = new JPanel();

        productPane.setPreferredSize(new Dimension(900, 600));

        JScrollPane jTableList = new JScrollPane(j);

        jTableList.setPreferredSize(new Dimension(890, 390));
        
        productPane.add(pane);
        productPane.add(jTableList);

        content.add(productPane);
        
    }

}
