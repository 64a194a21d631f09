/*
 * Application base class holding process-wide session state: user, credentials, language, theme,
 * Bluetooth device and connection, and the push token. All of it is reached through the static
 * getInstance. The constructor publishes the instance, and onCreate creates the single
 * BluetoothConnection, sets the first theme and runs app setup. Subclasses pass a Bundle to
 * saveState and restoreState to carry the user name, password and user object across recreation.
 * setAlive broadcasts only when the value changes.
 */
package app.core;


import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import setup.AppSetup;
import corp.logistics.matrix.core.DomainObjects.MatrixMobileUser;
import corp.logistics.matrix.core.DomainObjects.MobileLanguageDoc;

public abstract class MobileApp extends Application {

    /**
     * Assigned in the constructor, so it is available before onCreate.
     */
    static MobileApp instance;
    private BluetoothDevice bluetoothDevice;
    private BluetoothConnection bluetooth;
    private String clientInfo;
    private MobileLanguageDoc language;
    private String password;
    private MatrixMobileUser user;
    private String userName;
    private int theme;
    /**
     * Starts true, so a first setAlive(true) sends no broadcast.
     */
    private boolean alive = true;
    /** The device's push token (FCMMessagingService.onNewToken); one naming "MQTT" asks for the MQTT broker. */
    private String fcmToken = "";

    private String userNameKey = "userName";
    private String userContextKey = "userContext";

    public MobileApp() {
        instance = this;
    }

    public static MobileApp getInstance() {
        return instance;
    }

    /**
     * Any theme other than firstId, including the initial 0, becomes firstId; firstId becomes
     * secondId.
     */
    public void toggleTheme() {
        if (theme == StringIds.firstId)
            theme = StringIds.secondId;
        else
            theme = StringIds.firstId;
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback version string, used when the package lookup fails.
            return "0.0.1";
        }
    }

    public BluetoothConnection getBluetoothConnection(Activity context) {
        // Depends on onCreate having created the connection; the activity becomes the Context used
        // for its broadcasts.
        return bluetooth.attachContext(context);
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String buildDeviceInfo() {
        // Pipe-separated platform, model, OS release and app version. For example, model "M1",
        // release "13" and version "2.1" give "AND|M1|13|2.1".
        return "AND|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + getVersionName();
    }

    public String getClientInfo() {
        // A null or empty override falls back to the device info built above.
        if (clientInfo == null || clientInfo.isEmpty())
            return buildDeviceInfo();
        else
            return clientInfo;
    }

    public MobileLanguageDoc getLanguage() {
        return language;
    }

    public String getPassword() {
        return password;
    }

    public MatrixMobileUser getUser() {
        return user;
    }

    public String getUserName() {
        return userName;
    }

    public String getFCMToken() {
        return fcmToken;
    }

    public void setFCMToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public boolean isAlive() {
        return alive;
    }

    protected void restoreState(Bundle inState) {
        // Each value is restored only if its key is present, so missing keys keep the current
        // field.
        if (inState.containsKey(userNameKey))
            userName = inState.getString(userNameKey);

        if (inState.containsKey("pass"))
            password = inState.getString("pass");

        if (inState.containsKey(userContextKey))
            user = (MatrixMobileUser)inState.getSerializable(userContextKey);
    }

    protected void saveState(Bundle outState) {
        outState.putString(userNameKey, userName);
        outState.putString("pass", password);
        outState.putSerializable(userContextKey, user);
    }

    public void setAlive(boolean alive) {
        // The broadcast fires only on a real change.
        if (alive != this.alive) {
            Intent intent = new Intent("matrix.isAlive");
            intent.putExtra("matrix.isAlive.data", alive);
            getApplicationContext().sendBroadcast(intent);
        }
        this.alive = alive;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bluetooth = new BluetoothConnection();
        // Flips the initial 0 theme once, so the app starts on firstId unless firstId is 0.
        toggleTheme();
        // Runs after the Bluetooth connection and theme are in place.
        AppSetup.INSTANCE.initialize(this);
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setLanguage(MobileLanguageDoc language) {
        this.language = language;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUser(MatrixMobileUser user) {
        this.user = user;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
