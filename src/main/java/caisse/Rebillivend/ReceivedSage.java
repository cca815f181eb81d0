/*
 * Holds one row of recieved_sage in package-private fields, filled by DbHandler.getSdcRequest in
 * the table's column order: id, request string, time, address, num, flag and link.
 */
package caisse.Rebillivend;

public class ReceivedSage {
    int id_string;
    String string_recieved;
    String received_time;
    String address_received;
    String num;
    String flag;
String sdc_link;
    public ReceivedSage(int id_string, String string_recieved, String received_time, String address_received, String num, String flag,String sdc_link) {
        this.id_string = id_string;
        this.string_recieved = string_recieved;
        this.received_time = received_time;
        this.address_received = address_received;
        this.num = num;
        this.flag = flag;
        this.sdc_link = sdc_link;
    }
   
}
