/*
 * Fetches a range of log records from a remote service and shows them in a table dialog, with one
 * click opening the full detail of a single log. The constructor copies the taxpayer identity from
 * the SDC_SOFT_SKMM object and calls init at once, so creating the object sends the request and
 * then blocks on a modal dialog. init attaches the click listener, builds a LOGS_REQUEST message,
 * sends it through CommRRA.koherezaEBMZDLOGS, splits the unescaped reply on "</row>" and keeps the
 * parsed rows in laListe. showarriva fills the table model and the parallel s1Color grid that
 * MyRenderer reads by row and column. A click sends a LOGS_DETAIL message for that row's logId and
 * shows the raw reply.
 */
package ebm.rra.repush;

import HTTP_URL.Igicu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import sdc.comm.CommRRA;
import sdc.main.GuiSdc;

import dorsaTra.SDC_SOFT_SKMM;

public class Check_logs {

    String tin;
    String bhfId;
    String reqrId;
    String reqDt;
    String sdcId;
    String url;
    SDC_SOFT_SKMM soft;
    String minLog;
    String maxLog;
    Color[][] s1Color;

    /**
     * Every field is set before init runs, because requestLogs and requestONELog read tin, bhfId,
     * reqrId, reqDt and sdcId from them.
     */
    public Check_logs(String reqrId, String reqDt, String minLog, String maxLog, SDC_SOFT_SKMM soft, String url) {
        this.tin = soft.tinSkmm;
        this.bhfId = soft.BRANCHCODE;
        this.reqrId = reqrId;
        this.reqDt = reqDt;
        this.url = url;
        this.sdcId = soft.ssnSkmm;
        this.soft = soft;
        this.minLog = minLog;
        this.maxLog = maxLog;
        init(minLog, maxLog);
    }

    // Unescapes the XML embedded in the service response
    String cleanRes(String res) {
        res = res.replaceAll("&lt;", "<");
        // Must run before the plain "&gt;" replacement, otherwise that rule would consume the
        // "&gt;" and the "&#xD;" form would never match.
        res = res.replaceAll("&gt;&#xD;", "/>");
        res = res.replaceAll("&gt;", ">");
        // For example "&lt;logId&gt;12&lt;/logId&gt;" becomes "<logId>12</logId>", and
        // "&lt;br&gt;&#xD;" becomes "<br/>".
        return res;
    }

    private void init(String minLog, String maxLog) {
        // The listener is added before the fetch, but it only reads laListe at click time, so it
        // sees the list built further down.
        rebaliste();
        String rraRequest = requestLogs(minLog, maxLog);
        try {
            System.out.println("jjj  " + GuiSdc.ipRra + "\n" + rraRequest);
            String res = CommRRA.koherezaEBMZDLOGS(url, rraRequest, soft);
            System.out.println(" ebm.rra.repush.Check_logs.init()\n " + cleanRes(res));
            // Each piece up to a "</row>" holds one row's tags, and any text after the last
            // "</row>" becomes one more piece. A piece that yields no logId is printed and counted
            // in fail instead of being listed.
            String[] sp = cleanRes(res).split("</row>");
            // laListe stays null until this point, and it is replaced on every call.
            laListe = new LinkedList<>();
            int success = 0;
            int fail = 0;
            for (String sp1 : sp) {
                igisubizoRRA ria = new igisubizoRRA(sp1);
                if (ria.logId != null) {
                    laListe.add(ria);
                    success++;
                } else {
                    System.out.println(sp1 + " ");
                    fail++;
                }
            }
            System.out.println(fail + " size ije " + laListe.size() + "  sp " + sp.length);
            // The dialog opens only if the request and parsing did not throw. Otherwise the error
            // is logged and nothing is shown.
            showarriva();
        } catch (Throwable ex) {
            Logger.getLogger(Check_logs.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Values are inserted as they are, with no escaping, so they must already be valid XML text.
     * The tabs and newlines become part of the message.
     */
    String requestLogs(String minLog, String maxLog) {
        return "<request>\n"
                + "    <header>\n"
                + "        <sid>LOGS_REQUEST</sid>\n"
                + "        <tin>" + tin + "</tin>\n"
                + "        <bhfId>" + bhfId + "</bhfId>\n"
                + "        <reqrId>" + reqrId + "</reqrId> \n"
                + "        <reqDt>" + reqDt + "</reqDt>\n"
                + "        <sdcId>" + sdcId + "</sdcId>\n"
                + "    </header>\t\n"
                + "    <row>\t\t\n"
                + "        <minLog>" + minLog + "</minLog>\t\t\n"
                + "        <maxLog>" + maxLog + "</maxLog>\t\n"
                + "    </row>\n"
                + "</request>";
    }

    /**
     * Uses the same header as requestLogs, but the sid is LOGS_DETAIL and the row carries a single
     * logId.
     */
    String requestONELog(String logId) {
        return "<request>\n"
                + "    <header>\n"
                + "        <sid>LOGS_DETAIL</sid>\n"
                + "        <tin>" + tin + "</tin>\n"
                + "        <bhfId>" + bhfId + "</bhfId>\n"
                + "        <reqrId>" + reqrId + "</reqrId> \n"
                + "        <reqDt>" + reqDt + "</reqDt>\n"
                + "        <sdcId>" + sdcId + "</sdcId>\n"
                + "    </header>\t\n"
                + "    <row>\t\t\n"
                + "        <logId>" + logId + "</logId>\t\t\n"
                + "    </row>\n"
                + "</request>";
    }

    private void showarriva() {
        // These five names set the table's columns.
        String S[] = {"logId", "reqId", "reqSid", "resCd", "resMsg"};
        int size = laListe.size();
        String[][] s1 = new String[size][6];
        s1Color = new Color[size][6];
        for (int j = 0; j < size; j++) {
            igisubizoRRA li = laListe.get(j);
            s1[j][0] = li.logId;
            s1[j][1] = li.reqId;
            s1[j][2] = "" + li.reqSid;
            s1[j][3] = "" + li.resCd;
            s1[j][4] = li.resMsg;
            // Only the resCd and resMsg columns get a colour: green when the code is exactly "00",
            // red otherwise, and white for the message. Cells left null in s1Color keep the
            // renderer's default.
            if (li.resCd.equals("00")) {
                s1Color[j][3] = Color.GREEN;
            } else {
                s1Color[j][3] = Color.red;
            }
            s1Color[j][4] = Color.white;

        }
        // Table rows follow laListe order, which lets the click handler pass the selected row
        // index straight to laListe.get.
        myworkJtable.setModel(new DefaultTableModel(s1, S));
        MyRenderer myRenderer = new MyRenderer();
        // Registering for Object.class covers every column, because DefaultTableModel reports
        // Object as each column's class.
        myworkJtable.setDefaultRenderer(Object.class, myRenderer);
        // 4 is the value of JTable.AUTO_RESIZE_ALL_COLUMNS.
        myworkJtable.setAutoResizeMode(4);
        myworkJtable.getColumnModel().getColumn(4).setPreferredWidth(400);
        myworkJtable.doLayout();
        myworkJtable.setRowHeight(30);
        myworkJtable.validate();
        JScrollPane agasekeView = new JScrollPane(myworkJtable);
        agasekeView.setPreferredSize(new Dimension(800, 400));
        // The dialog is modal, so init, and therefore the constructor, returns only after the user
        // closes it.
        JOptionPane.showMessageDialog(null, agasekeView, " SDC_ID: " + soft.ssnSkmm + " TIN: " + soft.tinSkmm + " BRANCH CODE: " + soft.BRANCHCODE + " START: " + minLog + " END: " + maxLog, JOptionPane.INFORMATION_MESSAGE);

    }
    /**
     * Field initialisers run before the constructor body, so the table already exists when
     * rebaliste attaches the listener.
     */
    JTable myworkJtable = new JTable();
    LinkedList<igisubizoRRA> laListe;

    private void rebaliste() {
        // Only mouseClicked does any work. The other handlers are left empty.
        myworkJtable.addMouseListener(new MouseListener() {

            public void actionPerformed(ActionEvent ae
            ) {
            }

            @Override
            public void mouseExited(MouseEvent ae
            ) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                System.out.println(".mouseCnkozweho  licked()" + laListe);
                System.out.println(".mouseClicked()" + laListe.size());
                // getSelectedRow returns -1 when no row is selected, and the click is then
                // ignored.
                if (myworkJtable.getSelectedRow() != -1) {
                    System.out.println(".mouseClicked()" + laListe);
                    System.out.println(".mouseClicked()" + laListe.size());
                    if (laListe != null && laListe.size() > 0) {
                        int row = myworkJtable.getSelectedRow();
                        System.out.println(".rowrow ()" + row);
                        // Uses the same index as the table row. For example, a click on the third
                        // row fetches the logId of laListe.get(2).
                        igisubizoRRA toreprint = laListe.get(row);
                        String rraRequest = requestONELog(toreprint.logId );
                        try {
                            String res = CommRRA.koherezaEBMZDLOGS(url, rraRequest, soft);
                            System.out.println(" ebm.rra.repush.Check_logs.init()\n " + cleanRes(res));
                            // The reply is wrapped in a JTextArea so that its line breaks are kept
                            // in the dialog.
                            JOptionPane.showMessageDialog(null,new JTextArea(cleanRes(res)));
                        } catch (Throwable ex) {
                            Logger.getLogger(Check_logs.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "NO AVAILABLE ODT TO PRINT", "PRINTING", JOptionPane.WARNING_MESSAGE);
                    }

                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

        });
    }

    /**
     * Holds the five tag values read by Igicu.getTagValue from one "</row>" piece of the reply.
     * init treats a null logId as a failed row.
     */
    class igisubizoRRA {

        String logId;
        String reqId;
        String reqSid;
        String resCd;
        String resMsg;

        public igisubizoRRA(String xml) {

            logId = Igicu.getTagValue("logId", xml);
            reqId = Igicu.getTagValue("reqId", xml);
            reqSid = Igicu.getTagValue("reqSid", xml);
            resCd = Igicu.getTagValue("resCd", xml);
            resMsg = Igicu.getTagValue("resMsg", xml);

        }
    }

    /**
     * Picks each cell's background from s1Color at the same row and column. When that entry is
     * null, the colour set by the superclass call is left as it is.
     */
    public class MyRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            if (s1Color[row][column] != null) {
                c.setBackground(s1Color[row][column]);
            }
            return c;
        }
    }

}
