/*
 * Parses one ITEM row of received XML into the V-suffixed value fields and builds latable, an
 * ordered list of column name, SQL type and value for STRU_ITEM, with the receive key appended
 * last. Parsing runs once, from the constructor.
 */
package sdc.recv;

import java.util.LinkedList;

import sdc.main.LaTable;

public class RECV_ITEM extends CMD {
    // sample of the row format this class reads
    String x = "<row>\n"
            + "    <table>ITEM</table>\n"
            + "    <actionCd>ACT</actionCd>\n"
            + "    <itemClsCd>5015151300</itemClsCd>\n"
            + "    <itemCd>RW2JYXLTR0000019</itemCd>\n"
            + "    <itemNm>STAR GORD -10 LTR</itemNm>\n"
            + "    <itemTyCd>2</itemTyCd>\n"
            + "    <itemStd />\n"
            + "    <orgplceCd>RW</orgplceCd>\n"
            + "    <pkgUnitCd>JY</pkgUnitCd>\n"
            + "    <qtyUnitCd>LTR</qtyUnitCd>\n"
            + "    <taxTyCd>B</taxTyCd>\n"
            + "    <useYn>Y</useYn>\n"
            + "    <useBarcode>N</useBarcode>\n"
            + "    <changeYn>N</changeYn>\n"
            + "    <regusrId />\n"
            + "    <useAdiYn>Y</useAdiYn>\n"
            + "    <regDt>2017-04-26 19:39:26</regDt>\n"
            + "</row>";
    /**
     * Tag names passed to getTagValue; unlike in RECV_IMPORTATION, they are never reassigned.
     */
    String itemClsCd = "itemClsCd";
    String itemCd = "itemCd";
    String itemNm = "itemNm";
    String itemTyCd = "itemTyCd";
    String itemStd = "itemStd";
    String orgplceCd = "orgplceCd";
    String pkgUnitCd = "pkgUnitCd";
    String qtyUnitCd = "qtyUnitCd";
    String taxTyCd = "taxTyCd";
    String useYn = "useYn";
    String useBarcode = "useBarcode";
    String changeYn = "changeYn";
    String regusrId = "regusrId";
    String useAdiYn = "useAdiYn";
    String regDt = "regDt";
    public String itemClsCdV,  itemCdV,  itemNmV,  itemTyCdV,  itemStdV,  orgplceCdV,  pkgUnitCdV,  qtyUnitCdV,  taxTyCdV,  useYnV,  useBarcodeV,  changeYnV,  regusrIdV,  useAdiYnV,  regDtV,  tblId;
    String KEY_RECV;
    public LinkedList<LaTable> latable = new LinkedList<>();

    public RECV_ITEM(String xmlData, String KEY_RECV) {
        this.KEY_RECV = KEY_RECV;
        readDataFromXML(xmlData);
    }

    /**
     * Each tag is found by its first occurrence in the whole string, so only the first row is read
     * if xmlData holds several. A missing tag stores an empty string.
     */
    private void readDataFromXML(String xmlData) {
        this.itemClsCdV = getTagValue(itemClsCd, xmlData);
        this.itemCdV = getTagValue(itemCd, xmlData);
        this.itemNmV = getTagValue(itemNm, xmlData);
        this.itemTyCdV = getTagValue(itemTyCd, xmlData);
        this.itemStdV = getTagValue(itemStd, xmlData);
        this.orgplceCdV = getTagValue(orgplceCd, xmlData);
        this.pkgUnitCdV = getTagValue(pkgUnitCd, xmlData);
        this.qtyUnitCdV = getTagValue(qtyUnitCd, xmlData);
        this.taxTyCdV = getTagValue(taxTyCd, xmlData);
        this.useYnV = getTagValue(useYn, xmlData);
        this.useBarcodeV = getTagValue(useBarcode, xmlData);
        this.changeYnV = getTagValue(changeYn, xmlData);
        this.regusrIdV = getTagValue(regusrId, xmlData);
        this.useAdiYnV = getTagValue(useAdiYn, xmlData);
        this.regDtV = getTagValue(regDt, xmlData);
        // xmlData is stored as passed in, with no entry stripped as RECV_IMPORTATION does.
        this.xmlData = xmlData;
        this.tblId = "STRU_ITEM";

        latable.add(new LaTable("ITEMCLSCD", "VARCHAR", itemClsCdV));
        latable.add(new LaTable("ITEMCD", "VARCHAR", itemCdV));
        latable.add(new LaTable("ITEMNM", "VARCHAR", itemNmV));
        latable.add(new LaTable("ITEMTYCD", "VARCHAR", itemTyCdV));
        latable.add(new LaTable("ITEMSTD", "VARCHAR", itemStdV));
        latable.add(new LaTable("ORGPLCECD", "VARCHAR", orgplceCdV));
        latable.add(new LaTable("PKGUNITCD", "VARCHAR", pkgUnitCdV));
        latable.add(new LaTable("QTYUNITCD", "VARCHAR", qtyUnitCdV));
        latable.add(new LaTable("TAXTYCD", "VARCHAR", taxTyCdV));
        latable.add(new LaTable("USEYN", "VARCHAR", useYnV));
        latable.add(new LaTable("USEBARCODE", "VARCHAR", useBarcodeV));
        latable.add(new LaTable("CHANGEYN", "VARCHAR", changeYnV));
        latable.add(new LaTable("REGUSRID", "VARCHAR", regusrIdV));
        latable.add(new LaTable("USEADIYN", "VARCHAR", useAdiYnV));
        // REGDT is typed TIMESTAMP, but its value is the raw regDt text, in the sample's
        // yyyy-MM-dd HH:mm:ss form.
        latable.add(new LaTable("REGDT", "TIMESTAMP", regDtV));
        // KEY_RECV comes from the constructor argument, not from the XML.
        latable.add(new LaTable("KEY_RECV", "VARCHAR", KEY_RECV));
    }
}
