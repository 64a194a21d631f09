// Replacement server (see MatrixServer): the CrossdockAPI calls, on the data's location areas,
// trips and packages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CrossdockApi {
    private static final String API = "CrossdockAPI";

    static void register(MatrixServer server) {
        server.add(API, "ReceivePackages", CrossdockApi::receivePackages);
    }

    /** packages: [{EM_SHIPMENT_PACKAGE_ID, PACKAGE_LABEL, ...}]; found by id, or by label where the id is 0. */
    static JsonObject findPackage(JsonObject data, JsonObject pkg) {
        int id = MatrixServer.num(pkg, "EM_SHIPMENT_PACKAGE_ID");
        String label = MatrixServer.str(pkg, "PACKAGE_LABEL");
        for (JsonElement e : MatrixServer.array(data, "packages")) {
            JsonObject stored = e.getAsJsonObject();
            if (id != 0 ? MatrixServer.num(stored, "EM_SHIPMENT_PACKAGE_ID") == id : MatrixServer.str(stored, "PACKAGE_LABEL").equalsIgnoreCase(label)) {
                return stored;
            }
        }
        return null;
    }

    static JsonObject findArea(JsonObject data, int areaId) {
        for (JsonElement e : MatrixServer.array(data, "locationAreas")) {
            if (MatrixServer.num(e.getAsJsonObject(), "LOCATION_AREA_ID") == areaId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Records a milestone on the package: it now stands in the request's location area. */
    static void recordMilestone(JsonObject data, JsonObject stored, JsonObject request, String milestone) {
        int milestoneId = MatrixServer.array(data, "milestones").size() + 1;
        String now = new SimpleDateFormat(MatrixServer.DATE_FORMAT).format(new Date());
        stored.addProperty("MILESTONE_INSTANCE_ID", milestoneId);
        stored.addProperty("MILESTONE_INSTANCE_IDIsNull", false);
        stored.addProperty("EVENT_DATETIME", now);
        stored.addProperty("EVENT_DATETIMEIsNull", false);
        stored.addProperty("LAST_UPDATE_SOURCE", MatrixServer.str(request, "AUTHOR"));
        stored.addProperty("LAST_UPDATE_SOURCEIsNull", false);
        JsonObject area = findArea(data, MatrixServer.num(request, "LOCATION_AREA_ID"));
        if (area != null) {
            for (String field : new String[] {"LOCATION_AREA_ID", "LOCATION_AREA_CODE", "LOCATION_AREA_NAME"}) {
                stored.add(field, area.get(field));
                stored.addProperty(field + "IsNull", false);
            }
        }
        JsonObject event = new JsonObject();
        event.addProperty("MILESTONE_INSTANCE_ID", milestoneId);
        event.addProperty("EM_SHIPMENT_PACKAGE_ID", MatrixServer.num(stored, "EM_SHIPMENT_PACKAGE_ID"));
        event.addProperty("MILESTONE_TYPE_DESCRIPTION", milestone);
        event.addProperty("EVENT_DATETIME", now);
        event.addProperty("LOCATION_IDENTIFIER", area != null ? MatrixServer.str(area, "LOCATION_AREA_NAME") : MatrixServer.str(request, "LOCATION_ALIAS"));
        MatrixServer.array(data, "milestones").add(event);
    }

    /** Each package of the trip is received into the request's location area. */
    private static JsonObject receivePackages(JsonObject request, JsonObject data, String user) {
        JsonArray received = new JsonArray();
        for (JsonElement e : MatrixServer.array(request, "PACKAGES")) {
            JsonObject stored = findPackage(data, e.getAsJsonObject());
            if (stored == null) {
                return MatrixServer.error("Package " + MatrixServer.str(e.getAsJsonObject(), "PACKAGE_LABEL") + " not found.");
            }
            recordMilestone(data, stored, request, "Received");
            stored.addProperty("isScanned", true);
            received.add(stored.deepCopy());
        }
        JsonObject response = MatrixServer.ok();
        response.add("PACKAGES", received);
        return response;
    }
}
