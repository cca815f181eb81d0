/*
 * Describes one receipt line: item name and codes, tax type, unit and supply prices, taxable
 * amounts, VAT, total, quantity and discount rate, all as public fields. The constructor fills
 * most of them, and toString lists them.
 */
package ebm.sdc.xml;

public class RECEIPT_ITEM {

    public String itemNm;//DESCRIPTION
    public String taxTy;
    public String itemClsCd;
    public String itemCd;
    public String itemCat;
    public String niki_code;
    public double untpc;
    public double splpc;
    public double taxablSplpc;
    public double vatAmt;
    public double totAmt;
    public double taxablAmt;
    public double taxablAmt_nvat;
    public double dcRate;
    /**
     * Holds whole units only, so a fractional quantity cannot be stored.
     */
    public int qty;
    public int idInvoice;
    public int itemSeq;
    public int ID_PRODUCT;
    public String bcncItemClsCd;
    public String bcncItemCd;
    public String bcncItemNm;
    public String dateExp;

    /**
     * Not set here: ID_PRODUCT stays 0, and taxablAmt_nvat, the bcnc fields and dateExp stay at 0
     * or null until assigned directly. taxablAmt is the last argument, although it is stored
     * first.
     */
    public RECEIPT_ITEM(int itemSeq,
            String itemNm,
            String taxTy,
            String itemClsCd,
            String itemCd,
            String itemCat,
            String niki_code,
            double untpc, double splpc,
            double taxablSplpc,
            double vatAmt,
            double totAmt, int qty,
            double dcRate, int idInvoice, double taxablAmt) {
        this.taxablAmt = taxablAmt;
        this.itemSeq = itemSeq;
        this.itemNm = itemNm;
        this.niki_code = niki_code;
        this.taxTy = taxTy;
        this.itemClsCd = itemClsCd;
        this.itemCd = itemCd;
        this.itemCat = itemCat;
        this.untpc = untpc;
        this.splpc = splpc;

        this.taxablSplpc = taxablSplpc;
        this.vatAmt = vatAmt;
        this.totAmt = totAmt;
        this.qty = qty;
        this.dcRate = dcRate;
        this.idInvoice = idInvoice;
    }

    /**
     * itemCat, niki_code and taxablAmt_nvat are not printed.
     */
    @Override
    public String toString() {
        return "RECEIPT_ITEM{" + "itemNm=" + itemNm + ", taxTy=" + taxTy + ", itemClsCd=" + itemClsCd + ", itemCd=" + itemCd + ", untpc=" + untpc + ", splpc=" + splpc + ", taxablSplpc=" + taxablSplpc + ", vatAmt=" + vatAmt + ", totAmt=" + totAmt + ", taxablAmt=" + taxablAmt + ", qty=" + qty + ", dcRate=" + dcRate + ", idInvoice=" + idInvoice + ", itemSeq=" + itemSeq + ", ID_PRODUCT=" + ID_PRODUCT + ", bcncItemClsCd=" + bcncItemClsCd + ", bcncItemCd=" + bcncItemCd + ", bcncItemNm=" + bcncItemNm + ", dateExp=" + dateExp + '}';
    }

}
