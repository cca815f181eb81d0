/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package obleza;

public class BackgroundERPjobs {
}
