/*
 * Hand-written Binder plumbing for one call, getPayload(index), laid out on the wire as AIDL would
 * lay it out. The service extends ShpssServiceStub and implements getPayload. A client passes the
 * bound IBinder to asInterface and calls the result. In the same process this is a plain method
 * call. Across processes, Proxy writes the descriptor token and index, and onTransact reads them
 * back, runs getPayload and writes the reply.
 */
package com.dalveren.shpssdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The security SDK's bound service interface (DataService): a payload by its index. The stub and
 * proxy carry the call across processes as AIDL does.
 */
public interface IShpssService extends IInterface {

    ParcelResult getPayload(int index) throws RemoteException;

    abstract class ShpssServiceStub extends Binder implements IShpssService {
        /**
         * This token is written first in every request and checked by enforceInterface; both sides
         * must use the same string, or the call fails with a SecurityException.
         */
        static final String DESCRIPTOR = "com.dalveren.shpssdk.IShpssService";
        /**
         * The first user transaction code; any other code falls through to Binder's own handling.
         */
        static final int TRANSACTION_GET_PAYLOAD = IBinder.FIRST_CALL_TRANSACTION;

        public ShpssServiceStub() {
            // Registers this stub under the descriptor, so queryLocalInterface on its binder
            // returns it and asInterface can skip parcelling in-process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder: itself in this process, a proxy to another process's. */
        public static IShpssService asInterface(IBinder binder) {
            // A null binder, as before the service connects, gives null instead of a proxy.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IShpssService) {
                return (IShpssService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_GET_PAYLOAD) {
                return super.onTransact(code, data, reply, flags);
            }
            // The request is laid out as the interface token, then the int index.
            data.enforceInterface(DESCRIPTOR);
            ParcelResult result = getPayload(data.readInt());
            // The reply is laid out as an exception header, then 1 and the parcelled result, or 0
            // for a null result; Proxy reads it back in the same order.
            reply.writeNoException();
            if (result == null) {
                reply.writeInt(0);
            } else {
                reply.writeInt(1);
                result.writeToParcel(reply, 0);
            }
            return true;
        }

        private static final class Proxy implements IShpssService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ParcelResult getPayload(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    // Flag 0 makes the call synchronous, so reply is filled when transact returns.
                    remote.transact(TRANSACTION_GET_PAYLOAD, data, reply, 0);
                    // Rethrows any exception the service side wrote into the reply, before a
                    // result is read.
                    reply.readException();
                    return reply.readInt() != 0 ? ParcelResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels go back to the pool on every path, after the result has been
                    // read out of reply.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
