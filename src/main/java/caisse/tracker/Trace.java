/*
 * Holds one row of the thread-control table as public fields, with constructors that fill either
 * the whole row or only the columns TraceDb inserts or reads back.
 */
package caisse.tracker;

public class Trace
{
    public int ID;
    public String HEURE;
    public String KEY_THREAD;
    public String EMPLOYE;
    public String TREAD_1;
    public String TREAD_2;
    public String TREAD_3;

    public Trace(int ID, String HEURE, String KEY_THREAD, String EMPLOYE, String TREAD_1, String TREAD_2,
            String TREAD_3)
    {
        this.ID = ID;
        this.HEURE = HEURE;
        this.KEY_THREAD = KEY_THREAD;
        this.EMPLOYE = EMPLOYE;
        this.TREAD_1 = TREAD_1;
        this.TREAD_2 = TREAD_2;
        this.TREAD_3 = TREAD_3;
    }

    /**
     * Sets only the three columns insertTrace writes, so ID stays 0 and the other strings stay
     * null.
     */
    public Trace(String KEY_THREAD, String EMPLOYE, String TREAD_1, boolean urihe)
    {
        this.KEY_THREAD = KEY_THREAD;
        this.EMPLOYE = EMPLOYE;
        this.TREAD_1 = TREAD_1;
    }

    public Trace(String KEY_THREAD, String EMPLOYE, String TREAD_1, String TREAD_2)
    {
        this.KEY_THREAD = KEY_THREAD;
        this.EMPLOYE = EMPLOYE;
        this.TREAD_1 = TREAD_1;
        this.TREAD_2 = TREAD_2;
    }

    @Override
    public String toString() {
        // Joins the values with no separator, so K, E and T give KET; TraceDb appends this text to
        // its error messages.
        return KEY_THREAD + EMPLOYE + TREAD_1;
    }

}
