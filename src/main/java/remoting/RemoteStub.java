/*
 * Service-side Binder base paired with RemoteProxy: it registers itself under a descriptor and
 * routes each incoming call to dispatchTransaction after checking the interface token.
 */
package remoting;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
   protected RemoteStub(String descriptor) {
      // attachInterface lets queryLocalInterface return this object for callers in the same
      // process.
      this.attachInterface(this, descriptor);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above the user range are system transactions handled by Binder itself.
      if (code > 16777215) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // Throws SecurityException when the caller's token does not match this descriptor, so
         // only parcels built by newRequestParcel with the same descriptor reach
         // dispatchTransaction.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.dispatchTransaction(code, data, reply, flags);
   }
}
