package com.dalveren.shpssdk.utils.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.identifier.provider.IdCallback;
import com.dalveren.shpssdk.utils.identifier.provider.IdProvider;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BaseProvider implements IdProvider {
  /**
   * May be null; getIds then does nothing and never calls the callback.
   */
  protected Context context;

  public BaseProvider(Context context) {
    this.context = context;
  }

  public Parcel createReplyParcel() {
    return Parcel.obtain();
  }

  public Parcel createParcel() {
    return Parcel.obtain();
  }

  @Override
  public boolean isSupported() {
    // The default provider supports nothing; subclasses override this to turn on the binder path.
    return false;
  }

  public int getTransactionCode() {
    // Code passed to IBinder.transact; subclasses override it to match their service.
    return 1;
  }

  public Intent createIntent() {
    return new Intent();
  }

  /** The Context.BIND_* flags the service is bound with; subclasses override them. */
  public int getBindFlags() {
    return Context.BIND_AUTO_CREATE;
  }

  @Override
  public void getIds(IdCallback callback) {
    if (callback != null && context != null) {
      // Unsupported devices get a non-retryable error with a null message.
      if (!isSupported()) {
        callback.onError(false, null);
        return;
      }
      BinderConnection connection = new BinderConnection();
      try {
        if (!context.bindService(createIntent(), connection, getBindFlags())) {
          callback.onError(true, StringCodec.decodeXorHex("141C1B115510141C19", "vuuuuvuuu"));
          return;
        }
        try {
          // Waits for onServiceConnected, which runs on the main thread, so calling this on the main
          // thread always ends in the timeout.
          IBinder serviceBinder = connection.awaitBinder();
          String id = new Transaction(serviceBinder, createParcel(), createReplyParcel(), getTransactionCode()).transactAndRead();
          if (TextUtils.isEmpty(id)) {
            callback.onError(true, StringCodec.decodeXorHex("121807030E", "wuwwwuuwu"));
          } else {
            callback.onSuccess(id);
          }
        } finally {
          // Always unbinds, even when the transaction throws, so the service connection is not
          // leaked.
          context.unbindService(connection);
        }
      } catch (Throwable tr) {
        // Any failure, including interruption or a timeout while waiting, is reported as retryable.
        callback.onError(true, tr.toString());
      }
    }
  }

  public static final class BinderConnection implements ServiceConnection {
    /**
     * Capacity 1: a second connect while the first binder has not been taken makes put block.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1);
    boolean connected = false;

    private BinderConnection() {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      try {
        binderQueue.put(service);
      } catch (InterruptedException ignored) {
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    // Waits up to 5 seconds (the token bridge client's default wait) for the service to connect;
    // may only be called once.
    public IBinder awaitBinder() throws InterruptedException, TimeoutException {
      if (connected) {
        throw new IllegalStateException();
      } else {
        connected = true;
        IBinder binder = binderQueue.poll(5, TimeUnit.SECONDS);
        if (binder == null) {
          throw new TimeoutException();
        }
        return binder;
      }
    }
  }

  public static final class Transaction implements IInterface {

    private final IBinder binder;
    private final Parcel data;
    private final Parcel reply;
    private final int transactionCode;

    public Transaction(IBinder binder, Parcel data, Parcel reply, int transactionCode) {
      this.binder = binder;
      this.data = data;
      this.reply = reply;
      this.transactionCode = transactionCode;
    }

    @Override
    public IBinder asBinder() {
      return binder;
    }

    public String transactAndRead() throws RemoteException {
      if (data != null && reply != null) {
        try {
          binder.transact(transactionCode, data, reply, /* flags= */ 0);
          // Throws the remote exception if the service wrote one, before the string is read.
          reply.readException();
          return reply.readString();
        } finally {
          // Both parcels are recycled on every path, so this object can run at most one
          // transaction.
          reply.recycle();
          data.recycle();
        }
      }
      // A null parcel gives null, which the caller reports as a retryable error.
      return null;
    }
  }
}
