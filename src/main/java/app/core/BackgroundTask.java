/*
 * Runs one piece of work off the main thread and hands its result back on the main thread, in the
 * style of AsyncTask. execute posts to a main-looper Handler, which calls onPreExecute and then
 * queues doInBackground on a private single daemon thread. The result is posted back to onResult
 * through the same Handler, and then the executor is shut down. Progress published from the worker
 * reaches onProgress the same way.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// async task replacement
public abstract class BackgroundTask {

    private Handler handler;

    /**
     * Each instance owns one worker thread, made a daemon so it does not keep the JVM from
     * exiting.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(BackgroundTask::newDaemonThread);

    protected BackgroundTask() {
    }

    private void dispatchResult(final Object result) {
        this.onResult(result);
    }

    private void runBackgroundWork(final Object[] params) {
        final Object result = doInBackground(params);

        // onResult runs on the main thread after doInBackground returns, and shutting down here
        // makes isStopped report true.
        getHandler().post(() -> dispatchResult(result));
        executor.shutdown();
    }

    public final void execute(final Object ... params) {
        // Posting, rather than calling directly, puts onPreExecute on the main thread even when
        // execute is called from a worker, and keeps it ahead of doInBackground.
        getHandler().post(() -> executeTask(params));
    }

    private void executeTask(final Object[] params) {
        onPreExecute();
        executor.execute(() -> runBackgroundWork(params));
    }

    private static Thread newDaemonThread(final Runnable r) {
        final Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    }

    /**
     * Lazily builds the main-looper Handler that every post in this class uses.
     */
    public Handler getHandler() {
        if (handler == null) {
            synchronized (BackgroundTask.class) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        return handler;
    }

    public boolean isStopped() {
        return executor == null || executor.isTerminated() || executor.isShutdown();
    }

    /**************
     * Operations for client to Override
     **************/

    protected abstract void onPreExecute();

    protected abstract Object doInBackground(Object ... params);

    protected abstract void onResult(Object result);

    protected void onProgress(Object progress) {

    }

    private void dispatchProgress(final Object progress) {
        onProgress(progress);
    }

    public void publishProgress(Object progress) {
        getHandler().post(() -> dispatchProgress(progress));
    }

    private void dispatchIndexedProgress(Object progress) {
        onProgress(progress);
    }

    public void publishProgressIndexed(Object progress, int index) {
        getHandler().post(() -> dispatchIndexedProgress(progress));
    }

    /**
     * shutdownNow interrupts the worker, so doInBackground stops early only if it reacts to
     * interruption.
     */
    public void cancel() {
        if (executor != null)
            executor.shutdownNow();
    }
}
