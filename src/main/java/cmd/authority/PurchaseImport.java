/*
 * Gathers one supplier purchase for import: a header read from an XML-like row through Igicu tag
 * lookups, plus a list of Product items. addItem takes items as semicolon-separated text and
 * builds products without touching the database. addItemXml takes XML rows and, through
 * getProduct, matches or creates each product in the database before adding it. isEqual compares
 * purchases by operation code, and toString shows the code with the supplier and reference.
 */
package cmd.authority;

import HTTP_URL.Igicu;

import cmd.ImportCmd.DbCmd;
import cmd.ImportCmd.DbHandler;
import cmd.ImportCmd.Product;

import java.util.LinkedList;

import javax.swing.JOptionPane;

public class PurchaseImport
{
    public String OPERATIONCD;
    public String SUPPLIERNM;   
    public String SUPPLIER_REFERENCE_ID;
    public String INVCURCD;
    public String SUPPLIER_SDCID;
    public String SUPPLIER_MRC;   
    public double rate;
    public LinkedList<Product> laListe=new LinkedList<Product> ();

    /**
     * Sets only the operation code; the size argument is not stored and the item list starts
     * empty.
     */
    public PurchaseImport(String OPERATIONCD,int size)
    {
        this.OPERATIONCD = OPERATIONCD;
       
    }
    public PurchaseImport(String row)
    {
          
        try
        {
            if (row != null)
            {
                SUPPLIERNM = Igicu.getTagValue("supplierNm", row);              
                OPERATIONCD = Igicu.getTagValue("operationCd", row);
                rate = Igicu.getTagValueDouble("invCurRate", row);
                SUPPLIER_REFERENCE_ID = Igicu.getTagValue("regusrId", row);
                INVCURCD = Igicu.getTagValue("invCurCd", row);
                // A currency code of EUR is stored as EURO; other codes are kept as given.
                if (INVCURCD != null && INVCURCD.equals("EUR"))
                {
                    INVCURCD = "EURO";
                }
            } else
            {
                // After this warning every header field is still null and rate is 0.
                JOptionPane.showMessageDialog(null, " ERROR IN IMPORT DATA \n" + row, " ERROR", JOptionPane.WARNING_MESSAGE);
            }
        } catch (NumberFormatException ex)
        {

            System.err.println(row + " PurchaseImport " + ex);
        }
       
    }
    String getfirstName()
    {
        if(laListe.isEmpty())
        {
            return " Empty";
        }else
        {
            return laListe.getFirst().productName;
        }
    }
    /**
     * A null operation code on either side gives false.
     */
    public boolean isEqual(PurchaseImport pi)
    {
        if(OPERATIONCD!=null && pi.OPERATIONCD!=null)
        {
            if(OPERATIONCD.equals(pi.OPERATIONCD))
            {
                return true;
            }else
            {
                return false;
            }
        }
        return false;
    }
    public void addItem(String row,String codefrss)
    {
         
         try
        {
        // String.split drops trailing empty fields, so a line ending in empty columns has fewer
        // than 11 parts and is rejected with the warning.
        String[]  sp=row.split(";");
         if (sp != null && sp.length==11)
            {
         String ITEMNM=sp[2];  
        int QTY = Integer.parseInt(sp[3]);
        // Column 4 holds the line total, and dividing by the quantity gives a unit amount; for
        // example, 1500 over 3 gives 500.0. A quantity of 0 gives Infinity or NaN rather than an
        // exception, because the division is floating point.
        double INVAMTFCX=Double.parseDouble(sp[4])/QTY;;
       double INVDCTAMTFCX=Double.parseDouble(sp[5]);;
      
         String HSCODE=sp[6];
  double NETWT=Double.parseDouble(sp[9]);
        int ITEMSEQ=Integer.parseInt(sp[10]);
         
        String suivieLot="PAR SERIE";              
         Product prod=new Product(0, "", ITEMNM, INVAMTFCX, INVAMTFCX, QTY, "EMB2", 0.18, suivieLot, "B",HSCODE,0);
            // Net weight is multiplied by 1000 into poids, and the item sequence number is kept in
            // COND_BUP.
            prod.poids=NETWT*1000;
            prod.COND_BUP=ITEMSEQ;           
            prod.coef_sea=INVAMTFCX;
            prod.code_frss=codefrss;
           
                laListe.add(prod);
         }else
         {
             JOptionPane.showMessageDialog(null, " ERROR IN IMPORT DATA ", " ERROR", JOptionPane.WARNING_MESSAGE);
         }
        }
         catch (NumberFormatException ex)
        {
            
            System.err.println(row + " PurchaseImport " + ex);
        }
    }

    /**
     * Looks for a product whose code or name matches. If none does, it gives the new product the
     * next machine code after the current maximum. It builds a code from the first five letters of
     * the name, upper-cased, when the given code is null or shorter than two characters. It then
     * inserts the product and reads it back by code.
     */
    private Product getProduct(Product popo,DbHandler db)
    {
         LinkedList<Product> lesProduits = DbCmd.getProductDepotOrdreStatusCode("", "", "", " code ='" + sqlText(popo.code) + "' or NAME_PRODUCT ='" + sqlText(popo.productName) + "' ", db.stat, db.conn);
        Product p = null;
        if (lesProduits.isEmpty())
                        {
                            popo.productCode = DbHandler.getMaxCodeMachine(db.stat) + 1;
                             if (popo.code == null || popo.code.length()<2)
                        {   System.err.println("popo.productName "+popo.productName);
                            popo.code= DbHandler.methode(popo.productName.substring(0, Math.min(popo.productName.length(), 5)).toUpperCase(),db.stat);
                        }
                           System.err.println("popo.code "+popo.code);
                            DbHandler.insertProduct2(popo, " ", db.conn, db.stat);
                            lesProduits= DbCmd.getProductDepotOrdreStatusCode("", "", "",  " code ='" + sqlText(popo.code) + "'", db.stat, db.conn);
                            if(lesProduits.isEmpty())
                            {JOptionPane.showMessageDialog(null, " FATAL ERROR IN CREATING "+popo.code);
                            }else
                            {
                                p = lesProduits.getFirst();
                            }
                        } else
                        {
                            // With several matches, the first returned row is used.
                            p = lesProduits.getFirst();
                        }
          System.out.println("----"+p.productName);
          return p;
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
     * O'Neil becomes O''Neil. A null becomes the text null.
     */
    private static String sqlText(String value)
    {
        return String.valueOf(value).replace("'", "''");
    }
    public void addItemXml(String row,String codefrss,DbHandler db)  {
      
        try
        {
           if (row != null)
            {
                 String ITEMNM = Igicu.getTagValue("itemNm", row);         
        int QTY =Igicu.getTagValueInteger("qty", row);
           
        double INVAMTFCX=((Igicu.getTagValueDouble("invAmtFcx", row))/QTY);
        double rate=Igicu.getTagValueDouble("invCurRate", row);
         
        String HSCODE= Igicu.getTagValue("hsCd", row);
        // Longer HS codes are cut to their first ten characters before reaching the product.
        if(HSCODE.length()>10)
        {
            HSCODE=HSCODE.substring(0, 10);
        }
        double NETWT= Igicu.getTagValueDouble("netWt", row);
         
        int ITEMSEQ =Igicu.getTagValueInteger("itemSeq", row);
         
        String suivieLot="PAR SERIE";              
         Product prod=new Product(0, "", ITEMNM, INVAMTFCX, INVAMTFCX, QTY, "EBM2", 0.18, suivieLot, "B",HSCODE,0);
            prod.poids=NETWT*1000;;
            prod.COND_BUP=ITEMSEQ;           
            prod.coef_sea=INVAMTFCX;
            prod.code_frss=codefrss;
               // getProduct returns the database record, so this row's quantity, weight, sequence,
               // unit amount and supplier code are set again on it.
               prod=getProduct(prod, db);
               prod.qty=QTY;
            prod.poids=NETWT*1000;;
            prod.COND_BUP=ITEMSEQ;           
            prod.coef_sea=INVAMTFCX;
            prod.code_frss=codefrss;
            laListe.add(prod);
         }else
         {
             JOptionPane.showMessageDialog(null, " ERROR IN IMPORT DATA ", " ERROR", JOptionPane.WARNING_MESSAGE);
         }
        }
         catch (NumberFormatException ex)
        {
            
            System.err.println(row + " PurchaseImport " + ex);
        }
       
    }
    
   
  

   
     @Override
         public String toString()
    {
            // A single item shows its product name; otherwise the item count is shown, as in OP1 |
            // SUP| REF | 3.
            if(laListe.size()==1)
            {
            return OPERATIONCD+" | "+SUPPLIERNM+"| "+SUPPLIER_REFERENCE_ID+" | "+laListe.getFirst().productName;
            }else
            {
            return OPERATIONCD+" | "+SUPPLIERNM+"| "+SUPPLIER_REFERENCE_ID+" | "+laListe.size();
            }
    }
       
}
