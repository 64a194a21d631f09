/*
 * Holds the trips a trip search returns; getTrips hands back the held array itself, which is null
 * until a response sets it.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;

public class GetTripResponse extends BaseResponse implements Serializable {
    private Trip[] Trips;

    public Trip[] getTrips() {
        return Trips;
    }
}
