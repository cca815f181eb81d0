/*
 * Posts an XML request to a list of servers in turn and returns the first reply body that comes
 * back. The server list is built once, when the class loads, from urutambi.xml in the working
 * directory or from a built-in default text, and all callers share it through the static
 * lesServeur array. bandwa walks that array from a given index and wraps the caller's fields in a
 * request/header document. It hands the document to koherezaSECURE for addresses containing
 * "https:" and to koherezaNOTSECURE_B otherwise, and a null reply moves it on to the next address.
 * swicthServer is a bounds-checked entry into bandwa, and getFichier is the file reader used both
 * for the server list and for the payload in main.
 */
package evat;

import HTTP_URL.Igicu;
import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class pushZenvenixA {

     /**
      * Filled once during class initialization, so a change to urutambi.xml takes effect only when
      * the JVM starts again; bandwa and swicthServer index into this array directly.
      */
     static public String[] lesServeur = lesServer();
     /**
      * Shared by all callers and threads; only the HeadlessException path in bandwa sets it, and
      * nothing shown resets it to empty.
      */
     public static String error = "";

     /**
      * Tries the servers from position index to the end of lesServeur and returns the first
      * non-null reply, or null when all of them failed. Example: with three servers and index 1,
      * server 1 is tried; if its send method returns null, server 2 is tried; if that also returns
      * null, the loop ends and null is returned. An empty-string reply counts as success, because
      * only null moves on to the next server.
      */
     public static String bandwa(int index, String TAG, String ID_CLIENT, String TOBESENT, String TOKEN, int proxyPort, String proxyIp, boolean track, String USER, String URUFUNGUZO) {

          // Both limits are 60 seconds, so a server that never answers can hold the caller about a
          // minute to connect and about a minute per blocked read before the next server is tried.
          int timeOutMillis = 60000;
          int readTimeOutMillis = 60000;
          String serverResponse = null;
          try {
               String URLresponseServer = "";

               // URLresponseServer is never reassigned inside the loop, so the loop ends only
               // through a return or when index passes the last server.
               while (URLresponseServer.equals("") && index < lesServeur.length) {
                    String url = lesServeur[index];
                    if (track) {
                         System.out.println(index + " ....START...  " + url);
                         System.out.println("http.proxyHost" + proxyIp);
                         System.out.println("http.proxyPort" + proxyPort);

                    }
                    // Advanced before the send, so the next pass and the catch block below both
                    // start at the following server.
                    index++;
                    // Caller values are placed between the tags as they are, with no XML escaping;
                    // koherezaSECURE later replaces every '&' with '_'.
                    String requestXml = "<request>"
                            + "  <header>"
                            + " <TAG>" + TAG + "</TAG>"
                            + " <ID_CLIENT>" + ID_CLIENT + "</ID_CLIENT>"
                            + " <URUFUNGUZO>" + URUFUNGUZO + "</URUFUNGUZO>"
                            + "<TOKEN>" + TOKEN + "</TOKEN>"
                            + " <TOBESENT>" + TOBESENT + "</TOBESENT>"
                            + " <UMUKOZI>" + USER + "</UMUKOZI>"
                            + " </header> </request> ";
                    // The scheme test is a substring match, so an address with "https:" anywhere
                    // in it takes the TLS path.
                    if (url.contains("https:")) {
                         if (track) {
                              System.out.println(" ....koherezaSECURE...  " + url);
                         }
                         System.out.println(">>> ASMITH");

                         serverResponse = koherezaSECURE(url, requestXml, proxyPort, proxyIp, timeOutMillis, readTimeOutMillis);
                         if (serverResponse != null) {

                              return serverResponse;
                         }
                              
                    } else {
                         if (track) {
                              System.out.println(" ....koherezaNOTSECURE...  " + url);
                         }
                         serverResponse = koherezaNOTSECURE_B(url, requestXml, proxyPort, proxyIp, timeOutMillis, readTimeOutMillis);
                         if (serverResponse != null) {

                              return serverResponse;
                         }
                    }

               }
          } catch (HeadlessException ex) {
               System.out.println(ex);
    
               // Sets the shared error text, then calls itself from the next server; the value of
               // that call is discarded and null is returned.
               error = "ERROR WHILE COMMUNICATING EXAMPLECORP SERVERS";
               
               index++;
               if(index<lesServeur.length){
                
                   bandwa(index, TAG, ID_CLIENT, TOBESENT, TOKEN, proxyPort, proxyIp, track, USER, URUFUNGUZO);
                   return null;
               }
          }
          return null;

     }

     /**
      * Checks index against the server count before delegating to bandwa, and returns null when it
      * is out of range. Its parameters put URUFUNGUZO before USER, and the call below passes them
      * back in bandwa's order of USER then URUFUNGUZO.
      */
     public static String swicthServer(int index, String TAG, String ID_CLIENT, String TOBESENT, String TOKEN, int proxyPort, String proxyIp, boolean track, String URUFUNGUZO, String USER, boolean urihe) {
          if (lesServeur.length > index) {
	          
               if (track) {
                    System.out.println(index + "  index used   " + lesServeur[index]);
               }

               return bandwa(index, TAG, ID_CLIENT, TOBESENT, TOKEN, proxyPort, proxyIp, track, USER, URUFUNGUZO);
             }else{
		          if (track) {
			     // Printed only when track is set; otherwise an out-of-range index returns null
			     // with no output.
			     System.err.println(lesServeur.length + "  index out of bounds   " + index);
               }

		
		}
          return null;
     }

     /**
      * Builds the server list from tag values in an XML text. The text is urutambi.xml when that
      * file exists in the working directory, otherwise the built-in default. An existing file that
      * is empty or cannot be read makes getFichier return "", and that selects the single
      * plain-HTTP fallback address.
      */
     static public String[] lesServer() {

          BufferedReader entree = null;
          String xml = new File("urutambi.xml").exists() ? getFichier("urutambi.xml") : "<url_1>https://portal-alpha.example/web/client/api/test/getag.php</url_1>\n<url_20>https://portal-beta.example/client/api/test/getag.php</url_20>\n<url_30>https://portal-gamma.example/api/test/getag.php</url_30>\n<url_40>https://portal-delta.example</url_40>\n<url_50>https://portal-beta.example/circle</url_50>\n<main_page_bwe>https://portal-alpha.example</main_page_bwe>\n<url_nyab_1>https://portal-alpha.example/web/client/api/circleZenvenix/getagTest.php</url_nyab_1>";
         

          if (xml.equals("")) {
        
               return new String[]{"http://portal-alpha.example/web/client/api/circleZenvenix/getagTest.php"};
          } else {
               // Always five entries, in the order url_nyab_1, url_nyab_2, url_3, url_4, url_5,
               // which is the order bandwa tries them in; the other tags in the default text are
               // not read here.
               return new String[]{HTTP_URL.Igicu.getTagValue("url_nyab_1", xml),
                    HTTP_URL.Igicu.getTagValue("url_nyab_2", xml),HTTP_URL.Igicu.getTagValue("url_3", xml),HTTP_URL.Igicu.getTagValue("url_4", xml),HTTP_URL.Igicu.getTagValue("url_5", xml)};
          }

     }

      
     /**
      * Sends valuetosend as a POST over plain HTTP and returns the reply lines joined with no
      * separator; for example, the two lines "<a>" and "1</a>" give "<a>1</a>". Returns null when
      * the reply body is empty or when any exception is caught, and bandwa treats null as a failed
      * server.
      */
     public static String koherezaNOTSECURE_B(String url, String valuetosend, int proxyPort, String proxyIp, int timeOutMillis, int readTimeOutMillis) {
          String URLresponseServer = null;

          try {
               HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

               // Proxy settings go into JVM-wide system properties, so they stay in force for
               // every later connection in the process and not just this one; an address of five
               // characters or fewer leaves the properties as they are.
               if (proxyIp != null && proxyIp.length() > 5) {
                    System.setProperty("http.proxySet", "true");
                    System.setProperty("http.proxyHost", proxyIp);
                    System.setProperty("http.proxyPort", proxyPort + "");
               }

               connection.setRequestMethod("POST");

               connection.setConnectTimeout(timeOutMillis);
               connection.setReadTimeout(readTimeOutMillis);

               connection.setDoOutput(true);
               connection.setDoInput(true);
               try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                    // writeBytes keeps only the low eight bits of each char, unlike the UTF-8
                    // encoding used in koherezaSECURE.
                    out.writeBytes(valuetosend);
                    out.flush();
               }
               String line = "";
               try (
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    while ((line = in.readLine()) != null) {
                         // Starts from null rather than "", so an empty body stays null and lets
                         // bandwa try the next server.
                         URLresponseServer = (URLresponseServer == null ? "" : URLresponseServer) + line;
                    }
               }

               return URLresponseServer;

          } catch (MalformedURLException ex) {
               System.err.println("MalformedURLException ERROR:..." + ex);
               Logger.getLogger(pushZenvenixA.class.getName()).log(Level.SEVERE, null, ex);
          } catch (IOException ex) {
               System.err.println("IOException ERROR:..." + ex);
               Logger.getLogger(pushZenvenixA.class.getName()).log(Level.SEVERE, null, ex);
          } catch (Throwable ex) {
               System.out.println("Throwable ERROR:..." + ex);
               Logger.getLogger(pushZenvenixA.class.getName()).log(Level.SEVERE, null, ex);
          }
          return URLresponseServer;
     }

      /**
       * Sends valuetosend over TLS 1.2 and returns the reply without its first line. Returns null
       * when setup, connection or reading fails before any reply line is taken, and "" when the
       * reply has at most one line; bandwa accepts "" as a result.
       */
      public static String koherezaSECURE(String url, String valuetosend, int proxyPort, String proxyIp, int timeOutMillis, int readTimeOutMillis) {
          String URLresponseServer = null;
          try {
               SSLContext context = SSLContext.getInstance("TLSv1.2");

               // Null key and trust managers make the context use the platform defaults, and
               // installing its factory as the default affects every HttpsURLConnection opened
               // later in the JVM.
               context.init(null, null, new SecureRandom());
               HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

               URL siteUrl = new URL(url);
               HttpsURLConnection connection = (HttpsURLConnection) siteUrl.openConnection();

               // No request method is set; HttpURLConnection switches to POST when getOutputStream
               // is called with output enabled.
               connection.setDoOutput(true);
               connection.setDoInput(true);

               if (proxyIp != null && proxyIp.length() > 5) {
                    System.setProperty("http.proxySet", "true");
                    System.setProperty("http.proxyHost", proxyIp);
                    System.setProperty("http.proxyPort", proxyPort + "");
                    // Both the http and https properties are set, and as on the plain path they
                    // stay in force for the whole JVM.
                    System.setProperty("https.proxyHost", proxyIp);
                    System.setProperty("https.proxyPort", proxyPort + "");
               }
               connection.setConnectTimeout(timeOutMillis);
               connection.setReadTimeout(readTimeOutMillis);
               connection.setRequestProperty("Content-Type", "YOUR_KEY_HERE");
               try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                    // Every '&' becomes '_' before encoding, so this method never sends an
                    // ampersand; the text is then sent as UTF-8 bytes.
                    valuetosend = valuetosend.replaceAll("&", "_");
                    byte[] data = valuetosend.getBytes("UTF-8");
                    out.write(data);
                    out.flush();
               } catch (IOException ex) {
                    // A failed write is only logged, and the method still goes on to read a reply.
                    Logger.getLogger(HTTP_URL.Igicu.class.getName()).log(Level.SEVERE, null, ex);
               }
               try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    // the first line of the reply is skipped
                    String line = null;
                    line = in.readLine();
                    // Set to "" only after the first line is consumed, so a one-line reply yields
                    // "", and a reply of the lines "HDR", "<x>", "1</x>" yields "<x>1</x>".
                    URLresponseServer = "";
                    while ((line = in.readLine()) != null) {
                         URLresponseServer += line;
                    }
               } catch (IOException ex) {
                    Logger.getLogger(HTTP_URL.Igicu.class.getName()).log(Level.SEVERE, null, ex);
               }

          } catch (KeyManagementException ex) {
               Logger.getLogger(HTTP_URL.Igicu.class.getName()).log(Level.SEVERE, null, ex);
          } catch (MalformedURLException ex) {
               Logger.getLogger(HTTP_URL.Igicu.class.getName()).log(Level.SEVERE, null, ex);
          } catch (NoSuchAlgorithmException ex) {
               Logger.getLogger(HTTP_URL.Igicu.class.getName()).log(Level.SEVERE, null, ex);
          } catch (IOException ex) {
               Logger.getLogger(HTTP_URL.Igicu.class.getName()).log(Level.SEVERE, null, ex);
          }

          return URLresponseServer;
     }

     /**
      * Reads the whole file as one string with the line breaks removed, so "a" and "b" on two
      * lines give "ab". Returns "" when the file is missing or cannot be opened, and lesServer
      * treats that as an empty server file.
      */
     public static String getFichier(String path) {

          String give = "";
          String ligne = null;
          try (BufferedReader entree = new BufferedReader(new FileReader(new File(path)))) {
               try {
                    ligne = entree.readLine();
               } catch (IOException e) {
                    System.out.println(e);
               }
               while (ligne != null) {
                    give += ligne;
                    try {
                         ligne = entree.readLine();
                    } catch (IOException e) {
                         System.out.println(e);
                    }
               }
          } catch (FileNotFoundException ex) {
               Logger.getLogger(pushZenvenixA.class.getName()).log(Level.SEVERE, null, ex);
          } catch (IOException ex) {
               Logger.getLogger(pushZenvenixA.class.getName()).log(Level.SEVERE, null, ex);
          }
          return give;
     }

     public static void main(String[] args) {
          try {

               String TABLE = "request_data1";
               // Its contents become the TOBESENT value of the request.
               String laListe = getFichier("C:\\Users\\jdoe\\Documents\\10\\ERP 9.0.1\\XYZK\\" + TABLE + ".txt");
               String TAG = "2ND_GEN_SEND_TRANSACTIONS";
               String DATATOSENT = "";
               String ID_CLIENT = "YOUR_CLIENT_ID";
               String TOBESENT = laListe;
               String TOKEN = "YOUR_TOKEN_HERE";
               String URUFUNGUZO = "YOUR_KEY_HERE";
               // Starts at the first server with tracing on; the empty proxy address is too short
               // to set the proxy properties, so port 0 is never used.
               String resultat = pushZenvenixA.bandwa(0, TAG, ID_CLIENT, TOBESENT, TOKEN, 0, "", true, "JDOE", URUFUNGUZO);
               System.out.println("laListe" + resultat);

          } catch (Exception ex) {
               System.out.println("ZENVENIX.pushZenvenix.main() " + ex);

          }
     }

}
