/*
 * Holds one taxpayer's TIN with the names recorded for it from three sources, and shows a list of
 * taxpayers in a modal table dialog.
 */
package tester;

import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

class TaxPayer {

    public String CLIENT_NAME;
    public String RRA_TAXPAYER;
    public String TIN;
    public String CIS_NAME;

    public TaxPayer(String tin, String recName, String rraName, String cisName) {
        TIN = tin;
        CLIENT_NAME = recName;
        RRA_TAXPAYER = rraName;
        CIS_NAME = cisName;

    }

    /**
     * Builds a rows array one longer than the list, with the header labels in row 0 and client i
     * in row i+1, so 3 clients give a 4 by 4 array; the same labels are also passed as column
     * names, so the first table row repeats the header.
     */
    public static void showResult(LinkedList<TaxPayer> lesClients) {
        String[][] s1 = new String[lesClients.size() + 1][4];
        s1[0] = new String[]{"TIN", "MTN NAME", "RRA NAME", "CIS NAME"};
        System.out.println("total list:" + lesClients.size());
        for (int i = 1; i <= lesClients.size(); i++) {
            TaxPayer client = lesClients.get(i - 1);
            s1[i][0] = client.TIN;
            s1[i][1] = client.CLIENT_NAME;
            s1[i][2] = client.RRA_TAXPAYER;
            s1[i][3] = client.CIS_NAME;

        }
        JTable jTable6 = new JTable();
        String title = "  ISHYIGA  TIN VALIDATOR ";

        jTable6.setModel(new DefaultTableModel(
                s1,
                (s1[0])
        )
        );
        jTable6.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable6.doLayout();
        jTable6.validate();
        JPanel productPane = new JPanel();
        productPane.setPreferredSize(new Dimension(900, 500));
        JScrollPane jTableList = new JScrollPane(jTable6);
        jTableList.setPreferredSize(new Dimension(800, 450));
        productPane.add(jTableList);
        // Blocks until the user closes the dialog.
        JOptionPane.showMessageDialog(null, productPane, title, JOptionPane.INFORMATION_MESSAGE);
    }

}
