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
     * The line under the origin (origin true) or destination street address: "CITY, STATE POSTAL_CODE"
     * of the shipment, of the parts it has; "" when there is none.
     */
    public static String getShipmentAddress(ShipmentEx shipmentEx, boolean origin) {
        if (shipmentEx == null) {
            return "";
        }
        String city = origin ? shipmentEx.getORIGIN_CITY() : shipmentEx.getDEST_CITY();
        String state = origin ? shipmentEx.getORIGIN_STATE() : shipmentEx.getDEST_STATE();
        String postalCode = origin ? shipmentEx.getORIGIN_POSTAL_CODE() : shipmentEx.getDEST_POSTAL_CODE();
        String line = city == null ? "" : city;
        if (state != null) {
            line += (line.isEmpty() ? "" : ", ") + state;
        }
        if (postalCode != null) {
            line += (line.isEmpty() ? "" : " ") + postalCode;
        }
        return line;
    }
}
