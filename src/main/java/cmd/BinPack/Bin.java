/*
 * Holds one box or container: an id, an orientation, a weight and three sides. Each side is stored
 * at a tenth of the value passed in, and the volume is derived from those scaled sides.
 */
package cmd.BinPack;

public class Bin {

    int id;
    int orientation;
    int poids;
    double largeur;
    double longeur;
    double hauteur;

    /**
     * Prints the raw sides, then stores each one divided by 10, so 2352 becomes 235.2. getVolume,
     * toString and toStringBin all work from the scaled values.
     */
    public Bin(int id, int orientation, int poids,  double largeur, double longeur, double hauteur) {
        this.id = id;
        this.orientation = orientation;
        this.poids = poids;
        System.out.println(id+ "x" + longeur + "x" + largeur + "x" + hauteur);
        this.largeur = largeur/10;
        this.longeur = longeur/10;
        this.hauteur = hauteur/10;

    }

    double getVolume() {
        return largeur * longeur * hauteur;
    }

    public String toString() {
        return id + ":" + orientation + ":" + poids + ":" + longeur + "x" + largeur + "x" + hauteur;
    }
    
    public String toStringBin(int counter,int limitBin) {
        return counter+":"+limitBin+":" + Bin_Cmd.setVirgule(longeur, 1, 0) + "x"
                + Bin_Cmd.setVirgule(largeur, 1, 0) + "x" + Bin_Cmd.setVirgule(hauteur, 1, 0) ;
    }

}
