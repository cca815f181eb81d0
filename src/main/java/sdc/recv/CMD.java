/*
 * Supplies shared fields and string helpers for received command messages. getTagValue pulls one
 * tag's text from raw XML, converToTime reformats a compact timestamp, and two static builders
 * produce request header XML. Subclasses fill sid, tin, sdcId and xmlData from their constructors.
 */
package sdc.recv;

public class CMD {

    String XmlTagTin = "tin";
    String XmlTagSdcId = "sdcId";
    public String sid, tin, sdcId, xmlData;

    /**
     * Splits on the opening tag, then cuts the second piece at the closing tag, so tin in
     * <a><tin>123</tin></a> gives 123. A missing tag or a self-closing form such as <itemStd />
     * gives an empty string. Any thrown error returns ERROR plus its text instead of propagating.
     */
    public static String getTagValue(String tag, String xmlData) {
        String start,
                end;
        try {

            start = "<" + tag + ">";
            end = "</" + tag + ">";
            String temp[] = xmlData.split(start);
            if (temp.length == 0) {
                return "";
            } else if (temp.length == 1) {
                return "";
            } else {
                temp = temp[1].split(end);
                return temp[0];
            }
        } catch (Throwable ex) {
            System.err.println(ex + " : ");
            return "ERROR " + ex;
        }
    }

    /**
     * Builds a full header with tin and with ssn placed in sdcId; no value is escaped before it is
     * inserted.
     */
    public static String requestCMD(String sid, String date, String tin, String ssn, String user, String bhf) {
        String query =
                " <request>  \n "
                + "<header>  \n "
                + "<sid>" + sid + "</sid>  \n "
                + "<tin>" + tin + "</tin>  \n "
                + "<sdcId>" + ssn + "</sdcId>  \n "
                + "<bhfId>" + bhf + "</bhfId>  \n "
                + "<reqrId>" + user + "</reqrId>  \n "
                + "<reqDt>" + date + "</reqDt>  \n "
                + "</header>  \n "
                + "</request>  \n";
        return query;
    }

    public static String requestCMDDT(String sid, String date, String tin, String ssn, String user, String bhf) {
        String query = "";
        // Both literals match, so the header returned leaves out tin and carries reqDt.
        if ("_GHANA".endsWith("_GHANA")) {
            query =
                    " <request>  \n "
                    + "<header>  \n "
                    + "<sid>" + sid + "</sid>  \n "
                    + "<bhfId>" + bhf + "</bhfId>  \n "
                    + "<reqrId>" + user + "</reqrId>  \n "
                    + "<reqDt>" + date + "</reqDt>  \n "
                    + "</header>  \n "
                    + "</request>  \n";
            return query;
        }
        query =
                " <request>  \n "
                + "<header>  \n "
                + "<sid>" + sid + "</sid>  \n "
                + "<tin>" + tin + "</tin>  \n "
                + "<bhfId>" + bhf + "</bhfId>  \n "
                + "<reqrId>" + user + "</reqrId>  \n "
                + "<updDt>" + date + "</updDt>  \n "
                + "</header>  \n "
                + "</request>  \n";
        return query;
    }

    /**
     * Inserts separators at fixed offsets, so 12345678901234 becomes 1234-56-78 90:12:34 and
     * everything past offset 12 is kept as seconds. Input shorter than 12 characters, including an
     * empty tag value, throws StringIndexOutOfBoundsException.
     */
    public String converToTime(String time) {
        String res;
        res = time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
                + time.substring(6, 8) + " " + time.substring(8, 10) + ":"
                + time.substring(10, 12) + ":" + time.substring(12, time.length());
        return res;
    }
}
