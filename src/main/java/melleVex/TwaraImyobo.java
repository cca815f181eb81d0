/*
 * Holds one RRN id with its BC and BK response texts, a message and a type, all as public mutable
 * fields.
 */
package melleVex;

public class TwaraImyobo {

    public int rrn_id;
    public String BC_response, BK_response, message, type;

    public TwaraImyobo(int rrn_id, String BC_response, String BK_response, String message, String type) {

        this.rrn_id = rrn_id;
        this.BC_response = BC_response;
        this.BK_response = BK_response;
        this.message = message;
        this.type = type;
    }

}
