package com.dalveren.shpssdk.utils.ipc;

import android.os.RemoteException;

import java.security.cert.CertificateException;

import org.json.JSONException;

/**
 * Client view of a remote service. Each call sends an int key and may fail with RemoteException
 * when the remote side is unreachable.
 */
public interface IDefenseService {
    DeviceCheckResult getResult(int key) throws RemoteException, CertificateException, JSONException;
    int getStatus(int key) throws RemoteException;
    boolean isEnabled(int key) throws RemoteException;
}
