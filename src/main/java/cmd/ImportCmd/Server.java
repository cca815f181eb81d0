/*
 * Shows a small window for starting and stopping a Derby network server on localhost at Derby's
 * default port. makeFrame must run first because it creates the NetworkServerControl and the
 * buttons that send, start and stop attach listeners to, and the constructor keeps that order.
 * Start waits for the server to answer before printing its runtime information. Stop reads the
 * server's current properties while it is still up, then shuts it down and shows those properties.
 */
package cmd.ImportCmd;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.derby.drda.NetworkServerControl;

public class Server extends JFrame {

    private JTextField DATE;
    private JButton send, startServer, stopServer;
    NetworkServerControl serverControl;

    Server() {

        makeFrame();
        send();
        westPane(getContentPane());
        start();
        stop();
        setSize(600, 200);

        setVisible(true);

    }

    public void makeFrame() {
        try {
            // An exception here or in the info printout below is only logged. Any field not
            // assigned before the failure stays null.
            serverControl = new NetworkServerControl(InetAddress.getByName("localhost"), NetworkServerControl.DEFAULT_PORTNUMBER);

            DATE = new JTextField();
            send = new JButton("ADD");
            startServer = new JButton("START SERVER");
            stopServer = new JButton("SHUTDOWN SERVER");
            System.out.println(serverControl.getRuntimeInfo() + "\n propaties  =" + serverControl.getCurrentProperties() + "\n Sys Info  =" + serverControl.getSysinfo());

        } catch (Exception ex) {
            Logger.getLogger(Server.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Stacks the start button above the stop button in a two-row grid, placed in the content
     * pane's West region.
     */
    public void westPane(Container content) {
        JPanel Pane = new JPanel();
        Pane.setPreferredSize(new Dimension(200, 500));

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(2, 1));
        panel.setPreferredSize(new Dimension(200, 500));

        panel.add(startServer);
        panel.add(stopServer);

        content.add(panel, "West");
    }

    public void send() {
        send.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == send) {

                }
            }
        });

    }

    public void start() {
        startServer.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == startServer) {
                    try {
                        // The trace directory and info calls run only after the wait, so they talk
                        // to a server that is answering. Any Throwable, including one from the
                        // wait, ends in the single "Fail to Open" dialog.
                        serverControl.start(null);
                        caisse.Import.StartServer.waitUntilAnswering(serverControl);
                        serverControl.setTraceDirectory("");
                        System.out.println(serverControl.getRuntimeInfo() + "\n propaties  =" + serverControl.getCurrentProperties() + "\n Sys Info  =" + serverControl.getSysinfo());

                    } catch (Throwable t) {
                        JOptionPane.showMessageDialog(null, " Fail to Open ", " ERROR ",
                                JOptionPane.PLAIN_MESSAGE);
                    }
                }

            }
        });

    }

    public void stop() {
        stopServer.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == stopServer) {

                    try {
                        // The properties are captured before shutdown, while the server can still
                        // answer the request.
                        Object etat = serverControl.getCurrentProperties();
                        serverControl.shutdown();
                        JOptionPane.showMessageDialog(null, "Etat :" + etat, " MSG ",
                                JOptionPane.PLAIN_MESSAGE);
                    } catch (Throwable t) {
                        JOptionPane.showMessageDialog(null, " Fail to Open ", " ERROR ",
                                JOptionPane.PLAIN_MESSAGE);
                    }
                }

            }
        });

    }
}
