/*
 * Reads stock data for an audit from the database and from text files. selectDbLine collects every
 * LOT row of one product into a FormatStock, ordered by expiry date and then lot id. qtyLive
 * totals the live quantity of a lot code. getString and updateLive read and upsert a named setting
 * in the VARIABLES table under the RUN family. readFile2 uses that setting to remember the
 * directory of its file dialog, then passes the chosen path to getFichier, which returns the
 * file's lines.
 */
package cmd.audit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

public class ReadFormat
{

    
    /**
     * Errors are logged, and the FormatStock is returned holding the lines added before the
     * failure. An empty result can therefore mean either no lots or a failed query.
     */
    static public FormatStock selectDbLine(int id_pro, String code, Statement s)
    {

        FormatStock line = new FormatStock(id_pro, code);

        try
        {
            ResultSet outResult = s.executeQuery("" + "select * from APP.LOT where ID_PRODUCT="+id_pro+"order by date_exp,id_lot ");
            while(outResult.next())
            {
                    int id_pr=outResult.getInt("ID_PRODUCT");
                    
                 // ID_LOT is read into datedoc and passed in the DATEDOC slot of StockLine. The
                 // depot argument is always the empty string here.
                 int datedoc = outResult.getInt("ID_LOT");
                    String codeLot = outResult.getString("CODE_LOT");
                    String lot = outResult.getString("ID_LOTS");

                    String datexp = outResult.getString("DATE_EXP");
                   int  qtyStart = outResult.getInt("QTY_START");

            int  qtyLive = outResult.getInt("QTY_LIVE");

                    String bon_livraison = outResult.getString("BON_LIVRAISON");

                    double revient = outResult.getDouble("REVIENT");

                    // Each row becomes one StockLine appended in query order, so the earliest
                    // expiry comes first. The live quantity is passed before the starting
                    // quantity, following the StockLine constructor order.
                    line.addLineStock(new StockLine(id_pro, codeLot,
                            lot, datexp, qtyLive,qtyStart, revient, bon_livraison,
                            datedoc, ""));
                
            }
        } catch (SQLException ex)
        {
            Logger.getLogger(ReadFormat.class.getName()).log(Level.SEVERE, null, ex);
        }

        return line;
    }

    public static void updateLive(String var, String value, Connection cc)
    {

        try
        {

            // getString yields "" both when no RUN row matches and when its query throws. In
            // either case an insert is tried rather than an update.
            boolean existePas = getString(var, cc.createStatement()).equals("");
            System.out.println(existePas);
            if (existePas)
            {
                // The row is tagged with family RUN, which getString filters on, so a later call
                // for the same name takes the update branch. The value is written to all three
                // value columns.
                java.sql.PreparedStatement psInsert = cc.prepareStatement("insert into VARIABLES(NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE,VALUE2_VARIABLE,VALUE3_VARIABLE)  values (?,?,?,?,?)");
                psInsert.setString(1, var);
                psInsert.setString(2, value);
                psInsert.setString(3, "RUN");
                psInsert.setString(4, value);
                psInsert.setString(5, value);
                psInsert.executeUpdate();
                
                System.out.println("insert ........... " + value);
            } else
            {
                
                     // The update matches NOM_VARIABLE on the same plain name as the existence check.
                     PreparedStatement psUpdate = cc.prepareStatement(" update APP.VARIABLES set VALUE_VARIABLE =?,VALUE2_VARIABLE =?,VALUE3_VARIABLE =? where NOM_VARIABLE=? ");
                     psUpdate.setString(1, value);
                     psUpdate.setString(2, value);
                     psUpdate.setString(3, value);
                     psUpdate.setString(4, var);
                     psUpdate.execute();
                System.out.println(" updated   update APP.VARIABLES set VALUE_VARIABLE ='" + value+ "' where NOM_VARIABLE='" + var+"' ");
            }
        } catch (Throwable e)
        {
            // Any failure in the lookup, insert or update is only printed, so callers get no sign
            // that the value was not stored.
            System.out.println("PATH " + var + " INTROUVABLE \n"+e);

        }

    }
    /**
     * Prepares its own statement on the connection behind stat and returns the second column of
     * the first matching RUN row.
     */
    public static String getString(String s, Statement stat)
    {
        try
        {

            PreparedStatement psSelect = stat.getConnection().prepareStatement("select  * from APP.VARIABLES where APP.variables.nom_variable= ?  and APP.variables.famille_variable= 'RUN' ");
            psSelect.setString(1, s);
            ResultSet outResult = psSelect.executeQuery();
            System.out.println("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + s + "'  and APP.variables.famille_variable= 'RUN' ");


            if (outResult.next())
            {
                return outResult.getString(2);
            } else
            {
                return "";
            }

        } catch (Throwable e)
        {
            // Any Throwable becomes "", which callers cannot tell apart from an absent row.
            System.out.println(e+" getparm autoout");
            return "";
        }
    }
/**
 * Sums QTY_LIVE over all LOT rows sharing this CODE_LOT; for example, lots of 4 and 6 give 10.
 */
public static int qtyLive(String code,Statement state)
    {
        try
        {

            PreparedStatement psSum = state.getConnection().prepareStatement("select sum(QTY_LIVE) from APP.LOT  WHERE CODE_LOT=? ");
            psSum.setString(1, code);
            ResultSet outResult = psSum.executeQuery();

            if (outResult.next())
            {
                // SUM over no matching rows still yields one row holding SQL NULL, which getInt
                // reads as 0. An unknown code therefore gives 0 through this branch.
                return outResult.getInt(1);
            } else
            {
                return 0;               
            }
        } catch (SQLException ex)
        {
            Logger.getLogger(ReadFormat.class.getName()).log(Level.SEVERE, null, ex);
        }
        return 0;
       
    }
    /**
     * Returns null when reading the chosen file throws an IOException, so callers must check for
     * null as well as for an empty list.
     */
    public static LinkedList<String> readFile2(Connection conn, Statement stat)
    {

        try
        {
            //create a JFileChooser object
            JFileChooser chooser = new JFileChooser();

            //get the last directory used
            String path = getString("readSTOCK", stat);
            //set the welcome dir  to be the current dir
            chooser.setCurrentDirectory(new File(path));

            //open the chooser
            int returnVal = chooser.showOpenDialog(chooser);
            //if the user choses the accept or open button (whichever you want to call it)
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                //print out the selected File
                System.out.println(" " + chooser.getSelectedFile().getName());

            } else
            {
                return new LinkedList<String>();
            }



            //print  selected file path and name
            String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();
            // The path is joined with a backslash, which assumes Windows separators. If the dialog
            // is cancelled, an empty list is returned before this point.
            System.out.println(s);
            // Only the directory is kept, not the file name, as the next starting point for the
            // chooser.
            path = "" + chooser.getCurrentDirectory();

            // The chosen file name is published through the static Audit.izina field.
            Audit.izina = "" + chooser.getSelectedFile().getName();

            // The directory is saved before the file is read, so it is remembered even if
            // getFichier throws.
            updateLive("readSTOCK", path, conn); 
            return getFichier(s);
        } catch (IOException ex)
        {
            Logger.getLogger(ReadFormat.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Returns one entry per line, with terminators removed and blank lines kept. A missing file
     * throws FileNotFoundException from the FileReader constructor, which decodes with the
     * platform default charset.
     */
    static public LinkedList<String> getFichier(String f) throws FileNotFoundException, IOException
    {

      LinkedList<String> give=new   LinkedList<String> ();

        File productFile = new File(f);
        String ligne = null;

        BufferedReader entree =
                new BufferedReader(new FileReader(productFile));
        try
        {
            ligne = entree.readLine();
            
        } catch (IOException e)
        {
            System.out.println(e);
        }
         
        int i = 0;

        // readLine returns null at end of file, so an empty file gives an empty list.
        while (ligne != null)
        {

            give.add(ligne);
            i++;
            try
            {
                ligne = entree.readLine();
            } catch (IOException e)
            {
                System.out.println(e);
            }
        }
        entree.close();

        return give;
    }
    
}
