/*
 * Holds one dated product quantity and compares days by whole days since the epoch, derived from
 * the millisecond time.
 */
package cmd.ImportCmd;

class Day implements Comparable{

    String code_product,  date;
    int jour,semaine;
    double quantite;
    long time;

    public Day(String code_product, String date, long time, double quantite) {

       this.code_product= code_product;
       this.date=date;
       this.time=time;
       this.quantite=quantite;

    }
    int DaysIn()
    {
        // Integer division drops the part of the day: 90,000,000 ms gives day 1.
        return (int)(time/1000/60/60/24);
    }
    boolean turiHamwe(Day d,int periodeEnJour)
    {
        // The gap must be strictly below the period: days 10 and 17 with period 7 give false.
        if (Math.abs(DaysIn()-d.DaysIn())<periodeEnJour) return true;
        return false;
    }

    public int compareTo(Object o) {
        Day d=(Day)o;
        // Orders by millisecond time, comparing the long values directly.
        return Long.compare(this.time, d.time);
    }


}
