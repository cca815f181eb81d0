/*
 * Shows a fixed-size message window built from the constructor's six strings: two red message
 * lines, two green advice lines, an error code line and an image file scaled into a 50 by 50 icon.
 * The constructor lays everything out on one white panel with absolute positions and makes the
 * window visible. Clicking OK or closing the window disposes only this frame.
 */
package sdc.create;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ERROR_FORMATING extends JFrame implements ActionListener {

    JPanel postpanel = new JPanel();

    private JLabel Message_1, Message_2, Advise_1, Advise_2, Error_code;
   

    private ImageIcon icon;

    JButton Post_button;

    /**
     * Each string becomes one label, and filename is loaded as an image. The window is made
     * visible inside the constructor, so callers only need to create it.
     */
    public ERROR_FORMATING(String Message_Err1, String Message_Err2, String Advise_err1, String Advise_err2, String Errorcode,String filename) {
        Message_1 = new JLabel(Message_Err1);
        Message_2 = new JLabel(Message_Err2);
        Advise_1 = new JLabel(Advise_err1);
        Advise_2 = new JLabel(Advise_err2);
        Error_code=new JLabel(Errorcode);
        Post_button = new JButton("OK");
        icon = new ImageIcon(filename);
        Image image = icon.getImage(); // transform it 
        // 50 by 50 matches the bounds the icon label gets below, so the image fills its label
        // exactly.
        Image newImage = image.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH); // scale it the smooth way  
        icon = new ImageIcon(newImage);  // transform it back
        JLabel label = new JLabel(icon);
        

        super.setSize(480, 280);

        super.setMaximumSize(postpanel.getPreferredSize());
        postpanel.setSize(480, 280);
        postpanel.setPreferredSize(new Dimension(500, 280));
        super.setResizable(false);
        super.setTitle("RESPONSE MESSAGE");
        Font inyuguti = new Font("sanselfie", 10, 15);
        
        Post_button.setFont(inyuguti);
       

        // Text labels start at x = 80, to the right of the 50-pixel icon at x = 10. Paired lines
        // sit 20 pixels apart, at y = 10 and 30, then at 80 and 100.
        Message_1.setBounds(80, 10, 400, 30);
        label.setBounds(10, 10, 50, 50);
        Message_1.setFont(inyuguti);
        Message_1.setForeground(Color.red);
        Message_2.setBounds(80, 30, 400, 30);
        Message_2.setFont(inyuguti);
        Message_2.setForeground(Color.red);
        Advise_1.setBounds(80, 80, 400, 30);
        Advise_1.setFont(inyuguti);
        Advise_1.setForeground(Color.green);
        Advise_2.setBounds(80, 100, 400, 30);
        Advise_2.setFont(inyuguti);
        Advise_2.setForeground(Color.green);
        Error_code.setBounds(80, 150, 400, 30);
        Error_code.setFont(inyuguti); 

        Post_button.setBounds(150, 200, 60, 30);
      
        postpanel.setBackground(Color.WHITE);

        Post_button.addActionListener(this);

        super.setLayout(null);
        postpanel.setLayout(null);
        postpanel.add(Message_1);
        postpanel.add(Error_code);
        postpanel.add(Message_2);
        postpanel.add(label);
        postpanel.add(Advise_1);
        postpanel.add(Advise_2);
        postpanel.add(Post_button);
        super.add(postpanel);

        // Closing this window with the title bar disposes this frame, just as the OK button
        // does.
        super.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        super.setVisible(true);
        super.setLocationRelativeTo(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // OK is the only component registered with this listener, and dispose releases this frame
        // without exiting the application.
        if (e.getSource() == Post_button) {
            super.dispose();
        }
    }
}
