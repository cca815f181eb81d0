/*
 * Holds one parameter as five public text fields and renders it either as a readable name=value
 * line or as an XML PARAMETER element.
 */
package sdc.main;

public class SDC_PARAM 
{

    public String NAME;
    public String DESCRIPTION;
    public String FORMAT;
    public String VALUE;
    public String WRITABLE;

    public SDC_PARAM(String NAME, String DESCRIPTION, String FORMAT, String VALUE, String WRITABLE) 
    {
        this.NAME = NAME;
        this.DESCRIPTION = DESCRIPTION;
        this.FORMAT = FORMAT;
        this.VALUE = VALUE;
        this.WRITABLE = WRITABLE;
    }

    @Override
    public String toString() 
    {
        return "NAME=" + NAME + " , DESCRIPTION=" + DESCRIPTION + ", FORMAT=" + FORMAT + ", VALUE=" + VALUE + ", WRITABLE=" + WRITABLE;
    }


    /**
     * Values are inserted exactly as held, with no escaping, so a null field appears as the text
     * null inside its element.
     */
    public String PARAM_XML(){
    
        return "<PARAMETER><NAME>"+NAME+"</NAME><DESCRIPTION>"+DESCRIPTION+"</DESCRIPTION><FORMAT>"+FORMAT+"</FORMAT><VALUE>"+VALUE+"</VALUE><WRITABLE>"
                +WRITABLE+"</WRITABLE></PARAMETER>";
    
    }

}
