package ebm.sdc.rra2;

import java.net.Socket;

/**
 * One command of a cash register waiting in the queue of the VCIS: command, data, sender and
 * message, the socket to answer on, and what the receipt line tells about the invoice.
 */
public class RRA_COMMAND {

    public String CMD, DATA, SENDER, MSG, MRC, KEY_INVOICE, TIME, TIN, R_TYPE, T_TYPE;
    public int ID_1;
    public Socket socket;

    /**
     * Only command, data, sender, message and socket are set here. The receipt fields stay null
     * and ID_1 stays 0 until a caller fills them.
     */
    public RRA_COMMAND(String CMD, String DATA, String SENDER, String MSG, Socket socket) {
        this.CMD = CMD;
        this.DATA = DATA;
        this.SENDER = SENDER;
        this.MSG = MSG;
        this.socket = socket;
    }
}
