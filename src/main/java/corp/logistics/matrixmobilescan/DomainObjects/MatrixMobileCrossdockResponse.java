/*
 * Serializable settings bag for crossdock scanning. For each label kind (trip, conveyance,
 * location area, master, package) it holds an on/off switch, a preamble and its length, minimum
 * and maximum lengths, and a check-digit switch. After these come reason-code lists, feature
 * names, trip-loading reference types, location areas and discrepancy codes. It has no behavior,
 * and every field is public and mutable, so fields never assigned keep Java defaults: 0, false or
 * null. The reference-type maps store boxed Boolean values, so looking up an id that is absent
 * yields null, not false.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Serializable so the whole settings object, with its lists and maps, can go through
 * Java serialization. Every element type it holds must also be serializable, or writing it fails
 * at runtime.
 */
public class MatrixMobileCrossdockResponse implements Serializable {

    /**
     * TRIP_LABEL
     */
    public boolean TRIP_LABEL;
    /**
     * TRIP_LABEL_PREAMBLE
     */
    public String TRIP_LABEL_PREAMBLE;
    /**
     * TRIP_LABEL_PREAMBLE_LENGTH
     */
    public int TRIP_LABEL_PREAMBLE_LENGTH;
    /**
     * TRIP_LABEL_MIN_LENGTH
     */
    public int TRIP_LABEL_MIN_LENGTH;
    /**
     * TRIP_LABEL_MAX_LENGTH
     */
    public int TRIP_LABEL_MAX_LENGTH;
    /**
     * TRIP_LABEL_USE_CHECK_DIGIT
     */
    public boolean TRIP_LABEL_USE_CHECK_DIGIT;
    /**
     * CONVEYANCE_LABEL
     */
    public boolean CONVEYANCE_LABEL;
    /**
     * CONVEYANCE_LABEL_PREAMBLE
     */
    public String CONVEYANCE_LABEL_PREAMBLE;
    /**
     * CONVEYANCE_LABEL_PREAMBLE_LENGTH
     */
    public int CONVEYANCE_LABEL_PREAMBLE_LENGTH;
    /**
     * CONVEYANCE_LABEL_MIN_LENGTH
     */
    public int CONVEYANCE_LABEL_MIN_LENGTH;
    /**
     * CONVEYANCE_LABEL_MAX_LENGTH
     */
    public int CONVEYANCE_LABEL_MAX_LENGTH;
    /**
     * CONVEYANCE_LABEL_USE_CHECK_DIGIT
     */
    public boolean CONVEYANCE_LABEL_USE_CHECK_DIGIT;
    /**
     * LOCATION_AREA_LABEL
     */
    public boolean LOCATION_AREA_LABEL;
    /**
     * LOCATION_AREA_LABEL_PREAMBLE
     */
    public String LOCATION_AREA_LABEL_PREAMBLE;
    /**
     * LOCATION_AREA_LABEL_PREAMBLE_LENGTH
     */
    public int LOCATION_AREA_LABEL_PREAMBLE_LENGTH;
    /**
     * LOCATION_AREA_LABEL_MIN_LENGTH
     */
    public int LOCATION_AREA_LABEL_MIN_LENGTH;
    /**
     * LOCATION_AREA_LABEL_MAX_LENGTH
     */
    public int LOCATION_AREA_LABEL_MAX_LENGTH;
    /**
     * LOCATION_AREA_LABEL_USE_CHECK_DIGIT
     */
    public boolean LOCATION_AREA_LABEL_USE_CHECK_DIGIT;
    /**
     * MASTER_LABEL
     */
    public boolean MASTER_LABEL;
    /**
     * MASTER_LABEL_PREAMBLE
     */
    public String MASTER_LABEL_PREAMBLE;
    /**
     * MASTER_LABEL_PREAMBLE_LENGTH
     */
    public int MASTER_LABEL_PREAMBLE_LENGTH;
    /**
     * MASTER_LABEL_MIN_LENGTH
     */
    public int MASTER_LABEL_MIN_LENGTH;
    /**
     * MASTER_LABEL_MAX_LENGTH
     */
    public int MASTER_LABEL_MAX_LENGTH;
    /**
     * MASTER_LABEL_USE_CHECK_DIGIT
     */
    public boolean MASTER_LABEL_USE_CHECK_DIGIT;
    /**
     * PACKAGE_LABEL
     */
    public boolean PACKAGE_LABEL;
    /**
     * PACKAGE_LABEL_PREAMBLE
     */
    public String PACKAGE_LABEL_PREAMBLE;
    /**
     * PACKAGE_LABEL_PREAMBLE_LENGTH
     */
    public int PACKAGE_LABEL_PREAMBLE_LENGTH;
    /**
     * PACKAGE_LABEL_MIN_LENGTH
     */
    public int PACKAGE_LABEL_MIN_LENGTH;
    /**
     * PACKAGE_LABEL_MAX_LENGTH
     */
    public int PACKAGE_LABEL_MAX_LENGTH;
    /**
     * PACKAGE_LABEL_USE_CHECK_DIGIT
     */
    public boolean PACKAGE_LABEL_USE_CHECK_DIGIT;
    /**
     * FORCE_RECEIVE
     */
    public String FORCE_RECEIVE;
    /**
     * MASTER_LABEL_STRIP_PREAMBLE
     */
    public boolean MASTER_LABEL_STRIP_PREAMBLE;
    /**
     * MISSING_PKG_WORKFLOW
     */
    public String MISSING_PKG_WORKFLOW;
    /**
     * REASON_CODE_QUARANTINE
     */
    public boolean REASON_CODE_QUARANTINE;
    /**
     * REASON_CODE_QUARANTINE_REASON_CODE_CATEGORY
     */
    public List<Integer> REASON_CODE_QUARANTINE_REASON_CODE_CATEGORY;
    /**
     * REASON_CODE_QUARANTINE_REASON_CODE
     */
    public List<Integer> REASON_CODE_QUARANTINE_REASON_CODE;
    /**
     * REASON_CODE_ENTRY
     */
    public boolean REASON_CODE_ENTRY;
    /**
     * REASON_CODE_ENTRY_REASON_CODE_CATEGORY
     */
    public List<Integer> REASON_CODE_ENTRY_REASON_CODE_CATEGORY;
    /**
     * REASON_CODE_ENTRY_REASON_CODE
     */
    public List<Integer> REASON_CODE_ENTRY_REASON_CODE;
    /**
     * FEATURES
     */
    public String[] FEATURES;
    /**
     * FEATURES_SUB_FEATURES
     */
    public HashMap<String, List<String>> FEATURES_SUB_FEATURES;
    /**
     * REF_TYPES_TRIP_LOADING
     */
    public List<Integer> REF_TYPES_TRIP_LOADING;
    /**
     * REF_TYPES_TRIP_LOADING_REQUIRED
     */
    public HashMap<Integer, Boolean> REF_TYPES_TRIP_LOADING_REQUIRED;
    /**
     * REF_TYPES_TRIP_LOADING_REMOVE_ON_CANCEL
     */
    public HashMap<Integer, Boolean> REF_TYPES_TRIP_LOADING_REMOVE_ON_CANCEL;
    /**
     * DYNAMIC_LOADING
     */
    public boolean DYNAMIC_LOADING;
    /**
     * INCLUDE_NON_RECEIVED_PACKAGES
     */
    public boolean INCLUDE_NON_RECEIVED_PACKAGES;
    /**
     * Receipt Verified validation
     */
    public List<String> RECEIPT_VERIFIED_VALIDATION;
    /**
     * SCAN MODE
     */
    public String SCAN_MODE;
    /**
     * Package List Display
     */
    public List<String> PACKAGE_LIST_DISPLAY;
    /**
     * Direct Receive Confirmation
     */
    public boolean DIRECT_RECV_CONFIRMATION_SCAN;
    /**
     * Location areas for crossdock work. The field stays null unless assigned, so check it before
     * iterating.
     */
    public List<MBLXDockLocationArea> LocationAreas;
    /**
     * Discrepancy status codes sent with the settings. Like the other lists, it is null until
     * assigned.
     */
    public List<MBLDiscrepancyStatusCode> DiscrepancyStatusCodes;
    /**
     * Plain boolean switch that reads false whenever the source never sets it.
     */
    public boolean ALTERNATE_AREA;

    public boolean GC;
    public boolean GC_DTQ;
}
