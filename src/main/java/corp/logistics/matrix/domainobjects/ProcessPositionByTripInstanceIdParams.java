package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

/**
 * GPS position of a trip; only the type is used (GPSEvent.GPS_POSITION).
 */
public class ProcessPositionByTripInstanceIdParams implements Serializable {
}
