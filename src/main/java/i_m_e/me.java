package i_m_e;

/**
 * A member's record as answered by the e-prescription service, kept as received.
 */
public class me {

    String response;

    public me(String response) {
        this.response = response;
    }

    /**
     * Returns the stored reply as given, so it may be null.
     */
    @Override
    public String toString() {
        return response;
    }
}
