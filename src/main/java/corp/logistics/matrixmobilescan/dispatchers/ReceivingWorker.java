package corp.logistics.matrixmobilescan.dispatchers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;

import java.util.Objects;

/**
 * Submits the "doc" input through receiveShipmentsForStop.
 */
public final class ReceivingWorker extends Worker {
    @Override
    public ListenableWorker.Result doWork() {
        ListenableWorker.Result result;
        try {
            CrossdockEndpoints crossdockEndpoints = CrossdockEndpoints.INSTANCE;
            String doc = getInputData().getString("doc");
            Objects.requireNonNull(doc);
            BaseResponse response = crossdockEndpoints.receiveShipmentsForStop(doc);
            // Error codes 0 and 1, and any negative code, count as success; only codes above 1
            // trigger a retry.
            if (response.getErrorCode() > 1) {
                throw new Exception(response.getErrorMessage());
            }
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
