/*
 * Package-private serializable record pairing a ProcessPositionByTripInstanceIdParams position
 * with a GPS event action type ID and a survey type ID.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

class GPSEvent implements Serializable {
    private ProcessPositionByTripInstanceIdParams GPS_POSITION;
    private int GPS_EVENT_ACTION_TYPE_ID ;
    private int SURVEY_TYPE_ID;

    /**
     * Starts with no position and both IDs at 0. Java serialization of a non-null position needs
     * that object to be serializable as well, or writing the event fails.
     */
    public GPSEvent (){
        GPS_POSITION = null;
        GPS_EVENT_ACTION_TYPE_ID = 0;
        SURVEY_TYPE_ID=0;
    }

    public int getGPSEventActionTypeId() {
        return GPS_EVENT_ACTION_TYPE_ID;
    }

    public ProcessPositionByTripInstanceIdParams getGPSPosition() {
        return GPS_POSITION;
    }

    public int getSurveyTypeId() {
        return SURVEY_TYPE_ID;
    }

    public void setGPSEventActionTypeId(int GPS_EVENT_ACTION_TYPE_ID) {
        this.GPS_EVENT_ACTION_TYPE_ID = GPS_EVENT_ACTION_TYPE_ID;
    }

    public void setGPSPosition(ProcessPositionByTripInstanceIdParams GPS_POSITION) {
        this.GPS_POSITION = GPS_POSITION;
    }

    public void setSurveyTypeId(int SURVEY_TYPE_ID) {
        this.SURVEY_TYPE_ID = SURVEY_TYPE_ID;
    }
}
