/*
 * Maps language resource IDs to description texts received from the service, and can write the map
 * back out together with the error and checkpoint fields inherited from BaseResponse. The JSON
 * constructor creates an empty map first. Deserialize then lets the base class read its part
 * before loading the "LanguageResource" array entry by entry through MBLLR.
 */
package corp.logistics.matrix.core.DomainObjects;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileLanguageDoc extends BaseResponse {
    private HashMap<Integer, String> LanguageResource;

    String languageResourceConst = "LanguageResource";
    public MobileLanguageDoc(){
        Init();
    }

    private void Init(){
        LanguageResource = new HashMap<>();
    }

    protected void Deserialize(JSONObject jsonObject)throws JSONException{
        super.Deserialize(jsonObject);
        // A JSON null under this key reads back as the text "null", which leaves the map empty
        // instead of failing in getJSONArray.
        if(!jsonObject.getString(languageResourceConst).equalsIgnoreCase("null")){
            JSONArray array = jsonObject.getJSONArray(languageResourceConst);
            for (int index = 0; index < array.length(); index++) {
                MBLLR mobileLR = new MBLLR(array.getJSONObject(index));
                // A repeated resource ID overwrites the earlier description, so only the last one
                // is kept.
                LanguageResource.put(mobileLR.getLANGUAGE_RESOURCE_ID(), mobileLR.getDESCRIPTION());
            }
        }
    }

    /**
     * The array order follows HashMap iteration and is therefore unspecified. The four base fields
     * are added by their key names next to the array.
     */
    public JSONObject Serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        for (HashMap.Entry<Integer, String> lr : LanguageResource.entrySet()) {
            MBLLR entity = new MBLLR();
            entity.setLANGUAGE_RESOURCE_ID(lr.getKey());
            entity.setDESCRIPTION(lr.getValue());
            jsonArray.put(entity.Serialize());
        }

        jsonObject.put(languageResourceConst, jsonArray);
        jsonObject.put("ErrorCode", ErrorCode);
        jsonObject.put("ErrorMessage", ErrorMessage);
        jsonObject.put("ErrorStackTrace", ErrorStackTrace);
        jsonObject.put("CheckPoint", CheckPoint);

        return jsonObject;
    }


    /**
     * Returns the map itself, so changes the caller makes show up in a later Serialize.
     */
    public HashMap<Integer, String> getLanguageResource() {
        return LanguageResource;
    }

    public void setLanguageResource(HashMap<Integer, String> languageResource) {
        LanguageResource = languageResource;
    }

    public MobileLanguageDoc(JSONObject jsonObject) throws JSONException{
        Init();
        Deserialize(jsonObject);
    }
}
