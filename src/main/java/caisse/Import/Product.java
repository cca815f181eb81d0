/*
 * Represents a product either as a catalog record or as a line being sold, with its identity
 * codes, stock data, prices, VAT rate and quantity. The many constructors each fill a different
 * subset of fields, and a method only gives sense on an object built with the fields it reads;
 * getQuantite and check2, for example, need the DbHandler that only the long constructor and clone
 * store. The price methods combine currentPrice, originalPrice, qty, tva, cond_bup and levy_D into
 * line totals, VAT amounts and single-unit conversions. The to... methods render the same data as
 * padded text, semicolon or comma lines, HTML tiles and search strings. Products sort by name.
 */
package caisse.Import;

import caisse.rra.RRA_PRINT2;

import java.util.LinkedList;

import javax.swing.JOptionPane;

public class Product implements Comparable {

    public int productCode;
    public int minSoldQty;
    public int PACKAGE;
    public String productName;
    public String code;
    public String location;
    public String depot;
    public String DEPOTVEND;
    public String niki_code,KEY_WORD,MOLECULE;
    public Lot courrant;
    public String codeBar;
    public String observation;
    public String designation_frss;
    public String code_frss;
    public String famille;
    public String lot;
    public String exp;
    public String liv;
    public String suivie_lot;
    public String terra;
    public String embalage;
    public String tax_code;
    public String msg;
    /**
     * VAT rate as a fraction, since myVat and discount work with 1 + tva; 0.18 stands for 18
     * percent.
     */
    public double tva;
    /**
     * Unit price actually charged; discount lowers it while originalPrice stays, so the two differ
     * by the discounts given.
     */
    public double currentPrice;  
    public double originalPrice;
    public double prix_revient;
    public double coef;
    public double secure_stock;
    public double poids;
    public double qty;
    int choixLot = 1;
    DbHandler db;
    /**
     * Live stock for a depot, last read by check2.
     */
    double qtyLive;
    /**
     * Currency label appended to printed amounts; the long constructor replaces this default with
     * its devise argument.
     */
    String devise = "FRW";
    String correspond;
    int contient;
    public String code_bup;
    public String classe;
    public String categorie_tarifaire;
    /**
     * Units per pack: when above zero, getQtyEE and getPriceEE use it to convert packs into single
     * units.
     */
    public int cond_bup;
    LinkedList<Formula> formule = null;
    public String codeCls;
    public String itemClass;
    /**
     * Set only by the six-argument constructor, which fills these BUSH fields and nothing else.
     */
    public String BUSH_ITEMCODE;
    public String BUSH_ITEMNAME;
    /**
     * When equal to CST, salePrice skips the levy_D deduction.
     */
    public String ITEM_CATEGORY;
    public double BUSH_QTY;
    public double BUSH_TAXRATE;
    public double BUSH_DISCOUNT;
    public double BUSH_PRICE;
    public double levy_A;
    public double levy_B;
    public double levy_C;
    public double levy_D;
    int id_product;
    int maximum;
    int conditionement;
    int qtecmd;
    int droit;
    int human;
    int delais_livraison;
    int frequence_cmd;
    int qte_composant;
    double contientd;
    String frss_principale;
    String cmd_avion_gros;
    String cmd_avion_cash;
    String cmd_avion_franchise;
    String mode_transport;
    String category_tarifaire;
    String prof_lot;
    String code_composant;
    String code_classement;
    String renversible;
    String genre;
    String status;
    String cassable;
    double condD;
    double longeur;
    double largeur;
    double hauteur;
    String changed;
    String created;
    String code_fabricant;
    String theurapetique;
    String items_class;

    /**
     * Sets originalPrice equal to currentPrice, so originalPrice() starts as the undiscounted line
     * total.
     */
    public Product(int productCode, String productName, double revient, double currentPrice, double qty, String Famille, double tva) {
        this.productCode = productCode;
        this.prix_revient = revient;
        this.productName = productName;
        this.currentPrice = currentPrice;
        this.qty = qty;
        this.famille = Famille;
        this.tva = tva;
        this.originalPrice = currentPrice;
    }

    public Product(int productCode, String productName, double revient, double currentPrice, double qty, String Famille, double tva, String tax_code) {
        this.productCode = productCode;
        this.prix_revient = revient;
        this.productName = productName;
        this.currentPrice = currentPrice;
        this.qty = qty;
        this.famille = Famille;
        this.tva = tva;
        this.originalPrice = currentPrice;
        this.tax_code = tax_code;
    }

    public Product(int productCode, String code, String productName, double revient, double currentPrice, double qty, String Famille, double tva) {
        this.code = code;
        this.productCode = productCode;
        this.prix_revient = revient;
        this.productName = productName;
        this.currentPrice = currentPrice;
        this.qty = qty;
        this.famille = Famille;
        this.tva = tva;
        this.originalPrice = currentPrice;
    }

    /**
     * Fills only the BUSH fields; productName, prices and qty stay null or zero, so name-based
     * methods such as toPrint and compareTo do not apply to an object built here.
     */
    public Product(String BUSH_ITEMCODE, String BUSH_ITEMNAME, double BUSH_QTY, double BUSH_TAXRATE, double BUSH_DISCOUNT, double BUSH_PRICE) {
        this.BUSH_ITEMCODE = BUSH_ITEMCODE;
        this.BUSH_ITEMNAME = BUSH_ITEMNAME;
        this.BUSH_QTY = BUSH_QTY;
        this.BUSH_TAXRATE = BUSH_TAXRATE;
        this.BUSH_DISCOUNT = BUSH_DISCOUNT;
        this.BUSH_PRICE = BUSH_PRICE;

    }

    /**
     * Lets the caller give an originalPrice that differs from the selling price, for a line that
     * is already discounted.
     */
    public Product(int productCode, String code, String productName, double revient, double currentPrice, double qty, String Famille, double tva, double originalprice) {
        this.code = code;
        this.productCode = productCode;
        this.prix_revient = revient;
        this.productName = productName;
        this.currentPrice = currentPrice;
        this.qty = qty;
        this.famille = Famille;
        this.tva = tva;
        this.originalPrice = originalprice;
    }

    /**
     * Also keeps a batch number and expiry date, which Retour.toStringMessage prints in its rows.
     */
    public Product(int productCode, String code, String productName, double revient, double currentPrice, double qty, String Famille, double tva, double originalprice, String lot, String exp) {
        this.code = code;
        this.productCode = productCode;
        this.prix_revient = revient;
        this.productName = productName;
        this.currentPrice = currentPrice;
        this.qty = qty;
        this.famille = Famille;
        this.tva = tva;
        this.originalPrice = originalprice;
        this.lot = lot;
        this.exp = exp;
    }

    /**
     * The only constructor that stores a DbHandler, so stock lookups through getQuantite and
     * check2 work only on products built here or by clone. Both prices start at currentPrice.
     */
    Product(int productCode, String productName, String code, double qty, double currentPrice, double tva, String codeBar, String observation, DbHandler db, double pr, String correspond, int contient, String famille, String location, String code_bup, int cond_bup, String categorie_tarifaire, double secure_stock, String devise, String suivie_lot,String tax_code,int minSoldQty,String nikiCode,int pck) {
        this.productCode = productCode;
        this.prix_revient = pr;
        this.productName = productName;
        this.originalPrice = currentPrice;
        this.code = code;
        this.qty = qty;
        this.currentPrice = currentPrice;
        this.db = db;
        this.tva = tva;
        this.codeBar = codeBar;
        this.observation = observation;
        this.correspond = correspond;
        this.categorie_tarifaire = categorie_tarifaire;
        this.contient = contient;
        this.location = location;
        this.code_bup = code_bup;
        this.cond_bup = cond_bup;
        this.famille = famille;
        this.secure_stock = secure_stock;
        this.devise = devise;
        this.suivie_lot = suivie_lot;
        this.tax_code=tax_code;
        this.minSoldQty=minSoldQty;
        niki_code=nikiCode;
        PACKAGE=pck;
    }
    /**
     * Minimal entry with name, VAT rate, location and niki_code; prices and quantities stay zero.
     */
    public Product(String name, double tva,String location,String nikiCode) {
        this.productName = name;
        this.tva = tva;
        this.location=location;
        niki_code=nikiCode;
    }

    /**
     * Quantity in single units: qty 2 with cond_bup 12 gives 24; a cond_bup of zero or below
     * leaves qty as it is.
     */
    public double getQtyEE() {
        if (cond_bup > 0) {
            return qty * cond_bup;
        }
        return qty;
    }

    /**
     * Price of one single unit: a pack price of 1200 with cond_bup 12 gives 100; with cond_bup
     * zero or below the price is returned unchanged.
     */
    public double getPriceEE() {
        if (cond_bup > 0) {
            return currentPrice / cond_bup;
        } else {
            return currentPrice;
        }

    }

    public double qty() {
        return this.qty;
    }

    /**
     * Pads the name with spaces to 21 characters before appending qty, line total and currency: a
     * 5-letter name gets 16 spaces, and a name longer than 20 is left whole. productName must not
     * be null.
     */
    public String toPrint() {
        String nom = productName;
        for (int i = nom.length(); i <= 20; i++) {
            nom += " ";
        }
        return nom + " * " + this.qty + " = " + this.currentPrice * qty + " " + devise;
    }

    /**
     * Comma-separated header labels built from fixed text, independent of any instance.
     */
    public static String toStringTraceLabel() {
        return "productCode" + "," + "SECURE_STOCK" + ", " + "HUMAN" + ","
                + "maximum" + "," + "droit" + "," + "UNITE_ACHAT" + "," + "MIN_UNITE_ACHAT" + "," + "qtecmd" + ","
                + "productName" + ", " + "code" + "," + "famille" + "," + "CATEGORIE_TARIFAIRE" + " ," + "codeBar"
                + ", " + "observation" + "," + "designation_frss" + "," + "code_frss" + "," + "FRSS_PRINCIPALE" + ", "
                + "devise" + " ," + "CODE_BUP" + ", " + "COND_BUP" + "," + "SUIVIE_STOCK" + "," + "STATUS" + ","
                + "DESIGNATION" + " ," + "CODE_FAB" + "," + "tva" + ", " + "longuer"
                + "  ," + "largeur" + ", " + "hauteur" + "," + "currentPrice" + " ," + "prix_revient" + ","
                + "volume" + "," + "contient" + "," + "cond"
                + "  ," + "theurapetique" + "," + "location" + ", " + "renversible"
                + " ," + "gerne" + ", " + "cassable" + "," + "correspondance" + " ," + "DEPOT";
    }

    /**
     * Reads stock for this product's code in the given depot through the database handler.
     */
    public double getQuantite(String depot) {
        return db.getQuantite(this.code, depot);
    }

    /**
     * Returns true only when live stock covers a nonzero request i. Otherwise it may propose the
     * substitute product named by correspond, records the shortfall as a miss, and returns false.
     */
    public boolean check2(double i, String depot) {
        this.qtyLive = getQuantite(depot);

        boolean done = false;
        if (qtyLive >= i && i != 0) {
            return true;
        }
        // A correspond value of null or N means there is no substitute product.
        if (correspond != null && !correspond.equals("N")) {
            // The substitute is looked up under the GROSSISTE tariff; its stock, not this
            // product's, decides between showing a proposal dialog and logging a miss for the full
            // request.
            Product p = db.getProductCodeTarif(correspond, "GROSSISTE", db.stat);
            if (p != null) {
                double newQte = db.getQuantite(p.code, depot);
                if (newQte > 0) {
                    JOptionPane.showMessageDialog(null, " Propose article :  " + p.productName + "\n On dispose en stock :  " + newQte, " Similaire ", JOptionPane.PLAIN_MESSAGE);
                } else {
                    db.insertMissed(productName, i, currentPrice, qtyLive, "MISS", productCode);
                }
            }
        }

        // done is still false here, so every path that reaches this point logs the shortfall:
        // asking for 10 with 4 in stock records 6. When the substitute has no stock, two miss rows
        // are written, one for 10 and one for 6.
        if (!done) {
            db.insertMissed(productName, i - qtyLive, currentPrice, qtyLive, "MISS", productCode);
        }
        return done;
    }
    /**
     * Line total currentPrice times qty, passed through RRA_PRINT2.arrondir with the arguments 1
     * and 0.005.
     */
    public double salePrice2() {
       return (RRA_PRINT2.arrondir(currentPrice*qty, 1, 0.005));
    }

    /**
     * Line total; outside CST, levy_D is spread over the units and subtracted: price 1000, qty 3
     * and levy_D 300 give (1000 - 100) * 3 = 2700. qty must be nonzero for the per-unit split.
     */
    public double salePrice() {

        if (ITEM_CATEGORY != null && ITEM_CATEGORY.equals("CST")) {
            return (this.currentPrice) * this.qty;
        } else {
            // levy_D is taken off the line total for items outside the CST category
            return (this.currentPrice - (levy_D / this.qty)) * this.qty;

        }

    }

    /**
     * Raises both prices by the same amount, so any discount already applied keeps its size.
     */
    public void newPrice(double addPrice) {
        this.currentPrice += addPrice;
        this.originalPrice += addPrice;
    }

    /**
     * Treats addPrice as a net amount and grosses it up by VAT before removing it: 100 with tva
     * 0.18 lowers currentPrice by 118, while originalPrice is left untouched.
     */
    public void discount(double addPrice) {
        double vatDiscount = addPrice * (1 + this.tva);
        this.currentPrice -= vatDiscount;
    }

    public int productCode() {
        return productCode;
    }

    /**
     * Shows name, code and tax code, then the unit price formatted by RRA_PRINT2.setVirgule, then
     * the currency.
     */
    @Override
    public String toString() {
        String n = productName;
        n = n + " (" + this.code + ")" + " [" + tax_code + "]";
        return n + "****" + RRA_PRINT2.setVirgule(currentPrice, 1, 0.005) + " " + devise;
    }

    /**
     * The int cast truncates the line total rather than rounding it: 333.5 times 3 is 1000.5,
     * which prints as 1000.
     */
    public String toSell() {

        return this.productCode + "****" + qty + "****" + (int) (currentPrice * qty) + " " + devise + "****"
                + productName;
    }

    public String toStock() {
        return productCode + "***" + productName;
    }

    public String toSee() {
        return productName + "****" + (int) (currentPrice) + " " + devise;
    }

    /**
     * Copies through the long constructor, so the copy shares db, keeps this qty, and gets this
     * currentPrice as its originalPrice too; lot, exp, the levies, ITEM_CATEGORY and other fields
     * outside that constructor are not carried over.
     */
    public Product clone(double q) {
        Product p = new Product(productCode, productName, code, qty, currentPrice, tva, codeBar, observation, db, this.prix_revient, correspond, contient, famille, location, code_bup, cond_bup, categorie_tarifaire, secure_stock,devise,suivie_lot,this.tax_code,minSoldQty,niki_code,PACKAGE);
        return p;
    }

    /**
     * Orders products alphabetically by name with String.compareTo, which is case-sensitive; this
     * product sorts before any argument that is not a Product.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof Product) {
            Product r = (Product) o;
            return this.productName.compareTo(r.productName);

        }
        return -1;
    }

    /**
     * Undiscounted line total: the original unit price times qty.
     */
    public double originalPrice() {
        return this.originalPrice * this.qty;
    }

    /**
     * Semicolon-separated line in the order code, name, price, tva, famille, observation, cost,
     * qty.
     */
    public String mobiletxt() {
        return code + ";" + productName + ";" + currentPrice + ";" + tva
                + ";" + famille + ";" + observation + ";" + prix_revient + ";" + qty;

    }

    /**
     * Builds a full catalog record; currentPrice and qty are not assigned and stay 0, so the price
     * methods return 0 for it, and db stays null.
     */
    public Product(int id_product, String productName, String code, double tva, String observation, String codeBar, double prix_revient, double coef, String famille, int maximum, String code_frss, String designation_frss, int conditionement, String frss_principale, double contientd, String correspond, int qtecmd, double poids, double longeur, double largeur, double hauteur, String renversible, String genre, String status, String cassable, int droit, double condD, String changed, String created, String code_fabricant, String theurapetique, String location, double secure_stock, String depot, String suivie_lot, String code_bup, int cond_bup, int human, String categorie_tarifaire, int delais_livraison, int frequence_cmd, String code_composant, int qte_composant, String cmd_avion_gros, String cmd_avion_cash, String cmd_avion_franchise, String mode_transport, String prof_lot, String code_classement, String items_class,String tax_code) {
        this.productName = productName;
        this.code = code;
        this.location = location;
        this.famille = famille;
        this.depot = depot;
        this.codeBar = codeBar;
        this.observation = observation;
        this.designation_frss = designation_frss;
        this.code_frss = code_frss;
        this.suivie_lot = suivie_lot;
        this.category_tarifaire = category_tarifaire;
        this.delais_livraison = delais_livraison;
        this.tva = tva;
        this.prix_revient = prix_revient;
        this.coef = coef;
        this.secure_stock = secure_stock;
        this.poids = poids;
        this.code_composant = code_composant;
        this.correspond = correspond;
        this.code_bup = code_bup;
        this.classe = classe;
        this.categorie_tarifaire = categorie_tarifaire;
        this.cond_bup = cond_bup;
        this.id_product = id_product;
        this.maximum = maximum;
        this.conditionement = conditionement;
        this.qtecmd = qtecmd;
        this.droit = droit;
        this.human = human;
        this.frequence_cmd = frequence_cmd;
        this.qte_composant = qte_composant;
        this.contientd = contientd;
        this.frss_principale = frss_principale;
        this.cmd_avion_gros = cmd_avion_gros;
        this.cmd_avion_cash = cmd_avion_cash;
        this.cmd_avion_franchise = cmd_avion_franchise;
        this.mode_transport = mode_transport;
        this.prof_lot = prof_lot;
        this.code_classement = code_classement;
        this.renversible = renversible;
        this.genre = genre;
        this.status = status;
        this.cassable = cassable;
        this.condD = condD;
        this.longeur = longeur;
        this.largeur = largeur;
        this.hauteur = hauteur;
        this.changed = changed;
        this.created = created;
        this.code_fabricant = code_fabricant;
        this.theurapetique = theurapetique;
        this.items_class = items_class;
        this.tax_code=tax_code;

    }

    /**
     * Extracts the VAT contained in the tax-inclusive salePrice: 1180 with tva 0.18 gives a net
     * 1000 and VAT 180.
     */
    public double myVat() {
        double h = salePrice() / (1 + this.tva);
        return h * this.tva;
    }

    /**
     * One semicolon-separated line of the catalog fields filled by the long constructor, in a
     * fixed column order ending with tax_code.
     */
    public String toStringProduct() {
        return this.id_product + ";" + productName + ";" + code + ";" + tva + ";" + observation
                + ";" + codeBar + ";" + prix_revient + ";" + coef + ";" + famille + ";" + maximum
                + ";" + code_frss + ";" + designation_frss + ";" + conditionement + ";" + frss_principale
                + ";" + contientd + ";" + correspond + ";" + qtecmd + ";" + poids + ";"
                + longeur + ";" + largeur + ";" + hauteur + ";" + renversible + ";" + genre
                + ";" + status + ";" + cassable + ";" + droit + ";" + condD + ";" + changed
                + ";" + created + ";" + code_fabricant + ";" + theurapetique + ";" + location + ";" + secure_stock
                + ";" + depot + ";" + suivie_lot + ";" + code_bup + ";" + cond_bup + ";"
                + human + ";" + category_tarifaire + ";" + classe + ";" + categorie_tarifaire + ";" + delais_livraison
                + ";" + frequence_cmd + ";" + code_composant + ";" + qte_composant + ";" + cmd_avion_gros
                + ";" + cmd_avion_cash + ";" + cmd_avion_franchise + ";" + mode_transport + ";" + prof_lot
                + ";" + code_classement + ";" + items_class+";"+tax_code;
    }

    /**
     * Builds HTML text for a product tile, with the image read from path/code.jpg. TEXT SM IMAGE
     * shows a 50-pixel image with name and price, IMG PRICE a 100-pixel image with price only, and
     * any other choice shows name and price without an image.
     */
    public String img(String path, String choice) {
        String img;
        switch (choice) {
            case "TEXT SM IMAGE":
                img = "<html>" + " <table   cellpadding='2' cellspacing='2' >"
                        + "  <tbody>  " + " <tr>  "
                        + " <td><img  width=50 height=50 src='" + path + "/" + code + ".jpg'></td>   "
                        + "  </tr>  " + " <tr>     "
                        + " <td> " + this.productName + " "
                        + RRA_PRINT2.setVirgule(currentPrice, 1, 0.05)
                        + "</td>   "
                        + " </tr> " + "</tbody>" + " </table>" + " </html> ";
                break;
            case "IMG PRICE":
                img = "<html>" + " <table   cellpadding='2' cellspacing='2' >"
                        + "  <tbody>  " + " <tr>  "
                        + " <td><img  width=100 height=100 src='" + path + "/" + code + ".jpg'></td>   "
                        + "  </tr>  " + " <tr>     "
                        + " <td>  "
                        + RRA_PRINT2.setVirgule(currentPrice, 1, 0.05)
                        + "</td>   "
                        + " </tr> " + "</tbody>" + " </table>" + " </html> ";
                break;
            default:
                img = "<html>" + " <table   cellpadding='2' cellspacing='2' >"
                        + "  <tbody>  " + " <tr>     "
                        + " <td> " + this.productName + " </td>   "
                        + " </tr>  " + " <tr>  "
                        + " <td>" + RRA_PRINT2.setVirgule(currentPrice, 1, 0.05) + "</td>   "
                        + "  </tr>" + " </tbody>" + " </table>" + " </html>";
                break;
        }

        return img;
    }

    /**
     * Text matched by searches: code, name, niki_code, KEY_WORD and MOLECULE separated by spaces.
     * Fields never assigned, such as KEY_WORD and MOLECULE in every constructor here, appear as
     * the word null.
     */
    public String toSearch() {
        return this.code + " " + this.productName+" "+this.niki_code+" "+this.KEY_WORD+" "+this.MOLECULE;
    }

}
