/*
 * Three constructors build a scanner article, and the first and third both delegate to the second.
 * The first adds supplier and packing data with a zero cost. The third serves depot counts, with
 * max 0 and no db. courrant is left for callers to set, and toSell reads it to show the line's
 * lot.
 */
package cmd.Mobile;

/** An article as the scanner reads it: catalogue fields and, for a document line, its current lot. */
public class Product {

    public int productCode, max, droit, qtecmd;
    public String productName, code, codeSoc, codeBar, observation, designation_frss, code_frss, famille, FRSS_PRINCIPALE, SUIVIE_STOCK,
            DEPOT;
    public double currentPrice, tva, prix_revient, cond, coef, poids, volume, contient, qty;
    public Lot courrant;
    DbMobile db;

    /** A catalogue article with its supplier data. */
    public Product(int productCode, String productName, String code, int max, double currentPrice, double tva, String codeBar, String observation,
            String codeSoc, DbMobile db, String designation_frss, String code_frss, double cond, String famille, double coef,
            String FRSS_PRINCIPALE, double poids, double volume, double qtecmd, double contient, int droit) {
        // Passes 0 as prix_revient, so catalogue articles built this way carry no cost.
        this(productCode, productName, code, max, currentPrice, tva, codeBar, observation, codeSoc, db, 0, droit);
        this.designation_frss = designation_frss;
        this.code_frss = code_frss;
        this.cond = cond;
        this.famille = famille;
        this.coef = coef;
        this.FRSS_PRINCIPALE = FRSS_PRINCIPALE;
        this.poids = poids;
        this.volume = volume;
        // The cast truncates, so an ordered quantity of 2.9 becomes 2.
        this.qtecmd = (int) qtecmd;
        this.contient = contient;
    }

    /** A line of a document to check, with its cost. */
    public Product(int productCode, String productName, String code, int max, double currentPrice, double tva, String codeBar, String observation,
            String codeSoc, DbMobile db, double prix_revient, int droit) {
        this.productCode = productCode;
        this.productName = productName;
        this.code = code;
        this.max = max;
        this.currentPrice = currentPrice;
        this.tva = tva;
        this.codeBar = codeBar;
        this.observation = observation;
        this.codeSoc = codeSoc;
        this.db = db;
        this.prix_revient = prix_revient;
        this.droit = droit;
    }

    /** An article of the stock list of the depot being counted. */
    public Product(int productCode, String productName, String code, double currentPrice, double tva, String codeBar, String observation,
            String codeSoc, String designation_frss, String code_frss, double cond, double poids, double volume, int qtecmd, double contient,
            double prix_revient, int droit, String DEPOT, String SUIVIE_STOCK) {
        // max becomes 0 and db stays null, so a depot-count article holds no database handle.
        this(productCode, productName, code, 0, currentPrice, tva, codeBar, observation, codeSoc, null, prix_revient, droit);
        this.designation_frss = designation_frss;
        this.code_frss = code_frss;
        this.cond = cond;
        this.poids = poids;
        this.volume = volume;
        this.qtecmd = qtecmd;
        this.contient = contient;
        this.DEPOT = DEPOT;
        this.SUIVIE_STOCK = SUIVIE_STOCK;
    }

    /** The line shown in the list of what is still to be scanned. */
    public String toSell() {
        // Without a lot the line is just "12 Soap". With one, the line adds the lot id, expiry and
        // live quantity, each after two spaces.
        return productCode + " " + productName + (courrant == null ? "" : "  " + courrant.id_LotS + "  " + courrant.dateExp + "  " + courrant.qtyLive);
    }

    @Override
    public String toString() {
        return productName;
    }
}
