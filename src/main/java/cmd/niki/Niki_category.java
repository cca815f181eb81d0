/*
 * Holds one Niki category with its ID, description, parent ID and two language names. It is built
 * either from a database row or by pulling tagged values out of incoming text, and it renders
 * itself as HTML text.
 */
package cmd.niki;

/**
 * Niki category model
 *
 */
public class Niki_category {

	public String category_id;
	String category_descr;
	String parent_category;
	String french_catagory_name;
	String kinya_catagory_name;

	/**
	 * Constructor called while using an external system data
	 * 
	 * @param category_id
	 * @param category_descr
	 * @param parent_category
	 * @param french_catagory_name
	 * @param kinya_catagory_name
	 */
	public Niki_category(String category_id, String category_descr,
			 String parent_category, String french_catagory_name,
			String kinya_catagory_name) {
		this.category_id = category_id;
		this.category_descr = category_descr;
		this.parent_category = parent_category;
		this.french_catagory_name = french_catagory_name;
		this.kinya_catagory_name = kinya_catagory_name;

	}

	/**
	 * Constructor that is called while using a incoming xml from niki system
	 * 
	 * @param incomeXml
	 */
	public Niki_category(String incomeXml) {
		// Each field is read by tag name through Niki_request.getTagValue, so the tags must be
		// spelled exactly as here, including "catagory".
		this.category_id = Niki_request.getTagValue("category_id",
				incomeXml);
		this.category_descr = Niki_request.getTagValue("category_descr",
				incomeXml);
		this.parent_category = Niki_request.getTagValue("parent_category",
				incomeXml);
		this.french_catagory_name = Niki_request.getTagValue(
				"french_catagory_name", incomeXml);
		this.kinya_catagory_name = Niki_request.getTagValue("kinya_catagory_name",
				incomeXml);
	}

    /**
     * Returns an HTML table: "TEXT SM IMAGE" gives an 80-pixel image above the description, "IMG
     * PRICE" gives a 100-pixel image alone, and any other choice gives only the description. The
     * image source is path/category_id.jpg, so path "img" and ID "C12" give "img/C12.jpg". A null
     * choice throws a NullPointerException.
     */
    public String img(String path, String choice) {

        String img = "";
        if (choice.equals("TEXT SM IMAGE")) {
            img
                    = "<html> "
                    +"<table   cellpadding='2' cellspacing='2' > "
                    + " <tbody> "
                    + "  <tr>"
                    + "   <td><img  width=80 height=80 src='" + path + "/" + category_id + ".jpg'></td> "
                    + "    </tr> "
                    + "  <tr>"
                    + "      <td> " + category_descr + "</td>   "
                    + " </tr> "
                    + "</tbody> "
                    + "</table> "
                    + "</html> ";
        } else if (choice.equals("IMG PRICE")) {
            img
                    = "<html> "
                    +"<table   cellpadding='2' cellspacing='2' > "
                    + " <tbody> "
                    + "  <tr>"
                    + "   <td><img  width=100 height=100 src='" + path + "/" + category_id + ".jpg'></td> "
                    + "    </tr> "
                    + "</tbody> "
                    + "</table> "
                    + "</html> ";
        } else {
            img
                    = "<html> "
                    +"<table   cellpadding='2' cellspacing='2' > "
                    + " <tbody> "
                    + "  <tr>"
                    + "      <td> " + category_descr + "</td>   "
                    + " </tr> "
                    + "</tbody> "
                    + "</table> "
                    + "</html> ";
        }

        return img;
    }
}
