package cmd.ImportCmd;

/**
 * One line of a purchase summary (by product, supplier or employee); sorts on qte, largest first,
 * then on the name.
 */
public class Rapport implements Comparable {

    public String name, qte1 = "", qte2 = "", qte3 = "";
    public double qte, chiffre, benef;

    public Rapport(String name, double qte, double chiffre, double benef) {
        this.name = name;
        this.qte = qte;
        this.chiffre = chiffre;
        this.benef = benef;
    }

    @Override
    public int compareTo(Object o) {
        Rapport r = (Rapport) o;
        if (qte != r.qte) {
            // A larger qte sorts first, so 5 comes before 2.
            return qte > r.qte ? -1 : 1;
        }
        // Prefixing "" turns a null name into "null", so compareTo never gets a null.
        return ("" + name).compareTo("" + r.name);
    }

    @Override
    public String toString() {
        return name + " " + qte + " " + chiffre;
    }
}
