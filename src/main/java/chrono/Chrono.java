package chrono;

/**
 * Stopwatch: start() takes the starting time, addTemp() takes the time of the latest tick, and the
 * duration is the time between the two.
 */
public class Chrono {

    private long debut = System.currentTimeMillis();
    private long fin = debut;

    public void start() {
        debut = System.currentTimeMillis();
        fin = debut;
    }

    public void addTemp() {
        fin = System.currentTimeMillis();
    }

    public long getDureeSec() {
        return (fin - debut) / 1000;
    }

    public String getDureeTxt() {
        long s = getDureeSec();
        // With 3725 seconds this gives "1h 2m 5s". Leftover milliseconds were already dropped by
        // getDureeSec.
        return (s / 3600) + "h " + ((s % 3600) / 60) + "m " + (s % 60) + "s";
    }
}
