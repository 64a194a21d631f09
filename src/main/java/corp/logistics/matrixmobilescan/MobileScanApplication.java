/*
 * Application object that holds session state shared across screens: customer, entity, location
 * alias, current trip, history, pending dealers, cross-dock filter and config document. The
 * constructor publishes the instance in a static field that both getInstance and getInstance2
 * return, so other classes can reach this state without a Context. saveState2 puts the three ids
 * into a Bundle and writes the config document as JSON to a file named "ConfigDataDoc", and
 * restoreState2 reads both back. It also provides the WorkManager configuration.
 */
package corp.logistics.matrixmobilescan;

import android.os.Bundle;
import android.util.Log;

import androidx.work.Configuration;

import app.core.DeviceUtils;
import app.core.MobileApp;

import corp.logistics.matrix.domainobjects.Trip;
import corp.logistics.matrixmobilescan.DomainObjects.Dealer;
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileScanConfigDataDoc;
import corp.logistics.matrixmobilescan.crossdock.PackageListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MobileScanApplication extends MobileApp implements Configuration.Provider {

    /**
     * The lists are final and returned as they are, so callers change them in place. Neither list
     * is saved by saveState2.
     */
    private final List<Dealer> pendingItems = new ArrayList<>();

    public MatrixMobileScanConfigDataDoc getConfigDataDoc() {
        return configDataDoc;
    }

    private MatrixMobileScanConfigDataDoc configDataDoc;

    public List<Trip> getHistory() {
        return history;
    }

    private final List<Trip> history = new ArrayList<>();

    public int getCustomerId() {
        return customerId;
    }

    public List<Dealer> getPendingItems() {
        return pendingItems;
    }

    public PackageListAdapter.FilterType getCrossDockSelection() {
        return crossDockSelection;
    }

    private int customerId;

    public int getEntityId() {
        return entityId;
    }

    private int entityId;

    /**
     * Location alias; getLocationAlias returns it in uppercase.
     */
    private String alias;

    private PackageListAdapter.FilterType crossDockSelection;

    private int lastIndex;

    public Trip getCurrentTrip() {
        return currentTrip;
    }

    private Trip currentTrip;

    public MobileScanApplication() {
        // Set when the system constructs the application, so the static getters return null only
        // before that.
        instance2 = this;
    }

    public static MobileScanApplication getInstance() {
        return instance2;
    }

    public static MobileScanApplication getInstance2() {
        return instance2;
    }

    static MobileScanApplication instance2;

    public String getLocationAlias() {
        // Example: "ab12" returns "AB12" in the default locale, and null stays null.
        return (alias != null) ? alias.toUpperCase() : alias;
    }

    private boolean active;
    private boolean enabled;

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public void restoreState2(Bundle savedInstanceState) {
        this.restoreState(savedInstanceState);

        // Each key is checked first, so a key missing from the bundle keeps the current value
        // rather than resetting it to 0.
        if(savedInstanceState.containsKey("customerId"))
            customerId = savedInstanceState.getInt("customerId");

        if(savedInstanceState.containsKey("alias"))
            alias = savedInstanceState.getString("alias");

        if(savedInstanceState.containsKey("entityId"))
            entityId = savedInstanceState.getInt("entityId");

        try {
            String json = DeviceUtils.INSTANCE.readFileText(getApplicationContext(), "ConfigDataDoc", false);
            // Empty file text leaves configDataDoc unchanged. Any failure, including a JSON parse
            // error, is only logged.
            if (!json.isEmpty()) {
                configDataDoc = DeviceUtils.INSTANCE.createGson().fromJson(json, MatrixMobileScanConfigDataDoc.class);
            }
        } catch (Exception e) {
            Log.e("err", ":" + e.getMessage());
        }
    }

    public void saveState2(Bundle savedInstanceState) {
        this.saveState(savedInstanceState);

        savedInstanceState.putInt("customerId", customerId);
        // The alias is saved as set, not in uppercase.
        savedInstanceState.putString("alias", alias);
        savedInstanceState.putInt("entityId", entityId);

        // Gson writes a null document as the text "null", which reads back as null on restore.
        DeviceUtils.INSTANCE.writeFileText(getApplicationContext(), "ConfigDataDoc", DeviceUtils.INSTANCE.createGson().toJson(configDataDoc));

    }

    public void setConfigDataDoc(MatrixMobileScanConfigDataDoc configDataDoc) {
        this.configDataDoc = configDataDoc;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled;}

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setCrossDockSelection(PackageListAdapter.FilterType crossDockSelection) {
        this.crossDockSelection = crossDockSelection;
    }

    public void setCurrentTrip(Trip currentTrip) {
        this.currentTrip = currentTrip;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * WorkManager starts on demand, the first time the uploads (CrossdockUtils.scheduleUpload) ask
     * for it, with the default configuration.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
