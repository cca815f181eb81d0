package ebm.sdc.xml;

/**
 * Date forms of the receipt XML.
 */
public class BUILD_XML {

    /** The rcptDt of the receipt XML, "ddMMyyyyHHmmss" (day first), to "yyyy-MM-dd HH:mm:ss"; other text is given back as it is. */
    public static String reverseDateDanny(String d) {
        if (d == null || !d.matches("\\d{14}")) {
            return d;
        }
        // Only the 14-digit shape is checked, not the field ranges. Example: 01029999103000
        // becomes 9999-02-01 10:30:00.
        return d.substring(4, 8) + "-" + d.substring(2, 4) + "-" + d.substring(0, 2) + " " + d.substring(8, 10) + ":" + d.substring(10, 12) + ":" + d.substring(12, 14);
    }
}
