/*
 * Holds the delivery choice and location for a transaction. The constructor turns the boolean into
 * the text flag CHOIX, "YES" or "NO". EETransaction writes CHOIX as its CH tag and rebuilds the
 * boolean by testing CH for "YES".
 */
package ecommerce;

public class EEDeliveryInfo {

    public boolean deliver;
    public String CHOIX;
    public String DELIVERY_TYPE;
    public String LATITUDE;
    public String LONGITUDE;
    public String STREET;
    public String ZONE;

    public EEDeliveryInfo(boolean deliver, String DELIVERY_TYPE, String LATITUDE, String LONGITUDE, String STREET, String ZONE) {
        this.deliver = deliver;
        
        if(deliver){
            this.CHOIX = "YES";
        }else{
            CHOIX = "NO";
        }
        
        this.DELIVERY_TYPE = DELIVERY_TYPE;
        this.LATITUDE = LATITUDE;
        this.LONGITUDE = LONGITUDE;
        this.STREET = STREET;
        this.ZONE = ZONE;
    }
}
