package SYNC_LIVE;

public class Push_Expenses {

  String ID_CLIENT ; // identifiant du Client
  String FIELD_CLIENT ; // identifiant relatif au champ du CLIENT (DEMO,PROD,TEST,...)
  String INVOICE_TYPE ; // type de marchandise (BPC,BRC,FACTURE,VENTE,AVOIRS,...)
  String HEURE ;
  String NOM_UTILISATEUR ;
  String NUM_TIERS ;
  String LIBELLE ;
  String COMPTE_DEBIT ;
  String COMPTE_CREDIT ;
  String ID_JOURNAUX ;
  String PROFIT_CENTER ;
  int ID_OPERATION ;
  double MONTANT_CREDIT ;   
  double MONTANT_DEBIT ;
  
  /**
   * The amounts come last in the order debit, then credit, while the fields are declared credit
   * first; swapping the arguments swaps the two amounts silently.
   */
  public Push_Expenses(String ID_CLIENT, String FIELD_CLIENT, String INVOICE_TYPE, String HEURE, String NOM_UTILISATEUR,
                        String NUM_TIERS, String LIBELLE, String COMPTE_DEBIT, String COMPTE_CREDIT, 
                        String ID_JOURNAUX, String PROFIT_CENTER, int ID_INVOICE,                          
                        double MONTANT_DEBIT, double MONTANT_CREDIT) {   
    
    this.ID_CLIENT = ID_CLIENT ; // identifiant du Client
    this.FIELD_CLIENT = FIELD_CLIENT ; // identifiant relatif au champ du CLIENT (DEMO,PROD,TEST,...)
    this.INVOICE_TYPE = INVOICE_TYPE ; // type de marchandise (BPC,BRC,FACTURE,VENTE,AVOIRS,...)
    this.HEURE = HEURE ;
    this.NOM_UTILISATEUR = NOM_UTILISATEUR ;
    this.NUM_TIERS = NUM_TIERS ;
    this.LIBELLE = LIBELLE ;
    this.COMPTE_DEBIT = COMPTE_DEBIT ;
    this.COMPTE_CREDIT = COMPTE_CREDIT ;
    this.ID_JOURNAUX = ID_JOURNAUX ;
    this.PROFIT_CENTER = PROFIT_CENTER ;
    // The constructor takes ID_INVOICE but stores it as ID_OPERATION, which is the tag written
    // out.
    this.ID_OPERATION = ID_INVOICE ;    
    this.MONTANT_DEBIT = MONTANT_DEBIT ;
    this.MONTANT_CREDIT = MONTANT_CREDIT ;
  }
  
  // echappe les caracteres speciaux XML dans le texte
  private static String esc(String s) {
    // A null field becomes the literal text "null" inside its element, never an empty element.
    if (s == null) return "null" ;
    // "&" must be replaced first; otherwise the "&" inside "&lt;" and "&gt;" would be escaped
    // again. Quotes are left alone, which holds only while values go in element text and not in
    // attributes.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") ;
  }
  
  /**
   * Output begins with the ID_CLIENT element and ends with "</request>", so the caller must
   * prepend the XML declaration, "<request>" and "<header>".
   */
  public String buildTransaction() {
    return "<ID_CLIENT>"+ esc(ID_CLIENT) + "</ID_CLIENT>\n" +
           "<FIELD_CLIENT>"+ esc(FIELD_CLIENT) + "</FIELD_CLIENT>\n" +
           "<INVOICE_TYPE>"+ esc(INVOICE_TYPE) + "</INVOICE_TYPE>\n" +
           "</header>\n" +
           "<umubiri>\n" +
           "<ID_OPERATION>"+ ID_OPERATION + "</ID_OPERATION>\n" +
           "<NOM_UTILISATEUR>"+ esc(NOM_UTILISATEUR) + "</NOM_UTILISATEUR>\n" +
           "<HEURE>"+ esc(HEURE) + "</HEURE>\n" +
           "<NUM_TIERS>"+ esc(NUM_TIERS) + "</NUM_TIERS>\n" +
           "<LIBELLE>"+ esc(LIBELLE) + "</LIBELLE>\n" +
           "<COMPTE_DEBIT>"+ esc(COMPTE_DEBIT) + "</COMPTE_DEBIT>\n" +
           "<COMPTE_CREDIT>"+ esc(COMPTE_CREDIT) + "</COMPTE_CREDIT>\n" +
           "<ID_JOURNAUX>"+ esc(ID_JOURNAUX) + "</ID_JOURNAUX>\n" +
           "<PROFIT_CENTER>"+ esc(PROFIT_CENTER) + "</PROFIT_CENTER>\n" +               
           "<MONTANT_DEBIT>"+ MONTANT_DEBIT + "</MONTANT_DEBIT>\n" +
           "<MONTANT_CREDIT>"+ MONTANT_CREDIT + "</MONTANT_CREDIT>\n" +           
           "</umubiri>\n</request>" ;
  }
  
}

/*
 EXEMPLE 
   <?xml version="1.0" encoding="utf-8" ?>
   <?xml-stylesheet type="text/xsl" href="text-to-tei-lite.xsl"?>
   <request>
     <header>
      <ID_CLIENT>C002</ID_CLIENT>
      <FIELD_CLIENT>DEMO</FIELD_CLIENT>
      <INVOICE_TYPE>VENTE</INVOICE_TYPE>
        </header>
        <umubiri>
         <ID_OPERATION>3427229</ID_OPERATION>
         <NOM_UTILISATEUR>123</NOM_UTILISATEUR>
         <HEURE>100001</HEURE>
         <NUM_TIERS> </NUM_TIERS>
         <LIBELLE> </LIBELLE>
         <COMPTE_DEBIT>500000</COMPTE_DEBIT>
         <COMPTE_CREDIT>700000</COMPTE_CREDIT>
         <ID_JOURNAUX>VTA1</ID_JOURNAUX>
         <PROFIT_CENTER> </PROFIT_CENTER>
         <MONTANT_DEBIT>4500</MONTANT_DEBIT>
         <MONTANT_CREDIT>0</MONTANT_CREDIT>
        </umubiri>
    </request>      
        
*/
