/*
 * Holds the header values for a printed document, including currency and rate. The first
 * constructor takes the printed root title directly. The second derives it from the language, the
 * database name and the racine value, and leaves qrCode at " ".
 */
package caisse.Import;

public class PrintVars 
{
   public String date,reference,mode,numero,employe,devise=" RWF",codeBar2D=" ",qrCode=" ";
   public  double taux=1.0;
   public String racine2;
  public  PrintVars(String date,String reference,String mode,String numero,String employe,String racine2,double taux,String devise)
  {
      this.date=date;
      this.reference=reference;
      this.mode=mode;this.numero=numero;
      this.employe=employe;  this.racine2=racine2;
      this.taux=taux;this.devise=devise;
  }
  
  public  PrintVars(String date,String reference,String mode,String numero,String devise,String codeBar2D,double taux,String racine,String database,String employe)
  {
      this.date=date;
      this.reference=reference;
      this.mode=mode;
      String lang=Main.lang;
      this.employe=employe;
      System.out.println(lang+"   "+racine+"   "+database);
      // Main.lang, racine and database must be non-null, or these checks throw
      // NullPointerException. Worked case: lang "ANG", a database name containing "kiph" and
      // racine "INVOICE" give "FACTURE".
      if((lang.equals("FRA") && racine.equals("INVOICE")) || ((database.toLowerCase().contains("kiph")) && racine.equals("INVOICE")) || ((database.toLowerCase().contains("agr")) && racine.equals("INVOICE"))) racine2="FACTURE";
      
      // The else binds only to this if. When the line above has already set "FACTURE", racine2 is
      // no longer null and is kept; otherwise racine2 falls back to racine itself.
      if((lang.equals("ANG") && racine.equals("LIVRAISON")) || ((database.toLowerCase().contains("sun")) && racine.equals("LIVRAISON")) || ((database.toLowerCase().contains("agr")) && racine.equals("LIVRAISON"))) racine2="DELIVERY";
      else if(racine2==null) racine2=racine;
      System.out.println(lang+" e  "+racine+" h  "+racine2);
      this.numero=numero;
      this.devise=devise;
      this.codeBar2D=codeBar2D;this.taux=taux;
  }
}
