// Replacement server (see MatrixServer): the ScanCommonAPI calls, on the data's users and
// configurations.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class ScanCommonApi {
    private static final String API = "ScanCommonAPI";

    static void register(MatrixServer server) {
        server.addOpen(API, "AuthenticateUser", ScanCommonApi::authenticateUser);
        server.addOpen(API, "IsAlive", (request, data, user) -> isAlive());
        server.add(API, "GetConfiguration", ScanCommonApi::getConfiguration);
        server.add(API, "IsLocationValidForBusinessUnit", ScanCommonApi::isLocationValidForBusinessUnit);
    }

    /**
     * locations: [{LOCATION_ALIAS, BUSINESS_UNIT_ID, CUSTOMER_ID, ENTITY_ID}]; the alias is matched
     * without case, a CUSTOMER_ID of 0 serves every customer, a businessUnit of 0 asks for any.
     */
    static JsonObject findLocation(JsonObject data, String alias, int businessUnit, int customer) {
        for (JsonElement e : MatrixServer.array(data, "locations")) {
            JsonObject location = e.getAsJsonObject();
            if (MatrixServer.str(location, "LOCATION_ALIAS").equalsIgnoreCase(alias.trim())
                    && (businessUnit == 0 || MatrixServer.num(location, "BUSINESS_UNIT_ID") == businessUnit)
                    && (MatrixServer.num(location, "CUSTOMER_ID") == 0 || MatrixServer.num(location, "CUSTOMER_ID") == customer)) {
                return location;
            }
        }
        return null;
    }

    /** MasterDataRequest {BUSINESS_UNIT_ID, CUSTOMER_ID, LOCATION_ALIAS} -> IS_VALID_LOCATION and the location's ENTITY_ID. */
    private static JsonObject isLocationValidForBusinessUnit(JsonObject request, JsonObject data, String user) {
        JsonObject location = findLocation(data, MatrixServer.str(request, "LOCATION_ALIAS"),
                MatrixServer.num(request, "BUSINESS_UNIT_ID"), MatrixServer.num(request, "CUSTOMER_ID"));
        JsonObject response = MatrixServer.ok();
        response.addProperty("IS_VALID_LOCATION", location != null);
        response.addProperty("ENTITY_ID", location != null ? MatrixServer.num(location, "ENTITY_ID") : 0);
        return response;
    }

    /** users: [{UserName, Password, MobileUser: {...}}]; the user name is matched without case. */
    static JsonObject findUser(JsonObject data, String userName) {
        for (JsonElement e : MatrixServer.array(data, "users")) {
            JsonObject user = e.getAsJsonObject();
            if (MatrixServer.str(user, "UserName").equalsIgnoreCase(userName)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject authenticateUser(JsonObject request, JsonObject data, String signedIn) {
        JsonObject user = findUser(data, MatrixServer.str(request, "UserName"));
        if (user == null || !MatrixServer.str(user, "Password").equals(MatrixServer.str(request, "Password"))) {
            return MatrixServer.error("Invalid user name or password.");
        }
        JsonObject response = MatrixServer.ok();
        JsonObject mobileUser = user.has("MobileUser") ? user.getAsJsonObject("MobileUser").deepCopy() : new JsonObject();
        mobileUser.addProperty("UserName", MatrixServer.str(user, "UserName"));
        response.add("MobileUser", mobileUser);
        return response;
    }

    private static JsonObject isAlive() {
        JsonObject response = MatrixServer.ok();
        response.addProperty("HostName", "matrix-replacement");
        response.addProperty("Date", new SimpleDateFormat(MatrixServer.DATE_FORMAT).format(new Date()));
        return response;
    }

    /** configurations: [{UserName, BUSINESS_UNIT_ID, Configuration: {MobileScanResponse, CrossdockResponse, ...}}]. */
    private static JsonObject getConfiguration(JsonObject request, JsonObject data, String signedIn) {
        String userName = MatrixServer.str(request, "UserName");
        int businessUnit = MatrixServer.num(request, "BUSINESS_UNIT_ID");
        for (JsonElement e : MatrixServer.array(data, "configurations")) {
            JsonObject config = e.getAsJsonObject();
            if (MatrixServer.str(config, "UserName").equalsIgnoreCase(userName)
                    && MatrixServer.num(config, "BUSINESS_UNIT_ID") == businessUnit) {
                JsonObject response = MatrixServer.ok();
                for (Map.Entry<String, JsonElement> part : config.getAsJsonObject("Configuration").entrySet()) {
                    response.add(part.getKey(), part.getValue().deepCopy());
                }
                return response;
            }
        }
        return MatrixServer.error("No configuration for " + userName + " in business unit " + businessUnit + ".");
    }
}
