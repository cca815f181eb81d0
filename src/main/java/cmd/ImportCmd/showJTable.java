/*
 * Shows a list of lots as a Swing table inside a fixed-size panel. makeJtable copies each lot's
 * twelve string fields into a row of a DefaultTableModel. One of the three constructors then calls
 * westPane or eastPane, which wrap the table in a scroll pane and add it to this panel. eastPane
 * also places a caller-supplied panel above the table.
 */
package cmd.ImportCmd;

import java.awt.Container;
import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class showJTable
    extends JPanel {
  /**
   * The string argument is unused. Only this constructor sizes the panel to 900x800 and makes it
   * visible.
   */
  public showJTable(JTable j, String s) {
    Container content = this;
    westPane(content, j);

    setSize(900, 800);
    setVisible(true);
  }

  showJTable(JTable j) {
    Container content = this;
    westPane(content, j);

  }

  showJTable(JTable j, JPanel pane) {
    Container content = this;

    eastPane(content, j, pane);

  }

  /**
   * Puts the scroll pane at 890x590 inside a 900x600 holder so the holder's border stays visible
   * around it.
   */
  public void westPane(Container content, JTable j) {
    // news panels
    JPanel productPane = new JPanel();

    productPane.setPreferredSize(new Dimension(900, 600));

    JScrollPane jTableList = new JScrollPane(j);
    jTableList.setPreferredSize(new Dimension(890, 590));
    productPane.add(jTableList);
    // panels principales
    content.add(productPane);
  }

  /**
   * Adding pane before the scroll pane places it first in the holder's flow layout. The table is
   * cut to 390 high so both fit in the 600-high holder.
   */
  public void eastPane(Container content, JTable j, JPanel pane) {
    // news panels
    JPanel productPane = new JPanel();

    productPane.setPreferredSize(new Dimension(900, 600));

    JScrollPane jTableList = new JScrollPane(j);
    jTableList.setPreferredSize(new Dimension(890, 390));

    productPane.add(pane);
    productPane.add(jTableList);
    // panels principales
    content.add(productPane);
  }

  /**
   * The array has one row more than the list, and that extra last row stays all null. An empty
   * list therefore yields one null row.
   */
  public static JTable makeJtable(LinkedList<Lot> laListeLot) {

    JTable jTable = new JTable();
    String[][] s1 = new String[laListeLot.size() + 1][12];
    for (int i = 0; i < laListeLot.size(); i++) {
      Lot l = laListeLot.get(i);

      s1[i][0] = l.u1;
      s1[i][1] = l.u2;
      s1[i][2] = l.u3;
      s1[i][3] = l.u4;
      s1[i][4] = l.u5;
      s1[i][5] = l.u6;
      s1[i][6] = l.u7;
      s1[i][7] = l.u8;
      // Columns 8 and 9 are crossed: u9 goes to column 9 and u0 to column 8.
      s1[i][9] = l.u9;
      s1[i][8] = l.u0;
      s1[i][10] = l.u11;
      s1[i][11] = l.u12;

    }

    // the first row also serves as the column headers
    jTable.setModel(new DefaultTableModel(s1, s1[0]));

    jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

    jTable.validate();
    return jTable;
  }

}
