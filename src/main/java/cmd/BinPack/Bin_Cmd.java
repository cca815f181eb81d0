package cmd.BinPack;

import java.util.LinkedList;

/** One purchase order to be packed: its supplier, origin and transport, and one bin per line. */
public class Bin_Cmd {

    public int id;
    public LinkedList<Bin> maBin;
    String frss, devise, country, mode_transport;
    double total, poids, volume;

    public Bin_Cmd(int id, LinkedList<Bin> maBin, String frss, String devise, String country, String mode_transport, double total,
            double poids, double volume) {
        this.id = id;
        this.maBin = maBin;
        this.frss = frss;
        this.devise = devise;
        this.country = country;
        this.mode_transport = mode_transport;
        this.total = total;
        this.poids = poids;
        this.volume = volume;
    }

    /** Volume of all the order's lines. */
    public double getVolume() {
        double v = 0;
        for (Bin b : maBin) {
            if (b != null) {
                v += b.getVolume();
            }
        }
        return v;
    }

    /** The value times factor, with dec decimals and thousands grouped. */
    public static String setVirgule(double value, int factor, int dec) {
        return String.format("%,." + dec + "f", value * factor);
    }

    @Override
    public String toString() {
        return "CMD " + id + " " + frss + " " + country + " " + mode_transport + " " + setVirgule(total, 1, 0) + " " + devise + " "
                + setVirgule(getVolume(), 1, 1);
    }
}
