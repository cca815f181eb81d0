/*
 * Builds two XML request bodies, one for a purchase and one for its item lines, from a purchase
 * payload and a shared header. The constructor splits the item XML into PURCHASE_ITEM_INS objects
 * and then builds PURCHASE_INS, which reads the total and a decrypted, semicolon-separated list of
 * beneficiary fields and splits the total by percentage. The inner classes are not static, so the
 * output reads the outer header fields and ID_COMPANY_BRANCH at call time. Both outputs begin with
 * "</header>" and end with "</request>", so the caller supplies the opening part.
 */
package vcdc;

import HTTP_URL.Igicu;

import java.util.LinkedList;

public class SYNC_ASSURANCE_PURCHASE {

    public String supplier_tin, xml_purchase, xml_purchase_item, sid, tin, bhfId, reqrId, reqDt, sdcId;
    public int id_purchase;
    public PURCHASE_INS purchase_orginal;
    /**
     * Emitted by both XML builders through getID_COMPANY_BRANCH; neither constructor sets it, so
     * unless a caller assigns it the tags contain "null".
     */
    public String ID_COMPANY_BRANCH;

    public SYNC_ASSURANCE_PURCHASE() {
    }

    /**
     * Header fields are stored before the purchase is built; a null xml_purchase_item throws when
     * getList splits it.
     */
    public SYNC_ASSURANCE_PURCHASE(String supplier_tin, String xml_purchase, String xml_purchase_item, String sid, String tin, String bhfId, String reqrId, String reqDt, String sdcId, int id_purchase) {
        this.supplier_tin = supplier_tin;
        this.xml_purchase = xml_purchase;
        this.xml_purchase_item = xml_purchase_item;
        this.sid = sid;
        this.tin = tin;
        this.bhfId = bhfId;
        this.reqrId = reqrId;
        this.reqDt = reqDt;
        this.sdcId = sdcId;
        this.id_purchase = id_purchase;
        System.out.println(" build insurance object " + id_purchase);
        // Parsing and decryption happen here, so a non-numeric percentage or weight in the
        // decrypted text makes this constructor throw NumberFormatException.
        this.purchase_orginal = new PURCHASE_INS(id_purchase, sdcId, xml_purchase, getList(xml_purchase_item));
    }

    public String getID_COMPANY_BRANCH() {
        return ID_COMPANY_BRANCH;
    }

    /**
     * Reads the outer fields each time it is called, so a setSid before a build changes the
     * header; null fields appear as the text "null".
     */
    private String getUmutwe() {
        return "<umutwe>"
                + "<sid>" + sid + "</sid>"
                + "<tin>" + tin + "</tin>"
                + "<bhfId>" + bhfId + "</bhfId>"
                + "<reqrId>" + reqrId + "</reqrId>"
                + "<reqDt>" + reqDt + "</reqDt>"
                + "<sdcId>" + sdcId + "</sdcId>"
                + "</umutwe>";
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Splits on "</row>" and always skips the last chunk: "<row>A</row><row>B</row></list>" gives
     * three chunks and two items.
     */
    LinkedList<PURCHASE_ITEM_INS> getList(String xml) {
        LinkedList<PURCHASE_ITEM_INS> listItems = new LinkedList<>();
        String[] sp = xml.split("</row>");
        System.out.println("mutara sp.length : " + sp.length);
        for (int i = 0; i < sp.length - 1; i++) {
            listItems.add(new PURCHASE_ITEM_INS(sp[i]));
        }
        System.out.println("mutara listItems : " + listItems.size());
        return listItems;
    }

    public class PURCHASE_INS {

        public int INVOICE_PHARMACY_ID, BENEFICIARY_WEIGHT;
        public double PERCENTAGE, INVOICE_TOTAL_85, INVOICE_TOTAL_AFFILIATE, INVOICE_TOTAL_100;
        public String GRP_ID, PHARMACY_CODE, ID_COMPANY_BRANCH,
                BENEFICIARY_NUMBER, AFFILIATE_NUMBER,
                INVOICE_DATE_TIME, ODT_ID, CAUSE_OF_DESEASE,
                DOCTOR_COUNCIL_NUMBER, PRESCRIBER_COUNCIL_NUMBER,
                HSP_CODE, DISPENSER_COUNCIL_NUMBER,
                NUM_ORDONNANCE, VERIFIER_INFO;

        public LinkedList<PURCHASE_ITEM_INS> listItems;

        /**
         * GRP_ID and PHARMACY_CODE both receive the sdcId passed in; the branch id from bcncId is
         * kept only in this object's own field.
         */
        public PURCHASE_INS(int idPurchase, String ssnPurchase, String xml, LinkedList<PURCHASE_ITEM_INS> items) {
            INVOICE_PHARMACY_ID = idPurchase;
            INVOICE_TOTAL_100 = Igicu.getTagValueDouble("totAmt", xml);
            GRP_ID = ssnPurchase;
            PHARMACY_CODE = ssnPurchase;
            ID_COMPANY_BRANCH = Igicu.getTagValue("bcncId", xml);
            listItems = items;
            System.out.println(" xmlxmlxml \n " + xml);
            // Spaces are removed before decrypting because decrypted only accepts text ending with
            // "=".
            String todecrypt = Igicu.getTagValue("regusrNm", xml).replaceAll(" ", "");
            System.out.println("todecrypt:::" + todecrypt + ":::");
            String dec = decrypted(todecrypt);
            // With "Invalid" or fewer than ten fields, every decrypted field stays null or zero,
            // so PERCENTAGE is 0 and the whole total goes to INVOICE_TOTAL_AFFILIATE.
            if (!dec.equals("Invalid")) {
                String[] spp = dec.split(";");
                if (spp.length >= 10) {
                    BENEFICIARY_NUMBER = spp[0];
                    AFFILIATE_NUMBER = spp[1];
                    PERCENTAGE = Double.parseDouble(spp[2]);
                    BENEFICIARY_WEIGHT = Integer.parseInt(spp[3]);
                    CAUSE_OF_DESEASE = spp[4];
                    DOCTOR_COUNCIL_NUMBER = spp[5];
                    PRESCRIBER_COUNCIL_NUMBER = spp[6];
                    DISPENSER_COUNCIL_NUMBER = spp[7];
                    NUM_ORDONNANCE = spp[8];
                    String ver = spp[9];
                    // Only the exact value "V" is rewritten; any other value is passed through
                    // unchanged.
                    if (ver.equals("V")) {
                        ver = "VELIFIED";
                    }
                    VERIFIER_INFO = ver;
                } else {
                    System.err.println("decrypted fields: " + spp.length);
                }
            }
            // With totAmt 1000 and a percentage of 85, INVOICE_TOTAL_85 is 850 and
            // INVOICE_TOTAL_AFFILIATE is 150.
            INVOICE_TOTAL_85 = INVOICE_TOTAL_100 * (PERCENTAGE / 100);
            INVOICE_TOTAL_AFFILIATE = INVOICE_TOTAL_100 - INVOICE_TOTAL_85;
            INVOICE_DATE_TIME = Igicu.getTagValue("validDt", xml);
            ODT_ID = "";
            HSP_CODE = "";

        }

        /**
         * The GRP_ID tag holds the fixed text PSF rather than the GRP_ID field.
         */
        public String toStringXML_SYNC() {
            return "</header>"
                    + "<umubiri>"
                    + getUmutwe()
                    + "<GRP_ID>PSF</GRP_ID>"
                    + "<PHARMACY_CODE>" + PHARMACY_CODE + "</PHARMACY_CODE>"
                    + "<ID_COMPANY_BRANCH>" + getID_COMPANY_BRANCH() + "</ID_COMPANY_BRANCH>"
                    + "<BENEFICIARY_NUMBER>" + BENEFICIARY_NUMBER + "</BENEFICIARY_NUMBER>"
                    + "<AFFILIATE_NUMBER>" + AFFILIATE_NUMBER + "</AFFILIATE_NUMBER>"
                    + "<INVOICE_PHARMACY_ID>" + INVOICE_PHARMACY_ID + "</INVOICE_PHARMACY_ID>"
                    + "<INVOICE_DATE_TIME>" + INVOICE_DATE_TIME + "</INVOICE_DATE_TIME>"
                    + "<INVOICE_TOTAL_85>" + INVOICE_TOTAL_85 + "</INVOICE_TOTAL_85>"
                    + "<INVOICE_TOTAL_AFFILIATE>" + INVOICE_TOTAL_AFFILIATE + "</INVOICE_TOTAL_AFFILIATE>"
                    + "<INVOICE_TOTAL_100>" + INVOICE_TOTAL_100 + "</INVOICE_TOTAL_100>"
                    + "<ODT_ID>" + ODT_ID + "</ODT_ID>"
                    + "<BENEFICIARY_WEIGHT>" + BENEFICIARY_WEIGHT + "</BENEFICIARY_WEIGHT>"
                    + "<CAUSE_OF_DESEASE>" + CAUSE_OF_DESEASE + "</CAUSE_OF_DESEASE>"
                    + "<DOCTOR_COUNCIL_NUMBER>" + DOCTOR_COUNCIL_NUMBER + "</DOCTOR_COUNCIL_NUMBER>"
                    + "<PRESCRIBER_COUNCIL_NUMBER>" + PRESCRIBER_COUNCIL_NUMBER + "</PRESCRIBER_COUNCIL_NUMBER>"
                    + "<HSP_CODE>" + HSP_CODE + "</HSP_CODE>"
                    + "<DISPENSER_COUNCIL_NUMBER>" + DISPENSER_COUNCIL_NUMBER + "</DISPENSER_COUNCIL_NUMBER>"
                    + "<NUM_ORDONNANCE>" + NUM_ORDONNANCE + "</NUM_ORDONNANCE>"
                    + "<VERIFIER_INFO>" + VERIFIER_INFO + "</VERIFIER_INFO>"
                    + "</umubiri>"
                    + "</request>";
        }

        /**
         * setSid changes the outer sid for good, so a later toStringXML_SYNC on the same object
         * carries this sid in its header; the order of the two calls matters.
         */
        public String toStringXML_ITEM_SYNC() {
            setSid("SYNC_INEZA_INVOICE_LIST");
            String retu = "</header>"
                    + "<umubiri>"
                    + getUmutwe()
                    + "<ITEM>";
            // One LINE per item, in list order; an empty list gives "<ITEM></ITEM>".
            for (int i = 0; i < listItems.size(); i++) {
                PURCHASE_ITEM_INS item = listItems.get(i);
                retu += "<LINE>"
                        + "<ID_COMPANY_BRANCH>" + getID_COMPANY_BRANCH() + "</ID_COMPANY_BRANCH>"
                        + "<INVOICE_PHARMACY_ID>" + INVOICE_PHARMACY_ID + "</INVOICE_PHARMACY_ID>"
                        + "<INN_RWA_CODE>" + item.INN_RWA_CODE + "</INN_RWA_CODE>"
                        + "<ITEM_QUANTITY>" + item.ITEM_QUANTITY + "</ITEM_QUANTITY>"
                        + "<ITEM_UNITY_PRICE>" + item.ITEM_UNITY_PRICE + "</ITEM_UNITY_PRICE>"
                        + "<ITEM_BATCH>" + item.ITEM_BATCH + "</ITEM_BATCH>"
                        + "<ITEM_EXPIRE>" + item.ITEM_EXPIRE + "</ITEM_EXPIRE>"
                        + "<BON_LIV>" + item.BON_LIV + "</BON_LIV>"
                        + "</LINE>";

            }
            retu += "</ITEM>"
                    + "</umubiri>"
                    + "</request>";
            return retu;
        }

        /**
         * Returns "Invalid" for null input, for text not ending with "=", and when the decryption
         * call throws anything, because the catch takes every Throwable.
         */
        private String decrypted(String encrypted) {
            System.out.println(" encrypted--:  " + encrypted);
            String decrypted = "Invalid";
            try {
                if (encrypted != null && encrypted.endsWith("=")) {
                    decrypted = Igicu.GuhishuraAmagambo(encrypted,
                            "YOUR_16_CHAR_KEY",
                            "ABCDEFGHIJKLMNOP");
                }
                System.out.println(" decrypted--:  " + decrypted);

            } catch (Throwable ex) {
                System.err.println("decrypted error: " + ex);
            }
            return decrypted;
        }
    }

    /**
     * Batch, expiry and delivery note are always "NA"; only name, code, quantity and unit price
     * come from the row XML.
     */
    public class PURCHASE_ITEM_INS {

        public String ITEM_NAME, INN_RWA_CODE, ITEM_BATCH, ITEM_EXPIRE, BON_LIV;
        public int ITEM_QUANTITY;
        public double ITEM_UNITY_PRICE;

        public PURCHASE_ITEM_INS(String xml) {
            ITEM_NAME = Igicu.getTagValue("bcncItemNm", xml);
            INN_RWA_CODE = Igicu.getTagValue("bcncItemCd", xml);
            ITEM_BATCH = "NA";
            ITEM_EXPIRE = "NA";
            BON_LIV = "NA";
            ITEM_QUANTITY = Igicu.getTagValueInteger("qty", xml);
            ITEM_UNITY_PRICE = Igicu.getTagValueDouble("untpc", xml);
        }

    }
}
