/*
 * Parses one system-code row from XML into five values and queues them as VARCHAR columns for
 * table STRU_SYSCODE, keeping the raw XML on the inherited xmlData field.
 */
package sdc.recv;

import java.util.LinkedList;

import sdc.main.LaTable;

public class RECV_SYSCODE extends CMD {

    /**
     * Field initialisers run before this body, so the tag-name fields and latable are ready
     * although they are declared below.
     */
    public RECV_SYSCODE(String xmlData, String KEY_RECV) {
        this.KEY_RECV = KEY_RECV;
        readDataFromXML(xmlData);
    }

    String x = "<row>\n        <table>SYSCODE</table>\n        <actionCd>ACT</actionCd>\n        <codeCls>15</codeCls>\n        <code>1</code>\n        <codeNm>Approval Waiting</codeNm>\n        <codeDc>승인대기</codeDc>\n        <useYn>Y</useYn>\n    </row>";
    //XML TAG
    String codeCls = "codeCls";
    String code = "code";
    String codeNm = "codeNm";
    String codeDc = "codeDc";
    String useYn = "useYn";

    //TABLE FIELDS VALUES
    public String codeClsV;
    public String codeV;
    public String codeNmV;
    public String codeDcV;
    public String useYnV;
    public String tblId;

    String KEY_RECV;
    public LinkedList<LaTable> latable = new LinkedList<>();

    /**
     * Each tag field holds a tag name that getTagValue looks up in xmlData. The column order is
     * CODECLS, CODE, CODENM, CODEDC, USEYN, and KEY_RECV is not queued as a column.
     */
    private void readDataFromXML(String xmlData) {
        codeClsV = getTagValue(codeCls, xmlData);
        codeV = getTagValue(code, xmlData);
        codeNmV = getTagValue(codeNm, xmlData);
        codeDcV = getTagValue(codeDc, xmlData);
        useYnV = getTagValue(useYn, xmlData);
        this.xmlData = xmlData;
        tblId = "STRU_SYSCODE";
        latable.add(new LaTable("CODECLS", "VARCHAR", codeClsV));
        latable.add(new LaTable("CODE", "VARCHAR", codeV));
        latable.add(new LaTable("CODENM", "VARCHAR", codeNmV));
        latable.add(new LaTable("CODEDC", "VARCHAR", codeDcV));
        latable.add(new LaTable("USEYN", "VARCHAR", useYnV));

    }
}
