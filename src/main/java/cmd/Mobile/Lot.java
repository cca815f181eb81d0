/*
 * Holds a stock lot using three separate sets of fields. The productCode constructors fill the
 * lowercase set, the big uppercase constructor and setProduct fill the uppercase set, and the
 * string constructor fills u1..u11 and vars. toString chooses a set according to whether proname
 * is null. QteCmd is derived from qtyStart divided by the product's cond, both in the Product
 * constructors and in qteCmd().
 */
package cmd.Mobile;

public class Lot {

  int productCode;
  int qtyStart;
  int qtyLive;
  int QteCmd;
  int id_lot;
  /**
   * Stays 0 unless the nine-argument Product constructor supplies it.
   */
  int v;

  String id_LotS;
  String bon_livraison;
  String dateExp;
  String code;
  String proname;
  double price;
  double tva;
  double pr;
  double priceCmd;
  Product p;

  String u1;
  String u2;
  String u3;
  String u4;
  String u5;
  String u6;
  String u7;
  String u8;
  String u9;
  String u0;
  String u11;

  /**
   * Has twelve slots but only eleven are filled, so vars[11] stays null.
   */
  String[] vars;

  /**
   * This default only holds until a constructor or setProduct runs, because the uppercase
   * constructor always overwrites it, even with null.
   */
  String DEPOT = "PRINCIPAL";

  int ID_PRODUCT;
  int ID_LOT;
  int QTY_START;
  int QTY_LIVE;
  int QTY_CMD;

  String NAME;
  String CODE_LOT;
  String ID_LOTS;
  String DATE_EXP;
  String BON_LIVRAISON;
  String SCAN_STOCK;
  String CODE_FABRICANT;
  double PRICE;
  double PA_DEVISE;
  double POIDS_UNITAIRE;
  double PRIX_REVIENT;

  String SUIVIE_STOCK;
  String DEVISE;
  Product PROD;

  Lot(int ID_PRODUCT, String NAME, String CODE_LOT, String CODE_FABRICANT,
      double PRICE,
      int ID_LOT, //lot ID
      String ID_LOTS, //id livraison
      String DATE_EXP, //Date Exp
      String SUIVIE_STOCK,
      int QTY_START, //QTY_START
      int QTY_LIVE,
      double PRIX_REVIENT, double PA_DEVISE, String DEVISE,
      double POIDS_UNITAIRE, int QTY_CMD,
      String BON_LIVRAISON, //Bon livraison
      String SCAN_STOCK, String DEPOT, Product PROD

      ) {
    this.ID_PRODUCT = ID_PRODUCT;
    this.NAME = NAME;
    this.CODE_LOT = CODE_LOT;
    this.CODE_FABRICANT = CODE_FABRICANT;
    this.PRICE = PRICE;
    this.ID_LOT = ID_LOT;
    this.ID_LOTS = ID_LOTS;
    this.DATE_EXP = DATE_EXP;
    this.SUIVIE_STOCK = SUIVIE_STOCK;
    this.QTY_START =QTY_START;
    this.QTY_LIVE =QTY_LIVE;
    this.PRIX_REVIENT = PRIX_REVIENT;
    this.PA_DEVISE = PA_DEVISE;
    this.DEVISE = DEVISE;
    this.POIDS_UNITAIRE = POIDS_UNITAIRE;
    this.QTY_CMD = QTY_CMD;
    this.BON_LIVRAISON = BON_LIVRAISON;
    this.SCAN_STOCK = SCAN_STOCK;
    this.DEPOT= DEPOT;
    this.PROD=PROD;
  }

  /**
   * Makes a shallow copy: the new lot refers to the same Product object as PROD, so changes made
   * through one are seen by the other.
   */
  Lot cloneLot() {

    return new Lot(this.ID_PRODUCT, this.NAME, this.CODE_LOT,
                   this.CODE_FABRICANT,
                   this.PRICE,
                   this.ID_LOT, //lot ID
                   this.ID_LOTS, //id livraison
                   this.DATE_EXP, //Date Exp
                   this.SUIVIE_STOCK,
                   this.QTY_START, //QTY_START
                   this.QTY_LIVE,
                   this.PRIX_REVIENT, this.PA_DEVISE, this.DEVISE,
                   this.POIDS_UNITAIRE, this.QTY_CMD,
                   this.BON_LIVRAISON, //Bon livraison
                   this.SCAN_STOCK, this.DEPOT, this.PROD);
  }


  /**
   * p must not be null, because the first check dereferences it. Fields are assigned as each check
   * passes, so returning false part-way leaves CODE_LOT, NAME and the others already changed.
   * DEPOT needs at least two characters, while the other strings need at least three.
   */
  boolean setProduct(Product p) {
    if (p.code != null && p.code.length() > 2) {
      CODE_LOT = p.code;
    }
    else {
      System.err.println("set pro code");

      return false;
    }

    if (p.productName != null && p.productName.length() > 2) {
      NAME = p.productName;
    }
    else {
      System.err.println("set pro name");
      return false;
    }

    // Fails when p's codeSoc is null or shorter than three characters.
    if (p.codeSoc != null &&
        p.codeSoc.length() > 2) {
      CODE_FABRICANT = p.codeSoc;
    }
    else {
      System.err.println("set pro CODE_FABRICANT");

      return false;
    }

    if (p.SUIVIE_STOCK != null && p.SUIVIE_STOCK.length() > 2) {
      SUIVIE_STOCK = p.SUIVIE_STOCK;
    }
    else {
      System.err.println("set pro SUIVIE_STOCK");

      return false;
    }


    if (p.DEPOT != null && p.DEPOT.length() > 1) {
      DEPOT = p.DEPOT;
    }
    else {
      System.err.println("set pro DEPOT");

      return false;
    }

    PRIX_REVIENT = p.prix_revient;
     QTY_CMD=p.qtecmd;
    // Writes back into the product: p's current price is set to this lot's PRICE.
    p.currentPrice = PRICE;
    if (p != null) {
      PROD = p;
      return true;
    }
    else {
      System.err.println("set product");
      return false;
    }

  }

  /**
   * The dateDoc argument is stored in id_lot, not in a date field.
   */
  Lot(int productCode, String proname, String code, String numLot, String dateeX,
      int dateDoc, int qtyStart, int qtyLive, String bon_livraison) {
    this.id_LotS = numLot;
    this.bon_livraison = bon_livraison;
    this.dateExp = dateeX;
    this.qtyLive = qtyLive;
    this.qtyStart = qtyStart;
    this.productCode = productCode;
    this.id_lot = dateDoc;
    this.code = code;
    this.proname = proname;

  }

  Lot(int productCode, String proname, String code, String numLot, String dateeX,
      int dateDoc, int qtyStart, int qtyLive, String bon_livraison, double price,
      double tva) {
    this.id_LotS = numLot;
    this.bon_livraison = bon_livraison;
    this.dateExp = dateeX;
    this.qtyLive = qtyLive;
    this.qtyStart = qtyStart;
    this.productCode = productCode;
    this.id_lot = dateDoc;
    this.code = code;
    this.proname = proname;
    this.tva = tva;
    this.price = price;
  }

  Lot(String u1, String u2,
      String u3, String u4,
      String u5, String u6,
      String u7, String u8,
      String u9, String u0, String u11) {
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
    // u9 and u0 land in vars[8] and vars[9], the same order as their parameters.
    vars[8] = u9;
    vars[9] = u0;
    vars[10] = u11;

  }

  public String toString() {
    // Lots built with the string constructor have a null proname and fall to the uppercase branch,
    // printing "**0***0***null**null".
    if (proname != null) {
      return "**" + productCode + "***" + qtyLive + "***" + proname + "**" +
          dateExp;

    }
    else {
      return "**" + ID_PRODUCT + "***" + QTY_LIVE + "***" + NAME + "**" +
          DATE_EXP;

    }

  }

  Lot(int productCode, String proname, String code, String numLot, String dateeX,
      int dateDoc, int qtyStart, int qtyLive, String bon_livraison, double pr) {
    v = 0;
    this.id_LotS = numLot;
    this.bon_livraison = bon_livraison;
    this.dateExp = dateeX;
    this.qtyLive = qtyLive;
    this.qtyStart = qtyStart;
    this.productCode = productCode;
    this.id_lot = dateDoc;
    this.code = code;
    this.proname = proname;
    this.pr = pr;
  }

  /**
   * p must not be null, because it is dereferenced at once.
   */
  Lot(int productCode, String proname, String code, String numLot, String dateeX,
      int dateDoc, int qtyStart, int qtyLive, String bon_livraison, double price,
      double tva, double pr, Product p) {
    v = 0;
    this.id_LotS = numLot;
    this.bon_livraison = bon_livraison;
    this.dateExp = dateeX;
    this.qtyLive = qtyLive;
    this.qtyStart = qtyStart;
    this.productCode = productCode;
    this.id_lot = dateDoc;
    this.code = code;
    this.proname = proname;
    this.price = price;
    this.tva = tva;
    this.pr = pr;
    this.p = p;
    System.out.println(qtyStart + " lot " + p.cond);

    // For example, with qtyStart 100 and cond 12, QteCmd is (int) 8.33 = 8 and a price of 2.5
    // gives a priceCmd of 30.0. A cond of 0 keeps both values unscaled.
    if (p.cond != 0.0)
      this.QteCmd = (int) (qtyStart / p.cond);
    else
      this.QteCmd = qtyStart;

    if (p.cond != 0.0)
      this.priceCmd = price * p.cond;
    else
      this.priceCmd = price;

  }

  /**
   * pr is taken from p.prix_revient rather than from an argument. priceCmd is not set here and
   * stays 0.0.
   */
  Lot(int productCode, String proname, String code, int dateDoc, int v,
      int qtyStart,
      double price, double tva, Product p) {
    this.v = v;
    this.qtyStart = qtyStart;
    this.productCode = productCode;
    this.id_lot = dateDoc;
    this.code = code;
    this.proname = proname;
    this.pr = p.prix_revient;
    this.price = price;
    this.tva = tva;
    this.p = p;
    if (p.cond != 0.0)
      this.QteCmd = (int) (qtyStart / p.cond);
    else
      this.QteCmd = qtyStart;
  }

  /**
   * Recomputes QteCmd after qtyStart changes. It needs p to be set, which only the two
   * constructors that take a Product do; otherwise this.p.cond throws NullPointerException.
   */
  void qteCmd() {

    if (this.p.cond != 0.0) {

      this.QteCmd = (int) (qtyStart / p.cond);
    }
    else
      this.QteCmd = qtyStart;

  }
}
