/*
 * Turns delimited text into lists of Account, Access, ViewReport and Settings objects and passes
 * them to DbhandlerAccount methods along with GLOBAL_ACCOUNT table names. Each saba method checks
 * the text, splits it into records and keeps only records with the expected field count. Each
 * injiza method calls its saba method. When the list is non-empty, it writes the list to a
 * tracking table, calls sibaTable on the live table, then writes the same list to the live table.
 * Settings text is read by tag through getTagValue instead of by delimiter, and has no tracking
 * table.
 */
package globalaccount;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GlobalAccount {
    /**
     * Appended directly to the connection URL in main as Derby URL attributes, so it must begin
     * with ";".
     */
    public static String derbyPwd = ";user=sa;password=CHANGE_ME";
    String driver = "org.apache.derby.jdbc.NetWorkDriver";

    // Records are separated by ">>", fields inside a record by ";"
    public static LinkedList<Account> sabaAbakozi2(String igicu) {

        LinkedList<Account> laListe = new LinkedList<Account>();

        // False for null, empty, or any text containing "ERROR"; the null test comes first, so
        // equals and contains are never called on null.
        boolean ninjire = igicu == null || igicu.equals("") || igicu.contains("ERROR") ? false : true;
        // The text must also contain both separators, so a single well-formed record with no ">>"
        // anywhere is rejected.
        ninjire = (ninjire && igicu.contains(";") && igicu.contains(">>")) ? true : false;

        System.out.println("ninjire "+ninjire);

        if (ninjire) {
            // split drops trailing empty strings, so a closing ">>" adds no record; an empty
            // record between two separators gives length 1 and is skipped.
            String[] sp = igicu.split(">>");
            for (String sp1 : sp) {
                String[] spRes = sp1.split(";");
         
                // Exactly ten fields are needed; because split drops trailing empties, a record
                // whose last field is empty, e.g. "u;n;e;p;12;7;t;a;l;", yields 9 and is skipped.
                if (spRes.length == 10) {
                    String UNIVERSE_ACCOUNT = spRes[0];
                    String NAMES_ACCOUNT = spRes[1];
                    String EMAIL_ACCOUNT = spRes[2];
                    String PHONE_ACCOUNT = spRes[3];
                 
                    
         try{
                    // Fields 4 and 5 must parse as int; a failure skips only this record and the
                    // loop continues with the next.
                    int PWD_ACCOUNT = Integer.parseInt(spRes[4]);
                    int ID_ACCOUNT = Integer.parseInt(spRes[5]);
                    String TOKEN = spRes[6];
                    String AUTO_DEPOT = spRes[7];
                    String LANG = spRes[8];
                    String BP_EMPLOYE = spRes[9];
                 
              
          
                    // Argument order differs from field order: the text fields 6 to 8 come before
                    // the two parsed ints, and field 9 goes last.
                    Account lecompte = new Account(UNIVERSE_ACCOUNT, NAMES_ACCOUNT, EMAIL_ACCOUNT, PHONE_ACCOUNT, TOKEN, AUTO_DEPOT, LANG, PWD_ACCOUNT, ID_ACCOUNT, BP_EMPLOYE);

                    laListe.add(lecompte);
         } catch(NumberFormatException  e){
         System.out.println(spRes.length+" NumberFormatException "+e);
         }    
         } else {
         System.out.println(spRes.length+" sp1 vide "+sp1);
         }
         }
         } else {
            System.out.println("igicu vide "+igicu);
        }
        return laListe;
    }

    public static LinkedList<Access> sabaAccess2(String igicu) {

        LinkedList<Access> laListe = new LinkedList<Access>();

        // Same gate as sabaAbakozi2: not null, not empty, no "ERROR", and both ";" and ">>"
        // present.
        boolean ninjire = igicu != null && !igicu.equals("") && !igicu.contains("ERROR");
        ninjire = (ninjire && igicu.contains(";") && igicu.contains(">>")) ? true : false;

        if (ninjire) {
            String[] sp = igicu.split(">>");
            for (String sp1 : sp) {
                String[] spRes = sp1.split(";");
                // Six fields are required; fields 0, 1, 3, 4 and 5 are passed on and field 2 is
                // not read.
                if (spRes.length == 6) {
                    String UNIVERSE_ACCOUNT = spRes[0];
                    String CODE_FUNCTION = spRes[1];
                    String EN = spRes[3];
                    String FR = spRes[4];
                    String TOKEN = spRes[5];

                    Access access = new Access(UNIVERSE_ACCOUNT, CODE_FUNCTION, EN, FR, TOKEN);

                    laListe.add(access);
                } else {
                    System.out.println(spRes.length+" sp1 vide "+sp1);
                }
               
            }
        } else {
            System.out.println("igicu vide "+igicu);
        }
        return laListe;
    }

    public static LinkedList<ViewReport> sabaView(String igicu) {

        LinkedList<ViewReport> laListe = new LinkedList<ViewReport>();

        boolean ninjire = igicu != null && !igicu.equals("") && !igicu.contains("ERROR");
        ninjire = (ninjire && igicu.contains(";") && igicu.contains(">>")) ? true : false;

        if (ninjire) {
            String[] sp = igicu.split(">>");
            for (String sp1 : sp) {
                String[] spRes = sp1.split(";");

                // Four fields are required; field 2 is not read and NAME_REPORT is set to an empty
                // string.
                if (spRes.length == 4) {
                    String UNIVERSE_ACCOUNT = spRes[0];
                    String CODE_REPORT = spRes[1];
                    String TOKEN = spRes[3];


                    ViewReport view = new ViewReport(UNIVERSE_ACCOUNT, CODE_REPORT, "", TOKEN);

                    laListe.add(view);
                } else {
                    System.out.println(spRes.length+" sp1 vide "+sp1);
                }
               
            }
        } else {
            System.out.println("igicu vide "+igicu);
        }
        return laListe;
    }

    public static void injizaAbakozi(String igicu, Statement state, Connection conn) {
        LinkedList<Account> laListe = sabaAbakozi2(igicu);
        
       System.out.println("globalaccount.GlobalAccount.injizaAbakozi() size "+laListe.size());
        
        // The order is kept: ACCOUNTS_TRACKING first, then sibaTable on GLOBAL_ACCOUNT.ACCOUNTS,
        // then the same list into ACCOUNTS; an empty parse calls none of them.
        if (!laListe.isEmpty()) {
            DbhandlerAccount.injizaAbakozi(laListe, state, conn, "ACCOUNTS_TRACKING");
            DbhandlerAccount.sibaTable("GLOBAL_ACCOUNT.ACCOUNTS", state, conn);
            DbhandlerAccount.injizaAbakozi(laListe, state, conn, "ACCOUNTS");

        }
    }

    public static void injizaAccess(String igicu, Statement state, Connection conn) {
        LinkedList<Access> laListe = sabaAccess2(igicu);
        
       System.out.println(" injizaAccess size "+laListe.size());
        
        if (!laListe.isEmpty()) {
            // Same order as injizaAbakozi: tracking table, then sibaTable on the live table, then
            // the live table.
            DbhandlerAccount.injizaAccess(laListe, state, conn, "ACCESS_TRACKING");
            DbhandlerAccount.sibaTable("GLOBAL_ACCOUNT.ACCESS", state, conn);
            DbhandlerAccount.injizaAccess(laListe, state, conn, "ACCESS");
        }
    }

    public static void injizaView(String igicu, Statement state, Connection conn) {
        LinkedList<ViewReport> laListe = sabaView(igicu);
        
       System.out.println(" View  isEmpty "+laListe.isEmpty());
        
        if (!laListe.isEmpty()) {
             // Same order as injizaAbakozi, using the view report tables.
             DbhandlerAccount.injizaViewReport(laListe, state, conn, "VIEW_REPORT_TRACKING");
            DbhandlerAccount.sibaTable("GLOBAL_ACCOUNT.VIEW_REPORT", state, conn);
            DbhandlerAccount.injizaViewReport(laListe, state, conn, "VIEW_REPORT");
        }

    }

    /**
     * Looks up one Account by numeric ID and PWD; the result is whatever DbhandlerAccount returns.
     */
    public static Account GufataUmukozi(int ID, int PWD, Statement state, Connection conn) {
        return DbhandlerAccount.GufataUmukoziNaIDnaPWD(ID, PWD, state, conn);
    }

    public static void main(String[] args) {
        try {
            
            String connectionURL = "jdbc:derby://127.0.0.1:1527/agrotechGrosUnified";
            
            System.out.println(connectionURL);
            Connection conn = DriverManager.getConnection(connectionURL + derbyPwd);
            System.out.println("coennected to " + connectionURL);
            // Sets the default schema so unqualified table names resolve in GLOBAL_ACCOUNT.
            conn.setSchema("GLOBAL_ACCOUNT");
            conn.createStatement();
            System.out.println(conn.getSchema() + "   Connected database successfully.. Auto db ." + connectionURL);

        } catch (SQLException ex) {
            System.out.println("Connection Fail " + ex);
            System.exit(1);
        }
    }

    public static LinkedList<Settings> sabaSettings(String igicu) {

        LinkedList<Settings> laListe = new LinkedList<Settings>();

        // Same null, empty and "ERROR" gate as the other parsers, but neither ";" nor ">>" is
        // required.
        boolean ninjire = igicu == null || igicu.equals("") || igicu.contains("ERROR") ? false : true;
        if (ninjire) {
            // Each chunk before a closing VARIABLE tag becomes one Settings. Text after the last
            // closing tag, such as a newline, also becomes an entry whose fields are all "". Input
            // with no closing tag gives one entry.
            String[] sp = igicu.split("</VARIABLE>");

            for (String sp1 : sp) {
                String NOM = getTagValue("VARIABLE_NAME", sp1);
                String FAMILLE = getTagValue("FAMILLE_VARIABLE", sp1);
                String VALUE = getTagValue("VALUE_VARIABLE", sp1);
                String VALUE2 = getTagValue("VALUE2_VARIABLE", sp1);
                String DESCR = getTagValue("DESCRIPTION", sp1);
                laListe.add(new Settings(NOM, FAMILLE, VALUE, VALUE2, DESCR));

            }
        } else {
            System.err.println(" hari ikibazo mmugusaba settings().");
        }

        return laListe;
    }

    public static void injizaSettings(String igicu, Statement state, Connection conn) {

        LinkedList<Settings> laListe = sabaSettings(igicu);
        
       System.out.println(" injizaSettings size "+laListe.size());
        
        if (!laListe.isEmpty()) {

            try {

                // sibaTable runs on the live table before the insert, with no tracking copy; if
                // either call throws SQLException it is logged, and a failure in sibaTable skips
                // the insert.
                DbhandlerAccount.sibaTable("GLOBAL_ACCOUNT.VARIABLES_SETTINGS", state, conn);
                DbhandlerAccount.injizaSettings(laListe, state, conn, "VARIABLES_SETTINGS");
            } catch (SQLException ex) {
                Logger.getLogger(GlobalAccount.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }

    /**
     * Returns the text between the first <tag> and the next </tag>, or "" when the opening tag is
     * absent; tag is used as a regular expression. Example: tag "A" and data "x<A>5</A>y" split to
     * ["x","5</A>y"], then to ["5","y"], giving "5".
     */
    public static String getTagValue(String tag, String xmlData) {
        try {
            String[] splitStart = xmlData.split("<" + tag + ">");
            // Length 0 occurs when the data is only the tag, e.g. "<A>", because split drops all
            // the trailing empty strings.
            if (splitStart.length == 0) {
                return "";
            } else {
                if (splitStart.length == 1) {
                    return "";
                } else {
                    // With no closing tag the rest of the chunk is returned; an empty value like
                    // "<A></A>" splits to no elements, so indexing throws and the catch returns
                    // "ERROR " plus the exception.
                    String[] splitEnd = splitStart[1].split("</" + tag + ">");
                    return splitEnd[0];
                }

            }
        } catch (Throwable ex) {
            System.err.println(ex + " : ");
            return "ERROR " + ex;
        }

    }
}
