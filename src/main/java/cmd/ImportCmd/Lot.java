/*
 * Holds one stock-lot record in several separate shapes: lower-case fields for delivery lots,
 * upper-case fields for full lot, stock-movement and order-header rows, and generic string slots
 * u0 to u19 that some constructors also copy into the vars array. Each constructor fills only its
 * own group and leaves the rest at Java defaults, so a reader must know which constructor built an
 * instance. setProduct pulls identifying fields from a Product, and cloneLot copies the upper-case
 * group plus the u-slots. equal and toString3 identify a lot by CODE_LOT, DATE_EXP, ID_LOTS and
 * DEPOT. qr and qr2 join fields with ";;", and compareTo orders by u11.
 */
package cmd.ImportCmd;

import java.awt.Color;

public class Lot implements Comparable {

    public int productCode;
    public String code;
    public String dateExp;
    public String proname;
    public double qtyStart;
    public double qtyLive;
    public int id_lot;
    public String bon_livraison;
    public String ijisho, depot, devise, expired_date, heure, NIKI_CODE, doc_id_origin;
    public double tva, price, pv, pa_devise, poids_unitaire, prix_promotion;
    public double int1, int2, int3;
    public Product p;
    public boolean umushya = false;
    /**
     * Copies of the u-slots in a layout set by the constructor: length 12, 7 or 25, and null when
     * any other constructor is used.
     */
    String[] vars;
    /**
     * Allocated only by the 20-string constructor, as 25 null entries; nothing here fills it.
     */
    Color[] s1Color;
    public String u0, u1, u2, u3, u4, u5, u6, u7, u8, u9, u10, u11, u12, u13, u14, u15, u16, u17, u18, u19, u20,u34, u35;
    public static String u = "NDEM";
    public String scan_stock, employe, id_LotS, frss;
    
    /**
     * Defaults to "PRINCIPAL" for every constructor without a depot argument; constructors that
     * take one overwrite it, even with null.
     */
    public String DEPOT = "PRINCIPAL";
    public int ID_PRODUCT, ID_LOT, ID_BON_CMD, ID_BON_DP;
    public double QTY_STOCK;
    public double QTY_LIVE, QTY_CMD, QTY_START, QTY_OPENING2, QTY_OUT, QTY_IN, QTY_VIR_DEST, QTY_DERIVERED, QTY_SOLD, QTY_ACHETTE, QTY_REFUNDED;
    public String CODE_LOT, HEURE, FAMILLE, CMM, scanStatus;
    public String NAME, ID_LOTS, DATE_EXP, BON_LIVRAISON, SCAN_STOCK, CODE_FABRICANT, FRSS, EMPLOYE, STATUS_CMD, ETA, REFERENCE, CODE, BON_CMD_DOCUMENT;
    public double PRICE, PA_DEVISE, POIDS_UNITAIRE, PRIX_REVIENT, ANCIEN_PRIX, PRIX_VENTE, QTY_OPT, QTY_FINAL, QTY_RESTE,FAB_QTY;
    public double QTY_VIR_ORIG;
        public double  FABRIQUE;
    String SUIVIE_STOCK, DEVISE;
    /**
     * Elapsed milliseconds read by DaysIn; no constructor here sets it, so it stays 0 until
     * assigned from outside.
     */
    public long time;

    public Product PROD;

    /**
     * Fills only the lower-case group: numLot goes to id_LotS, dateeX to dateExp, and ijisho is
     * fixed to "BL".
     */
    public Lot(int productCode, String proname, String code, String numLot, String dateeX, int id_lot, double qtyStart, double qtyLive, String bon_livraison) {
        this.ijisho = "BL";
        this.id_LotS = numLot;
        this.bon_livraison = bon_livraison;
        this.dateExp = dateeX;
        this.qtyLive = qtyLive;
        this.qtyStart = qtyStart;
        this.productCode = productCode;
        this.id_lot = id_lot;
        this.code = code;
        this.proname = proname;
    }

    /**
     * The int quantities widen to double on assignment, and the Product reference is stored as p,
     * not as PROD.
     */
    public Lot(int productCode, String proname, String code, String numLot, String dateeX, int id_lot, int qtyStart, int qtyLive,
            String bon_livraison, double price, double tva, Product p) {
        this.ijisho = "BL";
        this.id_LotS = numLot;
        this.bon_livraison = bon_livraison;
        this.dateExp = dateeX;
        this.qtyLive = qtyLive;
        this.qtyStart = qtyStart;
        this.productCode = productCode;
        this.id_lot = id_lot;
        this.code = code;
        this.proname = proname;
        this.price = price;
        this.tva = tva;
        this.p = p;
    }

    public Lot(int productCode, String proname, String code, String numLot, String dateeX, int id_lot, double qtyStart, double qtyLive,
            String bon_livraison, double price, double tva) {
        this.ijisho = "BL";
        this.id_LotS = numLot;
        this.bon_livraison = bon_livraison;
        this.dateExp = dateeX;
        this.qtyLive = qtyLive;
        this.qtyStart = qtyStart;
        this.productCode = productCode;
        this.id_lot = id_lot;
        this.code = code;
        this.proname = proname;
        this.price = price;
        this.tva = tva;
    }

    /**
     * Sets no product name; poids_unit goes to poids_unitaire, and the depot argument sets
     * lower-case depot, not DEPOT.
     */
    public Lot(int productCode, int id_lot, String numLot, String dateeX, double qtyStart, double qtyLive,
            String bon_livraison, double price, double pa_devise, String devise, double poids_unit, String code, String scan_stock,
            String depot, double prix_promotion, double tva) {
        this.ijisho = "BL";
        this.id_LotS = numLot;
        this.bon_livraison = bon_livraison;
        this.dateExp = dateeX;
        this.qtyLive = qtyLive;
        this.qtyStart = qtyStart;
        this.productCode = productCode;
        this.id_lot = id_lot;
        this.code = code;
        this.price = price;
        this.pa_devise = pa_devise;
        this.poids_unitaire = poids_unit;
        this.prix_promotion = prix_promotion;
        this.scan_stock = scan_stock;
        this.depot = depot;
        this.devise = devise;
        this.tva = tva;
    }

    /**
     * Parameter order puts u0 tenth, so vars[0..8] hold u1..u9, vars[9] holds u0 and vars[10]
     * holds u11, the same positions the 20-string constructor uses.
     */
    public Lot(String u1, String u2, String u3, String u4, String u5, String u6, String u7, String u8, String u9, String u0, String u11) {
        this.u1 = u1;
        this.u2 = u2;
        this.u3 = u3;
        this.u4 = u4;
        this.u5 = u5;
        this.u6 = u6;
        this.u7 = u7;
        this.u8 = u8;
        this.u9 = u9;
        this.u0 = u0;
        this.u11 = u11;
        vars = new String[12];
        vars[0] = u1;
        vars[1] = u2;
        vars[2] = u3;
        vars[3] = u4;
        vars[4] = u5;
        vars[5] = u6;
        vars[6] = u7;
        vars[7] = u8;
        vars[8] = u9;
        vars[9] = u0;
        vars[10] = u11;
    }

    /**
     * The six values occupy vars[0..5] of a 7-slot array.
     */
    public Lot(String u1, String u2, String u3, String u4, String u5, String u6) {
        this.u1 = u1;
        this.u2 = u2;
        this.u3 = u3;
        this.u4 = u4;
        this.u5 = u5;
        this.u6 = u6;
        vars = new String[7];
        vars[0] = u1;
        vars[1] = u2;
        vars[2] = u3;
        vars[3] = u4;
        vars[4] = u5;
        vars[5] = u6;
    }

    /**
     * Although u0 comes first in the parameters, it is stored at vars[9] after u1..u9, and u11
     * onward start at vars[10].
     */
    public Lot(String u0, String u1, String u2, String u3, String u4, String u5, String u6, String u7, String u8, String u9, String u10, String u11, String u12, String u13, String u14, String u15, String u16, String u17, String u18, String u19) {
        this.u0 = u0;
        this.u1 = u1;
        this.u2 = u2;
        this.u3 = u3;
        this.u4 = u4;
        this.u5 = u5;
        this.u6 = u6;
        this.u7 = u7;
        this.u8 = u8;
        this.u9 = u9;
        this.u10 = u10;
        this.u11 = u11;
        this.u12 = u12;
        this.u13 = u13;
        this.u14 = u14;
        this.u15 = u15;
        this.u16 = u16;
        this.u17 = u17;
        this.u18 = u18;
        this.u19 = u19;
        vars = new String[25];
        s1Color = new Color[25];
        vars[0] = u1;
        vars[1] = u2;
        vars[2] = u3;
        vars[3] = u4;
        vars[4] = u5;
        vars[5] = u6;
        vars[6] = u7;
        vars[7] = u8;
        vars[8] = u9;
        vars[9] = u0;
        vars[10] = u11;
        vars[11] = u12;
        vars[12] = u13;
        vars[13] = u14;
        vars[14] = u15;
        vars[15] = u16;
        vars[16] = u17;
        vars[17] = u18;
        vars[19] = u19;

    }

    /**
     * Fills the upper-case identity and quantity fields used by toString, equal and qr.
     */
    public Lot(int ID_PRODUCT, String NAME, String CODE_LOT, int ID_LOT, String ID_LOTS, String DATE_EXP, double QTY_START, double QTY_LIVE, double PRIX_REVIENT, String BON_LIVRAISON, String FRSS, String DEPOT) {
        this.ID_PRODUCT = ID_PRODUCT;
        this.NAME = NAME;
        this.CODE_LOT = CODE_LOT;
        this.ID_LOT = ID_LOT;
        this.ID_LOTS = ID_LOTS;
        this.DATE_EXP = DATE_EXP;
        this.QTY_START = QTY_START;
        this.QTY_LIVE = QTY_LIVE;
        this.PRIX_REVIENT = PRIX_REVIENT;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.FRSS = FRSS;
        this.DEPOT = DEPOT;
    }

    /**
     * Per-lot movement summary: the QTY_OPENING argument lands in QTY_OPENING2, and ID_LOT,
     * ID_LOTS and DEPOT are not set, so DEPOT stays "PRINCIPAL".
     */
    public Lot(int ID_PRODUCT, String NAME, String CODE_LOT, String DATE_EXP, 
            String BON_LIVRAISON, double QTY_OPENING, double QTY_ACHETTE, double QTY_SOLD, double QTY_REFUNDED,
            double QTY_DERIVERED, double QTY_VIR_ORIG, double QTY_VIR_DEST, double QTY_IN, double QTY_OUT, 
            double QTY_FINAL, double PRIX_REVIENT,double FABRIQUE) {
           
        this.FABRIQUE = FABRIQUE;
        this.ID_PRODUCT = ID_PRODUCT;
        this.NAME = NAME;
        this.CODE_LOT = CODE_LOT;
        this.DATE_EXP = DATE_EXP;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.QTY_OPENING2 = QTY_OPENING;
        this.QTY_ACHETTE= QTY_ACHETTE;
        this.QTY_SOLD = QTY_SOLD;
        this.QTY_REFUNDED = QTY_REFUNDED;
        this.QTY_DERIVERED = QTY_DERIVERED;
        this.QTY_VIR_ORIG = QTY_VIR_ORIG;
        this.QTY_VIR_DEST = QTY_VIR_DEST;
        this.QTY_IN = QTY_IN;
        this.QTY_OUT = QTY_OUT;
        this.QTY_FINAL = QTY_FINAL;
        this.PRIX_REVIENT = PRIX_REVIENT;
         }

    /**
     * The full lot shape that cloneLot rebuilds through; nikiCode is stored in NIKI_CODE.
     */
    public Lot(int ID_PRODUCT, String NAME, String CODE_LOT, String CODE_FABRICANT, double PRICE, int ID_LOT, 
            String ID_LOTS, String DATE_EXP, String SUIVIE_STOCK, double QTY_START, double QTY_LIVE,
            double PRIX_REVIENT, double PA_DEVISE, String DEVISE, double POIDS_UNITAIRE, double QTY_CMD, 
            String BON_LIVRAISON, String SCAN_STOCK, String DEPOT, Product PROD, String nikiCode) {
        this.ID_PRODUCT = ID_PRODUCT;
        this.NAME = NAME;
        this.CODE_LOT = CODE_LOT;
        this.CODE_FABRICANT = CODE_FABRICANT;
        this.PRICE = PRICE;
        this.ID_LOT = ID_LOT;
        this.ID_LOTS = ID_LOTS;
        this.DATE_EXP = DATE_EXP;
        this.SUIVIE_STOCK = SUIVIE_STOCK;
        this.QTY_START = QTY_START;
        this.QTY_LIVE = QTY_LIVE;
        this.PRIX_REVIENT = PRIX_REVIENT;
        this.PA_DEVISE = PA_DEVISE;
        this.DEVISE = DEVISE;
        this.POIDS_UNITAIRE = POIDS_UNITAIRE;
        this.QTY_CMD = QTY_CMD;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.SCAN_STOCK = SCAN_STOCK;
        this.DEPOT = DEPOT;
        this.PROD = PROD;
        NIKI_CODE = nikiCode;
    }

    /**
     * Same as the 21-argument constructor plus the four stock figures, but without nikiCode, so
     * NIKI_CODE stays null.
     */
    Lot(int ID_PRODUCT, String NAME, String CODE_LOT, String CODE_FABRICANT, double PRICE, int ID_LOT, String ID_LOTS, String DATE_EXP, String SUIVIE_STOCK, double QTY_START, double QTY_LIVE, double PRIX_REVIENT, double PA_DEVISE, String DEVISE, double POIDS_UNITAIRE, double QTY_CMD, String BON_LIVRAISON, String SCAN_STOCK, String DEPOT, Product PROD, double QTY_STOCK, double QTY_OPT, double QTY_FINAL, double QTY_RESTE) {
        this.ID_PRODUCT = ID_PRODUCT;
        this.NAME = NAME;
        this.CODE_LOT = CODE_LOT;
        this.CODE_FABRICANT = CODE_FABRICANT;
        this.PRICE = PRICE;
        this.ID_LOT = ID_LOT;
        this.ID_LOTS = ID_LOTS;
        this.DATE_EXP = DATE_EXP;
        this.SUIVIE_STOCK = SUIVIE_STOCK;
        this.QTY_START = QTY_START;
        this.QTY_LIVE = QTY_LIVE;
        this.PRIX_REVIENT = PRIX_REVIENT;
        this.PA_DEVISE = PA_DEVISE;
        this.DEVISE = DEVISE;
        this.POIDS_UNITAIRE = POIDS_UNITAIRE;
        this.QTY_CMD = QTY_CMD;
        this.BON_LIVRAISON = BON_LIVRAISON;
        this.SCAN_STOCK = SCAN_STOCK;
        this.DEPOT = DEPOT;
        this.PROD = PROD;
        this.QTY_STOCK = QTY_STOCK;
        this.QTY_OPT = QTY_OPT;
        this.QTY_FINAL = QTY_FINAL;
        this.QTY_RESTE = QTY_RESTE;
    }

    /**
     * Order-header shape: sets only order, supplier, employee and status fields, none of the lot
     * fields.
     */
    Lot(int ID_BON_CMD, String BON_CMD_DOCUMENT, String FRSS, String EMPLOYE, int ID_BON_DP, String STATUS_CMD, String ETA, String REFERENCE, String HEURE) {
        this.ID_BON_CMD = ID_BON_CMD;
        this.BON_CMD_DOCUMENT = BON_CMD_DOCUMENT;
        this.FRSS = FRSS;
        this.EMPLOYE = EMPLOYE;
        this.ID_BON_DP = ID_BON_DP;
        this.STATUS_CMD = STATUS_CMD;
        this.ETA = ETA;
        this.REFERENCE = REFERENCE;
        this.HEURE = HEURE;
    }

    /**
     * Rebuilds through the 21-argument constructor and then copies u0..u19. Lower-case fields,
     * QTY_STOCK, QTY_OPT, QTY_FINAL, QTY_RESTE, the movement quantities, vars and time are not
     * carried over. PROD is shared by reference, so changes to that Product are seen through both
     * lots.
     */
    Lot cloneLot() {
        Lot copy = new Lot(ID_PRODUCT, NAME, CODE_LOT, CODE_FABRICANT, PRICE, ID_LOT, ID_LOTS, DATE_EXP, SUIVIE_STOCK, QTY_START, QTY_LIVE, PRIX_REVIENT, PA_DEVISE, DEVISE, POIDS_UNITAIRE, QTY_CMD, BON_LIVRAISON, SCAN_STOCK, DEPOT, PROD, NIKI_CODE);
        copy.u0 = this.u0;
        copy.u1 = this.u1;
        copy.u2 = this.u2;
        copy.u3 = this.u3;
        copy.u4 = this.u4;
        copy.u5 = this.u5;
        copy.u6 = this.u6;
        copy.u7 = this.u7;
        copy.u8 = this.u8;
        copy.u9 = this.u9;
        copy.u10 = this.u10;
        copy.u11 = this.u11;
        copy.u12 = this.u12;
        copy.u13 = this.u13;
        copy.u14 = this.u14;
        copy.u15 = this.u15;
        copy.u16 = this.u16;
        copy.u17 = this.u17;
        copy.u18 = this.u18;
        copy.u19 = this.u19;
        return copy;
    }

    /**
     * Validates p field by field, and each check runs only if the previous one passed. Each
     * passing field is written at once, so a later failure leaves a partial update. Example: if
     * p.code and p.productName are valid but p.CODE_FAB is "AB" (length 2), PROD, CODE_LOT and
     * NAME are already changed when it prints "set pro CODE_FABRICANT" and returns false. PROD is
     * assigned before any check.
     */
    boolean setProduct(Product p) {
        if (p != null) {
            this.PROD = p;
            if (p.code != null && p.code.length() > 2) {
                this.CODE_LOT = p.code;
                if (p.productName != null && p.productName.length() > 2) {
                    this.NAME = p.productName;
                    if (p.CODE_FAB != null && p.CODE_FAB.length() > 2) {
                        this.CODE_FABRICANT = p.CODE_FAB;
                        if (p.SUIVIE_STOCK != null && p.SUIVIE_STOCK.length() > 2) {
                            SUIVIE_STOCK = p.SUIVIE_STOCK;
                            // DEPOT needs only length greater than 1, while the other fields need
                            // greater than 2.
                            if (p.DEPOT != null && p.DEPOT.length() > 1) {
                                this.DEPOT = p.DEPOT;
                                // On success the exchange runs both ways: QTY_CMD is read from the
                                // product, and this lot's PRICE is written into the caller's
                                // Product as currentPrice.
                                this.QTY_CMD = p.qtecmd;
                                p.currentPrice = this.PRICE;
                                return true;
                            } else {
                                System.err.println("set pro DEPOT");
                                return false;
                            }
                        } else {
                            System.err.println("set pro SUIVIE_STOCK");
                            return false;
                        }
                    } else {
                        System.err.println("set pro CODE_FABRICANT");
                        return false;
                    }
                } else {
                    System.err.println("set pro name");
                    return false;
                }
            } else {
                System.err.println("set pro code");
                return false;
            }
        } else {
            System.err.println("set product");
            return false;
        }
    }

    /**
     * Converts time from milliseconds to whole days with integer division, which truncates:
     * 172800000 gives 2, and 129600000 (1.5 days) gives 1.
     */
    int DaysIn() {
        return (int) (time / 1000 / 60 / 60 / 24);
    }

    public Lot() {
    }

    @Override
    public String toString() {
        String see = "";
        // A non-null BON_LIVRAISON marks a lot built with upper-case fields; otherwise the u-slot
        // form is printed, showing u1 to u4 and u7.
        if (this.BON_LIVRAISON != null) {
            see = " " + CODE_LOT + " " + BON_LIVRAISON + "  " + QTY_START + "  " + QTY_LIVE + "  " + DATE_EXP + " " + ID_LOTS + " " + PRIX_REVIENT;
            return see;
        }
        see = u1 + " " + u2 + " " + u3 + " " + u4 + " " + u7;
        return see;
    }

    /**
     * Prints the lower-case group set by the first four constructors.
     */
    public String toString2() {
        return " " + code + " " + bon_livraison + "  " + qtyStart + "  " + qtyLive + "  " + dateExp + " " + id_LotS;
    }

    /**
     * Raw Comparable, so o must be a Lot or the cast throws ClassCastException; both lots need a
     * non-null u11, because String.compareTo is called on it and given it. The order is
     * lexicographic, so "10" sorts before "9".
     */
    @Override
    public int compareTo(Object o) {
        return this.u11.compareTo(((Lot) o).u11);
    }

    public String toString3() {
        return ("CODE_LOT: " + CODE_LOT + " :: DATE_EXP: " + DATE_EXP + " :: ID_LOTS: " + ID_LOTS + " :: DEPOT: " + DEPOT);
    }

    /**
     * Calls equals on this lot's four fields, so a null in this lot throws NullPointerException,
     * while a null in other only gives false.
     */
    boolean equal(Lot other) {
        if (CODE_LOT.equals(other.CODE_LOT)
                && DATE_EXP.equals(other.DATE_EXP)
                && ID_LOTS.equals(other.ID_LOTS)
                && DEPOT.equals(other.DEPOT)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins supplier, delivery note, lot code, lot number, expiry and live quantity with ";;",
     * then appends the lower-case bon_livraison; QTY_LIVE prints as a double, e.g. "5.0".
     */
    String qr() {
        String value = FRSS + ";;"
                + BON_LIVRAISON + ";;"
                + CODE_LOT + ";;"
                + ID_LOTS + ";;"
                + DATE_EXP + ";;"
                + QTY_LIVE + ";;"
                + bon_livraison;
        return value;
    }
    /**
     * Joins u-slots in the order u3, u1, u2, u4, u4, u1, u2, separated by ";;"; a null slot
     * appears as "null".
     */
    String qr2() {
        String value = u3 + ";;"
                + u1 + ";;"
                + u2 + ";;"
                + u4 + ";;"
                + u4 + ";;"
                + u1 + ";;"
                + u2;
        return value;
    }
}
