/*
 * Constructing it prints x and (int)(2√x) − 2 for x from 0 to 99; for example, 0 gives −2.
 */
package cmd.ImportCmd;

public class Fonction {

    Fonction() {
        for (int i = 0; i < 100; i++) {
            System.out.println(i + " =x  ; Y= " + F_x(i));
        }

    }

    int F_x(int x) {
        int y = (int) (2 * Math.sqrt(x)) - 2;
        return y;
    }
}
