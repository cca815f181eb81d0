/*
 * Builds one invoice line from the text of its LIN block. Each text field is the value
 * Igicu.getTagValue finds under the tag of the same name. Each amount goes through number, which
 * trims the value and parses it as a double.
 */
package evat;

import HTTP_URL.Igicu;

/**
 * One invoice line, read from its LIN block.
 */
public class Item_list {

    String ITMREF, ITMDES, TAXCODE, BATCH, EXPIRE, NIKI_CODE;
    double TAXRATE, QUANTITY, UNITYPRICE, ITMDISCOUNT, LEVY_A, LEVY_B, LEVY_C, LEVY_D;

    public Item_list(String lin) {
        ITMREF = Igicu.getTagValue("ITMREF", lin);
        ITMDES = Igicu.getTagValue("ITMDES", lin);
        TAXCODE = Igicu.getTagValue("TAXCODE", lin);
        BATCH = Igicu.getTagValue("BATCH", lin);
        EXPIRE = Igicu.getTagValue("EXPIRE", lin);
        NIKI_CODE = Igicu.getTagValue("NIKI_CODE", lin);
        TAXRATE = number("TAXRATE", lin);
        QUANTITY = number("QUANTITY", lin);
        UNITYPRICE = number("UNITYPRICE", lin);
        ITMDISCOUNT = number("ITMDISCOUNT", lin);
        LEVY_A = number("LEVY_A", lin);
        LEVY_B = number("LEVY_B", lin);
        LEVY_C = number("LEVY_C", lin);
        LEVY_D = number("LEVY_D", lin);
    }

    /**
     * An absent or empty tag counts as 0.
     */
    static double number(String tag, String lin) {
        String value = Igicu.getTagValue(tag, lin).trim();
        // Only an empty value after trimming gives 0. Text that is not a number, such as "1,5",
        // makes parseDouble throw, and the constructor throws with it.
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
