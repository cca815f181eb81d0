/*
 * Checks the tag values of incoming request XML for receipts, receipt item rows, items, purchases,
 * purchase items and inventory, and also checks a few sets of plain parameters, one rule after
 * another in a fixed order. Each validate method stores the data in XML, sets TAG to the tag under
 * test and calls a getter that reads the value through Igicu into sTAGVAL, iTAGVAL or dTAGVAL. It
 * then tests that value with a length, sign, date or code helper. The helpers share state: they
 * write valid and message, and errorHandling combines CMD, TAG and message into the text kept in
 * errorMessage. The first rule that fails ends the method, and callers then read isValid and
 * getErrorMessage.
 */
package ebm.sdc.xml;

import HTTP_URL.Igicu;

import constants.V_ERRORS;

import melleVex.Eye;

import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import sdc.main.GuiSdc;
import sdc.main.SDC_SOFT;

import tester.DevelloperMode;

/**
 * Validates the XML data of the SDC requests tag by tag and builds the
 * matching error message for the first tag that fails.
 */
public class XML_VALIDATOR {
	/**
	 * Starts as "OK" and is replaced by the built text of the first rule that fails. A later run
	 * that passes does not reset it, so a reused instance keeps the last failure text.
	 */
	private String errorMessage;
	/**
	 * Holds the result of the most recent check. Nearly every helper overwrites it, so it reflects
	 * the last rule evaluated. A run that passes every rule ends with it true.
	 */
	private boolean valid;
	/**
	 * CMD decides which validate method accepts the data. TAG names the tag under test and goes
	 * into every error text. XML is the text being searched; it may be narrowed to one row or
	 * rewritten. message carries the detail text left by the last helper, such as expected lengths
	 * or date problems. log only stores a trace string.
	 */
	private String CMD, TAG, sTAGVAL, XML, message = "", log;
	/**
	 * Last integer tag value or integer parameter, tested by isIntPositive and
	 * isIntPositiveOrZero.
	 */
	private int iTAGVAL;
	/**
	 * Last double tag value, tested by the double sign helpers and compared with the configured
	 * tax rates.
	 */
	private double dTAGVAL;
	/**
	 * Supplies the branch code, tax rates, tax type codes and the transaction and receipt type
	 * codes that the data must match.
	 */
	private SDC_SOFT soft;
	/**
	 * Taxable amounts of the four tax groups. They are kept only so their sum can be checked
	 * against zero after all four are read.
	 */
	private double totalA = 0, totalB = 0, totalC = 0, totalD = 0;

	/**
	 * Starts in the passing state, so a validate method that finds nothing wrong leaves the
	 * instance reporting valid with "OK".
	 */
	public XML_VALIDATOR(String CMD, SDC_SOFT soft) {
		this.CMD = CMD;
		this.soft = soft;
		errorMessage = "OK";
		valid = true;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * When invalid, prints the error text and the current XML to standard error before returning
	 * the flag. It changes no state.
	 */
	public boolean isValid() {
		if (!valid) {
			System.err.
					println(errorMessage + " \n ebm.sdc.xml.XML_VALIDATOR.isValid()nooooooooooooooooooooooooooootvalid \n"
							+ XML);
		}
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * Clearing valid means isValid stays false until a validate method runs for the new command.
	 */
	public void setCmd(String CMD) {
		valid = false;
		this.CMD = CMD;
	}

	/**
	 * Checks a receipt header. Several rules use the sTAGVAL or message left by the step just
	 * before them, so the order of steps matters. A failure leaves valid false and errorMessage
	 * naming the tag.
	 */
	public void validateReceipt(String incomingXml) {
		XML = incomingXml;
		// Null or empty data, or data lacking either '<' or '>', is rejected with V01 before any
		// tag is read. TAG still holds the value from an earlier run, so that error text can name
		// an earlier tag.
		if (XML == null || XML.equals("") || !XML.contains("<") || !XML.contains(">")) {
			valid = false;
			errorMessage = errorHandling("V01");
		} else {
			// Only the four receipt commands pass this gate; any other CMD gives V02 before any
			// tag is read.
			valid = CMD.equals("TRNRECEIPT") || CMD.equals("TRNRECEIPTREFUND") || CMD.equals("TRNRECEIPTPROFORMA")
					|| CMD.equals("SEND_RECEIPT");
			if (!valid) {
				errorMessage = errorHandling("V02");
				return;
			}
			TAG = "actionCd";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			if (!sTAGVAL.equals("ACT")) {
				errorMessage = V4();
				return;
			}
			TAG = "table";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// The table must be either TRNRECEIPT or TRNPARTIALREFUND; anything else gives V04.
			if (!((sTAGVAL.equals("TRNRECEIPT") || sTAGVAL.equals("TRNPARTIALREFUND")))) {
				valid = false;
				errorMessage = V4();
				return;
			}
			TAG = "bhfId";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// A bhfId of 2 or 3 characters passes. When both checks fail, the call for 3 runs last
			// and sets message, so the V05 text for "1" reads " EXPECTS 3 CHARS".
			if (!(lenMatch(sTAGVAL, 2) || lenMatch(sTAGVAL, 3))) {
				valid = false;
				errorMessage = V5();
				return;
			}
			// In VSDC mode the branch id must equal soft.BRANCHCODE, or V04 follows. In both modes
			// the text "<bhfId>00</bhfId>" in the stored XML is rewritten to the configured branch
			// code, so every later read in this run searches the rewritten text.
			if (Eye.modeli.equals("VSDC")) {
				if (!sTAGVAL.equals(soft.BRANCHCODE)) {
					valid = false;
					errorMessage = V4();
					return;
				}
				XML = XML.replaceAll("<bhfId>00</bhfId>", "<bhfId>" + soft.BRANCHCODE + "</bhfId>");
			} else {
				XML = XML.replaceAll("<bhfId>00</bhfId>", "<bhfId>" + soft.BRANCHCODE + "</bhfId>");

			}
			TAG = "tin";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// The TIN may be empty, 11 or 15 characters long, or a 9-character integer; anything
			// else gives V07.
			valid = validTin(sTAGVAL);
			logS();
			if (!valid) {
				errorMessage = V7();
				return;
			}
			TAG = "bcncNm";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// The customer name may be empty and has at most 100 characters.
			valid = lenMaxMin(sTAGVAL, 0, 100);
			logS();
			if (!valid) {
				errorMessage = V5();
				return;
			}
			TAG = "invId";
			// The integer getter does not touch valid, so isIntPositive decides the outcome: 0 or
			// a negative value gives V06.
			getIntTAG_Val();
			if (!isIntPositive()) {
				errorMessage = V6();
				return;
			}
			TAG = "sdcId";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// The sdcId must be exactly 12 characters long. In developer mode a dialog shows the
			// rejected value before the method fails.
			if (!lenMatch(sTAGVAL, 12)) {
				if (DevelloperMode.developperMode) {
					JOptionPane.showMessageDialog(null, "ndahageze Pee!!!" + sTAGVAL);
				}
				valid = false;
				errorMessage = V5();
				return;
			}
			TAG = "mrcNo";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// validMRC sets valid itself and requires exactly 11 characters, so the V05 text here
			// reads " EXPECTS 11 CHARS".
			if (!validMRC(sTAGVAL)) {
				errorMessage = V5();
				return;
			}
			TAG = "bcncId";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			valid = validTin(sTAGVAL);
			logS();
			if (!valid) {
				errorMessage = V7();
				return;
			}
			TAG = "bcncPhone";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// The phone number may be blank or exactly 10 characters long.
			if (!(isEmpty(sTAGVAL) || (lenMatch(sTAGVAL, 10)))) {
				valid = false;
				errorMessage = V5();
				return;
			}
			TAG = "transTyCd";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// The transaction type code must be exactly one character and equal one of the four
			// RTYPE codes in soft. Otherwise V05 or V14 follows.
			if (isEmpty(sTAGVAL) || !lenMatch(sTAGVAL, 1)) {
				valid = false;
				errorMessage = V5();
				return;
			}
			valid = sTAGVAL.equals(soft.getRTYPE_N()) || sTAGVAL.equals(soft.getRTYPE_P())
					|| sTAGVAL.equals(soft.getRTYPE_C()) || sTAGVAL.equals(soft.getRTYPE_T());
			if (!valid) {
				errorMessage = V14();
				return;
			}
			TAG = "rcptTyCd";
			getStringTAG_Val();
			// The receipt type is saved here because sTAGVAL is overwritten by later reads, and
			// the saved value later decides whether refId is required.
			String rtype = sTAGVAL;
			if (!valid) {
				errorMessage = V3();
				return;
			}
			if (isEmpty(sTAGVAL) || !lenMatch(sTAGVAL, 1)) {
				valid = false;
				errorMessage = V5();
				return;
			}
			// The receipt type code must equal one of the two TTYPE codes in soft, or V15 follows.
			valid = sTAGVAL.equals(soft.getTTYPE_S()) || sTAGVAL.equals(soft.getTTYPE_R());
			if (!valid) {
				errorMessage = V15();
				return;
			}
			// refId is read and must be positive only when the receipt type equals the TTYPE_R
			// code. Other receipts skip this check.
			if (rtype.equals(soft.getTTYPE_R())) {
				TAG = "refId";
				getIntTAG_Val();
				if (!isIntPositive()) {
					errorMessage = V6();
					return;
				}
			}
			TAG = "payTyCd";
			getStringTAG_Val();

			if (!valid) {
				errorMessage = V3();
				return;
			}
			// The payment type code must be exactly two characters long.
			if (isEmpty(sTAGVAL) || !lenMatch(sTAGVAL, 2)) {
				valid = false;
				errorMessage = V5();
				return;
			}

			TAG = "validDt";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// validDt must be 14 digits, read as year, month, day, hour, minute and second.
			valid = validYYYYmmddHHMMss(sTAGVAL);
			logS();
			if (!valid) {
				errorMessage = V8();
				return;
			}
			TAG = "totNumItem";
			getIntTAG_Val();
			if (!isIntPositive()) {
				errorMessage = V6();
				return;
			}
			// Each tax rate must be non-negative and exactly equal to the configured rate. The
			// comparison is exact double equality, so 18.0 matches a configured 18 but 18.0000001
			// gives V09.
			TAG = "taxRateA";
			getDoubleTAG_Val();
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			if (dTAGVAL != soft.getTAXE_RATE_A()) {
				valid = false;
				errorMessage = V9();
				return;
			}
			TAG = "taxRateB";
			getDoubleTAG_Val();
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			if (dTAGVAL != soft.getTAXE_RATE_B()) {
				valid = false;
				errorMessage = V9();
				return;
			}
			TAG = "taxRateC";
			getDoubleTAG_Val();
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			if (dTAGVAL != soft.getTAXE_RATE_C()) {
				valid = false;
				errorMessage = V9();
				return;
			}
			TAG = "taxRateD";
			getDoubleTAG_Val();
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			if (dTAGVAL != soft.getTAXE_RATE_D()) {
				valid = false;
				errorMessage = V9();
				return;
			}
			TAG = "totTaxablAmtA";
			getDoubleTAG_Val();
			// The amount is copied into totalA before its sign check so that the four totals can
			// be summed once all of them pass.
			totalA = dTAGVAL;
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			TAG = "totTaxablAmtB";
			getDoubleTAG_Val();
			totalB = dTAGVAL;
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			TAG = "totTaxablAmtC";
			getDoubleTAG_Val();
			totalC = dTAGVAL;
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			TAG = "totTaxablAmtD";
			getDoubleTAG_Val();
			totalD = dTAGVAL;
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			// At least one tax group must carry a positive taxable amount. Amounts of 0, 0, 0 and
			// 0 sum to 0 and fail with V21; 0, 250.5, 0 and 0 pass.
			if ((totalA + totalB + totalC + totalD) <= 0) {
				valid = false;
				errorMessage = V21();
				return;
			}
			TAG = "totTaxA";
			getDoubleTAG_Val();
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			TAG = "totTaxB";
			getDoubleTAG_Val();
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			TAG = "totTaxC";
			getDoubleTAG_Val();
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			TAG = "totTaxD";
			getDoubleTAG_Val();
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}
			TAG = "totTax";
			getDoubleTAG_Val();
			if (!isDoublePositiveOrZero()) {
				errorMessage = V10();
				return;
			}

			TAG = "totAmt";
			getDoubleTAG_Val();
			// The grand total must be above zero, unlike the tax fields before it, which accept
			// zero.
			if (!isDoublePositive()) {
				errorMessage = V6();
				return;
			}
			TAG = "rcptDt";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// rcptDt uses a different layout from the other dates: the first two digits are the
			// day, the next two the month, then a four-digit year, then hour, minute and second.
			valid = validmmDDYYYYHHMMSS(sTAGVAL);
			logS();
			if (!valid) {
				errorMessage = V8();
				return;
			}
			TAG = "sdcDt";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			valid = validYYYYmmddHHMMss(sTAGVAL);
			logS();
			if (!valid) {
				errorMessage = V8();
				return;
			}
			TAG = "sdcRcptNo";
			getIntTAG_Val();
			if (!isIntPositive()) {
				errorMessage = V6();
				return;
			}
			TAG = "totSdcRcptNo";
			getIntTAG_Val();
			if (!isIntPositive()) {
				errorMessage = V6();
				return;
			}
			// transTyCd is read again because sTAGVAL now holds the last date. For every command
			// except TRNRECEIPTPROFORMA, and for transaction types other than "T", internalData
			// must be 26 characters and signature 16. The getter leaves valid unchanged for those
			// two tags, so their presence checks test the flag left by the step before, and only
			// the length check decides.
			TAG = "transTyCd";
			getStringTAG_Val();
			if (!CMD.equals("TRNRECEIPTPROFORMA")) {
				if (!sTAGVAL.equals("T")) {
					TAG = "internalData";
					getStringTAG_Val();
					if (!valid) {
						errorMessage = V3();
						return;
					}
					valid = lenMatch(sTAGVAL, 26);
					if (!valid) {
						errorMessage = V5();
						return;
					}
					TAG = "signature";
					getStringTAG_Val();
					if (!valid) {
						errorMessage = V3();
						return;
					}
					valid = lenMatch(sTAGVAL, 16);
					if (!valid) {
						errorMessage = V5();
						return;
					}
				}
			}
			TAG = "topMsg";
			TAG = "bottomMsg";
			// Only the last TAG assignment is used by the read. journal only has to be readable
			// without NULL and has no length rule.
			TAG = "journal";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			TAG = "regusrId";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// The user id must be 2 to 20 characters long, and the user name that follows may be
			// empty up to 60 characters.
			valid = lenMaxMin(sTAGVAL, 2, 20);
			logS();
			if (!valid) {
				errorMessage = V5();
				return;
			}
			TAG = "regusrNm";
			getStringTAG_Val(); // STAFF NAME
			if (!valid) {
				errorMessage = V3();
				return;
			}
			valid = lenMaxMin(sTAGVAL, 0, 60);
			logS();
			if (!valid) {
				errorMessage = V5();
				return;
			}
			// The report number must be positive.
			TAG = "rptNo";
			getIntTAG_Val();
			if (!isIntPositive()) {
				errorMessage = V6();
				return;
			}
			TAG = "regDt";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// regDt is the final rule, so passing it leaves valid true for the whole receipt.
			valid = validYYYYmmddHHMMss(sTAGVAL);
			logS();
			if (!valid) {
				errorMessage = V8();
				return;
			}

		}
	}

	/**
	 * Checks receipt item rows. The data is split at each "<row>" marker and every row must pass
	 * the same sequence of rules; the first row that fails stops the method.
	 */
	public void validateReceiptItems(String incomingXml) {

		XML = incomingXml;

		if (XML == null || XML.equals("") || !XML.contains("<") || !XML.contains(">")) {
			valid = false;
			errorMessage = errorHandling("V01");
		} else {
			valid = CMD.equals("TRNRECEIPTITEM") || CMD.equals("TRNRECEIPTITEMREFUND")
					|| CMD.equals("TRNRECEIPTITEMPROFORMA");
			if (!valid) {
				errorMessage = errorHandling("V02");
				return;
			}

			// Text before the first "<row>" lands in splits[0] and is skipped. Data with no
			// "<row>" gives one element, so no row is checked and the method ends valid after the
			// command check.
			String splits[] = XML.split("<row>");

			for (int i = 1; i < splits.length; i++) {
				// XML is narrowed to the current row so each tag read finds this row's value and
				// not the first row's. After the loop XML holds only the last row.
				XML = splits[i];
				TAG = "actionCd";
				getStringTAG_Val();
				if (!valid) {
					errorMessage = V3();
					return;
				}
				if (!sTAGVAL.equals("ACT")) {
					valid = false;
					errorMessage = V4();
					return;
				}
				TAG = "table";
				getStringTAG_Val();
				if (!valid) {
					errorMessage = V3();
					return;
				}
				// The row's table must be TRNRECEIPTITEM or TRNPARTIALREFUNDITEM.
				if (!((sTAGVAL.equals("TRNRECEIPTITEM") || sTAGVAL.equals("TRNPARTIALREFUNDITEM")))) {
					valid = false;
					errorMessage = V4();
					return;
				}
				TAG = "bhfId";
				getStringTAG_Val();
				if (!valid) {
					errorMessage = V3();
					return;
				}
				if (!(lenMatch(sTAGVAL, sTAGVAL.length()) || lenMatch(sTAGVAL, 3))) {
					valid = false;
					errorMessage = V5();
					return;
				}
				TAG = "invId";
				getIntTAG_Val();
				if (!isIntPositive()) {
					errorMessage = V6();
					return;
				}
				TAG = "itemSeq";
				getIntTAG_Val();
				if (!isIntPositive()) {
					errorMessage = V6();
					return;
				}
				TAG = "itemClsCd";
				getStringTAG_Val();
				if (!valid) {
					errorMessage = V3();
					return;
				}
				// The item class code must be 4 to 10 characters, the item code 2 to 20 and the
				// item name 1 to 200.
				valid = lenMaxMin(sTAGVAL, 4, 10);
				logS();
				if (!valid) {
					errorMessage = V5();
					return;
				}
				TAG = "itemCd";
				getStringTAG_Val();
				if (!valid) {
					errorMessage = V3();
					return;
				}
				valid = lenMaxMin(sTAGVAL, 2, 20);
				logS();
				if (!valid) {
					errorMessage = V5();
					return;
				}
				TAG = "itemNm";
				getStringTAG_Val();
				if (!valid) {
					errorMessage = V3();
					return;
				}
				valid = lenMaxMin(sTAGVAL, 1, 200);
				logS();
				if (!valid) {
					errorMessage = V5();
					return;
				}
				TAG = "bcncId";
				getStringTAG_Val();
				if (!valid) {
					errorMessage = V3();
					return;
				}

				// bcncId follows the same TIN rule as the receipt header.
				valid = validTin(sTAGVAL);
				logS();
				if (!valid) {
					errorMessage = V7();
					return;
				}
				TAG = "pkgUnitCd";
				getStringTAG_Val();
				if (!valid) {
					errorMessage = V3();
					return;
				}
				valid = lenMaxMin(sTAGVAL, 1, 3);
				logS();
				if (!valid) {
					errorMessage = V5();
					return;
				}
				TAG = "pkgQty";
				getIntTAG_Val();
				// The package quantity may be zero but not negative; a negative value gives V10.
				if (!isIntPositiveOrZero()) {
					errorMessage = V10();
					return;
				}
				TAG = "qtyUnitCd";
				getStringTAG_Val();
				if (!valid) {
					errorMessage = V3();
					return;
				}
				valid = lenMaxMin(sTAGVAL, 1, 3);
				logS();
				if (!valid) {
					errorMessage = V5();
					return;
				}
				TAG = "qty";
				getDoubleTAG_Val();
				// The quantity must be above zero. The unit price, supply price, discount rate,
				// discount amount and taxable amount that follow may be zero.
				if (!isDoublePositive()) {
					errorMessage = V6();
					return;
				}
				TAG = "untpc";
				getDoubleTAG_Val();
				if (!isDoublePositiveOrZero()) {
					errorMessage = V10();
					return;
				}
				TAG = "splpc";
				getDoubleTAG_Val();
				if (!isDoublePositiveOrZero()) {
					errorMessage = V10();
					return;
				}
				TAG = "dcRate";
				getDoubleTAG_Val();
				if (!isDoublePositiveOrZero()) {
					errorMessage = V10();
					return;
				}
				TAG = "dcAmt";
				getDoubleTAG_Val();
				if (!isDoublePositiveOrZero()) {
					errorMessage = V10();
					return;
				}
				TAG = "taxablAmt";
				getDoubleTAG_Val();
				if (!isDoublePositiveOrZero()) {
					errorMessage = V10();
					return;
				}
				TAG = "taxTyCd";
				getStringTAG_Val();

				if (!valid) {
					errorMessage = V3();
					return;
				}
				// The tax type must be exactly one character and equal one of soft's four tax
				// codes; an unknown code gives V11.
				valid = lenMatch(sTAGVAL, 1);
				logS();
				if (isEmpty(sTAGVAL) || !valid) {
					errorMessage = V5();
					return;
				}
				valid = soft.getTAXE_CODE_A().equals(sTAGVAL) || soft.getTAXE_CODE_B().equals(sTAGVAL)
						|| soft.getTAXE_CODE_C().equals(sTAGVAL) || soft.getTAXE_CODE_D().equals(sTAGVAL);

				if (!valid) {
					errorMessage = V11();
					return;
				}

				TAG = "tax";
				getDoubleTAG_Val();
				if (!isDoublePositiveOrZero()) {
					errorMessage = V10();
					return;
				}
				TAG = "totAmt";
				getDoubleTAG_Val();
				// The row total must be above zero.
				if (!isDoublePositive()) {
					errorMessage = V6();
					return;
				}

			}

			// Every failure inside the loop returns at once, so reaching this point means every
			// row passed.
			if (!valid) {
				return;
			}

		}
	}

	/**
	 * Checks a single item record. Only the ITEM and SEND_ITEM commands and the ITMITEM table are
	 * accepted.
	 */
	public void validateItem(String incomingXml) {
		XML = incomingXml;
		if (XML == null || XML.equals("") || !XML.contains("<") || !XML.contains(">")) {
			valid = false;
			errorMessage = errorHandling("V01");
			return;
		}
		valid = CMD.equals("ITEM") || CMD.equals("SEND_ITEM");
		if (!valid) {
			errorMessage = errorHandling("V02");
			return;
		}
		TAG = "actionCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		if (!sTAGVAL.equals("ACT")) {
			valid = false;
			errorMessage = V4();
			return;
		}
		TAG = "table";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		if (!sTAGVAL.equals("ITMITEM")) {
			valid = false;
			errorMessage = V4();
			return;
		}
		TAG = "itemCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 2, 20);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		TAG = "itemClsCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 4, 10);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		TAG = "itemNm";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 1, 200);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		TAG = "itemTyCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMatch(sTAGVAL, 1);
		logS();
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}
		TAG = "itemStd";
		// Only orgplceCd is read here. It must be exactly two characters long.
		TAG = "orgplceCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMatch(sTAGVAL, 2);
		logS();
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}
		TAG = "pkgUnitCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		// Package and quantity unit codes must each be 1 to 3 characters; the added empty test
		// rejects a blank value as well.
		valid = lenMaxMin(sTAGVAL, 1, 3);
		logS();
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}
		TAG = "qtyUnitCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 1, 3);
		logS();
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}

		TAG = "adiInfo";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		// The length check allows 0 to 7 characters, but the empty test also fails a blank value,
		// so only 1 to 7 characters pass.
		valid = lenMaxMin(sTAGVAL, 0, 7);
		logS();
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}
		TAG = "initlWhUntpc";
		getDoubleTAG_Val();
		// The initial warehouse unit price must be above zero. The initial quantity, average
		// warehouse price and default price may be zero.
		if (!isDoublePositive()) {
			errorMessage = V6();
			return;
		}

		TAG = "initlQty";
		getIntTAG_Val();
		if (!isIntPositiveOrZero()) {
			errorMessage = V10();
			return;
		}

		TAG = "avgWhUntpc";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}

		TAG = "dfltDlUntpc";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}

		TAG = "taxTyCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMatch(sTAGVAL, 1);
		logS();
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}

		// The tax type must match one of soft's four tax codes, as for receipt rows.
		valid = soft.getTAXE_CODE_A().equals(sTAGVAL) || soft.getTAXE_CODE_B().equals(sTAGVAL)
				|| soft.getTAXE_CODE_C().equals(sTAGVAL) || soft.getTAXE_CODE_D().equals(sTAGVAL);
		if (!valid) {
			errorMessage = V11();
			return;
		}

		TAG = "rm";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		// The remark may be empty up to 20 characters.
		valid = lenMaxMin(sTAGVAL, 0, 20);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		TAG = "useYn";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		// useYn, useBarcode, changeYn and useAdiYn must each be exactly one character. Which
		// letter it is does not matter here.
		valid = lenMatch(sTAGVAL, 1);
		logS();
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}
		TAG = "regusrId";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 2, 20);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		TAG = "regDt";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		// regDt and updDt both use the 14-digit layout of year, month, day, hour, minute and
		// second.
		valid = validYYYYmmddHHMMss(sTAGVAL);
		logS();
		if (!valid) {
			errorMessage = V8();
			return;
		}

		TAG = "updusrId";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		valid = lenMaxMin(sTAGVAL, 2, 20);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		TAG = "updDt";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		valid = validYYYYmmddHHMMss(sTAGVAL);
		logS();
		if (!valid) {
			errorMessage = V8();
			return;
		}

		// The safety quantity is read as a double and must not be negative.
		TAG = "safetyQty";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}

		TAG = "useBarcode";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		valid = lenMatch(sTAGVAL, 1);
		logS();
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}

		TAG = "changeYn";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMatch(sTAGVAL, 1);
		logS();
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}
		TAG = "useAdiYn";
		getStringTAG_Val();

		if (!valid) {
			errorMessage = V3();
			return;
		}
	
		valid = lenMatch(sTAGVAL, 1);
		logS();
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}
	}

	/**
	 * Checks an invoice id and an MRC passed as strings, not XML. Passing leaves valid true
	 * through the last check that sets it.
	 */
	public void validateUpdatePurchaseParams(String id_invoice, String mrc) {
		// A missing argument gives V12 with the fixed message text. TAG is not set here, so the
		// error names whatever tag the instance last held.
		if (id_invoice == null || mrc == null) {
			valid = false;
			message = ", EXPECTED INVOICE ID AND MRC";
			errorMessage = V12();
			return;
		}

		/*
		 * Validate Purchase InvoiceId
		 */
		if (!isNumber(id_invoice)) {
			// The raw id is placed in message so the V13 text shows the rejected value.
			valid = false;
			message = id_invoice;

			errorMessage = V13();
			return;
		}
		// The id is parsed only after the digit check. Its value then goes through the shared
		// positive-integer rule, so 0 fails with V06.
		iTAGVAL = Integer.parseInt(id_invoice);

		if (!isIntPositive()) {
			// TAG is set after the check but before the message is built, so the V06 text names
			// INVOICE ID.
			TAG = "INVOICE ID";
			errorMessage = V6();
			return;
		}

		/*
		 * Validate MRC
		 */
		if (!validMRC(mrc)) {
			// validMRC requires exactly 11 characters. TAG is set only on failure so the text
			// names MRC.
			TAG = "MRC";
			errorMessage = V5();
			return;
		}
	}

	/**
	 * Checks a purchase header for the TRNPURCHASE or SEND_PURCHASE command and the TRNPURCHASE
	 * table. Later rules branch on whether registration is automatic.
	 */
	public void validatePurchase(String incomingXml) {
		XML = incomingXml;
		if (XML == null || XML.equals("") || !XML.contains("<") || !XML.contains(">")) {
			valid = false;
			errorMessage = errorHandling("V01");
			return;
		}

		valid = CMD.equals("TRNPURCHASE") || CMD.equals("SEND_PURCHASE");
		if (!valid) {
			errorMessage = errorHandling("V02");
			return;
		}
		TAG = "actionCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		if (!sTAGVAL.equals("ACT")) {
			valid = false;
			errorMessage = V4();
			return;
		}
		TAG = "table";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		if (!sTAGVAL.equals("TRNPURCHASE")) {
			valid = false;
			errorMessage = V4();
			return;
		}
		TAG = "regTyCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		// regTyCd must be one character (V05 otherwise) and either "A" or "M" (V04 otherwise).
		valid = lenMatch(sTAGVAL, 1);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		valid = validRegTyCd(sTAGVAL);
		logS();
		if (!valid) {
			errorMessage = V4();
			return;
		}
		TAG = "bcncId";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		valid = validTin(sTAGVAL);
		logS();
		if (!valid) {
			errorMessage = V7();
			return;
		}
		TAG = "invId";
		getIntTAG_Val();
		if (!isIntPositive()) {
			errorMessage = V6();
			return;
		}
		TAG = "sdcId";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		if (!lenMatch(sTAGVAL, 12)) {
			valid = false;
			errorMessage = V5();
			return;
		}

		TAG = "mrcNo";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		if (!validMRC(sTAGVAL)) {
			errorMessage = V5();
			return;
		}

		// The value is read again from XML because sTAGVAL now holds mrcNo. With "A" the supplier
		// SDC id must be 12 characters and the supplier MRC 11. With "M" both must be empty, or
		// V18 follows.
		boolean auto = Igicu.getTagValue("regTyCd", XML).equals("A");

		TAG = "bcncSdcId"; // Supplier
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		if (auto) {
			if (!lenMatch(sTAGVAL, 12)) {
				valid = false;
				errorMessage = V5();
				return;
			}
		} else {
			if (!isEmpty(sTAGVAL)) {
				valid = false;
				errorMessage = V18();
				return;
			}
		}

		TAG = "bcncMrcNo";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		if (auto) {
			if (!validMRC(sTAGVAL)) {
				errorMessage = V5();
				return;
			}
		} else {
			if (!isEmpty(sTAGVAL)) {
				valid = false;
				errorMessage = V18();
				return;
			}
		}

		TAG = "bhfId";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		// The branch id must be exactly two characters here, while receipt headers also accept
		// three.
		if (!lenMatch(sTAGVAL, 2)) {
			valid = false;
			errorMessage = V5();
			return;
		}

		TAG = "refId";
		getIntTAG_Val();
		if (!isIntPositive()) {
			errorMessage = V6();
			return;
		}

		TAG = "payTyCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		// The payment type code and the invoice status code must each be exactly two characters.
		if (isEmpty(sTAGVAL) || !lenMatch(sTAGVAL, 2)) {
			valid = false;
			errorMessage = V5();
			return;
		}

		TAG = "invStatusCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		if (isEmpty(sTAGVAL) || !lenMatch(sTAGVAL, 2)) {
			valid = false;
			errorMessage = V5();
			return;
		}

		TAG = "ocde";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		// ocde is an 8-digit date of year, month and day.
		valid = validYYYYMMDD(sTAGVAL);
		logS();
		if (!valid) {
			errorMessage = V8();
			return;
		}

		TAG = "validDt";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		valid = validYYYYmmddHHMMss(sTAGVAL);
		logS();
		if (!valid) {
			errorMessage = V8();
			return;
		}

		TAG = "cancelReqDt";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		// Cancel, cancel-request and refund dates are optional: the date check always runs, but
		// its result is enforced only for a value that is not empty. An empty value leaves valid
		// false briefly, until the next getter's presence check resets it.
		valid = validYYYYmmddHHMMss(sTAGVAL);
		logS();
		if (!isEmpty(sTAGVAL)) {
			if (!valid) {
				errorMessage = V8();
				return;
			}
		}

		TAG = "cancelDt";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = validYYYYmmddHHMMss(sTAGVAL);
		logS();
		if (!isEmpty(sTAGVAL)) {
			if (!valid) {
				errorMessage = V8();
				return;
			}
		}

		TAG = "refundDt";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = validYYYYmmddHHMMss(sTAGVAL);
		logS();
		if (!isEmpty(sTAGVAL)) {
			if (!valid) {
				errorMessage = V8();
				return;
			}
		}

		TAG = "cancelTyCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		// The cancel type code may be blank or exactly two characters long.
		if (!(isEmpty(sTAGVAL) || (lenMatch(sTAGVAL, 2)))) {
			valid = false;
			errorMessage = V5();
			return;
		}
		TAG = "totNumItem";
		getIntTAG_Val();
		if (!isIntPositive()) {
			errorMessage = V6();
			return;
		}

		TAG = "totTaxablAmtA";
		getDoubleTAG_Val();
		totalA = dTAGVAL;
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "totTaxablAmtB";
		getDoubleTAG_Val();
		totalB = dTAGVAL;
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "totTaxablAmtC";
		getDoubleTAG_Val();
		totalC = dTAGVAL;
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "totTaxablAmtD";
		getDoubleTAG_Val();
		totalD = dTAGVAL;
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		// The same rule as for receipts: the four taxable amounts must sum to more than zero.
		if ((totalA + totalB + totalC + totalD) <= 0) {
			valid = false;
			errorMessage = V21();
			return;
		}
		TAG = "totTaxA";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "totTaxB";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "totTaxC";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "totTaxD";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "totTax";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}

		TAG = "totAmt";
		getDoubleTAG_Val();
		if (!isDoublePositive()) {
			errorMessage = V6();
			return;
		}
		TAG = "totSplpc";
		getDoubleTAG_Val();
		// The total supply price must be above zero, like totAmt.
		if (!isDoublePositive()) {
			errorMessage = V6();
			return;
		}
		TAG = "remark";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 0, 60);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}

		TAG = "regusrId";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 2, 20);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		TAG = "regDt";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		valid = validYYYYmmddHHMMss(sTAGVAL);
		logS();
		if (!valid) {
			errorMessage = V8();
			return;
		}

		// The supplier name may be empty up to 100 characters. It is the final purchase rule.
		TAG = "bcncNm";// SUPPLIER
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 0, 100);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
	}

	/**
	 * Checks one purchase item record for the TRNPURCHASEITEM command and table. Its supplier item
	 * fields depend on the registration type.
	 */
	public void validatePurchaseItem(String incomingXml) {
		XML = incomingXml;
		if (XML == null || XML.equals("") || !XML.contains("<") || !XML.contains(">")) {
			valid = false;
			errorMessage = errorHandling("V01");
			return;
		}

		valid = CMD.equals("TRNPURCHASEITEM") || CMD.equals("SEND_PURCHASEITEM");
		if (!valid) {
			errorMessage = errorHandling("V02");
			return;
		}
		TAG = "actionCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		if (!sTAGVAL.equals("ACT")) {
			valid = false;
			errorMessage = V4();
			return;
		}
		TAG = "table";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		if (!sTAGVAL.equals("TRNPURCHASEITEM")) {
			valid = false;
			errorMessage = V4();
			return;
		}

		TAG = "regTyCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMatch(sTAGVAL, 1);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		valid = validRegTyCd(sTAGVAL);
		logS();
		if (!valid) {
			errorMessage = V4();
			return;
		}
		 
		TAG = "bcncId"; // SUPPLIER
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}

		valid = validTin(sTAGVAL);
		logS();
		if (!valid) {
			errorMessage = V7();
			return;
		} 
		TAG = "invId";
		getIntTAG_Val();
		if (!isIntPositive()) {
			errorMessage = V6();
			return;
		}
		TAG = "bhfId";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		// The branch id must be exactly two characters long.
		if (!lenMatch(sTAGVAL, 2)) {
			valid = false;
			errorMessage = V5();
			return;
		}

		TAG = "refId";
		getIntTAG_Val();
		if (!isIntPositive()) {
			errorMessage = V6();
			return;
		}

		TAG = "itemSeq";
		getIntTAG_Val();
		if (!isIntPositive()) {
			errorMessage = V6();
			return;
		}
		TAG = "itemClsCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 4, 10);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		TAG = "itemCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 2, 20);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		TAG = "itemNm";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 1, 200);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		
		// The value is read again from XML because sTAGVAL now holds the item name. "A" requires
		// the supplier item fields to meet their length rules; any other value requires them to be
		// empty.
		boolean auto = Igicu.getTagValue("regTyCd", XML).equals("A");

		TAG = "bcncItemClsCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 4, 10);
		logS();
		// In manual mode the length result is ignored and only a non-empty value fails, with V17.
		// An empty value leaves valid false from the length check until the next getter resets it.
		if (auto) {
			if (!valid) {
				errorMessage = V5();
				return;
			}
		} else {
			if (!isEmpty(sTAGVAL)) {
				valid = false;
				errorMessage = V17();
				return;
			}
		}

		TAG = "bcncItemCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 2, 20);
		logS();
		if (auto) {
			if (!valid) {
				errorMessage = V5();
				return;
			}
		} else {
			if (!isEmpty(sTAGVAL)) {
				valid = false;
				errorMessage = V17();
				return;
			}
		}

		TAG = "bcncItemNm";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 1, 200);
		logS();
		if (auto) {
			if (!valid) {
				errorMessage = V5();
				return;
			}
		} else {
			if (!isEmpty(sTAGVAL)) {
				valid = false;
				errorMessage = V17();
				return;
			}
		}
		
		TAG = "pkgUnitCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 1, 3);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}

		TAG = "pkgQty";
		getIntTAG_Val();
		if (!isIntPositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "qtyUnitCd";
		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = lenMaxMin(sTAGVAL, 1, 3);
		logS();
		// The quantity unit code must be 1 to 3 characters, and a blank value fails as well.
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}
		TAG = "qty";
		getDoubleTAG_Val();
		// The quantity must be above zero; a failure here is reported with V10, not V06.
		if (!isDoublePositive()) {
			errorMessage = V10();
			return;
		}
		TAG = "expirDt";

		getStringTAG_Val();
		if (!valid) {
			errorMessage = V3();
			return;
		}
		valid = validYYYYMMDD(sTAGVAL);
		logS();

		// The expiry date is optional. A non-empty value must be an 8-digit date of year, month
		// and day.
		if (!(isEmpty(sTAGVAL))) {
			if (!valid) {
				errorMessage = V8();
				return;
			}
		}

		TAG = "untpc";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "splpc";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "dcRate";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "dcAmt";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "taxablAmt";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "taxTyCd";
		getStringTAG_Val();

		if (!valid) {
			errorMessage = V3();
			return;
		}
		// The tax type must be one character and match one of soft's four tax codes.
		valid = lenMatch(sTAGVAL, 1);
		logS();
		if (isEmpty(sTAGVAL) || !valid) {
			errorMessage = V5();
			return;
		}
		valid = soft.getTAXE_CODE_A().equals(sTAGVAL) || soft.getTAXE_CODE_B().equals(sTAGVAL)
				|| soft.getTAXE_CODE_C().equals(sTAGVAL) || soft.getTAXE_CODE_D().equals(sTAGVAL);

		if (!valid) {
			errorMessage = V11();
			return;
		}

		TAG = "tax";
		getDoubleTAG_Val();
		if (!isDoublePositiveOrZero()) {
			errorMessage = V10();
			return;
		}
		TAG = "totAmt";
		getDoubleTAG_Val();
		if (!isDoublePositive()) {
			errorMessage = V6();
			return;
		}
	}

	/**
	 * Checks stock data for the STOCK or SEND_INVENTORY command and the STCINVENTORY table. The
	 * row id and quantity parameters are checked along with the XML tags.
	 */
	public void validateInventory(int rowId, int qty, String incomingXml) {

		XML = incomingXml;

		if (XML == null || XML.equals("") || !XML.contains("<") || !XML.contains(">")) {
			valid = false;
			errorMessage = errorHandling("V01");
		} else {
			valid = CMD.equals("STOCK") || CMD.equals("SEND_INVENTORY");
			if (!valid) {
				errorMessage = errorHandling("V02");
				return;
			}
			TAG = "actionCd";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			if (!sTAGVAL.equals("ACT")) {
				valid = false;
				errorMessage = V4();
				return;
			}
			TAG = "table";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			if (!sTAGVAL.equals("STCINVENTORY")) {
				valid = false;
				errorMessage = V4();
				return;
			}
			// The row id and quantity come from the parameters, not the XML. Loading them into
			// iTAGVAL under a TAG name lets the shared sign helpers and error text cover them.
			// rowId must be above zero and qty zero or more.
			TAG = "ROWID";
			iTAGVAL = rowId;
			if (!isIntPositive()) {
				errorMessage = V6();
				return;
			}

			TAG = "QTY";
			iTAGVAL = qty;
			if (!isIntPositiveOrZero()) {
				errorMessage = V10();
				return;
			}

			TAG = "tin";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// The TIN follows the same rule as everywhere else, and the branch id must be exactly
			// two characters long.
			valid = validTin(sTAGVAL);
			logS();
			if (!valid) {
				errorMessage = V7();
				return;
			}

			TAG = "bhfId";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			if (!lenMatch(sTAGVAL, 2)) {
				valid = false;
				errorMessage = V5();
				return;
			}

			TAG = "itemClsCd";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			valid = lenMaxMin(sTAGVAL, 4, 10);
			logS();
			if (!valid) {
				errorMessage = V5();
				return;
			}
			TAG = "itemCd";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			valid = lenMaxMin(sTAGVAL, 2, 20);
			logS();
			if (!valid) {
				errorMessage = V5();
				return;
			}

			// The XML's own qty tag is checked separately from the qty parameter and must also be
			// zero or more.
			TAG = "qty";
			getIntTAG_Val();
			if (!isIntPositiveOrZero()) {
				errorMessage = V10();
				return;
			}

			TAG = "updDt";
			getStringTAG_Val();
			if (!valid) {
				errorMessage = V3();
				return;
			}
			// updDt is the final rule and uses the 14-digit date and time layout.
			valid = validYYYYmmddHHMMss(sTAGVAL);
			logS();
			if (!valid) {
				errorMessage = V8();
				return;
			}

		}
	}

	/**
	 * Checks import parameters only. No XML is read, so the stored XML is left as it was.
	 */
	public void validateImportation(String operationCd, int approvalStatus, String code, String codeCls, int itemSeq) {
		TAG = "operationCd";
		sTAGVAL = operationCd;
		// The operation code must be 1 to 50 characters and the item sequence must be positive.
		valid = lenMaxMin(sTAGVAL, 1, 50);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		TAG = "itemSeq";
		iTAGVAL = itemSeq;
		if (!isIntPositive()) {
			errorMessage = V6();
			return;
		}
		TAG = "approvalStatusCd";
		iTAGVAL = approvalStatus;
		if (!isIntPositive()) {
			errorMessage = V6();
			return;
		}
		// After the positive check, the status must be exactly 3 or 4. For example, 2 passes
		// positivity but fails here with V16.
		valid = iTAGVAL == 3 || iTAGVAL == 4;
		if (!valid) {
			errorMessage = V16();
			return;
		}
		TAG = "itemClsCd";
		sTAGVAL = codeCls;
		// The class code and item code use the same 4–10 and 2–20 character ranges as the
		// XML-based checks.
		valid = lenMaxMin(sTAGVAL, 4, 10);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
		TAG = "itemCd";
		sTAGVAL = code;
		valid = lenMaxMin(sTAGVAL, 2, 20);
		logS();
		if (!valid) {
			errorMessage = V5();
			return;
		}
	}

	/**
	 * Requires exactly 11 characters. It sets both valid and message, so a caller can return V05
	 * right away.
	 */
	private boolean validMRC(String mrc) {
		valid = lenMatch(mrc, 11);
		return valid;
	}

	/**
	 * The three log builders only write trace text into log; nothing shown reads that field.
	 */
	void logD() {
		log = "\n TAG: " + TAG + " val=" + dTAGVAL + " res= " + valid + " msg=" + message;
	}

	void logI() {
		log = "\n TAG: " + TAG + " val=" + iTAGVAL + " res= " + valid + " msg=" + message;
	}

	void logS() {
		log = "\n TAG: " + TAG + " val=" + sTAGVAL + " res= " + valid + " msg=" + message;
	}

	/**
	 * Each Vn wrapper formats its error code with the current CMD, TAG and message, so TAG and
	 * message must be set before the call.
	 */
	private String V3() {
		return errorHandling("V03");
	}

	private String V4() {
		return errorHandling("V04");
	}

	private String V5() {
		return errorHandling("V05");
	}

	private String V6() {
		return errorHandling("V06");
	}

	private String V7() {
		return errorHandling("V07");
	}

	private String V8() {
		return errorHandling("V08");
	}

	private String V9() {
		return errorHandling("V09");
	}

	private String V10() {
		return errorHandling("V10");
	}

	private String V11() {
		return errorHandling("V11");
	}

	private String V12() {
		return errorHandling("V12");
	}

	private String V13() {
		return errorHandling("V13");
	}

	private String V14() {
		return errorHandling("V14");
	}

	private String V15() {
		return errorHandling("V15");
	}

	private String V16() {
		return errorHandling("V16");
	}

	private String V17() {
		return errorHandling("V17");
	}

	private String V18() {
		return errorHandling("V18");
	}
	
	private String V21() {
		return errorHandling("V21");
	}
	
	/**
	 * Compares with the empty string only; whitespace counts as content.
	 */
	boolean isEmpty(String s) {
		return s.equals("");
	}

	/**
	 * Only an uppercase "A" or "M" is accepted.
	 */
	boolean validRegTyCd(String reg) {
		return reg.equals("A") || reg.equals("M");
	}

	/**
	 * The sign helpers write valid as well as returning it, so a caller that only tests the return
	 * value still leaves the flag set. NaN fails every comparison and is rejected.
	 */
	boolean isDoublePositiveOrZero() {
		valid = dTAGVAL >= 0;
		return valid;
	}

	boolean isDoublePositive() {
		valid = dTAGVAL > 0;
		return valid;
	}

	boolean isIntPositiveOrZero() {
		valid = iTAGVAL >= 0;
		return valid;
	}

	boolean isIntPositive() {
		valid = iTAGVAL > 0;
		return valid;
	}

	/**
	 * Bounds are inclusive. For min 2 and max 20 the message becomes " EXPECTS  MIN: 2 AND MAX: 20
	 * CHARS"; with max 1 the trailing S is dropped.
	 */
	boolean lenMaxMin(String str, int min, int max) {
		message = " EXPECTS  MIN: " + min + " AND MAX: " + max + " CHAR" + (max > 1 ? "S" : "");
		return str.length() >= min && str.length() <= max;
	}

	/**
	 * Sets the expectation text even when the length matches; for size 12 it becomes " EXPECTS 12
	 * CHARS".
	 */
	boolean lenMatch(String str, int size) {
		message = " EXPECTS " + size + " CHAR" + (size > 1 ? "S" : "");
		return str.length() == size;
	}

	/**
	 * The numeric getters set neither valid nor message, so a sign helper must follow each read.
	 */
	void getDoubleTAG_Val() {
		dTAGVAL = Igicu.getTagValueDouble(TAG, XML);
		log = "\nVALIDATE: " + TAG + ": val= " + dTAGVAL;
	}

	void getIntTAG_Val() {
		iTAGVAL = Igicu.getTagValueInteger(TAG, XML);
		log = "\nVALIDATE: " + TAG + ": val= " + iTAGVAL;
	}

	/**
	 * A value that contains "NULL" sets valid false unless it also contains "ERROR". For example,
	 * "NULL" fails while "ABC" and "NULL ERROR" pass. For signature and internalData the flag is
	 * left unchanged.
	 */
	void getStringTAG_Val() {
		sTAGVAL = Igicu.getTagValue(TAG, XML);
		if (!TAG.equals("signature") && !TAG.equals("internalData")) {
			valid = !sTAGVAL.contains("NULL") || sTAGVAL.contains("ERROR");
		}
		log = "\nVALIDATE: " + TAG + ": val= " + sTAGVAL + " res= " + valid;
	}

	/**
	 * Accepts null as invalid and checks lengths before content. It returns without touching valid
	 * or message.
	 */
	boolean validTin(String tin) {

		if (tin == null) {
			return false;
		}

		// The two literals are equal, so this test always holds, and any TIN of 11, 15 or 0
		// characters is accepted here without further checks.
		if ("_GHANA".equals("_GHANA")) {
			if (tin.length() == 11 || tin.length() == 15 || tin.length() == 0) {
				return true;
			}
		}

		// Any other TIN must be exactly 9 characters and parse as an int. "123456789" passes,
		// "12345678X" fails the parse and "1234" fails the length.
		boolean len = lenMatch(tin, 9);
		boolean isInteger = isInteger(tin);

		log = "\nVALIDATE: " + TAG + ": TIN= " + tin + " LENGTH= " + len + " ISINT=" + isInteger;
		if (!isEmpty(tin) && !len || (len && !isInteger)) {
			return false;
		}

		return true;
	}

	/**
	 * Returns true only when Double.parseDouble accepts the text.
	 */
	boolean isDouble(String nbr) {
		try {
			Double.parseDouble(nbr); // Try Parsing it. if it doesn't work, it'll throw!!!
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * Returns true only when Integer.parseInt accepts the text, so digits beyond the int range
	 * fail.
	 */
	boolean isInteger(String nbr) {
		try {
			Integer.parseInt(nbr); // Try Parsing it. if it doesn't work, it'll throw!!!
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * Removes all whitespace, then requires only digits and exactly 14 of them. Characters 0-1 are
	 * the day, 2-3 the month and 4-7 the year, followed by hour, minute and second.
	 */
	boolean validmmDDYYYYHHMMSS(String date) {
		date = date.trim().replaceAll("\\s+", "");
		if (!isNumber(date)) {
			message = date;
			return false;
		}
		try {
			if (!lenMatch(date, 14)) {
				message = " CHECK DATE LENGTH";
				return false;
			}
			int month = Integer.parseInt(date.substring(2, 4));
			int day = Integer.parseInt(date.substring(0, 2));
			int year = Integer.parseInt(date.substring(4, 8));

			int hour = Integer.parseInt(date.substring(8, 10));
			int min = Integer.parseInt(date.substring(10, 12));
			int sec = Integer.parseInt(date.substring(12, 14));

			return validateDateFields(year, month, day, hour, min, sec);
		} catch (NumberFormatException e) {
			message = " ACCEPTS NUMBERS ONLY";
			return false;
		}
	}

	/**
	 * Appends the parsed fields to GuiSdc.console, then checks hour 0-23, minute 0-59 and second
	 * 0-59 before the calendar check. An hour of 24 sets message to " HOUR OUT OF RANGE 24".
	 */
	boolean validateDateFields(int year, int month, int day, int hour, int min, int sec) {
		GuiSdc.console += "\nyear: " + year + " month: " + month + " day: " + day + " hour: " + hour + " min: " + min
				+ " sec: " + sec;
		if (hour < 0 || hour > 23) {
			message = " HOUR OUT OF RANGE " + hour;
			return false;
		}
		if (min < 0 || min > 59) {
			message = " MINUTES OUT OF RANGE " + min;
			return false;
		}

		if (sec < 0 || sec > 59) {
			message = " SECONDS OUT OF RANGE " + sec;
			return false;
		}

		return validateDateFields(year, month, day);
	}

	/**
	 * Removes all whitespace and requires exactly 8 digits: a four-digit year, a two-digit month
	 * and a two-digit day.
	 */
	boolean validYYYYMMDD(String date) {
		date = date.trim().replaceAll("\\s+", "");

		if (!isNumber(date)) {
			message = date;
			return false;
		}

		try {
			if (!lenMatch(date, 8)) {
				message = " CHECK DATE LENGTH";
				return false;
			}

			int year = Integer.parseInt(date.substring(0, 4));
			int month = Integer.parseInt(date.substring(4, 6));
			int day = Integer.parseInt(date.substring(6, 8));

			return validateDateFields(year, month, day);
		} catch (NumberFormatException e) {
			message = " ACCEPTS NUMBERS ONLY";
			return false;
		}
	}

	/**
	 * Checks month 1-12 and day 1-31 first, then applies limits for each month. Each failure names
	 * the rejected number in message.
	 */
	boolean validateDateFields(int year, int month, int day) {
		if (month < 1 || month > 12) {
			message = " MONTH OUT OF RANGE " + month;
			return false;
		}

		if (day < 1 || day > 31) {
			message = " DAY OUT OF RANGE " + day;
			return false;
		}

		// February allows 29 days in any year divisible by 4, century years included, and 28
		// otherwise.
		if (month == 2) {
			if (year % 4 == 0) {
				if (day > 29 || day <= 0) {
					message = " DAY OUT OF RANGE " + day;
					return false;
				}
			} else if (day > 28 || day <= 0) {
				message = " DAY OUT OF RANGE " + day;
				return false;
			}
		}

		// April, June, September and November stop at 30; February was already limited above.
		if (month == 2 || month == 4 || month == 6 || month == 9 || month == 11) {
			if (day > 30) {
				message = " DAY OUT OF RANGE " + day;
				return false;
			}
		}

		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
			if (day > 31) {
				message = " DAY OUT OF RANGE " + day;
				return false;
			}
		}

		return true;
	}

	/**
	 * Removes all whitespace and requires 14 digits in the order year, month, day, hour, minute,
	 * second. A non-digit value is copied into message.
	 */
	boolean validYYYYmmddHHMMss(String date) {
		date = date.trim().replaceAll("\\s+", "");
		if (!isNumber(date)) {
			message = date;
			return false;
		}
		try {
			if (!lenMatch(date, 14)) {
				message = " CHECK DATE LENGTH";
				return false;
			}
			int year = Integer.parseInt(date.substring(0, 4));
			int month = Integer.parseInt(date.substring(4, 6));
			int day = Integer.parseInt(date.substring(6, 8));

			int hour = Integer.parseInt(date.substring(8, 10));
			int min = Integer.parseInt(date.substring(10, 12));
			int sec = Integer.parseInt(date.substring(12, 14));

			return validateDateFields(year, month, day, hour, min, sec);
		} catch (NumberFormatException e) {
			message = " ACCEPTS NUMBERS ONLY";
			return false;
		}
	}

	/**
	 * The whole string must be digits or spaces with at least one character. The date checks
	 * remove whitespace before calling it.
	 */
	private static boolean isNumber(String str) {

		if (Pattern.matches("[0-9 ]+", str)) {
			return true;
		}
		return false;
	}

	/**
	 * Stores the given text in message and returns the V12 text. It does not change valid or
	 * errorMessage.
	 */
	public String invalidRequestData(String message) {
		this.message = message;
		return errorHandling("V12");
	}

	/**
	 * Every error text passes through here, built by V_ERRORS from the code plus the current CMD,
	 * TAG and message fields.
	 */
	private String errorHandling(String errorCode) {
		return V_ERRORS.getErrorMessage(errorCode, CMD, TAG, message);
	}
}
