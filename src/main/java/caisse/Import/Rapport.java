package caisse.Import;

/**
 * One line of the sales report: a name (product, client or employee) with its quantity, turnover
 * and profit. Reports sort them by turnover, largest first.
 */
public class Rapport implements Comparable<Rapport> {

    public String name;
    public double qte, chiffre, benef;

    public Rapport(String name, double qte, double chiffre, double benef) {
        this.name = name;
        this.qte = qte;
        this.chiffre = chiffre;
        this.benef = benef;
    }

    @Override
    public int compareTo(Rapport o) {
        // The arguments are swapped, so a larger turnover sorts first. Equal turnovers fall back
        // to name order, so two different names never compare as equal.
        int c = Double.compare(o.chiffre, chiffre);
        return c != 0 ? c : name.compareTo(o.name);
    }

    @Override
    public String toString() {
        return name;
    }
}
