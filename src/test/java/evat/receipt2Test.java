/*
 * Checks that insert_Items answers an item the database rejects with an error in its reply text.
 */
package evat;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

import testsupport.TestDb;

public class receipt2Test {

    @Test
    public void anItemThatTheDatabaseRefusesIsAnsweredAsNotSaved() throws Exception {
        try (Connection c = TestDb.connect(TestDb.create("Receipt2"))) {
            // The header carries the invoice fields as tags, and the item is appended to lesLines
            // directly before inserting.
            receipt2 r = new receipt2("<COMPANY_TIN>100600570</COMPANY_TIN><NUM>N1</NUM><FLAG>INVOICE</FLAG><EXCHANGE_RATE>1</EXCHANGE_RATE><TOTAL_VAT>18</TOTAL_VAT>"
                    + "<TOTAL_AMOUNT>118</TOTAL_AMOUNT><TOTAL_LEVY>0</TOTAL_LEVY><ITEMS_COUNTS>1</ITEMS_COUNTS><SALE_TYPE>NORMAL</SALE_TYPE>");
            // an item code longer than the 100 characters its column holds
            r.lesLines.add(new Item_list(EvatChainTest.line("P".repeat(101), "SUGAR", 1, 118)));
            // The reply must carry an ERROR status together with a FAILED TO SAVE message.
            String answer = r.insert_Items(c, "");
            assertTrue(answer, answer.contains("<STATUS>ERROR</STATUS>") && answer.contains("FAILED TO SAVE"));
        }
    }
}
