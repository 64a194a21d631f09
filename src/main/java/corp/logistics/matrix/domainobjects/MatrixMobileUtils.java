package corp.logistics.matrix.domainobjects;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.MobileApp;

/**
 * Static helpers shared by the trip, shipment and load screens. All accept null arguments.
 */
public final class MatrixMobileUtils {

    private MatrixMobileUtils() {
    }

    /**
     * The handheld id sent as HANDHELD_EQUIPMENT_ID: the same client info the other uploads send
     * (MobileApp.getClientInfo(), "AND|model|release|version").
     */
    public static String getDeviceId() {
        MobileApp app = MobileApp.getInstance();
        if (app != null) {
            return app.getClientInfo();
        }
        return "AND|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }

    /**
     * Route manager 1, else route manager 2, else "Matrix Mobile"; null or empty names are skipped.
     */
    public static String getTripDriverName(Trip trip) {
        String driver = "Matrix Mobile";
        if (trip == null) {
            return driver;
        }
        if (!trip.isROUTE_MGR1_NAMEIsNull() && trip.getROUTE_MGR1_NAME() != null
                && trip.getROUTE_MGR1_NAME().length() > 0) {
            driver = trip.getROUTE_MGR1_NAME();
        } else if (!trip.isROUTE_MGR2_NAMEIsNull() && trip.getROUTE_MGR2_NAME() != null
                && trip.getROUTE_MGR2_NAME().length() > 0) {
            driver = trip.getROUTE_MGR2_NAME();
        }
        return driver;
    }

    /**
     * "MM/dd/yyyy HH:mm" in the default locale (as DeviceUtils.formatDate); "" for null.
     */
    public static String stringFromDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * The origin (origin true) or destination address of the shipment; "" when there is none.
     */
    public static String getShipmentAddress(ShipmentEx shipmentEx, boolean origin) {
        if (shipmentEx == null) {
            return "";
        }
        String address;
        if (origin) {
            address = shipmentEx.isORIGIN_ADDRESSIsNull() ? null : shipmentEx.getORIGIN_ADDRESS();
        } else {
            address = shipmentEx.isDEST_ADDRESSIsNull() ? null : shipmentEx.getDEST_ADDRESS();
        }
        return address == null ? "" : address;
    }
}
