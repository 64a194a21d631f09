/*
 * Reads the saved document with the application context and passes it to CrossdockEndpoints. Any
 * exception, including a missing fileName or a rejected response, returns retry with the file
 * kept, so the next run resends the same content.
 */
package corp.logistics.matrixmobilescan.dispatchers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.DeviceUtils;
import corp.logistics.matrix.core.DomainObjects.BaseResponse;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;

import java.util.Objects;

/**
 * Submits the document in the file named by the "fileName" input through
 * receiveShipmentsForStop, and deletes the file once it is accepted.
 */
public final class ReceivingWorker extends Worker {
    @Override
    public ListenableWorker.Result doWork() {
        ListenableWorker.Result result;
        try {
            CrossdockEndpoints crossdockEndpoints = CrossdockEndpoints.INSTANCE;
            String fileName = getInputData().getString("fileName");
            Objects.requireNonNull(fileName);
            String doc = DeviceUtils.INSTANCE.readFileText(getApplicationContext(), fileName, false);
            BaseResponse response = crossdockEndpoints.receiveShipmentsForStop(doc);
            // Error codes 0 and 1 both count as accepted. Code 2 or higher throws with the
            // server's message, which leads to a retry.
            if (response.getErrorCode() > 1) {
                throw new Exception(response.getErrorMessage());
            }
            DeviceUtils.INSTANCE.deleteFile(getApplicationContext(), fileName, false);
            result = ListenableWorker.Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            result = ListenableWorker.Result.retry();
        }
        return result;
    }

    public ReceivingWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }
}
