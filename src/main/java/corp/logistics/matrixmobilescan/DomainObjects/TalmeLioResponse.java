package corp.logistics.matrixmobilescan.DomainObjects;

import java.io.Serializable;

/**
 * Holds the same per-label settings as MatrixMobileCrossdockResponse, for conveyance, location
 * area, master, package and trip labels. Unset lengths read as 0 and unset preambles as null, so a
 * check such as min ≤ length ≤ max would reject every non-empty scan when both bounds are 0. Only
 * master labels have a strip-preamble switch.
 */
public class TalmeLioResponse implements Serializable {

    /**
     * True/false switch for scanning CONVEYANCE_LABEL
     */
    public boolean CONVEYANCE_LABEL;
    /**
     * True/false switch for scanning LOCATION_AREA_LABEL
     */
    public boolean LOCATION_AREA_LABEL;
    /**
     * True/false switch for scanning MASTER_LABEL
     */
    public boolean MASTER_LABEL;
    /**
     * True/false switch for scanning PACKAGE_LABEL
     */
    public boolean PACKAGE_LABEL;
    /**
     * Preamble for CONVEYANCE_LABEL scans
     */
    public String CONVEYANCE_LABEL_PREAMBLE;
    /**
     * Preamble for LOCATION_AREA_LABEL scans
     */
    public String LOCATION_AREA_LABEL_PREAMBLE;
    /**
     * Preamble for MASTER_LABEL scans
     */
    public String MASTER_LABEL_PREAMBLE;
    /**
     * Preamble for PACKAGE_LABEL scans
     */
    public String PACKAGE_LABEL_PREAMBLE;
    /**
     * Strip preamble from MASTER_LABEL scans
     */
    public boolean MASTER_LABEL_STRIP_PREAMBLE;
    /**
     * Check digit on CONVEYANCE_LABEL scans
     */
    public boolean CONVEYANCE_LABEL_USE_CHECK_DIGIT;
    /**
     * Check digit on LOCATION_AREA_LABEL scans
     */
    public boolean LOCATION_AREA_LABEL_USE_CHECK_DIGIT;
    /**
     * Check digit on MASTER_LABEL scans
     */
    public boolean MASTER_LABEL_USE_CHECK_DIGIT;
    /**
     * Check digit on PACKAGE_LABEL scans
     */
    public boolean PACKAGE_LABEL_USE_CHECK_DIGIT;
    /**
     * Preamble Length for CONVEYANCE_LABEL
     */
    public int CONVEYANCE_LABEL_PREAMBLE_LENGTH;
    /**
     * Preamble Length for LOCATION_AREA_LABEL
     */
    public int LOCATION_AREA_LABEL_PREAMBLE_LENGTH;
    /**
     * Preamble Length for MASTER_LABEL
     */
    public int MASTER_LABEL_PREAMBLE_LENGTH;
    /**
     * Preamble Length for PACKAGE_LABEL
     */
    public int PACKAGE_LABEL_PREAMBLE_LENGTH;

    /**
     * Min Length for CONVEYANCE_LABEL
     */
    public int CONVEYANCE_LABEL_MIN_LENGTH;
    /**
     * Min Length for LOCATION_AREA_LABEL
     */
    public int LOCATION_AREA_LABEL_MIN_LENGTH;
    /**
     * Min Length for MASTER_LABEL
     */
    public int MASTER_LABEL_MIN_LENGTH;
    /**
     * Min Length for PACKAGE_LABEL
     */
    public int PACKAGE_LABEL_MIN_LENGTH;

    /**
     * Max Length for CONVEYANCE_LABEL
     */
    public int CONVEYANCE_LABEL_MAX_LENGTH;
    /**
     * Max Length for LOCATION_AREA_LABEL
     */
    public int LOCATION_AREA_LABEL_MAX_LENGTH;
    /**
     * Max Length for MASTER_LABEL
     */
    public int MASTER_LABEL_MAX_LENGTH;
    /**
     * Max Length for PACKAGE_LABEL
     */
    public int PACKAGE_LABEL_MAX_LENGTH;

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
     * Null when not supplied. There is no sub-feature map here, unlike the crossdock response.
     */
    public String[] FEATURES;
}
