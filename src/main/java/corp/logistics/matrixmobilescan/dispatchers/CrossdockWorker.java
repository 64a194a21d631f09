/*
 * Sends one stored crossdock request to a web service as a WorkManager job. The request JSON is
 * read from the file named by the "fileName" input and posted to the "url" input with the
 * application's user name and password. When the server reports error code 0, the job marks the
 * application alive, clears each package's pending flag, and broadcasts the updated packages
 * locally under the action "xdock". It then deletes the file and succeeds. Missing credentials, a
 * nonzero error code, or any exception return retry and keep the file, so the same request is sent
 * again.
 */
package corp.logistics.matrixmobilescan.dispatchers;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.DeviceUtils;
import app.core.WebServiceUtil;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockRequest;
import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;
import corp.logistics.matrixmobilescan.MobileScanApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class CrossdockWorker extends Worker {
    private final Context appContext;

    @Override
    public ListenableWorker.Result doWork() {
        try {
            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            Context context = this.appContext;
            String fileName = getInputData().getString("fileName");
            // A missing fileName throws here, and the catch turns it into a retry.
            Objects.requireNonNull(fileName);
            String requestJson = deviceUtils.readFileText(context, fileName, false);
            if (MobileScanApplication.getInstance2().getUserName() != null && MobileScanApplication.getInstance2().getPassword() != null) {
                String responseJson = WebServiceUtil.postToService(getInputData().getString("url"), requestJson, MobileScanApplication.getInstance2().getUserName(), MobileScanApplication.getInstance2().getPassword());
                // The response is parsed as a BaseResponse only to read its error code. It is
                // parsed again as a CrossdockResponse when the package id is needed.
                if (deviceUtils.createGson().fromJson(responseJson, BaseResponse.class).getErrorCode() == 0) {
                    MobileScanApplication.getInstance2().setAlive(true);
                    CrossdockRequest crossdockRequest = deviceUtils.createGson().fromJson(requestJson, CrossdockRequest.class);
                    CrossdockResponse crossdockResponse = new CrossdockResponse();
                    // Clears the pending flag on each package, so receivers of the broadcast see
                    // these packages as sent.
                    Iterator<MBLXDockPkg> it = crossdockRequest.getPACKAGES().iterator();
                    while (it.hasNext()) {
                        it.next().setPending(false);
                    }
                    // Copy the server-assigned shipment package id back onto the first package
                    if (((MBLXDockPkg) crossdockRequest.getPACKAGES().get(0)).isReceivedAdded()) {
                        CrossdockResponse serverResponse = DeviceUtils.INSTANCE.createGson().fromJson(responseJson, CrossdockResponse.class);
                        if (serverResponse.getPACKAGES() != null) {
                            MBLXDockPkg firstPackage = (MBLXDockPkg) crossdockRequest.getPACKAGES().get(0);
                            ArrayList<MBLXDockPkg> packages = serverResponse.getPACKAGES();
                            Objects.requireNonNull(packages);
                            firstPackage.setEM_SHIPMENT_PACKAGE_ID(packages.get(0).getEM_SHIPMENT_PACKAGE_ID());
                        }
                    }
                    // The broadcast carries the request's packages, updated in place, not the
                    // server's package list.
                    crossdockResponse.setPACKAGES(crossdockRequest.getPACKAGES());
                    Intent intent = new Intent("xdock");
                    intent.putExtra("pushData", DeviceUtils.INSTANCE.createGson().toJson(crossdockResponse));
                    LocalBroadcastManager.getInstance(MobileScanApplication.getInstance2()).sendBroadcast(intent);
                    String processedFileName = getInputData().getString("fileName");
                    Objects.requireNonNull(processedFileName);
                    // The file is deleted only after the broadcast is sent. A failure before this
                    // point leaves the file for the retry.
                    DeviceUtils.INSTANCE.deleteFile(this.appContext, processedFileName, false);
                    ListenableWorker.Result success = ListenableWorker.Result.success();
                    return success;
                }
                ListenableWorker.Result retry = ListenableWorker.Result.retry();
                return retry;
            }
            ListenableWorker.Result retry = ListenableWorker.Result.retry();
            return retry;
        } catch (Exception e) {
            e.printStackTrace();
            ListenableWorker.Result retry = ListenableWorker.Result.retry();
            return retry;
        }
    }

    public CrossdockWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.appContext = context;
    }
}
