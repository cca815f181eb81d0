package cmd.ImportCmd;

import java.util.LinkedList;

/**
 * Pairs a depot with the lots held there; transfered starts false.
 */
public class ExpireAutoTransfer
{
    private String depot;
    private LinkedList<Lot> lots;
    boolean transfered;

    int index;

    public ExpireAutoTransfer(String depot, LinkedList<Lot> lotL)
     {
        this.depot = depot;
        // The list is kept by reference, so changes by the caller show here.
        this.lots =lotL;
        transfered=false;
     }

    /**
     * @return the depot
     */
    public String getDepot() {
        return depot;
    }

    /**
     * @param depot the depot to set
     */
    public void setDepot(String depot) {
        this.depot = depot;
    }

    /**
     * @return the lots
     */
    public LinkedList<Lot> getLots() {
        return lots;
    }

    /**
     * @param lots the lots to set
     */
    public void setLots(LinkedList<Lot> lots) {
        this.lots = lots;
    }
}
