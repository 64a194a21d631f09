// Replacement server (see MatrixServer): the CrossdockAPI calls, on the data's location areas (per
// entity), trips with stops, shipments (the trip each comes in on and the trip it leaves on),
// packages, milestones, goods conditions, blind receipts and freight bonds.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class CrossdockApi {
    private static final String API = "CrossdockAPI";
    /** Stop milestones: the receipt, or the load, of a trip at a stop is verified. */
    static final int RECEIPT_VERIFIED = 341;
    static final int LOAD_VERIFIED = 342;
    static final int ACTIVE = 100001;
    static final int CANCELLED = 100005;
    /** TMS entity types of milestones and freight bonds. */
    static final int SHIPMENT = 1;
    static final int STOP = 3;
    static final int TRIP = 4;
    /** Blind receipt audit action: a label that is no package of the data. */
    static final int UNKNOWN_LABEL = 568;

    static void register(MatrixServer server) {
        server.add(API, "GetLocationArea", CrossdockApi::getLocationArea);
        server.add(API, "GetPackagesForReceiving", (request, data, user) -> tripPackages(request, data, false, false));
        server.add(API, "GetPackagesForReceivingDeliveryExceptions", (request, data, user) -> tripPackages(request, data, false, true));
        server.add(API, "GetPackagesForLoading", (request, data, user) -> tripPackages(request, data, true, false));
        server.add(API, "ReceivePackages", CrossdockApi::receivePackages);
        server.add(API, "CancelReceivedPackages", CrossdockApi::cancelReceivedPackages);
        server.add(API, "LoadPackages", CrossdockApi::loadPackages);
        server.add(API, "CancelLoadedPackages", CrossdockApi::cancelLoadedPackages);
        server.add(API, "StagePackages", CrossdockApi::stagePackages);
        server.add(API, "VerifyReceipt", (request, data, user) -> verify(request, data, RECEIPT_VERIFIED));
        server.add(API, "VerifyLoad", (request, data, user) -> verify(request, data, LOAD_VERIFIED));
        server.add(API, "CancelReceiptVerified", (request, data, user) -> cancelVerified(request, data, RECEIPT_VERIFIED));
        server.add(API, "CancelLoadVerified", (request, data, user) -> cancelVerified(request, data, LOAD_VERIFIED));
        server.add(API, "RemoveShipmentsFromTrip", (request, data, user) -> moveShipments(request, data, 0, "REMOVE"));
        server.add(API, "AddShipmentsToTrip", (request, data, user) -> moveShipments(request, data, MatrixServer.num(request, "TRIP_INSTANCE_ID"), "ADD"));
        server.add(API, "ScanNotFoundOnStop", CrossdockApi::scanNotFoundOnStop);
        server.add(API, "InsertPackageGC", CrossdockApi::insertPackageGc);
        server.add(API, "DeletePackageGC", CrossdockApi::deletePackageGc);
        server.add(API, "GetActivePackagesForLocationArea", CrossdockApi::activePackagesForLocationArea);
        server.add(API, "CreateBlindReceipt", CrossdockApi::createBlindReceipt);
        server.add(API, "GetActiveBlindReceipts", CrossdockApi::activeBlindReceipts);
        server.add(API, "BlindReceivePackages", CrossdockApi::blindReceivePackages);
        server.add(API, "CancelBlindReceivedPackages", CrossdockApi::cancelBlindReceivedPackages);
        server.add(API, "GetBlindReceiptForReview", CrossdockApi::blindReceiptForReview);
        server.add(API, "VerifyBlindReceipt", (request, data, user) -> closeBlindReceipt(request, data, "RECEIPT_VERIFIED_DATETIME"));
        server.add(API, "CancelBlindReceipt", (request, data, user) -> closeBlindReceipt(request, data, "RECEIPT_CANCELLED_DATETIME"));
        server.add(API, "GetPackagesForVAS", CrossdockApi::packagesForVas);
        server.add(API, "VASReceivePackages", (request, data, user) -> vas(request, data, "VAS_RECEIVED_MILESTONE_ID", "VAS received"));
        server.add(API, "VASReleasePackages", (request, data, user) -> vas(request, data, "VAS_RELEASED_MILESTONE_ID", "VAS released"));
        server.add(API, "DoorCheckIn", CrossdockApi::doorCheckIn);
        server.add(API, "DoorCheckOut", CrossdockApi::doorCheckOut);
        server.add(API, "GetPackagesForMasterLabel", (request, data, user) -> packagesForLabel(request, data, true));
        server.add(API, "GetPackagesForPackageLabel", (request, data, user) -> packagesForLabel(request, data, false));
        server.add(API, "GetPackageForRecvOrStaging", CrossdockApi::packageForRecvOrStaging);
        server.add(API, "GenerateMasterLabel", CrossdockApi::generateMasterLabel);
        server.add(API, "PrintMasterLabel", CrossdockApi::printMasterLabel);
        server.add(API, "AddPackagesToMaster", (request, data, user) -> eachPackage(request, data, false, (stored, pkg) -> {
            stored.addProperty("MASTER_LABEL", MatrixServer.str(pkg, "MASTER_LABEL"));
            event(data, stored, request, "Added to master " + MatrixServer.str(pkg, "MASTER_LABEL"));
        }));
        server.add(API, "RemovePackagesFromMaster", CrossdockApi::removePackagesFromMaster);
        server.add(API, "GetRelatedMasterAndSO", CrossdockApi::relatedMasterAndSo);
        server.add(API, "GetPackagesForShipmentsInQuarantine", CrossdockApi::packagesForShipmentsInQuarantine);
        server.add(API, "QuarantinePackages", CrossdockApi::quarantinePackages);
        server.add(API, "RemovePackagesFromQuarantine", CrossdockApi::removePackagesFromQuarantine);
        server.add(API, "ClearGoodsCondition", CrossdockApi::clearGoodsCondition);
    }

    // ---- lookups ----

    private static String now() {
        return new SimpleDateFormat(MatrixServer.DATE_FORMAT).format(new Date());
    }

    private static JsonObject find(JsonObject data, String section, String idField, long id) {
        for (JsonElement e : MatrixServer.array(data, section)) {
            if (e.getAsJsonObject().has(idField) && e.getAsJsonObject().get(idField).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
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
        return find(data, "locationAreas", "LOCATION_AREA_ID", areaId);
    }

    /** The stop of the trip at the request's entity (terminal), or null when the trip does not stop there. */
    private static JsonObject stopAt(JsonObject trip, int entityId) {
        for (JsonElement e : MatrixServer.array(trip, "STOPS")) {
            if (MatrixServer.num(e.getAsJsonObject(), "ENTITY_ID") == entityId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** shipments: [{EM_SHIPMENT_ID, INBOUND_TRIP_INSTANCE_ID, OUTBOUND_TRIP_INSTANCE_ID, ...}]. */
    private static List<JsonObject> shipmentsOn(JsonObject data, int tripId, boolean outbound) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : MatrixServer.array(data, "shipments")) {
            if (MatrixServer.num(e.getAsJsonObject(), outbound ? "OUTBOUND_TRIP_INSTANCE_ID" : "INBOUND_TRIP_INSTANCE_ID") == tripId) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static List<JsonObject> packagesOf(JsonObject data, JsonObject shipment) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : MatrixServer.array(data, "packages")) {
            if (MatrixServer.num(e.getAsJsonObject(), "EM_SHIPMENT_ID") == MatrixServer.num(shipment, "EM_SHIPMENT_ID")) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static void setNullable(JsonObject o, String field, Object value) {
        boolean isNull = value == null || (value instanceof Number && ((Number) value).longValue() == 0);
        if (value instanceof Number) {
            o.addProperty(field, (Number) value);
        } else {
            o.addProperty(field, (String) value);
        }
        o.addProperty(field + "IsNull", isNull);
    }

    /**
     * The package as a screen sees it: its shipment's fields and, for receiving, the receipt as its
     * milestone; for loading, the load (the receipt stays in IB_RECEIVED_MILESTONE_ID).
     */
    private static JsonObject view(JsonObject data, JsonObject request, JsonObject stored, boolean loading) {
        JsonObject pkg = stored.deepCopy();
        JsonObject shipment = find(data, "shipments", "EM_SHIPMENT_ID", MatrixServer.num(stored, "EM_SHIPMENT_ID"));
        if (shipment != null) {
            for (String field : new String[] {"SHIPMENT_ID_NUMBER", "ULTIMATE_DEST_ALIAS", "ULTIMATE_ORIGIN_ALIAS"}) {
                setNullable(pkg, field, shipment.has(field) ? MatrixServer.str(shipment, field) : null);
            }
            JsonObject inbound = find(data, "trips", "TRIP_INSTANCE_ID", MatrixServer.num(shipment, "INBOUND_TRIP_INSTANCE_ID"));
            JsonObject stop = inbound == null ? null : stopAt(inbound, MatrixServer.num(request, "ENTITY_ID"));
            setNullable(pkg, "IB_STOP_DETAIL_INSTANCE_ID", stop == null ? 0 : MatrixServer.num(stop, "STOP_DETAIL_INSTANCE_ID"));
        }
        setNullable(pkg, "PACKAGE_LABEL", stored.has("PACKAGE_LABEL") ? MatrixServer.str(stored, "PACKAGE_LABEL") : null);
        for (String field : new String[] {"MASTER_LABEL", "LOCATION_AREA_NAME", "LOCATION_AREA_CODE"}) {
            setNullable(pkg, field, stored.has(field) ? MatrixServer.str(stored, field) : null);
        }
        setNullable(pkg, "IB_RECEIVED_MILESTONE_ID", MatrixServer.num(stored, "IB_RECEIVED_MILESTONE_ID"));
        setNullable(pkg, "MILESTONE_INSTANCE_ID", MatrixServer.num(stored, loading ? "OB_LOADED_MILESTONE_ID" : "IB_RECEIVED_MILESTONE_ID"));
        for (String field : new String[] {"LOCATION_AREA_ID", "QUARANTINE_ID", "QUARANTINE_REASON_CODE_ID"}) {
            setNullable(pkg, field, MatrixServer.num(stored, field));
        }
        return pkg;
    }

    private static JsonArray views(JsonObject data, JsonObject request, List<JsonObject> stored, boolean loading) {
        JsonArray array = new JsonArray();
        stored.forEach(p -> array.add(view(data, request, p, loading)));
        return array;
    }

    /** Entries of a data section that belong to the given shipments (by EM_SHIPMENT_ID) or, for bonds and milestones, to the stop or trip. */
    private static JsonArray related(JsonObject data, String section, List<JsonObject> shipments, int stopId, int tripId) {
        List<Integer> ids = new ArrayList<>();
        shipments.forEach(s -> ids.add(MatrixServer.num(s, "EM_SHIPMENT_ID")));
        JsonArray found = new JsonArray();
        for (JsonElement e : MatrixServer.array(data, section)) {
            JsonObject o = e.getAsJsonObject();
            int type = MatrixServer.num(o, "TMS_ENTITY_TYPE_ID");
            int entity = MatrixServer.num(o, "TMS_ENTITY_ID");
            if (ids.contains(MatrixServer.num(o, "EM_SHIPMENT_ID")) || (type == SHIPMENT && ids.contains(entity))
                    || (type == STOP && entity == stopId) || (type == TRIP && entity == tripId)) {
                found.add(o.deepCopy());
            }
        }
        return found;
    }

    /** Records an event (a package milestone) and returns its milestone instance id. */
    private static int event(JsonObject data, JsonObject stored, JsonObject request, String description) {
        JsonArray milestones = MatrixServer.array(data, "milestones");
        int milestoneId = MatrixServer.nextId(data, "milestones", "MILESTONE_INSTANCE_ID", 1);
        JsonObject area = findArea(data, MatrixServer.num(stored, "LOCATION_AREA_ID"));
        JsonObject event = new JsonObject();
        event.addProperty("MILESTONE_INSTANCE_ID", milestoneId);
        event.addProperty("EM_SHIPMENT_PACKAGE_ID", MatrixServer.num(stored, "EM_SHIPMENT_PACKAGE_ID"));
        event.addProperty("MILESTONE_TYPE_DESCRIPTION", description);
        event.addProperty("EVENT_DATETIME", now());
        event.addProperty("LAST_UPDATE_SOURCE", MatrixServer.str(request, "AUTHOR"));
        event.addProperty("LOCATION_IDENTIFIER", area != null ? MatrixServer.str(area, "LOCATION_AREA_NAME") : MatrixServer.str(request, "LOCATION_ALIAS"));
        milestones.add(event);
        stored.addProperty("MILESTONE_INSTANCE_ID", milestoneId);
        stored.addProperty("MILESTONE_INSTANCE_IDIsNull", false);
        stored.addProperty("EVENT_DATETIME", now());
        stored.addProperty("EVENT_DATETIMEIsNull", false);
        stored.addProperty("LAST_UPDATE_SOURCE", MatrixServer.str(request, "AUTHOR"));
        stored.addProperty("LAST_UPDATE_SOURCEIsNull", false);
        return milestoneId;
    }

    /** Puts the package in the location area (0: none, as on a truck). */
    private static void place(JsonObject data, JsonObject stored, int areaId) {
        JsonObject area = findArea(data, areaId);
        for (String field : new String[] {"LOCATION_AREA_ID", "LOCATION_AREA_CODE", "LOCATION_AREA_NAME"}) {
            if (area != null) {
                stored.add(field, area.get(field));
            } else {
                stored.remove(field);
            }
            stored.addProperty(field + "IsNull", area == null);
        }
    }

    /** The area the package was scanned into, else the request's (the area it is taken from when both are given). */
    private static int areaOf(JsonObject request, JsonObject pkg) {
        int areaId = MatrixServer.num(pkg, "LOCATION_AREA_ID");
        return areaId != 0 ? areaId : MatrixServer.num(request, "LOCATION_AREA_ID");
    }

    /** Receipt of a package into an area, with the scan's reason or quarantine reason. */
    static void receive(JsonObject data, JsonObject stored, JsonObject request, JsonObject pkg) {
        place(data, stored, areaOf(request, pkg));
        int milestoneId = event(data, stored, request, "Received");
        stored.addProperty("IB_RECEIVED_MILESTONE_ID", milestoneId);
        stored.addProperty("OB_LOADED_MILESTONE_ID", 0);
        boolean quarantined = pkg.has("QUARANTINE_REASON_CODE_IDIsNull") && !pkg.get("QUARANTINE_REASON_CODE_IDIsNull").getAsBoolean();
        stored.addProperty("QUARANTINE_REASON_CODE_ID", quarantined ? MatrixServer.num(pkg, "QUARANTINE_REASON_CODE_ID") : 0);
        stored.addProperty("QUARANTINE_ID", quarantined ? milestoneId : 0);
        stored.addProperty("REASON_CODE_ID", MatrixServer.num(pkg, "REASON_CODE_ID"));
    }

    private interface PackageWork {
        void apply(JsonObject stored, JsonObject pkg);
    }

    /** Applies the work to each package of the request; an unknown package fails the whole request. */
    private static JsonObject eachPackage(JsonObject request, JsonObject data, boolean loading, PackageWork work) {
        List<JsonObject> done = new ArrayList<>();
        for (JsonElement e : MatrixServer.array(request, "PACKAGES")) {
            JsonObject stored = findPackage(data, e.getAsJsonObject());
            if (stored == null) {
                return MatrixServer.error("Package " + MatrixServer.str(e.getAsJsonObject(), "PACKAGE_LABEL") + " not found.");
            }
            done.add(stored);
        }
        for (int i = 0; i < done.size(); i++) {
            work.apply(done.get(i), MatrixServer.array(request, "PACKAGES").get(i).getAsJsonObject());
        }
        JsonObject response = MatrixServer.ok();
        response.add("PACKAGES", views(data, request, done, loading));
        return response;
    }

    // ---- endpoints ----

    /** The location areas of the request's entity. */
    private static JsonObject getLocationArea(JsonObject request, JsonObject data, String user) {
        JsonArray areas = new JsonArray();
        for (JsonElement e : MatrixServer.array(data, "locationAreas")) {
            if (MatrixServer.num(e.getAsJsonObject(), "ENTITY_ID") == MatrixServer.num(request, "ENTITY_ID")) {
                areas.add(e.deepCopy());
            }
        }
        JsonObject response = MatrixServer.ok();
        response.add("LOCATION_AREA", areas);
        return response;
    }

    /**
     * The trip's packages at the request's terminal: those coming in on it (receiving), those
     * leaving on it (loading), or those that left on it and came back (delivery exceptions).
     */
    private static JsonObject tripPackages(JsonObject request, JsonObject data, boolean loading, boolean exceptions) {
        int tripId = MatrixServer.num(request, "TRIP_INSTANCE_ID");
        JsonObject trip = find(data, "trips", "TRIP_INSTANCE_ID", tripId);
        if (trip == null) {
            return MatrixServer.error("Trip " + tripId + " not found.");
        }
        JsonObject stop = stopAt(trip, MatrixServer.num(request, "ENTITY_ID"));
        if (stop == null) {
            return MatrixServer.error("Trip " + tripId + " has no stop at " + MatrixServer.str(request, "LOCATION_ALIAS") + ".");
        }
        List<JsonObject> shipments = shipmentsOn(data, tripId, loading || exceptions);
        List<JsonObject> packages = new ArrayList<>();
        JsonArray nextLegs = new JsonArray();
        for (JsonObject shipment : shipments) {
            for (JsonObject pkg : packagesOf(data, shipment)) {
                if (!exceptions || MatrixServer.num(pkg, "OB_LOADED_MILESTONE_ID") != 0) {
                    packages.add(pkg);
                }
            }
            int nextTrip = MatrixServer.num(shipment, "OUTBOUND_TRIP_INSTANCE_ID");
            if (!loading && nextTrip != 0) {
                JsonObject leg = new JsonObject();
                leg.addProperty("EM_SHIPMENT_ID", MatrixServer.num(shipment, "EM_SHIPMENT_ID"));
                leg.addProperty("TRIP_INSTANCE_ID", nextTrip);
                leg.addProperty("TRIP_INSTANCE_IDIsNull", false);
                nextLegs.add(leg);
            }
        }
        JsonObject tripView = trip.deepCopy();
        JsonArray stops = new JsonArray();
        stops.add(stop.deepCopy());
        tripView.add("STOPS", stops);
        JsonObject response = MatrixServer.ok();
        response.add("TRIP", tripView);
        response.add("PACKAGES", views(data, request, packages, loading));
        response.add("MILESTONES", related(data, "milestones", shipments, MatrixServer.num(stop, "STOP_DETAIL_INSTANCE_ID"), tripId));
        response.add("NEXT_LEGS", nextLegs);
        response.add("GOODS_CONDITIONS", related(data, "goodsConditions", shipments, -1, -1));
        response.add("FREIGHT_BONDS", related(data, "freightBonds", shipments, -1, tripId));
        return response;
    }

    /** A request routed to a trip (SHIPMENT_ROUTING, a trip label as the target) adds the packages' shipments to that trip, as AddShipmentsToTrip does. */
    private static JsonObject routed(JsonObject request, JsonObject data, JsonObject response) {
        JsonObject routing = request.has("SHIPMENT_ROUTING") && request.get("SHIPMENT_ROUTING").isJsonObject() ? request.getAsJsonObject("SHIPMENT_ROUTING") : new JsonObject();
        if (MatrixServer.num(response, "ErrorCode") == 0 && MatrixServer.num(routing, "TRIP_INSTANCE_ID") != 0) {
            moveShipments(request, data, MatrixServer.num(routing, "TRIP_INSTANCE_ID"), "ADD");
        }
        return response;
    }

    /** Each package of the trip is received into the request's location area (or the one it was scanned into). */
    private static JsonObject receivePackages(JsonObject request, JsonObject data, String user) {
        return routed(request, data, eachPackage(request, data, false, (stored, pkg) -> receive(data, stored, request, pkg)));
    }

    private static JsonObject cancelReceivedPackages(JsonObject request, JsonObject data, String user) {
        return eachPackage(request, data, false, (stored, pkg) -> {
            event(data, stored, request, "Receipt cancelled");
            place(data, stored, 0);
            stored.addProperty("IB_RECEIVED_MILESTONE_ID", 0);
            stored.addProperty("QUARANTINE_ID", 0);
            stored.addProperty("QUARANTINE_REASON_CODE_ID", 0);
        });
    }

    /** A quarantined package stays at the terminal. */
    private static JsonObject loadPackages(JsonObject request, JsonObject data, String user) {
        for (JsonElement e : MatrixServer.array(request, "PACKAGES")) {
            JsonObject stored = findPackage(data, e.getAsJsonObject());
            if (stored != null && MatrixServer.num(stored, "QUARANTINE_ID") != 0) {
                return MatrixServer.error("Package " + MatrixServer.str(stored, "PACKAGE_LABEL") + " is in quarantine.");
            }
        }
        return eachPackage(request, data, true, (stored, pkg) -> {
            place(data, stored, 0);
            stored.addProperty("OB_LOADED_MILESTONE_ID", event(data, stored, request, "Loaded"));
        });
    }

    private static JsonObject cancelLoadedPackages(JsonObject request, JsonObject data, String user) {
        return eachPackage(request, data, true, (stored, pkg) -> {
            event(data, stored, request, "Load cancelled");
            stored.addProperty("OB_LOADED_MILESTONE_ID", 0);
        });
    }

    private static JsonObject stagePackages(JsonObject request, JsonObject data, String user) {
        return eachPackage(request, data, false, (stored, pkg) -> {
            place(data, stored, areaOf(request, pkg));
            event(data, stored, request, "Staged");
        });
    }

    /**
     * The receipt (or load) of the trip at the stop is verified once every package of it is
     * received (or loaded); a package received as missing (reason 101703) or not found (139)
     * does not hold a receipt up.
     */
    private static JsonObject verify(JsonObject request, JsonObject data, int milestoneType) {
        boolean loading = milestoneType == LOAD_VERIFIED;
        int tripId = MatrixServer.num(request, "TRIP_INSTANCE_ID");
        JsonObject trip = find(data, "trips", "TRIP_INSTANCE_ID", tripId);
        if (trip == null) {
            return MatrixServer.error("Trip " + tripId + " not found.");
        }
        List<String> remaining = new ArrayList<>();
        for (JsonObject shipment : shipmentsOn(data, tripId, loading)) {
            for (JsonObject pkg : packagesOf(data, shipment)) {
                int reason = MatrixServer.num(pkg, "QUARANTINE_REASON_CODE_ID");
                if (MatrixServer.num(pkg, loading ? "OB_LOADED_MILESTONE_ID" : "IB_RECEIVED_MILESTONE_ID") == 0 && reason != 101703 && reason != 139) {
                    remaining.add(MatrixServer.str(pkg, "PACKAGE_LABEL"));
                }
            }
        }
        if (!remaining.isEmpty()) {
            return MatrixServer.error("Not " + (loading ? "loaded" : "received") + ": " + String.join(", ", remaining));
        }
        if (loading && request.has("TRIP") && request.get("TRIP").isJsonObject() && request.getAsJsonObject("TRIP").has("TRIP_REFERENCES")) {
            trip.add("TRIP_REFERENCES", request.getAsJsonObject("TRIP").get("TRIP_REFERENCES").deepCopy());
        }
        JsonObject milestone = stopMilestone(data, request, milestoneType);
        if (milestone == null) {
            milestone = new JsonObject();
            milestone.addProperty("MILESTONE_INSTANCE_ID", MatrixServer.nextId(data, "milestones", "MILESTONE_INSTANCE_ID", 1));
            milestone.addProperty("MILESTONE_TYPE_ID", milestoneType);
            milestone.addProperty("TMS_ENTITY_TYPE_ID", STOP);
            milestone.addProperty("TMS_ENTITY_ID", MatrixServer.num(request, "STOP_DETAIL_INSTANCE_ID"));
            MatrixServer.array(data, "milestones").add(milestone);
        }
        milestone.addProperty("PROCESS_STATE_TYPE_ID", ACTIVE);
        milestone.addProperty("EVENT_DATETIME", now());
        milestone.addProperty("LAST_UPDATE_SOURCE", MatrixServer.str(request, "AUTHOR"));
        milestone.addProperty("LOCATION_IDENTIFIER", MatrixServer.str(request, "LOCATION_ALIAS"));
        return milestoneAnswer(milestone, (loading ? "Load" : "Receipt") + " verified for trip " + tripId);
    }

    private static JsonObject stopMilestone(JsonObject data, JsonObject request, int milestoneType) {
        for (JsonElement e : MatrixServer.array(data, "milestones")) {
            JsonObject m = e.getAsJsonObject();
            if (MatrixServer.num(m, "MILESTONE_TYPE_ID") == milestoneType && MatrixServer.num(m, "TMS_ENTITY_TYPE_ID") == STOP
                    && MatrixServer.num(m, "TMS_ENTITY_ID") == MatrixServer.num(request, "STOP_DETAIL_INSTANCE_ID")) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject milestoneAnswer(JsonObject milestone, String message) {
        JsonObject response = MatrixServer.ok();
        JsonArray milestones = new JsonArray();
        milestones.add(milestone.deepCopy());
        response.add("MILESTONES", milestones);
        JsonObject text = new JsonObject();
        text.addProperty("MESSAGE", message);
        JsonArray messages = new JsonArray();
        messages.add(text);
        response.add("MESSAGES", messages);
        return response;
    }

    /** The verified receipt (or load) is opened again: its milestone is cancelled. */
    private static JsonObject cancelVerified(JsonObject request, JsonObject data, int milestoneType) {
        JsonObject milestone = stopMilestone(data, request, milestoneType);
        if (milestone == null || MatrixServer.num(milestone, "PROCESS_STATE_TYPE_ID") == CANCELLED) {
            return MatrixServer.error("Trip " + MatrixServer.num(request, "TRIP_INSTANCE_ID") + " is not verified.");
        }
        milestone.addProperty("PROCESS_STATE_TYPE_ID", CANCELLED);
        return milestoneAnswer(milestone, (milestoneType == LOAD_VERIFIED ? "Load" : "Receipt") + " verification cancelled");
    }

    /** The shipments of the request's packages leave on another trip (0: none); the answer lists all their packages. */
    private static JsonObject moveShipments(JsonObject request, JsonObject data, int tripId, String action) {
        List<JsonObject> packages = new ArrayList<>();
        for (JsonElement e : MatrixServer.array(request, "PACKAGES")) {
            JsonObject stored = findPackage(data, e.getAsJsonObject());
            JsonObject shipment = stored == null ? null : find(data, "shipments", "EM_SHIPMENT_ID", MatrixServer.num(stored, "EM_SHIPMENT_ID"));
            if (shipment == null) {
                return MatrixServer.error("Package " + MatrixServer.str(e.getAsJsonObject(), "PACKAGE_LABEL") + " not found.");
            }
            shipment.addProperty("OUTBOUND_TRIP_INSTANCE_ID", tripId);
            packages.addAll(packagesOf(data, shipment));
        }
        JsonObject response = MatrixServer.ok();
        response.add("PACKAGES", views(data, request, packages, true));
        response.addProperty("ACTION", action);
        return response;
    }

    /**
     * A label scanned at a stop whose trip does not bring it: received here (a label the data does
     * not know becomes a new package), or quarantined when its reason is 139.
     */
    private static JsonObject scanNotFoundOnStop(JsonObject request, JsonObject data, String user) {
        List<JsonObject> done = new ArrayList<>();
        for (JsonElement e : MatrixServer.array(request, "PACKAGES")) {
            JsonObject pkg = e.getAsJsonObject();
            JsonObject stored = findPackage(data, pkg);
            if (stored == null) {
                stored = new JsonObject();
                stored.addProperty("EM_SHIPMENT_PACKAGE_ID", MatrixServer.nextId(data, "packages", "EM_SHIPMENT_PACKAGE_ID", 1));
                stored.addProperty("PACKAGE_LABEL", MatrixServer.str(pkg, "PACKAGE_LABEL"));
                MatrixServer.array(data, "packages").add(stored);
            }
            receive(data, stored, request, pkg);
            stored.addProperty("FOUND_ON_STOP_DETAIL_INSTANCE_ID", MatrixServer.num(request, "STOP_DETAIL_INSTANCE_ID"));
            done.add(stored);
        }
        JsonObject response = MatrixServer.ok();
        response.add("PACKAGES", views(data, request, done, false));
        return response;
    }

    private static JsonObject insertPackageGc(JsonObject request, JsonObject data, String user) {
        JsonArray inserted = new JsonArray();
        for (JsonElement e : MatrixServer.array(request, "GOODS_CONDITIONS")) {
            JsonObject gc = e.getAsJsonObject().deepCopy();
            gc.addProperty("GOODS_CONDITION_ID", MatrixServer.nextId(data, "goodsConditions", "GOODS_CONDITION_ID", 1));
            gc.addProperty("CREATION_DATETIME", now());
            gc.addProperty("CREATION_DATETIMEIsNull", false);
            MatrixServer.array(data, "goodsConditions").add(gc);
            inserted.add(gc.deepCopy());
        }
        JsonObject response = MatrixServer.ok();
        response.add("GOODS_CONDITIONS", inserted);
        return response;
    }

    private static JsonObject deletePackageGc(JsonObject request, JsonObject data, String user) {
        JsonArray stored = MatrixServer.array(data, "goodsConditions");
        for (JsonElement e : MatrixServer.array(request, "GOODS_CONDITIONS")) {
            JsonObject gc = find(data, "goodsConditions", "GOODS_CONDITION_ID", MatrixServer.num(e.getAsJsonObject(), "GOODS_CONDITION_ID"));
            if (gc == null) {
                return MatrixServer.error("Goods condition " + MatrixServer.num(e.getAsJsonObject(), "GOODS_CONDITION_ID") + " not found.");
            }
            stored.remove(gc);
        }
        return MatrixServer.ok();
    }

    /** The packages standing in the request's location area (loaded ones have left it), or, with no area, the trip's picklist: its packages at the terminal. */
    private static JsonObject activePackagesForLocationArea(JsonObject request, JsonObject data, String user) {
        int areaId = MatrixServer.num(request, "LOCATION_AREA_ID");
        int tripId = MatrixServer.num(request, "TRIP_INSTANCE_ID");
        if (areaId == 0 && find(data, "trips", "TRIP_INSTANCE_ID", tripId) == null) {
            return MatrixServer.error("Trip " + tripId + " not found.");
        } else if (areaId != 0 && findArea(data, areaId) == null) {
            return MatrixServer.error("Location area " + areaId + " not found.");
        }
        List<JsonObject> packages = new ArrayList<>();
        List<JsonObject> shipments = new ArrayList<>();
        for (JsonElement e : MatrixServer.array(data, "packages")) {
            JsonObject pkg = e.getAsJsonObject();
            JsonObject shipment = find(data, "shipments", "EM_SHIPMENT_ID", MatrixServer.num(pkg, "EM_SHIPMENT_ID"));
            boolean listed = areaId != 0 ? MatrixServer.num(pkg, "LOCATION_AREA_ID") == areaId
                    : atTerminal(data, request, pkg) && shipment != null && MatrixServer.num(shipment, "OUTBOUND_TRIP_INSTANCE_ID") == tripId;
            if (listed && MatrixServer.num(pkg, "OB_LOADED_MILESTONE_ID") == 0) {
                packages.add(pkg);
                if (shipment != null && !shipments.contains(shipment)) {
                    shipments.add(shipment);
                }
            }
        }
        JsonObject response = MatrixServer.ok();
        response.add("PACKAGES", views(data, request, packages, false));
        response.add("GOODS_CONDITIONS", related(data, "goodsConditions", shipments, -1, -1));
        response.add("FREIGHT_BONDS", related(data, "freightBonds", shipments, -1, -1));
        return response;
    }

    private static JsonObject receiptView(JsonObject receipt) {
        JsonObject view = receipt.deepCopy();
        view.remove("RECEIVED");
        return view;
    }

    private static JsonObject createBlindReceipt(JsonObject request, JsonObject data, String user) {
        String conveyance = MatrixServer.str(request, "CONVEYANCE_ID_NUMBER");
        if (conveyance.isEmpty()) {
            return MatrixServer.error("A conveyance is required.");
        }
        int id = MatrixServer.nextId(data, "blindReceipts", "BLIND_RECEIPT_ID", 1);
        JsonObject receipt = new JsonObject();
        receipt.addProperty("BLIND_RECEIPT_ID", id);
        receipt.addProperty("ENTITY_ID", MatrixServer.num(request, "ENTITY_ID"));
        receipt.addProperty("CONVEYANCE_ID_NBR", conveyance);
        receipt.addProperty("CONVEYANCE_ID_NBRIsNull", false);
        receipt.addProperty("START_EVENT_DATETIME", now());
        receipt.addProperty("CREATION_DATETIME", now());
        receipt.addProperty("CREATION_AUTHOR", MatrixServer.str(request, "AUTHOR"));
        receipt.add("RECEIVED", new JsonArray());
        MatrixServer.array(data, "blindReceipts").add(receipt);
        JsonObject response = MatrixServer.ok();
        JsonArray receipts = new JsonArray();
        receipts.add(receiptView(receipt));
        response.add("BLIND_RECEIPT", receipts);
        return response;
    }

    /** The entity's blind receipts that are neither verified nor cancelled. */
    private static JsonObject activeBlindReceipts(JsonObject request, JsonObject data, String user) {
        JsonArray receipts = new JsonArray();
        for (JsonElement e : MatrixServer.array(data, "blindReceipts")) {
            JsonObject r = e.getAsJsonObject();
            if (MatrixServer.num(r, "ENTITY_ID") == MatrixServer.num(request, "ENTITY_ID")
                    && !r.has("RECEIPT_VERIFIED_DATETIME") && !r.has("RECEIPT_CANCELLED_DATETIME")) {
                receipts.add(receiptView(r));
            }
        }
        JsonObject response = MatrixServer.ok();
        response.add("BLIND_RECEIPT", receipts);
        return response;
    }

    private static JsonObject openReceipt(JsonObject data, JsonObject request) {
        JsonObject receipt = find(data, "blindReceipts", "BLIND_RECEIPT_ID", request.get("BLIND_RECEIPT_ID").getAsLong());
        return receipt == null || receipt.has("RECEIPT_VERIFIED_DATETIME") || receipt.has("RECEIPT_CANCELLED_DATETIME") ? null : receipt;
    }

    private static String labelOf(JsonObject pkg) {
        return MatrixServer.str(pkg, "PACKAGE_LABEL").isEmpty() ? MatrixServer.str(pkg, "MASTER_LABEL") : MatrixServer.str(pkg, "PACKAGE_LABEL");
    }

    /** Labels received on a blind receipt; a label of a known package receives that package into the area. */
    private static JsonObject blindReceivePackages(JsonObject request, JsonObject data, String user) {
        JsonObject receipt = openReceipt(data, request);
        if (receipt == null) {
            return MatrixServer.error("Blind receipt " + MatrixServer.str(request, "BLIND_RECEIPT_ID") + " is not open.");
        }
        List<JsonObject> received = new ArrayList<>();
        for (JsonElement e : MatrixServer.array(request, "PACKAGES")) {
            JsonObject pkg = e.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("PACKAGE_LABEL", labelOf(pkg));
            entry.addProperty("LOCATION_AREA_ID", MatrixServer.num(request, "LOCATION_AREA_ID"));
            receipt.getAsJsonArray("RECEIVED").add(entry);
            JsonObject stored = findPackage(data, entry);
            if (stored != null) {
                receive(data, stored, request, pkg);
                received.add(stored);
            }
        }
        JsonObject response = MatrixServer.ok();
        response.add("PACKAGES", views(data, request, received, false));
        return response;
    }

    private static JsonObject cancelBlindReceivedPackages(JsonObject request, JsonObject data, String user) {
        JsonObject receipt = openReceipt(data, request);
        if (receipt == null) {
            return MatrixServer.error("Blind receipt " + MatrixServer.str(request, "BLIND_RECEIPT_ID") + " is not open.");
        }
        for (JsonElement e : MatrixServer.array(request, "PACKAGES")) {
            String label = labelOf(e.getAsJsonObject());
            JsonArray entries = receipt.getAsJsonArray("RECEIVED");
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (MatrixServer.str(entries.get(i).getAsJsonObject(), "PACKAGE_LABEL").equalsIgnoreCase(label)) {
                    entries.remove(i);
                }
            }
        }
        return MatrixServer.ok();
    }

    /** The receipt's known packages, and an audit entry (568) for each label no package carries. */
    private static JsonObject blindReceiptForReview(JsonObject request, JsonObject data, String user) {
        JsonObject receipt = find(data, "blindReceipts", "BLIND_RECEIPT_ID", request.get("BLIND_RECEIPT_ID").getAsLong());
        if (receipt == null) {
            return MatrixServer.error("Blind receipt " + MatrixServer.str(request, "BLIND_RECEIPT_ID") + " not found.");
        }
        List<JsonObject> packages = new ArrayList<>();
        JsonArray audit = new JsonArray();
        for (JsonElement e : receipt.getAsJsonArray("RECEIVED")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject stored = findPackage(data, entry);
            if (stored != null) {
                packages.add(stored);
            } else {
                JsonObject a = new JsonObject();
                a.add("BLIND_RECEIPT_ID", receipt.get("BLIND_RECEIPT_ID"));
                a.addProperty("ACTION_ID", UNKNOWN_LABEL);
                a.addProperty("PACKAGE_LABEL", MatrixServer.str(entry, "PACKAGE_LABEL"));
                a.addProperty("PACKAGE_LABELIsNull", false);
                a.addProperty("LOCATION_AREA_ID", MatrixServer.num(entry, "LOCATION_AREA_ID"));
                a.addProperty("LOCATION_AREA_IDIsNull", MatrixServer.num(entry, "LOCATION_AREA_ID") == 0);
                a.addProperty("DESCRIPTION", "Label not found");
                audit.add(a);
            }
        }
        JsonObject response = MatrixServer.ok();
        response.add("PACKAGES", views(data, request, packages, false));
        response.add("BLIND_RECEIPT_AUDIT", audit);
        return response;
    }

    /** Verifies or cancels an open blind receipt. */
    private static JsonObject closeBlindReceipt(JsonObject request, JsonObject data, String stamp) {
        JsonObject receipt = openReceipt(data, request);
        if (receipt == null) {
            return MatrixServer.error("Blind receipt " + MatrixServer.str(request, "BLIND_RECEIPT_ID") + " is not open.");
        }
        receipt.addProperty(stamp, now());
        receipt.addProperty(stamp + "IsNull", false);
        return MatrixServer.ok();
    }

    // ---- the other screens: gateway (VAS), door check in/out, find, dock sweep, build master, staging and quarantine ----

    /** The package stands in a location area of the request's terminal and has not left on a truck. */
    private static boolean atTerminal(JsonObject data, JsonObject request, JsonObject pkg) {
        JsonObject area = findArea(data, MatrixServer.num(pkg, "LOCATION_AREA_ID"));
        return area != null && MatrixServer.num(area, "ENTITY_ID") == MatrixServer.num(request, "ENTITY_ID")
                && MatrixServer.num(pkg, "OB_LOADED_MILESTONE_ID") == 0;
    }

    /** The packages carrying the request's (first) master label, or its package label. */
    private static List<JsonObject> labelled(JsonObject data, JsonObject request, boolean master) {
        JsonArray asked = MatrixServer.array(request, "PACKAGES");
        String label = asked.size() == 0 ? "" : MatrixServer.str(asked.get(0).getAsJsonObject(), master ? "MASTER_LABEL" : "PACKAGE_LABEL");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : MatrixServer.array(data, "packages")) {
            if (!label.isEmpty() && MatrixServer.str(e.getAsJsonObject(), master ? "MASTER_LABEL" : "PACKAGE_LABEL").equalsIgnoreCase(label)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static List<JsonObject> shipmentsOf(JsonObject data, List<JsonObject> packages) {
        List<JsonObject> shipments = new ArrayList<>();
        for (JsonObject pkg : packages) {
            JsonObject shipment = find(data, "shipments", "EM_SHIPMENT_ID", MatrixServer.num(pkg, "EM_SHIPMENT_ID"));
            if (shipment != null && !shipments.contains(shipment)) {
                shipments.add(shipment);
            }
        }
        return shipments;
    }

    /** The packages with their events (MILESTONE_LISTITEMS, oldest first), their stops' milestones, goods conditions and bonds. */
    private static JsonObject packagesAnswer(JsonObject data, JsonObject request, List<JsonObject> packages) {
        List<Integer> ids = new ArrayList<>();
        packages.forEach(p -> ids.add(MatrixServer.num(p, "EM_SHIPMENT_PACKAGE_ID")));
        JsonArray events = new JsonArray();
        for (JsonElement e : MatrixServer.array(data, "milestones")) {
            if (ids.contains(MatrixServer.num(e.getAsJsonObject(), "EM_SHIPMENT_PACKAGE_ID"))) {
                events.add(e.deepCopy());
            }
        }
        JsonArray packageViews = views(data, request, packages, false);
        JsonArray milestones = new JsonArray();
        for (JsonElement p : packageViews) {
            int stopId = MatrixServer.num(p.getAsJsonObject(), "IB_STOP_DETAIL_INSTANCE_ID");
            related(data, "milestones", new ArrayList<>(), stopId == 0 ? -1 : stopId, -1).forEach(m -> {
                if (!milestones.contains(m)) {
                    milestones.add(m);
                }
            });
        }
        List<JsonObject> shipments = shipmentsOf(data, packages);
        JsonObject response = MatrixServer.ok();
        response.add("PACKAGES", packageViews);
        response.add("MILESTONES", milestones);
        response.add("MILESTONE_LISTITEMS", events);
        response.add("GOODS_CONDITIONS", related(data, "goodsConditions", shipments, -1, -1));
        response.add("FREIGHT_BONDS", related(data, "freightBonds", shipments, -1, -1));
        return response;
    }

    /** Find (ACTION FIND) looks everywhere; the other screens see the packages at their terminal. */
    private static JsonObject packagesForLabel(JsonObject request, JsonObject data, boolean master) {
        List<JsonObject> packages = labelled(data, request, master);
        if (!"FIND".equals(MatrixServer.str(request, "ACTION"))) {
            packages.removeIf(p -> !atTerminal(data, request, p));
        }
        return packagesAnswer(data, request, packages);
    }

    /** The packages of a label as the gateway sees them: scanned (MILESTONE_INSTANCE_ID) once received (IB_VAS) or released (OB_VAS). */
    private static JsonObject packagesForVas(JsonObject request, JsonObject data, String user) {
        JsonArray asked = MatrixServer.array(request, "PACKAGES");
        boolean master = asked.size() > 0 && !MatrixServer.str(asked.get(0).getAsJsonObject(), "MASTER_LABEL").isEmpty();
        JsonObject response = packagesAnswer(data, request, labelled(data, request, master));
        String milestone = "OB_VAS".equals(MatrixServer.str(request, "ACTION")) ? "VAS_RELEASED_MILESTONE_ID" : "VAS_RECEIVED_MILESTONE_ID";
        for (JsonElement e : response.getAsJsonArray("PACKAGES")) {
            JsonObject stored = findPackage(data, e.getAsJsonObject());
            setNullable(e.getAsJsonObject(), "MILESTONE_INSTANCE_ID", MatrixServer.num(stored, milestone));
        }
        return response;
    }

    /** Gateway receipt or release; a dock sweep also puts the package in the area (and quarantine) it was given. */
    private static JsonObject vas(JsonObject request, JsonObject data, String milestone, String description) {
        return eachPackage(request, data, false, (stored, pkg) -> {
            if (MatrixServer.num(pkg, "LOCATION_AREA_ID") != 0) {
                place(data, stored, MatrixServer.num(pkg, "LOCATION_AREA_ID"));
            }
            int id = event(data, stored, request, description);
            stored.addProperty(milestone, id);
            if (MatrixServer.num(pkg, "QUARANTINE_REASON_CODE_ID") != 0) {
                stored.addProperty("QUARANTINE_ID", id);
                stored.addProperty("QUARANTINE_REASON_CODE_ID", MatrixServer.num(pkg, "QUARANTINE_REASON_CODE_ID"));
            }
        });
    }

    /** The stop of the routing's trip at the terminal, or null (with the error in problem[0]). */
    private static JsonObject routedStop(JsonObject request, JsonObject data, String[] problem) {
        JsonObject routing = request.has("SHIPMENT_ROUTING") && request.get("SHIPMENT_ROUTING").isJsonObject() ? request.getAsJsonObject("SHIPMENT_ROUTING") : new JsonObject();
        int tripId = MatrixServer.num(routing, "TRIP_INSTANCE_ID");
        JsonObject trip = find(data, "trips", "TRIP_INSTANCE_ID", tripId);
        JsonObject stop = trip == null ? null : stopAt(trip, MatrixServer.num(request, "ENTITY_ID"));
        problem[0] = trip == null ? "Trip " + tripId + " not found." : "Trip " + tripId + " has no stop at " + MatrixServer.str(request, "LOCATION_ALIAS") + ".";
        return stop;
    }

    /** The trip's truck is at a dock door of the terminal (with the loading area when it is loaded there). */
    private static JsonObject doorCheckIn(JsonObject request, JsonObject data, String user) {
        String[] problem = new String[1];
        JsonObject stop = routedStop(request, data, problem);
        if (stop == null) {
            return MatrixServer.error(problem[0]);
        }
        JsonObject routing = request.getAsJsonObject("SHIPMENT_ROUTING");
        JsonObject door = findArea(data, MatrixServer.num(routing, "DOOR_LOCATION_AREA_ID"));
        if (door == null || MatrixServer.num(door, "ENTITY_ID") != MatrixServer.num(request, "ENTITY_ID")) {
            return MatrixServer.error("Dock door " + MatrixServer.num(routing, "DOOR_LOCATION_AREA_ID") + " not found.");
        }
        if (stop.has("DOOR_CHECK_IN_DATETIME") && !stop.has("DOOR_CHECK_OUT_DATETIME")) {
            return MatrixServer.error("Trip " + MatrixServer.num(routing, "TRIP_INSTANCE_ID") + " is already checked in.");
        }
        stop.remove("DOOR_CHECK_OUT_DATETIME");
        stop.addProperty("DOOR_CHECK_IN_DATETIME", now());
        stop.add("DOOR_LOCATION_AREA_ID", door.get("LOCATION_AREA_ID"));
        stop.addProperty("LOADING_LOCATION_AREA_ID", MatrixServer.num(routing, "LOADING_LOCATION_AREA_ID"));
        stop.addProperty("LOCATION_AREA_FUNCTION_TYPE_ID", MatrixServer.num(request, "LOCATION_AREA_FUNCTION_TYPE_ID"));
        return MatrixServer.ok();
    }

    private static JsonObject doorCheckOut(JsonObject request, JsonObject data, String user) {
        String[] problem = new String[1];
        JsonObject stop = routedStop(request, data, problem);
        if (stop == null) {
            return MatrixServer.error(problem[0]);
        }
        if (!stop.has("DOOR_CHECK_IN_DATETIME") || stop.has("DOOR_CHECK_OUT_DATETIME")) {
            return MatrixServer.error("Trip " + MatrixServer.num(stop, "TRIP_INSTANCE_ID") + " is not checked in.");
        }
        stop.addProperty("DOOR_CHECK_OUT_DATETIME", now());
        return MatrixServer.ok();
    }

    /** Interactive staging: the packages of a label with the next legs of their shipments. */
    private static JsonObject packageForRecvOrStaging(JsonObject request, JsonObject data, String user) {
        JsonArray asked = MatrixServer.array(request, "PACKAGES");
        boolean master = asked.size() > 0 && !MatrixServer.str(asked.get(0).getAsJsonObject(), "MASTER_LABEL").isEmpty();
        List<JsonObject> packages = labelled(data, request, master);
        JsonObject response = packagesAnswer(data, request, packages);
        JsonArray nextLegs = new JsonArray();
        for (JsonObject shipment : shipmentsOf(data, packages)) {
            if (MatrixServer.num(shipment, "OUTBOUND_TRIP_INSTANCE_ID") != 0) {
                JsonObject leg = new JsonObject();
                leg.add("EM_SHIPMENT_ID", shipment.get("EM_SHIPMENT_ID"));
                leg.add("TRIP_INSTANCE_ID", shipment.get("OUTBOUND_TRIP_INSTANCE_ID"));
                leg.addProperty("TRIP_INSTANCE_IDIsNull", false);
                nextLegs.add(leg);
            }
        }
        response.add("NEXT_LEGS", nextLegs);
        return response;
    }

    private static String zpl(String master, String type, JsonObject area) {
        return "^XA^FO40,40^A0N,40,40^FD" + type + " MASTER^FS^FO40,100^A0N,30,30^FD" + (area == null ? "" : MatrixServer.str(area, "LOCATION_AREA_NAME"))
                + "^FS^FO40,160^BCN,120,Y,N,N^FD" + master + "^FS^XZ";
    }

    /** The label's ZPL; PRINT_LABEL "Y" prints it on the terminal's network printer (printJobs). */
    private static JsonObject printed(JsonObject request, JsonObject data, String master) {
        String type = MatrixServer.str(request, "PRINTED_LABEL_TYPE");
        String label = zpl(master, type, findArea(data, MatrixServer.num(request, "LOCATION_AREA_ID")));
        if ("Y".equals(MatrixServer.str(request, "PRINT_LABEL"))) {
            JsonObject job = new JsonObject();
            job.addProperty("MASTER_LABEL", master);
            job.addProperty("ENTITY_ID", MatrixServer.num(request, "ENTITY_ID"));
            job.addProperty("ZPL", label);
            MatrixServer.array(data, "printJobs").add(job);
        }
        JsonObject pkg = new JsonObject();
        pkg.addProperty("MASTER_LABEL", master);
        pkg.addProperty("MASTER_LABELIsNull", false);
        JsonArray packages = new JsonArray();
        packages.add(pkg);
        JsonObject response = MatrixServer.ok();
        response.add("PACKAGES", packages);
        response.addProperty("MASTER_LABEL_ZPL", label);
        return response;
    }

    /** A new master label (masters: M1, M2, ... after the highest number in use) in the request's area. */
    private static JsonObject generateMasterLabel(JsonObject request, JsonObject data, String user) {
        int next = 1;
        List<JsonElement> known = new ArrayList<>();
        MatrixServer.array(data, "masters").forEach(known::add);
        MatrixServer.array(data, "packages").forEach(known::add);
        for (JsonElement e : known) {
            String label = MatrixServer.str(e.getAsJsonObject(), "MASTER_LABEL");
            if (label.matches("M\\d+")) {
                next = Math.max(next, Integer.parseInt(label.substring(1)) + 1);
            }
        }
        JsonObject master = new JsonObject();
        master.addProperty("MASTER_LABEL", "M" + next);
        master.addProperty("PRINTED_LABEL_TYPE", MatrixServer.str(request, "PRINTED_LABEL_TYPE"));
        master.addProperty("LOCATION_AREA_ID", MatrixServer.num(request, "LOCATION_AREA_ID"));
        master.addProperty("CREATION_DATETIME", now());
        MatrixServer.array(data, "masters").add(master);
        return printed(request, data, "M" + next);
    }

    private static JsonObject printMasterLabel(JsonObject request, JsonObject data, String user) {
        List<JsonObject> packages = labelled(data, request, true);
        JsonObject asked = MatrixServer.array(request, "PACKAGES").size() == 0 ? new JsonObject() : MatrixServer.array(request, "PACKAGES").get(0).getAsJsonObject();
        String master = MatrixServer.str(asked, "MASTER_LABEL");
        if (packages.isEmpty() && find(data, "masters", "MASTER_LABEL", master) == null) {
            return MatrixServer.error("Master " + master + " not found.");
        }
        return printed(request, data, master);
    }

    private static JsonObject find(JsonObject data, String section, String field, String value) {
        for (JsonElement e : MatrixServer.array(data, section)) {
            if (MatrixServer.str(e.getAsJsonObject(), field).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Each package leaves the master it carries in the request; one on another master fails the request. */
    private static JsonObject removePackagesFromMaster(JsonObject request, JsonObject data, String user) {
        for (JsonElement e : MatrixServer.array(request, "PACKAGES")) {
            JsonObject stored = findPackage(data, e.getAsJsonObject());
            String master = MatrixServer.str(e.getAsJsonObject(), "MASTER_LABEL");
            if (stored != null && !MatrixServer.str(stored, "MASTER_LABEL").equalsIgnoreCase(master)) {
                return MatrixServer.error("Package " + MatrixServer.str(stored, "PACKAGE_LABEL") + " is not on master " + master + ".");
            }
        }
        return eachPackage(request, data, false, (stored, pkg) -> {
            stored.remove("MASTER_LABEL");
            event(data, stored, request, "Removed from master " + MatrixServer.str(pkg, "MASTER_LABEL"));
        });
    }

    /** The packages on the package's master and those of its shipping order. */
    private static JsonObject relatedMasterAndSo(JsonObject request, JsonObject data, String user) {
        JsonObject asked = MatrixServer.array(request, "PACKAGES").size() == 0 ? new JsonObject() : MatrixServer.array(request, "PACKAGES").get(0).getAsJsonObject();
        String master = MatrixServer.str(asked, "MASTER_LABEL");
        String order = MatrixServer.str(asked, "SHIPPING_ORDER_NUMBER");
        List<JsonObject> related = new ArrayList<>();
        for (JsonElement e : MatrixServer.array(data, "packages")) {
            JsonObject p = e.getAsJsonObject();
            if ((!master.isEmpty() && MatrixServer.str(p, "MASTER_LABEL").equalsIgnoreCase(master))
                    || (!order.isEmpty() && MatrixServer.str(p, "SHIPPING_ORDER_NUMBER").equalsIgnoreCase(order))) {
                related.add(p);
            }
        }
        return packagesAnswer(data, request, related);
    }

    /** The packages at the terminal of the shipments that have a package in quarantine here. */
    private static JsonObject packagesForShipmentsInQuarantine(JsonObject request, JsonObject data, String user) {
        List<Integer> shipments = new ArrayList<>();
        List<JsonObject> packages = new ArrayList<>();
        for (JsonElement e : MatrixServer.array(data, "packages")) {
            JsonObject p = e.getAsJsonObject();
            if (atTerminal(data, request, p) && MatrixServer.num(p, "QUARANTINE_ID") != 0) {
                shipments.add(MatrixServer.num(p, "EM_SHIPMENT_ID"));
            }
        }
        for (JsonElement e : MatrixServer.array(data, "packages")) {
            JsonObject p = e.getAsJsonObject();
            if (atTerminal(data, request, p) && shipments.contains(MatrixServer.num(p, "EM_SHIPMENT_ID"))) {
                packages.add(p);
            }
        }
        return packagesAnswer(data, request, packages);
    }

    /** Into a quarantine area of the terminal, with the package's (or the request's) reason. */
    private static JsonObject quarantinePackages(JsonObject request, JsonObject data, String user) {
        for (JsonElement e : MatrixServer.array(request, "PACKAGES")) {
            JsonObject area = findArea(data, areaOf(request, e.getAsJsonObject()));
            if (area == null || MatrixServer.num(area, "LOCATION_AREA_FUNCTION_TYPE_ID") != 100002) {
                return MatrixServer.error("Location area " + MatrixServer.num(e.getAsJsonObject(), "LOCATION_AREA_ID") + " is no quarantine area.");
            }
        }
        return eachPackage(request, data, false, (stored, pkg) -> {
            place(data, stored, areaOf(request, pkg));
            int reason = MatrixServer.num(pkg, "QUARANTINE_REASON_CODE_ID");
            stored.addProperty("QUARANTINE_ID", event(data, stored, request, "Quarantined"));
            stored.addProperty("QUARANTINE_REASON_CODE_ID", reason != 0 ? reason : MatrixServer.num(request, "REASON_CODE_ID"));
            stored.addProperty("QUARANTINE_COMMENTS", MatrixServer.str(request, "COMMENTS"));
        });
    }

    private static JsonObject removePackagesFromQuarantine(JsonObject request, JsonObject data, String user) {
        for (JsonElement e : MatrixServer.array(request, "PACKAGES")) {
            JsonObject stored = findPackage(data, e.getAsJsonObject());
            if (stored != null && MatrixServer.num(stored, "QUARANTINE_ID") == 0) {
                return MatrixServer.error("Package " + MatrixServer.str(stored, "PACKAGE_LABEL") + " is not in quarantine.");
            }
        }
        return eachPackage(request, data, false, (stored, pkg) -> {
            place(data, stored, areaOf(request, pkg));
            event(data, stored, request, "Removed from quarantine");
            stored.addProperty("QUARANTINE_ID", 0);
            stored.addProperty("QUARANTINE_REASON_CODE_ID", 0);
        });
    }

    /** The goods conditions' status (resolved or not) and comments; the answer lists the packages' conditions. */
    private static JsonObject clearGoodsCondition(JsonObject request, JsonObject data, String user) {
        List<Integer> packages = new ArrayList<>();
        for (JsonElement e : MatrixServer.array(request, "GOODS_CONDITIONS")) {
            JsonObject gc = e.getAsJsonObject();
            JsonObject stored = find(data, "goodsConditions", "GOODS_CONDITION_ID", MatrixServer.num(gc, "GOODS_CONDITION_ID"));
            if (stored == null) {
                return MatrixServer.error("Goods condition " + MatrixServer.num(gc, "GOODS_CONDITION_ID") + " not found.");
            }
            stored.addProperty("GOODS_CONDITION_STATUS_TYPE_ID", MatrixServer.num(gc, "GOODS_CONDITION_STATUS_TYPE_ID"));
            stored.add("STATUS_COMMENTS", gc.get("STATUS_COMMENTS"));
            stored.addProperty("STATUS_COMMENTSIsNull", MatrixServer.str(gc, "STATUS_COMMENTS").isEmpty());
            stored.addProperty("STATUS_DATETIME", now());
            packages.add(MatrixServer.num(stored, "EM_SHIPMENT_PACKAGE_ID"));
        }
        JsonArray conditions = new JsonArray();
        for (JsonElement e : MatrixServer.array(data, "goodsConditions")) {
            if (packages.contains(MatrixServer.num(e.getAsJsonObject(), "EM_SHIPMENT_PACKAGE_ID"))) {
                conditions.add(e.deepCopy());
            }
        }
        JsonObject response = MatrixServer.ok();
        response.add("GOODS_CONDITIONS", conditions);
        return response;
    }
}
