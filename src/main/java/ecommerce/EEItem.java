/*
 * Item master record that renders itself as one <LIN> XML element through toStringV. The
 * constructor cleans the two names and the manufacturer so that only spaces, ASCII letters and
 * digits go into the hand-built markup. Every other field is stored exactly as given.
 */
package ecommerce;

public class EEItem {

    String CODE_ISHYIGA;
    String NAME_ISHYIGA_DETAIL;
    String NAME_ISHYIGA_GROS;
    String TAX_CODE;
    String GLOBAL_ID;
    String CODE_BAR_DETAIL;
    String CATEGORY;
    String MANUFACTURER;
    String HS_CODE;
    String COUNTRY_ORIGIN;
    int UNITY_DETAIL;
    int UNITY_GROS;

    public EEItem(String CODE_ISHYIGA, String NAME_ISHYIGA_DETAIL, String NAME_ISHYIGA_GROS, String TAX_CODE, String GLOBAL_ID, String CODE_BAR_DETAIL, String CATEGORY,
            String MANUFACTURER, String HS_CODE, String COUNTRY_ORIGIN, int UNITY_DETAIL, int UNITY_GROS) {
        this.CODE_ISHYIGA = CODE_ISHYIGA;
        // replaceAll drops every character other than space, a-z, A-Z and 0-9, so "Paracetamol
        // 500mg/10" becomes "Paracetamol 500mg10". A null detail name, wholesale name or
        // manufacturer throws NullPointerException here.
        this.NAME_ISHYIGA_DETAIL = NAME_ISHYIGA_DETAIL.replaceAll("[^ a-zA-Z0-9]", "");
        this.NAME_ISHYIGA_GROS = NAME_ISHYIGA_GROS.replaceAll("[^ a-zA-Z0-9]", "");
        this.TAX_CODE = TAX_CODE;
        this.GLOBAL_ID = GLOBAL_ID;
        this.CODE_BAR_DETAIL = CODE_BAR_DETAIL;
        this.CATEGORY = CATEGORY;
        this.MANUFACTURER = MANUFACTURER.replaceAll("[^ a-zA-Z0-9]", "");
        this.HS_CODE = HS_CODE;
        this.COUNTRY_ORIGIN = COUNTRY_ORIGIN;
        this.UNITY_DETAIL = UNITY_DETAIL;
        this.UNITY_GROS = UNITY_GROS;
    }

    /**
     * Plain concatenation with no escaping, where a null field prints as the text "null". CATEGORY
     * and COUNTRY_ORIGIN are not written, and UNITY_GROS comes before UNITY_DETAIL.
     */
    public String toStringV() {
        String line = "<LIN><CODE_ISHYIGA>" + this.CODE_ISHYIGA + "</CODE_ISHYIGA>"
                + "<NAME_ISHYIGA_DETAIL>" + this.NAME_ISHYIGA_DETAIL + "</NAME_ISHYIGA_DETAIL>"
                + "<NAME_ISHYIGA_GROS>" + this.NAME_ISHYIGA_GROS + "</NAME_ISHYIGA_GROS>"
                + "<TAX_CODE>" + this.TAX_CODE + "</TAX_CODE>"
                + "<GLOBAL_ID>" + this.GLOBAL_ID + "</GLOBAL_ID>"
                + "<CODE_BAR_DETAIL>" + this.CODE_BAR_DETAIL + "</CODE_BAR_DETAIL>"
                + "<MANUFACTURER>" + this.MANUFACTURER + "</MANUFACTURER>"
                + "<HS_CODE>" + this.HS_CODE + "</HS_CODE>"
                + "<UNITY_GROS>" + this.UNITY_GROS + "</UNITY_GROS>"
                + "<UNITY_DETAIL>" + this.UNITY_DETAIL + "</UNITY_DETAIL>"
                + "</LIN>";
        return line;
    }

}
