/*
 * Serves member and prescription records from files in target/cloud-erx through a cloud stub. It
 * then checks that each lookup returns only the record asked for. A member is found by insurer and
 * affiliation number through the ime_url setting, and a prescription by its transaction number
 * through GusabaOdtImwe2.
 */
package ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import HTTP_URL.Igicu;
import i_m_e.Ishyiga_structure_ime;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;

import testsupport.Cloud;

/** The e-prescription service: an insured member by insurer and affiliation number, a prescription by its number. */
public class PrescriptionTest {

    @Rule
    public final Cloud cloud = new Cloud();
    /**
     * This folder is filled with the two record files and then handed to cloud.start.
     */
    final File folder = new File("target/cloud-erx");

    @Test
    public void memberAndPrescriptionAreFoundByWhatIsAsked() throws Exception {
        folder.mkdirs();
        Files.writeString(new File(folder, "cloud-members.xml").toPath(),
                "<member><ASSURANCE>MUTUELLE_KIGALI</ASSURANCE><NUM_AFFILIATION>M-2231</NUM_AFFILIATION><NAME>ALICE UWERA</NAME></member>");
        Files.writeString(new File(folder, "cloud-prescriptions.xml").toPath(), "<response><ID_RECEIVER>B1</ID_RECEIVER><TRANSACTION_ID>RX-88</TRANSACTION_ID>"
                + "<TRANSACTION_TAXES>0</TRANSACTION_TAXES><TRANSACTION_AMOUNT>2400</TRANSACTION_AMOUNT>"
                + "<ITEMSLINE><LIN><CODE_ISHYIGA>AMOX500</CODE_ISHYIGA><QUANTITY>20</QUANTITY><PRICE>120</PRICE></LIN></ITEMSLINE></response>");
        // The settings text maps ime_url and erx_url to the stub, and Igicu.urutambi reads them
        // back by name below.
        cloud.start(28145, folder, "<ime_url>http://localhost:28145/erx/ime</ime_url><erx_url>http://localhost:28145/erx/signature</erx_url>");

        // Insurer and affiliation are sent as form fields. The pair MUTUELLE_KIGALI and M-2231
        // matches ALICE UWERA's record.
        String member = Ishyiga_structure_ime.testWeb(Igicu.urutambi("ime_url"), "ASSURANCE=MUTUELLE_KIGALI&NUM_AFFILIATION=M-2231");
        assertEquals("ALICE UWERA", Igicu.getTagValue("NAME", member));
        // The unknown affiliation M-1 gives a reply with no NAME tag.
        assertFalse(Ishyiga_structure_ime.testWeb(Igicu.urutambi("ime_url"), "ASSURANCE=MUTUELLE_KIGALI&NUM_AFFILIATION=M-1").contains("<NAME>"));

        // RX-88 yields amount 2400 and one line, AMOX500, whose 20 x 120 also makes 2400. The
        // unknown RX-99 yields null.
        EETransaction rx = Ecommerce.GusabaOdtImwe2("B1", "<request><header><TRANSACTION_ID>RX-88</TRANSACTION_ID>");
        assertEquals(2400, rx.TRANSACTION_AMOUNT, 0.001);
        assertEquals(1, rx.laCommande.size());
        assertEquals("AMOX500", rx.laCommande.getFirst().CODE_ISHYIGA);
        assertNull(Ecommerce.GusabaOdtImwe2("B1", "<request><header><TRANSACTION_ID>RX-99</TRANSACTION_ID>"));
    }
}
