/*
 * Defines the two one-letter result status codes shared across the program.
 */
package constants;

public class RESULT_STATUS {

	public static final String E_STATUS = "E";
	public static final String P_STATUS = "P";

}
