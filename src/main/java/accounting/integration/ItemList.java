/*
 * Data holder for one line sent to the remote endpoint, with every value kept as text. Gson
 * serializes it using the declared field names. DbIntergration copies each field into a
 * CPT_LIST_SAGE row, and SEND_SAGE parses Amount as a double while comparing DocType, AgentCode
 * and TaxRate as exact strings.
 */
package accounting.integration;

public class ItemList {

    private String DocType;
    private String AgentName;
    private String AgentCode;
    private String Date;
    private String TaxRate;
    private String Amount;
    private String Reference;
    private String Description;

    /**
     * Leaves every field null until the setters are called.
     */
    public ItemList() {

    }  

    public ItemList(String DocType, String AgentName, String AgentCode, String Date, String TaxRate, String Amount, String Reference, String Description) {
        this.DocType = DocType;
        this.AgentName = AgentName;
        this.AgentCode = AgentCode;
        this.Date = Date;
        this.TaxRate = TaxRate;
        this.Amount = Amount;
        this.Reference = Reference;
        this.Description = Description;
    }

    public String getDocType() {
        return DocType;
    }

    public void setDocType(String DocType) {
        this.DocType = DocType;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String AgentName) {
        this.AgentName = AgentName;
    }

    public String getAgentCode() {
        return AgentCode;
    }

    public void setAgentCode(String AgentCode) {
        this.AgentCode = AgentCode;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getTaxRate() {
        return TaxRate;
    }

    public void setTaxRate(String TaxRate) {
        this.TaxRate = TaxRate;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String Reference) {
        this.Reference = Reference;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

}
