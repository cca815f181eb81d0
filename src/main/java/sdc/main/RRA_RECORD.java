/*
 * Holds one record in one of three shapes, each filled by its own constructor: a full receipt with
 * totals and taxes for groups A to D, a sync row that also carries XML and status flags, and a
 * short sync row. It renders the record as an XML LIN line whose XML payload becomes a list of
 * byte values, as a CSV export line with reformatted times, or as a purchase row. Ordering
 * compares the HEURE text.
 */
package sdc.main;

import constants.Constants;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RRA_RECORD implements Comparable {

    public int ID;
    String RTYPE;
    String NUM_CLIENT;
    String EMPLOYE;
    String HEURE;
    String EXTERNAL_DATA;
    String COPY_DATA;
    String MRC;
    String TIN;
    String HEURE_COPY;
    double TOTAL;
    double TVA;
    double TOTAL_A;
    double TOTAL_B;
    double TOTAL_C;
    double TOTAL_D;
    double TAXE_A;
    double TAXE_B;
    double TAXE_C;
    double TAXE_D;
    String EJ;
    String ISAHA;
    String DATE_TIME_CIS;

    String ID2;
    String RECEIVED_TIME;
    String SYNCED_TIME;
    String SYNCED_RESPONSE;
    public String XML_FILE;
    String XML_FILE_ITEM;
    String TAKEN;
    String LOADED;
    String SEND_PURCHASE_XML;
    String check;

    /**
     * Receipt shape: the sync fields such as ID2 and XML_FILE stay null.
     */
    public RRA_RECORD(int ID, String RTYPE, String NUM_CLIENT, String EMPLOYE,
            String HEURE, String EXTERNAL_DATA, String COPY_DATA, String MRC,
            String TIN, double TOTAL, double TVA, double TOTAL_A, double TOTAL_B,
            double TOTAL_C, double TOTAL_D, double TAXE_A, double TAXE_B, double TAXE_C,
            double TAXE_D, String HEURE_COPY, String EJ, String ISAHA, String DATE_TIME_CIS) {

        this.ID = ID;
        this.RTYPE = RTYPE;
        this.NUM_CLIENT = NUM_CLIENT;
        this.EMPLOYE = EMPLOYE;
        this.HEURE = HEURE;
        this.HEURE_COPY = HEURE_COPY;
        this.MRC = MRC;
        this.TIN = TIN;
        this.EXTERNAL_DATA = EXTERNAL_DATA;
        this.COPY_DATA = COPY_DATA;
        this.TOTAL = TOTAL;
        this.TVA = TVA;
        this.TOTAL_A = TOTAL_A;
        this.TOTAL_B = TOTAL_B;
        this.TOTAL_C = TOTAL_C;
        this.TOTAL_D = TOTAL_D;
        this.TAXE_A = TAXE_A;
        this.TAXE_B = TAXE_B;
        this.TAXE_C = TAXE_C;
        this.TAXE_D = TAXE_D;
        this.EJ = EJ;
        this.ISAHA = ISAHA;
        this.DATE_TIME_CIS = DATE_TIME_CIS;

    }

    /**
     * Sync shape: ID stays 0 and the receipt totals stay 0.0.
     */
    public RRA_RECORD(String ID2, String TIN, String XML_FILE, String XML_FILE_ITEM,
            String SYNCED_RESPONSE, String TAKEN, String LOADED, String RECEIVED_TIME, String SEND_PURCHASE_XML, String SYNCED_TIME) {

        this.ID2 = ID2;

        this.TIN = TIN;
        this.XML_FILE = XML_FILE;
        this.XML_FILE_ITEM = XML_FILE_ITEM;
        this.SYNCED_RESPONSE = SYNCED_RESPONSE;
        this.TAKEN = TAKEN;
        this.LOADED = LOADED;
        this.RECEIVED_TIME = RECEIVED_TIME;
        this.SEND_PURCHASE_XML = SEND_PURCHASE_XML;
        this.SYNCED_TIME = SYNCED_TIME;
    }

    public RRA_RECORD(int ID, String ID2, String RECEIVED_TIME,
            String XML_FILE, String SYNCED_TIME, String SYNCED_RESPONSE) {

        this.ID = ID;
        this.ID2 = ID2;

        this.RECEIVED_TIME = RECEIVED_TIME;
        this.XML_FILE = XML_FILE;
        this.SYNCED_TIME = SYNCED_TIME;
        this.SYNCED_RESPONSE = SYNCED_RESPONSE;

    }

    @Override
    public String toString() {
        // Fields that were never set print as "null", so the output depends on which constructor
        // built the record.
        return ID + "," + ID2 + "," + RECEIVED_TIME + "," + XML_FILE + "," + SYNCED_TIME + "," + SYNCED_RESPONSE;
    }
    public String toStringLIVE(String SDC_ID) {

        // Ampersands become underscores before encoding, and that replacement stays in place even
        // if encoding fails.
        String xml = XML_FILE.replaceAll("&", "_");
        try {
            // Encode the XML as a comma-separated list of its UTF-8 byte values
            byte[] data = xml.getBytes("UTF-8");
            String res = "";
            for (byte bb : data) {

                // Java bytes are signed, so "A<" gives "65,60," while a two-byte UTF-8 character
                // such as "é" gives "-61,-87,"; a trailing comma always remains unless the XML is
                // empty.
                res += bb + ",";
            }

            xml = res;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(RRA_RECORD.class.getName()).log(Level.SEVERE, null, ex);
        }

        // SYNCED_TIME is sent in KEY_ENVOIE, and KEY_OPERATION is always 1.
        String line = " <LIN> <ID_RECEIPT>" + ID + "</ID_RECEIPT>"
                + " <ID_INVOICE>" + ID2 + "</ID_INVOICE>"
                + " <RECEIVED_TIME>" + RECEIVED_TIME + "</RECEIVED_TIME>"
                + " <XML_FILE>" + xml + "</XML_FILE>"
                + " <SYNCED_RESPONSE>" + SYNCED_RESPONSE + "</SYNCED_RESPONSE>"
                + " <KEY_ENVOIE>" + SYNCED_TIME + "</KEY_ENVOIE>"
                + " <KEY_OPERATION>1</KEY_OPERATION>"
                + " <SDC_ID>" + SDC_ID + "</SDC_ID>"
                + " </LIN> ";

        return line;
    }

    @Override
    public int compareTo(Object o) {
        // Compares HEURE as plain text, so it orders correctly only when all HEURE values share
        // one fixed-width format. Only the receipt constructor sets HEURE, and the argument must
        // be an RRA_RECORD.
        return this.HEURE.compareTo(((RRA_RECORD) o).HEURE);
    }

    public String toStringExpCsv() {
        try {
            // The fields are overwritten in place, so a second call re-parses values that are
            // already in backup format. If the second parse fails, RECEIVED_TIME has been
            // converted but SYNCED_TIME keeps its original text, because the exception is
            // swallowed.
            Date dIsaha = Constants.formatterSdcDataRecovery.parse(RECEIVED_TIME);

            RECEIVED_TIME = Constants.formatterSdcDataBackup.format(dIsaha);

            dIsaha = Constants.formatterSdcDataRecovery.parse(SYNCED_TIME);

            SYNCED_TIME = Constants.formatterSdcDataBackup.format(dIsaha);

        } catch (ParseException e) {
        }
        // One newline-terminated line: trimmed ID2, the two times and the response.
        return ID2.trim() + "," + RECEIVED_TIME + "," + SYNCED_TIME + "," + SYNCED_RESPONSE + "\n";

    }

    public String getXmlToSendPurchase(String ssn) {

        // Every invStatusCd element with value 01 is rewritten to 02 before the XML is appended
        // after the sdcId element.
        return "<row><sdcId>" + ssn + "</sdcId>" + this.XML_FILE.replaceAll("<invStatusCd>01</invStatusCd>", "<invStatusCd>02</invStatusCd>");
    }

}
