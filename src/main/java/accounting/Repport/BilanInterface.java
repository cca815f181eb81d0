package accounting.Repport;

import accounting.comptamain.Lot;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

/**
 * The stock lines of the balance sheet: the value of each depot's stock at a date.
 */
public class BilanInterface {

    /** The total of the stock lines last built. */
    public static double sommeProdFinBillan = 0;

    /**
     * One line per depot of APP.DEPOT with the latest CPT_STOCK_VALUE at the end of the date.
     */
    public static LinkedList<Lot> getLocalStock3Lot(boolean isActif, String date, String branche, Statement state) {
        LinkedList<Lot> lines = new LinkedList<>();
        // The static total is cleared on every call, so it holds only the sum from the latest
        // call, whoever made it.
        sommeProdFinBillan = 0;
        LinkedList<String> lesDepot = new LinkedList<>();
        try (ResultSet rs = state.executeQuery("SELECT DISTINCT INFO FROM APP.DEPOT ORDER BY INFO")) {
            while (rs.next()) {
                if (rs.getString(1) != null && !rs.getString(1).equals("")) {
                    lesDepot.add(rs.getString(1));
                }
            }
            for (String depot : lesDepot) {
                try (PreparedStatement ps = state.getConnection().prepareStatement(
                        "SELECT VALUE_STOCK FROM APP.CPT_STOCK_VALUE where BRANCHE_NAME=? AND heure <= ? order BY HEURE desc")) {
                    ps.setString(1, depot);
                    // The cutoff is 23:59:00 on the given date, and only the latest row at or
                    // before it is used for each depot.
                    ps.setString(2, date + " 23:59:00");
                    try (ResultSet v = ps.executeQuery()) {
                        // A depot with no value up to the cutoff gets no line and adds nothing to
                        // the total.
                        if (v.next()) {
                            lines.add(new Lot("", "STOCK " + depot, ProfitLoss.setVirgule(v.getDouble(1), 1, 0.005)));
                            // The total adds the raw value, while the line shows the formatted
                            // whole-number amount.
                            sommeProdFinBillan += v.getDouble(1);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            System.out.println(" getLocalStock3Lot " + e);
        }
        return lines;
    }
}
