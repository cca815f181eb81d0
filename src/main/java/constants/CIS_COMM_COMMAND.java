/*
 * Holds the shared string names used for command exchange: command codes, the table names they map
 * onto, and send and receive codes for purchases, inventory, items and imports. Several command
 * and table constants carry the same text (TRNRECEIPT, TRNRECEIPTITEM, TRNPURCHASE,
 * TRNPURCHASEITEM), so a string equal to one also equals the other, while stock differs, with
 * STOCK as the command and STCINVENTORY as the table.
 */
package constants;

public class CIS_COMM_COMMAND {

	/**
	 * In CIS the commands toward CC are defined as PC (posting cloud)
	 */
	public static final String SEND_RECEIPT_CMD = "SEND_RECEIPT";
	/**
	 * GOOD FOR CIS ONLY
	 */
	public static final String TRNRECEIPT_CMD = "TRNRECEIPT";
	/**
	 * Refund and proforma variants append REFUND or PROFORMA to the base receipt code, for both
	 * the receipt and its items.
	 */
	public static final String TRNRECEIPTREFUND_CMD = "TRNRECEIPTREFUND";
	public static final String TRNRECEIPTPROFORMA_CMD = "TRNRECEIPTPROFORMA";
	public static final String TRNRECEIPTITEM_CMD = "TRNRECEIPTITEM";
	public static final String TRNRECEIPTITEMREFUND_CMD = "TRNRECEIPTITEMREFUND";
	public static final String TRNRECEIPTITEMPROFORMA_CMD = "TRNRECEIPTITEMPROFORMA";
	public static final String TRNPURCHASEITEM_CMD = "TRNPURCHASEITEM";
	public static final String TRNPURCHASE_CMD = "TRNPURCHASE";
	public static final String ITEM_CMD = "ITEM";
	/**
	 * Written UPDATEPURCHASE with no underscore, unlike the RECV_ and SEND_ codes below.
	 */
	public static final String UPDATE_PURCHASE_CMD = "UPDATEPURCHASE";
	public static final String STOCK_CMD = "STOCK";
	public static final String UPDATEIMPORTATION_CMD = "UPDATEIMPORTATION";


	//COMMAND TABLES
	public static final String TRNRECEIPT_TABLE = "TRNRECEIPT";
	/**
	 * Refunds use TRNPARTIALREFUND table names, not the TRNRECEIPTREFUND command text.
	 */
	public static final String TRNPARTIALREFUND_TABLE = "TRNPARTIALREFUND";
	public static final String TRNRECEIPTITEM_TABLE = "TRNRECEIPTITEM";
	public static final String TRNPARTIALREFUNDITEM_TABLE = "TRNPARTIALREFUNDITEM";
	public static final String ITMITEM_TABLE = "ITMITEM";
	public static final String TRNPURCHASE_TABLE = "TRNPURCHASE";
	public static final String TRNPURCHASEITEM_TABLE = "TRNPURCHASEITEM";
	public static final String STOCK_TABLE = "STCINVENTORY";

	/**
	 * TO DEAL WITH INCOMING CALLS TO RECEIVE PURCHASES
	 */
	public static final String RECV_PURCHASE_CMD = "RECV_PURCHASE";
	public static final String RECV_PURCHASEITEM_CMD = "RECV_PURCHASEITEM";

	/**
	 * SEND_ codes mirror the RECV_ codes for the outgoing direction.
	 */
	public static final String SEND_PURCHASE_CMD = "SEND_PURCHASE";
	public static final String SEND_PURCHASEITEM_CMD = "SEND_PURCHASEITEM";
	public static final String SEND_INVENTORY_CMD = "SEND_INVENTORY";
	public static final String SEND_ITEM_CMD = "SEND_ITEM";

	public static final String RECV_IMPORT_ITEM_CMD = "RECV_IMPORT_ITEM";
	public static final String SEND_IMPORT_ITEM_CMD = "SEND_IMPORT_ITEM";
}
