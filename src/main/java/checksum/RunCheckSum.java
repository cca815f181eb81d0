/*
 * Recomputes account checksums for one financial year over a Derby database, driven from the first
 * constructor. After connecting and reading a four-digit year from a dialog, it can reset the
 * year's trial balance journal, then runs doCredit, doDebit and collectFailures in that order on
 * one connection and two statements. FINANCIAL_YEAR, timeLabel and notification are static state
 * shared by these methods. Each pass walks the accounts used on its side and sends every operation
 * through a chain of journal key update, balance check, checksum insert, tracking insert and
 * status update, reporting unbalanced operations as failures.
 */
package checksum;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class RunCheckSum {

    /**
     * Concatenated directly after the connection URL in both constructors; it begins with its own
     * semicolon, so no separator is added between them.
     */
    public static String derbyPwd = ";user=sa;password=CHANGE_ME";
    String driver = "org.apache.derby.jdbc.NetWorkDriver";

    /**
     * Read by every static pass; overwritten by whichever constructor runs, 2016 being only the
     * value before that.
     */
    public static int FINANCIAL_YEAR = 2016;
    public static String EMPLOYE = "JDOE";
    public static String MRC = "ALG010120";
    /**
     * Lowered by one at the end of each pass.
     */
    public static int notification = 3;

    /**
     * Must exist before doDebit or doCredit run, since both call setText on it; only the first
     * constructor creates it.
     */
    public static JLabel timeLabel;
    JFrame frame;
    String connectionURLi;

    /**
     * The first argument is the connection URL handed to the constructor; a missing argument
     * raises an exception that the catch prints.
     */
    public void main(String[] arghs) {
        try {
            System.out.println("kilo 2 ... " + arghs[0]);
            new RunCheckSum(arghs[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RunCheckSum(String connectionURLi) {
        System.out.println("kilo 3 ... " + connectionURLi);
        try {
            String connectionURL = connectionURLi;

            System.out.println(connectionURL);
            // Both statements created below share this one connection, so all passes read and
            // write through the same session.
            Connection conn = DriverManager.getConnection(connectionURL + derbyPwd);
            System.out.println("connected to " + connectionURL);
            conn.setSchema("APP");
            Statement state = conn.createStatement();
            Statement state2 = conn.createStatement();

            int financialYear = 0;

            // The dialog proposes 2019 and returns null when cancelled.
            String time = JOptionPane.showInputDialog("ENTER YEAR EX:2020", "2019");
            String daterequested = time;
            //check if the number enter is correct 
            try {
                // A non-numeric answer shows a message here but does not stop the method; the
                // length check below decides whether the passes run.
                financialYear = Integer.parseInt(daterequested);
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, "NOT A NUMBER");
            }
             System.out.println("SIZE NI:"+(daterequested == null ? 0 : daterequested.length()));
            // Only a four-character answer proceeds: "2019" sets FINANCIAL_YEAR to 2019, while
            // "19" or a cancelled dialog shows the error and ends the run.
            if (daterequested == null || daterequested.length() != 4) {
                JOptionPane.showMessageDialog(null, "PLEASE ENTER A CORRECT YEAR");
            } else {
                FINANCIAL_YEAR = financialYear;
                JFrame frame = new JFrame("update of accounts' balances in progress ... ");
                // The window shows timeLabel, which doDebit and doCredit update while they run.
                timeLabel = new JLabel("update of accounts' balances in progress ... ");
                frame.add(timeLabel);
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.setLocationByPlatform(true);
                frame.pack();
                frame.setVisible(true);
                int n = JOptionPane.showConfirmDialog(
                        null,
                        "Would you like to remove the last recorded report of " + FINANCIAL_YEAR + "?", FINANCIAL_YEAR + " TRIAL BALANCE",
                        JOptionPane.YES_NO_OPTION);
                // showConfirmDialog returns 0 for Yes, so only that answer resets the year's
                // recorded trial balance before recomputing.
                if (n == 0) {
                    SaveCheckSum.initiate_trialBalance_journal(FINANCIAL_YEAR, state);
                }
               
                // Credit runs before debit, and failures are collected last, once both passes have
                // written their results.
                doCredit(state, state2, conn);

                doDebit(state, state2, conn);

                collectFailures(state, state2, conn);
            }

        } catch (SQLException ex) {
            System.out.println("Connection Fail " + ex);
            // Any SQL error while connecting or in the steps above ends the JVM with status 1.
            System.exit(1);
        }
    }

    public RunCheckSum(String dataBase, String server, int currentYear) {

        System.out.println(" 1035.1 ");
        try {
            connectionURLi = "jdbc:derby://" + server + ":1527/" + dataBase + ";create=true";
            System.out.println(connectionURLi);
            Connection conn = DriverManager.getConnection(connectionURLi + derbyPwd);
            System.out.println("connected to " + connectionURLi);
            conn.setSchema("APP");
            Statement state = conn.createStatement();
            Statement state2 = conn.createStatement();

            FINANCIAL_YEAR = currentYear;
        } catch (SQLException ex) {
            System.out.println("Connection Fail " + ex);
            System.exit(1);
        }
    }

    /**
     * Delegates to searchInvalidTransactions with the year set by the constructor.
     */
    public static void collectFailures(Statement state, Statement state2, Connection conn) {

        SaveCheckSum.searchInvalidTransactions(state, state2, FINANCIAL_YEAR, conn);

    }

    /**
     * For every account from mpaCompteZoseZitariCheckedDEBIT, loads its operations and sends each
     * through a chain where a step runs only when the previous one returned true, so a false
     * result at any step only logs and leaves that operation's journal status unchanged. Accounts
     * from deleted_compte are fetched before the loop and marked after it.
     */
    public static void doDebit(Statement state, Statement state2, Connection conn) {

        System.out.println(" START DEBIT<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        RunCheckSum.timeLabel.setText("update of accounts' balances  in progress ...  ");

        // accounts used in the debit column, and those of deleted journal entries
        LinkedList<String> lesCompteUtiliseDoDebit = SaveCheckSum.mpaCompteZoseZitariCheckedDEBIT(FINANCIAL_YEAR, state,conn);
        LinkedList<String> compteJrnDeleted = SaveCheckSum.deleted_compte(FINANCIAL_YEAR, state,conn, "COMPTE_DEBIT");

        System.out.println("  premier passage lesCompteUtilise doDebit " + lesCompteUtiliseDoDebit.toString());
        System.out.println("  ");

        for (int i = 0; i < lesCompteUtiliseDoDebit.size(); i++) {
            String num_compte = lesCompteUtiliseDoDebit.get(i);

            //List of all operations with num_compte = num_compte;
            LinkedList<CheckSum> cptOperation = SaveCheckSum.fataIDOPizitarakorwaDebit(num_compte, FINANCIAL_YEAR, EMPLOYE, MRC, state,conn);

            // check each related operation of the record in debit
            if (cptOperation != null) {
                // Reached only when the account returned a list; a null list skips the account
                // with no status update.
                for (int j = 0; j < cptOperation.size(); j++) {
                    CheckSum csk = cptOperation.get(j);

                    // An operation enters the chain only when it exists and has a non-empty
                    // NUM_COMPTE; the else branch below handles the rest.
                    if (csk != null && !"".equals(csk.NUM_COMPTE)) {
                        // Writes the operation's CHECKSUM_UNIQUE_KEY onto its journal row; a false
                        // result skips the balance check and only logs the account.
                        boolean updateJournal = SaveCheckSum.CheckSumupdateKEYJournal(csk.ID_OPERATION, csk.CHECKSUM_UNIQUE_KEY, state,conn);
                        if (updateJournal) {

                            //To check if it is balanced
                            boolean balanced = SaveCheckSum.isItBalanced(state, csk.NUM_OPERATION, csk.ID_JOURNAUX, FINANCIAL_YEAR);
                            // Balance is judged per NUM_OPERATION and ID_JOURNAUX within the year.
                            if (balanced) {

                                // checking whether balance is already inserted
                                csk = SaveCheckSum.rebaKoCheckIrimoDeja(csk, state,conn);

                                // ndimo on the returned object decides whether insertIntoCheckSum
                                // is needed; when it is already true the stored row is reused and
                                // the chain continues.
                                boolean irimo = csk.ndimo;
                                if (!irimo) {
                                    //insert checksum compte
                                    irimo = SaveCheckSum.insertIntoCheckSum(csk,conn);
                                     System.out.println(" ntiyaririrmo " +csk.NUM_COMPTE);
                                } else {
                                      System.out.println(" irimo " +csk.DEBIT);
                                }
                                System.out.println(irimo + "  irimoirimo len ");

                                if (irimo) {

                                    // The after values are set on the same object that
                                    // insertIntoCheckSumTracking receives next.
                                    csk.setDebitAfter(csk.DEBIT);
                                    csk.setCreditAfter(csk.CREDIT);

                                    System.out.println(irimo + "  setCreditAfter len ");

                                    //insert into trace
                                    boolean insert = SaveCheckSum.insertIntoCheckSumTracking(csk,conn);
                                    System.out.println(insert + "  insert len ");

                                    //search in the new tracking
                                    if (insert) {
                                        boolean cksTrace = SaveCheckSum.rebaKoCheckTraceIrimo(csk, state,conn);
                                        System.out.println(cksTrace + "  cksTrace len ");

                                        if (cksTrace) {
                                            // Only a successful balance-trace update leads to
                                            // CheckSumUpdateSTATUSJournal with the operation's ID
                                            // and key; a false result leaves the status as it was.
                                            irimo = SaveCheckSum.CheckSumUpdateBalTrace(csk, state,conn);

                                            System.out.println(irimo + "  irimo CheckSumupdateBalTrace ");
                                            if (irimo) {
                                                 SaveCheckSum.CheckSumUpdateSTATUSJournal(csk.ID_OPERATION, csk.CHECKSUM_UNIQUE_KEY, state,conn);
                                                System.out.println(cksTrace + "  CheckSumupdateSTATUSJournal len ");
                                            } else {
                                                System.out.println(irimo + " ntayirimo " + csk.ID_OPERATION);
                                            }
                                        } else {
                                            System.err.println(" insertIntoCheckSumTracking failed ");
                                        }
                                    } else {
                                        // fatal ECHEC
                                        System.err.println(" CheckSumupdateSTATUSJournal failed ");
                                    }
                                } else {
                                    System.err.println(" Fatal ndahagaze ntabwo check sum yagiyemo \n" + csk);
                                }

                            } else {

                                boolean isanzweIrimo = false;
                                // yabaYaramenetseDeja keeps an unbalanced operation from being
                                // reported twice: one already recorded is only logged.
                                isanzweIrimo = SaveCheckSum.yabaYaramenetseDeja(csk.ID_OPERATION, csk.NUM_OPERATION, csk.ID_JOURNAUX,state);

                                //checksum failure, saved in the failure report
                                if (isanzweIrimo) {
                                    System.err.println(" Fatal ndahagaze ntabwo ino operation ibalansa \n" + csk.NUM_OPERATION);

                                } else {
                                    if (csk != null) {
                                          // Records the operation's identifiers with its DEBIT and
                                          // CREDIT in the failure report.
                                          SaveCheckSum.insertFailureToSaveReport(csk.ID_OPERATION, csk.NUM_OPERATION, csk.ID_JOURNAUX, csk.DEBIT, csk.CREDIT,conn);
                                        System.err.println(" Fatal ndahagaze ntabwo ino operation ibalansa \n" + csk.NUM_OPERATION);
                                    } else {
                                          SaveCheckSum.CheckSumUpdateSTATUSJournalCOMPTE_DEBIT(num_compte, state,conn);
                                    }
                                }

                            }

                        } else {
                            System.err.println(" ntiboneste COMPTE MURI JOURNAL " + num_compte);
                        }

                    } else {
                        // A non-null operation with an empty NUM_COMPTE goes to the failure
                        // report, while a null entry updates the status of the whole debit account
                        // instead.
                        if (csk != null) {
                              SaveCheckSum.insertFailureToSaveReport(csk.ID_OPERATION, csk.NUM_OPERATION, csk.ID_JOURNAUX, csk.DEBIT, csk.CREDIT,conn);
                        } else {
                              SaveCheckSum.CheckSumUpdateSTATUSJournalCOMPTE_DEBIT(num_compte, state,conn);
                        }

                    }

                }
            }

        }
        // Every account in the list fetched before the loop gets DELETED status for the year,
        // after all used accounts are processed.
        for (int i = 0; i < compteJrnDeleted.size(); i++) {
            String cptDeleted = compteJrnDeleted.get(i);
              SaveCheckSum.update_status_checksum_journal(cptDeleted, state,conn,"DELETED",FINANCIAL_YEAR);
        }
        // Runs once per pass however many operations failed.
        notification--;
        System.out.println(" 1035.4 ");
        System.out.println("  >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Finish Debit .");

    }

    /**
     * Same chain as doDebit on the credit side: accounts come from
     * mpaCompteZoseZitariCheckedCREDIT and deleted_compte with COMPTE_CREDIT, operations from
     * fataIDOPizitarakorwaCredit, and null entries update the account through
     * CheckSumUpdateSTATUSJournalCOMPTE_CREDIT.
     */
    public static void doCredit(Statement state, Statement state2, Connection conn) {

        System.out.println(" START CREDIT<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        RunCheckSum.timeLabel.setText("update of accounts' balances in progress ...  !!! ");
        LinkedList<String> lesCompteUtiliseeDoCredit = SaveCheckSum.mpaCompteZoseZitariCheckedCREDIT(FINANCIAL_YEAR, state,conn);
        LinkedList<String> compteJrnDeleted = SaveCheckSum.deleted_compte(FINANCIAL_YEAR, state,conn, "COMPTE_CREDIT");

        System.out.println("  premier passage lesCompteUtilise doCredit " + lesCompteUtiliseeDoCredit.toString());

        for (int i = 0; i < lesCompteUtiliseeDoCredit.size(); i++) {
            System.out.println("inshuro: " + i);
            String num_compte = lesCompteUtiliseeDoCredit.get(i);
            System.out.println(">>> num_compte : "+num_compte);
            //List of all operations with num_compte = num_compte;
            LinkedList<CheckSum> csOperation = SaveCheckSum.fataIDOPizitarakorwaCredit(num_compte, FINANCIAL_YEAR,EMPLOYE,MRC, state,conn);//compte_credit

            // check each related operation of the record in creditors
             if (csOperation != null) {
            // Reached only for a non-null list; a null list skips the account.
            for (int j = 0; j < csOperation.size(); j++) {
                CheckSum csk = csOperation.get(j);
                if (csk != null && !"".equals(csk.NUM_COMPTE)) {
                    
                   // A false result from the key update skips the balance check and logs the
                   // account.
                   boolean updateJournal = SaveCheckSum.CheckSumupdateKEYJournal(csk.ID_OPERATION,csk.CHECKSUM_UNIQUE_KEY,state,conn);
                   
                   if(updateJournal){
                //To check if it is balanced
                boolean balanced = SaveCheckSum.isItBalanced(state,csk.NUM_OPERATION,csk.ID_JOURNAUX,FINANCIAL_YEAR);
                if (balanced) {

                    // checking whether balance is already inserted
                    csk = SaveCheckSum.rebaKoCheckIrimoDeja(csk, state,conn);
                    // When ndimo is already true, insertIntoCheckSum is skipped and the chain
                    // continues with the stored row.
                    boolean irimo = csk.ndimo;
                    if (!irimo) {
                        System.out.println(" ntiyaririrmo " +csk.NUM_COMPTE);
                        //insert checksum compte
                        irimo = SaveCheckSum.insertIntoCheckSum(csk,conn);
                    } else {
                         System.out.println(" irimo " +csk.DEBIT);
                    }
                    System.out.println(irimo + "  irimoirimo len ");

                    if (irimo) {

                        csk.setDebitAfter(csk.DEBIT);
                        csk.setCreditAfter(csk.CREDIT);

                        System.out.println(irimo + "  setCreditAfter len ");

                        //insert into trace
                        boolean insert =   SaveCheckSum.insertIntoCheckSumTracking(csk,conn);
                        System.out.println(insert + "  insert len ");

                        //search in the new tracking
                        if (insert) {
                             // The tracking row must be found again before the balance trace is
                             // updated.
                             boolean cksTrace = SaveCheckSum.rebaKoCheckTraceIrimo(csk, state,conn);
                            System.out.println(cksTrace + "  cksTrace len ");

                            if (cksTrace) {
                               irimo =  SaveCheckSum.CheckSumUpdateBalTrace(csk,state,conn);
                                System.out.println(irimo + "  irimo CheckSumupdateBalTrace ");
                                if (irimo) {                                  
                                    SaveCheckSum.CheckSumUpdateSTATUSJournal(csk.ID_OPERATION, csk.CHECKSUM_UNIQUE_KEY,state,conn);
                                    System.out.println(cksTrace + "  CheckSumupdateSTATUSJournal len ");
                                } else {
                                    System.out.println(irimo + " ntayirimo " + csk.ID_OPERATION);
                                }
                            } else {
                                System.err.println(" insertIntoCheckSumTracking failed ");
                            }
                        } else {
                            // fatal ECHEC
                            System.err.println(" CheckSumupdateSTATUSJournal failed ");
                        }
                    } else {
                        System.err.println(" Fatal ndahagaze ntabwo check sum yagiyemo \n" + csk);
                    }

                } else {
                    boolean isanzweIrimo = false;
                    // An unbalanced operation already recorded is only logged; any other gets a
                    // failure row.
                    isanzweIrimo = SaveCheckSum.yabaYaramenetseDeja(csk.ID_OPERATION, csk.NUM_OPERATION, csk.ID_JOURNAUX,state);

                    //checksum failure, saved in the failure report
                    if (isanzweIrimo) {
                        System.err.println(" Fatal ndahagaze ntabwo ino operation ibalansa \n" + csk.NUM_OPERATION);

                    } else {
                        if (csk != null) {
                            SaveCheckSum.insertFailureToSaveReport(csk.ID_OPERATION, csk.NUM_OPERATION, csk.ID_JOURNAUX, csk.DEBIT, csk.CREDIT,conn);
                        } else {
                             SaveCheckSum.CheckSumUpdateSTATUSJournalCOMPTE_CREDIT(num_compte, state, conn);
                        }
                        System.err.println(" Fatal ndahagaze ntabwo ino operation ibalansa \n" + csk.NUM_OPERATION);
                    }

                }
                   }else{
                    System.err.println(" ntiboneste COMPTE MURI JOURNAL " + num_compte);
                   }
                } else {
                    // Empty NUM_COMPTE leads to a failure row; a null entry updates the credit
                    // account's status as a whole.
                    if (csk != null) {
                         SaveCheckSum.insertFailureToSaveReport(csk.ID_OPERATION, csk.NUM_OPERATION, csk.ID_JOURNAUX, csk.DEBIT, csk.CREDIT,conn );
                    } else {
                         SaveCheckSum.CheckSumUpdateSTATUSJournalCOMPTE_CREDIT(num_compte, state,conn);
                    }

                }

            }
             }

        }
        // Deleted credit accounts, fetched before the loop, are marked DELETED for the year once
        // all used accounts are done.
        for (int j = 0; j < compteJrnDeleted.size(); j++) {
            String cptDeleted = compteJrnDeleted.get(j);
            SaveCheckSum.update_status_checksum_journal(cptDeleted, state,conn,"DELETED",FINANCIAL_YEAR);
        }
        // With notification starting at 3, this credit pass, run first, leaves 2 and the following
        // debit pass leaves 1.
        notification--;
        System.out.println(" 1035.2.1 ");
        System.out.println("  >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Finish Credit .");
    }

}
