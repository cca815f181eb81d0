package caisse.rra;

/**
 * An invoice to put through the tax engine again: its id, key and the engine's answer so far.
 */
public class RRA_COMMAND {

    public int ID_INVOICE;
    public String KEY_INVOICE, EXTERNAL_DATA;

    public RRA_COMMAND(int ID_INVOICE, String KEY_INVOICE, String EXTERNAL_DATA) {
        this.ID_INVOICE = ID_INVOICE;
        this.KEY_INVOICE = KEY_INVOICE;
        this.EXTERNAL_DATA = EXTERNAL_DATA;
    }

    @Override
    public String toString() {
        // Fields are joined by single spaces. A null key or null data shows as "null".
        return ID_INVOICE + " " + KEY_INVOICE + " " + EXTERNAL_DATA;
    }
}
