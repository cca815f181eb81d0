package compta;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Date arithmetic of the third parties' contracts.
 */
public class TiersAnalytics {

    /** Whole days between two times written yyyy-MM-dd HH:mm:ss. */
    public static int nb_joursBetweenToDate2(String debut, String fin) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // toDays truncates toward zero: 23 hours apart gives 0, and fin before debut gives a
        // negative count. Text in another pattern throws DateTimeParseException.
        return (int) Duration.between(LocalDateTime.parse(debut, f), LocalDateTime.parse(fin, f)).toDays();
    }
}
