/*
 * Mutable bean for one received record: an id, the raw received string, receive time, source
 * address, num, flag and an SDC link. Each has a plain getter and setter with no validation or
 * conversion.
 */
package caisse.integration;

public class RecievedSage {

    /**
     * Fields start at null, or 0 for id, until a setter is called.
     */
    private int id;
    private String stringReceived;
    private String recieveTime;
    private String addressRecieved;
    private String num;
    private String flag;
    private String sdcLink;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStringReceived() {
        return stringReceived;
    }

    public void setStringReceived(String stringReceived) {
        this.stringReceived = stringReceived;
    }

    public String getRecieveTime() {
        return recieveTime;
    }

    public void setRecieveTime(String recieveTime) {
        this.recieveTime = recieveTime;
    }

    public String getAddressRecieved() {
        return addressRecieved;
    }

    public void setAddressRecieved(String addressRecieved) {
        this.addressRecieved = addressRecieved;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSdcLink() {
        return sdcLink;
    }

    public void setSdcLink(String sdcLink) {
        this.sdcLink = sdcLink;
    }

    @Override
    public String toString() {
        // Prints every field inside RecievedSage{...} without quoting the strings, so an unset
        // field shows as null.
        return "RecievedSage{" + "id=" + id + ", stringReceived=" + stringReceived + ", recieveTime=" + recieveTime + ", addressRecieved=" + addressRecieved + ", num=" + num + ", flag=" + flag + ", sdcLink=" + sdcLink + '}';
    }

}
