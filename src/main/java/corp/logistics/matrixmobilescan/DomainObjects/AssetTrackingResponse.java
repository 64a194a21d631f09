/*
 * Carries cage and container prefix strings with their int lengths, plus a String-to-Boolean map,
 * as a Serializable bean with plain getters and setters.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AssetTrackingResponse implements Serializable {
    private String CAGE_ASSET_PREAMBLE;
    private int CAGE_ASSET_PREAMBLE_LENGTH;
    private String CONTAINER_PREAMBLE;
    private int CONTAINER_PREAMBLE_LENGTH;
    /**
     * Created empty with the object and given no setter, so it is never null after construction;
     * callers fill it by changing the map the getter returns. HashMap accepts null keys and
     * values.
     */
    private Map<String, Boolean> CHECK_DIGIT_IGNORE_CHECK_DIGIT = new HashMap<String, Boolean>();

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
     * Returns the live map with no copy, so puts and removes by callers change this object.
     */
    public Map<String, Boolean> getCHECK_DIGIT_IGNORE_CHECK_DIGIT() {
        return CHECK_DIGIT_IGNORE_CHECK_DIGIT;
    }


    public String getCONTAINER_PREAMBLE() {
        return CONTAINER_PREAMBLE;
    }

    public void setCONTAINER_PREAMBLE(String CONTAINER_PREAMBLE) {
        this.CONTAINER_PREAMBLE = CONTAINER_PREAMBLE;
    }

    public int getCONTAINER_PREAMBLE_LENGTH() {
        return CONTAINER_PREAMBLE_LENGTH;
    }

    public void setCONTAINER_PREAMBLE_LENGTH(int CONTAINER_PREAMBLE_LENGTH) {
        this.CONTAINER_PREAMBLE_LENGTH = CONTAINER_PREAMBLE_LENGTH;
    }

}
