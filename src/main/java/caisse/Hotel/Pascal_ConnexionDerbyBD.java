package caisse.Hotel;

import caisse.Import.DbHandler;
import caisse.Import.Main;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Connectivité à la base de données Derby
 *
 */
public class Pascal_ConnexionDerbyBD {
	
	    private Connection connexion;
		/*
		 * Méthode qui permet de se connecter à la base de données Derby.
		 */
		public Connection ConnexionSingle(){
		try {
			
				// The Derby network client driver has to be loaded before DriverManager can find
				// it.
				Class.forName("org.apache.derby.jdbc.ClientDriver");
				// The password is added directly onto the URL from DbHandler.
				setConnexion(DriverManager.getConnection(DbHandler.connectionURL + Main.derbyPwd));
			}catch (Exception e) {
				// When it fails, the error is only printed and null is returned, so callers must
				// handle a null connection.
				e.printStackTrace();
			}
			
			return getConnexion();
		}
		
		public Connection getConnection() {
			return getConnexion();
		}

		public Connection getConnexion() {
			return connexion;
		}

		public void setConnexion(Connection connexion) {
			this.connexion = connexion;
		}

	

}
