/*
 * Holds one tracked exchange. Mobile_Server fills it with 0 and "" for the first three fields,
 * then the received message, the tracking id or key, and the client address text.
 */
package caisse.mobile;

    public class NetworkTracking {

        int ID_TRACKING;
        public String HEURE_TRACKING;
        public String SENT_TRACKING;
        public String RECEIVED_TRACKING;
        public String KEY_INVOICE;
        public String EMPLOYE;

        public NetworkTracking(int ID_TRACKING, String HEURE_TRACKING, String SENT_TRACKING, String RECEIVED_TRACKING, String KEY_INVOICE, String EMPLOYE)
        {
            this.ID_TRACKING = ID_TRACKING;
            this.HEURE_TRACKING = HEURE_TRACKING;
            this.SENT_TRACKING = SENT_TRACKING;
            this.RECEIVED_TRACKING = RECEIVED_TRACKING;
            this.KEY_INVOICE = KEY_INVOICE;
            this.EMPLOYE = EMPLOYE;
        }

    }
