/*
 * Holds one shipment's identifiers, planned and actual pieces, weight and cube, and its Packages
 * and References arrays, all read through getters. Each nullable number has an IsNull flag that
 * starts true. A reader should check the flag first, because an absent number reads as 0 or 0.0.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

/**
 * A delivery shipment of a stop, with its packages ("Packages") and references ("References").
 */
public class Shipment implements Serializable {
    /**
     * ShipmentEx is matched to this shipment by this id.
     */
    private int EM_SHIPMENT_ID;
    private String SHIPMENT_ID_NUMBER;
    private String SHIPFROM_ALIAS;
    private String SHIPTO_ALIAS;
    private int PIECES;
    private int ACTUAL_PIECES;
    private double WEIGHT;
    private double ACTUAL_WEIGHT;
    private double CUBE;
    /**
     * Null when the data has none; getPackages returns this same array, so changes made to its
     * packages are seen by every holder of this Shipment.
     */
    private ShipmentPackage[] Packages;
    private ShipmentReference[] References;

    /**
     * All five start true and no method here clears them, so a Shipment built without data reports
     * every number as absent.
     */
    private boolean PIECESIsNull = true;
    private boolean ACTUAL_PIECESIsNull = true;
    private boolean WEIGHTIsNull = true;
    private boolean ACTUAL_WEIGHTIsNull = true;
    private boolean CUBEIsNull = true;

    public int getEM_SHIPMENT_ID() {
        return EM_SHIPMENT_ID;
    }

    public String getSHIPMENT_ID_NUMBER() {
        return SHIPMENT_ID_NUMBER;
    }

    public String getSHIPFROM_ALIAS() {
        return SHIPFROM_ALIAS;
    }

    public String getSHIPTO_ALIAS() {
        return SHIPTO_ALIAS;
    }

    public int getPIECES() {
        return PIECES;
    }

    public boolean isPIECESIsNull() {
        return PIECESIsNull;
    }

    public int getACTUAL_PIECES() {
        return ACTUAL_PIECES;
    }

    public boolean isACTUAL_PIECESIsNull() {
        return ACTUAL_PIECESIsNull;
    }

    public double getWEIGHT() {
        return WEIGHT;
    }

    public boolean isWEIGHTIsNull() {
        return WEIGHTIsNull;
    }

    public double getACTUAL_WEIGHT() {
        return ACTUAL_WEIGHT;
    }

    public boolean isACTUAL_WEIGHTIsNull() {
        return ACTUAL_WEIGHTIsNull;
    }

    public double getCUBE() {
        return CUBE;
    }

    public boolean isCUBEIsNull() {
        return CUBEIsNull;
    }

    public ShipmentPackage[] getPackages() {
        return Packages;
    }

    public ShipmentReference[] getReferences() {
        return References;
    }
}
