/*
 * Empty applet subclass with no members of its own.
 */
package caisse.Hotel;

import java.applet.Applet;

 public class Pascal_ActualiserHotelRoom extends Applet {
	 }
