package constants;

/**
 * this is have all tags send to RRA from IMP-CLOUD
 * they are grouped where possible
 */
public class RRA_XML_TAGS {

	//used by masstler node which helps communication with RRA by formatting them as role is to format xml request
	public static final String ACTIONCD = "actionCd";
	public static final String TABLE = "table";

	//company branch details tag
	//if this tag have to be extended by other tags it will have its prefix explicitly specified.
	public static final String BHFID = "bhfId";
	public static final String TIN = "tin";
	public static final String BCNCID = "bcncId"; // COMPANY/CUSTOMER ID
	public static final String BCNCNM = "bcncNm";
	public static final String INVID = "invId";
	public static final String SDCID = "sdcId";
	public static final String MRCNO = "mrcNo";
	public static final String BCNCPHONE = "bcncPhone";

	//Receipt details tag
	//if this tag have to be extended by other tags it will have its prefix explicitly specified.
	public static final String REFID = "refId";
	public static final String TRANSTYCD = "transTyCd"; //transaction type code from TRNRECEIPT
	public static final String RCPTTYCD = "rcptTyCd"; // receipt type code from TRNRECEIPT
	public static final String PAYTYCD = "payTyCd"; //pay type code from TRNRECEIPT
	public static final String VALIDDT = "validDt"; // valid date from TRNRECEIPT
	public static final String TOTNUMITEM = "totNumItem"; //total number of receipt item from TRNRECEIPT
	public static final String TAXRATEA = "taxRateA"; //tax rate A for tax exempt code A or for there are no defined tax code
	public static final String TAXRATEB = "taxRateB"; //tax rate B
	public static final String TAXRATEC = "taxRateC"; //tax rate C
	public static final String TAXRATED = "taxRateD"; //tax rate D
	/**
	 * Tax code letters map to tag suffixes A to D only; codes A, B and E are all totalled under
	 * the A tags, while B also has its own B tags.
	 */
	public static final String TOTTAXABLAMTA = "totTaxablAmtA"; // total taxable amount for tax code A,B,E
	public static final String TOTTAXABLAMTB = "totTaxablAmtB"; // total taxable amount tax code B
	public static final String TOTTAXABLAMTC = "totTaxablAmtC"; // total taxable amount tax code C
	public static final String TOTTAXABLAMTD = "totTaxablAmtD"; // total taxable amount tax code D
	public static final String TOTTAXA = "totTaxA"; //total tax amount for A,B,E tax code
	public static final String TOTTAXB = "totTaxB"; //total tax amount for B tax code
	public static final String TOTTAXC = "totTaxC"; //total tax amount for C tax code
	public static final String TOTTAXD = "totTaxD"; //total tax amount for D tax code
	/**
	 * totTax must equal totTaxA + totTaxB + totTaxC + totTaxD, e.g. 0 + 18 + 0 + 2 = 20.
	 */
	public static final String TOTTAX = "totTax"; // is the sum all totTax(tax code) from tax A to D
	public static final String TOTAMT = "totAmt"; // total amount collected for whole receipt including taxes
	/**
	 * Dates use the 14-digit form YYYYMMDDHHmmss, e.g. 20240131235959.
	 */
	public static final String RCPTDT = "rcptDt"; // receipt date and time format YYYYMMDDHHmmss
	public static final String SDCDT = "sdcDt"; //date and time of RRA receive YYYYMMDDHHmmss
	public static final String SDCRCPTNO = "sdcRcptNo"; // receipt number of receipt AT RRA
	public static final String TOTSDCRCPTNO = "totSdcRcptNo"; // total number of receipt submitted to RRA
	public static final String INTERNALDATA = "internalData"; // internal data from RRA
	public static final String SIGNATURE = "signature"; //its a 16 bytes hex string signature of receipt at RRA
	public static final String TOPMSG = "topMsg";
	public static final String BOTTOMMSG = "bottomMsg";
	public static final String JOURNAL = "journal";
	public static final String REGUSRID = "regusrId"; // registration user id
	public static final String REGUSRNM = "regusrNm";  // registration user name
	public static final String RPTNO = "rptNo";
	public static final String REGDT = "regDt";
	//these tags below were add by rra but not yet with any explanation of their use
	public static final String ITEMSEQ = "itemSeq";
	public static final String ITEMCLSCD = "itemClsCd";
	public static final String ITEMCD = "itemCd";
	public static final String ITEMNM = "itemNm";
	public static final String PKGUNITCD = "pkgUnitCd";
	public static final String PKGQTY = "pkgQty";
	public static final String QTYUNITCD = "qtyUnitCd";
	public static final String QTY = "qty";
	public static final String UNTPC = "untpc";
	/**
	 * Example: untpc 250 and qty 4 give splpc 1000.
	 */
	public static final String SPLPC = "splpc"; //supply price for an item = UNTPC * QTY
	public static final String DCRATE = "dcRate";
	public static final String DCAMT = "dcAmt";
	public static final String TAXABLAMT = "taxablAmt";
	public static final String TAXTYCD = "taxTyCd";
	public static final String TAX = "tax";
	public static final String ITEMTYCD = "itemTyCd";
	public static final String ITEMSTD = "itemStd";
	public static final String ORGPLCECD = "orgplceCd";
	public static final String ADIINFO = "adiInfo";
	public static final String INITLWHUNTPC = "initlWhUntpc";
	public static final String INITLQTY = "initlQty";
    public static final String AVGWHUNTPC = "avgWhUntpc";
    public static final String DFLTDLUNTPC = "dfltDlUntpc";
	public static final String RM = "rm";
	public static final String USEYN = "useYn";
	public static final String UPDUSRID = "updusrId";
	public static final String UPDDT = "updDt";
	public static final String SAFETYQTY = "safetyQty";
	public static final String USEBARCODE = "useBarcode";
	public static final String CHANGEYN = "changeYn";
	public static final String USEADIYN = "useAdiYn";
	public static final String BCNCSDCID = "bcncSdcId";
	public static final String BCNCMRCNO = "bcncMrcNo";
	public static final String REGTYCD = "regTyCd";
	public static final String INVSTATUSCD = "invStatusCd";
	public static final String OCDE = "ocde";
	public static final String CANCELREQDT = "cancelReqDt";
	public static final String CANCELDT = "cancelDt";
	public static final String REFUNDDT = "refundDt";
	public static final String CANCELTYCD = "cancelTyCd";
	public static final String TOTSPLPC = "totSplpc";
	public static final String REMARK = "remark";
	public static final String BCNCITEMCLSCD = "bcncItemClsCd";
	public static final String BCNCITEMCD = "bcncItemCd";
	public static final String BCNCITEMNM = "bcncItemNm";
	public static final String EXPIRDT = "expirDt";
	/**
	 * ROWID and QTY_STOCK are upper-case, unlike the camelCase tags. QTY_STOCK ("QTY") differs
	 * from QTY ("qty") only by case, so the two must not be mixed up.
	 */
	public static final String ROWID = "ROWID";
	public static final String QTY_STOCK = "QTY";
	public static final String OPERATIONCD = "operationCd";

	public static final String DCLRTDATE = "dclrtDate";
	public static final String APPROVALSTATUSCD = "approvalStatusCd";


}
