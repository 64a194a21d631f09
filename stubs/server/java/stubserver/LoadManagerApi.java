// Replacement server (see MatrixServer): the LoadManagerAPI calls, on the data's trips (with their
// stops), freight staging deliveries (packages packed for a stop) and loaded shipments.
//
//   trips: [{TRIP_INSTANCE_ID, BUSINESS_UNIT_ID, CUSTOMER_ID, ROUTE_ID_NUMBER, CONVEYANCE_ID_NUMBER,
//            MASTER_ROUTE_ID_NBR, SCHED_START_DATETIME, ..., STOPS: [{STOP_DETAIL_INSTANCE_ID,
//            LOCATION_ALIAS, ENTITY_TYPE_ID, ...}], ATTRIBUTES: [...]}]
//   freightStagingDeliveries: [{FREIGHT_STAGING_DELIVERY_ID, TRIP_INSTANCE_ID, STOP_DETAIL_INSTANCE_ID,
//            CUSTOMER_ID, RELEASED, Packages: [AdHocPackage]}]
//   loadedShipments: [{SHIPMENT_ID, TRIP_INSTANCE_ID, STOP_DETAIL_INSTANCE_ID, AUTHOR, SHIPMENT}]
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

final class LoadManagerApi {
    private static final String API = "LoadManagerAPI";

    static void register(MatrixServer server) {
        server.add(API, "getTripByID", (request, data, user) ->
                trips(data, request, trip -> MatrixServer.num(trip, "TRIP_INSTANCE_ID") == MatrixServer.num(request, "TRIP_INSTANCE_ID"), true));
        server.add(API, "getTripsByLocationAndDate", (request, data, user) ->
                trips(data, request, trip -> datedOn(trip, request) && stopsAt(trip, MatrixServer.str(request, "LOCATION_ALIAS")), false));
        server.add(API, "getTripsByRouteIDNumberAndDate", (request, data, user) ->
                trips(data, request, trip -> datedOn(trip, request) && same(trip, request, "ROUTE_ID_NUMBER"), false));
        server.add(API, "getTripsByConveyanceIDNumberAndDate", (request, data, user) ->
                trips(data, request, trip -> datedOn(trip, request) && same(trip, request, "CONVEYANCE_ID_NUMBER"), false));
        server.add(API, "getTripsByMasterRouteIDNumberAndDate", (request, data, user) ->
                trips(data, request, trip -> datedOn(trip, request) && same(trip, request, "MASTER_ROUTE_ID_NBR"), false));
        server.add(API, "getActiveFreightStagingPackagesForStop", LoadManagerApi::activePackagesForStop);
        server.add(API, "initiateFreightStaging", LoadManagerApi::initiate);
        server.add(API, "getFreightStaging", (request, data, user) -> freightStaging(data, MatrixServer.num(request, "FREIGHT_STAGING_DELIVERY_ID")));
        server.add(API, "insertFreightStaging", LoadManagerApi::insertFreightStaging);
        server.add(API, "releaseDelivery", (request, data, user) -> release(request, data, true));
        server.add(API, "unreleaseDelivery", (request, data, user) -> release(request, data, false));
        server.add(API, "movePackages", LoadManagerApi::movePackages);
        server.add(API, "removePackages", LoadManagerApi::removePackages);
        server.add(API, "insertShipment", LoadManagerApi::insertShipment);
    }

    // ---- trips ----

    /**
     * The business unit's trips that match. A search lists the trips without their stops (the
     * app fetches a picked one by id); by id the whole trip is sent.
     */
    private static JsonObject trips(JsonObject data, JsonObject request, Predicate<JsonObject> match, boolean whole) {
        JsonArray found = new JsonArray();
        for (JsonElement e : MatrixServer.array(data, "trips")) {
            JsonObject trip = e.getAsJsonObject();
            if (MatrixServer.num(trip, "BUSINESS_UNIT_ID") == MatrixServer.num(request, "BUSINESS_UNIT_ID") && match.test(trip)) {
                JsonObject copy = trip.deepCopy();
                copy.addProperty("CONVEYANCE_ID_NUMBERIsNull", MatrixServer.str(trip, "CONVEYANCE_ID_NUMBER").isEmpty());
                copy.addProperty("ROUTE_MGR1_NAMEIsNull", MatrixServer.str(trip, "ROUTE_MGR1_NAME").isEmpty());
                if (!whole) {
                    copy.remove("STOPS");
                }
                found.add(copy);
            }
        }
        JsonObject response = MatrixServer.ok();
        response.add("Trips", found);
        return response;
    }

    private static boolean same(JsonObject trip, JsonObject request, String field) {
        return MatrixServer.str(trip, field).equalsIgnoreCase(MatrixServer.str(request, field));
    }

    /** The trip starts on a day from ROUTE_START_DATE_1 to ROUTE_START_DATE_2 (no dates: any day). */
    private static boolean datedOn(JsonObject trip, JsonObject request) {
        String day = day(MatrixServer.str(trip, "SCHED_START_DATETIME"));
        String from = day(MatrixServer.str(request, "ROUTE_START_DATE_1"));
        String to = day(MatrixServer.str(request, "ROUTE_START_DATE_2"));
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static String day(String dateTime) {
        return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
    }

    private static boolean stopsAt(JsonObject trip, String alias) {
        for (JsonElement stop : trip.getAsJsonArray("STOPS")) {
            if (MatrixServer.str(stop.getAsJsonObject(), "LOCATION_ALIAS").equalsIgnoreCase(alias)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject findStop(JsonObject data, int tripId, int stopId) {
        for (JsonElement e : MatrixServer.array(data, "trips")) {
            JsonObject trip = e.getAsJsonObject();
            if (MatrixServer.num(trip, "TRIP_INSTANCE_ID") == tripId) {
                for (JsonElement stop : trip.getAsJsonArray("STOPS")) {
                    if (MatrixServer.num(stop.getAsJsonObject(), "STOP_DETAIL_INSTANCE_ID") == stopId) {
                        return stop.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    // ---- freight staging ----

    private static JsonObject delivery(JsonObject data, int deliveryId) {
        for (JsonElement e : MatrixServer.array(data, "freightStagingDeliveries")) {
            if (MatrixServer.num(e.getAsJsonObject(), "FREIGHT_STAGING_DELIVERY_ID") == deliveryId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject deliveryForStop(JsonObject data, int stopId) {
        for (JsonElement e : MatrixServer.array(data, "freightStagingDeliveries")) {
            if (MatrixServer.num(e.getAsJsonObject(), "STOP_DETAIL_INSTANCE_ID") == stopId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray packages(JsonObject delivery) {
        return MatrixServer.array(delivery, "Packages");
    }

    /** A package as the app reads it: each optional field with its IsNull flag. */
    private static JsonObject sent(JsonObject pkg) {
        JsonObject copy = pkg.deepCopy();
        for (String field : new String[]{"PACKAGE_LABEL", "PACKAGE_PREAMBLE", "PARENT_PACKAGE_LABEL", "CONTAINER_TYPE", "FREIGHT_STAGING_SHIPMENT_CREATED"}) {
            copy.addProperty(field + "IsNull", !pkg.has(field) || pkg.get(field).isJsonNull());
        }
        return copy;
    }

    /** The delivery as a FreightStagingDoc; with parentOnly, only its top-level packages. */
    private static JsonObject stagingDoc(JsonObject delivery, boolean parentOnly) {
        JsonObject doc = new JsonObject();
        doc.addProperty("FREIGHT_STAGING_DELIVERY_ID", MatrixServer.num(delivery, "FREIGHT_STAGING_DELIVERY_ID"));
        doc.addProperty("RELEASED", released(delivery));
        doc.addProperty("RELEASEDIsNull", false);
        JsonArray list = new JsonArray();
        for (JsonElement e : packages(delivery)) {
            JsonObject pkg = sent(e.getAsJsonObject());
            if (!parentOnly || pkg.get("PARENT_PACKAGE_LABELIsNull").getAsBoolean()) {
                list.add(pkg);
            }
        }
        doc.add("Packages", list);
        return doc;
    }

    private static boolean released(JsonObject delivery) {
        return delivery.has("RELEASED") && delivery.get("RELEASED").getAsBoolean();
    }

    private static JsonObject activePackagesForStop(JsonObject request, JsonObject data, String user) {
        JsonObject response = MatrixServer.ok();
        JsonObject delivery = deliveryForStop(data, MatrixServer.num(request, "STOP_DETAIL_INSTANCE_ID"));
        if (delivery != null) {
            response.add("FreightStagingDoc", stagingDoc(delivery, request.has("PARENT_ONLY") && request.get("PARENT_ONLY").getAsBoolean()));
        }
        return response;
    }

    /** Opens the stop's delivery, or hands back the one already open. */
    private static JsonObject initiate(JsonObject request, JsonObject data, String user) {
        JsonObject doc = request.getAsJsonObject("FreightStagingInitateDoc");
        if (doc == null) {
            return MatrixServer.error("No FreightStagingInitateDoc.");
        }
        int tripId = MatrixServer.num(doc, "TRIP_INSTANCE_ID");
        int stopId = MatrixServer.num(doc, "STOP_DETAIL_INSTANCE_ID");
        if (findStop(data, tripId, stopId) == null) {
            return MatrixServer.error("Stop " + stopId + " is not on trip " + tripId + ".");
        }
        JsonObject delivery = deliveryForStop(data, stopId);
        if (delivery == null) {
            delivery = new JsonObject();
            delivery.addProperty("FREIGHT_STAGING_DELIVERY_ID", MatrixServer.nextId(data, "freightStagingDeliveries", "FREIGHT_STAGING_DELIVERY_ID", 1));
            delivery.addProperty("TRIP_INSTANCE_ID", tripId);
            delivery.addProperty("STOP_DETAIL_INSTANCE_ID", stopId);
            delivery.addProperty("CUSTOMER_ID", MatrixServer.num(doc, "CUSTOMER_ID"));
            delivery.addProperty("AUTHOR", MatrixServer.str(doc, "AUTHOR"));
            delivery.addProperty("RELEASED", false);
            delivery.add("Packages", new JsonArray());
            MatrixServer.array(data, "freightStagingDeliveries").add(delivery);
        }
        JsonObject result = new JsonObject();
        result.addProperty("FREIGHT_STAGING_DELIVERY_ID", MatrixServer.num(delivery, "FREIGHT_STAGING_DELIVERY_ID"));
        result.addProperty("RELEASED", released(delivery));
        JsonObject response = MatrixServer.ok();
        response.add("FreightStagingInitateResultDoc", result);
        return response;
    }

    private static JsonObject freightStaging(JsonObject data, int deliveryId) {
        JsonObject delivery = delivery(data, deliveryId);
        if (delivery == null) {
            return MatrixServer.error("No freight staging delivery " + deliveryId + ".");
        }
        JsonObject response = MatrixServer.ok();
        response.add("FreightStagingDoc", stagingDoc(delivery, false));
        return response;
    }

    /** The delivery named in the request's doc, when it may still change; else null. */
    private static JsonObject openDelivery(JsonObject doc, JsonObject data, String[] error) {
        JsonObject delivery = doc == null ? null : delivery(data, MatrixServer.num(doc, "FREIGHT_STAGING_DELIVERY_ID"));
        if (delivery == null) {
            error[0] = "No such freight staging delivery.";
        } else if (released(delivery)) {
            error[0] = "Delivery " + MatrixServer.num(delivery, "FREIGHT_STAGING_DELIVERY_ID") + " is released.";
            return null;
        }
        return delivery;
    }

    private static JsonObject findPackage(JsonObject delivery, String label) {
        for (JsonElement e : packages(delivery)) {
            if (MatrixServer.str(e.getAsJsonObject(), "PACKAGE_LABEL").equals(label)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the packed packages to the delivery; a label already packed there is refused. */
    private static JsonObject insertFreightStaging(JsonObject request, JsonObject data, String user) {
        JsonObject doc = request.getAsJsonObject("FreightStagingDoc");
        String[] error = new String[1];
        JsonObject delivery = openDelivery(doc, data, error);
        if (delivery == null) {
            return MatrixServer.error(error[0]);
        }
        JsonArray added = doc.has("Packages") && doc.get("Packages").isJsonArray() ? doc.getAsJsonArray("Packages") : new JsonArray();
        for (JsonElement e : added) {
            String label = MatrixServer.str(e.getAsJsonObject(), "PACKAGE_LABEL");
            if (findPackage(delivery, label) != null) {
                return MatrixServer.error("Package " + label + " is already packed.");
            }
        }
        for (JsonElement e : added) {
            JsonObject pkg = e.getAsJsonObject().deepCopy();
            if (MatrixServer.str(pkg, "PARENT_PACKAGE_LABEL").isEmpty()) {
                pkg.remove("PARENT_PACKAGE_LABEL");
            }
            packages(delivery).add(pkg);
        }
        return MatrixServer.ok();
    }

    private static JsonObject release(JsonObject request, JsonObject data, boolean released) {
        JsonObject doc = request.getAsJsonObject("FreightStagingDoc");
        JsonObject delivery = doc == null ? null : delivery(data, MatrixServer.num(doc, "FREIGHT_STAGING_DELIVERY_ID"));
        if (delivery == null) {
            return MatrixServer.error("No such freight staging delivery.");
        }
        if (released(delivery) == released) {
            return MatrixServer.error("Delivery " + MatrixServer.num(delivery, "FREIGHT_STAGING_DELIVERY_ID") + (released ? " is already released." : " is not released."));
        }
        delivery.addProperty("RELEASED", released);
        return MatrixServer.ok();
    }

    private static List<String> labels(JsonObject doc, String field) {
        String[] labels = doc.has(field) && doc.get(field).isJsonArray()
                ? MatrixServer.GSON.fromJson(doc.get(field), String[].class) : new String[0];
        return Arrays.asList(labels);
    }

    /** Puts the listed packages of the delivery under the parent package. */
    private static JsonObject movePackages(JsonObject request, JsonObject data, String user) {
        JsonObject doc = request.getAsJsonObject("FreightStagingMovePackageDoc");
        String[] error = new String[1];
        JsonObject delivery = openDelivery(doc, data, error);
        if (delivery == null) {
            return MatrixServer.error(error[0]);
        }
        String parent = MatrixServer.str(doc, "PARENT_PACKAGE_LABEL");
        if (findPackage(delivery, parent) == null) {
            return MatrixServer.error("Package " + parent + " is not packed on this delivery.");
        }
        List<String> children = labels(doc, "CHILD_PACKAGE_LABEL");
        for (String label : children) {
            if (findPackage(delivery, label) == null || label.equals(parent)) {
                return MatrixServer.error("Package " + label + " can not be moved under " + parent + ".");
            }
        }
        for (String label : children) {
            findPackage(delivery, label).addProperty("PARENT_PACKAGE_LABEL", parent);
        }
        return MatrixServer.ok();
    }

    /** Takes the listed packages, and the packages inside them, off the delivery. */
    private static JsonObject removePackages(JsonObject request, JsonObject data, String user) {
        JsonObject doc = request.getAsJsonObject("FreightStagingRemoveMultiPackageDoc");
        String[] error = new String[1];
        JsonObject delivery = openDelivery(doc, data, error);
        if (delivery == null) {
            return MatrixServer.error(error[0]);
        }
        Set<String> removed = new HashSet<>(labels(doc, "PACKAGE_LABELS"));
        for (String label : removed) {
            if (findPackage(delivery, label) == null) {
                return MatrixServer.error("Package " + label + " is not packed on this delivery.");
            }
        }
        for (Iterator<JsonElement> it = packages(delivery).iterator(); it.hasNext(); ) {
            JsonObject pkg = it.next().getAsJsonObject();
            if (removed.contains(MatrixServer.str(pkg, "PACKAGE_LABEL")) || removed.contains(MatrixServer.str(pkg, "PARENT_PACKAGE_LABEL"))) {
                it.remove();
            }
        }
        return MatrixServer.ok();
    }

    // ---- loading ----

    /**
     * Records the shipment loaded at the stop and marks its packages on the stop's delivery as
     * shipped.
     */
    private static JsonObject insertShipment(JsonObject request, JsonObject data, String user) {
        JsonObject doc = request.getAsJsonObject("AdHocShipmentLoadedDoc");
        if (doc == null || !doc.has("SHIPMENT")) {
            return MatrixServer.error("No shipment.");
        }
        int tripId = MatrixServer.num(doc, "TRIP_INSTANCE_ID");
        int stopId = MatrixServer.num(doc, "STOP_DETAIL_INSTANCE_ID");
        if (findStop(data, tripId, stopId) == null) {
            return MatrixServer.error("Stop " + stopId + " is not on trip " + tripId + ".");
        }
        JsonObject shipment = doc.getAsJsonObject("SHIPMENT");
        JsonArray sentPackages = shipment.has("PACKAGES") ? shipment.getAsJsonArray("PACKAGES") : new JsonArray();
        if (sentPackages.size() == 0) {
            return MatrixServer.error("The shipment has no packages.");
        }
        JsonArray shipments = MatrixServer.array(data, "loadedShipments");
        int shipmentId = MatrixServer.nextId(data, "loadedShipments", "SHIPMENT_ID", 500001);
        JsonObject delivery = deliveryForStop(data, stopId);
        if (delivery != null) {
            for (JsonElement e : sentPackages) {
                JsonObject staged = findPackage(delivery, MatrixServer.str(e.getAsJsonObject(), "PACKAGE_LABEL"));
                if (staged != null) {
                    staged.addProperty("FREIGHT_STAGING_SHIPMENT_CREATED", true);
                }
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("SHIPMENT_ID", shipmentId);
        record.addProperty("TRIP_INSTANCE_ID", tripId);
        record.addProperty("STOP_DETAIL_INSTANCE_ID", stopId);
        record.addProperty("AUTHOR", user);
        record.add("SHIPMENT", shipment.deepCopy());
        shipments.add(record);
        JsonObject response = MatrixServer.ok();
        response.addProperty("SHIPMENT_ID", shipmentId);
        return response;
    }
}
