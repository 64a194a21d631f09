/*
 * Links a reason code ID to a customer ID, with an optional customer qualifier. It is built either
 * from a service JSON object or through setters. The package-private JSON constructor resets the
 * fields through Init and then reads them with the private Deserialize.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MBLCustomerReasonCode implements Serializable{
    private int REASON_CODE_ID;
    private int CUSTOMER_ID;
    private String CUSTOMER_QUALIFIER;
    private boolean CUSTOMER_QUALIFIERIsNull;
	public MBLCustomerReasonCode(){
        Init();
    }

    /**
     * Integer.MIN_VALUE marks IDs that were never set. The qualifier flag starts false even though
     * the qualifier itself starts null.
     */
    private void Init(){
    	REASON_CODE_ID = Integer.MIN_VALUE;
        CUSTOMER_ID = Integer.MIN_VALUE;
        CUSTOMER_QUALIFIER = null;
        CUSTOMER_QUALIFIERIsNull = false;
    }

    /**
     * All four keys are required, and a missing key or wrong type throws JSONException out of the
     * constructor. The qualifier and its IsNull flag are read independently, so the flag is taken
     * as sent rather than derived from the string.
     */
    private void Deserialize(JSONObject jsonObject)throws JSONException{
        REASON_CODE_ID = jsonObject.getInt("REASON_CODE_ID");
        CUSTOMER_ID = jsonObject.getInt("CUSTOMER_ID");
        CUSTOMER_QUALIFIER = jsonObject.getString("CUSTOMER_QUALIFIER");
        CUSTOMER_QUALIFIERIsNull = jsonObject.getBoolean("CUSTOMER_QUALIFIERIsNull");
    }

    public int getCUSTOMER_ID() {
		return CUSTOMER_ID;
	}

	public String getCUSTOMER_QUALIFIER() {
		return CUSTOMER_QUALIFIER;
	}

	public int getREASON_CODE_ID() {
		return REASON_CODE_ID;
	}

	public boolean isCUSTOMER_QUALIFIERIsNull() {
		return CUSTOMER_QUALIFIERIsNull;
	}

	public void setCUSTOMER_ID(int cUSTOMER_ID) {
		CUSTOMER_ID = cUSTOMER_ID;
	}

	public void setCUSTOMER_QUALIFIER(String cUSTOMER_QUALIFIER) {
		CUSTOMER_QUALIFIER = cUSTOMER_QUALIFIER;
	}

	public void setCUSTOMER_QUALIFIERIsNull(boolean cUSTOMER_QUALIFIERIsNull) {
		CUSTOMER_QUALIFIERIsNull = cUSTOMER_QUALIFIERIsNull;
	}

	public void setREASON_CODE_ID(int rEASON_CODE_ID) {
		REASON_CODE_ID = rEASON_CODE_ID;
	}

	MBLCustomerReasonCode(JSONObject obj) throws JSONException{
		Init();
        Deserialize(obj);
    }
}
