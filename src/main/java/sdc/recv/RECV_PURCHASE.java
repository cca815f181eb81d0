/*
 * Builds one purchase record from a purchase XML document and a set of line-item fragments, and
 * queues its columns in latable2 for table STRU_PURCHASE. readDataFromXML reads the invoice id,
 * supplier id and two dates with the inherited getTagValue. It rewrites those dates in the XML to
 * digits only and fills an empty refId with the invoice id. It then concatenates the fragments
 * that carry the same invoice id. Several fields first hold a tag name and are then overwritten
 * with the value read for that tag, so parsing runs once, from the constructor.
 */
package sdc.recv;

import java.util.LinkedList;

import sdc.main.LaTable;

public class RECV_PURCHASE extends CMD {

    //XML TAG
    public String INVID = "invId";
    public String bcncId = "bcncId";
    String regDt = "regDt";
    String validDt = "validDt";

    //TABLE FIELDS VALUES
    public String xmll;

    /**
     * Key of the received message; stored before parsing and not itself added as a column here.
     */
    String KEY_RECV;
    public String tblId;
    /**
     * Ordered column entries (name, type, value) for the row to insert: IDPURCHASE, TIN_SUPPLYER,
     * XML_PURCHACE, XML_PURCHACE_ITEM, STATUS.
     */
    public LinkedList<LaTable> latable2 = new LinkedList<>();
    public String error = "";
    public String TINSUPPLIER;

    public RECV_PURCHASE(String xmlData, String[] xmlLineItem, String KEY_RECV) {
        this.KEY_RECV = KEY_RECV;
        readDataFromXML(xmlData, xmlLineItem);
    }

    @Override
    public String toString() {
        return INVID + " " + bcncId + " " + KEY_RECV;
    }

    /**
     * Strips dashes, spaces and colons, so "12-34 56:78" becomes "12345678".
     */
    String cleanDate(String date) {
        date = date.replaceAll("-", "");
        date = date.replaceAll(" ", "");
        date = date.replaceAll(":", "");
        return date;
    }

    private void readDataFromXML(String xmlData, String[] xmlLineItem) {

        String INVID2 = getTagValue(INVID, xmlData);
        System.out.println("===================================== INVID " + INVID2);
        bcncId = getTagValue(bcncId, xmlData);
        regDt = getTagValue(regDt, xmlData);
        validDt = getTagValue(validDt, xmlData);

        System.out.println("===================================== INVID " + xmlData);
        String date = cleanDate(regDt);
        // regDt now holds the date value read from the XML, not the tag name, so every occurrence
        // of that raw text is replaced by its cleaned form.
        xmlData = xmlData.replaceAll(regDt, date);

        date = cleanDate(validDt);
        xmlData = xmlData.replaceAll(validDt, date);
        // Normalises the spaced empty tag first, so the next replacement catches both "<refId />"
        // and "<refId/>".
        xmlData = xmlData.replaceAll("<refId />", "<refId/>");
        xmlData = xmlData.replaceAll("<refId/>", " <refId>" + INVID2 + "</refId>");

        System.out.println(" bcncId " + bcncId);
        tblId = "STRU_PURCHASE";
        String xmlPurchaceItem = "", xmlPurchaceItemStatus = "";

        // Index 0 is skipped. Only fragments containing the exact element "<invId>value</invId>"
        // for this invoice are appended, in array order.
        for (int i = 1; i < xmlLineItem.length; i++) {
            String xmlLine1 = xmlLineItem[i];
            System.out.println(i + " <" + INVID + ">" + INVID2 + "</" + INVID + ">");
            System.out.println(xmlLine1);
            if (xmlLine1.contains("<" + INVID + ">" + INVID2 + "</" + INVID + ">")) {
                xmlPurchaceItem = xmlPurchaceItem + xmlLine1;
                System.out.println(i + " ndayibonye ");
            }
        }

        // With no matching fragment the status is "MISSING ITEMS"; with at least one it is
        // "CLOSED".
        if (xmlPurchaceItem.isEmpty()) {
            xmlPurchaceItemStatus = "MISSING ITEMS";
        } else {
            xmlPurchaceItemStatus = "CLOSED";
        }
        System.err.println("xmlPurchaceItem  |" + xmlPurchaceItem + "|");
        latable2.add(new LaTable("IDPURCHASE", "VARCHAR", INVID2));
        // INVID switches from tag name to value only here, after the loop that still needed the
        // tag name; toString then prints the value.
        INVID = INVID2;
        latable2.add(new LaTable("TIN_SUPPLYER", "VARCHAR", bcncId));
        latable2.add(new LaTable("XML_PURCHACE", "VARCHAR", xmlData));
        xmll = xmlData;
        latable2.add(new LaTable("XML_PURCHACE_ITEM", "VARCHAR", xmlPurchaceItem));
        latable2.add(new LaTable("STATUS", "VARCHAR", xmlPurchaceItemStatus));

    }

}
