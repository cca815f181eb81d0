/*
 * Models a transaction between an initiating branch and account and a receiving one, with line
 * items held as EETransactionList and optional delivery details. It can be built from an amount
 * alone as an empty placeholder, from explicit fields, or by parsing a received message. Parsing
 * relies on getTagValue, which splits strings rather than using an XML parser. koraUrutondeXml and
 * koraUrutondeXmlTrace serialize the header tags, a closing </header>, each item's leXml output
 * and </request>. toString picks a one-line summary from ndimuzima, TRANSACTION_TYPE and
 * REFERENCE.
 */
package ecommerce;

import HTTP_URL.Igicu;

import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class EETransaction {
    /**
     * The UBYAKA pair is written as ID_INITIATOR and USER_INITIATOR, and the UBITANZE pair as
     * ID_RECEIVER and USER_RECEIVER. The two-argument constructor reads them back from the same
     * tags.
     */
    public String ID_COMPANY_BRANCH_UBYAKA;
    public String GLOBAL_ACCOUNT_UBYAKA;
    public String ID_COMPANY_BRANCH_UBITANZE;
    public String GLOBAL_ACCOUNT_UBITANZE;
    public String TIME;
    public String TRANSACTION_ID;
    public String TRANSACTION_TYPE;
    public String PAYMENT_STATUS;
    public String PAYMENT_TYPE;
    public String PAYMENT_CARD_ID;
    /**
     * Items in message order. The field-based constructor stores the caller's list object itself,
     * so later changes made through that reference show here.
     */
    public LinkedList<EETransactionList> laCommande;
    public String holdStock;
    public double TRANSACTION_AMOUNT;
    public double TRANSACTION_TAXES;
    public String INFO_1;
    public String INFO_2;
    public String TRANSACTION_ID_UBITANZE;
    public String MSG_UBITANZE;
    /**
     * Set only by the two-argument constructor. RESPONSE_XML is set only by koraUrutondeXml.
     */
    public String RECEIVED_XML;
    public String RESPONSE_XML;
    public EEDeliveryInfo DELIVERY_INFO;
    public String CLIENT_GRP;
    /**
     * Only the two-argument constructor fills this; neither serializer nor toString reads it.
     */
    public String TRANSACTION_CODE;
    /**
     * Stays true except after the amount-only constructor. toString tests it before touching any
     * string field.
     */
    public boolean ndimuzima = true;
    /**
     * Read only by toString when REFERENCE is non-empty. No code in this class assigns it, so it
     * stays 0 unless a caller sets it.
     */
    public int transId;

    /**
     * REFERENCE is only read, by toString. DISCOUNT is only filled, by the two-argument
     * constructor.
     */
    public String REFERENCE;
    public String DISCOUNT;

    /**
     * Placeholder that holds an amount and an empty item list while all string fields stay null.
     * Setting ndimuzima to false makes toString return the empty marker instead of dereferencing
     * those nulls.
     */
    public EETransaction(double TRANSACTION_AMOUNT) {
        this.TRANSACTION_AMOUNT = TRANSACTION_AMOUNT;
        laCommande = new LinkedList<>();
        ndimuzima = false;

    }

    /**
     * Field-by-field constructor that leaves ndimuzima at true. RECEIVED_XML, RESPONSE_XML,
     * DISCOUNT and TRANSACTION_CODE stay null.
     */
    public EETransaction(String ID_COMPANY_BRANCH_UBYAKA, String GLOBAL_ACCOUNT_UBYAKA, String ID_COMPANY_BRANCH_UBITANZE, String GLOBAL_ACCOUNT_UBITANZE, String TIME, String TRANSACTION_ID, String TRANSACTION_TYPE,
            String PAYMENT_STATUS, String PAYMENT_TYPE, String PAYMENT_CARD_ID, double TRANSACTION_AMOUNT, double TRANSACTION_TAXES, String INFO_1, String INFO_2, String TRANSACTION_ID_UBITANZE, String MSG_UBITANZE, String CLIENT_GROUP, LinkedList<EETransactionList> laCommande, EEDeliveryInfo deliveryInfo) {
        this.TRANSACTION_TAXES = TRANSACTION_TAXES;
        this.TRANSACTION_AMOUNT = TRANSACTION_AMOUNT;
        this.ID_COMPANY_BRANCH_UBYAKA = ID_COMPANY_BRANCH_UBYAKA;
        this.PAYMENT_CARD_ID = PAYMENT_CARD_ID;
        this.GLOBAL_ACCOUNT_UBYAKA = GLOBAL_ACCOUNT_UBYAKA;
        this.ID_COMPANY_BRANCH_UBITANZE = ID_COMPANY_BRANCH_UBITANZE;
        this.GLOBAL_ACCOUNT_UBITANZE = GLOBAL_ACCOUNT_UBITANZE;
        this.TIME = TIME;
        this.TRANSACTION_ID = TRANSACTION_ID;
        this.TRANSACTION_TYPE = TRANSACTION_TYPE;
        this.PAYMENT_STATUS = PAYMENT_STATUS;
        this.PAYMENT_TYPE = PAYMENT_TYPE;
        this.INFO_1 = INFO_1;
        this.INFO_2 = INFO_2;
        this.TRANSACTION_ID_UBITANZE = TRANSACTION_ID_UBITANZE;
        this.MSG_UBITANZE = MSG_UBITANZE;
        this.DELIVERY_INFO = deliveryInfo;
        this.CLIENT_GRP = CLIENT_GROUP;
        this.laCommande = laCommande;
    }

    /**
     * headerTag is not used. Missing text tags yield "" rather than null, because getTagValue
     * returns "" for an absent tag.
     */
    public EETransaction(String xml, String headerTag) {

        System.out.println("+++++++++++++++++++++     " + xml);

        this.RECEIVED_XML = xml;
        this.ID_COMPANY_BRANCH_UBYAKA = getTagValue("ID_INITIATOR", xml);
        System.out.println("----------     " + this.ID_COMPANY_BRANCH_UBYAKA);
        this.GLOBAL_ACCOUNT_UBYAKA = getTagValue("USER_INITIATOR", xml);
        this.ID_COMPANY_BRANCH_UBITANZE = getTagValue("ID_RECEIVER", xml);
        this.GLOBAL_ACCOUNT_UBITANZE = getTagValue("USER_RECEIVER", xml);
        System.out.println("----------------    " + this.GLOBAL_ACCOUNT_UBITANZE);
        this.TIME = getTagValue("TIME", xml);
        this.TRANSACTION_ID = getTagValue("TRANSACTION_ID", xml);
        this.TRANSACTION_TYPE = getTagValue("TRANSACTION_TYPE", xml);
        this.PAYMENT_STATUS = getTagValue("PAYMENT_STATUS", xml);
        this.PAYMENT_TYPE = getTagValue("PAYMENT_TYPE", xml);
        this.PAYMENT_CARD_ID = getTagValue("PAYMENT_CARD_ID", xml);
        System.out.println("----------     " + this.PAYMENT_CARD_ID);
        // Both numeric tags must be present and numeric. Double.parseDouble throws
        // NumberFormatException on "", and nothing in this constructor catches that.
        this.TRANSACTION_TAXES = Double.parseDouble(getTagValue("TRANSACTION_TAXES", xml));
        this.TRANSACTION_AMOUNT = Double.parseDouble(getTagValue("TRANSACTION_AMOUNT", xml));
        this.INFO_1 = getTagValue("INFO_1", xml);
        this.INFO_2 = getTagValue("INFO_2", xml);
        this.TRANSACTION_ID_UBITANZE = getTagValue("TRANSACTION_ID_UBITANZE", xml);
        this.MSG_UBITANZE = getTagValue("MSG_UBITANZE", xml);
        this.CLIENT_GRP = getTagValue("CLIENT_GROUP", xml);
        this.DISCOUNT = getTagValue("DISCOUNT", xml);
        this.TRANSACTION_CODE = getTagValue("TRANSACTION_CODE", xml);
        System.out.println("here is discount value: " + DISCOUNT);
        System.out.println("DELIVERY ----------     " + getTagValue("CH", xml));

        // deliver is true only when CH is exactly "YES". A message without delivery tags still
        // gets an EEDeliveryInfo, with deliver false and empty strings, so DELIVERY_INFO is never
        // null after this constructor.
        this.DELIVERY_INFO = new EEDeliveryInfo(getTagValue("CH", xml).equals("YES"), getTagValue("TY", xml), getTagValue("LA", xml), getTagValue("LO", xml), getTagValue("ST", xml), getTagValue("ZN", xml));
        this.laCommande = new LinkedList<EETransactionList>();
        String ITEMSLINE = getTagValue("ITEMSLINE", xml);
        System.out.println("ITEMSLINE   " + ITEMSLINE);
        // split drops trailing empty strings, so "<LIN>a</LIN><LIN>b</LIN>" gives the two pieces
        // "<LIN>a" and "<LIN>b". An empty ITEMSLINE gives a single "" piece, which the <QUANTITY>
        // test below skips.
        String spList[] = ITEMSLINE.split("</LIN>");
        System.out.println("+++++++++++++++++++++ spList.length    " + spList.length);
        for (int i = 0; i < spList.length; i++) {
            String ss = spList[i];
            System.out.println("+++++++++++++++++++++ ss   " + ss);
            String CODE_ISHYIGA = getTagValue("CODE_ISHYIGA", ss);
            String NIKI_CODE = getTagValue("NIKI_CODE", ss);
            String QUANTITY = getTagValue("QUANTITY", ss);
            String PRICE = getTagValue("PRICE", ss);
            String BATCH = getTagValue("BATCH", ss);
            String EXPIRE_DATE = getTagValue("EXPIRE_DATE", ss);
            String INFO = getTagValue("INFO", ss);
            String BON_LIVRAISON = getTagValue("BON_LIVRAISON", ss);

            // This is a plain substring test on the two tag names. Pieces mentioning both use the
            // constructor that also takes a cost value and a confirmed quantity.
            if (ss.contains("PRIX_REVIENS") && ss.contains("CONFIRMED_RECEIVED_QUANTITY")) {
                String PRIX_REVIENS = getTagValue("PRIX_REVIENS", ss);
                String CONFIRMED_RECEIVED_QUANTITY = getTagValue("CONFIRMED_RECEIVED_QUANTITY", ss);
                try {
                    // A piece without a <QUANTITY> tag, such as trailing text after the last
                    // </LIN>, is skipped without any message.
                    if (ss.contains("<QUANTITY>")) {
                        laCommande.add(new EETransactionList(CODE_ISHYIGA, Integer.parseInt(QUANTITY), Double.parseDouble(PRICE), BATCH, EXPIRE_DATE, INFO, BON_LIVRAISON, Double.parseDouble(PRIX_REVIENS), Integer.parseInt(CONFIRMED_RECEIVED_QUANTITY), NIKI_CODE));
                    }
                } catch (NumberFormatException nb) {
                    // Any non-numeric value drops only this line. The modal dialog shows the
                    // zero-based piece index and the raw text, and parsing continues with the next
                    // piece once the dialog is dismissed.
                    System.err.println(">>>>>>>>>>" + nb);
                    JOptionPane.showMessageDialog(null, i + " LINE INVALID " + ss);
                }
            } else {
                System.out.println(".....Prix de revien et quantite confirme recue n'est pas necessary sur cette object");
                try {
                    if (ss.contains("<QUANTITY>")) {
                        // Same as above but without PRIX_REVIENS and CONFIRMED_RECEIVED_QUANTITY,
                        // so only quantity and price must parse.
                        laCommande.add(new EETransactionList(CODE_ISHYIGA, Integer.parseInt(QUANTITY), Double.parseDouble(PRICE), BATCH, EXPIRE_DATE, INFO, BON_LIVRAISON, NIKI_CODE));
                    }
                } catch (NumberFormatException nb) {
                    System.err.println(">>>>>>>>>>" + nb);
                    JOptionPane.showMessageDialog(null, i + " LINE INVALID " + ss);
                }
            }

            System.out.println(QUANTITY + "    +++++++++++++++++++++ PRICE   " + PRICE);
        }

    }

    /**
     * Parses a message whose header carries patient, prescriber and facility tags instead of the
     * branch and account tags. ID_RECEIVER and USER_RECEIVER go into their own fields, not
     * ID_COMPANY_BRANCH_UBITANZE. DELIVERY_INFO, the payment fields and RECEIVED_XML stay null,
     * while ndimuzima stays true.
     */
    public EETransaction(String xml) {

        this.ID_PATIENT = getTagValue("ID_PATIENT", xml);
        this.PATIENT_NAMES = getTagValue("PATIENT_NAMES", xml);
        this.PATIENT_DOB = getTagValue("PATIENT_DOB", xml);
        this.PATIENT_EMP = getTagValue("PATIENT_EMP", xml);
        this.PATIENT_PHONE_NUMBER = getTagValue("PATIENT_PHONE_NUMBER", xml);
        this.ID_RECEIVER = getTagValue("ID_RECEIVER", xml);
        this.USER_RECEIVER = getTagValue("USER_RECEIVER", xml);

        this.TIME = getTagValue("TIME", xml);
        this.PRESCRIPTION_ID = getTagValue("PRESCRIPTION_ID", xml);
        this.TRANSACTION_TYPE = getTagValue("TRANSACTION_TYPE", xml);
        this.PRESCRIBER_NAME = getTagValue("PRESCRIBER_NAME", xml);
        this.COUNCIL_NUMBER = getTagValue("COUNCIL_NUMBER", xml);
        this.PRESCRIBER_PHONE_NUMBER = getTagValue("PRESCRIBER_PHONE_NUMBER", xml);
        this.HEALTH_FACILITY_NAME = getTagValue("HEALTH_FACILITY_NAME", xml);

        // As in the two-argument constructor, a missing or non-numeric amount or tax tag throws
        // NumberFormatException out of this constructor.
        this.TRANSACTION_TAXES = Double.parseDouble(getTagValue("TRANSACTION_TAXES", xml));
        this.TRANSACTION_AMOUNT = Double.parseDouble(getTagValue("TRANSACTION_AMOUNT", xml));
        this.TRANSACTION_ID = getTagValue("TRANSACTION_ID", xml);

        this.INFO_1 = getTagValue("INFO_1", xml);
        this.INFO_2 = getTagValue("INFO_2", xml);
        
        this.CLIENT_GRP = getTagValue("CLIENT_GROUP", xml);

        laCommande = new LinkedList<EETransactionList>();
        String ITEMSLINE = getTagValue("ITEMSLINE", xml);
        System.out.println("ITEMSLINE   " + ITEMSLINE);
        String spList[] = ITEMSLINE.split("</LIN>");
        System.out.println("+++++++++++++++++++++ spList.length    " + spList.length);
        for (int i = 0; i < spList.length; i++) {
            String ss = spList[i];
            System.out.println("+++++++++++++++++++++ ss   " + ss);
            String CODE_ISHYIGA = getTagValue("CODE_ISHYIGA", ss);
            String NIKI_CODE = getTagValue("NIKI_CODE", ss);
            String QUANTITY = getTagValue("QUANTITY", ss);
            String PRICE = getTagValue("PRICE", ss);
            String BATCH = getTagValue("BATCH", ss);
            String EXPIRE_DATE = getTagValue("EXPIRE_DATE", ss);
            String TVA = getTagValue("TVA", ss);

            try {
                if (ss.contains("<QUANTITY>")) {
                    // The line's TVA value goes into the slot the other parser fills with INFO,
                    // and BON_LIVRAISON is "". There is no branch for PRIX_REVIENS here.
                    laCommande.add(new EETransactionList(CODE_ISHYIGA, Integer.parseInt(QUANTITY), Double.parseDouble(PRICE), BATCH, EXPIRE_DATE, TVA, "", NIKI_CODE));
                }
            } catch (NumberFormatException nb) {
                System.err.println(">>>>>>>>>>" + nb);
                JOptionPane.showMessageDialog(null, i + " LINE INVALID " + ss);
            }
        }

    }
    /**
     * This patient group and the prescriber group below are filled only by the one-argument
     * constructor. Neither serializer nor toString writes them.
     */
    public String ID_PATIENT;
    public String PATIENT_NAMES;
    public String PATIENT_DOB;
    public String PATIENT_EMP;
    public String PATIENT_PHONE_NUMBER;
    public String ID_RECEIVER;
    public String USER_RECEIVER;

    public String PRESCRIPTION_ID;
    public String PRESCRIBER_NAME;
    public String COUNCIL_NUMBER;
    public String PRESCRIBER_PHONE_NUMBER;
    public String HEALTH_FACILITY_NAME;

    // Returns the text between the first <tag> and the following </tag>, or "" when the tag is absent
    public static String getTagValue(String tag, String xmlData) {
        try {
            // Element 1 holds everything after the first opening tag. For tag "A", "x<A>5</A>y"
            // splits into "x" and "5</A>y". A null xmlData throws, and the catch turns that into
            // the string "ERROR " plus the exception, which callers then use as a value.
            String splitStart[] = xmlData.split("<" + tag + ">");
            // Length 0 occurs only when the input is nothing but repetitions of the opening tag,
            // since split drops trailing empty strings. Length 1 means the tag is absent or is the
            // very last text.
            if (splitStart.length == 0) {
                return "";
            } else if (splitStart.length == 1) {
                return "";
            } else {
                // Only text up to the first closing tag is kept. When no closing tag follows,
                // splitEnd[0] is the whole remainder.
                String splitEnd[] = splitStart[1].split("</" + tag + ">");
                return splitEnd[0];
            }
        } catch (Throwable ex) {
            System.err.println(ex + " : ");
            return "ERROR " + ex;
        }
    }

    /**
     * Header tags, then the DELIVERY_INFO block only when it is non-null, then </header>, the item
     * lines and </request>. No opening <request> or <header> tag is written here. Item lines are
     * not wrapped in ITEMSLINE, which is the tag the two-argument constructor looks for. Null
     * fields print as "null", and amounts use Java double text such as "1500.0".
     */
    public String koraUrutondeXml() {
        String laCmde = ""
                + "<ID_INITIATOR>" + this.ID_COMPANY_BRANCH_UBYAKA + "</ID_INITIATOR>"
                + "<USER_INITIATOR>" + this.GLOBAL_ACCOUNT_UBYAKA + "</USER_INITIATOR>"
                + "<ID_RECEIVER>" + this.ID_COMPANY_BRANCH_UBITANZE + "</ID_RECEIVER>"
                + "<USER_RECEIVER>" + this.GLOBAL_ACCOUNT_UBITANZE + "</USER_RECEIVER>"
                + "<TIME>" + this.TIME + "</TIME>"
                + "<TRANSACTION_ID>" + this.TRANSACTION_ID + "</TRANSACTION_ID>"
                + "<TRANSACTION_TYPE>" + this.TRANSACTION_TYPE + "</TRANSACTION_TYPE>"
                + "<PAYMENT_STATUS>" + this.PAYMENT_STATUS + "</PAYMENT_STATUS>"
                + "<PAYMENT_TYPE>" + this.PAYMENT_TYPE + "</PAYMENT_TYPE>"
                + "<PAYMENT_CARD_ID>" + this.PAYMENT_CARD_ID + "</PAYMENT_CARD_ID>"
                + "<TRANSACTION_TAXES>" + this.TRANSACTION_TAXES + "</TRANSACTION_TAXES>"
                + "<TRANSACTION_AMOUNT>" + this.TRANSACTION_AMOUNT + "</TRANSACTION_AMOUNT>"
                + "<INFO_1>" + this.INFO_1 + "</INFO_1>"
                + "<INFO_2>" + this.INFO_2 + "</INFO_2>"
                + "<MSG_UBITANZE>" + this.MSG_UBITANZE + "</MSG_UBITANZE>"
                + "<TRANSACTION_ID_UBITANZE>" + this.TRANSACTION_ID_UBITANZE + "</TRANSACTION_ID_UBITANZE>"
                + "<CLIENT_GROUP>" + this.CLIENT_GRP + "</CLIENT_GROUP>";

        if (this.DELIVERY_INFO != null) {
            laCmde += "<DELIVERY_INFO>"
                    + "<CH>" + this.DELIVERY_INFO.CHOIX + "</CH>"
                    + "<TY>" + this.DELIVERY_INFO.DELIVERY_TYPE + "</TY>"
                    + "<LA>" + this.DELIVERY_INFO.LATITUDE + "</LA>"
                    + "<LO>" + this.DELIVERY_INFO.LONGITUDE + "</LO>"
                    + "<ST>" + this.DELIVERY_INFO.STREET + "</ST>"
                    + "<ZN>" + this.DELIVERY_INFO.ZONE + "</ZN>"
                    + "</DELIVERY_INFO>";
        }

        laCmde += "</header>";
        String liste = "";
        // The loop needs laCommande to be non-null. String concatenation in a loop means cost
        // grows with the square of the item count.
        for (EETransactionList CMD : this.laCommande) {
            liste += CMD.leXml();
        }

        String resp = laCmde + liste + "</request>";
        // Each call overwrites RESPONSE_XML, so it holds the latest serialization.
        this.RESPONSE_XML = resp;
        return resp;
    }

    /**
     * Same header as koraUrutondeXml but without CLIENT_GROUP. Items are wrapped in <ITEMSLINE>,
     * matching what the two-argument constructor parses, and RESPONSE_XML is left untouched.
     */
    public String koraUrutondeXmlTrace() {
        String laCmde = ""
                + "<ID_INITIATOR>" + this.ID_COMPANY_BRANCH_UBYAKA + "</ID_INITIATOR>"
                + "<USER_INITIATOR>" + this.GLOBAL_ACCOUNT_UBYAKA + "</USER_INITIATOR>"
                + "<ID_RECEIVER>" + this.ID_COMPANY_BRANCH_UBITANZE + "</ID_RECEIVER>"
                + "<USER_RECEIVER>" + this.GLOBAL_ACCOUNT_UBITANZE + "</USER_RECEIVER>"
                + "<TIME>" + this.TIME + "</TIME>"
                + "<TRANSACTION_ID>" + this.TRANSACTION_ID + "</TRANSACTION_ID>"
                + "<TRANSACTION_TYPE>" + this.TRANSACTION_TYPE + "</TRANSACTION_TYPE>"
                + "<PAYMENT_STATUS>" + this.PAYMENT_STATUS + "</PAYMENT_STATUS>"
                + "<PAYMENT_TYPE>" + this.PAYMENT_TYPE + "</PAYMENT_TYPE>"
                + "<PAYMENT_CARD_ID>" + this.PAYMENT_CARD_ID + "</PAYMENT_CARD_ID>"
                + "<TRANSACTION_TAXES>" + this.TRANSACTION_TAXES + "</TRANSACTION_TAXES>"
                + "<TRANSACTION_AMOUNT>" + this.TRANSACTION_AMOUNT + "</TRANSACTION_AMOUNT>"
                + "<INFO_1>" + this.INFO_1 + "</INFO_1>"
                + "<INFO_2>" + this.INFO_2 + "</INFO_2>"
                + "<MSG_UBITANZE>" + this.MSG_UBITANZE + "</MSG_UBITANZE>"
                + "<TRANSACTION_ID_UBITANZE>" + this.TRANSACTION_ID_UBITANZE + "</TRANSACTION_ID_UBITANZE>";

        if (this.DELIVERY_INFO != null) {
            laCmde += "<DELIVERY_INFO>"
                    + "<CH>" + this.DELIVERY_INFO.CHOIX + "</CH>"
                    + "<TY>" + this.DELIVERY_INFO.DELIVERY_TYPE + "</TY>"
                    + "<LA>" + this.DELIVERY_INFO.LATITUDE + "</LA>"
                    + "<LO>" + this.DELIVERY_INFO.LONGITUDE + "</LO>"
                    + "<ST>" + this.DELIVERY_INFO.STREET + "</ST>"
                    + "<ZN>" + this.DELIVERY_INFO.ZONE + "</ZN>"
                    + "</DELIVERY_INFO>";
        }

        laCmde += "</header><ITEMSLINE>";
        String liste = "";
        for (EETransactionList CMD : this.laCommande) {
            liste += CMD.leXml();
        }

        return laCmde + liste + "</ITEMSLINE></request>";
    }

    public String toString() {

        // Computed before the emptiness check, so a placeholder still formats its amount. The
        // arguments 1 and 0.0051 are passed to Igicu.setVirgule as they stand.
        String amountSet = Igicu.setVirgule(this.TRANSACTION_AMOUNT, 1, 0.0051);
        // Returns a marker with the current local time, so two calls on the same placeholder can
        // differ.
        if (!this.ndimuzima) {
            return "HEY I M EMPTY @ " + new Date().toLocaleString();
        }
        String display = "";
        // A TRANSACTION_TYPE containing APPY or TRADE selects the pipe layout with status and
        // client group. A null TRANSACTION_TYPE throws NullPointerException here.
        if (this.TRANSACTION_TYPE.contains("APPY") || this.TRANSACTION_TYPE.contains("TRADE")) {
            display = this.TRANSACTION_ID + " | " + this.ID_COMPANY_BRANCH_UBYAKA + " | " + amountSet + " | " + this.TIME + " | " + this.PAYMENT_STATUS + " | " + this.CLIENT_GRP;
        } else {
            // A non-empty REFERENCE selects the transId layout. With transId 7, type SALE and
            // reference R1 the text starts "7 | SALE | R1 | " followed by the formatted amount.
            // Otherwise the result is a space-separated line.
            if (this.REFERENCE != null && !this.REFERENCE.equals("")) {
                display = this.transId + " | " + this.TRANSACTION_TYPE + " | " + this.REFERENCE + " | " + amountSet;
            } else {
                display = this.TRANSACTION_ID + " " + this.ID_COMPANY_BRANCH_UBYAKA + " " + amountSet + " " + this.TIME;
            }

        }
        return display;
    }
}
