/*
 * Gathers static helpers for crossdock screens: building a crossdock request from the
 * application's current session, attaching shipment routings to the packages in a crossdock
 * response, and turning a package's routing into a short location label. Other helpers show a
 * bond-detail dialog, queue a document upload that waits for a network connection, overlay
 * function-key labels next to anchor views, report whether the device is charging, forward saved
 * instance state to session helpers, and set a bottom sheet's peek height once layout is done. The
 * methods share no fields. describeLocation reads the routing that linkPackagesToRoutings
 * attaches, so a package needs a routing before it is described.
 */
package app.ui;

import kotlin.Pair;
import kotlin.TuplesKt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Data;

import app.core.DeviceUtils;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import corp.logistics.matrix.domainobjects.MatrixMobileUtils;
import corp.logistics.matrix.domainobjects.TMSEntityTypeEnum;
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest;
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse;
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentRouting;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.dispatchers.CrossdockWorker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

/**
 * Stateless helpers for crossdock screens.
 */
public final class CrossdockUtils {
    /**
     * All public methods are static, so this single instance holds no state.
     */
    public static final CrossdockUtils INSTANCE = new CrossdockUtils();

    private CrossdockUtils() {
    }

    /**
     * Click handler for the bond dialog's OK button; the button index is ignored and the dialog
     * just closes.
     */
    private static final void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Applies the shared look of every function-key label: a style flag on the current typeface,
     * 15sp text, fixed layout params, 8-pixel padding on each side and a fixed background color.
     */
    private static void styleButton(TextView button) {
        button.setTypeface(button.getTypeface(), 1);
        button.setTextSize(15.0f);
        button.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        button.setPadding(8, 8, 8, 8);
        button.setBackgroundColor(-3355444);
    }

    /**
     * Writes the document to a new file named by a random UUID plus ".dat", so each call gets its
     * own file. It then enqueues a one-time CrossdockWorker whose input data holds only the target
     * URL under "url" and the file name under "fileName", not the document text.
     */
    public static void scheduleUpload(Context context, String url, String doc) {
        Pair[] pairArr = new Pair[2];
        String str = UUID.randomUUID() + ".dat";
        DeviceUtils.INSTANCE.writeFileText(context, str, doc);
        WorkManager workManager = WorkManager.getInstance(context);
        pairArr[0] = TuplesKt.to("url", url);
        pairArr[1] = TuplesKt.to("fileName", str);
        Data.Builder dataBuilder = new Data.Builder();
        // Copies both key/value pairs into the Data builder; the bound of 2 matches the array
        // size.
        for (int i = 0; i < 2; i++) {
            dataBuilder.put((String)pairArr[i].getFirst(), pairArr[i].getSecond());
        }
        Data data = dataBuilder.build();
        // The work stays pending until a network connection is available, and WorkManager keeps it
        // queued across app restarts until then.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        workManager.enqueue((OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(CrossdockWorker.class).setConstraints(constraints)).setInputData(data)).build());
    }

    /**
     * Builds the dialog text in one expression and tolerates a null bond: every field then reads
     * "null", In Transit reads "No" and the last line is "Shipment Id: null". The last line shows
     * "Trip Id" only when the bond's entity type equals the trip-instance numeric type, and
     * "Shipment Id" otherwise; only the trip branch ends with an extra newline.
     */
    public static void showBondDetails(MBLFreightBond bond, Context ctx) {
        new AlertDialog.Builder(ctx).setTitle("Bond Details").setMessage("Bonded Freight: " + (bond != null ? bond.getFREIGHT_BOND_STATUS_TYPE_CODE() : null) + "\nBond Number: " + (bond != null ? bond.getBOND_ID_NBR() : null) + "\nIn Transit: " + (bond != null && bond.getIN_TRANSIT() ? "Yes" : "No") + "\nStart Date: " + MatrixMobileUtils.stringFromDate(bond != null ? bond.getSTART_DATE() : null) + "\nEnd Date: " + MatrixMobileUtils.stringFromDate(bond != null ? bond.getEND_DATE() : null) + "\n" + ((bond == null || bond.getTMS_ENTITY_TYPE_ID() != TMSEntityTypeEnum.TRIP_INSTANCE.getNumericType()) ? "Shipment Id: " + (bond != null ? Integer.valueOf(bond.getTMS_ENTITY_ID()) : null) : "Trip Id: " + bond.getTMS_ENTITY_ID() + "\n")).setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dismissDialog(dialogInterface, i)).show();
    }

    /**
     * Fills a new request from the application singleton's session: the selected BU's business
     * unit, entity id, location alias, user name as author and client info as handheld equipment
     * id. The user and its selected BU are dereferenced, so both must be set. With a current trip,
     * the trip instance id and the first stop's detail instance id are added, which needs at least
     * one stop; without a trip, both keep the request's defaults.
     */
    public static CrossdockRequest buildCrossdockRequest() {
        MobileScanApplication mobileScanApplication = MobileScanApplication.getInstance();
        CrossdockRequest crossdockRequest = new CrossdockRequest();
        crossdockRequest.setBUSINESS_UNIT_ID(mobileScanApplication.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
        crossdockRequest.setENTITY_ID(mobileScanApplication.getEntityId());
        crossdockRequest.setLOCATION_ALIAS(mobileScanApplication.getLocationAlias());
        crossdockRequest.setAUTHOR(mobileScanApplication.getUserName());
        crossdockRequest.setHANDHELD_EQUIPMENT_ID(mobileScanApplication.getClientInfo());
        if (mobileScanApplication.getCurrentTrip() != null) {
            crossdockRequest.setTRIP_INSTANCE_ID(mobileScanApplication.getCurrentTrip().getTRIP_INSTANCE_ID());
            crossdockRequest.setSTOP_DETAIL_INSTANCE_ID(mobileScanApplication.getCurrentTrip().getSTOPS()[0].getSTOP_DETAIL_INSTANCE_ID());
        }
        return crossdockRequest;
    }

    /**
     * Gives each package one routing whose EM_SHIPMENT_ID matches its own, scanning every routing
     * for each package. Packages with no match keep whatever routing they already had. Null
     * packages, or a null or empty routing list, leave the response untouched. Example: routings A
     * (not loading, no trip), B (trip set) and C (actively loading) for one shipment give C;
     * without C the choice is B, and with A alone it is A.
     */
    public static void linkPackagesToRoutings(CrossdockResponse crossdockResponse) {
        if (crossdockResponse.getPACKAGES() == null || crossdockResponse.getSHIPMENT_ROUTING() == null || crossdockResponse.getSHIPMENT_ROUTING().isEmpty()) {
            return;
        }
        Iterator packageIterator = crossdockResponse.getPACKAGES().iterator();
        while (packageIterator.hasNext()) {
            MBLXDockPkg mBLXDockPkg = (MBLXDockPkg) packageIterator.next();
            // Collects the matching routings in response order, so "first match" means first in
            // SHIPMENT_ROUTING.
            ArrayList arrayList = new ArrayList();
            for (Object shipmentRouting : crossdockResponse.getSHIPMENT_ROUTING()) {
                if (((ShipmentRouting)shipmentRouting).getEM_SHIPMENT_ID() == mBLXDockPkg.getEM_SHIPMENT_ID()) {
                    arrayList.add(shipmentRouting);
                }
            }
            if (!arrayList.isEmpty()) {
                if (arrayList.size() > 1) {
                    // prefer the actively loading routing, then one with a trip, else the first match
                    Object activeCandidate;
                    Iterator activeIterator = arrayList.iterator();
                    while (true) {
                        if (!activeIterator.hasNext()) {
                            activeCandidate = null;
                            break;
                        } else {
                            activeCandidate = activeIterator.next();
                            if (((ShipmentRouting)activeCandidate).getACTIVE_LOADING()) {
                                break;
                            }
                        }
                    }
                    ShipmentRouting routing = (ShipmentRouting)activeCandidate;
                    if (routing == null) {
                        Object tripCandidate;
                        Iterator tripIterator = arrayList.iterator();
                        while (true) {
                            if (!tripIterator.hasNext()) {
                                tripCandidate = null;
                                break;
                            } else {
                                tripCandidate = tripIterator.next();
                                if (!((ShipmentRouting)tripCandidate).getTRIP_INSTANCE_IDIsNull()) {
                                    break;
                                }
                            }
                        }
                        ShipmentRouting tripRouting = (ShipmentRouting)tripCandidate;
                        routing = tripRouting == null ? (ShipmentRouting)arrayList.get(0) : tripRouting;
                    }
                    mBLXDockPkg.setShipmentRouting(routing);
                } else {
                    mBLXDockPkg.setShipmentRouting((ShipmentRouting)arrayList.get(0));
                }
            }
        }
    }

    /**
     * The package must already carry a routing, since it is dereferenced without a null check. For
     * an actively loading routing, the area is the door, else the loading area, else the staging
     * area, and can still be null, giving "Door: null". Example: empty door, loading "L3", trip
     * 42, conveyance "TR9" give "Door: L3 Trip: 42 [TR9]"; with no trip and no conveyance the
     * result is "Door: L3" plus two spaces.
     */
    public static String describeLocation(MBLXDockPkg xdocPkg) {
        if (xdocPkg.getShipmentRouting().getACTIVE_LOADING()) {
            String doorName = xdocPkg.getShipmentRouting().getDOOR_LOCATION_AREA_NAME();
            String area_name = !(doorName == null || doorName.length() == 0) ? xdocPkg.getShipmentRouting().getDOOR_LOCATION_AREA_NAME() : xdocPkg.getShipmentRouting().getLOADING_LOCATION_AREA_NAME();
            if (area_name == null || area_name.length() == 0) {
                area_name = xdocPkg.getShipmentRouting().getSTAGING_LOCATION_AREA_NAME();
            }
            String str = !xdocPkg.getShipmentRouting().getTRIP_INSTANCE_IDIsNull() ? "Trip: " + xdocPkg.getShipmentRouting().getTRIP_INSTANCE_ID() : "";
            return "Door: " + area_name + " " + str + " " + (xdocPkg.getShipmentRouting().getCONVEYANCE_ID_NUMBER() != null ? "[" + xdocPkg.getShipmentRouting().getCONVEYANCE_ID_NUMBER() + "]" : "");
        }
        // When not loading, a non-empty staging area wins as "Stage: name", then a non-empty
        // loading area as "Load: name [conveyance]"; with neither, the result is the empty string.
        String stagingName = xdocPkg.getShipmentRouting().getSTAGING_LOCATION_AREA_NAME();
        if (!(stagingName == null || stagingName.length() == 0)) {
            return "Stage: " + xdocPkg.getShipmentRouting().getSTAGING_LOCATION_AREA_NAME();
        }
        String loadingName = xdocPkg.getShipmentRouting().getLOADING_LOCATION_AREA_NAME();
        if (loadingName == null || loadingName.length() == 0) {
            return "";
        }
        String area_name2 = xdocPkg.getShipmentRouting().getLOADING_LOCATION_AREA_NAME();
        return "Load: " + area_name2 + " " + (xdocPkg.getShipmentRouting().getCONVEYANCE_ID_NUMBER() != null ? "[" + xdocPkg.getShipmentRouting().getCONVEYANCE_ID_NUMBER() + "]" : "");
    }

    /**
     * Adds a new FrameLayout to mainLayout with a label for each non-null anchor, placed from the
     * anchor's current position and size, so anchors must already be laid out or they read as
     * zero. F4 sits just below its anchor, and F8 sits below its anchor with 8 more pixels of gap.
     * F10 starts 10 pixels left of its anchor's right edge, and F5's top-left corner lands on its
     * anchor's center. The overlay is added even when every anchor is null, and each call adds
     * another one.
     */
    public static void addFunctionKeyLabels(Context context, FrameLayout mainLayout, ImageView f4Anchor, ImageView f8Anchor, TextView f10Anchor, View f5Anchor) {
        TextView f5Label = new TextView(context);
        TextView f10Label = new TextView(context);
        TextView f4Label = new TextView(context);
        TextView f8Label = new TextView(context);
        FrameLayout frameLayout = new FrameLayout(context);
        if (f4Anchor != null) {
            f4Label.setX(f4Anchor.getX());
            f4Label.setY(f4Anchor.getY() + f4Anchor.getHeight());
            f4Label.setText("F4");
            styleButton(f4Label);
            frameLayout.addView(f4Label);
        }
        if (f8Anchor != null) {
            f8Label.setX(f8Anchor.getX());
            f8Label.setY(f8Anchor.getY() + f8Anchor.getHeight() + 8);
            f8Label.setText("F8");
            styleButton(f8Label);
            frameLayout.addView(f8Label);
        }
        if (f10Anchor != null) {
            f10Label.setX((f10Anchor.getX() + f10Anchor.getWidth()) - 10);
            f10Label.setY(f10Anchor.getY());
            f10Label.setText("F10");
            styleButton(f10Label);
            frameLayout.addView(f10Label);
        }
        if (f5Anchor != null) {
            // Width and height are halved by integer division; for example, a 101-pixel width
            // gives an offset of 50.
            f5Label.setX(f5Anchor.getX() + (f5Anchor.getWidth() / 2));
            f5Label.setY(f5Anchor.getY() + (f5Anchor.getHeight() / 2));
            f5Label.setText("F5");
            styleButton(f5Label);
            frameLayout.addView(f5Label);
        }
        mainLayout.addView(frameLayout);
    }

    /**
     * Registering a null receiver returns the last sticky battery intent without keeping a
     * registration. If no intent comes back, both values fall back to -1 and the result is false.
     * Either condition alone is enough, so a plugged-in device counts whatever its status says.
     */
    public static boolean isCharging(Context context) {
        Intent registerReceiver = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int intExtra = registerReceiver != null ? registerReceiver.getIntExtra("status", -1) : -1;
        int intExtra2 = registerReceiver != null ? registerReceiver.getIntExtra("plugged", -1) : -1;
        // status 2 = charging; plugged 1/2/4 = AC/USB/wireless
        return intExtra == 2 || intExtra2 == 1 || intExtra2 == 2 || intExtra2 == 4;
    }

    /**
     * Delegates to MobileUtils' session restore; it reads a Bundle filled earlier by saveState.
     */
    public static void restoreState(Bundle savedInstanceState) {
        MobileUtils.INSTANCE.restoreSession(savedInstanceState);
    }

    public static void saveState(Bundle outState) {
        MobileUtils.INSTANCE.saveSession(outState);
    }

    /**
     * Registers a one-shot layout listener that sets the peek height to the bottom edge of the
     * view with viewId inside layout; that view must exist there.
     */
    public static void attachPeekHeight(ViewGroup layout, int viewId, BottomSheetBehavior behavior) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new PeekHeightListener(layout, behavior, viewId));
    }

    /**
     * Same one-shot peek-height registration as attachPeekHeight, using PeekHeightListenerAlt,
     * which does the same work.
     */
    public static void attachPeekHeightAlt(ViewGroup layout, int viewId, BottomSheetBehavior behavior) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new PeekHeightListenerAlt(layout, behavior, viewId));
    }
}
