/*
 * Parses one code-class row from XML into four values and queues them, with the received key, as
 * VARCHAR columns for table STRU_SYSCODECLS.
 */
package sdc.recv;

import java.util.LinkedList;

import sdc.main.LaTable;

public class RECV_SYSCODECLS extends CMD {

    /**
     * Field initialisers, including latable and the tag names, run before readDataFromXML, even
     * though they appear after this constructor.
     */
    public RECV_SYSCODECLS(String xmlData, String KEY_RECV) {
        this.KEY_RECV = KEY_RECV;
        readDataFromXML(xmlData);
    }

    //XML TAG
    String codeCls = "codeCls";
    String codeClsDc = "codeClsDc";
    String codeClsNm = "codeClsNm";
    String useYn = "useYn";
    String KEY_RECV;

    //TABLE FIELDS VALUES
    public String code;
    public String Dc;
    public String name;
    public String use;
    public String tblId;
    public LinkedList<LaTable> latable = new LinkedList<>();

    @Override
    public String toString() {
        return code + " " + name + " " + Dc + " " + use;
    }

    /**
     * Reads four tags and keeps the raw XML on the inherited xmlData field. It queues five
     * columns, the last being KEY_RECV as passed to the constructor.
     */
    private void readDataFromXML(String xmlData) {
        code = getTagValue(codeCls, xmlData);
        System.out.println(" code " + code);
        Dc = getTagValue(codeClsDc, xmlData);
        System.out.println(" Dc " + Dc);
        name = getTagValue(codeClsNm, xmlData);
        System.out.println(" name " + name);
        use = getTagValue(useYn, xmlData);
        this.xmlData = xmlData;

        tblId = "STRU_SYSCODECLS";
        latable.add(new LaTable("CODECLS", "VARCHAR", code));
        latable.add(new LaTable("CODECLSDC", "VARCHAR", Dc));
        latable.add(new LaTable("CODECLSNM", "VARCHAR", name));
        latable.add(new LaTable("USEYN", "VARCHAR", use));
        latable.add(new LaTable("KEY_RECV", "VARCHAR", KEY_RECV));
    }

}
