/*
 * Client-side base for a Binder interface. newRequestParcel starts each request with the interface
 * token, subclasses write their arguments, and transactForResult or transactOneway sends it to the
 * remote object. The descriptor must equal the one the receiving RemoteStub was built with,
 * because the stub enforces it.
 */
package remoting;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
   private final String descriptor;
   private final IBinder remote;

   protected RemoteProxy(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   protected final Parcel newRequestParcel() {
      Parcel request = Parcel.obtain();
      request.writeInterfaceToken(this.descriptor);
      return request;
   }

   /**
    * Sends synchronously with flags 0 and calls readException, so an exception written by the
    * remote side is thrown here. Both parcels are recycled in finally, so the caller must not
    * touch request afterwards, and the reply's contents are discarded.
    */
   protected final void transactForResult(int code, Parcel request) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, request, reply, 0);
         reply.readException();
      } finally {
         request.recycle();
         reply.recycle();
      }

   }

   // Always sends transaction code 1 as a one-way call; a RemoteException is rethrown unchecked.
   protected final void transactOneway(int code, Parcel request) {
      try {
         try {
            this.remote.transact(1, request, (Parcel)null, 1);
         } finally {
            // The request is recycled even when transact throws.
            request.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }

   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
