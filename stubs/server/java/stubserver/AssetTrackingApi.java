// Replacement server (see MatrixServer): the asset-tracking calls of LoadManagerAPI (container load,
// unload, bulk add and barcode replace), on the data's containers and locations.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AssetTrackingApi {
    private static final String API = "LoadManagerAPI";

    static void register(MatrixServer server) {
        server.add(API, "UploadContainerShipmentVerify", (request, data, user) ->
                move(data, request, "ContainerShipmentUpload", "DestAlias"));
        server.add(API, "UploadContainerReturnsVerify", (request, data, user) ->
                move(data, request, "ContainerReturnedUpload", "LocationAlias"));
        server.add(API, "BulkContainerAddVerify", AssetTrackingApi::bulkAdd);
        server.add(API, "UpdateSerialNumber", AssetTrackingApi::updateSerialNumber);
    }

    /** containers: [{SerialNumber, ContainerType, CUSTOMER_ID, LOCATION_ALIAS}]; the serial is matched without case. */
    private static JsonObject findContainer(JsonObject data, String serial, int customer) {
        for (JsonElement e : MatrixServer.array(data, "containers")) {
            JsonObject container = e.getAsJsonObject();
            if (MatrixServer.str(container, "SerialNumber").equalsIgnoreCase(serial)
                    && (customer == 0 || MatrixServer.num(container, "CUSTOMER_ID") == customer)) {
                return container;
            }
        }
        return null;
    }

    /**
     * The upload's serials that some container holds already (registered), or that no container of
     * the upload's customer holds (!registered): the answer's CONTAINER_ID_NBRS.
     */
    private static JsonArray serials(JsonObject data, JsonObject upload, boolean registered) {
        JsonArray serials = new JsonArray();
        for (JsonElement e : MatrixServer.array(upload, "Containers")) {
            String serial = MatrixServer.str(e.getAsJsonObject(), "SerialNumber");
            if ((findContainer(data, serial, registered ? 0 : MatrixServer.num(upload, "CustomerId")) != null) == registered) {
                serials.add(serial);
            }
        }
        return serials;
    }

    /** The upload's location (its alias field) as the data holds it, or null. */
    private static JsonObject location(JsonObject data, JsonObject upload, String aliasName) {
        return ScanCommonApi.findLocation(data, MatrixServer.str(upload, aliasName), 0, MatrixServer.num(upload, "CustomerId"));
    }

    /** Load (to the dealer DestAlias) or unload (back to LocationAlias): each container moves there once all are known. */
    private static JsonObject move(JsonObject data, JsonObject request, String uploadName, String aliasName) {
        if (!request.has(uploadName) || !request.get(uploadName).isJsonObject()) {
            return MatrixServer.error("No " + uploadName + " in the request.");
        }
        JsonObject upload = request.getAsJsonObject(uploadName);
        JsonObject location = location(data, upload, aliasName);
        if (location == null) {
            return MatrixServer.error("Location " + MatrixServer.str(upload, aliasName) + " not found.");
        }
        JsonObject response = MatrixServer.ok();
        JsonArray unknown = serials(data, upload, false);
        response.add("CONTAINER_ID_NBRS", unknown);
        if (unknown.size() == 0) {
            for (JsonElement e : MatrixServer.array(upload, "Containers")) {
                findContainer(data, MatrixServer.str(e.getAsJsonObject(), "SerialNumber"), MatrixServer.num(upload, "CustomerId"))
                        .add("LOCATION_ALIAS", location.get("LOCATION_ALIAS"));
            }
            if (upload.has("References")) {
                JsonObject shipment = upload.deepCopy();
                shipment.addProperty("SHIPMENT_ID", MatrixServer.array(data, "containerShipments").size() + 1);
                MatrixServer.array(data, "containerShipments").add(shipment);
            }
        }
        return response;
    }

    /** Registers the containers at CurrentLocationAlias for the customer, unless one is registered already. */
    private static JsonObject bulkAdd(JsonObject request, JsonObject data, String user) {
        if (!request.has("ContainerBulkAdd") || !request.get("ContainerBulkAdd").isJsonObject()) {
            return MatrixServer.error("No ContainerBulkAdd in the request.");
        }
        JsonObject upload = request.getAsJsonObject("ContainerBulkAdd");
        JsonObject location = location(data, upload, "CurrentLocationAlias");
        if (location == null) {
            return MatrixServer.error("Location " + MatrixServer.str(upload, "CurrentLocationAlias") + " not found.");
        }
        JsonObject response = MatrixServer.ok();
        JsonArray registered = serials(data, upload, true);
        response.add("CONTAINER_ID_NBRS", registered);
        if (registered.size() == 0) {
            for (JsonElement e : MatrixServer.array(upload, "Containers")) {
                JsonObject container = e.getAsJsonObject().deepCopy();
                container.addProperty("CUSTOMER_ID", MatrixServer.num(upload, "CustomerId"));
                container.add("LOCATION_ALIAS", location.get("LOCATION_ALIAS"));
                MatrixServer.array(data, "containers").add(container);
            }
        }
        return response;
    }

    /** The customer's container OLD_SERIAL_NBR takes the barcode NEW_SERIAL_NBR, which no container may hold yet. */
    private static JsonObject updateSerialNumber(JsonObject request, JsonObject data, String user) {
        String oldSerial = MatrixServer.str(request, "OLD_SERIAL_NBR");
        String newSerial = MatrixServer.str(request, "NEW_SERIAL_NBR");
        JsonObject container = findContainer(data, oldSerial, MatrixServer.num(request, "CUSTOMER_ID"));
        if (container == null) {
            return MatrixServer.error("Container " + oldSerial + " not found.");
        }
        if (findContainer(data, newSerial, 0) != null) {
            return MatrixServer.error("Barcode " + newSerial + " is already in use.");
        }
        container.addProperty("SerialNumber", newSerial.toUpperCase());
        container.addProperty("COMMENTS", MatrixServer.str(request, "COMMENTS"));
        return MatrixServer.ok();
    }
}
