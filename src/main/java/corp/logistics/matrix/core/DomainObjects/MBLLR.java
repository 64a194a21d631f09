/*
 * Holds a language resource id and description that round-trip through JSON under the same two
 * keys. Fields start at Integer.MIN_VALUE and null, and reading JSON requires both keys.
 */
package corp.logistics.matrix.core.DomainObjects;

import org.json.JSONException;
import org.json.JSONObject;

class MBLLR {
    private int LANGUAGE_RESOURCE_ID;
    private String DESCRIPTION ;


    MBLLR() {
        Init();
    }

    private void Deserialize(JSONObject JSONIn) throws JSONException {
        LANGUAGE_RESOURCE_ID = JSONIn.getInt("LANGUAGE_RESOURCE_ID");
        DESCRIPTION = JSONIn.getString("DESCRIPTION");

    }

    private void Init() {
        LANGUAGE_RESOURCE_ID = Integer.MIN_VALUE;
        DESCRIPTION = null;
    }

    /**
     * A null description is left out, since put with a null value removes the key; reading that
     * output back then fails on the missing key.
     */
    public JSONObject Serialize() throws JSONException {
        JSONObject JSONOut = new JSONObject();
        JSONOut.put("LANGUAGE_RESOURCE_ID", LANGUAGE_RESOURCE_ID);
        JSONOut.put("DESCRIPTION", DESCRIPTION);
        return JSONOut;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    int getLANGUAGE_RESOURCE_ID() {
        return LANGUAGE_RESOURCE_ID;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    void setLANGUAGE_RESOURCE_ID(int LANGUAGE_RESOURCE_ID) {
        this.LANGUAGE_RESOURCE_ID = LANGUAGE_RESOURCE_ID;
    }


    MBLLR(JSONObject JSONIn) throws JSONException {
        Init();
        Deserialize(JSONIn);
    }
}
