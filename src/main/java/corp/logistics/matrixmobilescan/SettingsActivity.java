/*
 * Runs the scanner setup screen. The layout is bound to a ScanSetupViewModel that is obtained
 * lazily through the store, factory and extras providers. In onCreate the view model receives a
 * network fragment for the configuration URL and the default shared preferences. The bonded
 * Bluetooth devices are read, and then the view model's event stream is subscribed on the main
 * thread. Each event is routed through dispatchUiEvent to handleUiEvent, which opens a dialog; the
 * dialog callbacks write the chosen value to preferences, the app object and the view model's
 * observable text. Network code calls notifyStatus and clearState through ConnectivityController.
 */
package corp.logistics.matrixmobilescan;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.PreferenceManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.kotlin.DisposableKt;

import app.core.DeviceUtils;

import app.ui.binding.SettingsBinding;

import corp.logistics.matrix.core.ConnectivityController;
import corp.logistics.matrix.core.DomainObjects.CustomerName;
import corp.logistics.matrix.core.NetworkFragment;

import login.ScanSetupViewModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

public final class SettingsActivity extends AppCompatActivity implements ConnectivityController {
    public SettingsBinding binding;
    /**
     * Resolved on the first getValue call from this activity's ViewModelStore, default factory and
     * default extras. Later calls return the same instance, so state survives configuration
     * changes while the store lives.
     */
    private final Lazy viewModel;
    private ConnectivityManager connectivityManager;
    private Disposable eventSubscription;

    public SettingsActivity() {
        FactoryProvider fp = new FactoryProvider(this);
        // The extras producer is null, so ExtrasProvider always falls back to the activity's
        // default creation extras.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ScanSetupViewModel.class), new StoreProvider(this), fp, new ExtrasProvider(null, this));
    }

    /**
     * Throws UninitializedPropertyAccessException if it is called before onCreate has set the
     * binding. The trailing return is reached only if that call does not throw.
     */
    public final SettingsBinding getBinding() {
        SettingsBinding settingsBinding = binding;
        if (settingsBinding != null) return settingsBinding;
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(SettingsBinding settingsBinding) {
        Intrinsics.checkNotNullParameter(settingsBinding, "<set-?>");
        binding = settingsBinding;
    }

    private final ScanSetupViewModel getViewModel() {
        return (ScanSetupViewModel)viewModel.getValue();
    }

    @Override
    public void updateState(int result, int msgId) {

    }

    @Override
    public void notifyStatus(String result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Configuration results from the network side are handed straight to the view model.
        getViewModel().onConfigResult(result);
    }

    @Override
    public void setConnectivityManager(ConnectivityManager cm) {
        connectivityManager = cm;
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    /**
     * Cross-fades between the settings content and the loading bar with the flag false.
     * showLoading uses the same call with true.
     */
    @Override
    public void clearState() {
        DeviceUtils du = DeviceUtils.INSTANCE;
        RelativeLayout relativeLayout = getBinding().rowFive;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "laySettingContent");
        ProgressBar progressBar = getBinding().loadingBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "pgbLoading");
        du.crossFadeViews(this, relativeLayout, progressBar, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to be set here, before any other getBinding call, or those calls throw.
        setBinding((SettingsBinding) DataBindingUtil.setContentView(this, R.layout.activity_setting));
        getBinding().setViewModel(getViewModel());
        getBinding().setLifecycleOwner(this);
        ScanSetupViewModel viewModel = getViewModel();
        NetworkFragment.Factory companion = NetworkFragment.Factory;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        // getOrCreate is given the fragment manager and the configuration URL. The fragment it
        // returns is stored on the view model for later requests.
        viewModel.setNetworkFragment(companion.getOrCreate(supportFragmentManager, CrossdockEndpoints.INSTANCE.getConfigurationUrl()));

        // Preferences are attached before any dialog callback can call getPrefs.
        getViewModel().setPrefs(PreferenceManager.getDefaultSharedPreferences(this));

        setupActionBar();
        boolean isLargeScreen = getResources().getBoolean(R.bool.is_landscape);
        // A fixed orientation (value 1) is requested only when the is_landscape resource is false.
        if (!isLargeScreen) {
            setRequestedOrientation(1);
        }
        // The device lists are filled before the event subscription starts, so a Bluetooth event
        // opens a dialog with the current list.
        loadBluetoothDevices();
        subscribeToEvents();
    }

    private final void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The Up button is handled first by the superclass. If that returns false, the activity
        // navigates up to its parent in the same task. Either way the click is consumed.
        if (item.getItemId() == android.R.id.home) {
            if (!super.onOptionsItemSelected(item)) {
                NavUtils.navigateUpFromSameTask(this);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final void subscribeToEvents() {
        CompositeDisposable commandQueue = getViewModel().getCommandQueue();
        // The subscription is added to the view model's command queue and is removed from it when
        // this activity is destroyed.
        Disposable disposable = getViewModel().getEventStream().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            public final void onEvent(ScanSetupViewModel.Event event) {
                Intrinsics.checkNotNullParameter(event, "it");
                dispatchUiEvent(SettingsActivity.this, event);
            }

            @Override
            public void accept(Object object) {
                this.onEvent((ScanSetupViewModel.Event) object);
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "subscribe(...)");
        // The disposable is added to the view model's CompositeDisposable and also kept in a
        // field, so that onDestroy can take out just this subscription.
        DisposableKt.plusAssign(commandQueue, disposable);
        eventSubscription = disposable;
    }

    @Override
    protected void onDestroy() {
        if (eventSubscription != null) {
            // CompositeDisposable.remove also disposes the subscription. A destroyed activity
            // therefore stops getting events, while the view model's other disposables stay
            // active.
            getViewModel().getCommandQueue().remove(eventSubscription);
            eventSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * Each Event subtype maps to exactly one dialog or view action. Any subtype not listed throws
     * NoWhenBranchMatchedException, so a new Event needs its own branch here.
     */
    private final void handleUiEvent(ScanSetupViewModel.Event event) {
        if (event instanceof ScanSetupViewModel.Event.OnSaveCustomerId) {
            updateCustomerFromSecurityContext();
        } else if (event instanceof ScanSetupViewModel.Event.DisplayErrorAlert) {
            showError(((ScanSetupViewModel.Event.DisplayErrorAlert)event).getError());
        } else if (event instanceof ScanSetupViewModel.Event.OnClickBusinessUnit) {
            showBusinessUnitDialog();
        } else if (event instanceof ScanSetupViewModel.Event.OnClickAlias) {
            showAliasDialog();
        } else if (event instanceof ScanSetupViewModel.Event.OnClickBluetooth) {
            showBluetoothDialog();
        } else if (event instanceof ScanSetupViewModel.Event.OnClickCustomer) {
            showCustomerDialog();
        } else if (event instanceof ScanSetupViewModel.Event.DisplayRetryAlert) {
            showRetryDialog(((ScanSetupViewModel.Event.DisplayRetryAlert)event).getResult());
        } else {
            if (!(event instanceof ScanSetupViewModel.Event.ShowProgressBar)) {
                throw new NoWhenBranchMatchedException();
            }
            showLoading();
        }
    }

    /**
     * A static bridge that lets the anonymous Consumer reach the private handler.
     */
    public static final void dispatchUiEvent(SettingsActivity activity, ScanSetupViewModel.Event e) {
        activity.handleUiEvent(e);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume. If the user or its security context is missing, an alert offers
        // to open LoginActivity. This activity is not finished when that happens.
        if (getViewModel().getApp().getUser() == null || getViewModel().getApp().getUser().getSecurityContext() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Error").setMessage("Info is missing that is required.\nPlease log in again").setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                }
            }).show();
        }
    }

    /**
     * Takes the first customer of the security context at the selected business unit index. Its id
     * is written to preferences as a string under the customer key and to the app as the raw
     * value. The user, the security context, an in-range index and at least one customer are
     * required; otherwise the array or null access throws.
     */
    private final void updateCustomerFromSecurityContext() {
        getViewModel().setPrefs(PreferenceManager.getDefaultSharedPreferences(this));
        SharedPreferences.Editor edit = getViewModel().getPrefs().edit();
        edit.putString(getViewModel().getCustomerKey(), String.valueOf(getViewModel().getApp().getUser().getSecurityContext()[getViewModel().getSelectedIndex()].getCustomers()[0].getCUSTOMER_ID()));
        edit.apply();
        getViewModel().getApp().setCustomerId(getViewModel().getApp().getUser().getSecurityContext()[getViewModel().getSelectedIndex()].getCustomers()[0].getCUSTOMER_ID());

    }

/**
 * Fills two parallel lists only when an adapter exists, it is enabled and the connect permission
 * check returns 0. Otherwise the lists keep their old contents. Index 0 is always the pair "- None
 * -" and "-1". Each bonded device then adds its name to one list and its address to the other at
 * the same index. For example, two bonded devices give three entries in each list, and entry 2
 * holds the second device's name and address.
 */
private final void loadBluetoothDevices() {
    BluetoothAdapter adapter = getViewModel().getApp().getBluetoothConnection(this).getAdapter();
    if (adapter != null) {
        if (adapter.isEnabled()) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != 0) {
                return;
            }
            Set useIndex = adapter.getBondedDevices();
            getViewModel().getCustomerDisplayNames().clear();
            getViewModel().getBusinessUnitDisplayNames().clear();
            // first entry lets the user choose no device
            getViewModel().getCustomerDisplayNames().add("- None -");
            getViewModel().getBusinessUnitDisplayNames().add("-1");
            Intrinsics.checkNotNull(useIndex);
            if (true ^ useIndex.isEmpty()) {
                Set set = useIndex;
                Iterator i = set.iterator();
                while (i.hasNext()) {
                    BluetoothDevice device = (BluetoothDevice)i.next();
                    List dn = getViewModel().getCustomerDisplayNames();
                    String name = device.getName();
                    // A bonded device with a null name or address makes this check throw, so the
                    // rest of the loop is not filled.
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    dn.add(name);
                    List deviceList = getViewModel().getBusinessUnitDisplayNames();
                    String address = device.getAddress();
                    Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
                    deviceList.add(address);
                }
            }
            // Entry 0 at this point is always the "- None -" label.
            getViewModel().getStatusText().set(getViewModel().getCustomerDisplayNames().get(0).toString());
        }
    }
}

    /**
     * Lists the customer labels with the current customer index checked. The tapped index goes to
     * onCustomerChosen.
     */
    private final void showCustomerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Customer");
        CharSequence[] charSequenceArray = ((Collection<CharSequence>) getViewModel().getCustomerLabels()).toArray(new CharSequence[0]);
        builder.setSingleChoiceItems(charSequenceArray, getViewModel().getCustomerIndex(), (dialog, which) -> onCustomerChosen(this, dialog, which));

        builder.create().show();
    }

    /**
     * The tapped index is used against getCustomers2, so the labels and the customer list must be
     * in the same order. For a customer named "North" with id 42, the customer text becomes "North
     * (42)", the preference holds "42", and the app's customer id is set to 42.
     */
    private static final void onCustomerChosen(SettingsActivity activity, DialogInterface dialog, int which) {
        SharedPreferences.Editor edit = activity.getViewModel().getPrefs().edit();
        edit.putString(activity.getViewModel().getCustomerKey(), String.valueOf(((CustomerName) activity.getViewModel().getCustomers2().get(which)).getCUSTOMER_ID()));
        edit.apply();

        activity.getViewModel().setCustomerIndex(which);
        activity.getViewModel().getApp().setCustomerId(((CustomerName) activity.getViewModel().getCustomers2().get(activity.getViewModel().getCustomerIndex())).getCUSTOMER_ID());
        String name = ((CustomerName) activity.getViewModel().getCustomers2().get(activity.getViewModel().getCustomerIndex())).getNAME();
        activity.getViewModel().getCustomerText().set(name + " (" + ((CustomerName) activity.getViewModel().getCustomers2().get(activity.getViewModel().getCustomerIndex())).getCUSTOMER_ID() + ")");

        dialog.dismiss();
    }

    /**
     * Shows the business unit labels with the selected index checked. The tapped position is also
     * used as an index into the user's security context array.
     */
    private final void showBusinessUnitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Business Unit");
        CharSequence[] charSequenceArray = ((Collection<CharSequence>) getViewModel().getBusinessUnitLabels()).toArray(new CharSequence[0]);
        builder.setSingleChoiceItems(charSequenceArray, getViewModel().getSelectedIndex(), (dialog, which) -> onBusinessUnitChosen(this, dialog, which));

        builder.create().show();
    }

    private static final void onBusinessUnitChosen(SettingsActivity activity, DialogInterface dialog, int which) {
        SharedPreferences.Editor edit = activity.getViewModel().getPrefs().edit();
        // The tapped position picks the security context entry whose business unit id is saved.
        // The labels must therefore be in the same order as the security context array.
        edit.putString(activity.getViewModel().getBusinessUnitKey(), String.valueOf(activity.getViewModel().getApp().getUser().getSecurityContext()[which].getBUSINESS_UNIT_ID()));
        edit.apply();

        activity.getViewModel().setSelectedIndex(which);
        // The index is stored first and then read back, so selectBusinessUnit always gets the
        // position just chosen.
        activity.getViewModel().selectBusinessUnit(activity.getViewModel().getSelectedIndex());
        dialog.dismiss();
    }

    /**
     * The items are the device names filled by loadBluetoothDevices, so position 0 is "- None -".
     * The checked item comes from the customer index.
     */
    private final void showBluetoothDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bluetooth");
        CharSequence[] items = ((Collection<CharSequence>) getViewModel().getCustomerDisplayNames()).toArray(new CharSequence[0]);
        builder.setSingleChoiceItems(items, getViewModel().getCustomerIndex(), (dialog, which) -> onBluetoothDeviceChosen(this, dialog, which));
        builder.create().show();
    }

    /**
     * Maps the tapped position back to a device through the parallel address list. The bonded
     * devices are read again and compared by address. When none matches, the app's device is left
     * unchanged. Because the loop does not stop on a match, a later device with the same address
     * would win.
     */
    private static final void onBluetoothDeviceChosen(SettingsActivity activity, DialogInterface dialog, int which) {
        // index 0 is the "- None -" entry
        if (which == 0) {
            activity.getViewModel().getApp().setBluetoothDevice(null);
        } else {
            BluetoothAdapter adapter = activity.getViewModel().getApp().getBluetoothConnection(activity).getAdapter();
            int permissionChecking = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.BLUETOOTH_CONNECT");
            // A failed permission check clears the device instead of keeping a stale selection.
            if (permissionChecking != 0) {
                activity.getViewModel().getApp().setBluetoothDevice(null);
            } else if (adapter != null) {
                Set set = adapter.getBondedDevices();
                if (set != null) {
                    Iterator i = set.iterator();
                    while (i.hasNext()) {
                        BluetoothDevice device = (BluetoothDevice)i.next();
                        if (Intrinsics.areEqual(device.getAddress(), activity.getViewModel().getBusinessUnitDisplayNames().get(which))) {
                            activity.getViewModel().getApp().setBluetoothDevice(device);
                        }
                    }
                }
            }
        }
        dialog.dismiss();
    }

    /**
     * The current alias is pre-filled in upper case using Locale.ROOT, so the result does not
     * depend on the device language.
     */
    private final void showAliasDialog() {
        EditText alias = new EditText(this);
        String string = (String) getViewModel().getAliasText().get();
        if (string != null) {
            alias.setText(string.toUpperCase(Locale.ROOT));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alias");
        builder.setView(alias);
        builder.setPositiveButton("OK", (dialog, which) -> onAliasConfirmed(alias, this, dialog, which)).setNegativeButton("Cancel", null).create();
        builder.show();
    }

    /**
     * The entry is upper-cased with Locale.ROOT, so "dock7" is saved as "DOCK7". It is stored on
     * the app, shown in the alias text and saved to preferences. The entity id is reset to 0
     * whenever an alias is confirmed.
     */
    private static final void onAliasConfirmed(EditText alias, SettingsActivity activity, DialogInterface dialog, int which) {
        String string = alias.getText().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        string = string.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(string, "toUpperCase(...)");

        activity.getViewModel().getApp().setAlias(string);
        activity.getViewModel().getApp().setEntityId(0);
        activity.getViewModel().getAliasText().set(string);

        SharedPreferences.Editor edit = activity.getViewModel().getPrefs().edit();
        edit.putString(activity.getViewModel().getAliasKey(), string);
        edit.apply();
        dialog.dismiss();
    }

    private final void showRetryDialog(String result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so its only exit is the button, which triggers a new
        // configuration request.
        builder.setTitle("Retry").setMessage(result).setCancelable(false).setPositiveButton(17039370, (dialog, which) -> onRetryClicked(SettingsActivity.this, dialog, which)).show();
    }

    private static final void onRetryClicked(SettingsActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed before the request, so a retry event that arrives quickly opens
        // a fresh dialog.
        activity.getViewModel().requestUserConfig();
    }

    private final void showError(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error");
        builder.setMessage(error);
        builder.setPositiveButton(17039370, null);
        builder.show();
    }

    /**
     * The same cross-fade as clearState with the flag true, to show progress while a request runs.
     */
    private final void showLoading() {
        DeviceUtils du = DeviceUtils.INSTANCE;
        RelativeLayout relativeLayout = getBinding().rowFive;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "laySettingContent");
        ProgressBar progressBar = getBinding().loadingBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "pgbLoading");
        du.crossFadeViews(this, relativeLayout, progressBar, true);
    }
}
