/*
 * Persists the scanner's working data as JSON text files in the app's storage and reads it back.
 * Trips, dealer lists and crossdock packages each live in their own directory as "<id>.dat". The
 * pending crossdock response, the config document and the user each sit in a single named file.
 * Every read and write goes through DeviceUtils with a Gson instance from createGson, so a save
 * and its matching load must build the same path from the same id. Session fields move between an
 * Android Bundle and the MobileScanApplication singleton, alongside the config and user files, and
 * a few small helpers set up EditText input and trim scan data.
 */
package corp.logistics.matrixmobilescan;

import android.text.InputType;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import app.core.DeviceUtils;
import app.core.MobileApp;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;

import corp.logistics.matrix.core.DomainObjects.MatrixMobileUser;
import corp.logistics.matrix.domainobjects.Trip;
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest;
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse;
import corp.logistics.matrixmobilescan.DomainObjects.Dealer;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileScanConfigDataDoc;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MobileUtils {

    public static final MobileUtils INSTANCE = new MobileUtils();

    /**
     * Resolved once when the class loads, from MobileApp's files directory, so MobileApp must be
     * initialised before any member here is first touched.
     */
    private static final String tripsDir
            = MobileApp.getInstance().getFilesDir() + "/Trips";
    private static final String dealerDir
            = MobileApp.getInstance().getFilesDir() + "/Dealer";
    private static final String packagesDir
            = MobileApp.getInstance().getFilesDir() + "/Packages";

    private MobileUtils() {
    }

    public static void deletePackages() {
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        // deleteFile is given the packages directory path rather than a single package file as in
        // deletePackage.
        Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
        deviceUtils.deleteFile(applicationContext, packagesDir, false);
    }

    public static void setTextInput(EditText editText) {
        editText.setRawInputType(1);
        editText.setTextIsSelectable(true);
    }

    public static void setNumericInput(EditText editText) {
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTextIsSelectable(true);
    }

    /**
     * Returns file names without their extension, so "1234.dat" gives "1234". A missing directory
     * gives an empty list. A name without a '.' is kept whole.
     */
    public static List listTripIds() {
        String path = tripsDir;
        File file = new File(path);
        List<String> files = new ArrayList<>();
        // listFiles is checked for null because it returns null when the path is not a readable
        // directory.
        if (file.exists() && file.listFiles() != null) {
            for (File fi : file.listFiles()) {
                String name = fi.getName();
                String name2 = fi.getName();
                // Cuts at the last dot, so "a.b.dat" gives "a.b"; name and name2 hold the same
                // string.
                String substring = name2.lastIndexOf('.') < 0 ? name : name.substring(0, name2.lastIndexOf('.'));
                files.add(substring);
            }
        }
        return files;
    }

    public static List listPackages() {
        // Unlike listTripIds, leaves the base-name extraction to DeviceUtils.
        return DeviceUtils.INSTANCE.listFileBaseNames(packagesDir);
    }

    /**
     * Reads dealerDir/<locationId>.dat, the same path saveDealers writes under its tripId
     * argument, and parses it as a list of Dealer; no exception is caught here.
     */
    public static List loadDealers(int locationId) {
        List dealers;
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
        String text = deviceUtils.readFileText(applicationContext, dealerDir + "/" + locationId + ".dat", false);
        dealers = deviceUtils.createGson().fromJson(text, new TypeToken<List<? extends Dealer>>() {
        }.getType());
        return dealers;
    }

    /**
     * Builds Trips/<tripId>.dat, so 42 gives .../Trips/42.dat, and parses it as a Trip; any read
     * or parse failure returns null instead of throwing.
     */
    public static Trip loadTrip(int tripId) {
        Trip trip;
        try {
            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
            String text = deviceUtils.readFileText(applicationContext, tripsDir + "/" + tripId + ".dat", false);
            trip = (Trip) deviceUtils.createGson().fromJson(text, Trip.class);
        } catch (Exception e) {
            e.printStackTrace();
            // The trip id is set as a custom key before recordException so the recorded report
            // carries it.
            FirebaseCrashlytics.getInstance().setCustomKey("Trip Id", tripId);
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
            trip = null;
        }
        return trip;
    }

    /**
     * Reads the file savePackage wrote for this package id; unlike loadTrip, read or parse errors
     * reach the caller.
     */
    public static CrossdockRequest loadPackage(String emShipmentPackageId) {
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
        String text = deviceUtils.readFileText(applicationContext, packagesDir + "/" + emShipmentPackageId + ".dat", false);
        Object fromJson = deviceUtils.createGson().fromJson(text, CrossdockRequest.class);
        return (CrossdockRequest) fromJson;
    }

    /**
     * Consumes the response saved by saveCrossdockDoc: returns it once, or null when XDoc.dat is
     * absent.
     */
    public static CrossdockResponse loadCrossdockDoc() {

        CrossdockResponse returnData = null;
        try {

            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
            String text = deviceUtils.readFileText(applicationContext, "XDoc.dat", false);

            Context applicationContext1 = MobileScanApplication.getInstance2().getApplicationContext();
            // The file is deleted right after reading and before parsing, so a second call finds
            // nothing, and text that fails to parse is lost along with the file.
            deviceUtils.deleteFile(applicationContext1, "XDoc.dat", false);

            returnData = (CrossdockResponse) deviceUtils.createGson().fromJson(text, CrossdockResponse.class);

        } catch (Exception e) {
            // A missing file yields null; the file helpers don't declare FileNotFoundException
            if (!(e instanceof FileNotFoundException)) {
                throw e;
            }
        }
        return returnData;
    }

    /**
     * Drops the last character only when both flags are true, so "123456" gives "12345"; otherwise
     * scanData comes back unchanged. With both flags set, scanData must be non-empty, since
     * substring(0, -1) throws.
     */
    public static String stripCheckDigit(String scanData, boolean doCheckDigit, boolean autoStrip) {
        if (doCheckDigit && autoStrip) {
            String originalData = scanData;
            scanData = scanData.substring(0, scanData.length() - 1);
            // Logs the scan as it was received, before the digit was removed.
            Log.d("CheckDigit", originalData);
        }

        return scanData;
    }

    /**
     * Deletes only the files directly inside dealerDir; the directory itself stays.
     */
    public static void clearDealers() {
        File fi = new File(dealerDir);
        if (fi.exists()) {
            for (File f : fi.listFiles()) {
                f.delete();
            }
        }
    }

    /**
     * Removes the trip file and the dealer file stored under the same id, since saveDealers names
     * its file by trip id.
     */
    public static void deleteTrip(int tripId) {
        File fi = new File(tripsDir + "/" + tripId + ".dat");
        fi.delete();
        String locationFileName = String.format("%s/%s.%s", Arrays.copyOf(new Object[]{dealerDir, Integer.valueOf(tripId), "dat"}, 3));
        new File(locationFileName).delete();
    }

    /**
     * Takes an int id while loadPackage takes a String; both build packagesDir/<id>.dat.
     */
    public static void deletePackage(int em_Shipment_Package_Id) {
        String fileName = packagesDir + "/" + em_Shipment_Package_Id + ".dat";
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
        deviceUtils.deleteFile(applicationContext, fileName, false);
    }

    /**
     * Restores the Bundle fields first, with missing ints falling back to 0, then the config
     * document and the user from their files.
     */
    public static void restoreSession(Bundle savedInstanceSession) {
        if (savedInstanceSession != null) {
            MobileScanApplication application = MobileScanApplication.getInstance2();
            application.setCustomerId(savedInstanceSession.getInt("CustomerId", 0));
            application.setAlias(savedInstanceSession.getString("LocationAlias", ""));
            application.setUserName(savedInstanceSession.getString("UserName"));
            application.setPassword(savedInstanceSession.getString("Password"));
            application.setEntityId(savedInstanceSession.getInt("EntityId", 0));


        }
        try {
            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
            // Both files are read before either is parsed, so a failure reading either one skips
            // both; an empty file leaves the current application value in place.
            String data = deviceUtils.readFileText(applicationContext, "ConfigDataDoc", false);
            Context applicationContext1 = MobileScanApplication.getInstance2().getApplicationContext();
            String user = deviceUtils.readFileText(applicationContext1, "UserCtx", false);

            if (data.length() > 0) {
                MobileScanApplication.getInstance2().setConfigDataDoc((MatrixMobileScanConfigDataDoc) deviceUtils.createGson().fromJson(data, MatrixMobileScanConfigDataDoc.class));

            }
            if (user.length() > 0) {
                MobileScanApplication.getInstance2().setUser((MatrixMobileUser) deviceUtils.createGson().fromJson(user, MatrixMobileUser.class));

            }
        } catch (Exception e) {
            // Any failure is only logged, so a parse error on the config also leaves the user
            // unrestored.
            Log.d("error", ":" + e.getMessage());
        }
    }

    /**
     * Writes the same Bundle keys restoreSession reads, but only when a Bundle is given; the
     * config and user files are written on every call.
     */
    public static void saveSession(Bundle savedInstanceSession) {
        if (savedInstanceSession != null) {
            MobileScanApplication application = MobileScanApplication.getInstance2();
            savedInstanceSession.putInt("CustomerId", application.getCustomerId());
            savedInstanceSession.putString("LocationAlias", application.getLocationAlias());
            savedInstanceSession.putString("UserName", application.getUserName());
            savedInstanceSession.putString("Password", application.getPassword());
            savedInstanceSession.putInt("EntityId", application.getEntityId());
        }

        Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
        String configJson = DeviceUtils.INSTANCE.createGson().toJson(MobileScanApplication.getInstance2().getConfigDataDoc());
        DeviceUtils.INSTANCE.writeFileText(applicationContext, "ConfigDataDoc", configJson);

        Context applicationContext1 = MobileScanApplication.getInstance2().getApplicationContext();
        String userJson = DeviceUtils.INSTANCE.createGson().toJson(MobileScanApplication.getInstance2().getUser());
        DeviceUtils.INSTANCE.writeFileText(applicationContext1, "UserCtx", userJson);




    }

    /**
     * Stores the list under dealerDir/<tripId>.dat, which loadDealers later reads and deleteTrip
     * removes.
     */
    public static void saveDealers(int tripId, List dealerList) {

            String locationFileName = dealerDir + "/" + tripId + ".dat";
            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
            String locationJson = deviceUtils.createGson().toJson(dealerList);
            deviceUtils.writeFileText(applicationContext, locationFileName, locationJson);

    }

    /**
     * Writes to the same Trips/<id>.dat path that loadTrip reads and deleteTrip removes.
     */
    public static void saveTrip( int tripId,Trip tripDetails) {

            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
            String tripFileName = String.format("%s/%s.%s", Arrays.copyOf(new Object[]{tripsDir, Integer.valueOf(tripId), "dat"}, 3));
            String tripJson = deviceUtils.createGson().toJson(tripDetails);
            deviceUtils.writeFileText(applicationContext, tripFileName, tripJson);

    }

    public static void savePackage( CrossdockRequest doc) {

            // The file is named by the first package's EM_SHIPMENT_PACKAGE_ID, so getPACKAGES must
            // hold at least one MBLXDockPkg; get(0) on an empty list throws.
            String locationFileName = packagesDir + "/" + ((MBLXDockPkg) doc.getPACKAGES().get(0)).getEM_SHIPMENT_PACKAGE_ID() + ".dat";
            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
            String locationJson = deviceUtils.createGson().toJson(doc);
            deviceUtils.writeFileText(applicationContext, locationFileName, locationJson);

    }

    /**
     * Leaves XDoc.dat for loadCrossdockDoc, which reads it once and deletes it.
     */
    public static void saveCrossdockDoc(CrossdockResponse doc) {

            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            Context applicationContext = MobileScanApplication.getInstance2().getApplicationContext();
            String returnData = deviceUtils.createGson().toJson(doc);
            deviceUtils.writeFileText(applicationContext, "XDoc.dat", returnData);

    }

}
