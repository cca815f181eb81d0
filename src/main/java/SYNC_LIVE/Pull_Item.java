/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package SYNC_LIVE;

public class Pull_Item {

  
}
