/*
 * Opens a window for editing one Variable: the text fields start from the record passed in, and
 * the INSERT and UPDATE buttons write through the DbHandler passed in. The constructor builds the
 * panels first and only then attaches the listeners, because the listener methods call
 * addActionListener on buttons that makeFrameInsurance creates. The INSERT handler builds a new
 * record from the fields, while the UPDATE handler writes the edited values under the code the
 * window was opened with. Each of these two handlers reports its outcome by recolouring its own
 * button.
 */
package caisse.Import;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VariableInterface extends JFrame {

    Color color;
    Font police;
    //          PANNELS
    JPanel mainPain = new JPanel();

    //          TEXTFIELD
    JTextField nomF;
    JTextField valueF;
    JTextField familleF;
    JTextField value2F;
    JTextField value3F;
    //          JLABEL
    JLabel nomL;
    JLabel valueL;
    JLabel familleL;
    JLabel value2L;
    JLabel value3L;

    //          Buttons
    JButton saveVAriable;
    JButton updateVariable;
    JButton deleteVariable;
    //          container
    Container content;
    /**
     * Database handler used by the save and update listeners; set in the constructor before any
     * listener is attached.
     */
    DbHandler db;
    /**
     * Record the window was opened with; its nom is the key the UPDATE handler writes under,
     * whatever the CODE field now holds.
     */
    Variable var;

    VariableInterface(DbHandler db, Variable var) {
        this.var = var;
        this.db = db;
        // Must be set before makeFrameInsurance, which adds mainPain to this container.
        content = getContentPane();
        setTitle("" + var);
        enableEvents(201L);
        setResizable(true);
        setVisible(true);
        setSize(500, 600);
        // Order matters: the three listener methods below dereference the buttons created here.
        makeFrameInsurance(var);
        saveVAriable();
        updateVariable();
        deleteVariable();
    }

    /**
     * Cette méthode crée une interface pour éditer une variable
     */
    JPanel makeFrameInsurance(Variable var) {

        // Each field starts with the matching property of var; familleF alone gets the light blue
        // background.
        nomF = new JTextField(var.nom);
        police = new Font("Consolas", Font.BOLD, 16);
        color = new Color(175, 215, 255);
        valueF = new JTextField(var.value);

        familleF = new JTextField(var.famille);
        familleF.setBackground(color);

        value2F = new JTextField(var.value2);

        // Filled from value2, like value2F; neither listener reads this field back.
        value3F = new JTextField(var.value2);

        // JLabelsssss
        nomL = new JLabel("CODE");
        police = new Font("Comic Sans MS", Font.BOLD, 14);
        nomL.setFont(police);
        valueL = new JLabel("VALEUR");
        familleL = new JLabel("FAMILLE");
        value2L = new JLabel("VALEUR 2 ");
        value3L = new JLabel("VALEUR 3 ");

        // BUTTONS

        saveVAriable = new JButton("INSERT");
        police = new Font("Tahoma", Font.BOLD, 14);
        deleteVariable = new JButton("DELETE");
        updateVariable = new JButton("UPDATE");

        saveVAriable.setBackground(Color.GREEN);
        deleteVariable.setBackground(Color.ORANGE);
        updateVariable.setBackground(Color.yellow);

        // GRIIlayout details
        JPanel window = new JPanel();
        // Five label/field pairs with 5 px horizontal and 20 px vertical gaps; cells fill row by
        // row, so each label sits left of the field added after it.
        window.setLayout(new GridLayout(5, 2, 5, 20));
        window.setPreferredSize(new Dimension(450, 350));
        window.add(nomL);
        window.add(nomF);
        window.add(familleL);
        window.add(familleF);

        window.add(valueL);
        window.add(valueF);
        window.add(value2L);
        window.add(value2F);
        window.add(value3L);
        window.add(value3F);

        JPanel face = new JPanel();
        // One row of three equal cells for the INSERT, UPDATE and DELETE buttons.
        face.setLayout(new GridLayout(1, 3));

        face.setPreferredSize(new Dimension(300, 70));
        face.add(saveVAriable);
        face.add(updateVariable);
        face.add(deleteVariable);

        mainPain.add(window);
        mainPain.add(face);
        content.add(mainPain);
        return mainPain;
    }

    /**
     * Ecouteur d'evenement SAVE
     */
    public void saveVAriable() {

        saveVAriable.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == saveVAriable) {

                    // Arguments follow the constructor order code, value, family, value 2; value3F
                    // is not read.
                    Variable var = new Variable(nomF.getText(), valueF.getText(), familleF.getText(), value2F.getText());

                    if (db.insertVariable(var)) {
                        // Random red and green from 0 to 99 with zero blue give a dark colour, so
                        // repeated successes usually show a visible change; e.g. randoms 0.42 and
                        // 0.07 give Color(42, 7, 0).
                        saveVAriable.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));
                    } else {
                        saveVAriable.setBackground(Color.red);
                    }

                }
            }
        });
    }

    /**
     * Ecouteur d'évenement UPDATE
     */
    public void updateVariable() {
        updateVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == updateVariable) {

                    // Uses var.nom instead of nomF, so the text typed in the CODE field plays no
                    // part in the update.
                    Variable variable = new Variable(var.nom, valueF.getText(), familleF.getText(), value2F.getText());
                    boolean updated = db.updateVariable(variable);

                    // A failed update leaves the colour unchanged, unlike INSERT, which turns red.
                    if (updated) {
                        updateVariable.setBackground(new Color((int) (100 * Math.random()), (int) (100 * Math.random()), 0));
                    }

                }
            }
        });
    }

    /**
     * Delete event
     */
    public void deleteVariable() {

        deleteVariable.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == deleteVariable) {

                }
            }
        });
    }

}
