/*
 * Starts a local inventory stub on port 18121 holding three counted lines. It then asks testWeb
 * for client C1's lines since 2022-01-16. Only C1's line of 2022-01-20 qualifies, because the
 * 01-10 line is earlier and the third line belongs to C2.
 */
package cmd.niki;

import static org.junit.Assert.assertEquals;

import inventorystub.InventoryStub;

import org.junit.Test;

/** The inventory pull of Ishyiga_structureERP: a client's counted lines since a date. */
public class InventoryPullTest {

    @Test(timeout = 30000)
    public void pullGivesTheLinesOfThatClientSinceTheDateAsked() throws Exception {
        InventoryStub server = new InventoryStub(18121);
        try {
            server.hold("<LINE><ID_CLIENT>C1</ID_CLIENT><timecaptured>2022-01-10</timecaptured><item_external_id>SUG01</item_external_id><qty>4</qty></LINE>"
                    + "<LINE><ID_CLIENT>C1</ID_CLIENT><timecaptured>2022-01-20</timecaptured><item_external_id>SAL01</item_external_id><qty>7</qty></LINE>"
                    + "<LINE><ID_CLIENT>C2</ID_CLIENT><timecaptured>2022-01-20</timecaptured><item_external_id>RIC01</item_external_id><qty>9</qty></LINE>");
            // The reply is compared exactly, including its three-space indents and its closing
            // inventory tag.
            String reply = Ishyiga_structureERP.testWeb("http://localhost:18121/live_backup/ishyigaGetInventory.jsp",
                    "<timecaptured>2022-01-16</timecaptured><ID_CLIENT>C1</ID_CLIENT>");
            assertEquals("   <LINE><ID_CLIENT>C1</ID_CLIENT><timecaptured>2022-01-20</timecaptured><item_external_id>SAL01</item_external_id><qty>7</qty></LINE>"
                    + "   </inventory>", reply);
        } finally {
            // The stub is stopped in finally so its port is freed even when the assertion fails.
            server.stop();
        }
    }
}
