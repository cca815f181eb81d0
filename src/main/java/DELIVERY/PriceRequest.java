package DELIVERY;

/**
 * Pricing request body. Gson writes latitude and longitude, which DeliveryManager.cleanLatLong
 * renames to the API's lat and long.
 */
public class PriceRequest {
    /**
     * The field names are the JSON keys. latitude and longitude are written under these names and
     * renamed afterwards, so renaming them here breaks that step.
     */
    private String latitude;
    private String longitude;
    private String delivery_type;

    public PriceRequest(String latitude, String longitude, String delivery_type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.delivery_type = delivery_type;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDelivery_type() {
        return delivery_type;
    }
}
