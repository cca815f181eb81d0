package evat;

/**
 * One row of WEB.vsdc_active_account: the taxpayer, its key and its engine count (INZUKI).
 */
public class Active_account {

    String NAME;
    String TIN;
    String KEY;
    int INZUKI;

    /**
     * Values are stored as given; nothing is checked or trimmed.
     */
    public Active_account(String NAME, String TIN, String KEY, int INZUKI) {
        this.NAME = NAME;
        this.TIN = TIN;
        this.KEY = KEY;
        this.INZUKI = INZUKI;
    }
}
