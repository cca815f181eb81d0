/*
 * Checks customer TINs against a taxpayer registry table, and looks up single TINs locally with a
 * remote fallback. compare loads both lists, marks clients whose TIN and name both match, and
 * shows the result in a Swing dialog. getTaxPayer queries SDC.STRU_TAXPAYERS and, on no match,
 * calls rra_check_company. That method sends a CHECK_COMPANY request, inserts any returned rows
 * and then repeats the local lookup. Taxpayers travel as RECV_TAXPAYER objects built with the
 * five-value constructor.
 */
package sdc.recv;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import sdc.comm.CommRRA;
import sdc.main.GuiSdc;
import sdc.main.SDC_DB;
import sdc.main.SYNC_DATA_INJECTION;

import dorsaTra.SDC_SOFT_SKMM;

public class TIN_VALIDATOR {

    public static void compare(Statement statRra, Statement statClient) {
        LinkedList<RECV_TAXPAYER> lesRRA = GETAXPAYERS(statRra);
        LinkedList<RECV_TAXPAYER> lesClients = getClients(statClient);
        System.out.println(lesRRA.size() + "sizee" + lesClients.size());
        for (RECV_TAXPAYER rra : lesRRA) {
            // For each registry record, clients with an equal non-null TIN first get the registry
            // name copied into sector. Of those, only clients whose name is exactly equal are
            // marked valid. If several registry rows share a TIN, the last one's name stays in
            // sector.
            lesClients.stream().filter((client) -> (rra.tinsup != null && client.tinsup != null && rra.tinsup.equals(client.tinsup))).map((client) -> {
                client.sector = rra.taxPayerNm;
                return client;
            }).filter((client) -> (rra.taxPayerNm != null && client.taxPayerNm != null && rra.taxPayerNm.equals(client.taxPayerNm))).forEachOrdered((client) -> {
                client.isValid = true;
            });
        }
        showResult(lesClients);
    }

    public static void showResult(LinkedList<RECV_TAXPAYER> lesClients) {

        // The header goes in row 0 and clients fill rows 1 onward. With 3 clients the array has 5
        // rows, so the final row stays all null. Column 2 holds isValid and column 3 holds the
        // registry name.
        String[][] s1 = new String[lesClients.size() + 2][5];
        s1[0] = new String[]{"TIN", "NAME", "IS VALID", "TIN NAME"};
        int i = 1;

        for (RECV_TAXPAYER client : lesClients) {
            s1[i][0] = client.tinsup;
            s1[i][1] = client.taxPayerNm;
            s1[i][3] = client.sector;
            s1[i][2] = client.isValid + "";
            i++;
        }

        JTable jTable6 = new JTable();
        String title = "  ISHYIGA  COMPTA - TIN VALIDATOR ";
        jTable6.setModel(new DefaultTableModel(s1, s1[0]));
        jTable6.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        jTable6.getColumnModel().getColumn(1).setPreferredWidth(150);
        jTable6.doLayout();
        jTable6.validate();

        JPanel productPane = new JPanel();
        productPane.setPreferredSize(new Dimension(1100, 700));
        JScrollPane jTableList = new JScrollPane(jTable6);
        jTableList.setPreferredSize(new Dimension(1000, 700));
        productPane.add(jTableList);
        JOptionPane.showMessageDialog(null, productPane, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Columns are read by position as TIN, name, bizCnd, province, district. An SQL error is
     * appended to GuiSdc.console, and the rows read so far are returned.
     */
    public static LinkedList<RECV_TAXPAYER> GETAXPAYERS(Statement stat) {
        LinkedList<RECV_TAXPAYER> lesRRAb = new LinkedList<>();
        try {
            String sql = "select * from STRU_TAXPAYERS ";
            System.out.println("++++" + sql);
            try (ResultSet outResult = stat.executeQuery(sql)) {
                while (outResult.next()) {
                    RECV_TAXPAYER rr = new RECV_TAXPAYER(outResult.getString(1), outResult.getString(2), outResult.getString(3), outResult.getString(4), outResult.getString(5));
                    lesRRAb.add(rr);
                }
            }
        } catch (SQLException e) {
            GuiSdc.console += "\n ERROR  ... GETAXPAYER  :" + e;
        }
        return lesRRAb;
    }

    /**
     * Clients come sorted by name. The TAX_NUMBER column becomes the TIN, column 6 goes into
     * bizCnd and column 8 into district. Errors are printed, and the partial list is returned.
     */
    public static LinkedList<RECV_TAXPAYER> getClients(Statement clientStat) {
        LinkedList<RECV_TAXPAYER> lesClients = new LinkedList<>();
        try {
            String sql = "select * from APP.CLIENT ORDER BY NOM_CLIENT";
            System.out.println("++++" + sql);
            try (ResultSet outResult = clientStat.executeQuery(sql)) {
                while (outResult.next()) {
                    String NOM_CLIENTa = outResult.getString(2);
                    String ASSURANCEa = outResult.getString(6);
                    String SECTEURa = outResult.getString(8);
                    RECV_TAXPAYER rr = new RECV_TAXPAYER(outResult.getString("TAX_NUMBER"), NOM_CLIENTa, ASSURANCEa, "", SECTEURa);
                    lesClients.add(rr);
                }
            }
        } catch (SQLException e) {
            System.out.println("sdc.recv.TIN_VALIDATOR.getClients() " + e);
        }
        return lesClients;
    }

    /**
     * Returns "tin;name" or null. If several rows match, the last one wins. Any Throwable,
     * including one from the remote check, is printed rather than thrown.
     */
    public static String getTaxPayer(String tin, Statement state, SDC_SOFT_SKMM soft, Connection conn) {
        RECV_TAXPAYER taxPayer = null;
        String sql = "select * from SDC.STRU_TAXPAYERS where TIN = ?";
        System.out.println("++++" + sql + " " + tin);
        try (PreparedStatement select = state.getConnection().prepareStatement(sql)) {
            select.setString(1, tin);
            try (ResultSet result = select.executeQuery()) {
                while (result.next()) {
                    taxPayer = new RECV_TAXPAYER(result.getString(1), result.getString(2), "", "", "");
                }
            }
            if (taxPayer == null) {
                taxPayer = rra_check_company(tin, soft, conn, state);
            }
        } catch (Throwable x) {
            System.err.println("..." + x);
        }
        return taxPayer == null ? null : taxPayer.toStringV2();
    }

    /**
     * Only a response containing "SUCCESS" produces a record. Otherwise taxer stays null.
     */
    static RECV_TAXPAYER rra_check_company(String tin, SDC_SOFT_SKMM soft, Connection conn, Statement state) throws Throwable {
        boolean resp = false;
        RECV_TAXPAYER taxer = null;
        String valueToSend = "<request>"
                + "<header><sid>CHECK_COMPANY</sid><bhfId>00</bhfId><tin>" + tin + "</tin><reqrId>" + tin + "</reqrId><reqDt>" + SDC_DB.nowTime() + "</reqDt>"
                + "</header></request>";
        String response = CommRRA.koherezaEBM(GuiSdc.ipRra, valueToSend, soft, conn);
        if (response.contains("SUCCESS")) {

            if (!response.contains("BUT NO DATA")) {
                // Every piece of the split, including the text before the first "<row>", is parsed
                // and inserted. taxer and resp end up reflecting only the last piece.
                String[] xmlLine = response.split("<row>");
                for (String xmlLine1 : xmlLine) {
                    taxer = new RECV_TAXPAYER(xmlLine1, "");
                    resp = SYNC_DATA_INJECTION.insertTABLE(taxer.latable, taxer.tblId, conn);
                }
            } else {
                // With no data, the whole response is parsed so that its resultMsg becomes the
                // name, giving the caller "tin;message".
                taxer = new RECV_TAXPAYER(response, "");
                taxer.tinsup = tin;
                taxer.taxPayerNm = taxer.resultMsg;
            }
        }
        // After a successful insert the local lookup runs again; its string result is not used,
        // and taxer is returned as built here.
        if (resp) {
            getTaxPayer(tin, state, soft, conn);
        }
        return taxer;
    }

}
