/*
 * Carries one invoice for receipt work: header values, client data, the cash and credit split,
 * per-letter totals and taxes, and a list of RECEIPT_ITEM lines. The full constructor copies the
 * invoice header and starts an empty product list. The three-argument one only links an invoice to
 * the one it refunds, plus extra data. paymentMode and getReIDpurchase derive codes from MODE,
 * CREDIT and AUTHORITY_DATA, and getCancelledInvoice reads id_invoice_replacement.
 */
package ebm.sdc.xml;

import SYNC_LIVE.Push_Transaction;

import java.util.LinkedList;

public class RECEIPT {

    public String  MRC;
    public String  FRSS_SDC_ID;
    public String  FRSS_MRC_NO;
    public String SUPPLIER_INVOICE_NUMBER;
   
    public String  MY_NAME;
    public String  MY_BUSINESS;
    /**
     * Defaults to -1 until assigned, unlike the other int fields, which default to 0.
     */
    public int ref_id = -1;
    public int ID_INVOICE;
    public int ID_INVOICE_REFUNDED;
    public int IDinv;
    String DATE;
    String AUTHORITY_DATA;
    String PRINT4;
    double RESTE;
    boolean niOk = false;
    public String clientTin;
    public double TOTAL4;
    String EMPLOYE;
    public String HEURE;
    public double TVA4;
    int DOCUMENT;
    char SCANNED;
    String MODE;
    String STATUS;
    String SERVED;
    String RETOUR;
    String NUM_FACT2;
    String RACINE;
    public String REFERENCE;
    String COMPTABILISE;
    String IMPRIME;
    String TARIF;
    String MONNAIE_INVOICE;
    double DEVISE_INVOICE;
    public int REDUCTION;
    String DEPOT;
    String CODEBAR;
    String PROFIT_CENTER;
    String NAME_CLIENT;
    String NAME_GOOD;
    String TIN_NUMBER;
    public LinkedList<RECEIPT_ITEM> productList;
    String devise = "";
    public String clientName;
    public String clientAdress;
    public String SERVED_DATE;
    public int payType;
    String gerne = "";
    double CASH;
    double CREDIT;
    public int id_invoice_replacement;
    public String errorBulkActivity = null;
    public String EVAT_SDC_INV_ID = "";
    public double totA;
    public double totB;
    public double totC;
    public double totD;
    public double HORSTAXE;
    public double taxA;
    public double taxB;
    public double taxC;
    public double taxD;
    public double totE;
    public double totF;
    public double totG;
    public double totH;

    public double taxE;
    public double taxF;
    public double taxG;
    public double taxH;

    public double levA;
    public double levB;
    public double levC;
    public double levD;
    public double withold;

    String export = "";
    /**
     * The default "NOT_DEFINE" holds only for objects made by the three-argument constructor; the
     * full constructor overwrites it with its table_evat argument.
     */
    String table_evat = "NOT_DEFINE";
    public String extData = "";
    public String totRcptSeq;
    public String sdcID;
    double SALESPRICE;
    double EXONERE;
    double EXPORT;
    double TAXABLE;
    public int rcptSeq = 0;
    public String invoiceType = "";
    public Push_Transaction icupa = null;

    /***
     * Constructor from invoice; the product list starts empty.
     */
    public RECEIPT(
            int ID_INVOICE,
            String DATE,
            double TOTAL,
            String EMPLOYE, String HEURE, double TVA,
            int DOCUMENT, char SCANNED, String MODE,
            String STATUS, String SERVED, String RETOUR,
            String NUM_FACT, String RACINE,
            String REFERENCE, String COMPTABILISE,
            String IMPRIME, String TARIF,
            double DEVISE_INVOICE,
            String MONNAIE_INVOICE,
            int REDUCTION,
            String DEPOT, String PROFIT_CENTER,
            double CASH, double CREDIT,
            LinkedList<RECEIPT_ITEM> productList, String table_evat) {
        // TOTAL, TVA and NUM_FACT land in TOTAL4, TVA4 and NUM_FACT2. Fields not assigned here,
        // such as clientTin, MRC, AUTHORITY_DATA and the tot and tax totals, keep their defaults
        // until set directly.
        this.ID_INVOICE = ID_INVOICE;
        this.DATE = DATE;
        this.DEPOT = DEPOT;
        this.TOTAL4 = TOTAL;
        this.EMPLOYE = EMPLOYE;
        this.HEURE = HEURE;
        this.TVA4 = TVA;
        this.DOCUMENT = DOCUMENT;
        this.SCANNED = SCANNED;
        this.MODE = MODE;
        this.STATUS = STATUS;
        this.SERVED = SERVED;
        this.RETOUR = RETOUR;
        this.NUM_FACT2 = NUM_FACT;
        this.REFERENCE = REFERENCE;
        this.COMPTABILISE = COMPTABILISE;
        this.IMPRIME = IMPRIME;
        this.TARIF = TARIF;
        this.DEVISE_INVOICE = DEVISE_INVOICE;
        this.MONNAIE_INVOICE = MONNAIE_INVOICE;
        // This is always a new empty list, because the productList argument is not stored; lines
        // must be added to this list after construction.
        this.productList = new LinkedList<>();
        this.REDUCTION = REDUCTION;
        this.CASH = CASH;
        this.CREDIT = CREDIT;
        this.PROFIT_CENTER = PROFIT_CENTER;
        this.RACINE = RACINE;
        this.table_evat = table_evat;
    }

    /**
     * Leaves MODE, productList and the other header fields null or zero. Calling paymentMode on
     * such an object throws NullPointerException, because MODE.equals is called first.
     */
    public RECEIPT(int ID_INVOICE, int ID_INVOICE_REFUNDED, String EXTDATA) {
        this.ID_INVOICE = ID_INVOICE;
        this.ID_INVOICE_REFUNDED = ID_INVOICE_REFUNDED;
        this.extData = EXTDATA;
    }

    /**
     * Maps MODE to a two-digit payment code using case-sensitive exact matches. Any other MODE
     * falls back on CREDIT: for example, MODE "CASH" with CREDIT 0 gives "01", and with CREDIT 250
     * it gives "02". VISA maps to "05" and CHECK to "04".
     */
    String paymentMode() {
        if (MODE.equals("FACTURE CASH")) {
            return ("01");
        } else if (MODE.equals("FACTURE CREDIT")) {
            return ("02");
        } else if (MODE.equals("MOMO")) {

            return ("06");
        } else if (MODE.equals("VISA")) {
            return ("05");
        } else if (MODE.equals("CHECK")) {

            return ("04");
        } else if (CREDIT == 0) {
            return ("01");

        } else {
            return "02";
        }
    }

    /**
     * Returns the first ;-separated part of AUTHORITY_DATA only when there are exactly six parts,
     * and an empty string otherwise. For example, "X;1;2;3;4;5" gives "X". String.split drops
     * trailing empty parts, so "X;;;;;" yields one part and returns an empty string.
     */
    String getReIDpurchase() {

        if (AUTHORITY_DATA != null) {
            String[] sp = AUTHORITY_DATA.split(";");
            if (sp != null && sp.length == 6) {
                String OPERATIONCD = sp[0];
                return OPERATIONCD;
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * productList prints through RECEIPT_ITEM.toString for each line, or as null for objects from
     * the three-argument constructor. Not every field appears: taxA and the E to H totals, taxes
     * and levies are left out.
     */
    @Override
    public String toString() {
        return "RECEIPT{" + "MRC=" + MRC + ", FRSS_SDC_ID=" + FRSS_SDC_ID + ", FRSS_MRC_NO=" + FRSS_MRC_NO + ", ref_id=" + ref_id
                + ", ID_INVOICE=" + ID_INVOICE + ", ID_INVOICE_REFUNDED=" + ID_INVOICE_REFUNDED + ", DATE=" + DATE
                + ", AUTHORITY_DATA=" + AUTHORITY_DATA + ", PRINT4=" + PRINT4 + ", RESTE=" + RESTE + ", niOk=" + niOk
                + ", clientTin=" + clientTin + ", TOTAL4=" + TOTAL4 + ", EMPLOYE=" + EMPLOYE + ", HEURE=" + HEURE
                + ", TVA4=" + TVA4 + ", DOCUMENT=" + DOCUMENT + ", SCANNED=" + SCANNED + ", MODE=" + MODE + ", STATUS="
                + STATUS + ", SERVED=" + SERVED + ", RETOUR=" + RETOUR + ", NUM_FACT2=" + NUM_FACT2
                + ", RACINE=" + RACINE + ", REFERENCE=" + REFERENCE + ", COMPTABILISE=" + COMPTABILISE + ", IMPRIME="
                + IMPRIME + ", TARIF=" + TARIF + ", MONNAIE_INVOICE=" + MONNAIE_INVOICE + ", DEVISE_INVOICE="
                + DEVISE_INVOICE + ", REDUCTION=" + REDUCTION + ", DEPOT=" + DEPOT + ", CODEBAR=" + CODEBAR
                + ", PROFIT_CENTER=" + PROFIT_CENTER + ", NAME_CLIENT=" + NAME_CLIENT + ", NAME_GOOD=" + NAME_GOOD
                + ", TIN_NUMBER=" + TIN_NUMBER + ", productList=" + productList + ", devise=" + devise + ", clientName="
                + clientName + ", clientAdress=" + clientAdress + ", gerne=" + gerne + ", CASH=" + CASH + ", CREDIT="
                + CREDIT + ", totA=" + totA + ", totB=" + totB + ", totC=" + totC + ", totD=" + totD + ", HORSTAXE="
                + HORSTAXE + ", taxB=" + taxB + ", taxC=" + taxC + ", taxD=" + taxD + ", export=" + export + ", extData="
                + extData + ", totRcptSeq=" + totRcptSeq + ", SALESPRICE=" + SALESPRICE + ", EXONERE=" + EXONERE
                + ", EXPORT=" + EXPORT + ", TAXABLE=" + TAXABLE + ", rcptSeq=" + rcptSeq + '}';
    }

    
    
    
    /**
     * Returns id_invoice_replacement as text only when it is positive, so the default 0 and any
     * negative id give an empty string; a value of 42 gives "42".
     */
    public  String getCancelledInvoice() {
    if (id_invoice_replacement > 0) {

                return id_invoice_replacement+"";
            }else return "";
    }

}
