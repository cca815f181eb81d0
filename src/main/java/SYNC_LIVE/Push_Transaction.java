/*
 * Collects one invoice's header values and its line items, then renders them as XML text for
 * synchronisation. Callers fill the header through a constructor or Set_Push_Transaction. They
 * feed lines through addList, addDelivList or addBonLivList, each of which appends to the shared
 * ibyacurujwe buffer. One of the build methods then embeds that buffer inside an IBYACURUJWE
 * element. addList also keeps the running selling and cost sums behind TOTAL_SALES, TOTAL_COST and
 * BALANCED, so lines must be added before building. Text goes through xmlText, while numbers use
 * Java's default int and double string forms.
 */
package SYNC_LIVE;

import java.util.LinkedList;

/**
 * Fields have package access, so other SYNC_LIVE classes can read or set any of them directly
 * between the add and build calls.
 */
public class Push_Transaction {

    /**
     * Header text values; any left unset stays null and is written by xmlText as the literal text
     * null.
     */
    String
            ID_CLIENT,
            FIELD_CLIENT,
            INVOICE_TYPE,
            HEURE,
            EMPLOYE,
            ID_TIER,
            NAME_TIER,
            GROUP_TIER,
            EXT_DATA,
            MRC,
            TIN,
            STATUS,
            REFERENCE, PACKAGE,
            KEY_TRANSACTION,
            UMUKOZI,
            LOCATION, SERVED_DATE;

    /**
     * Written as a plain int; it is 0 when built by the no-argument constructor and never set
     * afterwards.
     */
    int ID_INVOICE;

    /**
     * Amounts default to 0.0, so a constructor that sets only some of them leaves the rest as 0.0
     * in the output. For example, TOTAL_E to TOTAL_H print 0.0 after the constructor that takes
     * only the A to D totals.
     */
    double
            TOTAL,
            TOTAL_A,
            TOTAL_B,
            TOTAL_C,
            TOTAL_D,
            TOTAL_E,
            TOTAL_F,
            TOTAL_G,
            TOTAL_H,
            TAXE_A,
            TAXE_B,
            TAXE_C,
            TAXE_D,
            TAXE_E,
            TAXE_F,
            TAXE_G,
            TAXE_H,
            CASH,
            CREDIT,
            TOTAL_COST,
            TVA,
            DISCOUNT,
            LEVY_A,
            LEVY_B,
            LEVY_C,
            LEVY_D,
            WITH_HOLDING;

    /**
     * Line objects stored by addList; only addList appends here, and the build methods read the
     * ibyacurujwe text buffer rather than this list.
     */
    LinkedList<Push_TransactionList> lesTransactions;


    /**
     * Starts with an empty line list and every header field null or zero, ready for
     * Set_Push_Transaction to fill.
     */
    public Push_Transaction() {
        lesTransactions = new LinkedList<>();
    }

    /**
     * Overwrites only the listed header fields. It leaves the line list, the sales sum,
     * TOTAL_COST, the XML buffer, TOTAL, TVA, the levies, LOCATION and WITH_HOLDING as they are,
     * so calling it after adding lines keeps those lines and sums. Note that UMUKOZI sits between
     * CREDIT and DISCOUNT in the parameter order.
     */
    public void Set_Push_Transaction(
            String ID_CLIENT,
            String FIELD_CLIENT,
            String INVOICE_TYPE,
            String HEURE,
            String EMPLOYE,
            String ID_TIER,
            String NAME_TIER,
            String GROUP_TIER,
            String EXT_DATA,
            String MRC,
            String TIN,
            String STATUS,
            String REFERENCE, String PACKAGE,
            String KEY_TRANSACTION,

            int ID_INVOICE,

            double TOTAL_A,
            double TOTAL_B,
            double TOTAL_C,
            double TOTAL_D,
            double TOTAL_E,
            double TOTAL_F,
            double TOTAL_G,
            double TOTAL_H,
            double TAXE_A,
            double TAXE_B,
            double TAXE_C,
            double TAXE_D,
            double TAXE_E,
            double TAXE_F,
            double TAXE_G,
            double TAXE_H,
            double CASH,
            double CREDIT,
            String UMUKOZI,
            double DISCOUNT
    ) {

        this.ID_CLIENT = ID_CLIENT;
        this.FIELD_CLIENT = FIELD_CLIENT;
        this.INVOICE_TYPE = INVOICE_TYPE;
        this.HEURE = HEURE;
        this.EMPLOYE = EMPLOYE;
        this.ID_TIER = ID_TIER;
        this.NAME_TIER = NAME_TIER;
        this.GROUP_TIER = GROUP_TIER;
        this.EXT_DATA = EXT_DATA;
        this.MRC = MRC;
        this.TIN = TIN;
        this.STATUS = STATUS;
        this.REFERENCE = REFERENCE;
        this.PACKAGE = PACKAGE;
        this.KEY_TRANSACTION = KEY_TRANSACTION;

        this.ID_INVOICE = ID_INVOICE;

        this.TOTAL_A = TOTAL_A;
        this.TOTAL_B = TOTAL_B;
        this.TOTAL_C = TOTAL_C;
        this.TOTAL_D = TOTAL_D;
        this.TOTAL_E = TOTAL_E;
        this.TOTAL_F = TOTAL_F;
        this.TOTAL_G = TOTAL_G;
        this.TOTAL_H = TOTAL_H;
        this.TAXE_A = TAXE_A;
        this.TAXE_B = TAXE_B;
        this.TAXE_C = TAXE_C;
        this.TAXE_D = TAXE_D;
        this.TAXE_E = TAXE_E;
        this.TAXE_F = TAXE_F;
        this.TAXE_G = TAXE_G;
        this.TAXE_H = TAXE_H;
        this.CASH = CASH;
        this.CREDIT = CREDIT;
        this.UMUKOZI = UMUKOZI;
        this.DISCOUNT = DISCOUNT;
    }

    /**
     * Fills the header with only the A to D totals and taxes; E to H, UMUKOZI and DISCOUNT keep
     * their defaults.
     */
    public Push_Transaction(
            String ID_CLIENT,
            String FIELD_CLIENT,
            String INVOICE_TYPE,
            String HEURE,
            String EMPLOYE,
            String ID_TIER,
            String NAME_TIER,
            String GROUP_TIER,
            String EXT_DATA,
            String MRC,
            String TIN,
            String STATUS,
            String REFERENCE, String PACKAGE,
            String KEY_TRANSACTION,

            int ID_INVOICE,

            double TOTAL_A,
            double TOTAL_B,
            double TOTAL_C,
            double TOTAL_D,

            double TAXE_A,
            double TAXE_B,
            double TAXE_C,
            double TAXE_D,
            double CASH,
            double CREDIT
    ) {

        this.ID_CLIENT = ID_CLIENT;
        this.FIELD_CLIENT = FIELD_CLIENT;
        this.INVOICE_TYPE = INVOICE_TYPE;
        this.HEURE = HEURE;
        this.EMPLOYE = EMPLOYE;
        this.ID_TIER = ID_TIER;
        this.NAME_TIER = NAME_TIER;
        this.GROUP_TIER = GROUP_TIER;
        this.EXT_DATA = EXT_DATA;
        this.MRC = MRC;
        this.TIN = TIN;
        this.STATUS = STATUS;
        this.REFERENCE = REFERENCE;
        this.PACKAGE = PACKAGE;
        this.KEY_TRANSACTION = KEY_TRANSACTION;

        this.ID_INVOICE = ID_INVOICE;

        this.TOTAL_A = TOTAL_A;
        this.TOTAL_B = TOTAL_B;
        this.TOTAL_C = TOTAL_C;
        this.TOTAL_D = TOTAL_D;

        this.TAXE_A = TAXE_A;
        this.TAXE_B = TAXE_B;
        this.TAXE_C = TAXE_C;
        this.TAXE_D = TAXE_D;
        this.CASH = CASH;
        this.CREDIT = CREDIT;
        // Creating the list here lets addList be used on objects built with this constructor.
        lesTransactions = new LinkedList<>();
    }

    /**
     * Sets TOTAL and EMPLOYE for the delivery builders but does not create lesTransactions. Lines
     * for such an object therefore go through addDelivList or addBonLivList, which touch only the
     * XML buffer.
     */
    public Push_Transaction(
            String ID_CLIENT,
            String HEURE,
            String ID_TIER,
            String NAME_TIER,
            String STATUS,
            String REFERENCE, int ID_INVOICE, double total, String employe
    ) {
        this.ID_CLIENT = ID_CLIENT;
        this.HEURE = HEURE;
        this.ID_TIER = ID_TIER;
        this.NAME_TIER = NAME_TIER;
        this.STATUS = STATUS;
        this.REFERENCE = REFERENCE;
        this.ID_INVOICE = ID_INVOICE;
        this.TOTAL = total;
        this.EMPLOYE = employe;


    }

    /**
     * Adds TVA, the four levies, CASH and CREDIT to the short form. These are the values that
     * buildBonDelivTransaction writes, and lesTransactions is again not created.
     */
    public Push_Transaction(
            String ID_CLIENT,
            String HEURE,
            String ID_TIER,
            String NAME_TIER,
            String STATUS,
            String REFERENCE, int ID_INVOICE, double total, String employe,
            double tva, double levyA, double levyB, double levyC, double levyD, double cash, double credit
    ) {
        this.ID_CLIENT = ID_CLIENT;
        this.HEURE = HEURE;
        this.ID_TIER = ID_TIER;
        this.NAME_TIER = NAME_TIER;
        this.STATUS = STATUS;
        this.REFERENCE = REFERENCE;
        this.ID_INVOICE = ID_INVOICE;
        this.TOTAL = total;
        this.TVA = tva;
        this.EMPLOYE = employe;
        this.LEVY_A = levyA;
        this.LEVY_B = levyB;
        this.LEVY_C = levyC;
        this.LEVY_D = levyD;
        this.CASH = cash;
        this.CREDIT = credit;
    }


    /**
     * Running sum of QUANTITY times SELLING_PRICE over the lines passed to addList. It is written
     * as TOTAL_SALES and compared by checkSum, so lines of 2 × 2.5 and 1 × 2.0 give 7.0.
     */
    double checkSumTransactionList = 0;
    /**
     * XML for the lines, appended to by all three add methods; with no lines the output holds an
     * empty IBYACURUJWE element.
     */
    String ibyacurujwe = "";

    /**
     * True when the summed line values and the four entered totals differ by less than half a
     * cent, so floating-point rounding in either sum does not unbalance them. Totals of
     * 5.0 + 2.0 + 0 + 0 match the 7.0 from the lines above. TOTAL_E to TOTAL_H are not part of
     * the comparison.
     */
    public boolean checkSum() {

        return Math.abs(checkSumTransactionList - (TOTAL_A + TOTAL_B + TOTAL_C + TOTAL_D)) < 0.005;
    }

    /**
     * For a line with QUANTITY 3, SELLING_PRICE 2.0 and COST_PRICE 1.5, this adds 6.0 to the sales
     * sum and 4.5 to TOTAL_COST. It then stores the line and appends its XML block.
     */
    public void addList(Push_TransactionList list) {
        // Nothing ever resets these sums, so passing the same line twice counts it twice in
        // TOTAL_SALES, TOTAL_COST and the checkSum result.
        checkSumTransactionList += (list.QUANTITY * list.SELLING_PRICE);
        this.TOTAL_COST += (list.QUANTITY*list.COST_PRICE);
        lesTransactions.add(list);
        // Maps NIKI_DESCRIPTION to NIKI_NAME, NAME_PRODUCT to LOCAL_NAME and TAX_CODE to TAXRATE.
        // The Push_TransactionList constructors never set those three fields, so they print as
        // null unless assigned directly.
        this.ibyacurujwe += "<LIST_LINE>\n<INVOICE_TYPE>" + xmlText(list.INVOICE_TYPE) + "</INVOICE_TYPE>\n<CODE_UNI>" + xmlText(list.CODE_UNI) + "</CODE_UNI>\n<NIKI_CODE>" + xmlText(list.NIKI_CODE) + "</NIKI_CODE>\n<NUM_LOT>" + xmlText(list.NUM_LOT) + "</NUM_LOT>\n<BON_LIVRAISON>" + xmlText(list.BON_LIVRAISON) + "</BON_LIVRAISON>\n<DATE_EXP>" + xmlText(list.DATE_EXP) + "</DATE_EXP>\n<ID_INVOICE>" + list.ID_INVOICE + "</ID_INVOICE>\n<QUANTITY>" + list.QUANTITY + "</QUANTITY>\n<SELLING_PRICE>" + list.SELLING_PRICE + "</SELLING_PRICE>\n<COST_PRICE>" + list.COST_PRICE + "</COST_PRICE>\n<TVA>" + list.TVA + "</TVA>\n<ORIGINAL_PRICE>" + list.ORIGINAL_PRICE + "</ORIGINAL_PRICE>\n<KEY_TRANSACTION>" + xmlText(list.KEY_TRANSACTION) + "</KEY_TRANSACTION>\n<COST_PRICE>" + list.COST_PRICE + "</COST_PRICE>\n<NIKI_NAME>" + xmlText(list.NIKI_DESCRIPTION) + "</NIKI_NAME>\n<LOCAL_NAME>" + xmlText(list.NAME_PRODUCT) + "</LOCAL_NAME>\n<TAXRATE>" + xmlText(list.TAX_CODE) + "</TAXRATE>\n</LIST_LINE>\n";
    }

    /**
     * Appends XML only and leaves the sums and line list untouched, so TOTAL_SALES and BALANCED
     * ignore these lines. The NIKI_CODE element is filled from CODE_UNI, and the line id goes
     * under LIV_ID_INVOICE.
     */
    public void addDelivList(Push_TransactionList list) {
        this.ibyacurujwe += "<LIST_LINE>\n<INVOICE_TYPE>" + xmlText(list.INVOICE_TYPE) + "</INVOICE_TYPE>\n<NIKI_CODE>" + xmlText(list.CODE_UNI) + "</NIKI_CODE>\n<CODE_UNI>" + xmlText(list.CODE_UNI) + "</CODE_UNI>\n<NUM_LOT>" + xmlText(list.NUM_LOT) + "</NUM_LOT>\n<BON_LIVRAISON>" + xmlText(list.BON_LIVRAISON) + "</BON_LIVRAISON>\n<DATE_EXP>" + xmlText(list.DATE_EXP) + "</DATE_EXP>\n<LIV_ID_INVOICE>" + list.ID_INVOICE + "</LIV_ID_INVOICE>\n<QUANTITY>" + list.QUANTITY + "</QUANTITY>\n<SELLING_PRICE>" + list.SELLING_PRICE + "</SELLING_PRICE>\n<ORIGINAL_PRICE>" + list.ORIGINAL_PRICE + "</ORIGINAL_PRICE>\n<COST_PRICE>" + list.COST_PRICE + "</COST_PRICE>\n</LIST_LINE>\n";
    }

    /**
     * A shorter block with just the fields set by the eight-argument Push_TransactionList
     * constructor; like addDelivList, it adds nothing to the sums.
     */
    public void addBonLivList(Push_TransactionList list) {
        this.ibyacurujwe += "<LIST_LINE>" +
                "<INVOICE_TYPE>" + xmlText(list.INVOICE_TYPE) + "</INVOICE_TYPE>\n" +
                "<NIKI_CODE>" + xmlText(list.CODE_UNI) + "</NIKI_CODE>\n" +
                "<CODE_UNI>" + xmlText(list.CODE_UNI) + "</CODE_UNI>\n" +
                "<NUM_LOT>" + xmlText(list.NUM_LOT) + "</NUM_LOT>\n" +
                "<BON_LIVRAISON>" + xmlText(list.BON_LIVRAISON) + "</BON_LIVRAISON>\n" +
                "<DATE_EXP>" + xmlText(list.DATE_EXP) + "</DATE_EXP>\n" +
                "<ID_INVOICE>" + list.ID_INVOICE + "</ID_INVOICE>\n" +
                "<QUANTITY>" + list.QUANTITY + "</QUANTITY>\n" +
                "<COST_PRICE>" + list.COST_PRICE + "</COST_PRICE>\n" +
                "</LIST_LINE>\n";

    }


    /**
     * The result starts with ID_CLIENT, closes a header element and ends with a closing request
     * tag, so the caller must supply the opening request and header tags. BALANCED calls checkSum
     * at build time, so it reflects only the lines added so far. Levies, WITH_HOLDING, UMUKOZI and
     * DISCOUNT are not written here.
     */
    public String buildTransaction() {

        return "<ID_CLIENT>" + xmlText(this.ID_CLIENT) + "</ID_CLIENT>\n" +
                "<FIELD_CLIENT>" + xmlText(this.FIELD_CLIENT) + "</FIELD_CLIENT>\n" +
                "<INVOICE_TYPE>" + xmlText(this.INVOICE_TYPE) + "</INVOICE_TYPE>\n" +
                "</header>\n" +
                "<umubiri>\n" +

                "<ID_INVOICE>" + this.ID_INVOICE + "</ID_INVOICE>\n" +

                "<EMPLOYE>" + xmlText(this.EMPLOYE) + "</EMPLOYE>\n" +
                "<HEURE>" + xmlText(this.HEURE) + "</HEURE>\n" +
                "<ID_TIER>" + xmlText(this.ID_TIER) + "</ID_TIER>\n" +
                "<NAME_TIER>" + xmlText(this.NAME_TIER) + "</NAME_TIER>\n" +
                "<GROUP_TIER>" + xmlText(this.GROUP_TIER) + "</GROUP_TIER>\n" +
                "<EXT_DATA>" + xmlText(this.EXT_DATA) + "</EXT_DATA>\n" +
                "<MRC>" + xmlText(this.MRC) + "</MRC>\n" +
                "<TIN>" + xmlText(this.TIN) + "</TIN>\n" +
                "<STATUS>" + xmlText(this.STATUS) + "</STATUS>\n" +
                "<REFERENCE>" + xmlText(this.REFERENCE) + "</REFERENCE>\n" +
                "<TOTAL_A>" + this.TOTAL_A + "</TOTAL_A>\n" +
                "<TOTAL_B>" + this.TOTAL_B + "</TOTAL_B>\n" +
                "<TOTAL_C>" + this.TOTAL_C + "</TOTAL_C>\n" +
                "<TOTAL_D>" + this.TOTAL_D + "</TOTAL_D>\n" +
                "<TOTAL_E>" + this.TOTAL_E + "</TOTAL_E>\n" +
                "<TOTAL_F>" + this.TOTAL_F + "</TOTAL_F>\n" +
                "<TOTAL_G>" + this.TOTAL_G + "</TOTAL_G>\n" +
                "<TOTAL_H>" + this.TOTAL_H + "</TOTAL_H>\n" +
                "<TAXE_A>" + this.TAXE_A + "</TAXE_A>\n" +
                "<TAXE_B>" + this.TAXE_B + "</TAXE_B>\n" +
                "<TAXE_C>" + this.TAXE_C + "</TAXE_C>\n" +
                "<TAXE_D>" + this.TAXE_D + "</TAXE_D>\n" +
                "<TAXE_E>" + this.TAXE_E + "</TAXE_E>\n" +
                "<TAXE_F>" + this.TAXE_F + "</TAXE_F>\n" +
                "<TAXE_G>" + this.TAXE_G + "</TAXE_G>\n" +
                "<TAXE_H>" + this.TAXE_H + "</TAXE_H>\n" +
                "<TOTAL_SALES>" + this.checkSumTransactionList + "</TOTAL_SALES>\n" +
                "<TOTAL_COST>" + this.TOTAL_COST + "</TOTAL_COST>\n" +
                "<CASH>" + this.CASH + "</CASH>\n" +
                "<CREDIT>" + this.CREDIT + "</CREDIT>\n" +
                "<PACKAGE>" + xmlText(this.PACKAGE) + "</PACKAGE>\n" +
                "<BALANCED>" + this.checkSum() + "</BALANCED>\n" +
                "<KEY_TRANSACTION>" + xmlText(this.KEY_TRANSACTION) + "</KEY_TRANSACTION>\n" +
                "</umubiri>\n" +
                "<IBYACURUJWE>" + this.ibyacurujwe + "</IBYACURUJWE>\n" +
                "</request>";
    }

    /**
     * The element name is taken from table as given, without escaping, so it must be a valid XML
     * name. Unlike buildTransaction, this adds the levies, WITH_HOLDING, UMUKOZI as USER and
     * LOCATION as TAXPAYER_CENTER. INVOICE_DATE and NUM_INVOICE are filled from the STATUS and
     * REFERENCE fields.
     */
    public String bulkTransaction(String table) {
        return "<" + table + ">\n<umubiri>\n" +
                "<ID_CLIENT>" + xmlText(this.ID_CLIENT) + "</ID_CLIENT>\n" +
                "<ID_INVOICE>" + this.ID_INVOICE + "</ID_INVOICE>\n" +
                "<EMPLOYE>" + xmlText(this.EMPLOYE) + "</EMPLOYE>\n" +
                "<HEURE>" + xmlText(this.HEURE) + "</HEURE>\n" +
                "<ID_TIER>" + xmlText(this.ID_TIER) + "</ID_TIER>\n" +
                "<NAME_TIER>" + xmlText(this.NAME_TIER) + "</NAME_TIER>\n" +
                "<GROUP_TIER>" + xmlText(this.GROUP_TIER) + "</GROUP_TIER>\n" +
                "<EXT_DATA>" + xmlText(this.EXT_DATA) + "</EXT_DATA>\n" +
                "<MRC>" + xmlText(this.MRC) + "</MRC>\n" +
                "<TIN>" + xmlText(this.TIN) + "</TIN>\n" +
                "<STATUS>" + xmlText(this.STATUS) + "</STATUS>\n" +
                "<REFERENCE>" + xmlText(this.REFERENCE) + "</REFERENCE>\n" +
                "<TOTAL_A>" + this.TOTAL_A + "</TOTAL_A>\n" +
                "<TOTAL_B>" + this.TOTAL_B + "</TOTAL_B>\n" +
                "<TOTAL_C>" + this.TOTAL_C + "</TOTAL_C>\n" +
                "<TOTAL_D>" + this.TOTAL_D + "</TOTAL_D>\n" +
                "<TOTAL_E>" + this.TOTAL_E + "</TOTAL_E>\n" +
                "<TOTAL_F>" + this.TOTAL_F + "</TOTAL_F>\n" +
                "<TOTAL_G>" + this.TOTAL_G + "</TOTAL_G>\n" +
                "<TOTAL_H>" + this.TOTAL_H + "</TOTAL_H>\n" +
                "<TAXE_A>" + this.TAXE_A + "</TAXE_A>\n" +
                "<TAXE_B>" + this.TAXE_B + "</TAXE_B>\n" +
                "<TAXE_C>" + this.TAXE_C + "</TAXE_C>\n" +
                "<TAXE_D>" + this.TAXE_D + "</TAXE_D>\n" +
                "<TAXE_E>" + this.TAXE_E + "</TAXE_E>\n" +
                "<TAXE_F>" + this.TAXE_F + "</TAXE_F>\n" +
                "<TAXE_G>" + this.TAXE_G + "</TAXE_G>\n" +
                "<TAXE_H>" + this.TAXE_H + "</TAXE_H>\n" +
                "<LEVY_A>" + this.LEVY_A + "</LEVY_A>\n" +
                "<LEVY_B>" + this.LEVY_B + "</LEVY_B>\n" +
                "<LEVY_C>" + this.LEVY_C + "</LEVY_C>\n" +
                "<LEVY_D>" + this.LEVY_D + "</LEVY_D>\n" +
                "<WITH_HOLDING>" + this.WITH_HOLDING + "</WITH_HOLDING>\n" +
                "<TOTAL_SALES>" + this.checkSumTransactionList + "</TOTAL_SALES>\n" +
                "<TOTAL_COST>" + this.TOTAL_COST + "</TOTAL_COST>\n" +
                "<CASH>" + this.CASH + "</CASH>\n" +
                "<CREDIT>" + this.CREDIT + "</CREDIT>\n" +
                "<PACKAGE>" + xmlText(this.PACKAGE) + "</PACKAGE>\n" +
                "<BALANCED>" + this.checkSum() + "</BALANCED>\n" +
                "<KEY_TRANSACTION>" + xmlText(this.KEY_TRANSACTION) + "</KEY_TRANSACTION>\n" +
                "<USER>" + xmlText(this.UMUKOZI) + "</USER>\n" +
                "<TAXPAYER_CENTER>" + xmlText(this.LOCATION) + "</TAXPAYER_CENTER>\n" +
                "<INVOICE_DATE>" + xmlText(this.STATUS) + "</INVOICE_DATE>\n" +
                "<NUM_INVOICE>" + xmlText(this.REFERENCE) + "</NUM_INVOICE>\n" +
                "<DISCOUNT>" + this.DISCOUNT + "</DISCOUNT>\n" +
                "</umubiri>\n" +
                "<IBYACURUJWE>" + this.ibyacurujwe + "</IBYACURUJWE>\n" +
                "</" + table + ">";
    }

    /**
     * Writes only the fields the two short constructors fill, with the invoice id under
     * LIV_ID_INVOICE. The buffer holds whatever the add methods appended.
     */
    public String buildDelivTransaction(String table) {

        return "<" + table + ">\n<umubiri>\n" +
                "<ID_CLIENT>" + xmlText(this.ID_CLIENT) + "</ID_CLIENT>\n" +
                "<LIV_ID_INVOICE>" + this.ID_INVOICE + "</LIV_ID_INVOICE>\n" +
                "<EMPLOYE>" + xmlText(this.EMPLOYE) + "</EMPLOYE>\n" +
                "<HEURE>" + xmlText(this.HEURE) + "</HEURE>\n" +
                "<ID_TIER>" + xmlText(this.ID_TIER) + "</ID_TIER>\n" +
                "<NAME_TIER>" + xmlText(this.NAME_TIER) + "</NAME_TIER>\n" +
                "<STATUS>" + xmlText(this.STATUS) + "</STATUS>\n" +
                "<REFERENCE>" + xmlText(this.REFERENCE) + "</REFERENCE>\n" +
                "<TOTAL>" + this.TOTAL + "</TOTAL>\n" +
                "<TOTAL>" + this.TVA + "</TOTAL>\n" +
                "</umubiri>\n" +
                "<IBYACURUJWE>" + this.ibyacurujwe + "</IBYACURUJWE>\n" +
                "</" + table + ">";
    }

    /**
     * Calling equals on table requires it to be non-null. The value BON_LIVRAISON is replaced
     * before both tags are built, so the output is wrapped in PURCHASE elements, while any other
     * name passes through unchanged.
     */
    public String buildBonDelivTransaction(String table) {
        if (table.equals("BON_LIVRAISON")) {
            table = "PURCHASE";
        }
        // The TIN element is filled from ID_TIER, not from the TIN field, so the TIN field is not
        // read here.
        return "<" + table + ">\n<umubiri>\n" +
                "<ID_CLIENT>" + xmlText(this.ID_CLIENT) + "</ID_CLIENT>\n" +
                "<LIV_ID_INVOICE>" + this.ID_INVOICE + "</LIV_ID_INVOICE>\n" +
                "<EMPLOYE>" + xmlText(this.EMPLOYE) + "</EMPLOYE>\n" +
                "<HEURE>" + xmlText(this.HEURE) + "</HEURE>\n" +
                "<ID_TIER>" + xmlText(this.ID_TIER) + "</ID_TIER>\n" +
                "<TIN>" + xmlText(this.ID_TIER) + "</TIN>\n" +
                "<NAME_TIER>" + xmlText(this.NAME_TIER) + "</NAME_TIER>\n" +
                "<STATUS>" + xmlText(this.STATUS) + "</STATUS>\n" +
                "<REFERENCE>" + xmlText(this.REFERENCE) + "</REFERENCE>\n" +
                "<TOTAL>" + this.TOTAL + "</TOTAL>\n" +
                "<TVA>" + this.TVA + "</TVA>\n" +
                "<CASH>" + this.CASH + "</CASH>\n" +
                "<CREDIT>" + this.CREDIT + "</CREDIT>\n" +
                "<LEVY_A>" + this.LEVY_A + "</LEVY_A>\n" +
                "<LEVY_B>" + this.LEVY_B + "</LEVY_B>\n" +
                "<LEVY_C>" + this.LEVY_C + "</LEVY_C>\n" +
                "<LEVY_D>" + this.LEVY_D + "</LEVY_D>\n" +
                "</umubiri>\n" +
                "<IBYACURUJWE>" + this.ibyacurujwe + "</IBYACURUJWE>\n" +
                "</" + table + ">";

    }

    /**
     * Escapes only &, < and >, which is enough for element text but not for attribute values,
     * since quotes pass through. A null becomes the four letters null, so a receiver cannot tell a
     * missing value from that literal string. For example, A&B<1> becomes A&amp;B&lt;1&gt;.
     */
    private static String xmlText(String value) {
        if (value == null) {
            return "null";
        }
        // The initial capacity is the input length; each escaped character adds three or four
        // characters, so the builder grows when escapes occur.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
