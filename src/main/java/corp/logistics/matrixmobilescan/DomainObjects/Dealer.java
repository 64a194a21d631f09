/*
 * Holds one dealer's delivery details together with two lists of parent packages, one for scanned
 * and one for loaded. Every field except the two lists is set and read through plain accessors.
 * Each list is created once per instance and handed out directly, so callers add or remove entries
 * on the returned list itself.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Dealer implements Serializable {
    private String DealerAlias;
    private Date DeliveryDateTime;
    private int freightStagingDeliveryId;
    private int ShipmentCount;

    private int StopDetailInstanceId;
    /**
     * Final and without a setter, so the same list lives as long as the dealer and
     * getScannedParentLPNs exposes it for in-place changes. Because the class is Serializable,
     * serializing a dealer also serializes every ParentPackage held in these lists.
     */
    private final List<ParentPackage> ScannedParentLPNs = new ArrayList<>();
    private final List<ParentPackage> LoadedParentLPNs = new ArrayList<>();

    public String getDealerAlias() {
        return DealerAlias;
    }

    public Date getDeliveryDateTime() {
        return DeliveryDateTime;
    }

    public int getFreightStagingDeliveryId() {
        return freightStagingDeliveryId;
    }

    public List<ParentPackage> getLoadedParentLPNs() {
        return LoadedParentLPNs;
    }

    public List<ParentPackage> getScannedParentLPNs() {
        return ScannedParentLPNs;
    }

    public int getShipmentCount() {
        return ShipmentCount;
    }

    public int getStopDetailInstanceId() {
        return StopDetailInstanceId;
    }

    public void setDealerAlias(String dealerAlias) {
        DealerAlias = dealerAlias;
    }

    public void setDeliveryDateTime(Date deliveryDateTime) {
        DeliveryDateTime = deliveryDateTime;
    }

    public void setFreightStagingDeliveryId(int freightStagingDeliveryId) {
        this.freightStagingDeliveryId = freightStagingDeliveryId;
    }

    public void setShipmentCount(int shipmentCount) {
        ShipmentCount = shipmentCount;
    }

    public void setStopDetailInstanceId(int stopDetailInstanceId) {
        StopDetailInstanceId = stopDetailInstanceId;
    }
}
