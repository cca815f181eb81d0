/*
 * Builds a Swing panel that lists users parsed from '#'-separated strings. The user can filter the
 * list with category buttons or typed text, and clicking an entry shows its profile and six rows
 * of rule radio buttons. The constructor order matters. Rules are parsed first, then the user
 * list, which also sets me. Friendship records are parsed last, because setFreind marks entries in
 * the already built list. The radio-button lists exist only after pane runs, and setProfile writes
 * into them by index. SABA and SUBIZA read the selected rule labels, ask for a note and post a
 * colon-joined string through SendCloud.
 */
package cmd.Cloud;

import cmd.ImportCmd.DbHandler;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SocialNetwork extends JPanel {

/**
 * Used only to read the "extension" string that goes into the request URLs.
 */
DbHandler db;
/**
 * Holds Freind objects, either the full list or the latest search result; the click and button
 * handlers cast the selection back to Freind.
 */
JList allFreindList = new JList();

/**
 * A result buffer that superSearch reuses: it is cleared and refilled on every search.
 */
LinkedList<Freind> res = new LinkedList<Freind>();
/**
 * The full parsed list, never filtered; each search scans it from the start.
 */
LinkedList<Freind> list;
    /**
     * Records from the first friendship string are built with true and those from the second with
     * false; setProfile later branches on each record's meTothem flag.
     */
    public LinkedList<FreindShip> freindship;

    public LinkedList<Rules> rulesMatrix;

JTextField Search = new JTextField(10);
JButton mine, pharmacie, depot, clinic, patient;
    /**
     * Set only when a parsed entry's name equals myName; setProfile, SABA and SUBIZA all read its
     * fields.
     */
    Freind me;
String myName;

/**
 * Odd-numbered labels are fixed captions; setProfile overwrites the even-numbered ones with the
 * clicked entry's data.
 */
JLabel 
p1 = new JLabel("ID USER"),     p2 = new JLabel("...."),
p3 = new JLabel("NAME"),        p4 = new JLabel("...."),
p5 = new JLabel("SOCIETE"),     p6 = new JLabel("...."),
p7 = new JLabel("CATEGORIE"),   p8 = new JLabel("...."),
p9 = new JLabel("EMAIL"),       p10 = new JLabel("....");


    /**
     * Each list holds seven independent radio buttons (none are in a ButtonGroup, so several can
     * be selected at once). Index j in a list matches grid position j, and setProfile and the send
     * handlers rely on this.
     */
    LinkedList<JRadioButton> 
            nasabyeRulesRequested,
            nasabyeRulesAccepted,
            nasabyeRulesDenied,
            
            nasabweRulesRequested,
            nasabweRulesAccepted,
            nasabweRulesDenied;

    /**
     * setProfile replaces both label texts with the message of a matching friendship record.
     */
    JLabel NASABWE = new JLabel("NASABWE  <<<<<<<<");    JLabel NASABYE= new JLabel("NASABYE >>>>>>  ");
    JButton SABA=new JButton("SABA"); JButton SUBIZA = new JButton("SUBIZA");


/**
 * The list is parsed before the friendship records, because setFreind searches this.list; me is
 * also fixed during that parse.
 */
public SocialNetwork(DbHandler db, String myName ,String listOfFreinds,String rules,String myFreindsNasabye,String myFreindsBansabye) {
    super();
    this.db=db;
    this.myName=myName;
    this.rulesMatrix = makeRulesMatrix(rules);
    this.list = makeFreindsList(listOfFreinds);
    allFreindList.setListData(this.list.toArray());
    this.freindship=makeFreindShipList(myFreindsNasabye, myFreindsBansabye);
    pharmacie = new JButton("PHARMACY"); depot = new JButton("DEPOT_PHARMACY");
    clinic = new JButton("CLINIC"); patient = new JButton("PATIENT");
    mine = new JButton("SOCIAL NETWORK");
    pharmacie.setBackground(new Color(164, 255, 203));
    depot.setBackground(new Color(255, 163, 105));

    // draw must run before any profile is shown, since pane creates the six radio-button lists
    // that setProfile indexes.
    draw();
    mine(); pharmacie();  depot(); clinic(); patient(); superSearchIt(); listen(); saba(); subiza();
    }

private void draw() {
    Container content = this;
    pane(content);
    this.setVisible(true);
}
    /**
     * Returns a fresh no-op listener each time, so a radio button only toggles its own selection
     * state.
     */
    ActionListener fataAction(){
        return new ActionListener() {
            public void actionPerformed(ActionEvent ae){

            }
        };
    }
/**
 * Like the five methods below it, this replaces its field with seven new buttons labelled "0" to
 * "6". setProfile relabels them later with rule names.
 */
public JPanel RadioButtonnasabweRulesAccepted(){
    nasabweRulesAccepted= new LinkedList<JRadioButton>();
    JPanel radioPanel = new JPanel(new GridLayout(1, 7) );
    for (int j=0;j<7;j++){
        String rul =""+j;
        JRadioButton rb = new JRadioButton(rul);
        rb.setActionCommand(rul);
        rb.addActionListener(fataAction());
        nasabweRulesAccepted.add(rb);
        radioPanel.add(nasabweRulesAccepted.get(j));
    }
    return radioPanel;
}

public JPanel RadioButtonnasabweRulesRequested(){
    nasabweRulesRequested= new LinkedList<JRadioButton>();
    JPanel radioPanel = new JPanel(new GridLayout(1, 7) );
    for (int j=0;j<7;j++){
        String rul =""+j;
        JRadioButton rb = new JRadioButton(rul);
        rb.setActionCommand(rul);
        rb.addActionListener(fataAction());
        nasabweRulesRequested.add(rb);
        radioPanel.add(nasabweRulesRequested.get(j));
    }
    return radioPanel;
}

public JPanel RadioButtonnasabweRulesDenied(){
    nasabweRulesDenied= new LinkedList<JRadioButton>();
    JPanel radioPanel = new JPanel(new GridLayout(1, 7) );
    for (int j=0;j<7;j++){
        String rul =""+j;
        JRadioButton rb = new JRadioButton(rul);
        rb.setActionCommand(rul);
        rb.addActionListener(fataAction());

        nasabweRulesDenied.add(rb);
        radioPanel.add(nasabweRulesDenied.get(j));
    }
    return radioPanel;
}


public JPanel RadioButtonnasabyeRulesAccepted(){
    nasabyeRulesAccepted= new LinkedList<JRadioButton>();
    JPanel radioPanel = new JPanel(new GridLayout(1, 7) );
    for (int j=0;j<7;j++){
        String rul =""+j;
        JRadioButton rb = new JRadioButton(rul);
        rb.setActionCommand(rul);
        rb.addActionListener(fataAction());

        nasabyeRulesAccepted.add(rb);
        radioPanel.add(nasabyeRulesAccepted.get(j));
    }
    return radioPanel;
}

public JPanel RadioButtonnasabyeRulesRequested(){
    nasabyeRulesRequested= new LinkedList<JRadioButton>();
    JPanel radioPanel = new JPanel(new GridLayout(1, 7) );
    for (int j=0;j<7;j++){
        String rul =""+j;
        JRadioButton rb = new JRadioButton(rul);
        rb.setActionCommand(rul);
        rb.addActionListener(fataAction());

        nasabyeRulesRequested.add(rb);
        radioPanel.add(nasabyeRulesRequested.get(j));
    }
    return radioPanel;
}

public JPanel RadioButtonnasabyeRulesDenied(){
    nasabyeRulesDenied= new LinkedList<JRadioButton>();
    JPanel radioPanel = new JPanel(new GridLayout(1, 7) );
    for (int j=0;j<7;j++){
        String rul =""+j;
        JRadioButton rb = new JRadioButton(rul);
        rb.setActionCommand(rul);
        rb.addActionListener(fataAction());

        nasabyeRulesDenied.add(rb);
        radioPanel.add(nasabyeRulesDenied.get(j));
    }
    return radioPanel;
}

/**
 * Lays out the panel in a 2x1 grid: a top row with category buttons, the search field with list,
 * and the profile, and a bottom row with the nasabye and nasabwe rule blocks.
 */
public void pane(Container content) {
    JPanel master = new JPanel();
    master.setLayout(new GridLayout(2, 1));
    master.setPreferredSize(new Dimension(900, 600));
    JPanel n = new JPanel(); n.setLayout(new GridLayout(1, 3));
    JPanel ne = new JPanel(); ne.setLayout(new GridLayout(5, 1));
    ne.add(mine); ne.add(pharmacie); ne.add(depot); ne.add(clinic); ne.add(patient);
    n.add(ne);
    JPanel nc = new JPanel();
    JScrollPane spList = new JScrollPane(allFreindList);
    spList.setPreferredSize(new Dimension(300, 300));
    allFreindList.setBackground(new Color(243, 249, 251));
    nc.add(Search); nc.add(spList);
    n.add(nc); n.add(profile());
    master.add(n);
    JPanel s = new JPanel();
    s.setLayout(new GridLayout(1, 2));
    JPanel se = new JPanel();
    se.setLayout(new GridLayout(7, 1)); se.setBackground(Color.green);
    // Swing removes a component from its old parent when it is added to another, so NASABYE ends
    // up only in sen below.
    se.add(NASABYE);

    JPanel sen = new JPanel();
    sen.setLayout(new GridLayout(1, 2));
    sen.add(NASABYE);    sen.add(SABA);    se.add(sen);

    se.add(new JLabel("REQUESTED"));
    se.add(RadioButtonnasabyeRulesRequested());

    se.add(new JLabel("ACTEPTED"));
    se.add(RadioButtonnasabyeRulesAccepted());

    se.add(new JLabel("DENIED"));
    se.add(RadioButtonnasabyeRulesDenied());
    s.add(se);
    JPanel sw = new JPanel();
    sw.setLayout(new GridLayout(7, 1));
    se.setBackground(Color.WHITE);
    JPanel swn = new JPanel();
    swn.setLayout(new GridLayout(1, 2));
    swn.add(NASABWE);    swn.add(SUBIZA);    sw.add(swn);
    sw.add(new JLabel("REQUESTED"));
    sw.add(RadioButtonnasabweRulesRequested());
    sw.add(new JLabel("ACTEPTED"));
    sw.add(RadioButtonnasabweRulesAccepted());
    sw.add(new JLabel("DENIED"));

    sw.add(RadioButtonnasabweRulesDenied());
    s.add(sw);
    master.add(s);
    System.out.println(" njyewe nahageze ");
    content.add(master);
}

/**
 * A 5x2 grid, so captions and values alternate across each row.
 */
JPanel profile() {
    JPanel profile = new JPanel();
    profile.setLayout(new GridLayout(5, 2));
    profile.add(p1);  profile.add(p2);  profile.add(p3);
    profile.add(p4);  profile.add(p5);  profile.add(p6);
    profile.add(p7);  profile.add(p8);  profile.add(p9);
    profile.add(p10);
    return profile;
}

/**
 * Strips every space from both sides before comparing and returns the first match, or -1 if none.
 * The texts SABA builds are joined with "; ", so splitting on ';' leaves " B", which still matches
 * "B".
 */
int getIndex(String[] arr, String toFind) {
    for (int i=0; i < arr.length; i++) {
        String arra = arr[i].replaceAll(" ", "");
        toFind = toFind.replaceAll(" ", "");
        if (arra.equals(toFind)) return i;
    }
    return -1;
}

/**
 * Returns the relation of the first rule, in list order, whose sender and receiver match exactly,
 * split on ';'. It returns null when no rule matches.
 */
String[] getRules(String sender, String receiver) {
    for (int i=0; i < rulesMatrix.size(); i++) {
        Rules rule = rulesMatrix.get(i);
        if (rule.sender.equals(sender) && rule.receiver.equals(receiver)) {
            return rule.relation.split(";");
        }
    }
    return null;
}

/**
 * Fills the profile labels, then labels the nasabye rows with the rules from me's feild to the
 * friend's feild and the nasabwe rows with the reverse. Every friendship record with this id then
 * re-selects the buttons whose labels appear in its rule lists. Any Throwable is shown in a dialog
 * instead of propagating.
 */
void setProfile( Freind freind) {
try {
    p2.setText(freind.id_user);    p4.setText(freind.name_user);
    p6.setText(freind.id_societe); p8.setText(freind.feild);
    p10.setText(freind.email);
    System.out.println(me.feild+" ,1 "+ freind.feild);

    String[] ruleME = getRules(me.feild,freind.feild);
    System.out.println(ruleME+" ,ruleME ");

    if (ruleME != null) {
        // Capped at seven because each row has only seven buttons. Buttons past the rule count
        // keep their current label and selection.
        for (int j=0; j < ruleME.length && j < 7; j++) {
            nasabyeRulesRequested.get(j).setText(ruleME[j]);
            nasabyeRulesRequested.get(j).setSelected(false);

            nasabyeRulesAccepted.get(j).setText(ruleME[j]);
            nasabyeRulesAccepted.get(j).setSelected(false);

            nasabyeRulesDenied.get(j).setText(ruleME[j]);
            nasabyeRulesDenied.get(j).setSelected(false);
        }
    }
    System.out.println(me.feild+" ,2 "+ freind.feild);
    String[] ruleYOU = getRules(freind.feild, me.feild);
    System.out.println(ruleYOU+" ,ruleYOU ");

    if (ruleYOU != null ) {
        for (int j=0; j < ruleYOU.length && j < 7; j++) {
            nasabweRulesRequested.get(j).setText(ruleYOU[j]);
            nasabweRulesRequested.get(j).setSelected(false);

            nasabweRulesAccepted.get(j).setText(ruleYOU[j]);
            nasabweRulesAccepted.get(j).setSelected(false);

            nasabweRulesDenied.get(j).setText(ruleYOU[j]);
            nasabweRulesDenied.get(j).setSelected(false);
        }
    }
    System.out.println(freindship.size()+"  freindship.size() ,3 freind"+freind);


    // For each matching record, meTothem chooses the row: true compares against ruleME and the
    // nasabye buttons, false against ruleYOU and the nasabwe ones. For example, if ruleME is
    // [A,B,C] and REQUESTED_RULES is "B; C; ", the parts B, " C" and " " give indexes 1, 2 and -1,
    // so buttons 1 and 2 are selected.
    for (int i =0; i< freindship.size();i++) {
        FreindShip fs = freindship.get(i);
        System.out.println(fs+" ,fs ");
        System.out.println(fs.ID_USER+" ,fs.ID_USER ");
        System.out.println(freind.id_user+" ,freind.id_user ");
        System.out.println(( fs!=null && fs.ID_USER!=null && fs.ID_USER.equals(freind.id_user) ) +" , bool ");

        if (fs!=null && fs.ID_USER!=null && fs.ID_USER.equals(freind.id_user)) {


            if (fs.meTothem) { //  NASABYE bagenda
                NASABYE.setText("NASABYE >>>  MSG: " + fs.MSG);
                String[] ruleReq = fs.REQUESTED_RULES.split(";");
                for (int j = 0; j < ruleReq.length; j++) {
                    int index = getIndex(ruleME, ruleReq[j]);
                    if (index != -1 && j < ruleReq.length) {
                        nasabyeRulesRequested.get(index).setSelected(true);
                    }
                }

                String[] ruleAcc = fs.ACCEPTED_RULES.split(";");
                for (int j = 0; j < ruleAcc.length; j++) {
                    int index = getIndex(ruleME, ruleAcc[j]);
                    if (index != -1 && j < ruleReq.length) {
                        nasabyeRulesAccepted.get(index).setSelected(true);
                    }
                }

                String[] ruleDen = fs.DENIED_RULES.split(";");
                for (int j = 0; j < ruleDen.length; j++) {
                    int index = getIndex(ruleME, ruleDen[j]);
                    if (index != -1 && j < ruleReq.length) {
                        nasabyeRulesDenied.get(index).setSelected(true);
                    }
                }
            } else {



                NASABWE.setText("NASABWE >>>  MSG: " + fs.MSG);
                String[] ruleReq = fs.REQUESTED_RULES.split(";");
                for (int j = 0; j < ruleReq.length; j++) {
                    int index = getIndex(ruleYOU, ruleReq[j]);
                    if (index != -1 && j < ruleReq.length) {
                        nasabweRulesRequested.get(index).setSelected(true);
                    }
                }
                String[] ruleAcc = fs.ACCEPTED_RULES.split(";");
                for (int j = 0; j < ruleAcc.length; j++) {
                    int index = getIndex(ruleYOU, ruleAcc[j]);
                    if (index != -1 && j < ruleReq.length) {
                        nasabweRulesAccepted.get(index).setSelected(true);
                    }
                }

                String[] ruleDen = fs.DENIED_RULES.split(";");
                for (int j = 0; j < ruleDen.length; j++) {
                    int index = getIndex(ruleYOU, ruleDen[j]);
                    if (index != -1 && j < ruleReq.length) {
                        nasabweRulesDenied.get(index).setSelected(true);
                    }
                }
            }
        }
    }

}catch(Throwable t){ JOptionPane.showMessageDialog(patient,t);
}




}

private void listen() {
    allFreindList.addMouseListener(new MouseListener() {
        public void actionPerformed(ActionEvent ae) {
        }
        // Fires on any click in the list; the current selection, not the click position, picks the
        // entry.
        public void mouseClicked(MouseEvent e) {
            if (allFreindList.getSelectedValue()!= null) {
                Freind fre = (Freind) allFreindList.getSelectedValue();
                setProfile(fre);
            }
        }
        public void mouseExited(MouseEvent e) {

        }
        public void mousePressed(MouseEvent e) {

        }
        public void mouseReleased(MouseEvent e) {

        }
        public void mouseEntered(MouseEvent e) {

        }
    });
}

/**
 * Each category button filters the list by a fixed term that superSearch matches against id, name,
 * feild and myfreind.
 */
private void pharmacie() {
    pharmacie.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == pharmacie) {
                superSearch("PHARMACY");
            }
        }
    });
}

private void clinic() {
    clinic.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == clinic) {
                superSearch("CLINIC");
            }
        }
    });
}

private void depot() {
    depot.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == depot) {
                superSearch("DEPOT");
            }
        }
    });
}

private void patient() {
    patient.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == patient) {
                superSearch("PATIENT");
            }
        }
    });
}

/**
 * "FREIND" matches the entries that setFreind marked through their myfreind field.
 */
private void mine() {
    mine.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == mine) {
                superSearch("FREIND");
            }
        }
    });
}

/**
 * Sends "meId:friendId:rules:note", where the rules are the checked nasabye-requested labels
 * joined as "A; B; ". A cancelled note dialog returns null, and string concatenation turns it into
 * the text "null". The SendCloud object's sendlot field is shown as-is.
 */
private void saba() {
    SABA.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == SABA  && allFreindList.getSelectedValue()!= null  ){

                Freind fre=(Freind)allFreindList.getSelectedValue();
                String nasabye=""; for (int j=0;j<nasabyeRulesRequested.size();j++){ if
                        ( nasabyeRulesRequested.get(j).isSelected()){
                    nasabye+=nasabyeRulesRequested.get(j).getText()+"; ";}}

                String msg = JOptionPane.showInputDialog(null, "ENVOIE UNE NOTE", "", JOptionPane.INFORMATION_MESSAGE);
                String toSent=me.id_user+":"+fre.id_user+":"+nasabye+":"+msg;
                System.out.println(toSent);
                SendCloud sr = new SendCloud("http://www.medcloud"+db.getString("extension")+".example/aos/aosSaba.php?soc="+DbHandler.dbName+"&user="+me.name_user,"data="+toSent);

                JOptionPane.showMessageDialog(patient,sr.sendlot);
            }
        }
    });
}

/**
 * The order here is friend id first, then me, which is the reverse of SABA. Two rule fields
 * follow: the checked nasabwe-accepted labels, then the checked nasabwe-denied labels, each joined
 * with "; ".
 */
private void subiza() {
    SUBIZA.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == SUBIZA && allFreindList.getSelectedValue()!= null){

                Freind fre=(Freind)allFreindList.getSelectedValue();
                String nemeye=""; for (int j=0;j<nasabweRulesAccepted.size();j++){
                    if ( nasabweRulesAccepted.get(j).isSelected()){ nemeye+=nasabweRulesAccepted.get(j).getText()+"; ";
                    }}
                String nanze=""; for (int j=0;j<nasabweRulesDenied.size();j++){ if
                        ( nasabweRulesDenied.get(j).isSelected()){ nanze+=nasabweRulesDenied.get(j).getText()+"; ";
                }}
                String msg = JOptionPane.showInputDialog(null, "ENVOIE UNE NOTE", "",
                JOptionPane.INFORMATION_MESSAGE);
                String toSent=fre.id_user+":"+me.id_user+":"+nemeye+":"+nanze+":"+msg;
                System.out.println(toSent);
                SendCloud sr = new SendCloud("http://www.medcloud"+db.getString("extension")+".example/hba/hbaSubiza.php?soc="+DbHandler.dbName+"&user="+me.name_user,"data="+toSent);
                JOptionPane.showMessageDialog(patient,sr.sendlot);
                }
        }
    });
}

private void superSearchIt() {
    Search.addKeyListener(new KeyListener() {
        public void actionPerformed(ActionEvent ae) {
        }
        public void keyTyped(KeyEvent e) {
            String cc = ""+e.getKeyChar();
            // keyTyped runs before the field inserts the character, so the search text is
            // predicted by appending it and then upper-cased. A one-char String's hashCode equals
            // its char code, so 8 below means backspace.
            String find = (Search.getText() + cc).toUpperCase();
            // backspace: drop the typed char again
            if (cc.hashCode() == 8 && find.length() > 0) {
                find = find.substring(0, find.length() - 1);
            }
            superSearch(find);
        }
        public void keyPressed(KeyEvent e) {

        }
        public void keyReleased(KeyEvent e) {

        }
    });
}

/**
 * Keeps an entry only if every space-separated term is contained, case-sensitively, in one of its
 * four fields; the first failing term stops the check. For example, "PHA 12" keeps an entry whose
 * feild contains "PHA" and whose id contains "12". An empty search splits to [""], which every
 * string contains, so the whole list comes back.
 */
void superSearch(String find) {
    res.clear(); String[] splited = find.split(" ");
    for (int i = 0; i < list.size(); i++) {
        Freind pr = list.get(i);
        int trouve = 0;
        for (int j = 0; j < splited.length; j++) {
            String findo = splited[j];
            if (pr.id_user.contains(findo) || pr.name_user.contains(findo) || pr.feild.contains(findo)||pr.myfreind.contains(findo)) {
                trouve++;
            } else {
                break;
            }
        }
        if (trouve == splited.length) {
            res.add(pr);
        }
    }
    allFreindList.setListData(res.toArray());
}

/**
 * Entries whose name_user stays null after parsing are dropped. If several names equal myName, the
 * last one becomes me.
 */
private LinkedList<Freind> makeFreindsList(String listOfFreinds) { LinkedList<Freind> makeFreindsList = new LinkedList<Freind>();
String[] liFreind = listOfFreinds.split("#");
for (int i = 0; i < liFreind.length; i++) { Freind freind = new Freind(liFreind[i]);

    if (freind.name_user!=null){

makeFreindsList.add(freind); if (freind.name_user.equals(myName)) {me=freind;}} }
return makeFreindsList; }

/**
 * An empty input still splits into one element "", which is passed to FreindShip like any other
 * entry.
 */
private LinkedList<FreindShip> makeFreindShipList(String myFreindsNasabye, String myFreindsBansabye) {
LinkedList<FreindShip> makeFreindShipList = new LinkedList<FreindShip>(); String[] freinds = myFreindsNasabye.split("#");
for (int i = 0; i < freinds.length && freinds.length>0; i++) { FreindShip fre = new FreindShip(freinds[i], true);

makeFreindShipList.add(fre); setFreind(fre); }

 freinds = myFreindsBansabye.split("#");
 System.out.println(myFreindsBansabye+"  "+freinds.length);
for (int i = 0; i < freinds.length && freinds.length>0; i++) { FreindShip fre = new FreindShip(freinds[i], false);

makeFreindShipList.add(fre); setFreind(fre); }

return makeFreindShipList; }


/**
 * Rules are built only when the string has more than one '#'-part. "a: b: c" alone yields an empty
 * matrix, while "a: b: c#d: e: f" yields two rules.
 */
private LinkedList<Rules> makeRulesMatrix(String rules) {

LinkedList<Rules> makeRulesMatrix = new LinkedList<Rules>(); String[] rule = rules.split("#");
for (int i = 0; i < rule.length && rule.length>1; i++) {  Rules ru = new Rules(rule[i]); makeRulesMatrix.add(ru); }
return makeRulesMatrix; }

/**
 * Marks every list entry whose id equals the record's ID_USER by setting myfreind to "FREIND",
 * which the SOCIAL NETWORK button then searches for.
 */
private void setFreind(FreindShip freind) { for (int i = 0; i < list.size(); i++) { Freind fre = list.get(i);

if (freind.ID_USER!=null && fre.id_user!=null && freind.ID_USER.equals(fre.id_user)) { System.out.println("FREIND   "+fre.id_user);
fre.myfreind = "FREIND"; } } }



}
