/*
 * Holds one sales document in flat public fields and serializes it as semicolon-separated lines.
 * Each overloaded constructor fills a different subset of fields: a full invoice, a refund, a
 * proforma, an invoice-versus-reference comparison, a levy row, a sales-report row, or an invoice
 * carrying its product list. Any field a constructor skips keeps its Java default (null, 0, 0.0 or
 * false) or its initializer. toStringInvoice and toStringRefund write fields in the same order as
 * the parameters of the constructors at 109 and 165. getProductListDB needs productListFinal,
 * which only the two list-taking constructors or setMaList set.
 */
package caisse.Import;

import java.util.LinkedList;

public class Invoice {
	public String MRC;// mrc
	public String UPDATE_FAIL;
	public int ID_INVOICE;// num invoice;
	public int RRA_N;
	public String DATE;// Date
	public String PRINT4;
	public double RESTE; // montant a payment
	/**
	 * No constructor sets this flag, so it stays false unless a caller assigns it; isNiOk reads
	 * it.
	 */
	public boolean niOk = false;
	public String clientTin;
	public double TOTAL4;// total
	public double MONEY;
	public double CHANGE;
	public String EMPLOYE; // employe
	public String HEURE; // heure;
	public double TVA4;// tva
	/**
	 * Package-private; code outside the package changes it only through setDocumet. All four
	 * toString* serializers write it.
	 */
	int DOCUMENT; // type de document
	/**
	 * Only the constructor at 314 fills this char. The constructor at 109 takes a String SCANNED
	 * and stores it in sc, which is what the serializers write.
	 */
	public char SCANNED;
	public String MODE;
	public String STATUS;
	public String SERVED;
	public String RETOUR;
	public String NUM_FACT2;
	public String RACINE;
	public String REFERENCE;
	String COMPTABILISE;
	String IMPRIME;
	public String TARIF;
	public String MONNAIE_INVOICE;
	public double DEVISE_INVOICE;
	public int REDUCTION;
	String DEPOT;
	public String CODEBAR;
	public String PROFIT_CENTER;
	public String NAME_CLIENT;
	public String NAME_GOOD;
	public String TIN_NUMBER;
	/**
	 * Set by the constructors at 314 and 351 or by setMaList; every other constructor leaves it
	 * null.
	 */
	private LinkedList<Product> productListFinal;
	/**
	 * Replaced with a new list on each getProductListDB call, so changes made to an earlier result
	 * are not seen by the next call.
	 */
	private LinkedList<Product> productListDB;
	/**
	 * toStringInvoiceRebuild writes only element 0, so it needs a non-null array with at least one
	 * element.
	 */
	public String[] footer;
	String devise = "";
	public Client client;
	public String gerne = "";
	public double CASH;
	public double CREDIT;
	public double totA;
	public double totB;
	public double HORSTAXE;
	public double taxB;
	public String export = "";
	public String extData = "";
	public double SALESPRICE;
	public double EXONERE;
	public double EXPORT;
	public double TAXABLE;
	public double LEVY_A;
	public double LEVY_B;
	public double LEVY_C;
	public double LEVY_D;
	public double totC;
	public double totD;
	public double taxC;
	public double taxD;
	public double reductioProfo;
	public String keyInvoice;
	String heureCopy;
	String externalData;
	String copyData;
	String nameClient;
	/**
	 * The server employee is kept in one of two fields depending on the constructor. The
	 * constructor at 109 and toStringInvoice use employeServeur; the proforma constructor and
	 * toStringProforma use employe_serveur.
	 */
	String employeServeur;
	String mExport;
	String c;
	String sc;
	String employe_serveur;
	String num_affiliation;
	int idRefund;
	int idProforma;
	/**
	 * No constructor sets this, so it is 0 unless a caller assigns it before
	 * toStringInvoiceRebuild appends it.
	 */
	public int id_rrn;
	public String FINANCIAL_TRANSACTION_ID;
	public String PAY_TYPE;
	public String SERVER_DATE;
	public String MIVOLIA_STATUS;
	public int replacement_id = 0;

	/**
	 * This group, up to diffAmount, is filled only by the comparison constructor at 211 and read
	 * through the paired getters and setters.
	 */
	public String invOriginal;
	public String Reference;
	public String invHEURE;
	public String mode;

	public String refHEURE;
	public String refOriginal;
	public double invTOTAL;
	public double refTOTAL;
	public double refTVA;
	public double invTVA;

	/**
	 * Both differences are stored exactly as passed in; nothing in this class computes them from
	 * the inv and ref values.
	 */
	public double diffTva;
	public double diffAmount;

	public Invoice() {
		super();
	}

	/**
	 * Builds a full invoice record, and its parameter order is the field order toStringInvoice
	 * writes back. It fills neither productListFinal nor footer, so getProductListDB and
	 * toStringInvoiceRebuild cannot run on an object built only this way.
	 */
	public Invoice(int ID_INVOICE, String NAME_CLIENT, String DATE, double TOTAL4, String EMPLOYE, String HEURE,
			double TVA4, int DOCUMENT, String SCANNED, String MODE, String STATUS, String SERVED, String RETOUR,
			String NUM_FACT2, String REFERENCE, String COMPTABILISE, String IMPRIME, String num_affiliation,
			String TARIF, double DEVISE_INVOICE, String MONNAIE_INVOICE, int REDUCTION, String employe_serveur,
			String PROFIT_CENTER, double totA, double totB, double totC, double totD, double HORSTAXE, double taxB,
			double taxC, double taxD, double CASH, double CREDIT, String heureCopy, String externalData, String copyData,
			String MRC, String TIN_NUMBER, String keyInvoice, String nameClient, String mExport) {
		super();

		this.MRC = MRC;

		this.ID_INVOICE = ID_INVOICE;
		this.DATE = DATE;
		this.TOTAL4 = TOTAL4;
		this.EMPLOYE = EMPLOYE;
		this.HEURE = HEURE;
		this.TVA4 = TVA4;
		this.DOCUMENT = DOCUMENT;
		this.sc = SCANNED;
		this.MODE = MODE;
		this.STATUS = STATUS;
		this.SERVED = SERVED;
		this.RETOUR = RETOUR;
		this.NUM_FACT2 = NUM_FACT2;
		this.REFERENCE = REFERENCE;
		this.COMPTABILISE = COMPTABILISE;
		this.IMPRIME = IMPRIME;
		this.num_affiliation = num_affiliation;
		this.TARIF = TARIF;
		this.MONNAIE_INVOICE = MONNAIE_INVOICE;
		this.DEVISE_INVOICE = DEVISE_INVOICE;
		this.REDUCTION = REDUCTION;
		// Stored in employeServeur, the field toStringInvoice reads, not in employe_serveur.
		this.employeServeur = employe_serveur;
		this.PROFIT_CENTER = PROFIT_CENTER;
		this.NAME_CLIENT = NAME_CLIENT;
		this.TIN_NUMBER = TIN_NUMBER;
		this.CASH = CASH;
		this.CREDIT = CREDIT;
		this.totA = totA;
		this.totB = totB;
		this.HORSTAXE = HORSTAXE;
		this.taxB = taxB;
		this.taxC = taxC;
		this.taxD = taxD;
		this.mExport = mExport;

		this.totC = totC;
		this.totD = totD;
		this.heureCopy = heureCopy;
		this.externalData = externalData;
		this.copyData = copyData;
		this.nameClient = nameClient;
		this.keyInvoice = keyInvoice;

	}

	/**
	 * Builds a refund record whose parameter order matches the output of toStringRefund. STATUS,
	 * SERVED, RETOUR, IMPRIME, TARIF and REDUCTION are not set and keep their defaults.
	 */
	public Invoice(int idRefund, int ID_INVOICE, String HEURE, String DATE, String NAME_CLIENT, String EMPLOYE,
			String externalData, String copyData, double totA, double totB, double totC, double totD, double HORSTAXE,
			double taxB, double taxC, double taxD, double TOTAL4, double TVA4, String keyInvoice, String MRC,
			String TIN_NUMBER, double CASH, double CREDIT, String heureCopy, String REFERENCE, String num_affiliation,
			String NUM_FACT2, double DEVISE_INVOICE, String MONNAIE_INVOICE, String nameClient, String COMPTABILISE,
			int DOCUMENT, String mExport, String MODE) {
		super();
		this.MRC = MRC;

		this.ID_INVOICE = ID_INVOICE;
		this.DATE = DATE;
		this.TOTAL4 = TOTAL4;
		this.EMPLOYE = EMPLOYE;
		this.HEURE = HEURE;
		this.TVA4 = TVA4;
		this.DOCUMENT = DOCUMENT;
		this.MODE = MODE;
		this.NUM_FACT2 = NUM_FACT2;
		this.REFERENCE = REFERENCE;
		this.COMPTABILISE = COMPTABILISE;
		this.MONNAIE_INVOICE = MONNAIE_INVOICE;
		this.DEVISE_INVOICE = DEVISE_INVOICE;

		this.NAME_CLIENT = NAME_CLIENT;
		this.TIN_NUMBER = TIN_NUMBER;
		this.CASH = CASH;
		this.CREDIT = CREDIT;
		this.totA = totA;
		this.totB = totB;
		this.HORSTAXE = HORSTAXE;
		this.taxB = taxB;
		this.totC = totC;
		this.totD = totD;
		this.taxC = taxC;
		this.taxD = taxD;
		this.heureCopy = heureCopy;
		this.externalData = externalData;
		this.copyData = copyData;
		this.keyInvoice = keyInvoice;
		this.nameClient = nameClient;
		this.mExport = mExport;
		this.num_affiliation = num_affiliation;
		// Only this constructor sets idRefund, which toStringRefund writes first.
		this.idRefund = idRefund;

	}

	/**
	 * Pairs an invoice with its reference document, holding the total and TVA of each side plus
	 * the given differences. None of the main invoice fields such as ID_INVOICE or TOTAL4 are set.
	 */
	public Invoice(String Reference, String invOriginal, String invHEURE, double invTOTAL, double invTVA,
			String refOriginal, String refHEURE, double refTOTAL, double refTVA, String mode, double diffTva,
			double diffAmount) {
		super();
		this.invOriginal = invOriginal;
		this.Reference = Reference;
		this.invHEURE = invHEURE;
		this.mode = mode;
		this.invTOTAL = invTOTAL;
		this.invTVA = invTVA;
		this.refHEURE = refHEURE;
		this.refTOTAL = refTOTAL;
		this.refTVA = refTVA;

		this.refOriginal = refOriginal;

		this.diffTva = diffTva;
		this.diffAmount = diffAmount;

	}

	/**
	 * Builds a row that carries levies A to D and a status. Its totals go into invTOTAL and
	 * invTVA, so TOTAL4 and TVA4 stay 0.0 here.
	 */
	public Invoice(int ID_INVOICE, String REFERENCE, String NUM_CLIENT, String EMPLOYE, String HEURE, double invTOTAL,
			double InvTVA, double LEVY_A, double LEVY_B, double LEVY_C, double LEVY_D, String EXTERNAL_DATA, String TIN,
			String MIVOLIA_STATUS) {
		super();
		this.ID_INVOICE = ID_INVOICE;
		this.REFERENCE = REFERENCE;
		// The parameter named NUM_CLIENT is stored as NAME_CLIENT, so getNAME_CLIENT returns
		// whatever the caller passed in that position.
		this.NAME_CLIENT = NUM_CLIENT;
		this.EMPLOYE = EMPLOYE;
		this.HEURE = HEURE;
		this.invTOTAL = invTOTAL;
		this.invTVA = InvTVA;

		this.externalData = EXTERNAL_DATA;
		this.TIN_NUMBER = TIN;
		this.MIVOLIA_STATUS = MIVOLIA_STATUS;
		this.LEVY_A = LEVY_A;
		this.LEVY_B = LEVY_B;
		this.LEVY_C = LEVY_C;
		this.LEVY_D = LEVY_D;

	}

	/**
	 * Builds a proforma; idProforma is the first value toStringProforma writes. ID_INVOICE is not
	 * set and stays 0.
	 */
	public Invoice(int idProforma, String NAME_CLIENT, String nameClient, String DATE, double TOTAL4, String EMPLOYE,
			String HEURE, double TVA4, Double reductioProfo, String keyInvoice, String REFERENCE, String externalData,
			String copyData, double totA, double totB, double totC, double totD, double HORSTAXE, double taxB,
			double taxC, double taxD, String MRC, String TIN_NUMBER, String TARIF, double CASH, double CREDIT,
			String NUM_FACT2, String num_affiliation, Double DEVISE_INVOICE, String MONNAIE_INVOICE, String STATUS,
			String PROFIT_CENTER, String employe_serveur, String DEPOT, String MODE, int DOCUMENT) {
		super();
		this.NUM_FACT2 = NUM_FACT2;
		this.num_affiliation = num_affiliation;
		// DEVISE_INVOICE and reductioProfo arrive as boxed Double and are unboxed into primitive
		// double fields, so passing null for either throws NullPointerException.
		this.DEVISE_INVOICE = DEVISE_INVOICE;
		this.MONNAIE_INVOICE = MONNAIE_INVOICE;
		this.STATUS = STATUS;
		this.PROFIT_CENTER = PROFIT_CENTER;
		// Stored in employe_serveur, which toStringProforma reads, not in employeServeur.
		this.employe_serveur = employe_serveur;
		this.DEPOT = DEPOT;
		this.MODE = MODE;
		this.DOCUMENT = DOCUMENT;
		this.MRC = MRC;

		this.DATE = DATE;
		this.TOTAL4 = TOTAL4;
		this.EMPLOYE = EMPLOYE;
		this.HEURE = HEURE;
		this.TVA4 = TVA4;
		this.REFERENCE = REFERENCE;
		this.TARIF = TARIF;
		// The discount is kept in reductioProfo, which toStringProforma writes; REDUCTION is not
		// set by this constructor.
		this.reductioProfo = reductioProfo;
		this.NAME_CLIENT = NAME_CLIENT;
		this.TIN_NUMBER = TIN_NUMBER;
		this.CASH = CASH;
		this.CREDIT = CREDIT;
		this.totA = totA;
		this.totB = totB;
		this.HORSTAXE = HORSTAXE;
		this.taxB = taxB;
		this.totC = totC;
		this.totD = totD;
		this.taxC = taxC;
		this.taxD = taxD;

		this.externalData = externalData;
		this.copyData = copyData;
		this.keyInvoice = keyInvoice;
		this.nameClient = nameClient;

		this.idProforma = idProforma;
		this.DEPOT = DEPOT;

	}

	public int getID_INVOICE() {
		return ID_INVOICE;
	}

	public void setID_INVOICE(int ID_INVOICE) {
		this.ID_INVOICE = ID_INVOICE;
	}

	/**
	 * Builds an invoice carrying its product lines, client and footer, which makes it the
	 * constructor that gives toStringInvoiceRebuild and getProductListDB the fields they need.
	 * NUM_FACT is stored as NUM_FACT2.
	 */
	public Invoice(int ID_INVOICE, String DATE, double TOTAL, String EMPLOYE, String HEURE, double TVA, int DOCUMENT,
			char SCANNED, String MODE, String STATUS, String SERVED, String RETOUR, String NUM_FACT, String RACINE,
			String REFERENCE, String COMPTABILISE, String IMPRIME, String TARIF, double DEVISE_INVOICE,
			String MONNAIE_INVOICE, int REDUCTION, String DEPOT, String PROFIT_CENTER, double CASH, double CREDIT,
			LinkedList<Product> productList, Client client, String footer[]) {
		super();
		this.ID_INVOICE = ID_INVOICE;
		this.DATE = DATE;
		this.DEPOT = DEPOT;
		this.TOTAL4 = TOTAL;
		this.EMPLOYE = EMPLOYE;
		this.HEURE = HEURE;
		this.TVA4 = TVA;
		this.DOCUMENT = DOCUMENT;
		this.SCANNED = SCANNED;
		this.MODE = MODE;
		this.STATUS = STATUS;
		this.SERVED = SERVED;
		this.RETOUR = RETOUR;
		this.NUM_FACT2 = NUM_FACT;
		this.REFERENCE = REFERENCE;
		this.COMPTABILISE = COMPTABILISE;
		this.IMPRIME = IMPRIME;
		this.TARIF = TARIF;
		this.DEVISE_INVOICE = DEVISE_INVOICE;
		this.MONNAIE_INVOICE = MONNAIE_INVOICE;
		// The caller's list is kept as the same reference, so later changes to it by either side
		// show up in both.
		productListFinal = productList;
		this.REDUCTION = REDUCTION;
		this.CASH = CASH;
		this.CREDIT = CREDIT;
		this.client = client;
		this.footer = footer;
		this.PROFIT_CENTER = PROFIT_CENTER;
		this.RACINE = RACINE;

	}

	/**
	 * A shorter form that still sets productListFinal and client but not CASH, CREDIT, footer or
	 * the tax totals.
	 */
	public Invoice(int ID_INVOICE, String DATE, double TOTAL, String EMPLOYE, String HEURE, double TVA, String NUM_FACT,
			String TARIF, double DEVISE_INVOICE, String MONNAIE_INVOICE, int REDUCTION, String PROFIT_CENTER,
			String STATUS, int DOCUMENT, LinkedList<Product> productList, Client client) {
		super();
		this.ID_INVOICE = ID_INVOICE;
		this.DATE = DATE;
		this.TOTAL4 = TOTAL;
		this.EMPLOYE = EMPLOYE;
		this.HEURE = HEURE;
		this.TVA4 = TVA;
		this.NUM_FACT2 = NUM_FACT;
		this.DOCUMENT = DOCUMENT;
		this.TARIF = TARIF;
		this.DEVISE_INVOICE = DEVISE_INVOICE;
		this.MONNAIE_INVOICE = MONNAIE_INVOICE;
		productListFinal = productList;
		this.REDUCTION = REDUCTION;
		this.client = client;
		this.PROFIT_CENTER = PROFIT_CENTER;
		this.STATUS = STATUS;

	}

	/**
	 * Builds a sales-report row split into exempt, export and taxable amounts. TVA is stored in
	 * TVA4.
	 */
	public Invoice(String TIN_NUMBER, String NAME_CLIENT, String NAME_GOOD, int ID_INVOICE, String DATE,
			double SALESPRICE, double EXONERE, double EXPORT, double TAXABLE, double TVA, String REFERENCE) {
		super();
		this.TIN_NUMBER = TIN_NUMBER;
		this.NAME_CLIENT = NAME_CLIENT;
		this.NAME_GOOD = NAME_GOOD;
		this.ID_INVOICE = ID_INVOICE;
		this.DATE = DATE;
		this.SALESPRICE = SALESPRICE;
		this.EXONERE = EXONERE;
		this.EXPORT = EXPORT;
		this.TAXABLE = TAXABLE;
		this.TVA4 = TVA;
		this.REFERENCE = REFERENCE;

	}

	/**
	 * Returns the same list reference as getProductListFinal.
	 */
	public LinkedList<Product> getProductMaList() {
		return productListFinal;
	}

	public void setMaList(LinkedList<Product> getProductMaList) {
		this.productListFinal = getProductMaList;
	}

	/** Merges the product list so that each product code appears once with its summed quantity. */
	public LinkedList<Product> getProductListDB() {

		// The merged list starts empty on every call, so repeated calls do not add quantities
		// twice.
		productListDB = new LinkedList<Product>();
		// Precondition: productListFinal must be non-null, or size() throws NullPointerException.
		for (int i = 0; i < productListFinal.size(); i++) {
			Product pi = productListFinal.get(i);

			boolean done = true;
			for (int j = 0; j < productListDB.size(); j++) {
				Product p = productListDB.get(j);

				// Codes are compared with ==. Because a code is added to productListDB only when
				// no entry matches, at most one entry can match here. Example: for lines A qty 2,
				// B qty 1, A qty 3, the first A is cloned and added, then B, and the second A adds
				// 3 to the qty of the A entry.
				if (pi.productCode() == p.productCode()) {

					p.qty = p.qty + pi.qty;

					done = false;
				}
			}

			// The first line with a given code is added as pi.clone(pi.qty), and later lines with
			// that code add their qty to that added entry.
			if (done) {

				Product gu = pi.clone(pi.qty);
				productListDB.add(gu);

			}
		}

		return productListDB;
	}

	@Override
	public String toString() {
		// Without a client it prints "NULL" where the client name would go, so invoices with no
		// client can still be listed.
		if (client != null)

			return ID_INVOICE + "  " + client.NOM_CLIENT + "   " + TOTAL4;
		else
			return ID_INVOICE + " NULL   " + TOTAL4;
	}

	public String getMRC() {
		return MRC;
	}

	public String getDATE() {
		return DATE;
	}

	public String getPRINT4() {
		return PRINT4;
	}

	public double getRESTE() {
		return RESTE;
	}

	public boolean isNiOk() {
		return niOk;
	}

	public String getClientTin() {
		return clientTin;
	}

	public double getTOTAL4() {
		return TOTAL4;
	}

	public String getEMPLOYE() {
		return EMPLOYE;
	}

	public String getHEURE() {
		return HEURE;
	}

	public double getTVA4() {
		return TVA4;
	}

	public int getDOCUMENT() {
		return DOCUMENT;
	}

	public char getSCANNED() {
		return SCANNED;
	}

	public String getMODE() {
		return MODE;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public String getSERVED() {
		return SERVED;
	}

	public String getRETOUR() {
		return RETOUR;
	}

	public String getNUM_FACT2() {
		return NUM_FACT2;
	}

	public String getRACINE() {
		return RACINE;
	}

	public String getREFERENCE() {
		return REFERENCE;
	}

	public String getCOMPTABILISE() {
		return COMPTABILISE;
	}

	public String getIMPRIME() {
		return IMPRIME;
	}

	public String getTARIF() {
		return TARIF;
	}

	public String getMONNAIE_INVOICE() {
		return MONNAIE_INVOICE;
	}

	public double getDEVISE_INVOICE() {
		return DEVISE_INVOICE;
	}

	public int getREDUCTION() {
		return REDUCTION;
	}

	public String getDEPOT() {
		return DEPOT;
	}

	public String getCODEBAR() {
		return CODEBAR;
	}

	public String getPROFIT_CENTER() {
		return PROFIT_CENTER;
	}

	public String getNAME_CLIENT() {
		return NAME_CLIENT;
	}

	public String getNAME_GOOD() {
		return NAME_GOOD;
	}

	public String getTIN_NUMBER() {
		return TIN_NUMBER;
	}

	public String getMIVOLIA_STATUS() {
		return MIVOLIA_STATUS;
	}

	public LinkedList<Product> getProductListFinal() {
		return productListFinal;
	}

	public String[] getFooter() {
		return footer;
	}

	public String getDevise() {
		return devise;
	}

	public Client getClient() {
		return client;
	}

	public String getGerne() {
		return gerne;
	}

	public double getCASH() {
		return CASH;
	}

	public double getCREDIT() {
		return CREDIT;
	}

	public double getTotA() {
		return totA;
	}

	public double getTotB() {
		return totB;
	}

	public double getHORSTAXE() {
		return HORSTAXE;
	}

	public double getTaxB() {
		return taxB;
	}

	public String getExport() {
		return export;
	}

	public String getExtData() {
		return extData;
	}

	public double getSALESPRICE() {
		return SALESPRICE;
	}

	public double getEXONERE() {
		return EXONERE;
	}

	public double getEXPORT() {
		return EXPORT;
	}

	public double getTAXABLE() {
		return TAXABLE;
	}

	public double getTotC() {
		return totC;
	}

	public double getTotD() {
		return totD;
	}

	public double getTaxC() {
		return taxC;
	}

	public double getTaxD() {
		return taxD;
	}

	public String getHeureCopy() {
		return heureCopy;
	}

	public String getExternalData() {
		return externalData;
	}

	public String getCopyData() {
		return copyData;
	}

	public String getKeyInvoice() {
		return keyInvoice;
	}

	public String getNameClient() {
		return nameClient;
	}

	public String getEmployeServeur() {
		return employeServeur;
	}

	public String getmExport() {
		return mExport;
	}

	public String getC() {
		return c;
	}

	public String getSc() {
		return sc;
	}

	public String getEmploye_serveur() {
		return employe_serveur;
	}

	public String getNum_affiliation() {
		return num_affiliation;
	}

	public int getIdRefund() {
		return idRefund;
	}

	/**
	 * This is the only setter for DOCUMENT. It lets callers change the document type after
	 * construction, for example before serializing.
	 */
	public void setDocumet(int doc) {

		this.DOCUMENT = doc;

	}

	public double getDiffTva() {
		return diffTva;
	}

	public void setDiffTva(double diffTva) {
		this.diffTva = diffTva;
	}

	public double getDiffAmount() {
		return diffAmount;
	}

	public void setDiffAmount(double diffAmount) {
		this.diffAmount = diffAmount;
	}

	public String getInvOriginal() {
		return invOriginal;
	}

	public void setInvOriginal(String invOriginal) {
		this.invOriginal = invOriginal;
	}

	public String getReference() {
		return Reference;
	}

	public void setReference(String Reference) {
		this.Reference = Reference;
	}

	public String getInvHEURE() {
		return invHEURE;
	}

	public void setInvHEURE(String invHEURE) {
		this.invHEURE = invHEURE;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getRefHEURE() {
		return refHEURE;
	}

	public void setRefHEURE(String refHEURE) {
		this.refHEURE = refHEURE;
	}

	public String getRefOriginal() {
		return refOriginal;
	}

	public void setRefOriginal(String refOriginal) {
		this.refOriginal = refOriginal;
	}

	public double getInvTOTAL() {
		return invTOTAL;
	}

	public void setInvTOTAL(double invTOTAL) {
		this.invTOTAL = invTOTAL;
	}

	public double getRefTOTAL() {
		return refTOTAL;
	}

	public double getLEVY_A() {
		return LEVY_A;
	}

	public double getLEVY_B() {
		return LEVY_B;
	}

	public double getLEVY_C() {
		return LEVY_C;
	}

	public double getLEVY_D() {
		return LEVY_D;
	}

	public void setRefTOTAL(double refTOTAL) {
		this.refTOTAL = refTOTAL;
	}

	public double getRefTVA() {
		return refTVA;
	}

	public void setRefTVA(double refTVA) {
		this.refTVA = refTVA;
	}

	public double getInvTVA() {
		return invTVA;
	}

	public void setInvTVA(double invTVA) {
		this.invTVA = invTVA;
	}

	/**
	 * Writes the 42 fields in the parameter order of the constructor at 109, with sc for SCANNED
	 * and employeServeur for the server. A null field prints as "null" through string
	 * concatenation.
	 */
	public String toStringInvoice() {

		String op = ID_INVOICE + ";" + NAME_CLIENT + ";" + DATE + ";" + TOTAL4 + ";" + EMPLOYE + ";" + HEURE + ";"
				+ TVA4 + ";" + DOCUMENT + ";" + sc + ";" + MODE + ";" + STATUS + ";" + SERVED + ";" + RETOUR + ";"
				+ NUM_FACT2 + ";" + REFERENCE + ";" + COMPTABILISE + ";" + IMPRIME + ";" + num_affiliation + ";" + TARIF
				+ ";" + DEVISE_INVOICE + ";" + MONNAIE_INVOICE + ";" + REDUCTION + ";" + employeServeur + ";"
				+ PROFIT_CENTER + ";" + totA + ";" + totB + ";" + totC + ";" + totD + ";" + HORSTAXE + ";" + taxB + ";"
				+ taxC + ";" + taxD + ";" + CASH + ";" + CREDIT + ";" + heureCopy + ";" + externalData + ";" + copyData
				+ ";" + MRC + ";" + TIN_NUMBER + ";" + keyInvoice + ";" + nameClient + ";" + mExport;

		return op;
	}

	/**
	 * Same sequence as toStringInvoice up to nameClient, then id_rrn and footer[0] in place of
	 * mExport. Throws NullPointerException if footer is null and ArrayIndexOutOfBoundsException if
	 * it is empty.
	 */
	public String toStringInvoiceRebuild() {

		String op = ID_INVOICE + ";" + NAME_CLIENT + ";" + DATE + ";" + TOTAL4 + ";" + EMPLOYE + ";" + HEURE + ";"
				+ TVA4 + ";" + DOCUMENT + ";" + sc + ";" + MODE + ";" + STATUS + ";" + SERVED + ";" + RETOUR + ";"
				+ NUM_FACT2 + ";" + REFERENCE + ";" + COMPTABILISE + ";" + IMPRIME + ";" + num_affiliation + ";" + TARIF
				+ ";" + DEVISE_INVOICE + ";" + MONNAIE_INVOICE + ";" + REDUCTION + ";" + employeServeur + ";"
				+ PROFIT_CENTER + ";" + totA + ";" + totB + ";" + totC + ";" + totD + ";" + HORSTAXE + ";" + taxB + ";"
				+ taxC + ";" + taxD + ";" + CASH + ";" + CREDIT + ";" + heureCopy + ";" + externalData + ";" + copyData
				+ ";" + MRC + ";" + TIN_NUMBER + ";" + keyInvoice + ";" + nameClient + ";" + id_rrn + ";" + footer[0];

		return op;
	}

	/**
	 * Writes fields in the parameter order of the refund constructor at 165, starting with
	 * idRefund, so a line it produces can be split back into those arguments.
	 */
	public String toStringRefund() {
		String op = idRefund + ";" + ID_INVOICE + ";" + HEURE + ";" + DATE + ";" + NAME_CLIENT + ";" + EMPLOYE + ";"

				+ externalData + ";" + copyData + ";" + totA + ";" + totB + ";" + totC + ";" + totD + ";" + HORSTAXE
				+ ";" + taxB + ";" + taxC + ";" + taxD + ";" + TOTAL4 + ";"

				+ TVA4 + ";" + keyInvoice + ";" + MRC + ";" + TIN_NUMBER + ";" + CASH + ";" + CREDIT + ";" + heureCopy
				+ ";" + REFERENCE + ";"

				+ num_affiliation + ";" + NUM_FACT2 + ";" + DEVISE_INVOICE + ";" + MONNAIE_INVOICE + ";" + nameClient
				+ ";" + COMPTABILISE + ";"

				+ DOCUMENT + ";" + mExport + ";" + MODE;
		return op;
	}

	/**
	 * Writes idProforma first, then the proforma fields, with the discount taken from
	 * reductioProfo and the server from employe_serveur. nameClient appears both third and again
	 * before DEPOT.
	 */
	public String toStringProforma() {
		String op = idProforma + ";" + NAME_CLIENT + ";" + nameClient + ";" + DATE + ";" + TOTAL4 + ";" + EMPLOYE + ";"
				+ HEURE + ";" + TVA4 + ";" + reductioProfo + ";" + keyInvoice + ";" + REFERENCE + ";" + externalData + ";"
				+ copyData + ";" + totA + ";" + totB + ";" + totC + ";" + totD + ";" + HORSTAXE + ";" + taxB + ";" + taxC
				+ ";" + taxD + ";" + MRC + ";" + TIN_NUMBER + ";" + TARIF + ";" + CASH + ";" + CREDIT + ";" + NUM_FACT2
				+ ";" + num_affiliation + ";" + DEVISE_INVOICE + ";" + MONNAIE_INVOICE + ";" + STATUS + ";"
				+ PROFIT_CENTER + ";" + employe_serveur + ";" + nameClient + ";" + DEPOT + ";" + MODE + ";" + DOCUMENT;

		return op;
	}

}
