/*
 * Holds a business unit's id, name, description and customer id, and its customers. The name and
 * description each have a separate IsNull flag that is read from its own JSON key. The JSON
 * constructor first resets every field through Init and then reads m_-prefixed keys. The customer
 * list is rebuilt from a count key plus one numbered object per entry.
 */
package corp.logistics.matrix.core.DomainObjects;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MatrixMobileSecurityContextListItem implements Serializable {

    public int BUSINESS_UNIT_ID;
    private String BUSINESS_UNIT_NAME;
    private boolean BUSINESS_UNIT_NAMEIsNull;
    private int CUSTOMER_ID;
    private String BUSINESS_UNIT_DESCRIPTION;
    private boolean BUSINESS_UNIT_DESCRIPTIONIsNull;
    private CustomerName[] Customers;


    /**
     * Does not call Init, so fields keep Java defaults (0, null, false) rather than the sentinels
     * set by the JSON constructor.
     */
    public MatrixMobileSecurityContextListItem() {
    }

    private void Deserialize(JSONObject JSONIn) throws JSONException {
        BUSINESS_UNIT_ID = JSONIn.getInt("m_BUSINESS_UNIT_ID");
        BUSINESS_UNIT_NAME = JSONIn.getString("m_BUSINESS_UNIT_NAME");
        BUSINESS_UNIT_NAMEIsNull = JSONIn.getBoolean("m_BUSINESS_UNIT_NAMEIsNull");
        CUSTOMER_ID = JSONIn.getInt("m_CUSTOMER_ID");
        BUSINESS_UNIT_DESCRIPTION = JSONIn.getString("m_BUSINESS_UNIT_DESCRIPTION");
        BUSINESS_UNIT_DESCRIPTIONIsNull = JSONIn.getBoolean("m_BUSINESS_UNIT_DESCRIPTIONIsNull");


        {
            int i, ListCount;
            // Entries are stored as separate keys numbered from zero; a count of 2 reads
            // m_Customers_0 and m_Customers_1.
            ListCount = JSONIn.getInt("Customers_COUNT");
            // A count of zero or less leaves Customers null from Init rather than an empty array.
            if (ListCount > 0) {
                Customers = new CustomerName[ListCount];
                for (i = 0; i < ListCount; i++) {
                    JSONObject JSOBJ;
                    JSOBJ = JSONIn.getJSONObject("m_Customers_" + i);
                    // A missing or malformed entry throws and stops deserialization, leaving the
                    // entries already built in the array.
                    Customers[i] = new CustomerName(JSOBJ);
                }
            }
        }
    }

    /**
     * Integer.MIN_VALUE marks an unset id, and both IsNull flags start true to match the null
     * strings.
     */
    private void Init() {
        BUSINESS_UNIT_ID = Integer.MIN_VALUE;
        BUSINESS_UNIT_NAME = null;
        BUSINESS_UNIT_NAMEIsNull = true;
        CUSTOMER_ID = Integer.MIN_VALUE;
        BUSINESS_UNIT_DESCRIPTION = null;
        BUSINESS_UNIT_DESCRIPTIONIsNull = true;
        Customers = null;
    }

    public String getBUSINESS_UNIT_DESCRIPTION() {
        return BUSINESS_UNIT_DESCRIPTION;
    }

    public int getBUSINESS_UNIT_ID() {
        return BUSINESS_UNIT_ID;
    }

    public String getBUSINESS_UNIT_NAME() {
        return BUSINESS_UNIT_NAME;
    }

    public int getCUSTOMER_ID() {
        return CUSTOMER_ID;
    }

    /**
     * Returns the stored array itself, so changes to its elements are seen by this object; it may
     * be null.
     */
    public CustomerName[] getCustomers() {
        return Customers;
    }

    public boolean isBUSINESS_UNIT_DESCRIPTIONIsNull() {
        return BUSINESS_UNIT_DESCRIPTIONIsNull;
    }

    public boolean isBUSINESS_UNIT_NAMEIsNull() {
        return BUSINESS_UNIT_NAMEIsNull;
    }

    public void setBUSINESS_UNIT_DESCRIPTION(String BUSINESS_UNIT_DESCRIPTION) {
        this.BUSINESS_UNIT_DESCRIPTION = BUSINESS_UNIT_DESCRIPTION;
    }

    public void setBUSINESS_UNIT_DESCRIPTIONIsNull(boolean BUSINESS_UNIT_DESCRIPTIONIsNull) {
        this.BUSINESS_UNIT_DESCRIPTIONIsNull = BUSINESS_UNIT_DESCRIPTIONIsNull;
    }

    public void setBUSINESS_UNIT_ID(int BUSINESS_UNIT_ID) {
        this.BUSINESS_UNIT_ID = BUSINESS_UNIT_ID;
    }

    public void setBUSINESS_UNIT_NAME(String BUSINESS_UNIT_NAME) {
        this.BUSINESS_UNIT_NAME = BUSINESS_UNIT_NAME;
    }

    public void setBUSINESS_UNIT_NAMEIsNull(boolean BUSINESS_UNIT_NAMEIsNull) {
        this.BUSINESS_UNIT_NAMEIsNull = BUSINESS_UNIT_NAMEIsNull;
    }

    public void setCUSTOMER_ID(int CUSTOMER_ID) {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    public void setCustomers(CustomerName[] Customers) {
        this.Customers = Customers;
    }


    public MatrixMobileSecurityContextListItem(JSONObject JSONIn) throws JSONException {
        Init();
        Deserialize(JSONIn);
    }

}
