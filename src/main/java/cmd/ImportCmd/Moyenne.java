/*
 * Holds one dated average record: a value ok with its count okNbre, a value out with its count
 * outNbre, and a realAvg; nothing here computes them.
 */
package cmd.ImportCmd;

class Moyenne{
                   double ok,out,realAvg;
                   int okNbre,outNbre;
                   String date;

                    public Moyenne(double ok, int okNbre, double out, int outNbre, double realAvg, String date) {
                        this.ok = ok;
                        this.okNbre = okNbre;
                        this.out = out;
                        this.outNbre = outNbre;
                        this.realAvg = realAvg;
                        this.date = date;
                    }

                    /**
                     * Prints the five numbers separated by spaces and leaves out the date.
                     */
                    @Override
                    public String toString() {
                        return ok + " "+okNbre+" "+out+" "+outNbre+" "+realAvg;
                    }
                   
               }
