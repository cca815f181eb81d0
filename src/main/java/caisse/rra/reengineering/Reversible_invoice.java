package caisse.rra.reengineering;

/**
 * The minimal data identifying an invoice
 *  
 */
public class Reversible_invoice {

    /**
     * The row id, from ID_INVOICE or from ID_REFUND for refunds.
     */
    int id_invoice;
    String KEY_INVOICE;
    /**
     * The HEURE value of the row, copied as the activity time when it is rebuilt.
     */
    String timeSaved;

    
    /**
     * Constructor
     * @param id_invoice .
     * @param KEY_INVOICE .
     * @param timeSaved .  
     */
    public Reversible_invoice(int id_invoice, String KEY_INVOICE, String timeSaved) {
        this.id_invoice = id_invoice;
        this.KEY_INVOICE = KEY_INVOICE;
        this.timeSaved = timeSaved;
    }

    
}
