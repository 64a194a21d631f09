// Replacement server (see MatrixServer): receipt of a stop's deliveries (CrossdockAPI
// GetShipmentsToBeReceivedForStop and ReceiveShipmentsForStop), on the data's trips: each trip with
// its STOPS, each stop with its DELIVERY_SHIPMENTS and their Packages, as the app's Trip reads them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ReceivingApi {
    private static final String API = "CrossdockAPI";

    static void register(MatrixServer server) {
        server.add(API, "GetShipmentsToBeReceivedForStop", ReceivingApi::shipmentsToBeReceived);
        server.add(API, "ReceiveShipmentsForStop", ReceivingApi::receiveShipments);
    }

    private static Date date(JsonObject o, String name) {
        try {
            String text = MatrixServer.str(o, name);
            return text.isEmpty() ? null : new SimpleDateFormat(MatrixServer.DATE_FORMAT).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean hasPackage(JsonObject stop, String label) {
        for (JsonElement shipment : MatrixServer.array(stop, "DELIVERY_SHIPMENTS")) {
            for (JsonElement pkg : MatrixServer.array(shipment.getAsJsonObject(), "Packages")) {
                if (MatrixServer.str(pkg.getAsJsonObject(), "PACKAGE_LABEL").equals(label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The trips with a stop at the request's location due in its date range: the given trip, or
     * those delivering the given package label there. Each trip comes with that stop alone.
     */
    private static JsonObject shipmentsToBeReceived(JsonObject request, JsonObject data, String user) {
        String alias = MatrixServer.str(request, "LOCATION_ALIAS");
        int tripId = MatrixServer.num(request, "TRIP_INSTANCE_ID");
        String label = MatrixServer.str(request, "PACKAGE_LABEL");
        Date begin = date(request, "DATE_BEGIN");
        Date end = date(request, "DATE_END");
        JsonArray trips = new JsonArray();
        for (JsonElement t : MatrixServer.array(data, "trips")) {
            JsonObject trip = t.getAsJsonObject();
            if (tripId != 0 && MatrixServer.num(trip, "TRIP_INSTANCE_ID") != tripId) {
                continue;
            }
            for (JsonElement s : MatrixServer.array(trip, "STOPS")) {
                JsonObject stop = s.getAsJsonObject();
                Date due = date(stop, "SCHED_ARRV_DATETIME");
                boolean inRange = due == null || ((begin == null || !due.before(begin))
                        && (end == null || due.before(new Date(end.getTime() + 24L * 3600 * 1000))));
                if (MatrixServer.str(stop, "LOCATION_ALIAS").equalsIgnoreCase(alias) && inRange
                        && (tripId != 0 || hasPackage(stop, label))) {
                    JsonObject found = trip.deepCopy();
                    JsonArray stops = new JsonArray();
                    stops.add(stop.deepCopy());
                    found.add("STOPS", stops);
                    trips.add(found);
                    break;
                }
            }
        }
        JsonObject response = MatrixServer.ok();
        response.add("Trips", trips);
        return response;
    }

    /** Records the stop's arrival and departure and each delivered package's scan time. */
    private static JsonObject receiveShipments(JsonObject request, JsonObject data, String user) {
        JsonObject delivery = request.getAsJsonObject("deliveryDoc");
        JsonObject arrive = request.getAsJsonObject("arriveDoc");
        int stopId = MatrixServer.num(delivery, "STOP_DETAIL_INSTANCE_ID");
        for (JsonElement t : MatrixServer.array(data, "trips")) {
            for (JsonElement s : MatrixServer.array(t.getAsJsonObject(), "STOPS")) {
                JsonObject stop = s.getAsJsonObject();
                if (MatrixServer.num(stop, "STOP_DETAIL_INSTANCE_ID") != stopId) {
                    continue;
                }
                stop.add("ACTUAL_ARRV_DATETIME", arrive.get("ACTUAL_ARRIVAL_DATETIME"));
                stop.addProperty("ACTUAL_ARRV_DATETIMEIsNull", false);
                stop.add("ACTUAL_DEPART_DATETIME", arrive.get("ACTUAL_DEPARTURE_DATETIME"));
                stop.addProperty("ACTUAL_DEPART_DATETIMEIsNull", false);
                for (JsonElement sent : MatrixServer.array(delivery, "SHIPMENTS")) {
                    for (JsonElement sentPkg : MatrixServer.array(sent.getAsJsonObject(), "Packages")) {
                        JsonObject p = sentPkg.getAsJsonObject();
                        // A package the user undid comes with its time and PACKAGE_SCANNED_DATETIMEIsNull set: not received.
                        boolean undone = p.has("PACKAGE_SCANNED_DATETIMEIsNull") && p.get("PACKAGE_SCANNED_DATETIMEIsNull").getAsBoolean();
                        if (p.has("PACKAGE_SCANNED_DATETIME") && !p.get("PACKAGE_SCANNED_DATETIME").isJsonNull()) {
                            markScanned(stop, MatrixServer.num(p, "EM_SHIPMENT_PACKAGE_ID"), undone ? null : p.get("PACKAGE_SCANNED_DATETIME"));
                        }
                    }
                }
                MatrixServer.array(data, "audits").addAll(MatrixServer.array(delivery, "AUDITS"));
                return MatrixServer.ok();
            }
        }
        return MatrixServer.error("Stop " + stopId + " not found.");
    }

    private static void markScanned(JsonObject stop, int packageId, JsonElement when) {
        for (JsonElement shipment : MatrixServer.array(stop, "DELIVERY_SHIPMENTS")) {
            for (JsonElement pkg : MatrixServer.array(shipment.getAsJsonObject(), "Packages")) {
                JsonObject stored = pkg.getAsJsonObject();
                if (MatrixServer.num(stored, "EM_SHIPMENT_PACKAGE_ID") == packageId) {
                    stored.add("PACKAGE_SCANNED_DATETIME", when);
                    stored.addProperty("PACKAGE_SCANNED_DATETIMEIsNull", when == null);
                }
            }
        }
    }
}
