/*
 * Builds a Swing form whose button posts a chosen number of JSON invoices, one HTTP POST each, to
 * the URL typed into the form. actionPerformed reads every text field, parses the count and hands
 * the values to Postinvoice. Postinvoice loops once per invoice: it appends the loop index to the
 * NUM root, picks one of several fixed invoice templates at random through Many_Invoice_KIM,
 * prints the payload with the security key masked, posts it and prints the response status. All of
 * this runs on the Swing event thread when the button is clicked, and the form's text fields are
 * the only state read.
 */
package sdc.create;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The frame is its own button listener; Post_button is registered in the constructor and checked
 * by source in actionPerformed.
 */
public class POSTING_TOOL extends JFrame implements ActionListener {

    JPanel postpanel = new JPanel();
    /**
     * Each label sits to the left of the text field in the same row. Url and UrlT are the only
     * pair created in the constructor rather than here.
     */
    private JLabel CompanyL = new JLabel("COMPANY NAME"), TinL = new JLabel("CompanyTin"), securityL = new JLabel("Security Key"), NumRootL = new JLabel("NUM ROOT"), Url;
    /**
     * The company, TIN, key and NUM root fields start with sample text that is sent as typed,
     * except that the TIN, company name and key are trimmed when the payload is built.
     */
    private JTextField CompanyT = new JTextField("DEMO STORE"), TinT = new JTextField("C0001234567"), securityT = new JTextField("YOUR_SECURITY_KEY"), NumRootT = new JTextField("TEST_KIM"), UrlT;

    private JLabel invoice_numberL = new JLabel("INVOICE COUNT");
    /**
     * Starts empty, so the count must be typed before clicking. An empty or non-numeric value
     * makes Integer.parseInt throw NumberFormatException, which the IOException handler in
     * actionPerformed does not catch.
     */
    private JTextField invoice_numberT = new JTextField();

    JButton Post_button;

    /**
     * Package-private, so main is the entry point here. With null layouts each component is placed
     * only by its setBounds call. Rows start at y = 30 and step by 40 pixels down to y = 230, with
     * labels at x = 10 (150 wide) and fields at x = 150 (350 wide).
     */
    POSTING_TOOL() {
        Url = new JLabel("Enter URL TO POST ON");
        UrlT = new JTextField("http://localhost:8080/evat_api/post_receipt_Json.jsp");
        Post_button = new JButton("Generate invoice");

        // Frame and panel share the 600 by 400 size. With no layout manager on the frame, this
        // setSize call is what gives the panel its area.
        super.setSize(600, 400);
        postpanel.setSize(600, 400);
        super.setTitle("Invoice creator For testing Purpose");
        Font inyuguti = new Font("sanselfie", 10, 15);
        NumRootL.setFont(inyuguti);

        Post_button.setFont(inyuguti);
        Url.setFont(inyuguti);
        CompanyL.setFont(inyuguti);
        invoice_numberL.setFont(inyuguti);
        TinL.setFont(inyuguti);
        securityL.setFont(inyuguti);

        CompanyL.setBounds(10, 30, 150, 20);
        CompanyT.setBounds(150, 30, 350, 30);
        TinL.setBounds(10, 70, 150, 30);
        TinT.setBounds(150, 70, 350, 30);
        securityL.setBounds(10, 110, 150, 30);
        securityT.setBounds(150, 110, 350, 30);

        NumRootL.setBounds(10, 150, 150, 30);
        NumRootT.setBounds(150, 150, 350, 30);
        Url.setBounds(10, 190, 150, 30);
        UrlT.setBounds(150, 190, 350, 30);
        invoice_numberL.setBounds(10, 230, 150, 30);
        invoice_numberT.setBounds(150, 230, 350, 30);

        // The button sits below the last row, which ends at y = 260 (230 plus its 30-pixel
        // height).
        Post_button.setBounds(10, 280, 200, 30);
        Post_button.setBackground(Color.ORANGE);
        postpanel.setBackground(Color.lightGray);

        Post_button.addActionListener(this);

        // Both the frame and the panel use null layouts, so moving or adding a component means
        // editing its bounds by hand; nothing is reflowed.
        super.setLayout(null);
        postpanel.setLayout(null);
        postpanel.add(NumRootL);
        postpanel.add(NumRootT);
        postpanel.add(Url);
        postpanel.add(UrlT);
        postpanel.add(invoice_numberL);
        postpanel.add(invoice_numberT);         
        postpanel.add(CompanyL);
        postpanel.add(CompanyT);
        postpanel.add(TinL);
        postpanel.add(TinT);
        postpanel.add(securityL);
        postpanel.add(securityT);
        postpanel.add(Post_button);        
        super.add(postpanel);

        // Closing this window exits the JVM, not just the frame.
        super.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        super.setVisible(true);
    }

    /**
     * Sends invoice_number POST requests to urlnow, one connection per invoice, and returns only
     * after the last response status is read. Num is the root for each invoice's NUM header value;
     * Company, Tin and Security go into the company block of every payload. A malformed URL is
     * logged and ends the method without sending anything. Other I/O failures while connecting or
     * reading the status propagate to the caller.
     */
    public void Postinvoice(int invoice_number,  String urlnow,String Num, String Company, String Tin, String Security) throws ProtocolException, IOException {

        try {
            // A count of zero or less runs no iterations, so no request is made.
            for (int i = 0; i < invoice_number; i++) {
              
                // The URL is parsed again on every pass. Because the string never changes, a
                // MalformedURLException can only arise on the first pass, where the outer catch
                // ends the loop.
                URL url = new URL(urlnow);
                HttpURLConnection http = (HttpURLConnection) url.openConnection();
                http.setRequestMethod("POST");
                // setDoOutput(true) must come before getOutputStream below, which
                // HttpURLConnection otherwise refuses with a ProtocolException.
                http.setDoOutput(true);
                http.setRequestProperty("Accept", "application/json");
                http.setRequestProperty("Content-Type", "application/json");

                String data;
                System.out.println("Num mfite kuri i: " + i);
                // The index is appended as text, so a root of TEST_KIM with i = 3 gives TEST_KIM3.
                // Since i runs from 0, the suffixes are 0 to invoice_number - 1.
                String Num1=Num+i;
                // Math.random() is in [0, 1), so the cast truncates to 0 through 4; for example,
                // 0.73 × 5 = 3.65 gives 3. The value selects the payload template in
                // Many_Invoice_KIM.
                int rand = (int) ((Math.random()) * 5);
                System.out.println(rand + "Num mfite kuri i: " + i+" Num:"+Num1);

                // Many_Invoice_KIM is an inner class, so this call binds it to the current
                // POSTING_TOOL instance. Its constructor only fills payload.
                Many_Invoice_KIM many = new Many_Invoice_KIM(Tin, Company, Security,Num1, rand);
                data = many.payload;

                // the security key is masked before the payload is printed
                String key = Security.trim();
                // The empty check matters because String.replace with an empty target inserts the
                // replacement between every character, so a blank key would fill the log line with
                // asterisks. The key is trimmed because the payload builder trims it too, so the
                // masked text matches what was embedded.
                String logged = key.isEmpty() ? data : data.replace(key, "****");
                System.out.println("INVVVVVVVHHHHHHHHHHHHHHHHHHHH I PICKED:" + i + "    inv" + logged);

                // The body is sent as UTF-8 bytes.
                byte[] out = data.getBytes(StandardCharsets.UTF_8);
                // Asking for the output stream opens the connection, so an unreachable host fails
                // here with an IOException that leaves this method.
                OutputStream stream = http.getOutputStream();

                // A failed write is only logged. The loop goes on and still asks for the response
                // code of that request.
                try {
                    stream.write(out);
                } catch (IOException ex) {
                    Logger.getLogger(POSTING_TOOL.class.getName()).log(Level.SEVERE, null, ex);
                }
                // getResponseCode completes the request and reads the status line. The code and
                // message are printed but never checked, so a rejected invoice does not stop the
                // loop.
                System.out.println(http.getResponseCode() + " " + http.getResponseMessage());
                // Each pass disconnects its own connection before the next one is opened.
                http.disconnect();

            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(POSTING_TOOL.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Holds one invoice body as a JSON string built at construction. Every template has the same
     * three parts: an item_list, a header with fixed totals, date and client, and a company block
     * filled from the form. Only NUM and the company block vary per call. Values are concatenated
     * into quoted JSON strings, so a quote or backslash in the root, TIN, name or key yields
     * malformed JSON.
     */
    public class Many_Invoice_KIM {

        /**
         * Package-private and read directly by Postinvoice. Because the branch chain ends in an
         * else, the constructor always assigns it.
         */
        String payload;

        /**
         * The random argument picks the template: 1, 2 and 3 each have their own branch. Every
         * other value, including the 0 and 4 that Postinvoice can pass, falls to the final else.
         */
        public Many_Invoice_KIM(String COMPANY_TIN, String COMPANY_NAMES, String Security,  String Num1, int random) {
            // Template with three items in a JSON array and ITEMS_COUNTS 3. Its TOTAL_AMOUNT
            // matches unit prices times quantities: 64.99 + 14.5 + 200 × 9.49 = 1977.49.
            if (random == 1) {
            payload = "{\n"
                    + "    \"item_list\": [{\n"
                    + "            \"ITMREF\": \"00025\",\n"
                    + "            \"EXPIRE\": \"\",\n"
                    + "            \"ITMDES\": \"ADIDAS DYNAMIC PULSE E.D.T 100ML 12\",\n"
                    + "            \"QUANTITY\": 1,\n"
                    + "            \"LEVY_AMOUNT_B\": 1.36,\n"
                    + "            \"LEVY_AMOUNT_C\": \".55\",\n"
                    + "            \"LEVY_AMOUNT_A\": 1.36,\n"
                    + "            \"ITMDISCOUNT\": 0,\n"
                    + "            \"TAXCODE\": \"B\",\n"
                    + "            \"LEVY_AMOUNT_D\": \".00\",\n"
                    + "            \"BATCH\": \"\",\n"
                    + "            \"ITEM_CATEGORY\": \"FG\",\n"
                    + "            \"UNITYPRICE\": 64.99,\n"
                    + "            \"TAXRATE\": 15\n"
                    + "        }, {\n"
                    + "            \"ITMREF\": \"00103\",\n"
                    + "            \"EXPIRE\": \"\",\n"
                    + "            \"ITMDES\": \"MELAMINE BOWL WITH COVER   8.5  C239-8.5\",\n"
                    + "            \"QUANTITY\": 1,\n"
                    + "            \"LEVY_AMOUNT_B\": \".30\",\n"
                    + "            \"LEVY_AMOUNT_C\": \".12\",\n"
                    + "            \"LEVY_AMOUNT_A\": \".30\",\n"
                    + "            \"ITMDISCOUNT\": 0,\n"
                    + "            \"TAXCODE\": \"B\",\n"
                    + "            \"LEVY_AMOUNT_D\": \".00\",\n"
                    + "            \"BATCH\": \"\",\n"
                    + "            \"ITEM_CATEGORY\": \"FG\",\n"
                    + "            \"UNITYPRICE\": 14.5,\n"
                    + "            \"TAXRATE\": 15\n"
                    + "        }, {\n"
                    + "            \"ITMREF\": \"L010\",\n"
                    + "            \"EXPIRE\": \"\",\n"
                    + "            \"ITMDES\": \"LIPTON YELLOW LABEL TEA BAGS 25 X 2G  24\",\n"
                    + "            \"QUANTITY\": 200,\n"
                    + "            \"LEVY_AMOUNT_B\": 39.79,\n"
                    + "            \"LEVY_AMOUNT_C\": 15.92,\n"
                    + "            \"LEVY_AMOUNT_A\": 39.79,\n"
                    + "            \"ITMDISCOUNT\": 0,\n"
                    + "            \"TAXCODE\": \"B\",\n"
                    + "            \"LEVY_AMOUNT_D\": \".00\",\n"
                    + "            \"BATCH\": \"\",\n"
                    + "            \"ITEM_CATEGORY\": \"FG\",\n"
                    + "            \"UNITYPRICE\": 9.49,\n"
                    + "            \"TAXRATE\": 15\n"
                    + "        }],\n"
                    + "    \"header\": {\n"
                    + "        \"CURRENCY\": \"Ghana Cedi\",\n"
                    + "        \"EXCHANGE_RATE\": 1,\n"
                    + "        \"CLIENT_NAME\": \"Cash Customer\",\n"
                    + "      \"NUM\": \""+Num1+"\",\n"
                    + "        \"TOTAL_LEVY\": 99.5,\n"
                    + "        \"USER_NAME\": \"USR\",\n"
                    + "        \"FLAG\": \"INVOICE\",\n"
                    + "        \"CLIENT_TIN_PIN\": \"C0000000000\",\n"
                    + "        \"TOTAL_VAT\": 257.933,\n"
                    + "        \"FILE_NAME\": \"\",\n"
                    + "        \"CALCULATION_TYPE\": \"Inclusive\",\n"
                    + "        \"INVOICE_DATE\": \"2022-10-05\",\n"
                    + "        \"CALL_BACK\": \"http://host/receiptCallback.php\",\n"
                    + "        \"CLIENT_TIN\": \"C0000000000\",\n"
                    + "        \"ITEMS_COUNTS\": 3,\n"
                    + "        \"TOTAL_AMOUNT\": 1977.49\n"
                    + "    },\n"
                    + "    \"company\": {\n"
                    + "      \"COMPANY_TIN\": \"" + COMPANY_TIN.trim() + "\",\n"
                    + "      \"COMPANY_NAMES\": \"" + COMPANY_NAMES.trim() + "\",\n"
                    + "      \"COMPANY_SECURITY_KEY\": \"" + Security.trim() + "\"\n"
                    + "    }\n"
                    + "}";

        } else if (random == 2) {
            // Single-item template where item_list is a JSON object, not an array. TOTAL_LEVY
            // 14.54 is the item's levies, 6.06 + 2.42 + 6.06.
            payload = "{\n"
                    + "    \"item_list\": {\n"
                    + "        \"ITMREF\": \"00015\",\n"
                    + "        \"EXPIRE\": \"\",\n"
                    + "        \"ITMDES\": \"CHAFING DISH - HY833-1\",\n"
                    + "        \"QUANTITY\": 1,\n"
                    + "        \"LEVY_AMOUNT_B\": 6.06,\n"
                    + "        \"LEVY_AMOUNT_C\": 2.42,\n"
                    + "        \"LEVY_AMOUNT_A\": 6.06,\n"
                    + "        \"ITMDISCOUNT\": 0,\n"
                    + "        \"TAXCODE\": \"B\",\n"
                    + "        \"LEVY_AMOUNT_D\": \".00\",\n"
                    + "        \"BATCH\": \"\",\n"
                    + "        \"ITEM_CATEGORY\": \"FG\",\n"
                    + "        \"UNITYPRICE\": 289,\n"
                    + "        \"TAXRATE\": 15\n"
                    + "    },\n"
                    + "    \"header\": {\n"
                    + "        \"CURRENCY\": \"Ghana Cedi\",\n"
                    + "        \"EXCHANGE_RATE\": 1,\n"
                    + "        \"CLIENT_NAME\": \"Cash Customer\",\n"
                    + "      \"NUM\": \""+Num1+"\",\n"
                    + "        \"TOTAL_LEVY\": 14.54,\n"
                    + "        \"USER_NAME\": \"USR\",\n"
                    + "        \"FLAG\": \"INVOICE\",\n"
                    + "        \"CLIENT_TIN_PIN\": \"C0000000000\",\n"
                    + "        \"TOTAL_VAT\": 37.695,\n"
                    + "        \"FILE_NAME\": \"\",\n"
                    + "        \"CALCULATION_TYPE\": \"Inclusive\",\n"
                    + "        \"INVOICE_DATE\": \"2022-10-05\",\n"
                    + "        \"CALL_BACK\": \"http://host/receiptCallback.php\",\n"
                    + "        \"CLIENT_TIN\": \"C0000000000\",\n"
                    + "        \"ITEMS_COUNTS\": 1,\n"
                    + "        \"TOTAL_AMOUNT\": 289\n"
                    + "    },\n"
                    + "    \"company\": {\n"
                    + "      \"COMPANY_TIN\": \"" + COMPANY_TIN.trim() + "\",\n"
                    + "      \"COMPANY_NAMES\": \"" + COMPANY_NAMES.trim() + "\",\n"
                    + "      \"COMPANY_SECURITY_KEY\": \"" + Security.trim() + "\"\n"
                    + "    }\n"
                    + "}";
        }else if (random == 3) {
            // Another single-item template, with item_list as an object and TOTAL_AMOUNT equal to
            // the one unit price, 26.99.
            payload = "{\n"
                    + "    \"item_list\": {\n"
                    + "        \"ITMREF\": \"00047\",\n"
                    + "        \"EXPIRE\": \"\",\n"
                    + "        \"ITMDES\": \"MARYLAND  BIG&CHUNKY MILK DARK CHOC 180G   8\",\n"
                    + "        \"QUANTITY\": 1,\n"
                    + "        \"LEVY_AMOUNT_B\": \".57\",\n"
                    + "        \"LEVY_AMOUNT_C\": \".23\",\n"
                    + "        \"LEVY_AMOUNT_A\": \".57\",\n"
                    + "        \"ITMDISCOUNT\": 0,\n"
                    + "        \"TAXCODE\": \"B\",\n"
                    + "        \"LEVY_AMOUNT_D\": \".00\",\n"
                    + "        \"BATCH\": \"\",\n"
                    + "        \"ITEM_CATEGORY\": \"FG\",\n"
                    + "        \"UNITYPRICE\": 26.99,\n"
                    + "        \"TAXRATE\": 15\n"
                    + "    },\n"
                    + "    \"header\": {\n"
                    + "        \"CURRENCY\": \"Ghana Cedi\",\n"
                    + "        \"EXCHANGE_RATE\": 1,\n"
                    + "        \"CLIENT_NAME\": \"Cash Customer\",\n"
                    + "      \"NUM\": \""+Num1+"\",\n"
                    + "        \"TOTAL_LEVY\": 1.36,\n"
                    + "        \"USER_NAME\": \"USR\",\n"
                    + "        \"FLAG\": \"INVOICE\",\n"
                    + "        \"CLIENT_TIN_PIN\": \"C0000000000\",\n"
                    + "        \"TOTAL_VAT\": 3.520,\n"
                    + "        \"FILE_NAME\": \"\",\n"
                    + "        \"CALCULATION_TYPE\": \"Inclusive\",\n"
                    + "        \"INVOICE_DATE\": \"2022-10-05\",\n"
                    + "        \"CALL_BACK\": \"http://host/receiptCallback.php\",\n"
                    + "        \"CLIENT_TIN\": \"C0000000000\",\n"
                    + "        \"ITEMS_COUNTS\": 1,\n"
                    + "        \"TOTAL_AMOUNT\": 26.99\n"
                    + "    },\n"
                    + "    \"company\": {\n"
                    + "      \"COMPANY_TIN\": \"" + COMPANY_TIN.trim() + "\",\n"
                    + "      \"COMPANY_NAMES\": \"" + COMPANY_NAMES.trim() + "\",\n"
                    + "      \"COMPANY_SECURITY_KEY\": \"" + Security.trim() + "\"\n"
                    + "    }\n"
                    + "}";
        }else if (random == 3) {
            payload = "{\n"
                    + "    \"item_list\": [{\n"
                    + "            \"ITMREF\": \"00046\",\n"
                    + "            \"EXPIRE\": \"\",\n"
                    + "            \"ITMDES\": \"MARYLAND BIG&CHUNKY WHITE CHOCOLATE CHIP 180G  8\",\n"
                    + "            \"QUANTITY\": 1,\n"
                    + "            \"LEVY_AMOUNT_B\": \".57\",\n"
                    + "            \"LEVY_AMOUNT_C\": \".23\",\n"
                    + "            \"LEVY_AMOUNT_A\": \".57\",\n"
                    + "            \"ITMDISCOUNT\": 0,\n"
                    + "            \"TAXCODE\": \"B\",\n"
                    + "            \"LEVY_AMOUNT_D\": \".00\",\n"
                    + "            \"BATCH\": \"\",\n"
                    + "            \"ITEM_CATEGORY\": \"FG\",\n"
                    + "            \"UNITYPRICE\": 26.99,\n"
                    + "            \"TAXRATE\": 15\n"
                    + "        }, {\n"
                    + "            \"ITMREF\": \"00103\",\n"
                    + "            \"EXPIRE\": \"\",\n"
                    + "            \"ITMDES\": \"MELAMINE BOWL WITH COVER   8.5  C239-8.5\",\n"
                    + "            \"QUANTITY\": 1,\n"
                    + "            \"LEVY_AMOUNT_B\": \".30\",\n"
                    + "            \"LEVY_AMOUNT_C\": \".12\",\n"
                    + "            \"LEVY_AMOUNT_A\": \".30\",\n"
                    + "            \"ITMDISCOUNT\": 0,\n"
                    + "            \"TAXCODE\": \"B\",\n"
                    + "            \"LEVY_AMOUNT_D\": \".00\",\n"
                    + "            \"BATCH\": \"\",\n"
                    + "            \"ITEM_CATEGORY\": \"FG\",\n"
                    + "            \"UNITYPRICE\": 14.5,\n"
                    + "            \"TAXRATE\": 15\n"
                    + "        }],\n"
                    + "    \"header\": {\n"
                    + "        \"CURRENCY\": \"Ghana Cedi\",\n"
                    + "        \"EXCHANGE_RATE\": 1,\n"
                    + "        \"CLIENT_NAME\": \"Cash Customer\",\n"
                    + "      \"NUM\": \""+Num1+"\",\n"
                    + "        \"TOTAL_LEVY\": 2.09,\n"
                    + "        \"USER_NAME\": \"USR\",\n"
                    + "        \"FLAG\": \"INVOICE\",\n"
                    + "        \"CLIENT_TIN_PIN\": \"C0000000000\",\n"
                    + "        \"TOTAL_VAT\": 5.411,\n"
                    + "        \"FILE_NAME\": \"\",\n"
                    + "        \"CALCULATION_TYPE\": \"Inclusive\",\n"
                    + "        \"INVOICE_DATE\": \"2022-10-05\",\n"
                    + "        \"CALL_BACK\": \"http://host/receiptCallback.php\",\n"
                    + "        \"CLIENT_TIN\": \"C0000000000\",\n"
                    + "        \"ITEMS_COUNTS\": 2,\n"
                    + "        \"TOTAL_AMOUNT\": 41.49\n"
                    + "    },\n"
                    + "    \"company\": {\n"
                    + "      \"COMPANY_TIN\": \"" + COMPANY_TIN.trim() + "\",\n"
                    + "      \"COMPANY_NAMES\": \"" + COMPANY_NAMES.trim() + "\",\n"
                    + "      \"COMPANY_SECURITY_KEY\": \"" + Security.trim() + "\"\n"
                    + "    }\n"
                    + "}";
        } else {
            // Default template, used when random is 0 or 4: one item as an object, with TOTAL_LEVY
            // 3.27 equal to 1.36 + .55 + 1.36.
            payload = "{\n"
                    + "    \"item_list\": {\n"
                    + "        \"ITMREF\": \"00025\",\n"
                    + "        \"EXPIRE\": \"\",\n"
                    + "        \"ITMDES\": \"ADIDAS DYNAMIC PULSE E.D.T 100ML 12\",\n"
                    + "        \"QUANTITY\": 1,\n"
                    + "        \"LEVY_AMOUNT_B\": 1.36,\n"
                    + "        \"LEVY_AMOUNT_C\": \".55\",\n"
                    + "        \"LEVY_AMOUNT_A\": 1.36,\n"
                    + "        \"ITMDISCOUNT\": 0,\n"
                    + "        \"TAXCODE\": \"B\",\n"
                    + "        \"LEVY_AMOUNT_D\": \".00\",\n"
                    + "        \"BATCH\": \"\",\n"
                    + "        \"ITEM_CATEGORY\": \"FG\",\n"
                    + "        \"UNITYPRICE\": 64.99,\n"
                    + "        \"TAXRATE\": 15\n"
                    + "    },\n"
                    + "    \"header\": {\n"
                    + "        \"CURRENCY\": \"Ghana Cedi\",\n"
                    + "        \"EXCHANGE_RATE\": 1,\n"
                    + "        \"CLIENT_NAME\": \"Cash Customer\",\n"
                    + "      \"NUM\": \""+Num1+"\",\n"
                    + "        \"TOTAL_LEVY\": 3.27,\n"
                    + "        \"USER_NAME\": \"USR\",\n"
                    + "        \"FLAG\": \"INVOICE\",\n"
                    + "        \"CLIENT_TIN_PIN\": \"C0000000000\",\n"
                    + "        \"TOTAL_VAT\": 8.476,\n"
                    + "        \"FILE_NAME\": \"\",\n"
                    + "        \"CALCULATION_TYPE\": \"Inclusive\",\n"
                    + "        \"INVOICE_DATE\": \"2022-10-05\",\n"
                    + "        \"CALL_BACK\": \"http://host/receiptCallback.php\",\n"
                    + "        \"CLIENT_TIN\": \"C0000000000\",\n"
                    + "        \"ITEMS_COUNTS\": 1,\n"
                    + "        \"TOTAL_AMOUNT\": 64.99\n"
                    + "    },\n"
                    + "    \"company\": {\n"
                    + "      \"COMPANY_TIN\": \"" + COMPANY_TIN.trim() + "\",\n"
                    + "      \"COMPANY_NAMES\": \"" + COMPANY_NAMES.trim() + "\",\n"
                    + "      \"COMPANY_SECURITY_KEY\": \"" + Security.trim() + "\"\n"
                    + "    }\n"
                    + "}";
        }

        }

    }

    /**
     * Building the frame shows it; everything after that is driven by button clicks.
     */
    public static void main(String[] args) {
        new POSTING_TOOL();

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Post_button is the only component registered with this listener, so this check passes
        // for every event it receives.
        if (e.getSource() == Post_button) {
            try {
                // Field text is passed untrimmed here, so the URL and NUM root are used exactly as
                // typed.
                String num = NumRootT.getText();
                String myurl = UrlT.getText();
                // Parsing happens before any request, so a bad count sends nothing (see the
                // invoice_numberT field for what is thrown).
                int mynumber = Integer.parseInt(invoice_numberT.getText());
                String Company = CompanyT.getText();
                String Tin = TinT.getText();
                String Security = securityT.getText();
              
                // This call runs on the Swing event thread and blocks it until every request has
                // finished, so the window stops repainting while a large batch is posted.
                Postinvoice(mynumber,  myurl,num, Company, Tin, Security);
                // The dialog depends only on Postinvoice returning normally. It also appears when
                // a malformed URL was logged inside Postinvoice, and regardless of the printed
                // status codes.
                JOptionPane.showMessageDialog(null, mynumber + " Invoices  sent sucessfully");
            } catch (IOException ex) {
                // An I/O failure from Postinvoice is logged and the success dialog is skipped.
                // Invoices posted before the failure have already been sent.
                Logger.getLogger(POSTING_TOOL.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }
}
