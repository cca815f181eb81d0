/*
 * Holds one queued request row: its numeric id, raw payload, receipt time and address, invoice
 * number, flag and link. Only the payload and number are public; the rest are package-visible.
 */
package caisse.Punzer;

public class ReceivedSage {

    int id_string;
    public String string_recieved;
    String received_time;
    String address_received;
    public String num;
    String flag;
    String sdc_link;

    public ReceivedSage(int id_string, String string_recieved, String received_time, String address_received, String num, String flag,String sdc_link) {
        this.id_string = id_string;
        this.string_recieved = string_recieved;
        this.received_time = received_time;
        this.address_received = address_received;
        this.num = num;
        this.flag = flag;
        this.sdc_link=sdc_link;

    }
}
