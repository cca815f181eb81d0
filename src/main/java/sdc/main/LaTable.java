/*
 * Holds a column name and two string values, and prints them space-separated, e.g. "NAME x y".
 */
package sdc.main;

public class LaTable {

    String columnName, valeur, value;

    public LaTable(String columnName, String valeur, String value) {
        this.columnName = columnName;
        this.valeur = valeur;
        this.value = value;
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return "" + columnName + " " + valeur + " " + value;
    }
}
