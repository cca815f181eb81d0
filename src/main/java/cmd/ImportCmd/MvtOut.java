/*
 * Holds one outgoing stock movement row: product, lot number, expiry, delivery note, price,
 * reason, employee and two further strings, all set once by the constructor.
 */
package cmd.ImportCmd;

public class MvtOut {

     /**
      * QTY_OUT is an int here, unlike the double quantities in Lot, so any fractional quantity
      * must be rounded before this object is built.
      */
     int ID_PRODUCT, QTY_OUT, ID_MVT_SORTIE;
     double PRICE;
     String DESI, ID_LOTS, DATE_EXP, BON_LIVRAISON, MOTIF, EMPLOYE, ISAHA,UBWOKO;

    MvtOut(int ID_PRODUCT, int QTY_OUT, double PRICE, int ID_MVT_SORTIE, String DESI, String ID_LOTS, String DATE_EXP, String BON_LIVRAISON, String MOTIF, String EMPLOYE, String ISAHA, String UBWOKO) {
        this.ID_PRODUCT = ID_PRODUCT;
        this.QTY_OUT = QTY_OUT;
        this.PRICE = PRICE;
        this.ID_MVT_SORTIE = ID_MVT_SORTIE;
        this.DESI = DESI;
        this.ID_LOTS = ID_LOTS;
        this.DATE_EXP = DATE_EXP;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.MOTIF = MOTIF;
        this.EMPLOYE = EMPLOYE;
        this.ISAHA = ISAHA;
        this.UBWOKO = UBWOKO;
    }
}
