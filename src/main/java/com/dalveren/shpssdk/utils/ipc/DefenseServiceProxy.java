package com.dalveren.shpssdk.utils.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalveren.shpssdk.crypto.StringCodec;

import java.security.cert.CertificateException;

import org.json.JSONException;

/**
 * Hand-written binder proxy. Every call writes the interface token, then the key, then transacts,
 * and reads any remote exception before reading its own reply.
 */
public class DefenseServiceProxy implements IDefenseService {
    private static final String INTERFACE_DESCRIPTOR = StringCodec.decodeXorHex("141A1A58021018151019015905190113045B041A031304061304031207593F251A021307241005001F1613", "wuwvvuvvu");
    private final IBinder remote;
    private static final int TRANSACTION_STATUS = 1;
    private static final int TRANSACTION_RESULT = 2;
    private static final int TRANSACTION_ENABLED = 3;
    private static final int TRANSACTION_RESERVED = 4;

    public DefenseServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    // Little-endian byte order
    private int bytesToInt(byte[] data) {
        int result = 0;
        for (int index = 0; index < data.length; ++index) {
            result = result + ((data[index] & 0xFF) << index * 8);
        }
        return result;
    }

    /**
     * Layout: a 4-byte little-endian length, then that many bytes of JSON text. Bytes after the
     * declared length are ignored.
     */
    private DeviceCheckResult parseResult(byte[] data) throws CertificateException, JSONException {
        if (data == null) {
            ErrorThrower.throwCode(ErrorThrower.ERR_NULL_DATA);
        }
        if (data.length < 4) {
            ErrorThrower.throwCode(ErrorThrower.ERR_DATA_TOO_SHORT);
        }
        byte[] lengthBytes = new byte[4];
        System.arraycopy(data, 0, lengthBytes, 0, lengthBytes.length);
        int length = bytesToInt(lengthBytes);
        // Lengths above 1 MiB (1048576 bytes) are rejected before the buffer is allocated.
        if (length > 1048576) {
            ErrorThrower.throwCode(ErrorThrower.ERR_DATA_TOO_LARGE);
        }
        byte[] payload = new byte[length];
        // The buffer must hold the 4 header bytes plus the payload. For example, length 100 needs
        // at least 104 bytes.
        if (data.length < length + 4) {
            ErrorThrower.throwCode(ErrorThrower.ERR_DATA_LENGTH_MISMATCH);
        }
        System.arraycopy(data, 4, payload, 0, payload.length);

        return new DeviceCheckResult(new String(payload), "");
    }

    @Override
    public DeviceCheckResult getResult(int key) throws RemoteException, CertificateException, JSONException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        DeviceCheckResult result = null;
        try {
            data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
            data.writeInt(key);
            remote.transact(TRANSACTION_RESULT, data, reply, 0);
            // This must run before readInt, so that an exception written by the service is raised
            // here instead of being misread as data.
            reply.readException();
            int statusCode = reply.readInt();
            byte[] payload = null;
            // A non-zero status means a payload follows. Zero raises ERR_RESPONSE_FAILED, so null
            // is never returned on that path.
            if (statusCode != 0) {
                ParcelPayload parcelPayload = new ParcelPayload(reply);
                payload = parcelPayload.data;
                result = parseResult(payload);
            } else {
                ErrorThrower.throwCodeWithMessage(ErrorThrower.ERR_RESPONSE_FAILED, Integer.toString(statusCode));
            }
        } finally {
            // Both parcels go back to the pool even when the transaction or parsing throws.
            data.recycle();
            reply.recycle();
        }
        return result;
    }

    @Override
    public int getStatus(int key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int status;
        try {
            data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
            data.writeInt(key);
            remote.transact(TRANSACTION_STATUS, data, reply, 0);
            reply.readException();
            status = reply.readInt();
        } finally {
            data.recycle();
            reply.recycle();
        }
        return status;
    }

    @Override
    public boolean isEnabled(int key) throws RemoteException {
        boolean enabled;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
            data.writeInt(key);
            remote.transact(TRANSACTION_ENABLED, data, reply, 0);
            reply.readException();
            // Any non-zero int in the reply counts as enabled.
            enabled = reply.readInt() != 0;
        } finally {
            data.recycle();
            reply.recycle();
        }
        return enabled;
    }
}
