/*
 * Runs a branch's e-commerce order round trip against a local cloud stub. The single open order T1
 * for branch B1 is fetched and its one item line is parsed. The order is then answered, and a
 * second fetch finds no open order left.
 */
package ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cloudstub.CloudStub;

import java.io.File;
import java.util.LinkedList;

import org.junit.Rule;
import org.junit.Test;

import testsupport.Cloud;

public class EcommerceOrderTest {

    @Rule
    public final Cloud cloud = new Cloud();

    @Test
    public void branchFetchesItsOpenOrderAndAnswersIt() throws Exception {
        // The settings text points url_1 at the stub's getag endpoint on the same port.
        CloudStub stub = cloud.start(28095, new File("."), "<url_1>http://localhost:28095/getag</url_1>");
        stub.orders.put("T1", "<response><ID_INITIATOR>SHOP</ID_INITIATOR><ID_RECEIVER>B1</ID_RECEIVER><TRANSACTION_ID>T1</TRANSACTION_ID>"
                + "<TRANSACTION_TAXES>0</TRANSACTION_TAXES><TRANSACTION_AMOUNT>1000</TRANSACTION_AMOUNT>"
                + "<ITEMSLINE><LIN><CODE_ISHYIGA>P1</CODE_ISHYIGA><QUANTITY>2</QUANTITY><PRICE>500</PRICE></LIN></ITEMSLINE></response>");

        LinkedList<EETransaction> ees = Ecommerce.GusabaTransZoseZifunguye("B1", "<ID_INITIATOR>TRADE</ID_INITIATOR>", "EE_CCE_GET_ALL_TRANSACTIONS");
        assertEquals(1, ees.size());
        assertEquals("T1", ees.getFirst().TRANSACTION_ID);
        assertEquals(1, ees.getFirst().laCommande.size());

        // The answer is upper-cased before the SUCCES check, so the reply's case does not matter.
        // Once the order is answered, B1's fetch returns an empty list.
        assertTrue(Ecommerce.KoherezaTransaction(ees.getFirst(), "EE_CCE_RESPOND_TRANSACTION").toUpperCase().contains("SUCCES"));
        assertTrue(Ecommerce.GusabaTransZoseZifunguye("B1", "", "EE_CCE_GET_ALL_TRANSACTIONS").isEmpty());
    }
}
