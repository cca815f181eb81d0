package bgcs;

import melleVex.credentiasEye;

/**
 * The device key holder as the engine starts it: the SKMM with the engine's credentials beside.
 * The engine's receipt signing data has 243 characters (11-character TINs, 9-character MRC).
 */
public class SKMM extends skmm.SKMM {

    private final credentiasEye cred;

    public SKMM(String TIN, String SDC_ID, String USERNAME, String PATH, String SKMM_KEY, String GUID, String Branch_code, credentiasEye cred) {
        super(TIN, SDC_ID, USERNAME, PATH, SKMM_KEY, GUID, Branch_code);
        this.cred = cred;
        RECEIPT_DATA_LENGTH = 243;
    }

    public SKMM(String TIN, String SDC_ID, String USERNAME, String PATH, String SKMM_KEY, String GUID, String Branch_code, String Proxy, String ProxyPort, credentiasEye cred) {
        super(TIN, SDC_ID, USERNAME, PATH, SKMM_KEY, GUID, Branch_code, Proxy, ProxyPort);
        this.cred = cred;
        RECEIPT_DATA_LENGTH = 243;
    }

    public String getSignKeys() {
        return keys != null ? keys.getSignKey() : (cred != null ? cred.signkey : null);
    }
}
