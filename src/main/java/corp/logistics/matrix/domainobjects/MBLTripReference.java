package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

/**
 * A reference number entered for a trip when closing a load (Trip.TRIP_REFERENCES).
 */
public class MBLTripReference implements Serializable {
    public int REFERENCE_TYPE_ID;
    public String REFERENCE_NUMBER;
}
