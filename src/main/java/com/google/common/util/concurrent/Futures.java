/*
 * addCallback registers a Runnable that runs on the given executor once the future completes. It
 * reads the result without interruption and hands it to onSuccess. A failed ExecutionException is
 * unwrapped to its cause for onFailure.
 */
package com.google.common.util.concurrent;

import base.Checks;
import base.ToStringSupport;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures extends c_2 {
   public static void addCallback(ListenableFuture future, FutureCallback callback, Executor executor) {
      Checks.checkNotNull(callback);
      future.addListener(new Futures.a_2(future, callback), executor);
   }

   public static Object getDone(Future future) throws ExecutionException {
      // Fails the state check unless the future has already finished, so the read never blocks.
      Checks.checkState(future.isDone(), "Future was expected to be done: %s", future);
      return Uninterruptibles.getUninterruptibly(future);
   }

   private static final class a_2 implements Runnable {
      final FutureCallback callback;
      final Future future;

      a_2(Future future, FutureCallback callback) {
         this.future = future;
         this.callback = callback;
      }

      @Override
      public void run() {
         Object value;
         try {
            value = getDone(this.future);
         } catch (ExecutionException e) {
            this.callback.onFailure(e.getCause());
            return;
         } catch (RuntimeException | Error e) {
            this.callback.onFailure(e);
            return;
         }

         // Called outside the try, so an exception thrown by onSuccess is not reported as a
         // failure.
         this.callback.onSuccess(value);
      }

      @Override
      public String toString() {
         return ToStringSupport.toStringHelper(this).addValue(this.callback).toString();
      }
   }
}
