/*
 * Holds one customer's id and name. Both start at Integer.MIN_VALUE and null. The JSON constructor
 * overwrites them from the m_CUSTOMER_ID and m_NAME keys and throws if either key is missing.
 */
package corp.logistics.matrix.core.DomainObjects;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerName implements Serializable {

    private int CUSTOMER_ID;
    private String NAME;


    public CustomerName() {
        Init();
    }

    private void Deserialize(JSONObject JSONIn) throws JSONException {
        CUSTOMER_ID = JSONIn.getInt("m_CUSTOMER_ID");
        NAME = JSONIn.getString("m_NAME");
    }

    private void Init() {
        CUSTOMER_ID = Integer.MIN_VALUE;
        NAME = null;

    }

    public int getCUSTOMER_ID() {
        return CUSTOMER_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setCUSTOMER_ID(int CUSTOMER_ID) {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public CustomerName(JSONObject JSONIn) throws JSONException {
        Init();
        Deserialize(JSONIn);
    }
}
