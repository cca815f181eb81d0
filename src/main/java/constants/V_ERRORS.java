/*
 * Builds error strings for validation failures identified by codes V01 to V22. A caller passes a
 * code plus an optional command, tag and free message, and getErrorMessage picks a severity and
 * text for that code. It inserts only the arguments that text needs and joins everything with '#'.
 */
package constants;

public class V_ERRORS {

	//custom errors
	public static final String V01 = "V01";
	public static final String V02 = "V02";
	public static final String V03 = "V03";
	public static final String V04 = "V04";
	public static final String V05 = "V05";
	public static final String V06 = "V06";
	public static final String V07 = "V07";
	public static final String V08 = "V08";
	public static final String V09 = "V09";
	public static final String V10 = "V10";
	public static final String V11 = "V11";
	public static final String V12 = "V12";
	public static final String V13 = "V13";
	public static final String V14 = "V14";
	public static final String V15 = "V15";
	public static final String V16 = "V16";
	public static final String V17 = "V17";
	public static final String V18 = "V18";
	public static final String V19 = "V19";
	public static final String V20 = "V20";
	public static final String V21 = "V21";
	public static final String V22 = "V22";


	/**
	 * returns EC status error by its code followed by msg
	 *
	 * @param errorCode one of the V01..V22 codes
	 * @param message   can be any value expected to be used in the message to make error more clear
	 * @return the error code, severity and message joined by '#'
	 */
	public static String getErrorMessage(String errorCode, String CMD, String TAG, String message) {
		// Every switch branch, default included, overwrites this, so the empty start value never
		// reaches the result.
		String msg = "";

		// Switching on a String calls hashCode, so a null errorCode throws NullPointerException
		// instead of reaching default.
		switch (errorCode) {
			case V01:
				msg = "MINOR#INVALID XML RECEIVED";
				break;
			case V02:
				// CMD is read only in this branch; every other code ignores it.
				msg = "MINOR#WRONG XML VALIDATOR " + CMD;
				break;
			case V03:
				// A null TAG is concatenated as the text null, giving <null>.
				msg = "MINOR#MISSING TAG VALUE <" + TAG + ">";
				break;
			case V04:
				msg = "MINOR#WRONG DATA RECEIVED <" + TAG + ">";
				break;
			case V05:
				// message is appended right after the closing bracket with no separator; V08 does
				// the same.
				msg = "MINOR#VERIFY LENGHT VALUE <" + TAG + ">" + message;
				break;
			case V06:
				msg = "MINOR#EXPECTED POSITIVE NUMBER VALUE FOR <" + TAG + ">";
				break;
			case V07:
				msg = "MINOR#INVALID TAX NUMBER FOUND FOR <" + TAG + ">";
				break;
			case V08:
				msg = "MINOR#INVALID DATE FOUND FOR <" + TAG + ">" + message;
				break;
			case V09:
				msg = "MAJOR#WRONG TAX RATE FOR <" + TAG + ">";
				break;
			case V10:
				msg = "MINOR#NEGATIVE VALUE NOT ALLOWED, EXPECTED NUMBER FOR <" + TAG + ">";
				break;
			case V11:
				msg = "MAJOR#WRONG TAX CODE FOR <" + TAG + ">";
				break;
			case V12:
				msg = "MINOR#INVALID REQUEST DATA RECEIVED " + message;
				break;
			case V13:
				msg = "MINOR#(" + message + ") NOT A NUMBER";
				break;
			case V14:
				msg = "MAJOR#WRONG TRANSACTION TYPE CODE";
				break;
			case V15:
				msg = "MAJOR#WRONG RECEIPT TYPE CODE";
				break;
			case V16:
				msg = "MINOR#WRONG APPROVAL STATUS CODE";
				break;
			case V17:
				msg = "MINOR#NO SUPPLIER ITEM INFO EXPECTED";
				break;
			case V18:
				msg = "MINOR#NO SUPPLIER SDCID OR MRC EXPECTED";
				break;
			case V19:
				msg = "MINOR#ERROR MESSAGE DEVICE NOT ALLOWED " + message;
				break;
			case V20:
				msg = "MINOR#ERROR MESSAGE WRONG TIN " + message;
				break;
			case V21:
				msg = "MAJOR#ZERO TOTAL INVOICE NOT SUPPORTED";
				break;
			case V22:
				msg = "MAJOR#BRANCH CODE FAILING";
				break;
			// Any code outside V01..V22, such as V23 or a lowercase v01, lands here as MAJOR.
			default:
				msg = "MAJOR#ERROR NOT SUPPORTED";
				break;
		}

		// Gives four '#'-separated fields: code, severity, text and a fixed suffix. For example,
		// (V03, null, tin, null) gives V03#MINOR#MISSING TAG VALUE <tin>#SDC RECEIVE AN ERROR MSG.
		// A '#' inside TAG or message adds fields when the result is split on '#'.
		return errorCode + "#" + msg + "#" + "SDC RECEIVE AN ERROR MSG";
	}


}
