/*
 * Declares an empty class with no fields or methods, so instances carry no state.
 */
package ebm.sdc.xml;

public class RRA_STOCK {

}
