package caisse.Import;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Lots of a product are taken first-expiring-first: they sort by their DDMMYY expiry date. */
public class LotExpiryOrderTest {

    private static Lot lot(String numLot, String exp) {
        // Only the lot number and the expiry date vary; the other fields are the same for every
        // lot.
        return new Lot(1, "P", "C1", numLot, exp, 0, 10, 10, "BL", 0, 0, "RWF", 0, "D1");
    }

    @Test
    public void lotsSortByYearThenMonthThenDay() {
        List<Lot> lots = new ArrayList<>();
        lots.add(lot("A", "010226"));   // 1 Feb 2026
        lots.add(lot("B", "311225"));   // 31 Dec 2025
        lots.add(lot("C", "150126"));   // 15 Jan 2026
        lots.add(lot("D", "050126"));   // 5 Jan 2026
        // Read as text or as a number, 311225 would sort last. Comparing the year first puts it
        // first.
        Collections.sort(lots);
        assertEquals("B", lots.get(0).id_LotS);
        assertEquals("D", lots.get(1).id_LotS);
        assertEquals("C", lots.get(2).id_LotS);
        assertEquals("A", lots.get(3).id_LotS);
    }

    /** A DMMYY date (a day below 10 written without its 0) sorts by its date among DDMMYY ones. */
    @Test
    public void fiveCharacterDateSortsByItsDate() {
        List<Lot> lots = new ArrayList<>();
        // As plain text, 50126 would sort after both 311225 and 010226, because its first
        // character is 5.
        lots.add(lot("E", "50126"));    // 5 Jan 2026
        lots.add(lot("B", "311225"));   // 31 Dec 2025
        lots.add(lot("A", "010226"));   // 1 Feb 2026
        Collections.sort(lots);
        assertEquals("B", lots.get(0).id_LotS);
        assertEquals("E", lots.get(1).id_LotS);
        assertEquals("A", lots.get(2).id_LotS);
    }
}
