/*
 * Drives a login screen: it checks the typed user name and password, posts an authentication
 * request, then works out which business unit and customer to use and posts a configuration
 * request. Feedback to the view travels only as LoginAction objects pushed into an event channel,
 * whose stream the view reads through getDispatcher. Requests go through a NetworkFragment
 * injected with setNetworkFragment, and saved choices live in SharedPreferences injected with
 * setPrefs; both must be set before the methods that use them run, or their getters throw. Results
 * come back in through onUserDocLoaded, which resolves the business unit and may start the
 * configuration request, and onConfigLoaded, which either opens the dashboard or reports a config
 * error.
 */
package login;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import events.EventChannel;

import io.reactivex.rxjava3.core.Observable;

import com.google.gson.Gson;

import app.core.DeviceUtils;

import corp.logistics.matrix.core.DomainObjects.AuthenticateUserRequest;
import corp.logistics.matrix.core.DomainObjects.MatrixMobileSecurityContextListItem;
import corp.logistics.matrix.core.DomainObjects.MatrixMobileUser;
import corp.logistics.matrix.core.DomainObjects.MatrixMobileUserDoc;
import corp.logistics.matrix.core.NetworkFragment;
import corp.logistics.matrix.domainobjects.GetMatrixMobileUserConfigDataParams;
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileScanConfigDataDoc;
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileScanResponse;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;

import java.util.Iterator;
import java.util.Objects;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import state.UiState;

import app.update.UpdateFragment;

/**
 * ViewModel for the login screen — owns login state, credential validation,
 * network requests, and business-unit resolution.
 */
public final class LoginViewModel extends ViewModel {

    /**
     * Kind of request that startDownload last started; it is kept in pendingRequestType so a
     * caller of getPendingRequestType can tell a login result from a configuration result.
     */
    public enum DownloadType { LOG_IN, CONFIG }

    // ── Actions (events sent to the View) ───────────────────────────────

    public static abstract class LoginAction {
        /**
         * The private constructor limits subclasses to the nested ones, so the view handles a
         * closed set of actions.
         */
        private LoginAction() {}

        public static final class ShowUsernameError extends LoginAction {
            /**
             * Shared singleton; equals accepts any instance of this type and hashCode is a fixed
             * constant, so all instances compare and hash alike. The other data-free actions below
             * follow the same pattern.
             */
            public static final ShowUsernameError instance = new ShowUsernameError();
            private ShowUsernameError() {}
            @Override public boolean equals(Object o) { return this == o || o instanceof ShowUsernameError; }
            @Override public int hashCode() { return 1213620551; }
            @Override public String toString() { return "ShowUsernameError"; }
        }

        public static final class RequestFocusPassword extends LoginAction {
            public static final RequestFocusPassword instance = new RequestFocusPassword();
            private RequestFocusPassword() {}
            @Override public boolean equals(Object o) { return this == o || o instanceof RequestFocusPassword; }
            @Override public int hashCode() { return -826166894; }
            @Override public String toString() { return "RequestFocusPassword"; }
        }

        public static final class ShowPasswordError extends LoginAction {
            public static final ShowPasswordError instance = new ShowPasswordError();
            private ShowPasswordError() {}
            @Override public boolean equals(Object o) { return this == o || o instanceof ShowPasswordError; }
            @Override public int hashCode() { return 429359778; }
            @Override public String toString() { return "ShowPasswordError"; }
        }

        public static final class ResetError extends LoginAction {
            public static final ResetError instance = new ResetError();
            private ResetError() {}
            @Override public boolean equals(Object o) { return this == o || o instanceof ResetError; }
            @Override public int hashCode() { return 1591189447; }
            @Override public String toString() { return "ResetError"; }
        }

        public static final class HideKeyBoard extends LoginAction {
            public static final HideKeyBoard instance = new HideKeyBoard();
            private HideKeyBoard() {}
            @Override public boolean equals(Object o) { return this == o || o instanceof HideKeyBoard; }
            @Override public int hashCode() { return -1060632201; }
            @Override public String toString() { return "HideKeyBoard"; }
        }

        public static final class ShowProgress extends LoginAction {
            public static final ShowProgress instance = new ShowProgress();
            private ShowProgress() {}
            @Override public boolean equals(Object o) { return this == o || o instanceof ShowProgress; }
            @Override public int hashCode() { return 344873624; }
            @Override public String toString() { return "ShowProgress"; }
        }

        public static final class StartDashboardActivity extends LoginAction {
            public static final StartDashboardActivity instance = new StartDashboardActivity();
            private StartDashboardActivity() {}
            @Override public boolean equals(Object o) { return this == o || o instanceof StartDashboardActivity; }
            @Override public int hashCode() { return 394434127; }
            @Override public String toString() { return "StartDashboardActivity"; }
        }

        public static final class RemoveFromDisk extends LoginAction {
            public static final RemoveFromDisk instance = new RemoveFromDisk();
            private RemoveFromDisk() {}
            @Override public boolean equals(Object o) { return this == o || o instanceof RemoveFromDisk; }
            @Override public int hashCode() { return 535861209; }
            @Override public String toString() { return "RemoveFromDisk"; }
        }

        public static final class UserSetupError extends LoginAction {
            public static final UserSetupError instance = new UserSetupError();
            private UserSetupError() {}
            @Override public boolean equals(Object o) { return this == o || o instanceof UserSetupError; }
            @Override public int hashCode() { return 881442436; }
            @Override public String toString() { return "UserSetupError"; }
        }

        public static final class NoBUDialog extends LoginAction {
            public static final NoBUDialog instance = new NoBUDialog();
            private NoBUDialog() {}
            @Override public boolean equals(Object o) { return this == o || o instanceof NoBUDialog; }
            @Override public int hashCode() { return -672414198; }
            @Override public String toString() { return "NoBUDialog"; }
        }

        public static final class ShowUpdateRequired extends LoginAction {
            public static final ShowUpdateRequired instance = new ShowUpdateRequired();
            private ShowUpdateRequired() {}
            @Override public boolean equals(Object o) { return this == o || o instanceof ShowUpdateRequired; }
            @Override public int hashCode() { return 1834044339; }
            @Override public String toString() { return "ShowUpdateRequired"; }
        }

        public static final class ShowConfigError extends LoginAction {
            /**
             * Document whose error message and code the view shows; hashCode calls
             * configDataDoc.hashCode, so it must not be null.
             */
            private final MatrixMobileScanConfigDataDoc configDataDoc;
            public ShowConfigError(MatrixMobileScanConfigDataDoc doc) { configDataDoc = doc; }
            public MatrixMobileScanConfigDataDoc getConfigDataDoc() { return configDataDoc; }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ShowConfigError)) return false;
                return Intrinsics.areEqual(configDataDoc, ((ShowConfigError) o).configDataDoc);
            }

            @Override
            public int hashCode() { return configDataDoc.hashCode(); }

            @Override
            public String toString() { return "ShowConfigError(configDataDoc=" + configDataDoc + ")"; }
        }

        public static final class BUSelectAlert extends LoginAction {
            /**
             * The user document whose security contexts the view offers for choice.
             */
            private final MatrixMobileUserDoc userDoc;
            /**
             * Business unit and customer id as saved before this login, captured before
             * clearStaleSettings can remove them.
             */
            private final Integer oldBU;
            private final Integer oldCustId;

            public BUSelectAlert(MatrixMobileUserDoc userDoc, Integer oldBU, Integer oldCustId) {
                this.userDoc = userDoc;
                this.oldBU = oldBU;
                this.oldCustId = oldCustId;
            }
            public MatrixMobileUserDoc getUserDoc() { return userDoc; }
            public Integer getOldBU() { return oldBU; }
            public Integer getOldCustId() { return oldCustId; }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BUSelectAlert)) return false;
                BUSelectAlert other = (BUSelectAlert) o;
                if (!Intrinsics.areEqual(userDoc, other.userDoc)) return false;
                if (!Intrinsics.areEqual(oldBU, other.oldBU)) return false;
                return Intrinsics.areEqual(oldCustId, other.oldCustId);
            }

            @Override
            public int hashCode() {
                // userDoc must be non-null here, while null Integer fields hash as 0, which
                // matches equals treating two nulls as equal through areEqual.
                int result = userDoc.hashCode();
                result = result * 31 + (oldBU == null ? 0 : oldBU.hashCode());
                result = result * 31 + (oldCustId == null ? 0 : oldCustId.hashCode());
                return result;
            }

            @Override
            public String toString() {
                return "BUSelectAlert(userDoc=" + userDoc + ", oldBU=" + oldBU + ", oldCustId=" + oldCustId + ")";
            }
        }
    }

    // ── Constants ───────────────────────────────────────────────────────

    private final MobileScanApplication app;
    private final String logTag;
    /**
     * Preference keys; the user name entry holds the name written by the last requestUserConfig
     * call, and clearStaleSettings compares the next login against it.
     */
    private final String userNameKey;
    private final String keyboardPrefKey;
    /**
     * Business unit and customer ids are stored as decimal strings and read back with
     * Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    private final String businessUnitIdKey;
    private final String customerIdKey;
    private final String aliasKey;
    private final String ratioSuffix;

    public final String getKeyboardPrefKey()     { return keyboardPrefKey; }
    public final String getLogTag()              { return logTag; }
    public final String getUserNameKey()          { return userNameKey; }
    public final String getBusinessUnitIdKey()    { return businessUnitIdKey; }
    public final String getCustomerIdKey()        { return customerIdKey; }
    public final String getRatioSuffix()          { return ratioSuffix; }

    public final MobileScanApplication getApplication() { return app; }

    // ── Observables ─────────────────────────────────────────────────────

    private final ObservableField userNameField;
    private final ObservableField passwordField;
    private final ObservableField passwordError;
    private final ObservableField progressVisible;
    private MutableLiveData isLoading;

    public final ObservableField getUserNameField() { return userNameField; }
    public final ObservableField getPasswordField() { return passwordField; }
    public final ObservableField getPasswordError() { return passwordError; }
    public final ObservableField getProgressVisible() { return progressVisible; }
    public final MutableLiveData getLoadingState() { return isLoading; }

    // ── UiState + Channel ───────────────────────────────────────────────

    private UiState uiState = new UiState();
    private final EventChannel eventChannel = new EventChannel();

    /**
     * Taken once at construction, so every getDispatcher call returns the same Observable.
     */
    private final Observable dispatcher = eventChannel.stream();

    public final UiState getStateHolder() { return uiState; }
    public final Observable getDispatcher() { return dispatcher; }

    // ── Internal state ──────────────────────────────────────────────────

    private DownloadType pendingRequestType;
    /**
     * Set true by startDownload; in this class only setRequestInFlight(false) clears it, and until
     * then every further startDownload call is ignored.
     */
    private boolean requestInFlight;
    private boolean dataLoaded;
    private boolean updateRequired;
    public NetworkFragment networkFragment;

    public final DownloadType getPendingRequestType() { return pendingRequestType; }
    public final boolean isRequestInFlight() { return requestInFlight; }
    public final NetworkFragment getNetworkFragment() {
        NetworkFragment nf = networkFragment;
        // Throws UninitializedPropertyAccessException naming mNetworkFragment when nothing has
        // been injected; the return after it is never reached.
        if (nf != null) return nf;
        else Intrinsics.throwUninitializedPropertyAccessException("mNetworkFragment");
        return null;
    }
    public final boolean isDataLoaded() { return dataLoaded; }
    public final boolean isUpdateRequired() { return updateRequired; }
    public final UpdateFragment getNavigator() { return navigator; }

    private UpdateFragment navigator;

    public SharedPreferences prefs;
    public final SharedPreferences getPrefs() {
        SharedPreferences sp = prefs;
        // Same rule as getNetworkFragment: getPrefs throws until setPrefs has been called, and
        // every preference read or write in this class goes through it.
        if (sp != null) return sp;
        else Intrinsics.throwUninitializedPropertyAccessException("pref");
        return null;
    }

    // ── Constructor ─────────────────────────────────────────────────────

    public LoginViewModel() {
        // checkNotNullExpressionValue throws NullPointerException if the application instance is
        // not yet available.
        MobileScanApplication instance = MobileScanApplication.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        app = instance;

        userNameField = new ObservableField("");
        passwordField = new ObservableField("");
        passwordError = new ObservableField();
        progressVisible = new ObservableField();

        logTag = "LogIn";
        userNameKey = "UserName";
        keyboardPrefKey = "on_screen_keyboard";
        businessUnitIdKey = "business_unit_id";
        customerIdKey = "customer_id";
        aliasKey = "alias";
        ratioSuffix = "/100)";

        isLoading = new MutableLiveData(false);
    }

    // ── Login logic ─────────────────────────────────────────────────────

    private boolean isLongEnough(String password) {
        // Requires at least two characters: "a" fails, "ab" passes, and null fails.
        return password != null && password.length() > 1;
    }

    private void attemptLogin() {
        if (updateRequired) {
            eventChannel.send(LoginAction.ShowUpdateRequired.instance);
        }

        // Sent before any new error event so the view clears old messages first.
        eventChannel.send(LoginAction.ResetError.instance);

        // Both fields are checked even when the first fails, so the view can flag the password and
        // the user name in one pass.
        boolean hasErrors = false;

        String pwd = (String) passwordField.get();
        if (pwd == null || pwd.length() == 0 || !isLongEnough((String) passwordField.get())) {
            eventChannel.send(LoginAction.ShowPasswordError.instance);
            hasErrors = true;
        }

        // TextUtils.isEmpty is true for null or "", so a user name of only spaces still passes.
        if (TextUtils.isEmpty((CharSequence) userNameField.get())) {
            eventChannel.send(LoginAction.ShowUsernameError.instance);
            hasErrors = true;
        }

        if (!hasErrors) {
            eventChannel.send(LoginAction.HideKeyBoard.instance);
            // Credentials are stored on the application before the request starts;
            // requestUserConfig later reads the user name back from it.
            app.setUserName((String) userNameField.get());
            app.setPassword((String) passwordField.get());

            AuthenticateUserRequest authenticateUserDoc = new AuthenticateUserRequest();
            authenticateUserDoc.Password = (String) passwordField.get();
            authenticateUserDoc.UserName = (String) userNameField.get();

            // The body is the Gson JSON of the request object; startDownload drops it silently if
            // another request is still in flight.
            String url = CrossdockEndpoints.INSTANCE.authenticateUserUrl();
            Gson gson = DeviceUtils.INSTANCE.createGson();
            String jsonRequestBody = gson.toJson(authenticateUserDoc);
            Intrinsics.checkNotNullExpressionValue(jsonRequestBody, "toJson(...)");
            startDownload(url, jsonRequestBody, DownloadType.LOG_IN);
        }
    }

    /**
     * Reconciles saved settings with the user just returned: it wipes the saved business unit when
     * the saved user name differs, and loads the saved customer into the application when one
     * remains.
     */
    private void clearStaleSettings(MatrixMobileUserDoc userDoc) {
        // If we have a BU saved, but the new UserName is different the BU is wrong and needs to be reset.
        if (getPrefs().contains(businessUnitIdKey)) {
            String savedUserName = getPrefs().getString(userNameKey, "");
            Objects.requireNonNull(savedUserName);
            String newUserName = userDoc.MobileUser.getUserName();
            boolean ignoreCase = true;
            // Comparison ignores case, so a saved "Smith" and a new "SMITH" keep the saved unit;
            // any other difference removes business unit, customer id and the package sort entry,
            // but not the alias.
            if (!StringsKt.equals(savedUserName, newUserName, ignoreCase)) {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.remove(businessUnitIdKey);
                editor.remove(customerIdKey);
                editor.remove("xDoc_package_sort");
                editor.apply();
            }
        }

        // If we have a CustomerId saved, load it together with the saved alias and entity id.
        if (getPrefs().contains(customerIdKey)) {
            // Reached only when the customer id survived the step above, so the saved customer,
            // alias and entity id (default 0) are loaded into the application.
            MobileScanApplication scanApp = app;
            String custIdStr = getPrefs().getString(customerIdKey, "");
            Integer custId = null;
            if (custIdStr != null) {
                // The contains check guarantees the key exists; a stored empty or non-numeric
                // string makes parseInt throw.
                custId = Integer.parseInt(custIdStr);
            }
            Intrinsics.checkNotNull(custId);
            int intValue = custId.intValue();
            scanApp.setCustomerId(intValue);
            app.setAlias(getPrefs().getString(aliasKey, ""));
            app.setEntityId(getPrefs().getInt("entityId", 0));
        }
    }

    /**
     * Chooses how to settle the business unit after a successful login: ask the view to pick one,
     * take the only one offered, report that none exist, or go straight on to the configuration
     * request.
     */
    private void resolveBusinessUnit(MatrixMobileUserDoc userDoc) {
        // Pull out the saved BU and CustomerId to use.
        String oldBUStr = getPrefs().getString(businessUnitIdKey, "0");
        // With no saved unit the "0" default makes oldBU 0, so a first login passes 0 on to
        // requestUserConfig.
        Integer oldBU = null;
        if (oldBUStr != null) {
            oldBU = Integer.parseInt(oldBUStr);
        }
        // Stays 0 when no customer id is saved.
        Integer oldCustId = 0;
        if (getPrefs().contains(customerIdKey)) {
            String custIdStr = getPrefs().getString(customerIdKey, "0");
            oldCustId = null;
            if (custIdStr != null) {
                oldCustId = Integer.parseInt(custIdStr);
            }
        }

        // Runs after the old values are read, so oldBU and oldCustId keep their earlier values
        // while the contains check below sees the cleaned state. Example: unit 12 saved under a
        // different user name and three contexts returned: the key is removed, the dialog branch
        // is taken, and BUSelectAlert carries oldBU 12.
        clearStaleSettings(userDoc);

        // If there are multiple buisiness Units and we have no saved data, we have to choose one.
        // So we pop up the Business Unit Selection Dialog.
        if (oldCustId != null && oldBU != null && !getPrefs().contains(businessUnitIdKey) &&
                userDoc.MobileUser.getSecurityContext() != null &&
                userDoc.MobileUser.getSecurityContext().length > 1) {
            // No configuration request is made here; the view's choice must lead to one later.
            eventChannel.send(new LoginAction.BUSelectAlert(userDoc, oldBU, oldCustId));
        } else if (userDoc.MobileUser.getSecurityContext() != null && userDoc.MobileUser.getSecurityContext().length == 1) {
            // There is only one, we don't need to show the dialog and we can set the BU to the one available.
            app.getUser().setSelectedBU(userDoc.MobileUser.getSecurityContext()[0]);
            // The only unit is saved as the choice, so the next login with the same user skips
            // this decision.
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString(businessUnitIdKey, String.valueOf(userDoc.MobileUser.getSecurityContext()[0].getBUSINESS_UNIT_ID()));
            editor.apply();
            // Example of a first login with one context of id 7: oldBU is 0, so requestUserConfig
            // sees 0 differ from 7, removes the alias and leaves the customer id as the
            // application already holds it.
            if (oldCustId != null && oldBU != null) {
                requestUserConfig(oldBU, oldCustId);
            }
        } else {
            // Reached when several contexts exist and a unit is saved, or when the context list is
            // null or empty; the last two end in NoBUDialog without a configuration request.
            MatrixMobileUser user = userDoc.MobileUser;
            if (user != null) {
                if (user.getSecurityContext() == null) {
                    eventChannel.send(LoginAction.NoBUDialog.instance);
                    return;
                } else {
                    MatrixMobileSecurityContextListItem[] securityContext = userDoc.MobileUser.getSecurityContext();
                    Intrinsics.checkNotNullExpressionValue(securityContext, "getSecurityContext(...)");
                    if (securityContext.length == 0) {
                        eventChannel.send(LoginAction.NoBUDialog.instance);
                        return;
                    }
                }
            }
            // With several contexts and a saved unit, the selected unit was already set on this
            // user by selectBuFromSecurityContext.
            if (oldBU != null && oldCustId != null) {
                requestUserConfig(oldBU, oldCustId);
            }
        }
    }

    /**
     * Runs before clearStaleSettings, so it matches against the unit saved from the previous
     * login. It acts only when a unit is saved and more than one context exists; the first context
     * with the same id becomes the selected unit, and with no match the selection is left as it
     * was.
     */
    private void selectBuFromSecurityContext(MatrixMobileUserDoc userDoc) {
        if (getPrefs().contains(businessUnitIdKey) &&
                userDoc.MobileUser.getSecurityContext() != null &&
                userDoc.MobileUser.getSecurityContext().length > 1) {
            // Grab the BU Id that we have selected
            String buStr = getPrefs().getString(businessUnitIdKey, "");
            Integer bu = null;
            if (buStr != null) {
                bu = Integer.parseInt(buStr);
            }

            // SelectedBU needs to be set to the BU Object that matches the Id that we saved.
            Iterator<MatrixMobileSecurityContextListItem> iterator = ArrayIteratorKt.iterator(userDoc.MobileUser.getSecurityContext());
            while (iterator.hasNext()) {
                MatrixMobileSecurityContextListItem item = iterator.next();
                int buId = item.getBUSINESS_UNIT_ID();
                // bu is null only when getString returned null; otherwise it is unboxed for the
                // comparison.
                if (bu != null && buId == bu) {
                    userDoc.MobileUser.setSelectedBU(item);
                    break;
                }
            }
        }
    }

    /**
     * Starts one request through the network fragment; it requires the fragment to be injected,
     * and the three arguments must be non-null or checkNotNullParameter throws.
     */
    public final void startDownload(String url, String data, DownloadType downloadType) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(downloadType, "downloadType");

        // A dropped call changes nothing, including pendingRequestType and the progress display.
        if (requestInFlight) return;

        // Type and url are set before the flag and the task so the stored state already describes
        // the request when the task starts.
        pendingRequestType = downloadType;
        getNetworkFragment().setUrl(url);
        requestInFlight = true;

        // Progress is shown before the task is started.
        eventChannel.send(LoginAction.ShowProgress.instance);
        getNetworkFragment().startTask(data);
    }

    public final void setDataLoaded(boolean loaded) {
        dataLoaded = loaded;
    }

    public final void setRequestInFlight(boolean inFlight) {
        requestInFlight = inFlight;
    }

    public final void setNetworkFragment(NetworkFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<set-?>");
        networkFragment = fragment;
    }

    public final void setPrefs(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "<set-?>");
        prefs = sharedPreferences;
    }

    public final void setNavigator(UpdateFragment f) {
        navigator = f;
    }

    public final void setUpdateRequired(boolean required) {
        updateRequired = required;
    }

    // ── UI event forwarders (call from View) ────────────────────────────

    public final void onLoginClick() {
        attemptLogin();
    }

    /**
     * Action ids 0 and 6 start a login and report the event as handled; other ids return false so
     * the editor's default handling runs.
     */
    public final boolean onPasswordEditorAction(View view, int actionId, KeyEvent event) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (actionId == 0 || actionId == 6) {
            attemptLogin();
            return true;
        }
        return false;
    }

    public final boolean onUsernameEditorAction(View view, int actionId, KeyEvent event) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Action id 5 moves focus from the user name field to the password field.
        if (actionId == 5) {
            eventChannel.send(LoginAction.RequestFocusPassword.instance);
            return true;
        }
        return false;
    }

    /**
     * Handles the authentication result; any non-zero error code falls through both branches and
     * sends nothing from here.
     */
    public final void onUserDocLoaded(MatrixMobileUserDoc userDoc) {
        Intrinsics.checkNotNullParameter(userDoc, "userDoc");
        if (userDoc.getErrorCode() == 0 && userDoc.MobileUser != null) {
            // Order matters: the selected unit is set on the user before the user is handed to the
            // application, and the user must be on the application before resolveBusinessUnit,
            // because requestUserConfig reads app.getUser().getSelectedBU().
            selectBuFromSecurityContext(userDoc);
            app.setUser(userDoc.MobileUser);
            resolveBusinessUnit(userDoc);
        } else if (userDoc.getErrorCode() == 0 && userDoc.MobileUser == null) {
            // A successful response without a user record is reported as a setup problem.
            eventChannel.send(LoginAction.UserSetupError.instance);
        }
    }

    public final void onConfigLoaded(MatrixMobileScanConfigDataDoc configDataDoc) {
        Intrinsics.checkNotNullParameter(configDataDoc, "configDataDoc");

        MatrixMobileScanResponse response = configDataDoc.MobileScanResponse;
        // Treated as having no config: a missing response, a null or empty APPS array, or APPS[0]
        // equal to "-1", for example APPS = ["-1"]. The earlier length check keeps APPS[0] from
        // being read on an empty array.
        if (response == null || response.APPS == null || response.APPS.length == 0 || Intrinsics.areEqual(configDataDoc.MobileScanResponse.APPS[0], "-1")) {
            // Turned into error code 1 so the branch below reports it, and the saved unit,
            // customer and alias are removed, so the next login with several contexts shows the
            // unit dialog again.
            configDataDoc.setErrorMessage("No Matrix Scan Config has been set for this Business.");
            configDataDoc.setErrorCode(1);
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.remove(businessUnitIdKey);
            editor.remove(customerIdKey);
            editor.remove(aliasKey);
            editor.apply();
            Log.d(logTag, "Removed Alias because of Config");
        }

        // Any non-zero code, whether set by the server or just above, goes to ShowConfigError.
        if (configDataDoc.getErrorCode() == 0) {
            // The config is stored on the application before the dashboard event is sent.
            app.setConfigDataDoc(configDataDoc);
            Log.d(logTag, "Config Internal only is " + configDataDoc.MobileScanResponse.INTERNAL_ONLY);
            eventChannel.send(LoginAction.StartDashboardActivity.instance);
        } else {
            eventChannel.send(new LoginAction.ShowConfigError(configDataDoc));
        }
    }

    /**
     * Saves or drops per-unit settings, records the user name, and posts the configuration request
     * for the application's selected unit. app.getUser() and its selected unit must be set before
     * this call, or the comparison throws NullPointerException.
     */
    public final void requestUserConfig(int businessUnitId, int customerId) {
        // When the requested unit differs from the selected one, the alias is removed and
        // customerId is neither applied nor saved; when they match, alias and entity id are loaded
        // and customerId is applied and saved.
        if (businessUnitId != app.getUser().getSelectedBU().getBUSINESS_UNIT_ID()) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.remove(aliasKey);
            editor.apply();
            Log.d(logTag, "Removed Alias");
        } else {
            app.setAlias(getPrefs().getString(aliasKey, ""));
            app.setEntityId(getPrefs().getInt("entityId", 0));
            app.setCustomerId(customerId);
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString(customerIdKey, String.valueOf(customerId));
            editor.apply();
        }

        // The name comes from the text field and is what clearStaleSettings compares on the next
        // login.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(userNameKey, (String) userNameField.get());
        editor.apply();

        // The parameters use the application's selected unit and customer id, not the arguments,
        // so after a mismatch the customer id is whatever the application already held.
        GetMatrixMobileUserConfigDataParams configParams = new GetMatrixMobileUserConfigDataParams();
        configParams.setLCID(1033);
        configParams.setUserName(app.getUserName());
        configParams.setBUSINESS_UNIT_ID(app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
        configParams.setCUSTOMER_ID(app.getCustomerId());
        configParams.setEntityId(app.getEntityId());

        // Sent before the request is posted.
        eventChannel.send(LoginAction.RemoveFromDisk.instance);
        String configUrl = CrossdockEndpoints.INSTANCE.getConfigurationUrl();
        Gson gson = DeviceUtils.INSTANCE.createGson();
        String jsonRequestBody = gson.toJson(configParams);
        Intrinsics.checkNotNullExpressionValue(jsonRequestBody, "toJson(...)");
        // If a request is still in flight this configuration request is dropped, as startDownload
        // ignores calls until the flag is cleared.
        startDownload(configUrl, jsonRequestBody, DownloadType.CONFIG);
    }
}
