/*
 * Form for adding a new room or editing an existing one. The constructor creates all fields and
 * labels, copies the given room into them when one is passed, attaches the button listener and
 * then lays the frame out. draw() shows every field to users who pass the ADMIN permission check,
 * and only the category and the four prices to others. On click, send() checks the numeric fields,
 * builds a Rooms object from the form, and either adds it through DbMotel or updates the stored
 * room, colouring the button by the outcome.
 */
package caisse.Hotel;

import caisse.Import.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RoomInterface extends JFrame{

    private JTextField room_number;
    private JTextField nbLits;
    private JTextField price1;
    private JTextField price2;
    private JTextField price3;
    private JTextField priceusd;
    private JTextField tv;
    private JTextField phone;
    private JTextField douche;
    private JTextField baignoir;
    private JTextField fredge;
    private JTextField cat;
    private JTextField view;
    
    private JTextField ID;
    private JTextField VIEW;
    private JTextField ID_PRODUCT_ROOM;
    
    private JLabel room_numberL;
    private JLabel nbLitsL;
    private JLabel priceL1;
    private JLabel priceL2;
    private JLabel priceL3;
    private JLabel priceLusd;
    private JLabel tvL;
    private JLabel phoneL;
    private JLabel doucheL;
    private JLabel baignoirL;
    private JLabel fredgeL;
    private JLabel catL;
    private JLabel viewL;
    
    private JLabel IDL;
    private JLabel VIEWL;
    private JLabel ID_PRODUCT_ROOML;
    private JButton send;
    
    
    private DbMotel db;
    Rooms rm;
    
    /**
     * A null rm means a new room, with the button reading ADD; otherwise the fields are pre-filled
     * and the button reads UPDATE. makeFrame must run first because setRoom and send use the
     * components it creates.
     */
    RoomInterface(DbMotel db,Rooms rm){
        this.rm = rm;
        this.db=db;
        makeFrame();
        if(rm != null)
        setRoom();
        send();
        draw();
    }
    public void makeFrame(){
        room_number =new JTextField();
        room_numberL=new JLabel("ROOM NUMBER");
        // Defaults such as "STANDARD" and the 1/0 amenity values let a non-admin form, which hides
        // these fields, still pass the checks in send().
        nbLits =new JTextField("STANDARD");
        nbLitsL=new JLabel("BED ");
        price1 =new JTextField();
        priceL1=new JLabel("PRICE SINGLE");
        price2 =new JTextField();
        priceL2=new JLabel("PRICE DOUBLE");
        price3 =new JTextField();
        priceL3=new JLabel("PRICE GROUPE");
        priceusd = new JTextField();
        priceLusd=new JLabel("PRICE USD");
        tv =new JTextField("1");
        tvL=new JLabel("TV");
        phone =new JTextField("1");
        phoneL=new JLabel("PHONE");
        douche =new JTextField("1");
        doucheL=new JLabel("DOUCHE");
        baignoir =new JTextField("1");
        baignoirL=new JLabel("BAIGNOIR");
        fredge =new JTextField("0");
        fredgeL=new JLabel("FRIGO");
        cat =new JTextField();
        catL=new JLabel("CAT");
        view =new JTextField();
        viewL=new JLabel("VUE");
        ID =new JTextField();
        IDL=new JLabel("ROOM ID");
        ID_PRODUCT_ROOM =new JTextField();
        ID_PRODUCT_ROOML=new JLabel("ID PRODUCT ROOM");
        VIEW =new JTextField();
        VIEWL=new JLabel("VIEW");
        send =new JButton("ADD");
    }
    /**
     * Numbers are shown through string concatenation, so a price of 25.0 appears as "25.0". The
     * room number field is filled but ignored on update, since send() reuses rm.room_number.
     */
    public void setRoom(){
        room_number.setText(""+rm.getRoomNumber());
        nbLits.setText(""+rm.lits);
        price1.setText(""+rm.PRIX_SINGLE);
        price2.setText(""+rm.PRIX_DOUBLE);
        price3.setText(""+rm.PRIX_GROUPE);
        priceusd.setText(""+rm.PRIX_USD);
        tv.setText(""+rm.tv);
        phone.setText(""+rm.phone);
        douche.setText(""+rm.douche);
        baignoir.setText(""+rm.baignoir);
        fredge.setText(""+rm.frigo);
        cat.setText(rm.categorie);
        view.setText(rm.view);
        ID.setText(""+rm.ID);
        VIEW.setText(""+rm.VIEW);
        ID_PRODUCT_ROOM.setText(""+rm.ID_PRODUCT_ROOM);
        send.setText("UPDATE");
    }
      public void draw(){
        setTitle("SET ROOM INFO");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content=getContentPane();
        // The ADMIN check runs once, here, with db's s and conn; its result fixes the layout for
        // the life of the frame.
        if(Main.checkPermission("ADMIN",db.s,db.conn)){
            westPane2(content);
        }
        else{
            westPaneShort(content);
        }
        setSize(500,600);
        setVisible(true);
    }
    
    
          /**
           * Parses a field as a double. Returns -3 for an empty string and -2 for text that is not
           * a number, for example "abc" gives -2.0 and "12.5" gives 12.5. The sentinels are not
           * rejected here; send() refuses them for price and count fields.
           */
          public static double getIn(String in){
        double value = -1;
        try{
            if (in.equals("")) value = -3;
                else {
                    value =new Double(in);
                }
        } catch (NumberFormatException e) {
            value =-2;
        }
        return value;
    }

    /**
     * True for empty or non-numeric text. A field that literally holds -3 or -2 is refused too,
     * because getIn returns the same values.
     */
    private static boolean isSentinel(String in){
        double v = getIn(in);
        return v == -3 || v == -2;
    }
    
    public void westPane2(Container content){
        JPanel Pane =new JPanel();
        Pane.setPreferredSize(new Dimension(600,700));
        JPanel panel =new JPanel();
        // GridLayout fills left to right and then down, so adding a label and then its field keeps
        // each pair on one row; moving one add shifts every later pair.
        panel.setLayout(new GridLayout(17,2));
        panel.setPreferredSize(new Dimension(300,500));

        /*0*/panel.add(room_numberL);
        /*1*/panel.add(room_number);
        /*2*/panel.add(nbLitsL);
        /*3*/panel.add(nbLits);
        /*4*/panel.add(priceL1);
        /*5*/panel.add(price1);
        /*6*/panel.add(priceL2);
        /*7*/panel.add(price2);
        /*8*/panel.add(priceL3);
        /*9*/panel.add(price3);
        /*10*/panel.add(priceLusd);
        /*11*/panel.add(priceusd);
        /*12*/panel.add(tvL);
        /*13*/panel.add(tv);
        /*14*/panel.add(phoneL);
        /*15*/panel.add(phone);
        /*16*/panel.add(doucheL);
        /*17*/panel.add(douche);
        /*18*/panel.add(baignoirL);
        /*19*/panel.add(baignoir);
        /*20*/panel.add(fredgeL);
        /*21*/panel.add(fredge);
        /*22*/panel.add(catL);
        /*23*/panel.add(cat);
        /*24*/panel.add(viewL);
        /*25*/panel.add(view);
        /*26*/panel.add(IDL);
        /*27*/panel.add(ID);
        /*28*/panel.add(ID_PRODUCT_ROOML);
        /*29*/panel.add(ID_PRODUCT_ROOM);
        /*30*/panel.add(VIEWL);
        /*31*/panel.add(VIEW);
        Pane.add(panel,BorderLayout.CENTER);
        Pane.add(send,BorderLayout.SOUTH);
                content.add(Pane, BorderLayout.WEST);
    }
      public void westPaneShort(Container content){
        JPanel Pane =new JPanel();
        Pane.setPreferredSize(new Dimension(600,700));
        JPanel panel =new JPanel();
        // Non-admins see five label/field pairs. The fields left off this panel keep their
        // defaults or the values from setRoom, and send() still reads them.
        panel.setLayout(new GridLayout(7,2));
        panel.setPreferredSize(new Dimension(300,500));
        
        panel.add(catL);
        panel.add(cat);
        panel.add(priceL1);
        panel.add(price1);
        panel.add(priceL2);
        panel.add(price2);
        panel.add(priceL3);
        panel.add(price3);
        panel.add(priceLusd);
        panel.add(priceusd);
        Pane.add(panel,BorderLayout.CENTER);
        Pane.add(send,BorderLayout.SOUTH);
        content.add(Pane, BorderLayout.WEST);
    }
    
  
     public void send() {
    send.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            if(ae.getSource() == send){
                // These nine fields must all parse; one bad field turns the button red and nothing
                // is saved. The ID, VIEW and ID_PRODUCT_ROOM fields are not checked, and bed,
                // category and view are taken as plain text.
                if(isSentinel(price1.getText()) || isSentinel(price2.getText()) || isSentinel(price3.getText())
                        || isSentinel(priceusd.getText()) || isSentinel(tv.getText()) || isSentinel(phone.getText())
                        || isSentinel(douche.getText()) || isSentinel(baignoir.getText()) || isSentinel(fredge.getText())){
                    send.setBackground(Color.red);
                    return;
                }
                if(rm==null){
                 // A new room needs its number, which the short layout doesn't show.
                 if(isSentinel(room_number.getText())){
                     send.setBackground(Color.red);
                     return;
                 }
                 // Integer fields are cast from the parsed double, so "2.9" becomes 2, and empty
                 // or invalid input in the other fields becomes -3 or -2. The room status is always FREE.
                 rm= new Rooms( (int) getIn(room_number.getText()), nbLits.getText(),"FREE", getIn(price1.getText()), (int) getIn(tv.getText()), (int) getIn(phone.getText()), (int) getIn(douche.getText()),(int) getIn(baignoir.getText()), (int) getIn(fredge.getText()), cat.getText(), view.getText(), (int) getIn(ID.getText()), (int) getIn(VIEW.getText()), (int) getIn(ID_PRODUCT_ROOM.getText()),getIn(price2.getText()),getIn(price3.getText()),getIn(priceusd.getText()),"");
		// After an add, rm holds the new room, so a further click takes the update path; the
		// button colour is not changed on this path.
		db.addRoom(rm);
                }else{
                    // Rebuilt from the form on every click. The room number comes from the stored
                    // room, and the status is set to FREE here too.
                    rm= new Rooms(rm.room_number, nbLits.getText(),"FREE", getIn(price1.getText()), (int) getIn(tv.getText()), (int) getIn(phone.getText()), (int) getIn(douche.getText()),(int) getIn(baignoir.getText()), (int) getIn(fredge.getText()), cat.getText(), view.getText(), (int) getIn(ID.getText()), (int) getIn(VIEW.getText()), (int) getIn(ID_PRODUCT_ROOM.getText()), getIn(price2.getText()),getIn(price3.getText()),getIn(priceusd.getText()),"");
		 if(db.updateRoom(rm))send.setBackground(Color.green);
                 else send.setBackground(Color.red);
                }
            }
        }
    });
}
    
     @Override
     protected void processWindowEvent(WindowEvent evt) {
                   if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
                       dispose();
                   }
               }
    
}
