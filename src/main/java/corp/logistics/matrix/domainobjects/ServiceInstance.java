/*
 * Holds one ordered service of a shipment: its description and how many units were ordered.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

/**
 * A service ordered on a shipment (ShipmentEx.Services).
 */
public class ServiceInstance implements Serializable {
    private String DESCRIPTION;
    private double UNITS;

    /**
     * Starts true and no method here clears it, so check it before trusting UNITS, which reads 0.0
     * when absent.
     */
    private boolean UNITSIsNull = true;

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public double getUNITS() {
        return UNITS;
    }

    public boolean isUNITSIsNull() {
        return UNITSIsNull;
    }
}
