/*
 * Registers products sent in a request: it writes new rows into APP.PRODUCT and APP.PRIX_VENTE and
 * builds an XML reply for each item. One receive_item built from the request header carries the
 * company TIN, names and security key. Each item is parsed into its own receive_item and attached
 * to the header with addLine_item. Insert_product_real checks the company against
 * WEB.vsdc_active_account and, on a match, runs insertProduct2 over the attached items in the
 * order they were added. insertProduct2 validates each item, updates it when its code exists at
 * another tax rate, skips it when it exists at the same rate, and otherwise inserts it under a new
 * id.
 */
package evat;

import HTTP_URL.Igicu;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class receive_item{

     String COMPANY_TIN;
     String COMPANY_NAMES;
     String COMPANY_SECURITY_KEY;
     String ITEM_NAME;
     String ITEM_REF;
     String REQUEST_DATE;
     String TAX_CODE;
     /**
      * Set in the constructor from TAX_CODE; any code other than A, B, C or D keeps the field
      * default of 0.0.
      */
     double TAX_RATE;
     /**
      * Taken from this instance's receiptDb; insertProduct2 runs its lookups through the itemstat
      * of the instance it is called on, so the line items' own statements are not used there.
      */
     Statement itemstat;
     Connection itemcon;

      ResponseMsg oneError = null;
     String multipleErrors = "";

     String multiple_Errorcode = "";
   
     /**
      * insertProduct2 declares locals with the same names as this field and error_message, so it
      * does not change either field.
      */
     String error_code ="";
     String error_message ="";
     String  error_item ="";
     /**
      * Rebuilt from scratch at the start of every insertProduct2 call and returned by
      * Insert_product_real when the company check passes.
      */
     String final_response ="";
     int count=0;
    /**
     * Line items in the order they were added; insertProduct2 processes and reports them in this
     * order.
     */
    LinkedList<receive_item> request_item = new LinkedList<receive_item>();
    /**
     * Each instance, header and items alike, builds its own receipt with an empty argument; the
     * header's receipt supplies the connection and the query helpers used below.
     */
    receipt receiptDb = new receipt("");
    
     /**
      * Appended to on each failed company check, so a second failed call on the same header
      * returns the error text twice.
      */
     String res_prod = "";
      
     
/**
 * Reads each field from the request text with Igicu.getTagValue before any database step, then
 * picks the tax rate from the code.
 */
public receive_item (String Item){
            
    
     
    System.out.println("Ihave received Item" +Item);
 
           this.COMPANY_TIN = Igicu.getTagValue("COMPANY_TIN",Item);
           this.COMPANY_NAMES = Igicu.getTagValue("COMPANY_NAMES",Item);
           this.COMPANY_SECURITY_KEY = Igicu.getTagValue("COMPANY_SECURITY_KEY",Item);
           this.ITEM_NAME = Igicu.getTagValue("ITEM_NAME",Item);
           this.ITEM_REF = Igicu.getTagValue("ITEM_REF",Item);
           this.REQUEST_DATE = Igicu.getTagValue("REQUEST_DATE",Item);
           this.TAX_CODE = Igicu.getTagValue("TAX_CODE",Item);
           
        this.itemcon =  receiptDb.conn;
        // A failure here is only logged, which leaves itemstat null for the later queries.
        try {
            //set up for the database to run my sql
           
            itemstat = receiptDb.conn.createStatement();
        } catch (SQLException ex) {
            Logger.getLogger(receive_item.class.getName()).log(Level.SEVERE, null, ex);
        }
        
            if (this.itemcon ==null) {
            JOptionPane.showMessageDialog(null, "wamenetse");
        }
          // The code is compared as given, without trimming, so " B" leaves the rate at 0.0 even
          // though insertProduct2 accepts it after trimming.
          if( TAX_CODE.equals("B")){
          TAX_RATE =0.15;
          System.out.println("trouble shout::" +TAX_RATE);
           }
          
           if( TAX_CODE.equals("A")||TAX_CODE.equals("C")||TAX_CODE.equals("D") ){
          TAX_RATE =0.0;
           }
         
}     

// escapes a value for use inside a quoted SQL literal
private static String sqlText(String value){
        // String.valueOf turns null into the text "null", and each single quote is doubled, so
        // it's becomes it''s inside the literal.
        return String.valueOf(value).replace("'", "''");
}

/**
 * Returns an error reply when the active-account lookup does not give back this TIN; otherwise it
 * runs insertProduct2 over the attached items and returns that response.
 */
public String Insert_product_real(){
    	
      String sql1="SELECT * FROM WEB.vsdc_active_account where DISTRIBUTOR_NAMES='"+sqlText(this.COMPANY_NAMES)+"' and DISTRIBUTOR_TIN='"+sqlText(this.COMPANY_TIN)+"' and DISTRIBUTOR_SECURITY_KEY='"+sqlText(this.COMPANY_SECURITY_KEY)+"' ";
        System.out.println("HELLO NGO NTURIMO.");
        // The looked-up value and the header TIN are both trimmed before comparing, and any
        // difference counts as an unknown company.
        String IRIMO = receiptDb.Select_Single_Record_String(sql1,this.itemstat,2).message;
        System.out.println("Checking::" +IRIMO);
        if(!IRIMO.trim().equals(this.COMPANY_TIN.trim())){
      
        System.out.println("Check query irimo::"+IRIMO.trim()+"  "+this.COMPANY_TIN.trim());
       String message="TAXPAYER_NAME: "+this.COMPANY_NAMES+"  DISTRIBUTOR_TIN: "+this.COMPANY_TIN+" DISTRIBUTOR_SECURITY_KEY: "+this.COMPANY_SECURITY_KEY+" DOES NOT EXISTS";

        // Appends to res_prod as well as returning it, with STATUS ERROR and no ERROR_CODE
        // element.
        return this.res_prod =res_prod+"<RESPONSE>\n <TAXPAYER_TIN>"+this.COMPANY_TIN+" </TAXPAYER_TIN>\n<STATUS>ERROR</STATUS>\n <MESSAGE>" 
               +message +"</MESSAGE>\n</RESPONSE>"   ;
        
        }
          // The header's own connection and statement are used for every item.
          this.insertProduct2 (itemcon,itemstat);
 	return this.final_response;
}
   /**
    * For each attached item it runs two lookups by code, validates the item, then reports it or
    * inserts it, and finally closes the response with the inserted count and an overall status. An
    * exception ends the loop early, appends an ERROR status without a COUNT element, and leaves
    * rows written so far in place.
    */
   public String insertProduct2( Connection conn, Statement stat){
                    String Update_item ="";
                           String correspondance = "correspondance";
                            int real_count=0;
                            int error_count=0;
                    try {
                        
                          this.final_response = "<RESPONSE> <DISTRIBUTOR_TIN>"+this.COMPANY_TIN+"</DISTRIBUTOR_TIN>\n ";
                       for (receive_item prod :this.request_item) {
                       	  // Key_update matches only when a product with this code exists at a
                       	  // different rate, and IRIMO_PROD only when it exists at the same rate;
                       	  // the rate goes into the SQL as a double literal such as 0.15.
                       	  String Key_updatequery ="SELECT * FROM APP.PRODUCT  where  code ='"+sqlText(prod.ITEM_REF)+"'  AND TVA!="+prod.TAX_RATE+"" ;
                       	 String  Key_update =receiptDb.Select_Single_Record_String(Key_updatequery,this.itemstat,3).message;
                         String  ExistQueryProduct ="SELECT * FROM APP.PRODUCT  where  code ='"+sqlText(prod.ITEM_REF)+"'  AND TVA="+prod.TAX_RATE+"" ;
                         Key_updatequery ="SELECT * FROM APP.PRODUCT  where  code ='"+sqlText(prod.ITEM_REF)+"'  AND TVA!="+prod.TAX_RATE+"" ;
                       		 String  IRIMO_PROD =receiptDb.Select_Single_Record_String(ExistQueryProduct,this.itemstat,3).message;
                       	   System.out.println("key update querryy::" +Key_updatequery);
                         System.out.println("Query for key update"+Key_updatequery);
                         
                    System.out.println("Exist item query::" +ExistQueryProduct);
                   System.out.println("Update item query::" +Update_item);
                       
                    		  // Codes and messages collect with a leading ';', for example
                    		  // ";D05;A08" for an item with no name and an unknown tax code.
                    		  String error_message = "";
							   String error_code = "";
  // Prepared on every loop pass and closed at the end of that pass.
  PreparedStatement psInsert = conn.prepareStatement(
                                "insert into APP.PRODUCT ( ID_PRODUCT ,NAME_PRODUCT ,CODE ,TVA,OBSERVATION,CODE_BAR, PRIX_REVIENT,COEF,FAMILLE,HUMAN,CODE_FRSS,DESIGNATION_FRSS,"
                                + "CONDITIONNEMENTD,FRSS_PRINCIPALE,CONTIENT,"+correspondance+",QTECMD,POIDS,LONGEUR,LARGEUR,HAUTEUR,RENVERSIBLE,GENRE,STATUS,"
                                + "CASSABLE,DROIT,CODE_FABRICANT,THEURAPETIQUE,LOCATION,SECURE_STOCK,depot_principale,SUIVIE_STOCK,CODE_CLASSEMENT, ITEMS_CLASS ,TAX_CODE"
                                + ")  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                           
 									
											
													 // trim() runs before the null test, so a null name
													 // throws and the whole batch ends in the catch
													 // block.
													 if (prod.ITEM_NAME.trim().equals("") || prod.ITEM_NAME ==null ) {
													                          error_count ++;
																			  error_code = error_code + ";D05";
																			  error_message = error_message + ";MISSING ITEM NAME"; 
													                          }
													                          
													 if (prod.ITEM_REF.trim().equals("") || prod.ITEM_REF ==null) {
													                         error_count ++;
													                        error_code = error_code + ";D03";
																			error_message = error_message + ";MISSING ITEM CODE"; 
													                          }											                                                    
													                          
													  // The tax code is trimmed here, so " B" passes this
													  // check even though the constructor did not match
													  // it.
													  if ( !(prod.TAX_CODE.trim().equals("A")||prod.TAX_CODE.trim().equals("B")||prod.TAX_CODE.trim().equals("C")||prod.TAX_CODE.trim().equals("D")))  {
														                        error_count ++;
																				error_code = error_code + ";A08";
																				error_message = error_message + ";MISSING ITEM CODE"; 
														                          }
															
														// An item that already exists adds to error_count
														// but leaves error_code empty, so it is reported
														// with ITEM_STATUS SUCCESS while the overall STATUS
														// becomes ERROR.
														if (IRIMO_PROD.equals(prod.ITEM_REF.trim())) {
															                          error_count ++;
																					  error_code = error_code + "";
																					  error_message = error_message + ";ALREADY EXISTS"; 
															                          }
															                          
														// The update runs before the outcome is chosen, even
														// when other checks failed: an item with no name
														// whose code exists at another rate gets its rate
														// and tax code updated and is still reported with
														// ERROR_CODE ";D05".
														if (Key_update.equals(prod.ITEM_REF.trim())) {
															   Update_item="update app.PRODUCT set TVA="+prod.TAX_RATE+", TAX_CODE='"+sqlText(prod.TAX_CODE)+"'  where CODE='"+sqlText(prod.ITEM_REF)+""+"'" ;
															   error_count ++;
															   receiptDb.Update_SingleRecord_item(Update_item, stat);
																					  error_code = error_code + "";
																					  error_message = error_message + ";UPDATED SUCCESSFULLY"; 
															                          }
															                          	// Messages with no codes mean the item existed or
															                          	// was updated, so nothing is inserted.
															                          	if (error_code.isEmpty() && !error_message.isEmpty()) {
															                          	                            
															                          		
															                          	                         String errorSt ="";
																					                                       errorSt = (error_code.isEmpty()) ? "SUCCESS" : errorSt;
																					 final_response = final_response + "<ITEM> <ITEM_STATUS>" + errorSt + "</ITEM_STATUS> <ITEM_REF>" + prod.ITEM_REF + "</ITEM_REF> <MESSAGE> " + error_message + "</MESSAGE></ITEM>";
																					                                   
															                          	
																														} else if (!error_code.isEmpty() && !error_message.isEmpty()) {
											 
																					 // Any validation code blocks the insert for this
																					 // item.
																					 final_response = final_response + "<ITEM> <ITEM_STATUS>ERROR</ITEM_STATUS> <ITEM_REF>" + prod.ITEM_REF + "</ITEM_REF> <ERROR_CODE>" + error_code + "</ERROR_CODE> <MESSAGE> " + error_message + "</MESSAGE></ITEM>";
																	 
																				                                   		}else{
                       	 
                       	  												   // The new id is the current maximum plus one, read
                       	  												   // with a separate query while holding a lock that
                       	  												   // also covers the price row insert.
                       	  												   synchronized (receive_item.class) {
                       	  												   // The lock orders only the threads of this JVM that
                       	  												   // use this class; maximum_product returns 0 for an
                       	  												   // empty table or a failed query, so the first id is
                       	  												   // then 1.
                       	  												   int newId = maximum_product(stat, conn) + 1;
                       	  												   psInsert.setInt(1, newId);//  ID_PRODUCT ,
                       	                                                   psInsert.setString(2, prod.ITEM_NAME);//  NAME_PRODUCT ,
                       	                                                    psInsert.setString(3, prod.ITEM_REF);//  CODE ,
                       	                                                     psInsert.setDouble(4, prod.TAX_RATE);// TVA,
                       	                                                      // Fixed defaults for every inserted product; only
                       	                                                      // the name, code, rate and tax code come from the
                       	                                                      // request.
                       	                                                      psInsert.setString(5, "");//  OBSERVATION,
                       	                                                       psInsert.setString(6, prod.ITEM_REF);//  CODE_BAR,
                       	                                                        psInsert.setDouble(7, 1);//  PRIX_REVIENT,
                       	                                                         psInsert.setDouble(8, 1);//  COEF,
                       	                                                         psInsert.setString(9, "CLOUD");//  FAMILLE,
                       	                                                         psInsert.setInt(10, 0);//  HUMAN,
                       	                                                         psInsert.setString(11, " ");//  CODE_FRSS,
                       	                                                         psInsert.setString(12, "");//  DESIGNATION_FRSS,
                       	                                                         psInsert.setDouble(13, 1);//  CONDITIONNEMENTD,
                       	                                                         psInsert.setString(14, "");//  FRSS_PRINCIPALE,
                       	                                                         psInsert.setInt(15, 1);//  CONTIENT
                       	 													     psInsert.setString(16, "");// Correspondance
                       	                                                         psInsert.setInt(17, 1);//  QTECMD,
                       	                                                         psInsert.setDouble(18, 0);//  POIDS,
                       	                                                         psInsert.setDouble(19, 0);//  LONGEUR,
                       	                                                         psInsert.setDouble(20, 0);//  LARGEUR,
                       	                                                         psInsert.setDouble(21, 0);//  HAUTEUR,
                       	                                                         psInsert.setString(22, "OK" );//  RENVERSIBLE,
                       	                                                         psInsert.setString(23, "OK");//  GENRE,
                       	                                                         psInsert.setString(24, "OK");//  STATUS,
                       	                                                         psInsert.setString(25, "OK");//  CASSABLE,
                       	                                                          psInsert.setDouble(26, 0);//  DROIT,

                       	                                                         psInsert.setString(27, "");//  CODE_FABRICANT,
                       	                                                         psInsert.setString(28, "");//  THEURAPETIQUE
                       	                                                         psInsert.setString(29, "A");//   LOCATION,
                       	                                                         
                       	                                                         psInsert.setDouble(30, 0);//   SECURE_STOCK,
                       	                                                         psInsert.setString(31, "PRINCIPAL");//   depot_principale,
                       	                                                         psInsert.setString(32,"NONSTOCK");
                       	                                                         psInsert.setString(33,"4322261100");
                       	                                                         psInsert.setString(34,"2");
                       	                                                         psInsert.setString(35, prod.TAX_CODE);
                       	                                                        
                       	                                                         psInsert.executeUpdate();
                       	                                                         psInsert.close();
                       	 												   
                       	                                                      // The product statement was closed above, so the
                       	                                                      // variable is reused for the price insert, which is
                       	                                                      // closed at the end of the pass.
                       	                                                      psInsert = conn.prepareStatement("insert into APP.PRIX_VENTE ( ID_PRODUCT,TARIF  ,CODE,PRIX )" + "  values (?,?,?,?)");
     											            				        // Uses the id of the row just inserted, so the
     											            				        // price row links to the same product.
     											            				        psInsert.setInt(1,newId);
     											            				        // Each new product gets one GROSSISTE price of 1.
     											            				        psInsert.setString(2,"GROSSISTE" );
     											            				        psInsert.setString(3, prod.ITEM_REF);
     											            				        psInsert.setDouble(4, 1);
     											            				        psInsert.executeUpdate();
     											            				        }
     											            			             
												                            // Only inserted items count toward COUNT.
												                            real_count++;
				                       	
				                       	final_response = final_response +"<ITEM> <ITEM_STATUS>SUCCESS</ITEM_STATUS> <ITEM_REF>"+prod.ITEM_REF+"</ITEM_REF> <MESSAGE>ITEM IS WELL INSERTED</MESSAGE></ITEM>";		
																                       			  
	}
	// Closes whatever statement psInsert holds last: the product insert for a skipped item, or the
	// price insert after a successful insert.
	psInsert.close();
	}if(error_count >0){
                    // Any existing, updated or invalid item makes the overall status ERROR, even
                    // when other items were inserted.
                    final_response = final_response +"<COUNT>"+real_count+"</COUNT> <STATUS>ERROR</STATUS></RESPONSE>";
	}else{                            
					final_response = final_response +"<COUNT>"+real_count+"</COUNT> <STATUS>SUCCESS</STATUS></RESPONSE>";

}
 
}
                    catch (Exception EX) {
                        System.out.println("Failed to insert" +EX);
                        // The partial response is kept and only closed with an ERROR status.
                        final_response = final_response + "<STATUS>ERROR</STATUS></RESPONSE>";
                    }
                    
           return final_response;
                } 
   
   /**
    * Does not use the passed statement: it opens its own statement on conn and closes it after the
    * read. SQL MAX over an empty table yields NULL, which getInt reads as 0, and a query failure
    * also returns 0.
    */
   public  int maximum_product(Statement stat, Connection conn) {

           int Produ_Idcode = 0;
           try {
               String Query = "select max(ID_PRODUCT) from app.PRODUCT";
               
               stat = conn.createStatement();
               ResultSet rsMax = stat.executeQuery(Query);

               while (rsMax.next()) {
            	   
                   Produ_Idcode = rsMax.getInt(1);
               }
               rsMax.close();
               stat.close();
           } catch (SQLException ex) {
               System.out.println("Failed to get Max_id Product");
           }
           return Produ_Idcode;
       }
   
   
   /**
    * Builds a standalone reply with status, error code and message, putting the values in without
    * XML escaping.
    */
   public String response(String Taxpayertin,String status,String message,String ERROR_CODE){
		   String response="";
		   response  =response+"<RESPONSE>\n <TAXPAYER_TIN>"+Taxpayertin+" </TAXPAYER_TIN>\n<STATUS>"+status+"</STATUS>\n<ERROR_CODE>"+ERROR_CODE+"</ERROR_CODE>\n <MESSAGE>" 
                                  +message +"</MESSAGE>\n</RESPONSE>" ;
		 return response;
	   
   }

	/**
	 * Items must be added before Insert_product_real runs, since insertProduct2 reads only this
	 * list.
	 */
	public void addLine_item(receive_item line_item){
				       this.request_item.add(line_item); 
	}           

}
