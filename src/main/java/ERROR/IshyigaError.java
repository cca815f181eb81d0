/*
 * Carries one application error report and moves stored reports to a remote service. One
 * constructor fills the report fields. The other opens a connection into a private static field,
 * while the other methods take their connection as an argument. Reporting goes in this order: get
 * reads up to two NOT_SENT rows into objects, sendBulkError wraps them through getBulkErrrXml and
 * sends them with Igicu.kohereza under tag REPORT_ERROR, and on a success reply updateStatus marks
 * up to two NOT_SENT rows SENT.
 */
package ERROR;

import HTTP_URL.Igicu;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

public class IshyigaError {

    private static Connection conn;
    private Statement state;
    String derbyPwd=";user=rot;password=";
    String connectionURL = "jdbc:derby://localhost:8080/error"+derbyPwd;
   private  String DESI;
    private String ID_client;
    private String Client_Name;
    private String Packages;
    private String Application;
    private String USERNAME;
    private String Class;
    private String Version;
    private String Method;
    private String HEURE;

    public IshyigaError(String DESI, String ID_client, String Client_Name, String Packages, String Application, String USERNAME, String Class, String Version, String Method, String HEURE) {
        this.DESI = DESI;
        this.ID_client = ID_client;
        this.Client_Name = Client_Name;
        this.Packages = Packages;
        this.Application = Application;
        this.USERNAME = USERNAME;

        this.Class = Class;
        this.Version = Version;
        this.Method = Method;
        this.HEURE = HEURE;

    }

    @Override
    public String toString() {
        return "IshyigaError{" +" derbyPwd="+ derbyPwd +", connectionURL="+ connectionURL +", DESI=" + DESI + ", ID_client=" + ID_client + ", Client_Name=" + Client_Name + ", Packages=" + Packages + ", Application=" + Application + ", USERNAME=" + USERNAME +", Class=" + Class + ", Version=" + Version + ", Method=" + Method + ", HEURE=" + HEURE + '}';
    }

    /**
     * Each call replaces the static connection for the whole class. If getConnection throws, the
     * field keeps its earlier value or null; if only setSchema throws, the new connection stays on
     * its default schema.
     */
    public IshyigaError(String connectionURL) {
        System.out.println("init db conn");
        try {

            conn = DriverManager.getConnection(connectionURL);

            conn.setSchema("DELIVERY");
            System.out.println("db initated success");

        } catch (SQLException ex) {
            System.err.println("failed to set conn schema " + ex);
        }
    }

    /**
     * Binds this instance's fields in the order of the column list; HEURE and STATUS are not
     * inserted. The table name is concatenated into the SQL text, so it must be a valid table
     * identifier.
     */
    public void SaveError(String tablename, Connection conn, IshyigaError error) {
        String sql = "insert into " + tablename + "(DESI,ID_CLIENT, CLIENT_NAME, PACKAGES,APPLICATION, USERNAME,CLASS, VERSION, METHOD)" + "values (?,?,?,?,?,?,?,?,?)";
        System.out.println(" sql " + sql);
        try {

            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, this.DESI);
            ps.setString(2, this.ID_client);
            ps.setString(3,this.Client_Name);
            ps.setString(4, this.Packages);
            ps.setString(5, this.Application);
            ps.setString(6, this.USERNAME);
            ps.setString(7, this.Class);
            ps.setString(8, this.Version);
            ps.setString(9, this.Method);
            ps.executeUpdate();
            System.out.println("inserted");

        } catch (SQLException ex) {
            System.err.println(" failed insert" + ex);
        }
    }
    static void updateStatus(String tablename, Connection conn) {

        try {

            // The subquery picks up to two NOT_SENT rows by ID_ERROR and the update sets them to
            // SENT. With no ORDER BY, the database chooses which two, as it does in get.
            String sql = "update " + tablename+" SET STATUS='SENT' WHERE ID_ERROR IN (SELECT ID_ERROR FROM "+tablename+" where STATUS ='NOT_SENT' FETCH FIRST 2 ROWS ONLY)";

            System.out.println("updatingggggggggggggg"+sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.executeUpdate();
            System.out.println("UPDATE YARANGIYE");

        } catch (SQLException ex) {
            System.err.println(" update valid manager failed " + ex);
        }
    }

    public static LinkedList<IshyigaError> get(String tablename, Connection conn) {
        try {
            // Reads at most two NOT_SENT rows. The HEURE value is passed as the constructor's last
            // argument, matching its parameter order.
            PreparedStatement statement = conn.prepareStatement("SELECT DESI,ID_client,Client_Name, Packages, Application ,  USERNAME,HEURE,Class, Version, Method FROM " + tablename+ " where STATUS ='NOT_SENT'FETCH FIRST 2 ROWS ONLY");
            ResultSet rs = statement.executeQuery();

            LinkedList<IshyigaError> array = new LinkedList<>();

            while (rs.next()) { 
                String ikibazo = rs.getString("DESI");
                String idClient = rs.getString("ID_client");
                String clientName = rs.getString("Client_Name");
                String pack = rs.getString("Packages");
                String appl = rs.getString("Application");
                String user = rs.getString("USERNAME");
                String isaha = rs.getString("HEURE");
                String clas = rs.getString("Class");
                String vers = rs.getString("Version");
                String meth = rs.getString("Method");

                IshyigaError ERR = new IshyigaError(ikibazo, idClient, clientName, pack, appl, user, clas, vers, meth, isaha);
                System.out.println("error" + ERR.toString());
                array.add(ERR);
            }

            System.out.println("All records are selected");
            // An empty list means no NOT_SENT rows; null means the query failed.
            return array;
        } catch (SQLException ex) {
            System.out.println("encountered the following exception getting variable: " + ex);
            return null;
        }
    }

    /**
     * Returns null after any reply, whatever its content, and a message string only when the call
     * throws; the reply itself is only printed.
     */
    public String sendError(String idClient, IshyigaError errorToReport) {

        String tag = "REPORT_ERROR";
        try {
            String response = Igicu.kohereza(tag, idClient, getErrrXml(errorToReport));
            System.err.println("igisubizo: " + response);
            return null;

        } catch (Exception ex) {
            System.err.println("Failed to report the error because: " + ex);
            ex.printStackTrace();
            return "FAILED TO REPORT THE ERROR BCS" + ex;
        }
    }
    public static String sendBulkError(String idClient, LinkedList<IshyigaError> errorToReport, Connection conn) {

        String tag = "REPORT_ERROR";
        try {
            String response = Igicu.kohereza(tag, idClient, getBulkErrrXml(errorToReport));
            System.err.println("hhhhhhhhhhhhhhhhh" + response);
            // Only a reply containing "Error(s) saved successful" marks rows sent; a null reply
            // throws here and comes back as the failure string. The update always targets
            // APP.ERROR, whatever table the list came from.
            if (response.contains("Error(s) saved successful")) {
                updateStatus("APP.ERROR", conn);
                return "error sent successfully";
            } else {
                return "error Failed";
            }

        } catch (Exception ex) {
            System.err.println("Failed to report the error because: " + ex);
            ex.printStackTrace();
            return "FAILED TO REPORT THE ERROR BCS" + ex;
        }
    }

    /**
     * Starts with a closing header tag and ends with a closing request tag, so the text is the
     * tail of a request envelope: the envelope of getBulkErrrXml around this one error.
     */
    static String getErrrXml(IshyigaError err) {
        LinkedList<IshyigaError> one = new LinkedList<>();
        one.add(err);
        return getBulkErrrXml(one);
    }

    /**
     * One error element per item, a value holding markup in a CDATA section; an empty list gives
     * an empty root element.
     */
    static String getBulkErrrXml(LinkedList<IshyigaError> list) {
        // For two errors the text is the header close and root open, then two indented error
        // blocks, then the root and request close tags.
        String xml = "</header><root>\n";
        for (int i = 0; i < list.size(); i++) {
            IshyigaError err = list.get(i);
            xml += "    <error>\n"
                    + "        <DESI>" + xmlText(err.DESI) + "</DESI>\n"
                    + "        <ID_client>" + xmlText(err.ID_client) + "</ID_client>\n"
                    + "        <Client_Name>" + xmlText(err.Client_Name) + "</Client_Name>\n"
                    + "        <Packages>" + xmlText(err.Packages) + "</Packages>\n"
                    + "        <Application>" + xmlText(err.Application) + "</Application>\n"
                    + "        <User>" + xmlText(err.USERNAME) + "</User>\n"
                    + "        <Time_Occured>" + xmlText(err.HEURE) + "</Time_Occured>\n"
                    + "        <Class>" + xmlText(err.Class) + "</Class>\n"
                    + "        <Version>" + xmlText(err.Version) + "</Version>\n"
                    + "        <Method>" + xmlText(err.Method) + "</Method>    \n"
                    + "    </error>\n";
        }
        xml += "</root></request>";
        return xml;
    }

    // Igicu.kohereza turns '&' into "and" and drops ';', so entities cannot pass; a value holding
    // markup goes inside a CDATA section instead.
    private static String xmlText(String value) {
        // String.valueOf turns a null field into the text "null", so a missing value is sent as
        // that word rather than as an empty element.
        String text = String.valueOf(value);
        // Only angle brackets trigger wrapping: "a<b" becomes "<![CDATA[a<b]]>", while "a&b"
        // passes through unchanged.
        return text.contains("<") || text.contains(">") ? "<![CDATA[" + text + "]]>" : text;
    }
}
