/*
 * Data holder that TraceDb writes into LOGIN_THREAD_CONTROL (KEY_THREAD, EMPLOYE, TREAD_1) and
 * whose ID queueIsClean reads.
 */
package cmd.tracker;

public class Trace {

    public int ID;
    public String HEURE;
    public String KEY_THREAD;
    public String EMPLOYE;

    public String TREAD_1;
    public String TREAD_2;
    public String TREAD_3;

    public Trace(int ID, String HEURE, String KEY_THREAD, String EMPLOYE, String TREAD_1, String TREAD_2, String TREAD_3) {
        this.ID = ID;
        this.HEURE = HEURE;
        this.KEY_THREAD = KEY_THREAD;
        this.EMPLOYE = EMPLOYE;
        this.TREAD_1 = TREAD_1;
        this.TREAD_2 = TREAD_2;
        this.TREAD_3 = TREAD_3;
    }

    /**
     * Leaves ID at 0 and HEURE, TREAD_2 and TREAD_3 null.
     */
    public Trace(String KEY_THREAD, String EMPLOYE, String TREAD_1, boolean urihe) {

        this.KEY_THREAD = KEY_THREAD;
        this.EMPLOYE = EMPLOYE;

        this.TREAD_1 = TREAD_1;
    }

    @Override
    public String toString() {
        return KEY_THREAD + EMPLOYE + TREAD_1;
    }

}
