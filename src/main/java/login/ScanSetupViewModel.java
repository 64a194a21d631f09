/*
 * Holds the state of a scan setup screen where the user picks a business unit and a customer and
 * fetches the scan configuration for them. On construction it copies two flags, the selected
 * unit's name and the location alias from the application singleton, builds business unit labels
 * from the user's security context, and fills the customer lists for the selected unit. Choosing a
 * different unit reloads the customers and posts a configuration request through the network
 * fragment. The raw reply comes back through onConfigResult, is parsed with Gson, and is either
 * stored on the application or turned into an error or retry event. One-off UI signals travel as
 * Event objects on the event channel, while bindable values live in ObservableField and
 * MutableLiveData fields.
 */
package login;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.DeviceUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import corp.logistics.matrix.core.DomainObjects.CustomerName;
import corp.logistics.matrix.core.DomainObjects.MatrixMobileSecurityContextListItem;
import corp.logistics.matrix.core.NetworkFragment;
import corp.logistics.matrix.domainobjects.GetMatrixMobileUserConfigDataParams;
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileScanConfigDataDoc;
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileScanResponse;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;

import events.EventChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Its lists and observables are changed in place and handed out by reference through the getters,
 * so a view bound once keeps seeing the same instances across reloads.
 */
public final class ScanSetupViewModel extends ViewModel {

    /**
     * Tags the request in flight; onConfigResult handles a result only while pendingRequest is
     * CONFIG.
     */
    public enum RequestKind {
        CONFIG
    }

    /**
     * The private constructor and the marker overload leave only the nested classes able to extend
     * this base, and each of them passes null for the ignored marker.
     */
    public abstract static class Event {
        public Event(DefaultConstructorMarker marker) {
            this();
        }

        private Event() {
        }

        /**
         * Sent by postConfigRequest just before the network task starts; like the other singleton
         * events, equals matches any instance of the class and hashCode is a fixed constant.
         */
        public static final class ShowProgressBar extends Event {
            public static final ScanSetupViewModel.Event.ShowProgressBar instance = new ScanSetupViewModel.Event.ShowProgressBar();

            private ShowProgressBar() {
                super(null);
            }

            public boolean equals(final Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof ScanSetupViewModel.Event.ShowProgressBar;
            }

            public int hashCode() {
                return -1075698604;
            }

            public String toString() {
                return "ShowProgressBar";
            }
        }

        /**
         * Sent by onAliasClicked.
         */
        public static final class OnClickAlias extends Event {

            public static final ScanSetupViewModel.Event.OnClickAlias instance = new ScanSetupViewModel.Event.OnClickAlias();

            private OnClickAlias() {
                super(null);
            }

            public boolean equals(final Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof ScanSetupViewModel.Event.OnClickAlias;
            }

            public int hashCode() {
                return -1758131319;
            }

            public String toString() {
                return "OnClickAlis";
            }
        }

        /**
         * Sent by onBluetoothClicked.
         */
        public static final class OnClickBluetooth extends Event {
            public static final ScanSetupViewModel.Event.OnClickBluetooth instance = new ScanSetupViewModel.Event.OnClickBluetooth();

            private OnClickBluetooth() {
                super(null);
            }

            public boolean equals(final Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof ScanSetupViewModel.Event.OnClickBluetooth;
            }

            public int hashCode() {
                return 1321462330;
            }

            public String toString() {
                return "OnClickBluetooth";
            }
        }

        /**
         * Sent by onBusinessUnitClicked.
         */
        public static final class OnClickBusinessUnit extends Event {

            public static final ScanSetupViewModel.Event.OnClickBusinessUnit instance = new ScanSetupViewModel.Event.OnClickBusinessUnit();

            private OnClickBusinessUnit() {
                super(null);
            }

            public boolean equals(final Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof ScanSetupViewModel.Event.OnClickBusinessUnit;
            }

            public int hashCode() {
                return 735595096;
            }

            public String toString() {
                return "OnClickBusinessUnit";
            }
        }

        /**
         * Sent by onCustomerClicked.
         */
        public static final class OnClickCustomer extends Event {

            public static final ScanSetupViewModel.Event.OnClickCustomer instance = new ScanSetupViewModel.Event.OnClickCustomer();

            private OnClickCustomer() {
                super(null);
            }

            public boolean equals(final Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof ScanSetupViewModel.Event.OnClickCustomer;
            }

            public int hashCode() {
                return 1416574674;
            }

            public String toString() {
                return "OnClickCustomer";
            }
        }

        /**
         * Sent by loadCustomers whenever the refreshed customer list is not empty, before
         * customerText takes the first label.
         */
        public static final class OnSaveCustomerId extends Event {

            public static final ScanSetupViewModel.Event.OnSaveCustomerId instance = new ScanSetupViewModel.Event.OnSaveCustomerId();

            private OnSaveCustomerId() {
                super(null);
            }

            public boolean equals(final Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof ScanSetupViewModel.Event.OnSaveCustomerId;
            }

            public int hashCode() {
                return -874396886;
            }

            public String toString() {
                return "OnSaveCustomerId";
            }
        }

        /**
         * Carries the message of a configuration document whose error code is non-zero, including
         * the message handleConfigResponse writes itself for an empty configuration.
         */
        public static final class DisplayErrorAlert extends Event {
            private final String error;

            public DisplayErrorAlert(final String error) {
                super(null);
                this.error = error;
            }

            public final String getError() {
                return this.error;
            }

            public boolean equals(final Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof ScanSetupViewModel.Event.DisplayErrorAlert)) {
                    return false;
                } else {
                    ScanSetupViewModel.Event.DisplayErrorAlert that = (ScanSetupViewModel.Event.DisplayErrorAlert)other;
                    // Intrinsics.areEqual tolerates null, so two alerts whose messages are both
                    // null compare equal.
                    return Intrinsics.areEqual(this.error, that.error);
                }
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            public String toString() {
                return "DisplayErrorAlert(error=" + this.error + ")";
            }
        }

        /**
         * Carries the raw, unparsed reply text when onConfigResult fails, so the receiver gets
         * exactly the text that could not be handled.
         */
        public static final class DisplayRetryAlert extends Event {
            private final String result;

            public DisplayRetryAlert(final String result) {
                super(null);
                this.result = result;
            }

            public final String getResult() {
                return this.result;
            }

            public boolean equals(final Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof ScanSetupViewModel.Event.DisplayRetryAlert)) {
                    return false;
                } else {
                    ScanSetupViewModel.Event.DisplayRetryAlert that = (ScanSetupViewModel.Event.DisplayRetryAlert)other;
                    return Intrinsics.areEqual(this.result, that.result);
                }
            }

            public int hashCode() {
                return this.result.hashCode();
            }

            public String toString() {
                return "DisplayRetryAlert(result=" + this.result + ")";
            }
        }
    }

    /**
     * Holds Rx subscriptions and is reachable only through getCommandQueue; nothing in this class
     * adds to it or disposes it.
     */
    private CompositeDisposable commandQueue = new CompositeDisposable();
    private final EventChannel eventChannel = new EventChannel();
    /**
     * Taken from the channel once in the constructor, so every subscriber reads the stream that
     * eventChannel.send feeds.
     */
    private final Observable eventStream;

    /**
     * Must be set through setNetworkFragment before requestUserConfig runs, because
     * getNetworkFragment throws while it is unset.
     */
    public NetworkFragment mNetworkFragment;

    private final MobileScanApplication app;

    private final MutableLiveData customerSelectable;

    /**
     * Position of the selected unit in the security context array, found by name in
     * loadBusinessUnits, or -1 when no name matched.
     */
    private int selectedIndex;
    private int customerIndex;


    public SharedPreferences prefs;

    private final MutableLiveData confirmEnabled;

    /**
     * Field initializers run before this body, so aliasText and businessUnitName already exist
     * here even though they are declared further down.
     */
    public ScanSetupViewModel() {
        this.eventStream = eventChannel.stream();
        this.confirmEnabled = new MutableLiveData(false);
        this.customerSelectable = new MutableLiveData(false);
        this.app = MobileScanApplication.getInstance();
        // Both flags are read back from the application, which setEnabled and setActive keep in
        // step, so a new instance starts with the last values set.
        this.confirmEnabled.setValue(this.app.isActive());
        this.customerSelectable.setValue(this.app.isEnabled());
        this.businessUnitName.set(this.app.getUser().getSelectedBU().getBUSINESS_UNIT_NAME().toString());

        // Without an alias on the application, aliasText keeps its initial prompt text.
        if (this.app.getLocationAlias()!=null){
            this.aliasText.set(this.app.getLocationAlias());
        }
        // Runs last because loadCustomers reads the selected unit and fills the customer fields
        // the view binds.
        this.loadBusinessUnits();
    }

    /**
     * Writes to both the LiveData and the application so the value survives into the next
     * instance's constructor.
     */
    public void setEnabled(boolean bool){
        this.customerSelectable.setValue(bool);
        this.app.setEnabled(bool);
    }

    public void setActive(boolean bool){
        this.confirmEnabled.setValue(bool);
        this.app.setActive(bool);
    }

    /**
     * Runs once from the constructor and appends without clearing, so entry i of the labels and
     * ids describes element i of the security context array. For example, a unit named Alpha with
     * id 7 gives the label "Alpha (7)" and the id "7".
     */
    private final void loadBusinessUnits() {

        for (MatrixMobileSecurityContextListItem item : this.app.getUser().getSecurityContext()) {
            this.businessUnitLabels.add(item.getBUSINESS_UNIT_NAME() + " (" + item.getBUSINESS_UNIT_ID() + ")");
            this.businessUnitIds.add(String.valueOf(item.getBUSINESS_UNIT_ID()));
        }
        String selectedBusinessUnit = this.app.getUser().getSelectedBU().getBUSINESS_UNIT_NAME().toString();
        // The selected unit is matched by name, not id, and the first match wins when names
        // repeat. The index stays -1 when nothing matches, and loadCustomers indexes the array
        // with it directly, so the selected unit's name must be present in the security context.
        int index = -1;
        MatrixMobileSecurityContextListItem[] securityContext = this.app.getUser().getSecurityContext();
        for (int i = 0; i < securityContext.length; i++) {
            if (Objects.equals(securityContext[i].getBUSINESS_UNIT_NAME(), selectedBusinessUnit)) {
                index = i;
                break;
            }
        }
        int selectIndex = index;
        this.selectedIndex = selectIndex;

        this.loadCustomers(selectIndex);
    }

    private final void loadCustomers(int index) {

        MatrixMobileSecurityContextListItem bu = this.app.getUser().getSecurityContext()[index];
        boolean customerNameExists = false;
        // Labels and ids are always cleared, but customers is replaced only for a non-null unit
        // element, so a null element leaves the old customers beside empty label lists.
        this.customerLabels.clear();
        this.customerIds.clear();
        if (bu != null) {
            this.customers.clear();
            CollectionsKt.addAll(this.customers, bu.getCustomers());
            // Built in the unit's order, so index i of customerLabels, customerIds and customers
            // refers to the same customer. For example, a customer named Alpha with id 42 gives
            // "Alpha (42)" and "42".
            for (CustomerName customer : bu.getCustomers()) {
                this.customerLabels.add(customer.getNAME() + " (" + customer.getCUSTOMER_ID() + ")");
                this.customerIds.add(String.valueOf(customer.getCUSTOMER_ID()));
                if (this.app.getCustomerId() == customer.getCUSTOMER_ID()) {
                    customerNameExists = true;
                }
            }
        }
        // the stored customer does not belong to this business unit
        if (!customerNameExists) {
            // -1 marks no customer; requestUserConfig sends whatever id is stored, so the next
            // request carries -1.
            this.app.setCustomerId(-1);
        }
        // true ^ isEmpty() means the list is not empty. The save event goes out before
        // customerText changes, and the text shows the first label, which is not necessarily the
        // stored customer.
        if (true ^ this.customerLabels.isEmpty()) {
            this.eventChannel.send(Event.OnSaveCustomerId.instance);
            this.customerText.set(this.customerLabels.get(0).toString());
        } else {
            this.customerText.set("");
        }

        if (this.app.getLocationAlias()!=null){
            this.aliasText.set(this.app.getLocationAlias());
        }

        // Recomputed from whatever configuration the application currently holds; a null document
        // leaves the flag unchanged.
        this.updateCrossdockFlag();
    }

    private final void handleConfigResponse(MatrixMobileScanConfigDataDoc configDataDoc) {
        // The last index is reset to 0 for every reply, whether it succeeds or fails.
        this.app.setLastIndex(0);
        MatrixMobileScanResponse response = configDataDoc.MobileScanResponse;
        // A null response, a null or empty APPS array, or "-1" as the first app is turned into error code 1
        // with a message, so it takes the error branch below and is not stored.
        if (response == null || response.APPS == null || response.APPS.length == 0 || Intrinsics.areEqual(response.APPS[0], "-1")) {
            configDataDoc.setErrorMessage("No Mobile Scan Config has been set for this Business.");
            configDataDoc.setErrorCode(1);
        }
        // Only error code 0 stores the document; any other code, including the 1 set above, ends
        // in an alert with the document's message.
        if (configDataDoc.getErrorCode() == 0) {
            this.app.setConfigDataDoc(configDataDoc);
        } else {
            String errorMessage = configDataDoc.getErrorMessage();
            this.eventChannel.send(new Event.DisplayErrorAlert(errorMessage));
        }

        // Runs on both branches. On error the application's document is not replaced, so the flag
        // reflects whatever it still holds, which requestUserConfig cleared before sending.
        this.updateCrossdockFlag();
    }

    /**
     * Allows one configuration request at a time: while configLoading is true further calls are
     * dropped, and onConfigResult clears it.
     */
    private final void postConfigRequest(String url, String json) {
        if (!this.configLoading) {
            this.configLoading = true;
            // Set before the task starts, so it is already in place whenever the result arrives at
            // onConfigResult.
            this.pendingRequest = RequestKind.CONFIG;
            NetworkFragment fragment = this.getNetworkFragment();
            fragment.setUrl(url);
            this.eventChannel.send(Event.ShowProgressBar.instance);
            fragment = this.getNetworkFragment();
            fragment.startTask(json);
        }
    }

    // true unless the configuration offers only the crossdock app
    private final void updateCrossdockFlag() {
        boolean enabled;
        // With no configuration there is nothing to decide, so crossdockEnabled keeps its previous
        // value, which is false at start.
        if (this.app.getConfigDataDoc() == null) {
            return;
        }
        // For example, APPS of ["MOBILE_CROSSDOCK"] gives false, while ["MOBILE_CROSSDOCK", "X"]
        // or any other single app gives true.
        if (this.app.getConfigDataDoc().MobileScanResponse.APPS.length == 1 && Intrinsics.areEqual(this.app.getConfigDataDoc().MobileScanResponse.APPS[0], "MOBILE_CROSSDOCK")) {
            enabled = false;
        } else {
            enabled = true;
        }

        this.crossdockEnabled.setValue(enabled);
    }


    /**
     * Preference key names handed out through getters; this class reads none of them itself.
     */
    private final String aliasKey = "alias";
    private final String businessUnitKey = "business_unit_id";
    private final String customerKey = "customer_id";

    /**
     * Starts as a prompt, is replaced by the application's alias when one exists, and is cleared
     * by requestUserConfig.
     */
    private final ObservableField aliasText = new ObservableField("enter alias");
    private final ObservableField businessUnitName = new ObservableField();
    /**
     * The label and id lists are parallel, and the business unit lists are filled only once, in
     * loadBusinessUnits.
     */
    private final List businessUnitLabels = new ArrayList();
    private final List businessUnitIds = new ArrayList();
    private final List customerLabels = new ArrayList();
    private final List customerIds = new ArrayList();

    private final ObservableField customerText = new ObservableField();
    private final ObservableField statusText = new ObservableField();
    private final List customerDisplayNames = new ArrayList();
    private final List businessUnitDisplayNames = new ArrayList();

    /**
     * The CustomerName objects of the current unit, kept parallel to customerLabels and
     * customerIds and exposed by getCustomers2.
     */
    private ArrayList customers = new ArrayList();

    private MutableLiveData crossdockEnabled = new MutableLiveData(false);

    /**
     * True from posting a configuration request until its result reaches onConfigResult.
     */
    private boolean configLoading;

    private RequestKind pendingRequest;


    /**
     * Each click handler only forwards a singleton event; what the view shows in response is
     * decided by the subscriber.
     */
    public void onAliasClicked() {
        this.eventChannel.send(Event.OnClickAlias.instance);
    }

    public void onBluetoothClicked() {
        this.eventChannel.send(Event.OnClickBluetooth.instance);
    }

    public void onBusinessUnitClicked() {
        this.eventChannel.send(Event.OnClickBusinessUnit.instance);
    }

    public void onCustomerClicked() {
        this.eventChannel.send(Event.OnClickCustomer.instance);
    }

    public void onConfigResult(String result) {
        try {
            // Results that arrive before any configuration request has been posted are ignored.
            // pendingRequest is not cleared here, so once a request has been made, later results
            // are accepted too.
            if (this.pendingRequest != RequestKind.CONFIG) {
                return;
            }
            // Cleared before parsing, so a reply that fails to parse still leaves the next request
            // free to post.
            this.configLoading = false;
            // Gson returns null for null or empty input, which makes handleConfigResponse throw on
            // its first field access; that case, like a parse error, lands in the catch.
            Object obj = DeviceUtils.INSTANCE.createGson().fromJson(result, MatrixMobileScanConfigDataDoc.class);
            this.handleConfigResponse((MatrixMobileScanConfigDataDoc) obj);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from parsing or from handling the document, reports the raw reply as
            // a retry alert.
            this.eventChannel.send(new Event.DisplayRetryAlert(result));
        }
    }

    /**
     * Compares ids, so choosing the unit that is already selected does nothing. The index must be
     * a valid position in the security context array, and selectedIndex is left unchanged here.
     */
    public void selectBusinessUnit(int index) {
        if (app.getUser().getSelectedBU().getBUSINESS_UNIT_ID() != app.getUser().getSecurityContext()[index].getBUSINESS_UNIT_ID()) {
            // The selected unit is stored before requestUserConfig, so the request carries the new
            // business unit id. The request also sends the customer id after loadCustomers has
            // checked it against the new unit, which may have reset it to -1.
            this.app.getUser().setSelectedBU(this.app.getUser().getSecurityContext()[index]);
            this.businessUnitName.set(this.app.getUser().getSelectedBU().getBUSINESS_UNIT_NAME());
            this.loadCustomers(index);
            this.requestUserConfig();
        }
    }


    public final String getAliasKey() {
        return this.aliasKey;
    }

    public final ObservableField getAliasText() {
        return this.aliasText;
    }

    public final MobileScanApplication getApp() {
        return this.app;
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException until setNetworkFragment has been
     * called; the return null after it is never reached.
     */
    public final NetworkFragment getNetworkFragment() {
        NetworkFragment fragment = this.mNetworkFragment;
        if (fragment != null) {
            return fragment;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mNetworkFragment");
        return null;
    }

    public final void setNetworkFragment(NetworkFragment fragment) {
        this.mNetworkFragment = fragment;
    }

    /**
     * Like getNetworkFragment, it throws until setPrefs has been called; nothing in this class
     * calls it.
     */
    public final SharedPreferences getPrefs() {
        SharedPreferences prefs = this.prefs;
        if (prefs != null) {
            return prefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pref");
        return null;
    }

    public final void setPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public final String getBusinessUnitKey() {
        return this.businessUnitKey;
    }

    public final ObservableField getStatusText() {
        return this.statusText;
    }

    public final List getBusinessUnitDisplayNames() {
        return this.businessUnitDisplayNames;
    }

    public final List getCustomerDisplayNames() {
        return this.customerDisplayNames;
    }

    public final List getBusinessUnitLabels() {
        return this.businessUnitLabels;
    }

    public final ObservableField getBusinessUnitName() {
        return this.businessUnitName;
    }

    public final String getCustomerKey() {
        return this.customerKey;
    }

    public final CompositeDisposable getCommandQueue() {
        return this.commandQueue;
    }

    /**
     * Clears the cached configuration, alias and entity id before building the request, so until a
     * valid reply arrives the application holds no configuration and updateCrossdockFlag leaves
     * the flag alone.
     */
    public final void requestUserConfig() {
        this.app.setConfigDataDoc(null);
        this.app.setAlias("");
        this.aliasText.set("");
        this.app.setEntityId(0);
        MobileScanApplication application = this.app;
        GetMatrixMobileUserConfigDataParams params = new GetMatrixMobileUserConfigDataParams();
        params.setLCID(1033);
        params.setUserName(this.app.getUserName());
        // The business unit and customer ids come from the application, so callers must store the
        // new unit and check the customer first, as selectBusinessUnit does.
        params.setBUSINESS_UNIT_ID(this.app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
        params.setCUSTOMER_ID(this.app.getCustomerId());
        // Reads the entity id back after it was reset to 0 above.
        params.setEntityId(application.getEntityId());
        String url = CrossdockEndpoints.INSTANCE.getConfigurationUrl();
        // Serialized with the same Gson setup that onConfigResult uses to parse the reply.
        String json = DeviceUtils.INSTANCE.createGson().toJson(params);
        // If a request is already loading, postConfigRequest drops this one, but the resets above
        // have already taken effect.
        this.postConfigRequest(url, json);
    }

    public final List getCustomerLabels() {
        return this.customerLabels;
    }

    public final ArrayList getCustomers2() {
        return this.customers;
    }

    public final ObservableField getCustomerText() {
        return this.customerText;
    }


    public final MutableLiveData getCrossdockEnabled() {
        return this.crossdockEnabled;
    }

    /**
     * Subscribers receive every Event passed to eventChannel.send, including the OnSaveCustomerId
     * sent while the constructor runs.
     */
    public final Observable getEventStream() {
        return this.eventStream;
    }

    public final MutableLiveData getConfirmEnabled() {
        return confirmEnabled;
    }

    public final MutableLiveData getCustomerSelectable() {
        return this.customerSelectable;
    }

    /**
     * Set by loadBusinessUnits during construction; selectBusinessUnit does not update it.
     */
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final int getCustomerIndex() {
        return customerIndex;
    }

    /**
     * Only stored and returned here; nothing in this class reads customerIndex.
     */
    public final void setCustomerIndex(int customerIndex) {
        this.customerIndex = customerIndex;
    }
}
