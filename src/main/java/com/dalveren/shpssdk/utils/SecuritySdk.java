package com.dalveren.shpssdk.utils;

import android.content.Context;
import android.util.Log;

import com.dalveren.shpssdk.SPSAssessRisk;
import com.dalveren.shpssdk.SPSCallback;
import com.dalveren.shpssdk.SPSExtResultCallback;
import com.dalveren.shpssdk.SPSExtType;
import com.dalveren.shpssdk.SPSResultCallback;
import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.SPSType;
import com.dalveren.shpssdk.utils.tokenbridge.RiskTokenBridge;
import com.dalveren.shpssdk.utils.holders.RiskManager;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.util.HashMap;
import java.util.List;

import javax.net.ssl.KeyManager;

public class SecuritySdk
{
    private static final String logTag = StringCodec.decodeXorHex("242525253322", "wuvuwvwww");
    private SPSCallback callback;

    public boolean isEnabled()
    {
        return RiskTokenManager.getInstance().isActive();
    }

    /**
     * Same as requestRiskToken with no callback and request code 0.
     */
    public void requestDefaultRiskToken()
    {
        requestRiskToken(null, 0);
    }

    public static class InitParams
    {
        public String serverUrl;
        public String appId;
        public String appSecret;
        public Context context;
        public boolean enableLog;
        public boolean isDebug;
        public KeyManager[] keyManagers = null;
        public HashMap<String, String> params = new HashMap<>();
        public HashMap<String, String> headers = new HashMap<>();
        public int connectTimeout;
        public long timeoutMillis;
        public boolean forceRefresh;
        public boolean useSandbox;
        public SPSCallback callback;
        public boolean skipVerify;
        public long lastUpdated;
        public int retryCount;
    }

    private static volatile SecuritySdk instance = null;

    private SecuritySdk()
    {
    }

    /**
     * Returns the process-wide instance, creating it on first use.
     */
    public static SecuritySdk getInstance()
    {
        if (instance == null)
        {
            synchronized (SecuritySdk.class)
            {
                if (instance == null)
                {
                    instance = new SecuritySdk();
                }
            }
        }
        return instance;
    }

    public String getVersion()
    {
        return ErrorReporter.getVersion();
    }

    public String getChannel()
    {
        return TaskRunner.getInstance().getChannel();
    }

    /**
     * The context is stored on the manager before the task runner is called, so the runner works
     * with this context. The same order is used in getDeviceToken and requestRiskTokenForContext.
     */
    public String generateToken(Context context, String input, boolean primaryOption, boolean secondaryOption)
    {
        RiskTokenManager.getInstance().setContext(context);
        return TaskRunner.getInstance().generateToken(input, primaryOption, secondaryOption);
    }

    public String getDeviceToken(Context context)
    {
        RiskTokenManager.getInstance().setContext(context);
        return TaskRunner.getInstance().getDeviceToken();
    }

    public String encode(String value)
    {
        return PayloadCache.buildEncryptedRequest(value);
    }

    public String decode(String value)
    {
        return PayloadCache.requestKeyExchange(value);
    }

    public byte[] processBytes(byte[] data, boolean option)
    {
        return TaskRunner.getInstance().processBytes(data, option);
    }

    public boolean verifySignature(String data, String signature, String key)
    {
        return PayloadCache.saveDecryptedPayload(data, signature, key);
    }

    public void loadExtResults(Context context, SPSExtResultCallback resultCallback)
    {
        RiskManager.getInstance().getExtRisksAsync(context, resultCallback);
    }

    public void requestRiskToken(SPSRiskTokenCallback tokenCallback, int requestCode)
    {
        // The bridge gets the first chance; the task runner handles what it declines
        if (!RiskTokenBridge.getInstance().requestToken(tokenCallback, requestCode))
        {
            TaskRunner.getInstance().requestRiskToken(tokenCallback, requestCode);
        }
    }

    public void requestRiskTokenForContext(Context context, SPSRiskTokenCallback tokenCallback, int requestCode)
    {
        RiskTokenManager.getInstance().setContext(context);
        TaskRunner.getInstance().requestRiskTokenForContext(tokenCallback, requestCode);
    }

    public void fetchResult(Context context, SPSResultCallback resultCallback)
    {
        RiskManager.getInstance().getRisksAsync(context, resultCallback);
    }

    public List<SPSType> getTypes(Context context)
    {
        return RiskManager.getInstance().getRiskTypes(context);
    }

    public List<SPSExtType> getExtTypes(Context context)
    {
        return RiskManager.getInstance().getExtRisks(context);
    }

    public List<SPSAssessRisk> getRisks(int type)
    {
        return RiskManager.getInstance().queryRisks(type);
    }

    /**
     * Assigns the callback before anything else so that messages logged later in init reach the
     * host. A failing bridge configure is only logged, while any other Throwable makes init return
     * false instead of propagating.
     */
    public synchronized boolean init(InitParams initParams)
    {
        try
        {
            ErrorReporter.setConfig(128, ErrorReporter.ConfigKey.ERROR_LEVEL);
            this.callback = initParams.callback;
            RiskTokenManager.getInstance().setContext(initParams.context);
            // The bridge is configured only when the manager is idle or the bridge is already
            // active; otherwise init carries on without touching it.
            if (RiskTokenManager.getInstance().isIdle() || RiskTokenBridge.getInstance().isActive())
            {
                try
                {
                    RiskTokenBridge.getInstance().configure(initParams);
                }
                catch (RuntimeException e)
                {
                    SdkLogger.logWarning(e);
                }
            }

            // Unless skipVerify is set, init stops here in any process other than the main one.
            // That returns false before the manager is initialised or the token renewed.
            if (!initParams.skipVerify)
            {
                if (!DeviceInfoHelper.isMainProcess(initParams.context))
                {
                    log(5, StringCodec.decodeXorHex("1C1956", "uwvuwvuvv") + DeviceInfoHelper.getProcessName(initParams.context));
                    return false;
                }
            }

            log(6, logTag);
            // The manager is initialised before the bridge renews its token, and both run only
            // after the process check passes.
            RiskTokenManager.getInstance().init(initParams);
            RiskTokenBridge.getInstance().renewToken();
            return true;
        }
        catch (Throwable throwable)
        {
            log(6, Log.getStackTraceString(throwable));
            throwable.printStackTrace();
            return false;
        }
    }

    public String getSecurityToken()
    {
        return TaskRunner.getInstance().getSecurityToken();
    }

    /**
     * Forwards a message to the host callback set by init. Nothing is sent before init or when no
     * callback was given, level 7 is never forwarded, and null messages become empty. Exceptions
     * thrown by the callback are swallowed so logging never breaks the caller.
     */
    public void log(int level, String message)
    {
        try
        {
            // The field is read once so the null check and the call use the same callback.
            SPSCallback currentCallback = this.callback;
            if (currentCallback != null)
            {
                if (level != 7)
                {
                    if (message == null)
                    {
                        message = "";
                    }
                    currentCallback.spsLog(level, message);
                }
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
