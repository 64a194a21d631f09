/*
 * Carries one configuration response as plain mutable state: boolean flags, int lengths and
 * positions, prefix and other strings, two string lists and one String-to-Boolean table. Each is
 * reached through a getter and a setter that read or assign the field directly. Nothing validates,
 * copies or links fields to each other, so pairing a prefix with its length or a minimum with a
 * maximum is left to callers. Booleans start false, ints 0 and references null until set. Because
 * the class is Serializable, Java serialization writes out every field, so the stored lists must
 * also be serializable.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

/**
 * Instances are built by calling setters one by one; no constructor takes values, so a half-filled
 * object is possible and its unset fields keep their defaults.
 */
public class AdHocShipmentConsolidationResponse implements Serializable {
    /**
     * Each boolean starts false, so a flag whose setter never ran reads as false, the same as one
     * explicitly set to false.
     */
    private boolean ALLOW_PACKING;
    private boolean ALLOW_PACKING_UNRELEASE;
    private boolean ALLOW_UNPACKED_PACKAGES;
    private boolean AllowAutoLoad;
    private boolean AllowLoadOnly;
    private String CAGE_ASSET_PREAMBLE;
    /**
     * Stored apart from CAGE_ASSET_PREAMBLE and never compared with that string's actual length;
     * an int cannot be null, so 0 stands both for unset and for a real length of zero.
     */
    private int CAGE_ASSET_PREAMBLE_LENGTH;
    private String CONTAINER_PREAMBLE;
    /**
     * This flag and CONTAINER_PREAMBLE_USES_CHECK_DIGIT are set independently and no setter checks
     * one against the other, so both may be true at once, or both false.
     */
    private boolean CONTAINER_PREAMBLE_IGNORE_CHECK_DIGIT;
    private int CONTAINER_PREAMBLE_LENGTH;
    private boolean CONTAINER_PREAMBLE_USES_CHECK_DIGIT;
    private boolean CONVEYANCE_VALIDATION;
    private boolean CONVEYANCE_VALIDATION_ALLOW_COLLECTION_OF_CONVEYANCE_ID_NUMBERS;
    private String CONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE;
    /**
     * Like the other length fields, kept separate from its prefix string, with no check that the
     * two agree.
     */
    private int CONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE_LENGTH;
    private boolean CONVEYANCE_VALIDATION_VALIDATE_CONVEYANCE_ID_NUMBER;
    private String DEALER_PREAMBLE;
    /**
     * The four DEALER_SCAN start and length ints are stored as given, with no check for negative
     * values or for start plus length fitting inside any scanned text.
     */
    private int DEALER_SCAN_LPN_LENGTH;
    private int DEALER_SCAN_LPN_START;
    private int DEALER_SCAN_MASTER_LABEL_LENGTH;
    private int DEALER_SCAN_MASTER_LABEL_START;
    private String DEALER_SCAN_SELECTION_METHOD;
    private String DEALER_VALIDATION_EXCLUSION_EXPRESSION;
    private String DEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION;
    private String LPN_DEALER_VALIDATION_PREAMBLES;
    /**
     * LPN_MAX_LENGTH and LPN_MIN_LENGTH are set by separate setters that never compare them, so a
     * max below the min is kept as given; the master label pair behaves the same way.
     */
    private int LPN_MAX_LENGTH;
    private int LPN_MIN_LENGTH;
    private String LPN_PREAMBLE;
    private String MASTER_LABEL_DEALER_VALIDATION_PREAMBLES;
    private int MASTER_LABEL_MAX_LENGTH;
    private int MASTER_LABEL_MIN_LENGTH;
    private String MASTER_LABEL_PREAMBLE;
    /**
     * Strings such as this one are kept verbatim; no trimming, case change or null check happens
     * when they are set.
     */
    private String PARENT_PACKAGE_PROCESSING;
    private String PART_PREAMBLE;
    private String PART_QUANTITY_ASSIGNMENT;
    private String PIECE_COUNT_METHOD;
    private boolean REASSIGN_FREIGHT;
    private boolean REVERSE_DEALERS;
    private boolean STOP_COUNT_VALIDATION;
    private String STOP_PREAMBLE;
    private String TOTE_ASSET_PREAMBLE;
    private int TOTE_ASSET_PREAMBLE_LENGTH;
    private String TRIP_PREAMBLE;
    private String USING_PARTS;

    /**
     * Both lists hold the exact List object handed to their setters, with no copy, and stay null
     * until set.
     */
    private List<String> CHECK_DIGIT;
    private List<String> SCAN_HIERARCHY;
    /**
     * Typed as Hashtable, so its setter accepts only a Hashtable, while its getter exposes it as
     * the older Dictionary type; Hashtable throws NullPointerException on a null key or value.
     */
    private Hashtable<String,Boolean> CHECK_DIGIT_IGNORE_CHECK_DIGIT;

    public String getCAGE_ASSET_PREAMBLE() {
        return CAGE_ASSET_PREAMBLE;
    }
    public void setCAGE_ASSET_PREAMBLE(String CAGE_ASSET_PREAMBLE) {
        this.CAGE_ASSET_PREAMBLE = CAGE_ASSET_PREAMBLE;
    }

    public int getCAGE_ASSET_PREAMBLE_LENGTH() {
        return CAGE_ASSET_PREAMBLE_LENGTH;
    }
    public void setCAGE_ASSET_PREAMBLE_LENGTH(int CAGE_ASSET_PREAMBLE_LENGTH) {
        this.CAGE_ASSET_PREAMBLE_LENGTH = CAGE_ASSET_PREAMBLE_LENGTH;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's state.
     */
    public List<String> getCHECK_DIGIT() {
        return CHECK_DIGIT;
    }
    /**
     * Accepts null, which leaves the field unset again.
     */
    public void setCHECK_DIGIT (List<String> CHECK_DIGIT) {
        this.CHECK_DIGIT = CHECK_DIGIT;
    }

    /**
     * Callers receive the Dictionary type, so Map methods such as containsKey or entrySet need a
     * cast to Hashtable, while get, put, keys and elements work directly.
     */
    public Dictionary<String, Boolean> getCHECK_DIGIT_IGNORE_CHECK_DIGIT() {
        return CHECK_DIGIT_IGNORE_CHECK_DIGIT;
    }
    /**
     * Keeps the caller's Hashtable itself; later puts by the caller show up here, and null is
     * accepted.
     */
    public void setCHECK_DIGIT_IGNORE_CHECK_DIGIT(Hashtable<String, Boolean> CHECK_DIGIT_IGNORE_CHECK_DIGIT) {
        this.CHECK_DIGIT_IGNORE_CHECK_DIGIT = CHECK_DIGIT_IGNORE_CHECK_DIGIT;
    }

    public String getCONTAINER_PREAMBLE() {
        return CONTAINER_PREAMBLE;
    }
    public void setCONTAINER_PREAMBLE(String CONTAINER_PREAMBLE) {
        this.CONTAINER_PREAMBLE = CONTAINER_PREAMBLE;
    }

    /**
     * Returns 0 both when the length was never set and when it was set to 0.
     */
    public int getCONTAINER_PREAMBLE_LENGTH() {
        return CONTAINER_PREAMBLE_LENGTH;
    }
    public void setCONTAINER_PREAMBLE_LENGTH(int CONTAINER_PREAMBLE_LENGTH) {
        this.CONTAINER_PREAMBLE_LENGTH = CONTAINER_PREAMBLE_LENGTH;
    }

    public String getCONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE() {
        return CONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE;
    }
    public void setCONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE(String CONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE) {
        this.CONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE = CONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE;
    }

    public int getCONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE_LENGTH() {
        return CONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE_LENGTH;
    }
    public void setCONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE_LENGTH(int CONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE_LENGTH) {
        this.CONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE_LENGTH = CONVEYANCE_VALIDATION_CONVEYANCE_PREAMBLE_LENGTH;
    }


    public String getDEALER_PREAMBLE() {
        return DEALER_PREAMBLE;
    }
    public void setDEALER_PREAMBLE(String DEALER_PREAMBLE) {
        this.DEALER_PREAMBLE = DEALER_PREAMBLE;
    }

    public int getDEALER_SCAN_LPN_LENGTH() {
        return DEALER_SCAN_LPN_LENGTH;
    }
    /**
     * No range check: a negative value, or one larger than any scanned text, is stored unchanged.
     */
    public void setDEALER_SCAN_LPN_LENGTH(int DEALER_SCAN_LPN_LENGTH) {
        this.DEALER_SCAN_LPN_LENGTH = DEALER_SCAN_LPN_LENGTH;
    }

    public int getDEALER_SCAN_LPN_START() {
        return DEALER_SCAN_LPN_START;
    }
    public void setDEALER_SCAN_LPN_START(int DEALER_SCAN_LPN_START) {
        this.DEALER_SCAN_LPN_START = DEALER_SCAN_LPN_START;
    }

    public int getDEALER_SCAN_MASTER_LABEL_LENGTH() {
        return DEALER_SCAN_MASTER_LABEL_LENGTH;
    }
    public void setDEALER_SCAN_MASTER_LABEL_LENGTH(int DEALER_SCAN_MASTER_LABEL_LENGTH) {
        this.DEALER_SCAN_MASTER_LABEL_LENGTH = DEALER_SCAN_MASTER_LABEL_LENGTH;
    }

    public int getDEALER_SCAN_MASTER_LABEL_START() {
        return DEALER_SCAN_MASTER_LABEL_START;
    }
    public void setDEALER_SCAN_MASTER_LABEL_START(int DEALER_SCAN_MASTER_LABEL_START) {
        this.DEALER_SCAN_MASTER_LABEL_START = DEALER_SCAN_MASTER_LABEL_START;
    }

    public String getDEALER_SCAN_SELECTION_METHOD() {
        return DEALER_SCAN_SELECTION_METHOD;
    }
    public void setDEALER_SCAN_SELECTION_METHOD(String DEALER_SCAN_SELECTION_METHOD) {
        this.DEALER_SCAN_SELECTION_METHOD = DEALER_SCAN_SELECTION_METHOD;
    }

    public String getDEALER_VALIDATION_EXCLUSION_EXPRESSION() {
        return DEALER_VALIDATION_EXCLUSION_EXPRESSION;
    }
    public void setDEALER_VALIDATION_EXCLUSION_EXPRESSION(String DEALER_VALIDATION_EXCLUSION_EXPRESSION) {
        this.DEALER_VALIDATION_EXCLUSION_EXPRESSION = DEALER_VALIDATION_EXCLUSION_EXPRESSION;
    }

    public String getDEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION() {
        return DEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION;
    }
    public void setDEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION(String DEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION) {
        this.DEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION = DEALER_VALIDATION_EXCLUSION_EXPRESSION_DEALER_VALIDATION_ACTION;
    }

    public String getLPN_DEALER_VALIDATION_PREAMBLES() {
        return LPN_DEALER_VALIDATION_PREAMBLES;
    }
    public void setLPN_DEALER_VALIDATION_PREAMBLES(String LPN_DEALER_VALIDATION_PREAMBLES) {
        this.LPN_DEALER_VALIDATION_PREAMBLES = LPN_DEALER_VALIDATION_PREAMBLES;
    }


    /**
     * Returns the stored maximum without comparing it with LPN_MIN_LENGTH.
     */
    public int getLPN_MAX_LENGTH() {
        return LPN_MAX_LENGTH;
    }
    public void setLPN_MAX_LENGTH(int LPN_MAX_LENGTH) {
        this.LPN_MAX_LENGTH = LPN_MAX_LENGTH;
    }

    public int getLPN_MIN_LENGTH() {
        return LPN_MIN_LENGTH;
    }
    public void setLPN_MIN_LENGTH(int LPN_MIN_LENGTH) {
        this.LPN_MIN_LENGTH = LPN_MIN_LENGTH;
    }

    public String getLPN_PREAMBLE() {
        return LPN_PREAMBLE;
    }
    public void setLPN_PREAMBLE(String LPN_PREAMBLE) {
        this.LPN_PREAMBLE = LPN_PREAMBLE;
    }

    public String getMASTER_LABEL_DEALER_VALIDATION_PREAMBLES() {
        return MASTER_LABEL_DEALER_VALIDATION_PREAMBLES;
    }
    public void setMASTER_LABEL_DEALER_VALIDATION_PREAMBLES(String MASTER_LABEL_DEALER_VALIDATION_PREAMBLES) {
        this.MASTER_LABEL_DEALER_VALIDATION_PREAMBLES = MASTER_LABEL_DEALER_VALIDATION_PREAMBLES;
    }

    public int getMASTER_LABEL_MAX_LENGTH() {
        return MASTER_LABEL_MAX_LENGTH;
    }
    public void setMASTER_LABEL_MAX_LENGTH(int MASTER_LABEL_MAX_LENGTH) {
        this.MASTER_LABEL_MAX_LENGTH = MASTER_LABEL_MAX_LENGTH;
    }

    public int getMASTER_LABEL_MIN_LENGTH() {
        return MASTER_LABEL_MIN_LENGTH;
    }
    public void setMASTER_LABEL_MIN_LENGTH(int MASTER_LABEL_MIN_LENGTH) {
        this.MASTER_LABEL_MIN_LENGTH = MASTER_LABEL_MIN_LENGTH;
    }

    public String getMASTER_LABEL_PREAMBLE() {
        return MASTER_LABEL_PREAMBLE;
    }
    public void setMASTER_LABEL_PREAMBLE(String MASTER_LABEL_PREAMBLE) {
        this.MASTER_LABEL_PREAMBLE = MASTER_LABEL_PREAMBLE;
    }

    public String getPARENT_PACKAGE_PROCESSING() {
        return PARENT_PACKAGE_PROCESSING;
    }
    public void setPARENT_PACKAGE_PROCESSING(String PARENT_PACKAGE_PROCESSING) {
        this.PARENT_PACKAGE_PROCESSING = PARENT_PACKAGE_PROCESSING;
    }

    public String getPART_PREAMBLE() {
        return PART_PREAMBLE;
    }
    public void setPART_PREAMBLE(String PART_PREAMBLE) {
        this.PART_PREAMBLE = PART_PREAMBLE;
    }

    public String getPART_QUANTITY_ASSIGNMENT() {
        return PART_QUANTITY_ASSIGNMENT;
    }
    public void setPART_QUANTITY_ASSIGNMENT(String PART_QUANTITY_ASSIGNMENT) {
        this.PART_QUANTITY_ASSIGNMENT = PART_QUANTITY_ASSIGNMENT;
    }

    public String getPIECE_COUNT_METHOD() {
        return PIECE_COUNT_METHOD;
    }
    public void setPIECE_COUNT_METHOD(String PIECE_COUNT_METHOD) {
        this.PIECE_COUNT_METHOD = PIECE_COUNT_METHOD;
    }


    /**
     * Returns the stored list itself, possibly null, in the order the caller built it; nothing
     * here sorts or reorders it.
     */
    public List<String> getSCAN_HIERARCHY() {
        return SCAN_HIERARCHY;
    }
    public void setSCAN_HIERARCHY(List<String> SCAN_HIERARCHY) {
        this.SCAN_HIERARCHY = SCAN_HIERARCHY;
    }

    public String getSTOP_PREAMBLE() {
        return STOP_PREAMBLE;
    }
    public void setSTOP_PREAMBLE(String STOP_PREAMBLE) {
        this.STOP_PREAMBLE = STOP_PREAMBLE;
    }

    public String getTOTE_ASSET_PREAMBLE() {
        return TOTE_ASSET_PREAMBLE;
    }
    public void setTOTE_ASSET_PREAMBLE(String TOTE_ASSET_PREAMBLE) {
        this.TOTE_ASSET_PREAMBLE = TOTE_ASSET_PREAMBLE;
    }

    public int getTOTE_ASSET_PREAMBLE_LENGTH() {
        return TOTE_ASSET_PREAMBLE_LENGTH;
    }
    public void setTOTE_ASSET_PREAMBLE_LENGTH(int TOTE_ASSET_PREAMBLE_LENGTH) {
        this.TOTE_ASSET_PREAMBLE_LENGTH = TOTE_ASSET_PREAMBLE_LENGTH;
    }

    public String getTRIP_PREAMBLE() {
        return TRIP_PREAMBLE;
    }
    public void setTRIP_PREAMBLE(String TRIP_PREAMBLE) {
        this.TRIP_PREAMBLE = TRIP_PREAMBLE;
    }

    public String getUSING_PARTS() {
        return USING_PARTS;
    }
    public void setUSING_PARTS(String USING_PARTS) {
        this.USING_PARTS = USING_PARTS;
    }



    /**
     * Boolean fields use is- getters and set- setters, following JavaBeans naming.
     */
    public boolean isALLOW_PACKING() {
        return ALLOW_PACKING;
    }

    public void setALLOW_PACKING(boolean ALLOW_PACKING) {
        this.ALLOW_PACKING = ALLOW_PACKING;
    }

    public boolean isALLOW_PACKING_UNRELEASE() {
        return ALLOW_PACKING_UNRELEASE;
    }

    public void setALLOW_PACKING_UNRELEASE(boolean ALLOW_PACKING_UNRELEASE) {
        this.ALLOW_PACKING_UNRELEASE = ALLOW_PACKING_UNRELEASE;
    }

    public boolean isALLOW_UNPACKED_PACKAGES() {
        return ALLOW_UNPACKED_PACKAGES;
    }

    public void setALLOW_UNPACKED_PACKAGES(boolean ALLOW_UNPACKED_PACKAGES) {
        this.ALLOW_UNPACKED_PACKAGES = ALLOW_UNPACKED_PACKAGES;
    }

    /**
     * This field and AllowLoadOnly use mixed case, unlike the rest, so their accessors are
     * isAllowAutoLoad and setAllowAutoLoad rather than upper-case names.
     */
    public boolean isAllowAutoLoad() {
        return AllowAutoLoad;
    }

    /**
     * Assigns without this. because the lower-case parameter allowAutoLoad is a different name
     * from the field AllowAutoLoad; Java names are case sensitive.
     */
    public void setAllowAutoLoad(boolean allowAutoLoad) {
        AllowAutoLoad = allowAutoLoad;
    }

    public boolean isAllowLoadOnly() {
        return AllowLoadOnly;
    }

    /**
     * Uses the same case-distinct naming as setAllowAutoLoad, so the bare name on the left is the
     * field.
     */
    public void setAllowLoadOnly(boolean allowLoadOnly) {
        AllowLoadOnly = allowLoadOnly;
    }

    /**
     * Read with no reference to CHECK_DIGIT or CHECK_DIGIT_IGNORE_CHECK_DIGIT; within this class
     * the flag and the table are separate settings.
     */
    public boolean isCONTAINER_PREAMBLE_IGNORE_CHECK_DIGIT() {
        return CONTAINER_PREAMBLE_IGNORE_CHECK_DIGIT;
    }

    public void setCONTAINER_PREAMBLE_IGNORE_CHECK_DIGIT(boolean CONTAINER_PREAMBLE_IGNORE_CHECK_DIGIT) {
        this.CONTAINER_PREAMBLE_IGNORE_CHECK_DIGIT = CONTAINER_PREAMBLE_IGNORE_CHECK_DIGIT;
    }

    public boolean isCONTAINER_PREAMBLE_USES_CHECK_DIGIT() {
        return CONTAINER_PREAMBLE_USES_CHECK_DIGIT;
    }

    public void setCONTAINER_PREAMBLE_USES_CHECK_DIGIT(boolean CONTAINER_PREAMBLE_USES_CHECK_DIGIT) {
        this.CONTAINER_PREAMBLE_USES_CHECK_DIGIT = CONTAINER_PREAMBLE_USES_CHECK_DIGIT;
    }

    public boolean isCONVEYANCE_VALIDATION() {
        return CONVEYANCE_VALIDATION;
    }

    public void setCONVEYANCE_VALIDATION(boolean CONVEYANCE_VALIDATION) {
        this.CONVEYANCE_VALIDATION = CONVEYANCE_VALIDATION;
    }

    /**
     * Returned independently of CONVEYANCE_VALIDATION; this class does not tie the sub-flags to
     * the main flag.
     */
    public boolean isCONVEYANCE_VALIDATION_ALLOW_COLLECTION_OF_CONVEYANCE_ID_NUMBERS() {
        return CONVEYANCE_VALIDATION_ALLOW_COLLECTION_OF_CONVEYANCE_ID_NUMBERS;
    }

    public void setCONVEYANCE_VALIDATION_ALLOW_COLLECTION_OF_CONVEYANCE_ID_NUMBERS(boolean CONVEYANCE_VALIDATION_ALLOW_COLLECTION_OF_CONVEYANCE_ID_NUMBERS) {
        this.CONVEYANCE_VALIDATION_ALLOW_COLLECTION_OF_CONVEYANCE_ID_NUMBERS = CONVEYANCE_VALIDATION_ALLOW_COLLECTION_OF_CONVEYANCE_ID_NUMBERS;
    }

    public boolean isCONVEYANCE_VALIDATION_VALIDATE_CONVEYANCE_ID_NUMBER() {
        return CONVEYANCE_VALIDATION_VALIDATE_CONVEYANCE_ID_NUMBER;
    }

    public void setCONVEYANCE_VALIDATION_VALIDATE_CONVEYANCE_ID_NUMBER(boolean CONVEYANCE_VALIDATION_VALIDATE_CONVEYANCE_ID_NUMBER) {
        this.CONVEYANCE_VALIDATION_VALIDATE_CONVEYANCE_ID_NUMBER = CONVEYANCE_VALIDATION_VALIDATE_CONVEYANCE_ID_NUMBER;
    }

    public boolean isREASSIGN_FREIGHT() {
        return REASSIGN_FREIGHT;
    }

    public void setREASSIGN_FREIGHT(boolean REASSIGN_FREIGHT) {
        this.REASSIGN_FREIGHT = REASSIGN_FREIGHT;
    }

    public boolean isREVERSE_DEALERS() {
        return REVERSE_DEALERS;
    }

    public void setREVERSE_DEALERS(boolean REVERSE_DEALERS) {
        this.REVERSE_DEALERS = REVERSE_DEALERS;
    }

    public boolean isSTOP_COUNT_VALIDATION() {
        return STOP_COUNT_VALIDATION;
    }

    public void setSTOP_COUNT_VALIDATION(boolean STOP_COUNT_VALIDATION) {
        this.STOP_COUNT_VALIDATION = STOP_COUNT_VALIDATION;
    }
}
