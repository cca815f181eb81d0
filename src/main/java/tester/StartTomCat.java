/*
 * Starts a Windows batch command through cmd.exe and can request a URL through CommGRA.testWeb;
 * main runs a startup script at a fixed path.
 */
package tester;

import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import sdc.comm.CommGRA;

public class StartTomCat {

    /**
     * exec returns once the process has started, and the process output is never read. The dialog
     * then blocks the calling thread until the user dismisses it.
     */
    public static void startTOM(String command) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"cmd.exe", "/c", command});
            System.out.println(command);
            System.out.println("tester.StartTomCat.startTOM() started " + process);
            JOptionPane.showMessageDialog(null, "WAIT");
        } catch (IOException ex) {
            Logger.getLogger(StartTomCat.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Passes the URL and an empty second argument to CommGRA.testWeb and prints the returned text;
     * any exception is printed.
     */
    public static void rebaNibaNdiUp(String url) {
        try {
            System.out.println(new java.util.Date() + "Sending request ");
            String res2 = CommGRA.testWeb(url, "");
            System.out.println(res2);
        } catch (Exception ex) {
            System.err.println("error " + ex);
        }

    }

    public static void main(String[] args) throws InterruptedException {
        String command = "C:\\Users\\someuser\\Documents\\10\\apache-tomcat-10.0.23\\bin" + "\\" + "startup.bat";
        startTOM(command);
    }
}
