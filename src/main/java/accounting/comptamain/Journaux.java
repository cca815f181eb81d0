package accounting.comptamain;

/**
 * One journal (CPT_JOURNAUX); shown and used by its code.
 */
public class Journaux {

    public String CODE_JOURNAL, NOM_JOURNAL;

    public Journaux(String CODE_JOURNAL, String NOM_JOURNAL) {
        this.CODE_JOURNAL = CODE_JOURNAL;
        this.NOM_JOURNAL = NOM_JOURNAL;
    }

    /**
     * Anything that relies on toString shows only the code, not the name.
     */
    @Override
    public String toString() {
        return CODE_JOURNAL;
    }
}
