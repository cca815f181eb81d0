/*
 * Holds one importation item, either parsed from received XML or loaded from stored values. The
 * XML constructor reads each tag through getTagValue into the 2-suffixed fields and builds
 * latable, an ordered list of column name, SQL type and value for STRU_IMPORTATION. The long
 * constructor fills typed fields and leaves latable empty. getLoadedToSendRRA then puts an sdcId
 * row header in front of the stored XML.
 */
package sdc.recv;

import java.util.LinkedList;

import sdc.main.LaTable;

public class RECV_IMPORTATION extends CMD {

    /**
     * These are the tag names used for lookup. readDataFromXML overwrites hsCd, invCurCd, netWt,
     * itemSeq, dclrtDate and regusrId with the values it reads, so afterwards they no longer hold
     * tag names.
     */
    String operationCd = "operationCd";
    String supplierNm = "supplierNm";
    String itemNm = "itemNm";
    String qty = "qty";
    String invAmtFcx = "invAmtFcx";
    String invCurRate = "invCurRate";
    String hsCd = "hsCd";
    String regusrId = "regusrId";
    String dclrtDate = "dclrtDate";
    String invCurCd = "invCurCd";
    String netWt = "netWt";
    String itemSeq = "itemSeq";
    String KEY_RECV;
    public String operationCd2, supplierNm2, itemNm2, qty2, invAmtFcx2, invCurRate2, tblId;
    public LinkedList<LaTable> latable =
            new LinkedList<LaTable>();
    public int qtyDb;
    public int itemSeq2;
    public double invAmtFcx2db, invCurRate2db, netWtdb;
    /**
     * Set only by the stored-values constructor; the XML path leaves them null.
     */
    public String SYNCED_RESPONSE,  TAKEN,  supplier_reference_id,  XML_FILE,  SEND_IMPORT_XML,  hscd2,  DCLRTDATE,  INVCURCD,  LOADED,  RECEIVED_TIME,  SYNCED_TIME;
    public String check;

    public RECV_IMPORTATION(String xmlData, String KEY_RECV) {
        this.KEY_RECV = KEY_RECV;
        readDataFromXML(xmlData);
    }

    /**
     * Copies stored values as given. qty2, invAmtFcx2 and invCurRate2 stay null here, so toString
     * shows null for them.
     */
    public RECV_IMPORTATION(String operationCd, String supplierNm, String itemNm,
            int qty, double invAmtFcx, double invCurRate, String KEY_RECV,
            String SYNCED_RESPONSE, String TAKEN, String hsCd,
            String supplier_reference_id, String XML_FILE, String invCurCd,
            double netWt, int itemSeq, String dclrtDate, String SEND_IMPORT_XML,
            String LOADED, String RECEIVED_TIME, String SYNCED_TIME) {
        this.operationCd2 = operationCd;
        this.supplierNm2 = supplierNm;
        this.itemNm2 = itemNm;
        this.qtyDb = qty;
        this.invAmtFcx2db = invAmtFcx;
        this.invCurRate2db = invCurRate;
        this.KEY_RECV = KEY_RECV;
        this.SYNCED_RESPONSE = SYNCED_RESPONSE;
        this.TAKEN = TAKEN;
        this.hscd2 = hsCd;
        this.supplier_reference_id = supplier_reference_id;
        this.XML_FILE = XML_FILE;
        this.INVCURCD = invCurCd;
        this.netWtdb = netWt;
        this.itemSeq2 = itemSeq;
        this.DCLRTDATE = dclrtDate;
        this.SEND_IMPORT_XML = SEND_IMPORT_XML;
        this.LOADED = LOADED;
        this.RECEIVED_TIME = RECEIVED_TIME;
        this.SYNCED_TIME = SYNCED_TIME;
    }

    @Override
    public String toString() {
        return operationCd2 + " " + supplierNm2 + " " + itemNm2 + " " + qty2 + " " + invAmtFcx2 + " " + invCurRate2;
    }

    private void readDataFromXML(String xmlData) {
        this.operationCd2 = getTagValue(operationCd, xmlData);
        System.out.println(" operationCd2 " + operationCd2);
        this.supplierNm2 = getTagValue(supplierNm, xmlData);
        this.itemNm2 = getTagValue(itemNm, xmlData);
        this.qty2 = getTagValue(qty, xmlData);
        this.invAmtFcx2 = getTagValue(invAmtFcx, xmlData);
        this.invCurRate2 = getTagValue(invCurRate, xmlData);

        this.hsCd = getTagValue(hsCd, xmlData);
        this.invCurCd = getTagValue(invCurCd, xmlData);
        this.netWt = getTagValue(netWt, xmlData);

        this.itemSeq = getTagValue(itemSeq, xmlData);
        System.out.println("uwakavuna " + itemSeq + "+kavuna");
        // itemSeq must be integer text; a missing tag yields an empty string and parseInt throws
        // NumberFormatException.
        this.itemSeq2 = Integer.parseInt(itemSeq);

        this.dclrtDate = getTagValue(dclrtDate, xmlData);

        // Keeps the unaltered XML for the XML_FILE column before the SYSTEM entry is removed.
        String xml_file = xmlData;

        // Dropping <regusrId>SYSTEM</regusrId> lets the next regusrId tag be read. If that entry
        // is followed by <regusrId>abc</regusrId>, regusrId becomes abc; if only the SYSTEM entry
        // is present, it becomes empty. xmlData keeps the stripped text.
        xmlData = xmlData.replaceAll("<regusrId>SYSTEM</regusrId>", "");
        this.regusrId = getTagValue(regusrId, xmlData);
        this.xmlData = xmlData;
        this.tblId = "STRU_IMPORTATION";
        // Values stay as read text even for INTEGER and DOUBLE columns, and regusrId fills
        // SUPPLIER_REFERENCE_ID.
        latable.add(new LaTable("OPERATIONCD", "VARCHAR", operationCd2));
        latable.add(new LaTable("SUPPLIERNM", "VARCHAR", supplierNm2));
        latable.add(new LaTable("ITEMNM", "VARCHAR", itemNm2));
        latable.add(new LaTable("QTY", "INTEGER", qty2));
        latable.add(new LaTable("INVAMTFCX", "DOUBLE", invAmtFcx2));
        latable.add(new LaTable("INVCURRATE", "DOUBLE", invCurRate2));
        latable.add(new LaTable("SUPPLIER_REFERENCE_ID", "VARCHAR", regusrId));
        latable.add(new LaTable("HSCODE", "VARCHAR", hsCd));
        latable.add(new LaTable("XML_FILE", "VARCHAR", xml_file));
        latable.add(new LaTable("KEY_RECV", "VARCHAR", KEY_RECV));
        latable.add(new LaTable("ITEMSEQ", "INTEGER", itemSeq));
        latable.add(new LaTable("NETWT", "DOUBLE", netWt));
        latable.add(new LaTable("INVCURCD", "VARCHAR", invCurCd));
        latable.add(new LaTable("DCLRTDATE", "VARCHAR", dclrtDate));
    }

    /**
     * XML_FILE is assigned only by the stored-values constructor. For ssn S1 the result starts
     * with <row><sdcId>S1</sdcId>, followed by that XML.
     */
    public String getLoadedToSendRRA(String ssn) {
        return getRowSdc(ssn) + XML_FILE;
    }

    public String getRowSdc(String ssn) {
        return "<row><sdcId>" + ssn + "</sdcId>";
    }
}
