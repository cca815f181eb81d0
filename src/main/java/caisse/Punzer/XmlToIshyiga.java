/*
 * Turns an invoice request, given as FLD-based XML or as JSON, into header fields (flag, number,
 * client, currency, declared VAT and total) plus a list of LIN item lines, and then validates
 * them. The constructor picks a parser from the text and from DbHandler.dbName. The SIH0_1 layout,
 * other non-YEGO XML and all JSON go through a ReadFormatXml reader whose results setJsonXmlFields
 * copies. On YEGO databases a hand-written string splitter builds TAB, GRP, LIN and FLD objects,
 * and setXmlFields2 reads them by field name. Every parsing step appends ';'-prefixed messages to
 * the shared error string, and checkXMLFormat's verdict is appended last, so xmlChecked is true
 * only when error ends up exactly OK.
 */
package caisse.Punzer;

import caisse.Import.DbHandler;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.integration.ReadFormatXml;

import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * <FLD NAM="TRANSACTION" TYP="Char">1</FLD>
 * <FLD NAM="USER" TYP="Char">admin</FLD>
 * <FLD NAM="ID" TYP="Char">2019/120</FLD>
 * <FLD NAM="POSTDATE" TYP="Date">20190913</FLD>
 * <FLD NAM="CURRENCY" TYP="Char">RWF</FLD>
 * <FLD NAM="CLIENTTIN" TYP="Char">111111</FLD>
 * <FLD NAM="CLIENTNAME" TYP="Char"></FLD>
 * <FLD NAM="VAT" TYP="Decimal">5656.0</FLD>
 * <FLD NAM="TOTAL" TYP="Decimal">40401.84</FLD>
 * <FLD NAM="ITEMREFERENCE" TYP="Char">accontinventaire</FLD>
 * <FLD NAM="ITEMNAME" TYP="Char">accontinventaire</FLD>
 * <FLD NAM="TAXRATE" TYP="Decimal">18.0</FLD>
 * <FLD NAM="QUANTITY" TYP="Decimal">1.0</FLD>
 * <FLD NAM="ITEMPRICE" TYP="Decimal">13592.0</FLD>
 * <FLD NAM="DISCOUNT" TYP="Decimal">0.0</FLD>
 */
public class XmlToIshyiga {
    
    /**
     * Parsed object tree, assigned only on the YEGO path, where setXmlFields2 reads its first and
     * last GRP and its TAB.
     */
    SdcrequestXmlObject request;
    /**
     * Invoice header values; when FLAG equals Partial_Refund in any case, the field-copying
     * methods also fill ID_REFUND.
     */
    public String FLAG, NUM, CLIENTNAME, USER, POSTDATE, CURRENCY, CLIENTTIN;
    public String ID_REFUND;
    public String FILE_NAME="";
    /**
     * Declared VAT and TOTAL are compared with values recomputed from LINES in checkXMLFormat. On
     * the YEGO path EXCHANGE_RATE is 1 for the home currency and stays 0 when a foreign currency
     * has no EXCHANGE_RATE field.
     */
    double VAT, TOTAL, EXCHANGE_RATE;
    /**
     * Replaced as a whole by setLINES after parsing, so it is empty until one of the field-copying
     * methods runs.
     */
    public LinkedList<LIN> LINES = new LinkedList<>(); 
    /**
     * Accumulates ';'-prefixed parse messages from this object and from its inner GRP, LIN and FLD
     * instances, followed by the checkXMLFormat verdict; it reads exactly OK only when nothing
     * went wrong.
     */
    public String error = "";
    
    
    /**
     * Chooses a parser by inspecting the text: closing FLD tags mean XML, and any other non-empty
     * text is treated as JSON. Empty input parses nothing and leaves error empty, so xmlChecked
     * then returns false.
     */
    public XmlToIshyiga(String XML) {
        
        
       if(XML.contains("</FLD>")) {
           
           error="";
           // A group with ID SIH0_1 marks the old layout and is routed to ReadFormatXml whatever
           // the database name is.
           if(XML.contains("<GRP ID=\"SIH0_1\">")){
               System.out.println(" old bralirwa");
               ReadFormatXml xmlFormat = new ReadFormatXml();
               xmlFormat.readXmlBushidOld(XML);               
               setJsonXmlFields(xmlFormat);
               error = error+checkXMLFormat();               
           } else if(DbHandler.dbName.toUpperCase().contains("YEGO")){
              // For YEGO databases the table is parsed first, so a null TAB stops parsing before
              // any group is read.
              TAB leTab = buildTAB(XML);
              if(leTab != null){//LeTab to BUILD GRP
                  request = new SdcrequestXmlObject(leTab);  
              if(request != null){                  
                    // Text before the first closing GRP tag holds group 1 (header fields), and
                    // text between the first and second closing tags holds group 2 (VAT and
                    // TOTAL). setXmlFields2 depends on this order through getFirst and getLast.
                    String AllPrevGRP = XML.split("</GRP>")[0];
                    buildGRP(request, AllPrevGRP);
                    AllPrevGRP = XML.split("</GRP>")[1];
                    buildGRP(request, AllPrevGRP);
                    TAB tab = request.tab;
                    if(request.grp!=null){
                        GRP gp1 = request.grp.getFirst();
                        GRP gp2 = request.grp.getLast();
                        tab.display();
                        gp1.display();
                        gp2.display();
                       
                        //To charge table
                        
                        try {
                            // If any field looked up by name is absent, getFLD returns null and
                            // the DATA access throws. The catch records one FLD MISSING message
                            // and keeps whatever fields were set before the failure.
                            setXmlFields2();
                        } catch(NullPointerException e) {
                            error = error+";setXmlFields2:FLD MISSING";
                        }
                    }else {
                        JOptionPane.showConfirmDialog(null, " sixto  request.grp is null");
                    }
                  // Validation still runs after a missing-field failure, using the partly filled
                  // values.
                  error = error+checkXMLFormat();
              }   else {
                  JOptionPane.showConfirmDialog(null, " cinque  request is null");
              }             
              } else {
                  JOptionPane.showConfirmDialog(null, " tres ;TAB IS NULL");
                  error = error+";TAB IS NULL";
              }
           }else {
               // Input that is neither the old layout nor YEGO goes to the third XML reader, and
               // its values are copied the same way as in the other branches.
               ReadFormatXml xmlFormat = new ReadFormatXml();
               xmlFormat.ReadXmlSpace3Bush(XML);               
               setJsonXmlFields(xmlFormat);
               error = error+checkXMLFormat();
           }
          
       } else if (!XML.equals("")){
           ReadFormatXml xmlFormat = new ReadFormatXml();
           // A leading GRP array with an -ID key selects ReadJsonv; any other JSON goes to
           // ReadJsonBushidoNew.
           if(XML.contains("{\"GRP\":[{\"-ID\":"))
               xmlFormat.ReadJsonv(XML,null);
           else xmlFormat.ReadJsonBushidoNew(XML);
           
           setJsonXmlFields(xmlFormat);
           error = error+checkXMLFormat();
       }
    }
    /**
     * Copies the header values and product list gathered by a ReadFormatXml reader into this
     * object, mapping each Product's BUSH_ fields onto a new LIN. ID_REFUND takes REFERENCE_PART
     * only for a Partial_Refund flag and is set to empty otherwise.
     */
    void setJsonXmlFields(ReadFormatXml xmlFormat){       
               
               setFLAG(xmlFormat.flag);
               setNUM(xmlFormat.NUM);
               if(getFLAG() != null && getFLAG().equalsIgnoreCase("Partial_Refund"))
                    setID_REFUND(xmlFormat.REFERENCE_PART);
               else setID_REFUND("");
               setUSER(xmlFormat.SALFCY);
               setPOSTDATE(xmlFormat.INVDAT);
               setCURRENCY(xmlFormat.CUR);
               setEXCHANGE_RATE(xmlFormat.EXCHANGE_RATE);
               setCLIENTNAME(xmlFormat.BPINAM);
               setCLIENTTIN(xmlFormat.BPCINV);
               setFILE_NAME(xmlFormat.FILE_NAME);
               setVAT(xmlFormat.INVNOT);
               setTOTAL(xmlFormat.INVATI);
               
               /**
                * TABS
                */
               LinkedList<LIN> lines = new LinkedList<>();
               // LIN objects built here have no FLD list; their typed values come straight from
               // the Product, and the order of productilst is kept.
               for(int i=0;i<xmlFormat.productilst.size();i++){
                   Product prod = xmlFormat.productilst.get(i);
                   LIN lin = new LIN();
                   lin.setITEMREFERENCE(prod.BUSH_ITEMCODE);
                   lin.setITEMNAME(prod.BUSH_ITEMNAME);
                   lin.setTAXRATE(prod.BUSH_TAXRATE);
                   lin.setQUANTITY(prod.BUSH_QTY);
                   lin.setITEMPRICE(prod.BUSH_PRICE);
                   lin.setDISCOUNT(prod.BUSH_DISCOUNT);
                   lines.add(lin);
               }
               setLINES(lines);            
    }
    /**
     * Fills the same fields from the parsed GRP and TAB tree: text fields come from the first
     * group, VAT and TOTAL from the last group, and item values from each LIN's own FLD list. A
     * missing field makes getFLD return null, so the caller has to catch the resulting
     * NullPointerException.
     */
    void setXmlFields2(){
               
       if(request.grp.getFirst()==null) {
           JOptionPane.showConfirmDialog(null, " septo request.grp.getFirst() is null");
       } else {
               
               setFLAG(getFLD("TRANSACTION", request.grp.getFirst().listFLD).DATA);
               setNUM(getFLD("ID", request.grp.getFirst().listFLD).DATA);
               // Only a Partial_Refund transaction needs an ID_REFUND field; every other
               // transaction gets an empty ID_REFUND.
               if(getFLAG() != null && getFLAG().equalsIgnoreCase("Partial_Refund"))
                    setID_REFUND(getFLD("ID_REFUND", request.grp.getFirst().listFLD).DATA);
               else setID_REFUND("");
               setCLIENTNAME(getFLD("CLIENTNAME", request.grp.getFirst().listFLD).DATA);
               setUSER(getFLD("USER", request.grp.getFirst().listFLD).DATA);
               setPOSTDATE(getFLD("POSTDATE", request.grp.getFirst().listFLD).DATA);
               setCURRENCY(getFLD("CURRENCY", request.grp.getFirst().listFLD).DATA); 
               // The currency is upper-cased and compared with Main.devise. A matching or null
               // currency gives a rate of 1, while a different one, for example usd against a home
               // RWF, reads the EXCHANGE_RATE field.
               if(getCURRENCY() != null && !getCURRENCY().toUpperCase().equals(Main.devise)){
                   FLD EXCHANGE_RATEv = getFLD("EXCHANGE_RATE", request.grp.getFirst().listFLD);
                   if(EXCHANGE_RATEv == null){
                       JOptionPane.showConfirmDialog(null, getCURRENCY()+" EXCHANGE_RATEv is null "+Main.devise);
                   } else {
                       // DATA_DECIMAL_VALUE is 0 when the field's text did not parse as a number.
                       double EXCHANGE_RATE = EXCHANGE_RATEv.DATA_DECIMAL_VALUE;
                       setEXCHANGE_RATE(EXCHANGE_RATE);
                   }
               }else setEXCHANGE_RATE(1);
               setCLIENTTIN(getFLD("CLIENTTIN", request.grp.getFirst().listFLD).DATA);
               // VAT and TOTAL use the parsed decimal value; text that failed to parse gives 0,
               // and a TOTAL of 0 then triggers B22 in checkXMLFormat.
               setVAT(getFLD("VAT", request.grp.getLast().listFLD).DATA_DECIMAL_VALUE);
               setTOTAL(getFLD("TOTAL", request.grp.getLast().listFLD).DATA_DECIMAL_VALUE);
               
               /**
                * TABS
                */
               LinkedList<LIN> lines = new LinkedList<>();
               for(int i=0;i<request.tab.lisTab.size();i++){
                   // The TAB's own LIN objects are reused and filled from their FLD lists, so
                   // LINES and request.tab.lisTab share the same instances.
                   LIN lin = request.tab.lisTab.get(i);
                   lin.setITEMREFERENCE(getFLD("ITEMREFERENCE", lin.listFLD).DATA);
                   lin.setITEMNAME(getFLD("ITEMNAME", lin.listFLD).DATA);
                   lin.setTAXRATE(getFLD("TAXRATE", lin.listFLD).DATA_DECIMAL_VALUE);
                   lin.setQUANTITY(getFLD("QUANTITY", lin.listFLD).DATA_DECIMAL_VALUE);
                   lin.setITEMPRICE(getFLD("ITEMPRICE", lin.listFLD).DATA_DECIMAL_VALUE);
                   lin.setDISCOUNT(getFLD("DISCOUNT", lin.listFLD).DATA_DECIMAL_VALUE);
                   lines.add(lin);
               }
               setLINES(lines);
               
       }            
    }

    public String getFILE_NAME() {
        return FILE_NAME;
    }

    public void setFILE_NAME(String FILE_NAME) {
        this.FILE_NAME = FILE_NAME;
    }
    
    
    
    
    public String getID_REFUND() {
        return ID_REFUND;
    }

    public void setID_REFUND(String ID_REFUND) {
        this.ID_REFUND = ID_REFUND;
    }

    
    
    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }
    
    
    
    public String getNUM() {
        return NUM;
    }

    public void setNUM(String NUM) {
        this.NUM = NUM;
    }

    
    
    public String getCLIENTNAME() {
        return CLIENTNAME;
    }

    public void setCLIENTNAME(String CLIENTNAME) {
        this.CLIENTNAME = CLIENTNAME;
    }

    
    
    public String getUSER() {
        return USER;
    }

    public void setUSER(String USER) {
        this.USER = USER;
    }

    public String getPOSTDATE() {
        return POSTDATE;
    }

    public void setPOSTDATE(String POSTDATE) {
        this.POSTDATE = POSTDATE;
    }

    public String getCURRENCY() {
        return CURRENCY;
    }

    public void setCURRENCY(String CURRENCY) {
        this.CURRENCY = CURRENCY;
    }

    public String getCLIENTTIN() {
        return CLIENTTIN;
    }

    public void setCLIENTTIN(String CLIENTTIN) {
        this.CLIENTTIN = CLIENTTIN;
    }

    
   
    public double getVAT() {
        return VAT;
    }

    public void setVAT(double VAT) {
        this.VAT = VAT;
    }

    public double getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(double TOTAL) {
        this.TOTAL = TOTAL;
    }

    public double getEXCHANGE_RATE() {
        return EXCHANGE_RATE;
    }

    public void setEXCHANGE_RATE(double EXCHANGE_RATE) {
        this.EXCHANGE_RATE = EXCHANGE_RATE;
    }

    public LinkedList<LIN> getLINES() {
        return LINES;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getLINES.
     */
    public void setLINES(LinkedList<LIN> LINES) {
        this.LINES = LINES;
    }
    
    
      
     /**
      * Returns the text between the first occurrence of tag and the next one, because String.split
      * cuts at every occurrence. When the tag is absent the split yields one piece; the method
      * then appends a TAG...NOTFOUND message to error and returns that message, on which later
      * parsing fails. Example: ahoMpera(" x<LIN NUM=\"1\">a", "<LIN") returns " NUM=\"1\">a".
      */
     private String ahoMpera(String xml,String tag){
        /**
         * returns the part that follows the tag
         */             
        String[] mp = xml.split(tag);
        if(mp!=null&&mp.length>1){
           return mp[1];
        } else {
            error = error+";TAG"+tag+":NOTFOUND";
            return ";TAG"+tag+":NOTFOUND";
        }
       
    }
     
     /**
      * True only when error is exactly OK, meaning no parse step added anything and checkXMLFormat
      * passed.
      */
     public boolean xmlChecked(){
         return error.equals("OK");
     }
     
     public String getError(){
         return error;
     }
     
     /**
      * Returns the index of the first '>' in xml, which separates a tag's attributes from its
      * body. A result of 0, whether no '>' exists or it is the first character, is recorded as an
      * error, and the callers' substring(1, 0) then throws IndexOutOfBoundsException.
      */
     private int variableData(String xml){
      
         /**
          * to detect '>'
          */
         int index=0;   
         for(int i=0;i<xml.length();i++) {
             if(xml.charAt(i)=='>') {
                 index = i;
                 break;
             }
         }
         /**
          * testing after detection
          */    
        if(index!=0){
            return index;
        } else {
            error = error+";variableData"+index+":NOTFOUND";
            return index;
        }
    }
    /**
     * Parses the first TAB element. Its attributes must appear in the order DIM, ID, SIZE as
     * name=value pairs separated by single spaces, and each LIN inside it becomes a LIN whose FLD
     * children are parsed by the LIN constructor. Returns null when an attribute value is not an
     * integer.
     */
    private TAB buildTAB(String XML){
      
        try{
         /*
           <TAB DIM="2" ID="1" SIZE="2">
            <LIN NUM="1">
                    <FLD NAM="ITEMREFERENCE" TYP="Char">GHB01</FLD>                       
                    <FLD NAM="ITEMNAME" TYP="Char">GHB01</FLD>
                    <FLD NAM="TAXRATE" TYP="Decimal">18</FLD>
                    <FLD NAM="QUANTITY" TYP="Decimal">20</FLD>
                    <FLD NAM="ITEMPRICE" TYP="Decimal">400</FLD>
                    <FLD NAM="DISCOUNT" TYP="Decimal">0</FLD>
            </LIN>
            <LIN NUM="2">
                    <FLD NAM="ITEMREFERENCE" TYP="Char">SUI0L</FLD>
                    <FLD NAM="ITEMNAME" TYP="Char">SUI0L</FLD>
                    <FLD NAM="TAXRATE" TYP="Decimal">18</FLD>
                    <FLD NAM="QUANTITY" TYP="Decimal">20</FLD>
                    <FLD NAM="ITEMPRICE" TYP="Decimal">423</FLD>
                    <FLD NAM="DISCOUNT" TYP="Decimal">0</FLD>
            </LIN>
        </TAB>
         */
        /**
         * <TAB
         * >
         * </TAB>
         * <LIN NUM="1">
         * </LIN>
         */
        /**
         * TO GET TAB AND RPEPARARE TO BUILD LISToF LIN         
         */
       
        String xmlTab = XML.split("</TAB>")[0];
        xmlTab = ahoMpera(xmlTab, "<TAB");
        int index =variableData(xmlTab);
        // Text after <TAB starts with the separating space, so index 1 skips it, and the
        // attributes end at the first '>'. Example: ' DIM="1" ID="1" SIZE="1">' becomes DIM=1 ID=1
        // SIZE=1 once the quotes are stripped, so va holds three pairs.
        String variableTab = xmlTab.substring(1,index);
        String dataTab = xmlTab.substring(index+1, xmlTab.length());
        
        variableTab = variableTab.replaceAll("\"", "");
        String[] va = variableTab.split(" ");
        
        // Attributes are read by position, so DIM, ID and SIZE must come in this order; each value
        // is whatever follows the first '='.
        int tabDim = Integer.parseInt(va[0].split("=")[1]);
        int tabID = Integer.parseInt(va[1].split("=")[1]);
        int tabSIze = Integer.parseInt(va[2].split("=")[1]);
        
        //to build tab
        TAB tab = new TAB(tabDim, tabID, tabSIze);
        tab.display();
        
        //TO BUILD LIN
        
        String[] lesLIN = dataTab.split("</LIN>");
        // The piece after the final closing LIN tag holds only whitespace and is skipped by the
        // blank check.
        int lines = lesLIN.length;
        for(int i=0;i<lines;i++){
            if(lesLIN[i].trim().isEmpty()) continue;
            try{
                String ndaje = lesLIN[i];
                String xmlLin = ahoMpera(ndaje, "<LIN");
                int indexLin =variableData(xmlLin);
                String variableLin = xmlLin.substring(1,indexLin);
                String dataLin = xmlLin.substring(indexLin+1, xmlLin.length());
                variableLin = variableLin.replaceAll("\"", "");
                // Only the first attribute is read; for example NUM="2" becomes 2 once the quotes
                // are removed.
                int linNum = Integer.parseInt(variableLin.split("=")[1]);
                tab.addLIN(new LIN(linNum, dataLin));
          }catch(NumberFormatException | IndexOutOfBoundsException t){
              error = error+";buildLIN:INDEXOUT"+i;
          }
        }
        tab.display();
        return tab;
      } catch(NumberFormatException id) {
          error = error+";buildTAB:INDEXOUT";
          return null;
      }
       
    }
    
    /**
     * Parses one GRP element out of xmlGrp: the single ID attribute becomes the group's number,
     * and the body is handed to the GRP constructor, which builds its FLD list. The group is
     * appended to request, so call order decides getFirst and getLast. A malformed group is not
     * added, and a buildGRP message is recorded instead.
     */
    private void buildGRP(SdcrequestXmlObject request,String xmlGrp){
    
        try {
            /*
        <GRP ID="1">
            <FLD NAM="TRANSACTION" TYP="Char">1</FLD>
            <FLD NAM="USER" TYP="Char">admin</FLD>
            <FLD NAM="ID" TYP="Char">2019/120</FLD>
            <FLD NAM="POSTDATE" TYP="Date">20190913</FLD>
            <FLD NAM="CURRENCY" TYP="Char">RWF</FLD>
            <FLD NAM="CLIENTTIN" TYP="Char">111111</FLD>
            <FLD NAM="CLIENTNAME" TYP="Char"></FLD>
        </GRP>
       ***********************************************
        <GRP ID="2">
            <FLD NAM="VAT" TYP="Decimal">5656.0</FLD>
            <FLD NAM="TOTAL" TYP="Decimal">40401.84</FLD>
        </GRP>
        */
        xmlGrp = ahoMpera(xmlGrp, "<GRP");
        int index =variableData(xmlGrp);
        String variableGrp = xmlGrp.substring(1,index);
        String dataGrp = xmlGrp.substring(index+1, xmlGrp.length());
        
        variableGrp = variableGrp.replaceAll("\"", "");
        // Example: ' ID="2">...' gives variableGrp ID=2 and grpID 2; a non-numeric ID throws
        // NumberFormatException.
        int grpID = Integer.parseInt(variableGrp.split("=")[1]);
        GRP grp = new GRP(grpID,dataGrp);
        request.addGrp(grp);
            
        
    }catch(NumberFormatException | IndexOutOfBoundsException id){
        
        System.err.println(" "+id);
        error = error+";buildGRP:INDEXOUT";
   }
                   
    }
    
    
    /**
     * Parses data and truncates toward zero to two decimals by scaling by 100 and casting to long.
     * Example: 74.1356 becomes 7413.56, then 7413, then 74.13, and -1.239 becomes -1.23. Text that
     * is not a number gives 0.
     */
    static double roundeDouble2(String data) {
        
        try{
            double before = Double.parseDouble(data);
            
            before = before*100;
            long after = (long)before;
            double afterDouble = (double)after/100;
            return afterDouble;
        }catch(NumberFormatException ex){
            return 0;
        }
    }
    
       /**
        * Tolerance, in currency units, for the total and VAT comparisons.
        */
       static final double ROUNDING = 0.05;
    /**
     * Validates the header fields and recomputes the total and VAT from LINES, returning OK or one
     * message of the form value;code;description;hint. Each failing check overwrites komeza, so
     * only the last failure checked survives. Any exception, for example from a null client TIN,
     * is printed, and the result reached so far is returned.
     */
    private String checkXMLFormat(){
        String komeza ="OK";
        double  sageTotal =0;
        try{
            String clientTin = getCLIENTTIN();
            String NUM = getNUM();
            String NAME = getCLIENTNAME();
            String CURRENCY = getCURRENCY();
            /**
             * B051
             */
            if((!clientTin.equals(""))&& clientTin.length()!=9){
                komeza = getError("B051");
                komeza = NUM+";B051;"+komeza+";"+"CHECK BPCINV VALUE";
            }

            // Example: an ID of 2019/120 passes, while a one-character or null number gives B19.
            if(NUM ==null ||NUM.length()<2) {
                komeza = getError("B19");
                komeza = NUM+";B19;"+komeza+";"+"CHECK INVOICE NUMBER VALUE";
            }
            
            // Names shorter than 3 characters, such as AB, are rejected with B05.
            if (NAME ==null || NAME.equals("") || NAME.length()<3) {
                komeza = getError("B05");
                komeza = NAME+";B05;"+komeza+";"+"CHECK CUSTOMER NAME VALUE";
            }

            if (CURRENCY ==null) {
                komeza = getError("B25");
                komeza = CURRENCY+";B25;"+komeza+";"+"CHECK CURRENCY VALUE";
            }
            
            /**
             * ITEMS AND TOTAL CHECKING 
             */
            double total =0,taxes=0,totalTAXABLE=0;
            // Each line amount is the unit price minus the per-unit discount, times the quantity.
            // Only lines whose TAXRATE is 18 or 12.5 add to the taxable sum; lines at other rates
            // count toward the total alone.
            for(int i=0;i<getLINES().size();i++){
                LIN lin = getLINES().get(i);

                
                double QUANTITYDOUBLE =lin.getQUANTITY();
                double DISCOUNT = lin.getDISCOUNT();
                // DISCOUNT is subtracted from the unit price before the quantity is applied: price
                // 400, discount 10 and quantity 20 give 390 * 20 = 7800.
                double ITEMPRICE = lin.getITEMPRICE()-DISCOUNT;
                double TAXRATE = lin.getTAXRATE()/100;
                double allPrice = ITEMPRICE*QUANTITYDOUBLE;
                total = total+allPrice;

                // TAXRATE was divided by 100, so 18 becomes 0.18 and 12.5 becomes 0.125, and both
                // equal the doubles written here.
                if (TAXRATE == 0.18){

                    totalTAXABLE = totalTAXABLE+allPrice;
                } else if(TAXRATE == 0.125){

                    totalTAXABLE = totalTAXABLE+allPrice;

                }
                
                
            }
            
            // The whole taxable sum is treated as VAT-inclusive at 18 percent. For the sample xml:
            // 486 / 1.18 = 411.8644, so taxes = 74.1356, which truncates to 74.13 and matches the
            // declared VAT of 74.13, so B18 is not raised.
            double hvat = totalTAXABLE/1.18;
            taxes = totalTAXABLE-hvat;
                
            // getTOTAL and getVAT are the declared amounts read from the input, compared below
            // with the recomputed total and taxes.
            double totalTier = getTOTAL();

            double taxesTier = getVAT();
            
            // A zero or negative declared TOTAL yields B22.
            if (totalTier <=0) {
                komeza = getError("B22");
                komeza = totalTier+";B22;"+komeza+";"+"ZERO TOTAL INVOICE NOT SUPPORTED";
            }
				// A mismatch is flagged when the computed total differs from the declared total,
				// above or below, by more than ROUNDING (0.05).
				if(roundeDouble2(""+totalTier)!=roundeDouble2(""+total)&&Math.abs(total-totalTier)>ROUNDING){
						// With the sample xml, the declared and computed totals are both 486 and
						// truncate to the same value, so this branch is skipped. The message
						// carries the invoice number, B16, the description, then the declared and
						// computed totals around the hint.
						komeza = getError("B16");
						komeza = NUM+";B16;"+komeza+";"+roundeDouble2(""+totalTier)+"#CHECK TOTAL#"+roundeDouble2(""+total);
								}
								// The VAT check follows the same rule: the computed taxes must
								// differ from the declared VAT by more than 0.05.
								if(roundeDouble2(""+taxesTier)!=roundeDouble2(""+taxes)&&Math.abs(taxes-taxesTier)>ROUNDING){
										// The message carries the declared VAT first and the
										// computed taxes second, both truncated to two decimals.
										komeza = getError("B18");
								komeza = NUM+";B18;"+komeza+";"+roundeDouble2(""+taxesTier)+"#CHECK VAT VALUE#"+roundeDouble2(""+taxes);
							} 
            
            
            
        } catch(Exception e){
          System.out.println("meneka:"+e);  
        }     
    
        return komeza;
    }
    
    
    /**
     * Sample single-line request used by main: one header group, one totals group and one 18
     * percent line priced 486.
     */
    public static String xml= "<sdcrequest><GRP ID=\"1\"><FLD NAM=\"TRANSACTION\" TYP=\"Char\">Sale</FLD><FLD NAM=\"USER\" TYP=\"Char\">YEGO</FLD><FLD NAM=\"ID\" TYP=\"Char\">DC499320220322</FLD><FLD NAM=\"POSTDATE\" TYP=\"Date\">20220322</FLD><FLD NAM=\"CURRENCY\" TYP=\"Char\">RWF</FLD><FLD NAM=\"CLIENTTIN\" TYP=\"Char\">100000001</FLD><FLD NAM=\"CLIENTNAME\" TYP=\"Char\">DOE John</FLD></GRP><GRP ID=\"2\"><FLD NAM=\"VAT\" TYP=\"Decimal\">74.13</FLD><FLD NAM=\"TOTAL\" TYP=\"Decimal\">486</FLD></GRP><TAB DIM=\"1\" ID=\"1\" SIZE=\"1\"><LIN NUM=\"1\"><FLD NAM=\"ITEMREFERENCE\" TYP=\"Char\">000001</FLD><FLD NAM=\"ITEMNAME\" TYP=\"Char\">Meter Fee</FLD><FLD NAM=\"TAXRATE\" TYP=\"Decimal\">18</FLD><FLD NAM=\"QUANTITY\" TYP=\"Decimal\">1</FLD><FLD NAM=\"ITEMPRICE\" TYP=\"Decimal\">486</FLD><FLD NAM=\"DISCOUNT\" TYP=\"Decimal\">0</FLD></LIN></TAB></sdcreques";
    
    /**
     * Multi-line sample with two items. Its second line's ITEMREFERENCE field has no TYP
     * attribute, so parsing it records a buildFLD message and leaves that line without the field.
     */
    public static String xml5=  "<?xml version='1.0' encoding='UTF-8'?>\n" +
"    <sdcrequest>\n" +
"            <GRP ID=\"1\">\n" +
"                    <FLD NAM=\"TRANSACTION\" TYP=\"Char\">Sale</FLD>\n" +
"                    <FLD NAM=\"USER\" TYP=\"Char\">admin</FLD>\n" +
"                    <FLD NAM=\"ID\" TYP=\"Char\">7673-19-N1</FLD>\n" +
"                    <FLD NAM=\"POSTDATE\" TYP=\"Date\">20191107</FLD>\n" +
"                    <FLD NAM=\"CURRENCY\" TYP=\"Char\">RWF</FLD>\n" +
"                    <FLD NAM=\"CLIENTTIN\" TYP=\"Char\">100000002</FLD>\n" +
"                    <FLD NAM=\"CLIENTNAME\" TYP=\"Char\">SAMPLE BUILDERS LTD</FLD>\n" +
"            </GRP>\n" +
"        <GRP ID=\"2\">\n" +
"            <FLD NAM=\"VAT\" TYP=\"Decimal\">2749394</FLD>\n" +
"            <FLD NAM=\"TOTAL\" TYP=\"Decimal\">18023804</FLD>\n" +
"        </GRP>	\n" +
"        <TAB DIM=\"2\" ID=\"1\" SIZE=\"2\">\n" +
"            <LIN NUM=\"1\">\n" +
"                    <FLD NAM=\"ITEMREFERENCE\" TYP=\"Char\">7673-19-N</FLD>   \n" +
"                    <FLD NAM=\"ITEMNAME\" TYP=\"Char\"> Premium - BONDS</FLD>\n" +
"                    <FLD NAM=\"TAXRATE\" TYP=\"Decimal\">18.00</FLD>\n" +
"                    <FLD NAM=\"QUANTITY\" TYP=\"Decimal\">1</FLD>\n" +
"                    <FLD NAM=\"ITEMPRICE\" TYP=\"Decimal\">15271910</FLD>\n" +
"                    <FLD NAM=\"DISCOUNT\" TYP=\"Decimal\">0</FLD>\n" +
"            </LIN>\n" +
"            <LIN NUM=\"2\">\n" +
"                    <FLD NAM=\"ITEMREFERENCE\">7673-19-NB</FLD>\n" +
"                    <FLD NAM=\"ITEMNAME\" TYP=\"Char\">FEES - BONDS</FLD>\n" +
"                    <FLD NAM=\"TAXRATE\" TYP=\"Decimal\">18.00</FLD>\n" +
"                    <FLD NAM=\"QUANTITY\" TYP=\"Decimal\">1</FLD>\n" +
"                    <FLD NAM=\"ITEMPRICE\" TYP=\"Decimal\">2500</FLD>\n" +
"                    <FLD NAM=\"DISCOUNT\" TYP=\"Decimal\">0</FLD>\n\n" +
"            </LIN>\n" +
"        </TAB>    \n" +
"    </sdcrequest> ";

    
        
    /**
     * Sets DbHandler.dbName first because the constructor chooses the YEGO parser from the
     * database name.
     */
    public static void main(String[] arghs){ 
        DbHandler.dbName="YEGO";
        new XmlToIshyiga(xml);
    }
    
    
    /**
     * Linear search returning the first field whose NAM equals NAM exactly, case-sensitive; later
     * duplicates are ignored, and a missing name gives null.
     */
    public static FLD getFLD(String NAM,LinkedList<FLD> listFLD){
        for(FLD fl:listFLD){
            if(fl.NAM.equals(NAM))
                return fl;
        }
        return null;
    }
    /**
     * Maps a validation code to its description. A null code gives UNSUPPORTED ERROR, and an
     * unknown code such as B99 gives 'B99 NOT SUPPORTED'.
     */
    public static String getError(String code){
        if(null==code)
            return "UNSUPPORTED ERROR ";
        
        switch (code) {
            case "B01":
                return "TOTAL ITEMS X3 IS DIFFERENT TO TOTAL ITEMS ISHYIGA";
            case "B02":
                return "TOTAL AMOUNT X3 IS DIFFERENT TO TOTAL AMOUNT ISHYIGA";
            case "B03":
                return "TOTAL VAT X3 IS DIFFERENT TO TOTAL VAT ISHYIGA";
            case "B04":
                return "CLIENT ACCNT_NUMB MISSING";
            case "B05":
                return "CLIENT NAME MISSING";
            case "B051":
                return "TAX NUMBER FORMAT NOT ACCEPTED";
            case "B06":
                return "CLIENT NAME DIFFERENT FOR PREVIOUS ONE";
            case "B061":
                return "ITEM CODE DIFFERENT FOR PREVIOUS ONE";
            case "B07":
                return "CODE MISSING";
            case "B09":
                return "DESCRIPTION MISSING";
            case "B10":
                return "QUANTITY MISSING";
            case "B11":
                return "QUANTITY IS NEGATIVE";
            case "B12":
                return "QUANTITY NOT A NUMBER";
            case "B13":
                return "TAX_RATE NOT ACCEPTED";
            case "B14":
                return "DISCOUNT NOT ACCEPTED";
            case "B15":
                return "INVOICE TOTAL ITEM IS DIFFERENT TO TOTAL_ITEMS";
            case "B16":
                return "INVOICE TOTAL AMOUNT DIFFERENT TO GROSS_AMOUNT";
            case "B17":
                return "INVOICE TOTAL TAXABLE AMOUNT DIFFERENT TO TAXABLE_AMOUNT";
            case "B18":
                return "INVOICE TOTAL TAXES AMOUNT DIFFERENT TAXES";
            case "B19":
                return "INVOICE REFERENCE MISSING";
            case "B20":
                return "INVOICE REFERENCE ALREADY SENT";
            case "B21":
                return "0 or NEGATIVE SALE PRICE NOT ALLOWED";
            case "B22":
                return "ZERO TOTAL INVOICE NOT SUPPORTED";
            case "B23":
                return "FORMAT NOT ACCEPTED";
            case "B24":
                return "MISSING INVOICE DATE";
            case "B25":
                return "MISSING CURRENCY";
            case "B26":
                return "TOTAL NOT A NUMBER OR IS 0 (INVAT  or  INVNOT)";

            default:
                return code+" NOT SUPPORTED";
        }
    }
    
    /**
     * SECTION OF SUBSIDIARY CLASSES
     */
    
    
    /**
     * CLASS TAB
     */
    public class TAB{
        /**
         * Lines in the order they appear in the XML; addLIN appends without checking NUM or _SIZE.
         */
        LinkedList<LIN> lisTab = new LinkedList<>();
        
        /**
         * Values of the DIM, ID and SIZE attributes as parsed by buildTAB, kept as they are;
         * lisTab is not checked against _SIZE.
         */
        public int _DIM,_ID,_SIZE;
        public TAB(int _DIM, int _ID, int _SIZE) {
            this._DIM = _DIM;
            this._ID = _ID;
            this._SIZE = _SIZE;
        }
        
         
        
        public void addLIN(LIN line){
            lisTab.add(line);
        }
        public void display(){
            lisTab.stream().map((lin) -> {
                lin.listFLD.forEach((fld) -> {
        });
                return lin;
            }).forEachOrdered((_item) -> {
            });
        }
        
    }
    
    /**
     * CLASS GRP
     */
    public class GRP{
        /**
         * Value of the group's ID attribute; setXmlFields2 finds the header and totals groups by
         * list position, not by this number.
         */
        public int ID;
        LinkedList<FLD> listFLD = new LinkedList<>();

        /**
         * Parses the group's body at once, so a GRP is complete when constructed. As an inner
         * class, it sends its parse errors to the enclosing object's error.
         */
        public GRP(int ID,String xml) {
            this.ID = ID;
            buildFLD(xml);
        }
        
        public void display(){
            for(FLD fld:listFLD){
            }
        }
        public void addLIN(FLD line){
            listFLD.add(line);
        }
        
        /**
         * Splits the body at each closing FLD tag and parses each non-blank piece as a field: the
         * first attribute must be NAM and the second TYP, separated by one space. Example: '
         * NAM="VAT" TYP="Decimal">5656.0' becomes NAM VAT, TYP Decimal and data 5656.0. Any
         * failure, such as a missing TYP, skips that field and records the piece in error.
         */
        private void buildFLD(String xml){
            String[] lesItems = xml.split("</FLD>");
            int lines = lesItems.length;
            for(int i=0;i<lines;i++){
                // The text after the last closing FLD tag is whitespace only and is skipped here.
                if(lesItems[i].trim().isEmpty()) continue;
                 
                String xmlItems = lesItems[i];
                try{
                
                String xmlLin = ahoMpera(xmlItems, "<FLD");
                
                int indexLin =variableData(xmlLin);
               
                String variableLin = xmlLin.substring(1,indexLin);
                
                String dataLin = xmlLin.substring(indexLin+1, xmlLin.length());
                
                
                variableLin = variableLin.replaceAll("\"", "");
                String[] va = variableLin.split(" ");
                String NAM = va[0].split("=")[1];
                String TYP = va[1].split("=")[1];
                
                addLIN(new FLD(NAM, TYP, dataLin));
                }catch(Throwable t){
                  error = error+";buildFLD:INDEXOUT:"+xmlItems;
                }
            }
        }
    
    }
    /**
     * CLASE LIN
     */
    public class LIN{
        /**
         * NUM comes from the LIN attribute; it is 0 for lines built from a ReadFormatXml product
         * list.
         */
        public int NUM;
        LinkedList<FLD> listFLD = new LinkedList<>();
         /**
          * Typed item values filled by setXmlFields2 or setJsonXmlFields. The XML constructor
          * fills only listFLD, so these stay 0 or null until then.
          */
         double QUANTITY,DISCOUNT,ITEMPRICE,TAXRATE;
         String ITEMREFERENCE,ITEMNAME;

        /**
         * Used for product-list lines, which carry values but no FLD list.
         */
        public LIN() {
        }

        /**
         * Parses the line's FLD children at once from the text between the LIN start tag's '>' and
         * its closing tag.
         */
        public LIN(int NUM,String xml) {
            this.NUM = NUM;
            buildFLD(xml);
        }

        public double getQUANTITY() {
            return QUANTITY;
        }

        public void setQUANTITY(double QUANTITY) {
            this.QUANTITY = QUANTITY;
        }

        public double getDISCOUNT() {
            return DISCOUNT;
        }

        public void setDISCOUNT(double DISCOUNT) {
            this.DISCOUNT = DISCOUNT;
        }

        public double getITEMPRICE() {
            return ITEMPRICE;
        }

        public void setITEMPRICE(double ITEMPRICE) {
            this.ITEMPRICE = ITEMPRICE;
        }

        public double getTAXRATE() {
            return TAXRATE;
        }

        public void setTAXRATE(double TAXRATE) {
            this.TAXRATE = TAXRATE;
        }

        public String getITEMREFERENCE() {
            return ITEMREFERENCE;
        }

        public void setITEMREFERENCE(String ITEMREFERENCE) {
            this.ITEMREFERENCE = ITEMREFERENCE;
        }

        public String getITEMNAME() {
            return ITEMNAME;
        }

        public void setITEMNAME(String ITEMNAME) {
            this.ITEMNAME = ITEMNAME;
        }
        
        /**
         * Same field parsing as GRP.buildFLD: NAM and then TYP attributes by position, with data
         * taken from after the first '>' up to the closing FLD tag. A failed piece is skipped, and
         * its raw text is appended to the enclosing error.
         */
        private void buildFLD(String xml){
            String[] lesItems = xml.split("</FLD>");
            int lines = lesItems.length;
            for(int i=0;i<lines;i++){
                if(lesItems[i].trim().isEmpty()) continue;
                
                String xmlItems = lesItems[i];
                try{
                String xmlLin = ahoMpera(xmlItems, "<FLD");
                
                int indexLin =variableData(xmlLin);
               
                String variableLin = xmlLin.substring(1,indexLin);
                
                String dataLin = xmlLin.substring(indexLin+1, xmlLin.length());
                
                
                variableLin = variableLin.replaceAll("\"", "");
                String[] va = variableLin.split(" ");
                String NAM = va[0].split("=")[1];
                String TYP = va[1].split("=")[1];
                /**
                 * pass to lin
                 */                
                addLIN(new FLD(NAM, TYP, dataLin));
               
                }catch(Throwable t){
                    error = error+";buildFLD:INDEXOUT:"+xmlItems;
                  
                }
            }
        }

        public void addLIN(FLD line){
            listFLD.add(line);
        }
    
    }
    /**
     * CLASE FLD
     */
    public class FLD{
        /**
         * DATA is the raw text between the start tag's '>' and the closing tag, surrounding spaces
         * included, so an ITEMNAME of ' Premium - BONDS' keeps its leading space.
         */
        public String NAM,TYP,DATA;
        /**
         * Holds the parsed number for Decimal fields; it stays 0 for other types or for text that
         * does not parse.
         */
        public double DATA_DECIMAL_VALUE;
        public boolean typeChecked=false;
        /**
         * Type checking runs in the constructor, so DATA_DECIMAL_VALUE is ready as soon as the
         * field exists.
         */
        public FLD(String NAM,String TYP,String DATA) {
            this.NAM = NAM;
            this.TYP = TYP;
            this.DATA = DATA;
            
            checkFormat();
        }
        
        /**
         * Char and Date fields are accepted without inspecting their text, while Decimal fields
         * must parse with Double.parseDouble. Any other or null TYP leaves typeChecked false.
         */
        private void checkFormat(){
        
            if(TYP!=null&&TYP.equals("Char")){
                           
                typeChecked = true;
                
            }                 
            if(TYP!=null&&TYP.equals("Decimal")){
                
               typeChecked = isDecimal(DATA, NAM, TYP);
               
            }
            if(TYP!=null&&TYP.equals("Date")){
                
               typeChecked = true;
               
            }

           
        }
        
        /**
         * Stores the parsed value as a side effect and returns true; for example 18.00 gives 18.0.
         * On failure, it appends the field name, type and text to the enclosing error and leaves
         * DATA_DECIMAL_VALUE at 0.
         */
        private boolean isDecimal(String toCheck,String NAM,String TYPE) {
            try {
                DATA_DECIMAL_VALUE = Double.parseDouble(toCheck);
                
                return true;
               
            }catch(NumberFormatException ex) {
                
               error = error+";isDecimal:FAIL:"+NAM+":"+TYPE+":"+toCheck;
               return false;
            
            }
	}
    
    }
    /**
     * CLASS SdcrequestXmlObject
     */
    public class SdcrequestXmlObject{
        /**
         * The single TAB given at construction, and the groups in the order buildGRP added them.
         */
        TAB tab;
        LinkedList<GRP> grp = new LinkedList<>();

        /**
         * Created only after buildTAB returns a non-null TAB; the groups are added afterwards.
         */
        public SdcrequestXmlObject(TAB tab) {
            this.tab = tab;
        }
        public void addGrp(GRP gp){
            grp.add(gp);
        }
        
        
        
    
    }
    
}
