// Replacement server (see MatrixServer): the FinishedGoodsAPI calls, on the data's finished-goods
// orders and their parts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class FinishedGoodsApi {
    private static final String API = "FinishedGoodsAPI";
    /** FGOMSOrderRequest.REFERENCE_TYPE_ID (ReferenceNumberQualifierCode) and FGOrderUpdateType (OrderUpdateType). */
    private static final int SERIAL_NUMBER = 1, WORK_UNIT_NUMBER = 2, PUT_AWAY = 1, SPLIT = 2;

    static void register(MatrixServer server) {
        server.add(API, "GetFGOMSOrderByReference", FinishedGoodsApi::getOrderByReference);
        server.add(API, "FGOMSOrderUpdate", FinishedGoodsApi::updateOrder);
    }

    /**
     * fgOrders: [FGOMSOrder {OMS_ORDER_ID, SERIAL_NUMBER, WORK_UNIT_NUMBER, BUSINESS_UNIT_ID, ...}],
     * fgParts: [FGOMSPart {OMS_PART_ID, OMS_ORDER_ID, PART_NUMBER, UNIT_LOCATION, ...}].
     * A number the business unit has no order for is answered without an order.
     */
    private static JsonObject getOrderByReference(JsonObject request, JsonObject data, String user) {
        int type = MatrixServer.num(request, "REFERENCE_TYPE_ID");
        if (type != SERIAL_NUMBER && type != WORK_UNIT_NUMBER) {
            return MatrixServer.error("Unknown reference type " + type + ".");
        }
        String field = type == SERIAL_NUMBER ? "SERIAL_NUMBER" : "WORK_UNIT_NUMBER";
        JsonObject response = MatrixServer.ok();
        for (JsonElement e : MatrixServer.array(data, "fgOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (MatrixServer.str(order, field).equalsIgnoreCase(MatrixServer.str(request, "REFERENCE_NUMBER"))
                    && MatrixServer.num(order, "BUSINESS_UNIT_ID") == MatrixServer.num(request, "BUSINESS_UNIT_ID")) {
                int orderId = MatrixServer.num(order, "OMS_ORDER_ID");
                JsonArray parts = new JsonArray();
                for (JsonElement p : MatrixServer.array(data, "fgParts")) {
                    if (MatrixServer.num(p.getAsJsonObject(), "OMS_ORDER_ID") == orderId) {
                        parts.add(p.deepCopy());
                    }
                }
                response.addProperty("FG_OMS_ORDER_ID", orderId);
                response.add("FG_OMS_ORDER", order.deepCopy());
                response.add("FG_OMS_PARTS", parts);
                break;
            }
        }
        return response;
    }

    /** PUT_AWAY moves the stored part to the request part's UNIT_LOCATION; SPLIT adds the part to its order. */
    private static JsonObject updateOrder(JsonObject request, JsonObject data, String user) {
        JsonObject part = request.has("FG_OMS_PART") && request.get("FG_OMS_PART").isJsonObject() ? request.getAsJsonObject("FG_OMS_PART") : null;
        String location = part == null ? "" : MatrixServer.str(part, "UNIT_LOCATION").trim();
        if (location.isEmpty()) {
            return MatrixServer.error("A part with a location is required.");
        }
        JsonArray parts = MatrixServer.array(data, "fgParts");
        JsonObject stored = null;
        int type = MatrixServer.num(request, "FGOrderUpdateType");
        if (type == PUT_AWAY) {
            for (JsonElement e : parts) {
                if (MatrixServer.num(e.getAsJsonObject(), "OMS_PART_ID") == MatrixServer.num(part, "OMS_PART_ID")) {
                    stored = e.getAsJsonObject();
                }
            }
            if (stored == null) {
                return MatrixServer.error("Part " + MatrixServer.num(part, "OMS_PART_ID") + " not found.");
            }
        } else if (type == SPLIT) {
            if (findOrder(data, MatrixServer.num(part, "OMS_ORDER_ID")) == null) {
                return MatrixServer.error("Order " + MatrixServer.num(part, "OMS_ORDER_ID") + " not found.");
            }
            stored = part.deepCopy();
            stored.addProperty("OMS_PART_ID", MatrixServer.nextId(data, "fgParts", "OMS_PART_ID", 1));
            parts.add(stored);
        } else {
            return MatrixServer.error("Unknown update type " + type + ".");
        }
        stored.addProperty("UNIT_LOCATION", location);
        stored.addProperty("UNIT_LOCATIONIsNull", false);
        stored.addProperty("AUTHOR", MatrixServer.str(request, "AUTHOR"));
        stored.addProperty("AUTHORIsNull", false);
        JsonObject response = MatrixServer.ok();
        // The app takes a split part's new id from FG_OMS_ORDER_ID (SplitPartFragment).
        response.addProperty("FG_OMS_ORDER_ID", type == SPLIT ? MatrixServer.num(stored, "OMS_PART_ID") : MatrixServer.num(stored, "OMS_ORDER_ID"));
        JsonArray answer = new JsonArray();
        answer.add(stored.deepCopy());
        response.add("FG_OMS_PARTS", answer);
        return response;
    }

    private static JsonObject findOrder(JsonObject data, int orderId) {
        for (JsonElement e : MatrixServer.array(data, "fgOrders")) {
            if (MatrixServer.num(e.getAsJsonObject(), "OMS_ORDER_ID") == orderId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
