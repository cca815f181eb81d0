/*
 * Parses one item-class row of received XML into six values, printing each one, and builds latable
 * of column name, SQL type and value for STRU_ITEMCLS with the receive key last.
 */
package sdc.recv;

import java.util.LinkedList;

import sdc.main.LaTable;

public class RECV_ITEMCLS extends CMD {
    String itemClsCd = "itemClsCd";
    String itemClsNm = "itemClsNm";
    String taxTyCd = "taxTyCd";
    String manageYn = "manageYn";
    String categoryLv = "categoryLv";
    String useYn = "useYn";
    public String itemcode, itemname, taxcode, manage, category, use, tblId;
    String KEY_RECV;
    public LinkedList<LaTable> latable = new LinkedList<>();

    public RECV_ITEMCLS(String xmlData, String KEY_RECV) {
        this.KEY_RECV = KEY_RECV;
        readDataFromXML(xmlData);
    }

    /**
     * Every tag is optional: a missing one gives an empty string, which is still added to latable.
     */
    private void readDataFromXML(String xmlData) {
        this.itemcode = getTagValue(itemClsCd, xmlData);
        System.out.println(" code " + itemcode);
        this.itemname = getTagValue(itemClsNm, xmlData);
        System.out.println(" itemname " + itemname);
        this.taxcode = getTagValue(taxTyCd, xmlData);
        System.out.println(" taxcode " + taxcode);
        this.manage = getTagValue(manageYn, xmlData);
        System.out.println(" manage " + manage);
        this.category = getTagValue(categoryLv, xmlData);
        System.out.println(" category " + category);
        this.use = getTagValue(useYn, xmlData);
        System.out.println(" use " + use);
        this.xmlData = xmlData;
        this.tblId = "STRU_ITEMCLS";

        latable.add(new LaTable("ITEMCLSCD", "VARCHAR", itemcode));
        // The itemClsNm value goes under the ITEMNM column name.
        latable.add(new LaTable("ITEMNM", "VARCHAR", itemname));
        latable.add(new LaTable("TAXTYCD", "VARCHAR", taxcode));
        latable.add(new LaTable("MANAGEYN", "VARCHAR", manage));
        latable.add(new LaTable("CATEGORYLV", "VARCHAR", category));
        latable.add(new LaTable("USEYN", "VARCHAR", use));
        // All seven entries are VARCHAR, so no value is parsed as a number here.
        latable.add(new LaTable("KEY_RECV", "VARCHAR", KEY_RECV));
    }
}
