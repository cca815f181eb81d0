package DELIVERY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import deliverystub.DeliveryStub;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.TestDb;

public class DeliveryPriceTest {

    static DeliveryStub partner;
    /**
     * Points delivery_url at the stub in the working directory, and is removed after the class.
     */
    static final File LINKS = new File("urutambi.xml");

    @BeforeClass
    public static void links() throws Exception {
        partner = new DeliveryStub(28092, 0, 0);
        Files.writeString(LINKS.toPath(), "<delivery_url>http://localhost:28092/</delivery_url>");
    }

    @AfterClass
    public static void stop() {
        partner.stop();
        LINKS.delete();
    }

    @Test
    public void signedInShopGetsAPriceAndPlacesTheOrder() throws Exception {
        // Static credentials are set before the manager is built. They are shared, so each test
        // sets its own.
        CommDMM.API_EMAIL = "shop@example.org";
        CommDMM.API_PASSWORD = "pw";
        DeliveryManager dmm = new DeliveryManager(TestDb.url(TestDb.create("Delivery")));
        assertTrue(dmm.errorMesage, dmm.isValid());
        String token = dmm.getTokenResponse().getData().getToken();

        PriceRequest request = new PriceRequest("0.01", "0", "od");
        PriceResponse price = dmm.requestPrice(request, token);
        assertEquals(DeliveryManager.SUCCESS_STATUS, price.getStatus());
        // 1.11 matches 0.01 degree at about 111 km per degree, within 0.01.
        assertEquals(1.11, price.getData().getDistance_apart(), 0.01);

        LinkedList<Package> packages = new LinkedList<>();
        packages.add(new Package(DeliveryManager.PACKAGE_INITIAL_SERVICE, "SHOP", "KG 1", "0700000001", "KG 2", "0700000002", "od",
                request.getLatitude(), request.getLongitude(), "", DeliveryManager.PACKAGE_INITIAL_STATUS, 1, price.getData().getDelivery_price()));
        // The package carries the quoted price, so the order matches the price asked for.
        DeliveryRequestResponse order = new DeliveryRequest(1, packages).sendDeliveryRequest(price, token, dmm.db);
        assertEquals("success", order.getStatus());
        assertEquals("pending", order.getData().getStatus());
    }

    @Test
    public void withoutAnAccountTheManagerStaysInvalid() throws Exception {
        // An empty email alone keeps the manager invalid, whatever the password.
        CommDMM.API_EMAIL = "";
        DeliveryManager dmm = new DeliveryManager(TestDb.url(TestDb.create("Delivery")));
        assertFalse(dmm.isValid());
        assertTrue(dmm.errorMesage.contains("email and password are required"));
    }
}
