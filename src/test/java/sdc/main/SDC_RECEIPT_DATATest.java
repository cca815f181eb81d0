/*
 * Builds a receipt XML with tax groups A to H and checks that SDC_RECEIPT_DATA parses it and sums
 * its totals and taxes. It then writes the receipt with toStringBcp as one comma-separated line
 * and reads it back through the array constructor, expecting the counters, signature and internal
 * data to survive.
 */
package sdc.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A receipt of the cash side, as the engine reads it, backs up to one CSV line and comes back. */
public class SDC_RECEIPT_DATATest {

    /**
     * Each group gets TAXE_RATE, TOTAL and TAXE tags, and only A to D get a LEVY tag. SDC_SOFTTest
     * reuses this string and replaces its RNUM, its date and TOTAL_D by exact text, so the doubles
     * print as 250.0 and so on.
     */
    static String receipt() {
        StringBuilder sb = new StringBuilder("<Rtype>N</Rtype><TType>S</TType><MRC>MRC01</MRC><TIN>100600570</TIN><DATE_TIME_CIS>2026-12-12 10:00:00</DATE_TIME_CIS><RNUM>42</RNUM>");
        String[] g = {"A", "B", "C", "D", "E", "F", "G", "H"};
        double[] rate = {0, 18, 0, 0, 0, 0, 0, 0};
        double[] total = {1000, 1180, 0, 250, 0, 0, 0, 0};
        double[] tax = {0, 180, 0, 0, 0, 0, 0, 9};
        for (int i = 0; i < 8; i++) {
            sb.append("<TAXE_RATE_").append(g[i]).append(">").append(rate[i]).append("</TAXE_RATE_").append(g[i]).append(">");
            sb.append("<TOTAL_").append(g[i]).append(">").append(total[i]).append("</TOTAL_").append(g[i]).append(">");
            sb.append("<TAXE_").append(g[i]).append(">").append(tax[i]).append("</TAXE_").append(g[i]).append(">");
        }
        for (int i = 0; i < 4; i++) {
            sb.append("<LEVY_").append(g[i]).append(">0</LEVY_").append(g[i]).append(">");
        }
        return sb.append("<CLIENTSTIN></CLIENTSTIN><WITH_HOLDING>0</WITH_HOLDING>").toString();
    }

    @Test
    public void receiptTotalsByTaxGroupSurviveBackup() {
        SDC_RECEIPT_DATA r = new SDC_RECEIPT_DATA(receipt(), true);
        assertEquals("", r.erreurFormat);
        // The total 2430 is 1000 + 1180 + 250. taxes() gives 180 although group H holds a TAXE of
        // 9, so that group's tax is left out of the sum.
        assertEquals(2430, r.total(), 0.001);
        assertEquals(180, r.taxes(), 0.001);
        r.setCounter(7, 3);
        r.RECEIPT_SIGNATURE = "ABCDEFGHIJKLMNOP";
        r.INTERNAL_DATA = "IDATA";
        // The EJ holds a newline and a comma, yet the line is split on plain commas below.
        // toStringBcp must therefore write EJ in a form that adds no fields, or the later fields
        // would shift.
        r.EJ = "line 1\nline, 2";
        r.ISAHA = "2026-12-12 10:00:05";
        // trim drops surrounding whitespace, such as a line end, before the split.
        String line = r.toStringBcp().trim();
        SDC_RECEIPT_DATA back = new SDC_RECEIPT_DATA(line.split(","));
        assertEquals(7, back.GENERAL_COUNTER);
        assertEquals(3, back.RT_COUNTER);
        assertEquals(42, back.RNUM);
        assertEquals(1180, back.TOTAL_B, 0.001);
        assertEquals(180, back.TAXE_B, 0.001);
        assertEquals("ABCDEFGHIJKLMNOP", back.RECEIPT_SIGNATURE);
        assertEquals("2026-12-12 10:00:05", back.ISAHA);
        assertEquals("IDATA", back.INTERNAL_DATA);
    }
}
