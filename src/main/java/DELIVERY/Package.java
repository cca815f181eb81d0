/*
 * Carries one parcel of a delivery order as private fields with no getters, so it is only read by
 * turning it into JSON through field reflection. The constructor copies each argument into the
 * field of the same name.
 */
package DELIVERY;

/**
 * One parcel of an order. Gson serializes these fields under these names.
 */
public class Package {
    private String service;
    private String sender_name;
    private String sender_address;
    private String sender_phone;
    private String receiver_address;
    private String receiver_phone;
    private String delivery_type;
    /**
     * The coordinates are kept as text, so they reach the JSON as strings, not as numbers.
     */
    private String latitude;
    private String longitude;
    private String description;
    private String status;
    private int order_id;
    /**
     * A float, so a price such as 1500.5 is exact, but values beyond about seven significant
     * digits are rounded.
     */
    private float delivery_price;

    public Package(String service, String sender_name, String sender_address, String sender_phone, String receiver_address,
            String receiver_phone, String delivery_type, String latitude, String longitude, String description, String status,
            int order_id, float delivery_price) {
        this.service = service;
        this.sender_name = sender_name;
        this.sender_address = sender_address;
        this.sender_phone = sender_phone;
        this.receiver_address = receiver_address;
        this.receiver_phone = receiver_phone;
        this.delivery_type = delivery_type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.description = description;
        this.status = status;
        this.order_id = order_id;
        this.delivery_price = delivery_price;
    }
}
