/*
 * Serves a credentials XML file from a local cloud stub, then asks for a device's credentials by
 * MAC and OTP through CommISHYIGA. It checks that CreateInterface.getcreationDetails maps the
 * answer into a credentiasEye, and that a wrong OTP or an unknown MAC gets no SDC_ID.
 */
package sdc.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import HTTP_URL.Igicu;
import melleVex.credentiasEye;
import sdc.comm.CommISHYIGA;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;

import testsupport.Cloud;

/** The self-creation of a device (CreateInterfaceTest_GH): the credentials asked with the MAC and OTP fill its form and settings. */
public class DeviceCredentialsTest {

    /**
     * The rule stops the stub and deletes the links file after each test, which frees port 28143
     * and urutambi.xml for the next one.
     */
    @Rule
    public final Cloud cloud = new Cloud();
    final File folder = new File("target/cloud-credentials");

    /**
     * Sends the country, MAC and OTP as the body of the VSDC_GET_CREDENTIALS_ISABATO command and
     * returns the raw answer string.
     */
    static String ask(String mac, String otp) {
        return CommISHYIGA.KoherezaKuIgicu("", "VSDC_GET_CREDENTIALS_ISABATO", "<COUNTRY>GHANA</COUNTRY><MAC>" + mac + "</MAC><OTP>" + otp + "</OTP></header></request>");
    }

    @Test
    public void credentialsOfTheDeviceAskedWithItsOtp() throws Exception {
        folder.mkdirs();
        Files.writeString(new File(folder, "cloud-credentials.xml").toPath(), "<credentials><MAC>SN-4471</MAC><OTP>5521</OTP><SDC_ID>SDC010000077</SDC_ID>"
                + "<NAME_TAXPAYER>KAMALI SHOP</NAME_TAXPAYER><TIN>C0012345678</TIN><sleeptimeMin>30</sleeptimeMin><VCIS_USER_ID>1</VCIS_USER_ID>"
                + "<VCIS_USER_PWD>1234</VCIS_USER_PWD><ENGINE>1</ENGINE><FETCH_COUNT>100</FETCH_COUNT><TAX_B>15</TAX_B><RURL>http://localhost:18096/</RURL></credentials>");
        // The links XML points url_1 at the same port the stub listens on, and that is how the ask
        // calls reach it.
        cloud.start(28143, folder, "<url_1>http://localhost:28143/getag</url_1>");

        credentiasEye cre = CreateInterface.getcreationDetails(ask("SN-4471", "5521"));
        assertEquals("C0012345678", cre.tin);
        assertEquals("SDC010000077", cre.ssn);
        assertEquals(30, cre.sleeptimeMin);
        // TAX_B and RURL are not separate fields; they are read back out of the raw answer kept in
        // xmLive2.
        assertEquals("15", Igicu.getTagValue("TAX_B", cre.xmLive2));
        assertEquals("http://localhost:18096/", Igicu.getTagValue("RURL", cre.xmLive2));

        // A wrong OTP and an unknown MAC are each judged only by the absence of a closing SDC_ID
        // tag, so any answer without credentials passes.
        assertFalse(ask("SN-4471", "0000").contains("</SDC_ID>"));
        assertFalse(ask("SN-9999", "5521").contains("</SDC_ID>"));
    }
}
