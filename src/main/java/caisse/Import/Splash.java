package caisse.Import;

import javax.swing.JWindow;

/**
 * The start screen of the sales window.
 */
public class Splash extends JWindow {
}
