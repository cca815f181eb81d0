/*
 * Builds a PDF listing a client's room purchases and opens it in the desktop's default viewer. The
 * field initializers open a Derby connection, then the constructor calls createPdf. createPdf
 * writes a title chapter, queries the invoices, adds one line per row, closes the document and
 * finally closes the statement and connection, so each instance produces one PDF.
 */
package caisse.Hotel;

import com.itextpdf.text.Chapter;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.ListItem;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Pascal_PrintView {
	
	PreparedStatement st = null;
	 Pascal_ConnexionDerbyBD conn = new Pascal_ConnexionDerbyBD();
	 Connection connexion = conn.ConnexionSingle();
	/**
	 * The name is relative, so the file lands in the working directory and each run overwrites the
	 * previous PDF; the constructor resets it before use.
	 */
	public static String DEST = "PDFtitle.pdf";
	private String reference;
	

  /**
   * Crée le PDF des achats du client.
   * @param reference le client recherché
   * @throws DocumentException
 * @throws SQLException 
   */
  public Pascal_PrintView(String reference) throws IOException, DocumentException, SQLException {
	  this.reference = reference ;
	   DEST = "PDFtitle.pdf" ;
	   this.createPdf(DEST);
  }

  
  
/**
   * 
 * @param dest
 * @throws IOException
 * @throws DocumentException
 * @throws SQLException 
 */
public void createPdf(String dest) throws IOException, DocumentException, SQLException {
    	Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(dest));
    	document.open();
    	Font chapterFont = FontFactory.getFont(FontFactory.HELVETICA, 16, Font.BOLDITALIC);
        Font paragraphFont = FontFactory.getFont(FontFactory.HELVETICA, 12, Font.NORMAL);

        // Ajout du titre
        Chunk chunk = new Chunk("Info Client", chapterFont);
        Chapter chapter = new Chapter(new Paragraph(chunk), 1);
        // Depth 0 drops the chapter number from the title.
        chapter.setNumberDepth(0);
        chapter.add(new Paragraph("", paragraphFont));
        document.add(chapter);
        
         
	   try{
      com.itextpdf.text.List list = new com.itextpdf.text.List();
      String[]titres=new String[]{"REFERENCE","FACTURE","NOM CLIENT","CODE D'ACHAT","HEURE","TOTAL","TVA","PROFIT","DATE","EMPLOYE"};
			
	
			connexion.setSchema("APP");
		// Joins INVOICE and LIST on id_invoice and keeps ROOM and HOTEL_ROOM lines. The EXISTS
		// test returns nothing while RESERVATION is empty, and LIKE lets the reference carry %
		// wildcards.
		st = connexion.prepareStatement("select invoice.reference,list.id_invoice,invoice.num_client,code_uni,heure,total,invoice.tva,profit_center,invoice.date,employe from APP.INVOICE,APP.LIST WHERE EXISTS(select * FROM APP.RESERVATION) and profit_center IN('ROOM','HOTEL_ROOM') and app.invoice.num_client like ? and APP.list.id_invoice=APP.invoice.id_invoice order by HEURE DESC");
		st.setString(1, reference);
		
		ResultSet rset = st.executeQuery();
		list.add("\n*****************************************************\n");
		list.add("REFERENCE ** FACTURE ** NOM CLIENT ** CODE D'ACHAT ** HEURE ** TOTAL ** TVA ** PROFIT ** DATE ** EMPLOYE");
		list.add("\n*****************************************************");
		// Each row becomes one item of ten values joined by **, followed by a separator item; with
		// no rows, only the three header items remain.
		while (rset.next()){
				list.add(rset.getString("reference")+"**"+rset.getString("ID_INVOICE")+"**"
						+rset.getString("NUM_CLIENT")+"**"+rset.getString("CODE_UNI")+"**"
						+rset.getString("HEURE")+"**"+rset.getString("TOTAL")+"**"+rset.getString("TVA")+"**"
						+rset.getString("PROFIT_CENTER")+"**"+rset.getString("DATE")+"**"
						+rset.getString("EMPLOYE")+"\t");
				list.add(new ListItem("\n**************************************\n"));
		}
		document.add(list);
		
	   }finally
		{
					// The document is closed even if the query fails, so the file keeps at least
					// the title chapter; a failure to open it in a viewer is ignored.
					document.close();
          // Ouvrir le fichier PDF généré
					try {
						Desktop dk = null;
						 dk = Desktop.getDesktop();
						 dk.open(new File(dest));
					} catch (Exception e) {
					}
					// The connection is closed even if closing the statement throws, which leaves
					// this instance unable to run createPdf again.
					try {
						if (st != null) st.close();
					} finally {
						if (connexion != null) connexion.close();
					}
					
					
		}
	   
  }

}
