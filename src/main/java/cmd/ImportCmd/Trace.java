/*
 * Holds seven package-access text fields copied unchanged from the constructor's arguments, with
 * no other behavior.
 */
package cmd.ImportCmd;

public class Trace {
    public Trace( String TRANS_XML,String REFERENCE ,String STATUS, String ORIGIN, String EMPLOYE
            ,String DOC,String KEY_TRACE ){ 

        this.TRANS_XML=TRANS_XML;
        this.REFERENCE=REFERENCE;
        this.STATUS=STATUS;
        this.ORIGIN=ORIGIN;
        this.EMPLOYE=EMPLOYE;
        this.DOC=DOC;
        this.KEY_TRACE=KEY_TRACE;
    }
        String TRANS_XML, REFERENCE, STATUS, ORIGIN, EMPLOYE, DOC,KEY_TRACE;
        
}
