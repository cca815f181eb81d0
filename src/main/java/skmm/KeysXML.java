package skmm;

/**
 * Reads the activation answer (from the server, or from the saved device file) into the keys.
 */
public class KeysXML {

    private final String xml;

    public KeysXML(String xml) {
        this.xml = xml;
    }

    public KeysXML(String xml, String fromFile) {
        this.xml = xml;
    }

    public Trans_Keys getFromXML() {
        if (xml == null) {
            return null;
        }
        String msg = tag("resultMsg");
        String intKey = tag("intrlKey");
        String signKey = tag("signKey");
        if (msg == null || intKey == null || signKey == null) {
            return null;
        }
        return new Trans_Keys(msg, intKey, signKey, tag("token"), tag("vatTyCd"));
    }

    private String tag(String name) {
        int a = xml.indexOf("<" + name + ">");
        int b = xml.indexOf("</" + name + ">");
        if (a < 0 || b < a) {
            return null;
        }
        return xml.substring(a + name.length() + 2, b).trim();
    }
}
