/*
 * Holds one catalogue article as public fields and converts it to or from XML. Local callers fill
 * it through one of the field constructors and call getXml, or getXmlExcel for a spreadsheet
 * import, to get one flat item element. The catalogue's answer goes the other way: the String
 * constructor pulls each field out by its tag through GlobalAccount.getTagValue. A fourth
 * constructor carries only the local code, price, stock, catalogue code and status of a lookup,
 * and tocheckString and toString give space-joined summaries.
 */
package cmd.niki;

import globalaccount.GlobalAccount;

/**
 * One article as exchanged with the shared catalogue: built from the local product to be sent
 * as XML, or read back from the catalogue's XML answer (one tag per field, named as the field).
 */
public class Niki_request {

    /**
     * Fields start as "" so a field that no constructor sets is written by getXml as an empty
     * element. A null passed to a constructor is still written as the text "null", because tag
     * goes through String.valueOf.
     */
    public String item_id = "", item_external_id = "", codebar = "", itemDesc = "", family = "", busin_category_id = "", status = "",
            langue = "", user_name = "", time = "", niki_code = "", fabricant = "", tax_rate = "", hs_codeString = "", id_company = "",
            molecule = "", key_word = "", niki_name = "", decision = "", unit = "", state = "", packaging = "", brand = "";
    /**
     * Neither int is read by the XML constructor, so both stay 0 for an article parsed from the
     * catalogue.
     */
    public int packet, volume;
    /**
     * The four measures go out in getXml. price and stock are set only by the lookup constructor
     * and appear in neither XML form.
     */
    public double hauteur, longeur, largeur, poids, price, stock;

    public Niki_request(String item_id, String item_external_id, String codebar, String itemDesc, String family, String busin_category_id,
            String status, String langue, String user_name, String time, String niki_code, int packet, double hauteur, double longeur,
            double largeur, double poids, String fabricant, String tax_rate, String hs_codeString, String id_company, String molecule) {
        this.item_id = item_id;
        this.item_external_id = item_external_id;
        this.codebar = codebar;
        this.itemDesc = itemDesc;
        this.family = family;
        this.busin_category_id = busin_category_id;
        this.status = status;
        this.langue = langue;
        this.user_name = user_name;
        this.time = time;
        this.niki_code = niki_code;
        this.packet = packet;
        this.hauteur = hauteur;
        this.longeur = longeur;
        this.largeur = largeur;
        this.poids = poids;
        this.fabricant = fabricant;
        this.tax_rate = tax_rate;
        this.hs_codeString = hs_codeString;
        this.id_company = id_company;
        this.molecule = molecule;
    }

    /** The same with the volume, its unit, the state, the packaging and the brand. */
    public Niki_request(String item_id, String item_external_id, String codebar, String itemDesc, String family, String busin_category_id,
            String status, String langue, String user_name, String time, String niki_code, int packet, double hauteur, double longeur,
            double largeur, double poids, String fabricant, String tax_rate, String hs_codeString, String id_company, String molecule,
            int volume, String unit, String state, String packaging, String brand) {
        // Delegates the 21 shared fields to the first constructor, then sets only the five extras
        // that getXmlExcel appends.
        this(item_id, item_external_id, codebar, itemDesc, family, busin_category_id, status, langue, user_name, time, niki_code, packet,
                hauteur, longeur, largeur, poids, fabricant, tax_rate, hs_codeString, id_company, molecule);
        this.volume = volume;
        this.unit = unit;
        this.state = state;
        this.packaging = packaging;
        this.brand = brand;
    }

    /** An article read from one record of the catalogue's answer. */
    public Niki_request(String xml) {
        // Tags are read under the same names getXml writes. niki_name, key_word and decision are
        // read here but never written by getXml. langue, user_name, time, id_company and the
        // measures are not read, so they keep "" or 0.
        item_id = getTagValue("item_id", xml);
        item_external_id = getTagValue("item_external_id", xml);
        codebar = getTagValue("codebar", xml);
        itemDesc = getTagValue("itemDesc", xml);
        family = getTagValue("family", xml);
        busin_category_id = getTagValue("busin_category_id", xml);
        status = getTagValue("status", xml);
        niki_code = getTagValue("niki_code", xml);
        niki_name = getTagValue("niki_name", xml);
        fabricant = getTagValue("fabricant", xml);
        tax_rate = getTagValue("tax_rate", xml);
        // The catalogue tag is hs_code, the same name getXml uses for hs_codeString.
        hs_codeString = getTagValue("hs_code", xml);
        molecule = getTagValue("molecule", xml);
        key_word = getTagValue("key_word", xml);
        decision = getTagValue("decision", xml);
    }

    /** A local code looked up in the catalogue, with its price, stock and the decision taken. */
    public Niki_request(String item_external_id, double price, double stock, String niki_code, String status) {
        this.item_external_id = item_external_id;
        this.price = price;
        this.stock = stock;
        this.niki_code = niki_code;
        this.status = status;
    }

    public static String getTagValue(String tag, String xml) {
        return GlobalAccount.getTagValue(tag, xml);
    }

    /**
     * The ampersand is replaced first, so the entities added by the next two replaces are not
     * escaped again: "A&B<x>" becomes "A&amp;B&lt;x&gt;". Numbers go through String.valueOf, so a
     * poids of 2 is written "2.0".
     */
    private static String tag(String name, Object value) {
        return "<" + name + ">" + String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }

    /**
     * Fields are written in a fixed order inside a single item element, with no declaration or
     * wrapper.
     */
    public String getXml() {
        return "<item>" + tag("item_id", item_id) + tag("item_external_id", item_external_id) + tag("codebar", codebar) + tag("itemDesc", itemDesc)
                + tag("family", family) + tag("busin_category_id", busin_category_id) + tag("status", status) + tag("langue", langue)
                + tag("user_name", user_name) + tag("time", time) + tag("niki_code", niki_code) + tag("packet", packet) + tag("hauteur", hauteur)
                + tag("longeur", longeur) + tag("largeur", largeur) + tag("poids", poids) + tag("fabricant", fabricant) + tag("tax_rate", tax_rate)
                + tag("hs_code", hs_codeString) + tag("id_company", id_company) + tag("molecule", molecule) + "</item>";
    }

    /** The XML of a spreadsheet import, which also gives the volume, unit, state, packaging and brand. */
    public String getXmlExcel() {
        // The five extra tags are spliced in by replacing "</item>". This only hits the closing
        // tag, because tag escapes '<' in every value, so no value can contain that text.
        return getXml().replace("</item>", tag("volume", volume) + tag("unit", unit) + tag("state", state) + tag("packaging", packaging)
                + tag("brand", brand) + "</item>");
    }

    /**
     * Empty fields leave consecutive spaces, so the output keeps one slot for each of its eight
     * fields.
     */
    public String tocheckString() {
        return item_external_id + " " + niki_code + " " + niki_name + " " + codebar + " " + family + " " + fabricant + " " + status + " " + decision;
    }

    @Override
    public String toString() {
        return item_external_id + " " + itemDesc;
    }
}
