/*
 * Holds one purchasing article as public fields, filled by one of two constructors: a short one
 * for a purchase line and a long one taking the catalogue columns in query order. clone(int)
 * copies the catalogue fields back through the long constructor. contains serves text search,
 * mobiletxt the scanner export, and compareTo ordering by name.
 */
package cmd.ImportCmd;

import java.util.LinkedList;

/**
 * One article of the purchasing side: the catalogue columns of APP.PRODUCT and APP.PRIX_ACHAT,
 * plus the lot lists that the stock reports fill per movement kind.
 */
public class Product implements Comparable {

    public int productCode, SECURE_STOCK, HUMAN, maximum, droit, UNITE_ACHAT, MIN_UNITE_ACHAT, MIN_UNITE_VENTE, COND_BUP, PACKAGE;
    public int frequence_cmd, qte_composant;
    /**
     * qty is a double even though the short constructor receives it as an int.
     */
    public double qtecmd, qty, tva, longuer, largeur, hauteur, currentPrice, prix_revient, poids, volume, contient, cond, coef, coef_sea;
    public String productName, code, famille, CATEGORIE_TARIFAIRE, TARIF, codeBar, observation, designation_frss, code_frss, FRSS_PRINCIPALE,
            CODE_BUP, SUIVIE_STOCK, STATUS, DESIGNATION, CODE_FAB, theurapetique, location, renversible, gerne, cassable, correspondance,
            DEPOT, NIKI_CODE, codeCls, CREATED, cmd_avion_gros, cmd_avion_cash, cmd_avion_franchise, mode_transport, modeTrans, code_composant,
            devise = "RWF", tax_code, code1, code2;
    /**
     * Each instance creates its own empty lists, so lots added for one product never appear under
     * another.
     */
    public LinkedList<Lot> achatArray = new LinkedList<Lot>(), invoiceArray = new LinkedList<Lot>(), livArray = new LinkedList<Lot>(),
            mvtInArray = new LinkedList<Lot>(), mvtOutArray = new LinkedList<Lot>(), refundArray = new LinkedList<Lot>(),
            fabricationArray = new LinkedList<Lot>(), stockInitialArray = new LinkedList<Lot>(), stockFinalArray = new LinkedList<Lot>(),
            virementArrayIN = new LinkedList<Lot>(), virementArrayOUT = new LinkedList<Lot>(), lbl = new LinkedList<Lot>(),
            lfa = new LinkedList<Lot>(), liv = new LinkedList<Lot>();

    /** A line read from a purchase declaration or a local purchase. */
    public Product(int productCode, String code, String productName, double prix_revient, double currentPrice, int qty, String famille,
            double tva, String suivie, String tax_code, String codeCls, int droit) {
        this.productCode = productCode;
        this.code = code;
        this.productName = productName;
        // The short form has no separate designation, so the name fills DESIGNATION and that field
        // is not left null.
        this.DESIGNATION = productName;
        this.prix_revient = prix_revient;
        this.currentPrice = currentPrice;
        this.qty = qty;
        this.famille = famille;
        this.tva = tva;
        this.SUIVIE_STOCK = suivie;
        this.tax_code = tax_code;
        this.codeCls = codeCls;
        this.droit = droit;
    }

    /** The full catalogue line, in the column order of the PRODUCT/PRIX_ACHAT queries. */
    public Product(int productCode, int SECURE_STOCK, int HUMAN, int maximum, int droit, int UNITE_ACHAT, int MIN_UNITE_ACHAT, double qtecmd,
            String productName, String code, String famille, String CATEGORIE_TARIFAIRE, String codeBar, String observation,
            String designation_frss, String code_frss, String FRSS_PRINCIPALE, String TARIF, String CODE_BUP, int COND_BUP,
            String SUIVIE_STOCK, String STATUS, String DESIGNATION, String CODE_FAB, double tva, double longuer, double largeur,
            double hauteur, double currentPrice, double prix_revient, double poids, double volume, double contient, double cond,
            String theurapetique, String location, String renversible, String gerne, String cassable, String correspondance,
            String DEPOT, int PACKAGE, String NIKI_CODE) {
        // Fields missing from this parameter list, such as qty, coef, tax_code, codeCls and
        // MIN_UNITE_VENTE, keep their defaults: zero, null, or "RWF" for devise.
        this.productCode = productCode;
        this.SECURE_STOCK = SECURE_STOCK;
        this.HUMAN = HUMAN;
        this.maximum = maximum;
        this.droit = droit;
        this.UNITE_ACHAT = UNITE_ACHAT;
        this.MIN_UNITE_ACHAT = MIN_UNITE_ACHAT;
        this.qtecmd = qtecmd;
        this.productName = productName;
        this.code = code;
        this.famille = famille;
        this.CATEGORIE_TARIFAIRE = CATEGORIE_TARIFAIRE;
        this.codeBar = codeBar;
        this.observation = observation;
        this.designation_frss = designation_frss;
        this.code_frss = code_frss;
        this.FRSS_PRINCIPALE = FRSS_PRINCIPALE;
        this.TARIF = TARIF;
        this.CODE_BUP = CODE_BUP;
        this.COND_BUP = COND_BUP;
        this.SUIVIE_STOCK = SUIVIE_STOCK;
        this.STATUS = STATUS;
        this.DESIGNATION = DESIGNATION;
        this.CODE_FAB = CODE_FAB;
        this.tva = tva;
        this.longuer = longuer;
        this.largeur = largeur;
        this.hauteur = hauteur;
        this.currentPrice = currentPrice;
        this.prix_revient = prix_revient;
        this.poids = poids;
        this.volume = volume;
        this.contient = contient;
        this.cond = cond;
        this.theurapetique = theurapetique;
        this.location = location;
        this.renversible = renversible;
        this.gerne = gerne;
        this.cassable = cassable;
        this.correspondance = correspondance;
        this.DEPOT = DEPOT;
        this.PACKAGE = PACKAGE;
        this.NIKI_CODE = NIKI_CODE;
    }

    /** A copy of the catalogue fields, kept to compare with the product once edited. */
    public Product clone(int n) {
        // The copy gets fresh empty lot lists and default values for qty, coef and tax_code, so it
        // matches the original only on catalogue fields.
        Product c = new Product(productCode, SECURE_STOCK, HUMAN, maximum, droit, UNITE_ACHAT, MIN_UNITE_ACHAT, qtecmd, productName, code, famille,
                CATEGORIE_TARIFAIRE, codeBar, observation, designation_frss, code_frss, FRSS_PRINCIPALE, TARIF, CODE_BUP, COND_BUP, SUIVIE_STOCK,
                STATUS, DESIGNATION, CODE_FAB, tva, longuer, largeur, hauteur, currentPrice, prix_revient, poids, volume, contient, cond,
                theurapetique, location, renversible, gerne, cassable, correspondance, DEPOT, PACKAGE, NIKI_CODE);
        // codeCls and MIN_UNITE_VENTE are not constructor parameters, so they are copied by hand
        // after construction.
        c.codeCls = codeCls;
        c.MIN_UNITE_VENTE = MIN_UNITE_VENTE;
        return c;
    }

    /** True when the name, code, bar code or maker's code holds the searched text. */
    public boolean contains(String find) {
        // find must not be null. Upper-casing both sides makes the match case-insensitive.
        String f = find.toUpperCase();
        // The fields are joined with spaces, so a search can match across two of them: with name
        // "Soap" and code "S01", the text "soap s0" matches.
        return (productName + " " + code + " " + codeBar + " " + CODE_FAB + " " + designation_frss).toUpperCase().contains(f);
    }

    /** One line for the hand-held scanners: id, code, name, price, conditioning. */
    public String mobiletxt() {
        // Doubles print in Java's default form, so code 12, code P01, name Soap, price 1500 and
        // cond 24 give 12;P01;Soap;1500.0;24.0; followed by the bar code.
        return productCode + ";" + code + ";" + productName + ";" + currentPrice + ";" + cond + ";" + codeBar;
    }

    public String toStringTrace() {
        return productCode + " " + code + " " + productName + " " + famille + " " + FRSS_PRINCIPALE + " " + currentPrice + " " + prix_revient
                + " " + tva + " " + STATUS;
    }

    @Override
    public String toString() {
        return productName;
    }

    @Override
    public int compareTo(Object o) {
        // With the raw Comparable, a non-Product argument throws ClassCastException. The order is
        // case-sensitive, so "Zinc" sorts before "apple", and a null name throws.
        return productName.compareTo(((Product) o).productName);
    }
}
