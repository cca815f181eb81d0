package cmd.ImportCmd;

import java.util.LinkedList;

import javax.swing.JTable;

/** One product of a movement trace: its code and name, what came in and went out, and the movements. */
public class MvtProductAkadomo {

    public String code, desi;
    /**
     * The trace prints inn minus out as the balance.
     */
    public double inn, out;
    public JTable jTableMvt;
    public LinkedList<Lot> resultatMvt2 = new LinkedList<>();
}
