/*
 * Holds a request target (URL, variable name, format) together with the company id wrapped as an
 * ID_COMPANY_BRANCH XML fragment. It is built either from explicit values plus a connection or by
 * extracting the tags from an XML string with getTagValue. The XML constructor leaves the
 * connection null until setConnection is called.
 */
package HTTP_URL;

import java.net.HttpURLConnection;

public class GetUrl {

    String url;
    String variable;
    String format;
    String ID_COMPANY_BRANCH;
    HttpURLConnection connection;

    public GetUrl(String url, String variable, String format, String idCompany, HttpURLConnection connection) {
        this.url = url;
        this.variable = variable;
        this.format = format;
        // For example, idCompany 7 is stored as <ID_COMPANY_BRANCH>7</ID_COMPANY_BRANCH>.
        this.ID_COMPANY_BRANCH = "<ID_COMPANY_BRANCH>" + idCompany + "</ID_COMPANY_BRANCH>";
        this.connection = connection;
    }

    public GetUrl(String arrivageXml, String ID_COMPANY) {
        url = getTagValue("URL", arrivageXml);
        variable = getTagValue("VARIABLE", arrivageXml);
        format = getTagValue("FORMAT", arrivageXml);
        ID_COMPANY_BRANCH = "<ID_COMPANY_BRANCH>" + ID_COMPANY + "</ID_COMPANY_BRANCH>";
    }

    @Override
    public String toString() {
        return url + "  \n " + variable + "  \n " + connection + "  \n " + format + "  \n " + ID_COMPANY_BRANCH;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns the text between the first opening tag and the next closing tag. For tag URL and
     * input <A><URL>x</URL></A>, the first split gives <A> and x</URL></A>, and the second split
     * gives x. A missing opening tag gives an empty string. A missing closing tag returns all text
     * after the opening tag. The tag goes into a regex, so it must be free of regex
     * metacharacters. A null input comes back as the text ERROR followed by the exception.
     */
    public static String getTagValue(String tag, String xmlData) {
        try {
            String[] splitStart = xmlData.split("<" + tag + ">");
            // An empty array happens when the input is exactly the opening tag, because split
            // drops trailing empty strings.
            if (splitStart.length == 0) {
                return "";
            }
            if (splitStart.length == 1) {
                return "";
            }
            String[] splitEnd = splitStart[1].split("</" + tag + ">");
            return splitEnd[0];
        } catch (Throwable ex) {
            System.err.println(ex + " : ");
            return "ERROR " + ex;
        }
    }
}
