package corp.logistics.matrix.domainobjects;

import java.io.Serializable;
import java.util.Date;

/**
 * Actual arrival and departure of a stop, as sent by ReceivingActivity.
 */
public class StopUpdateDoc implements Serializable {
    public int BUSINESS_UNIT_ID;
    public String HANDHELD_EQUIPMENT_ID;
    public int STOP_DETAIL_INSTANCE_ID;
    public Date ACTUAL_ARRIVAL_DATETIME;
    public boolean ACTUAL_ARRIVAL_DATETIMEIsNull = true;
    public Date ACTUAL_DEPARTURE_DATETIME;
    public boolean ACTUAL_DEPARTURE_DATETIMEIsNull = true;
}
