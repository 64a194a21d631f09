/*
 * Registers a broadcast receiver with a call that depends on the platform level, inheriting
 * ContextCompat's static helpers.
 */
package remoting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.core.os.BuildCompat;

public abstract class ReceiverCompat extends ContextCompat {
   // On newer platforms the receiver is registered with flag 2 (exported).
   public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
      // In the T-or-later branch the inner check is already true, so the flags value is always 2.
      return !BuildCompat.isAtLeastT()
         ? context.registerReceiver(receiver, filter)
         : context.registerReceiver(receiver, filter, BuildCompat.isAtLeastT() ? 2 : 0);
   }
}
