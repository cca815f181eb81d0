/*
 * Maps a colour name to an HTML bgcolor attribute, padded with spaces so it can be pasted straight
 * into a tag; names match exactly and case-sensitively, and any other name gives red.
 */
package comptaalerte;

/**
 * The colours of the billing alerts, as an HTML background attribute.
 */
public class AlertesFacturation {

    public static String getColorIshyiga(String color) {
        String hex;
        switch (color) {
            case "VIOLET": hex = "#CC66CC"; break;
            case "AZURE": hex = "#CCFFFF"; break;
            case "BLEU": hex = "#CCCCFF"; break;
            case "GREEN": hex = "#66FF99"; break;
            case "YELLOW": hex = "#FFFF00"; break;
            case "ORANGE": hex = "#FFC800"; break;
            default: hex = "#FF0000";
        }
        return " bgcolor=\"" + hex + "\" ";
    }
}
