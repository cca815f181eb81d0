/*
 * Provides two independent static helpers. getFichier reads a text file into a list with one entry
 * per line. showResult turns a list of TaxPayer objects into a four-column table and shows it in a
 * message dialog. The two share no state and may be called in any order.
 */
package caisse.TinValidator;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Validator {

    /**
     * A missing file makes the FileReader constructor throw FileNotFoundException before any
     * reading starts. Lines are kept in file order, without their line terminators.
     */
    public static LinkedList<String> getFichier(File productFile) throws FileNotFoundException, IOException {
        LinkedList<String> give = new LinkedList<String>();

        String ligne = null;  // intercepte les lignes
        BufferedReader entree = new BufferedReader(new FileReader(productFile));  //ouvre le fichier
        // If the very first read fails, the error is printed, the loop never runs, and an empty
        // list is returned.
        try {   //lecture de la première ligne
            ligne = entree.readLine();
        } catch (IOException e) {
            System.out.println(e);
        }
        int i = 0;
        while (ligne != null) {
            give.add(ligne);
            i++;
            // A read error is printed and reading stops, keeping the lines read so far.
            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
                ligne = null;
            }
        }
        entree.close(); // fermeture du fichier
        return give;
    }

    public static void showResult(LinkedList<TaxPayer> lesClients) {
        // The array gets one more row than there are clients because row 0 holds the column
        // headings. With three clients it is 4 by 4, and client k (counting from 0) goes into row
        // k+1.
        String res[][] = new String[lesClients.size() + 1][4];

        res[0] = new String[]{"TIN", "MTN NAME", "RRA NAME", "CIS NAME"};
        System.out.println("total list:" + lesClients.size());
        TaxPayer client;
        // The loop runs from 1 up to size inclusive and reads index i-1, so every client is copied
        // once and the heading row stays untouched.
        for (int i = 1; i <= lesClients.size(); i++) {
            client = lesClients.get(i - 1);

            res[i][0] = client.TIN;
            res[i][1] = client.CLIENT_NAME;
            res[i][2] = client.RRA_TAXPAYER;
            res[i][3] = client.CIS_NAME;
        }
        JTable jTable6 = new JTable();
        String title = "  ISHYIGA  TIN VALIDATOR ";
        jTable6.setModel(new DefaultTableModel(res, res[0]));
        jTable6.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable6.doLayout();
        jTable6.validate();
        JPanel productPane = new JPanel();
        productPane.setPreferredSize(new Dimension(900, 500));
        JScrollPane jTableList = new JScrollPane(jTable6);
        jTableList.setPreferredSize(new Dimension(800, 450));
        productPane.add(jTableList);
        // showMessageDialog with a null parent is modal, so this call blocks until the user closes
        // the dialog.
        JOptionPane.showMessageDialog(null, productPane, title, JOptionPane.INFORMATION_MESSAGE);
    }

}
