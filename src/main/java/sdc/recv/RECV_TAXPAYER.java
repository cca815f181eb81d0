/*
 * Holds one taxpayer record, built in one of three ways: parsed from an XML row, given as five
 * plain values, or split from a "tin;name" line. The XML and line constructors also queue nine
 * VARCHAR columns, in the same order, for table STRU_TAXPAYERS. The plain-value constructor only
 * sets fields, which TIN_VALIDATOR uses to compare registry rows with client rows. toStringV2
 * writes the "tin;name" form that the line constructor reads back.
 */
package sdc.recv;

import HTTP_URL.Igicu;

import java.util.LinkedList;

import sdc.main.LaTable;

public class RECV_TAXPAYER extends CMD {

    //XML TAG
    String XmlTagBiz = "bizCnd";
    String XmlTagNm = "taxPayerNm";
    String Xmlprovince = "province";
    String Xmldistrict = "district";
    String Xmlwithholding = "withholding";
    String XmlBUSINESS_Sector = "BUSINESS_SECTOR";
    String XmllocDc = "locDc";
    String Xmlsector = "sector";
    String KEY_RECV;
    String XmlresultMsg = "resultMsg";
    //TABLE FIELDS VALUES
    public String tinsup;
    public String taxPayerNm;
    public String bizCnd;
    public String province;
    public String district;
    /**
     * Besides the sector tag, TIN_VALIDATOR.compare stores here the registry name found for a
     * matching TIN.
     */
    public String sector;
    public String tblId;
    public String locDc;
    public String resultMsg;
    public String withholding;
    public String businessSector;
    /**
     * Set true by TIN_VALIDATOR.compare only when both TIN and name equal a registry record.
     */
    public boolean isValid;
    public LinkedList<LaTable> latable = new LinkedList<>();

    public RECV_TAXPAYER(String xmlData, String KEY_RECV) {
        this.KEY_RECV = KEY_RECV;
        readDataFromXML(xmlData);
    }

    /**
     * Sets fields only; latable stays empty and tblId stays null, so this form is not meant for
     * insertion.
     */
    public RECV_TAXPAYER(String tinsup, String taxPayerNm, String bizCnd, String province, String district) {
        this.tinsup = tinsup;
        this.taxPayerNm = taxPayerNm;
        this.bizCnd = bizCnd;
        this.province = province;
        this.district = district;
    }

    public String line;

    /**
     * The limit -1 keeps trailing empty fields, and the line needs at least two fields: "100;NAME"
     * gives TIN "100" and name "NAME". Location fields are set to empty strings. businessSector
     * and withholding are not assigned on this path, so their entries carry null.
     */
    public RECV_TAXPAYER(String line, String KEY_RECV, boolean check, String sdcIdo) {
        this.KEY_RECV = KEY_RECV;
        this.line = line;
        String[] res = line.split(";", -1);
        System.out.println("Line ngezeho ni::" + line);
        tinsup = res[0];
        sdcId = sdcIdo;
        taxPayerNm = res[1];
        bizCnd = "";
        province = "";
        district = "";
        sector = "";
        locDc = "";
        sid = "RECV_TAXPAYER";
        tblId = "STRU_TAXPAYERS";
        latable.add(new LaTable("TIN", "VARCHAR", tinsup));
        latable.add(new LaTable("TAXPAYERNM", "VARCHAR", taxPayerNm));
        latable.add(new LaTable("BIZCND", "VARCHAR", bizCnd));
        latable.add(new LaTable("PROVINCE", "VARCHAR", province));
        latable.add(new LaTable("DISTRICT", "VARCHAR", district));
        latable.add(new LaTable("LOCDC", "VARCHAR", locDc));
        latable.add(new LaTable("KEY_RECV", "VARCHAR", KEY_RECV));
        latable.add(new LaTable("BUSINESS_TYPE", "VARCHAR", businessSector));
        latable.add(new LaTable("WITHHOLDING", "VARCHAR", withholding));

    }

    @Override
    public String toString() {
        // Prints the inherited tin field, not tinsup.
        return tin + " " + taxPayerNm + " " + province + " " + district + " " + sector;
    }

    public String toStringV2() {
        return tinsup + ";" + taxPayerNm;
    }

    /**
     * The TIN and SDC-id tag names come from the superclass. Only the name passes through
     * Igicu.gusukuraInteruro. resultMsg is read but not queued as a column; rra_check_company uses
     * it as the name when the remote check returns no data.
     */
    private void readDataFromXML(String xmlData) {

        tinsup = getTagValue(XmlTagTin, xmlData);
        sdcId = getTagValue(XmlTagSdcId, xmlData);
        taxPayerNm = Igicu.gusukuraInteruro(getTagValue(XmlTagNm, xmlData));
        bizCnd = getTagValue(XmlTagBiz, xmlData);
        province = getTagValue(Xmlprovince, xmlData);
        district = getTagValue(Xmldistrict, xmlData);
        sector = getTagValue(Xmlsector, xmlData);
        locDc = getTagValue(XmllocDc, xmlData);
        resultMsg = getTagValue(XmlresultMsg, xmlData);
        businessSector = getTagValue(XmlBUSINESS_Sector, xmlData);
        withholding = getTagValue(Xmlwithholding, xmlData);
        sid = "RECV_TAXPAYER";
        this.xmlData = xmlData;
        tblId = "STRU_TAXPAYERS";
        latable.add(new LaTable("TIN", "VARCHAR", tinsup));
        latable.add(new LaTable("TAXPAYERNM", "VARCHAR", taxPayerNm));
        latable.add(new LaTable("BIZCND", "VARCHAR", bizCnd));
        latable.add(new LaTable("PROVINCE", "VARCHAR", province));
        latable.add(new LaTable("DISTRICT", "VARCHAR", district));
        latable.add(new LaTable("LOCDC", "VARCHAR", locDc));
        latable.add(new LaTable("KEY_RECV", "VARCHAR", KEY_RECV));
        latable.add(new LaTable("BUSINESS_TYPE", "VARCHAR", businessSector));
        latable.add(new LaTable("WITHHOLDING", "VARCHAR", withholding));

    }

}
