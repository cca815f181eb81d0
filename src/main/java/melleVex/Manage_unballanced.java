/*
 * Reconciles sync data with the daily balance results kept in SDC.SYNC_ZREPORT, and keeps that
 * table's per-day state up to date. An instance is built from a response text: repushUnbalanced
 * reads the sales and refund balance flags from it and collects the sync statuses of each side
 * marked Unbalanced. For each one it works out that day's ID_INVOICE range from APP.rra_N, hands
 * the range to SYNC_DATA_INJECTION for resending, and then lists gaps in the returned invoice
 * numbers. The static helpers find the earliest day still to process, count or list days by
 * ISBALANCED value, record a day's outcome or backend message, and reset unbalanced days to
 * NOT_PERFORMED. Other helpers build an error XML from a day's invoices, push it out, and reformat
 * dates.
 */
package melleVex;

import HTTP_URL.Igicu;

import ZENVENIX.pushZenvenix;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.logging.Level;

import sdc.main.SYNC_DATA_INJECTION;
import sdc.main.SYNC_STATUS;

import dorsaTra.ManageSkmm;

public class Manage_unballanced {
    static final String className = Manage_unballanced.class.getName();
  /**
   * Invoice numbers scanned by checkTrou, which assumes they are in ascending order; the methods
   * of this class only read this list.
   */
  public LinkedList<Integer> lesInvoices = new LinkedList<Integer>();
  /**
   * Filled by checkUnbalanced and walked by repushUnbalanced; each entry carries in TABLECIS the
   * source table name used for its ID range lookup.
   */
  LinkedList<SYNC_STATUS> unbalanced = new LinkedList<SYNC_STATUS>();
  public String RESPONSE = "";
  public int lastInvoice = -2;
  String rra_response;

  public Manage_unballanced(String rra_response) {
    this.rra_response = rra_response;
  }
  
  /**
   * Chooses which entries of Jobs.lesSync need a resend, using the resTotNS (sales) and resTotNR
   * (refund) tag values read from rra_response. Each status has a single TABLE value, so it can
   * match only one of the four checks and is added at most once per call.
   */
  void checkUnbalanced(ManageSkmm mngSkmm) {
      String resTotNS = Igicu.getTagValue("resTotNS", rra_response);
        String resTaxNS = Igicu.getTagValue("resTaxNS", rra_response);
        String resTotNR = Igicu.getTagValue("resTotNR", rra_response);
        String resTaxNR = Igicu.getTagValue("resTaxNR", rra_response);

      
      for (SYNC_STATUS ss : Jobs.lesSync) {
         
           System.out.println(resTotNS +"  resTotNS "+ss.TABLE );
          
          // A sales imbalance selects the receipt and receipt-item tables. Both are mapped to
          // INVOICE, the TABLE_SRC that getMinMaxIdInvoice later filters on.
          if (resTotNS.equals("Unbalanced") && ss.TABLE.equals("SYNC_RECEIPT")) {
              ss.TABLECIS="INVOICE";
              unbalanced.add(ss);
          }
          
            // Item tables are left out when the second database has this particular name, so only
            // the receipt header is resent there.
            if (resTotNS.equals("Unbalanced") && ss.TABLE.equals("SYNC_RECEIPT_ITEM") && !mngSkmm.leVsdc.db2.dataBase2.equals("umukindo")) {
              ss.TABLECIS="INVOICE";
              unbalanced.add(ss);
          }
            
            
            // A refund imbalance selects the refund tables and maps them to REFUND for the range
            // lookup.
            if (resTotNR.equals("Unbalanced") && ss.TABLE.equals("SYNC_RECEIPT_REFUND")) {
              ss.TABLECIS="REFUND";
              unbalanced.add(ss);
          }
              if (resTotNR.equals("Unbalanced") && ss.TABLE.equals("SYNC_RECEIPT_ITEM_REFUND") && !mngSkmm.leVsdc.db2.dataBase2.equals("umukindo")) {
              ss.TABLECIS="REFUND";
              unbalanced.add(ss);
          }     
          
          Eye.ish_logger.Log("checkUnbalanced: " + ss.TABLE + "<br> unbalanced.size: " + unbalanced.size(), Level.INFO, className);
          
           Eye.ish_logger.Log("(resTotNS.equals(\"Unbalanced\") && ss.SID.equals(\"SYNC_RECEIPT\"))+\"  check \" : "
                  + ""+((resTotNS.equals("Unbalanced") && ss.SID.equals("SYNC_RECEIPT"))+"  check "), Level.INFO, className);
             System.out.println(unbalanced.size() +"  size ");
           System.out.println(((resTotNS.equals("Unbalanced") && ss.SID.equals("SYNC_RECEIPT"))+"  check "));
      }
     
    
  }

  // Lists the first missing number after each gap in lesInvoices
  public LinkedList<Integer> checkTrou() {
    LinkedList<Integer> lesTrous = new LinkedList<Integer>();
      
System.out.println("lesInvoices.size() "+lesInvoices.size() );
    if (lesInvoices.size() == 0) {
      return lesTrous;
    }
    
    // Each element is compared with the one before it, and only the first missing number of each
    // gap is recorded. For example, [3,4,7,8,10] gives [5,9]: 6 and the numbers after 9 are not
    // listed.
    int yambere = lesInvoices.getFirst();
    for (int i = 1; i < lesInvoices.size(); i++) {
      // A repeated number counts as a gap ([3,3] adds 4), and so does a drop in value ([5,3] adds
      // 6).
      if (yambere + 1 != lesInvoices.get(i)) {
        lesTrous.add(yambere + 1);
      }
      yambere = lesInvoices.get(i);
    }
    System.out.println(" ++++++++++++++++++++++++++++++TROU++++++++++ ");
    System.out.println("\n +++TROU+++ " );
     // Every gap value is printed twice: once inside map and again in forEachOrdered. The returned
     // list is not changed.
     lesTrous.stream().map((tr) -> {
          System.out.println( " "+tr +"\n");
          return tr;
      }).forEachOrdered((tr) -> {
         System.out.println("\n"+tr+ "\n");
      });
    System.out.println("\n +++END TROU+++ " );
    return lesTrous;
  }

  
   /**
    * Counts the days whose ISBALANCED equals tag. On an SQLException it returns 0, the same result
    * as when no day matches.
    */
   public static int countZD(String tag ,Statement state) {
        String sql="";
       int  outOK = 0;
        try {
           
              sql = " SELECT count(CURRENTDATE) FROM SDC.SYNC_ZREPORT "
                    + " WHERE ISBALANCED=? ";

            try (PreparedStatement ps = state.getConnection().prepareStatement(sql)) {
                ps.setString(1, tag);
                ResultSet outResult = ps.executeQuery();
                while (outResult.next()) {
                    outOK = outResult.getInt(1);
                   
                    break;
                }
            }
           
        } catch (SQLException e) {
             System.out.println(sql+" \n ... exception  :" + e);
            return 0;
        }
        return outOK;
    }
   
   /**
    * Returns each distinct ISBALANCED value. If the query fails it returns the values collected so
    * far, which may be none.
    */
   public static LinkedList<String> getZdStates(Statement state){
       
        String sql="select distinct(ISBALANCED) from SDC.SYNC_ZREPORT";
       LinkedList<String> states = new LinkedList<>();
        try {

            ResultSet outResult = state.executeQuery(sql);
            while (outResult.next()) {
                states.add(outResult.getString(1));
                
                }
          

        } catch (SQLException e) {
            System.out.println(sql + " \n ... exception  :" + e);
           
           
        }
        return states;
   }
   
      public static String daysZD_STATE(String status,boolean not,Statement state){
          String days = "<DAYS>";
          String sql = " SELECT (CURRENTDATE) FROM SDC.SYNC_ZREPORT "
                    + " WHERE ISBALANCED"+(not?"!":"")+"=? ";
          System.out.println(sql);
         try (PreparedStatement ps = state.getConnection().prepareStatement(sql)) {
            ps.setString(1, status);

            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                
            
               // Days are wrapped as <DAYS><DAY>…</DAY>…</DAYS>. With no matching rows, or on an
               // error, the result still closes the tag and may be just <DAYS></DAYS>.
               days = days + "<DAY>" + outResult.getString(1)
                                        + "</DAY>";
            }
        } catch (SQLException e) {
            System.out.println(sql + " \n ... exception  :" + e);
        }
          days = days + "</DAYS>";
            System.out.println(days);
         return days;
      }
    
  
     /**
      * Records a day's balance outcome in ISBALANCED. It returns true whenever the statement runs,
      * even if no row has that CURRENTDATE.
      */
     public static boolean updateZD(String date, String response,Statement sU) {
        String createString1 =" update  SDC.SYNC_ZREPORT  set ISBALANCED =? where CURRENTDATE=?";
        try (PreparedStatement ps = sU.getConnection().prepareStatement(createString1)) {
            ps.setString(1, response);
            ps.setString(2, date);
            ps.execute();
            return true;
        } catch (SQLException e) {
            System.err.println(e + " error " + createString1);
            return false;
        }
    }
           /**
            * Stores the backend message for the row whose CURRENTDATE equals current_time. Like
            * updateZD, it returns false only on an SQLException.
            */
           public static boolean add_imyobo_zd(String imyobo_backend, String current_time,Statement sU) {
        String createString1 = "update sdc. SYNC_ZREPORT set MSG_BACKEND =? where CURRENTDATE=?";
        System.out.println("IMYOBO ADDED" + createString1);
        try (PreparedStatement ps = sU.getConnection().prepareStatement(createString1)) {
            ps.setString(1, imyobo_backend);
            ps.setString(2, current_time);
            ps.execute();
            return true;
        } catch (SQLException e) {
            System.err.println(e + " error " + createString1);
            return false;
        }
    }
    /**
     * Returns the earliest day still NOT_PERFORMED. MIN yields one row, and its value is null when
     * no day qualifies; null is also returned on a query error.
     */
    public static String getNextDateNotballanced( Statement state) {
        
        String sql=" SELECT MIN(CURRENTDATE) FROM SDC.SYNC_ZREPORT "
                    + " WHERE ISBALANCED='NOT_PERFORMED' ";

        try {
            ResultSet outResult = state.executeQuery(sql);
            while (outResult.next()) {
                 System.out.println(" current time yabaonetse:::"+outResult.getString(1));
                 
               return outResult.getString(1);
            }
        } catch (SQLException e) {
             System.out.println(sql+" \n ... exception  :" + e);
             System.err.println(sql+" \n ... message  :" + e.getMessage());
             if (e.getMessage().contains("Column 'ISBALANCED' is either not in any table")) {
                 System.err.println("kora icyo ushaka");
             }
            return null;
        }
        return null;
    }
    
     /**
      * Like getNextDateNotballanced, but it takes any state other than BALANCE. Under SQL
      * comparison rules, rows whose ISBALANCED is NULL are not matched.
      */
     public static String getNextDateNotballanced2( Statement state) {
        
        String sql=" SELECT MIN(CURRENTDATE) FROM SDC.SYNC_ZREPORT "
                    + " WHERE ISBALANCED !='BALANCE' ";

        try {
            ResultSet outResult = state.executeQuery(sql);
            while (outResult.next()) {
                 System.out.println(" current time yabaonetse:::"+outResult.getString(1));
                 
               return outResult.getString(1);
            }
        } catch (SQLException e) {
             System.out.println(sql+" \n ... exception  :" + e);
             System.err.println(sql+" \n ... message  :" + e.getMessage());
             if (e.getMessage().contains("Column 'ISBALANCED' is either not in any table")) {
                 System.err.println("kora icyo ushaka");
             }
            return null;
        }
        return null;
    }

    /**
     * Returns the ISBALANCED value of the given day. It returns an empty string when no row
     * matches or the query fails; only the first row is read.
     */
    public static String checkZdStatus(String date, Statement state,Connection conn) {
        String outOK = "";
        String sql = " SELECT ISBALANCED FROM SDC.SYNC_ZREPORT "
                    + " WHERE CURRENTDATE=? ";
        try (PreparedStatement ps = state.getConnection().prepareStatement(sql)) {
            ps.setString(1, date);

            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                outOK = outResult.getString(1);
                break;
            }

        } catch (SQLException e) {
        
            System.err.println(" ... exception " + e);
            
        }
        return outOK;
    }
        
  /**
   * Returns -1 on any failure so callers can tell an error apart from an empty table, which gives
   * 0.
   */
  public static int getCountZD(Statement stateIncomes) {
       int count = 0;
       String sql="";
       try {
        sql = "SELECT count(CURRENTDATE) FROM SDC.SYNC_ZREPORT";

            ResultSet outResult = stateIncomes.executeQuery(sql);
            while (outResult.next()) {
                 count = outResult.getInt(1);
                break;
            }
        } catch (Throwable ex) {
          
            return -1;
        }
       return count;
   }

    /**
     * Removes the dashes and reorders a yyyy-mm-dd text into ddmmyy. After the dashes are removed,
     * characters 6 onward form the day, 4–5 the month and 2–3 the two-digit year. A shorter input
     * throws from substring.
     */
    public static String hindura_time(String date) {
        String ss;
        ss = date.replace("-", "");
        String umunsi, ukwezi, umwaka;
        umunsi = ss.substring(6);
        ukwezi = ss.substring(4, 6);
        umwaka = ss.substring(2, 4);
        System.out.println("Changed::" + umunsi + ukwezi + umwaka);
        return umunsi + ukwezi + umwaka;
    }

    /**
     * Builds the column name as ID_ plus table, so "INVOICE" queries MIN(ID_INVOICE) from
     * app.INVOICE. Rows with DOCUMENT 5 are skipped. It yields 0 for an empty result, because
     * getInt maps SQL NULL to 0, and also on an error.
     */
    public static int get_max_rrna(Statement stat, String table) {

        int invoice = 0;
        String index = "ID_";
        String querry;
        querry = "select  MIN(" + index + table + ") from app." + table + " where DOCUMENT!=5";
        try {
            ResultSet out_result = stat.executeQuery(querry);
            if (out_result.next()) {
                invoice = out_result.getInt(1);
            }
        } catch (SQLException ex) {
            System.out.println("Failed to get Invoice::" + ex);
        }

        return invoice;
    }

    public static boolean zashizemo(Statement stat, String table) {

        int invoice = 0;
        String index = "ID_";
        String querry;
        querry = "select  MIN(" + index + table + ") from app." + table + " where DOCUMENT!=5";
        try {
            ResultSet out_result = stat.executeQuery(querry);
            if (out_result.next()) {
                invoice = out_result.getInt(1);
            }
            // A non-zero minimum means at least one qualifying row exists. An empty table gives
            // NULL, read as 0, so the method returns false.
            if (invoice != 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException ex) {
            System.out.println("Failed to get Invoice::" + ex);
        }
        return true;
    }
    
    
    /**
     * Builds a <REQUEST> document with one xml_error entry per INVOICE row of the given day.
     * Companyname and company_tin are passed into each Manage_imyobo.
     */
    public static String kora_error_xml(Statement stat,String Current,String Companyname,String company_tin) {

        
         String tosent = "<REQUEST>";
        String Query = "select  ID_INVOICE,NUM_CLIENT,REFERENCE,EXTERNAL_DATA,COMPTABILISE,TOTAL,TVA,ITEM_NUMBER , (LEVY_A+LEVY_B+LEVY_C+LEVY_D) as total_levy,HEURE from app.INVOICE where HEURE>=? "
                + "and   HEURE<=? AND (COMPTABILISE!='NON' OR   COMPTABILISE!='E') ";
        System.out.println("sql true:::"+Query);
        try (PreparedStatement ps = stat.getConnection().prepareStatement(Query)) {
            // Both day bounds are inclusive here, unlike in getMinMaxIdInvoice.
            ps.setString(1, Current + " 00:00:00");
            ps.setString(2, Current + " 23:59:59");

            ResultSet rs = ps.executeQuery();
            System.out.println("REBA:::"+Query);

            while (rs.next()) {
                System.out.println("ITESHAMUTWE:::"+Query);
                String External_invoice = rs.getString("EXTERNAL_DATA");
                // EXTERNAL_DATA must hold at least six comma-separated fields: field 0 is used as
                // the SDC id and field 5 as the signature. Fewer fields throw, and the catch then
                // returns the text built so far without </REQUEST>.
                String[] sub1 = External_invoice.split(",");
                Arrays.toString(sub1);

                String SDCid_inv = sub1[0];
                String signature = sub1[5];
                
                 // Any '<' in COMPTABILISE is removed before the value goes into the XML.
                 Manage_imyobo imyobo = new Manage_imyobo(company_tin, rs.getString("REFERENCE"), SDCid_inv, Companyname, signature, rs.getString("COMPTABILISE").replace("<", ""), rs.getInt("ID_INVOICE"), rs.getInt("ITEM_NUMBER"), rs.getDouble("TOTAL"), rs.getDouble("total_levy"), rs.getDouble("total_levy"), rs.getString("HEURE"));
              tosent = tosent + imyobo.xml_error(); 
            }
              tosent= tosent + "</REQUEST>";
             System.out.println("xml_error"+tosent);
        } catch (Exception Ex) {
            System.out.println("Failed to get data" + Ex);
        }

        return tosent;
    }
    
    
        /**
         * Returns the push response, or an empty string when there was nothing to send.
         */
        public static String Zamura_error(Statement stat,String ID_CLIENT,String Current,String Companyname,String Company_tin) {
       String ValueTosend =kora_error_xml(stat,Current,Companyname,Company_tin);
       String response="";
       // Sends only when at least one invoice entry was added, meaning the document is not the
       // bare empty request.
       if (!ValueTosend.equals("<REQUEST></REQUEST>")) {
          response = pushZenvenix.bandwa(0, "SEND_ZD_ERROR", ID_CLIENT, ValueTosend, "komera", 0, "", true, Companyname, "YOUR_SECRET_KEY");
           System.out.println("ERROR SENDING ::" + response);


        }
      return response;
    }

    // Returns an ID_INVOICE condition covering the day's range of ID_EXTERNAL in APP.rra_N
    public static String getMinMaxIdInvoice(Statement stat, String type, String table,String time) {
        // These defaults survive if a query fails: an error in the first query leaves 0..200000. A
        // NULL aggregate, when no row matches, reads as 0.
        int min = 0;
        int max = 200000;

        try {

            String sql;
            sql = " SELECT min(ID_EXTERNAL)  FROM APP.rra_N "
                    + " WHERE TABLE_SRC=? and RTYPE=? AND HEURE > ? AND   HEURE < ? ";


            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, table);
                ps.setString(2, type);
                // The HEURE bounds are exclusive, so a row stamped exactly at 00:00:00 or 23:59:59
                // is not counted.
                ps.setString(3, time + " 00:00:00");
                ps.setString(4, time + " 23:59:59");
                ResultSet outResult = ps.executeQuery();
                while (outResult.next()) {
                    min = outResult.getInt(1);
                    break;
                }
            }


            sql = " SELECT max(ID_EXTERNAL)  FROM APP.rra_N "
                    + " WHERE TABLE_SRC=? and RTYPE=?  AND HEURE > ? AND   HEURE < ? ";
            System.out.println(" ... sql  :" + sql);

            try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
                ps.setString(1, table);
                ps.setString(2, type);
                ps.setString(3, time + " 00:00:00");
                ps.setString(4, time + " 23:59:59");
                ResultSet outResult = ps.executeQuery();
                while (outResult.next()) {
                    max = outResult.getInt(1);
                    break;
                }
            }
            System.out.println("rra_n max " + sql);
        } catch (SQLException e) {
            System.out.println(" ... exception  :" + e);
        }
        // Equal bounds collapse to a single id. For example, min 12 and max 40 give "ID_INVOICE >=
        // 12 AND ID_INVOICE <= 40", while min=max=0 gives " ID_INVOICE=0 ".
        if (min == max) {
            return " ID_INVOICE=" + min + " ";
        } else {
            return "   ID_INVOICE >= " + min + " AND   ID_INVOICE <= " + max + " ";
        }
    }

    /**
     * checkUnbalanced must run first because it fills unbalanced. Each collected status is then
     * resent for the given day with the given fetch size.
     */
    void repushUnbalanced(String time, int fetch, ManageSkmm mngSkmm) {
        checkUnbalanced(mngSkmm);

        if (unbalanced.isEmpty()) {
            System.out.println(" NO UNBALANCED DATA");
        } else {
          unbalanced.forEach((ss) -> {
              fixUnballanced(ss,time,fetch,mngSkmm);
          });
            
        }

    }

    /**
     * Uses TABLECIS (INVOICE or REFUND) with type N to limit the resend to that day's ID_INVOICE
     * range. This object is passed to sendDaySyncRcptFETCH, and the returned instance is checked
     * for gaps.
     */
    void fixUnballanced(SYNC_STATUS ss,String time,int fetch, ManageSkmm mngSkmm) {
        String countQuery = getMinMaxIdInvoice(mngSkmm.leVcis.db.STATEMENTDATA, "N", ss.TABLECIS, time);

        System.out.println(ss.SID + " ... countQuery  :" + countQuery);
        String key_envoie = "";
        Manage_unballanced mu = SYNC_DATA_INJECTION.sendDaySyncRcptFETCH(mngSkmm.leVsdc.db2.conn, mngSkmm.leVsdc.soft.getSkmmSwitch(), key_envoie, ss.TABLE, ss.SID, countQuery, fetch, this);

        mu.checkTrou();
      
    }

       /**
        * Moves every UNBALANCED day back to NOT_PERFORMED with SYNCED_RESPONSE 'NO', so
        * getNextDateNotballanced picks those days up again.
        */
       public static boolean Repush_Unbalanced_GH(Statement stat) {
        String createString1 = "UPDATE  SDC.SYNC_ZREPORT "
                +"SET SYNCED_RESPONSE='NO', ISBALANCED='NOT_PERFORMED'  WHERE ISBALANCED='UNBALANCED'";
           System.out.println("Update Z_report to not performed" + createString1);
        try {
            stat.execute(createString1);
            return true;
        } catch (SQLException e) {
            System.err.println(e + " error " + createString1);
            return false;
        }
         
    }
}
