/*
 * Carries one purchase document: header text such as supplier TIN, reference and dates, numeric
 * ids, totals, taxes, the cash and credit split and three levy values, plus the list of lots
 * bought. It holds no logic; one constructor sets only the levies, the other sets every other
 * value and takes the caller's lot list.
 */
package caisse.Punzer;

import caisse.Import.Lot;

import java.util.LinkedList;

public class Purchase {

    public String NUM_CLIENT;
    public String DATE;
    public String EMPLOYE;
    public String BON_LIVRAISON;
    public String REFERENCE;
    public String COMPTABILISER;
    public String BON_DEVISE;
    public String SUPPLIER_TIN;
    public String AUTHORITY_DATA;
    public String MRC;
    public String tin;
    public String RAISON;

    public int DOCUMENT;
    public int ID_BON_CMD;
    public int ID_CALCUL;
    public int SUPPLIER_INVOICE_NUMBER;

    public double TOTOL;
    public double TVA;
    public double CASH;
    public double CREDIT;
    public double TOTAL_B;
    public double TAXE_B;
    public double TOTAL_A;
    public double LEVY_A, LEVY_B, LEVY_C;
    /**
     * Starts empty, so a levy-only Purchase returns an empty list rather than null.
     */
    public LinkedList<Lot> purchaseList = new LinkedList<>();

    /**
     * Every other field keeps its default: null text and zero numbers.
     */
    public Purchase(double LEVY_A, double LEVY_B, double LEVY_C) {

        this.LEVY_A = LEVY_A;
        this.LEVY_B = LEVY_B;
        this.LEVY_C = LEVY_C;

    }

    public Purchase(String NUM_CLIENT, String DATE, String EMPLOYE, String BON_LIVRAISON, String REFERENCE, String COMPTABILISER, String BON_DEVISE, String SUPPLIER_TIN, String AUTHORITY_DATA, String MRC, int DOCUMENT, int ID_BON_CMD, int ID_CALCUL, int SUPPLIER_INVOICE_NUMBER, double TOTOL, double TVA, double CASH, double CREDIT, LinkedList<Lot> laList, double TOTAL_B, double TAXE_B, double TOTAL_A, String tin, String RAISON) {
        this.NUM_CLIENT = NUM_CLIENT;
        this.DATE = DATE;
        this.EMPLOYE = EMPLOYE;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.REFERENCE = REFERENCE;
        this.COMPTABILISER = COMPTABILISER;
        this.BON_DEVISE = BON_DEVISE;
        this.SUPPLIER_TIN = SUPPLIER_TIN;
        this.AUTHORITY_DATA = AUTHORITY_DATA;
        this.MRC = MRC;
        this.DOCUMENT = DOCUMENT;
        this.ID_BON_CMD = ID_BON_CMD;
        this.ID_CALCUL = ID_CALCUL;
        this.SUPPLIER_INVOICE_NUMBER = SUPPLIER_INVOICE_NUMBER;
        this.TOTOL = TOTOL;
        this.TVA = TVA;
        this.CASH = CASH;
        this.CREDIT = CREDIT;

        this.TOTAL_B = TOTAL_B;
        this.TAXE_B = TAXE_B;
        this.TOTAL_A = TOTAL_A;
        this.tin = tin;

        // Keeps the caller's list itself, so later changes by the caller show up here and through
        // getPurchaseList; a null argument leaves the list null.
        this.purchaseList = laList;
        this.RAISON = RAISON;
    }

    public LinkedList<Lot> getPurchaseList() {
        return purchaseList;
    }

    

}
