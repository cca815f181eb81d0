/*
 * Holds one received record in package-visible fields: an integer id, the received string, its
 * time and address, and the num, flag and sdc_link values, all set once by the constructor.
 */
package caisse.Rebillivend;

public class SageRequest {
    int id_string;
    String string_recieved;
    String recieved_time;
    String address_recieved;
    String num;
    String flag;
    String sdc_link;

    public SageRequest(int id_string, String string_recieved, String recieved_time, String address_recieved, String num,String flag,String sdc_link) {
        this.id_string = id_string;
        this.string_recieved = string_recieved;
        this.recieved_time = recieved_time;
        this.address_recieved = address_recieved;
        this.num = num;
        this.flag = flag;
        this.sdc_link= sdc_link;
    }
    

}
