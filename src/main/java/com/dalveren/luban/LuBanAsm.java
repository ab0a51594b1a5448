package com.dalveren.luban;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.bumptech.glide.request.g;
import com.ixtefen.oktcp.TcpInterceptor;
import com.ixtefen.oktcp.TcpPushInterceptor;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr;
import com.dalveren.luban.init.LaunchInitializer;
import com.dalveren.luban.inner.EventListenerFactoryWrapper;
import com.dalveren.luban.inner.LuBanInner;
import com.dalveren.luban.internal.LuBanSDKImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.EventListener;
import okhttp3.Interceptor;

@Keep
public class LuBanAsm {

    /**
     * Stack traces are printed only when FOR_PUBLIC is false. Otherwise the throwable is
     * swallowed.
     */
    public static void INVOKEVIRTUAL_com_dalveren_luban_LuBanAsm_com_dalveren_app_biz_stability_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(Throwable throwable) {
        if (!BuildConfig2.FOR_PUBLIC) {
            throwable.printStackTrace();
        }
    }

    @Keep
    public static EventListener.Factory getOkHttpEventListenerFactory(
        EventListener.Factory raw
    ) {
        // An already wrapped factory is returned as is, which prevents nested wrappers when this
        // is called more than once on the same chain.
        if (raw instanceof EventListenerFactoryWrapper) {
            return raw;
        } else {
            return new EventListenerFactoryWrapper(raw);
        }
    }

    @Keep
    public static void getRequestListener(List<g<Object>> raw) {
    }

    @Keep
    public static List<Interceptor> getOkHttpInterceptors(List<Interceptor> raw) {
        try {
            List<Interceptor> interceptors = new ArrayList<>(raw);
            LuBanInner.INSTANCE.getClass();
            interceptors.add(LuBanSDKImpl.INSTANCE.network().okhttpInterceptor());
            return Collections.unmodifiableList(interceptors);
        } catch (Throwable e) {
            INVOKEVIRTUAL_com_dalveren_luban_LuBanAsm_com_dalveren_app_biz_stability_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(e);
        }
        return raw;
    }

    @Keep
    public static List<Interceptor> getOkHttpNetworkInterceptors(List<Interceptor> raw) {
        try {
            List<Interceptor> interceptors = new ArrayList<>(raw);
            return Collections.unmodifiableList(interceptors);
        } catch (Throwable e) {
            INVOKEVIRTUAL_com_dalveren_luban_LuBanAsm_com_dalveren_app_biz_stability_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(e);
        }
        return raw;
    }

    @Keep
    public static List<TcpInterceptor> getOkTcpInterceptors(List<TcpInterceptor> raw) {
        try {
            List<TcpInterceptor> interceptors = new ArrayList<>(raw);
            LuBanInner.INSTANCE.getClass();
            interceptors.add(LuBanSDKImpl.INSTANCE.network().oktcpInterceptor());
            return Collections.unmodifiableList(interceptors);
        } catch (Throwable e) {
            INVOKEVIRTUAL_com_dalveren_luban_LuBanAsm_com_dalveren_app_biz_stability_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(e);
        }
        return raw;
    }

    @Keep
    public static List<TcpPushInterceptor> getOkTcpPushInterceptors(List<TcpPushInterceptor> raw) {
        try {
            List<TcpPushInterceptor> interceptors = new ArrayList<>(raw);
            LuBanInner.INSTANCE.getClass();
            interceptors.add(LuBanSDKImpl.INSTANCE.network().oktcpPushInterceptor());
            return Collections.unmodifiableList(interceptors);
        } catch (Throwable e) {
            INVOKEVIRTUAL_com_dalveren_luban_LuBanAsm_com_dalveren_app_biz_stability_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(e);
        }
        return raw;
    }

    @Keep
    public static void onAppAttachStart(Context base, Application app) {
        LuBanInner.INSTANCE.getClass();
        try {
            // Class-load time is known only for LuBanApplication subclasses. For any other
            // Application it is reported as 0.
            long appClassLoadedTime = (app instanceof LuBanApplication) ? LuBanApplication.classLoadedTime : 0;
            long startTime = SystemClock.uptimeMillis();
            LaunchInitializer.INSTANCE.prepare();
            // The same uptime value is passed for both start arguments. prepare() runs before this
            // call.
            LuBanSDKImpl.INSTANCE
                .launch()
                .onAppAttachStart(base, startTime, startTime, appClassLoadedTime);
        } catch (Throwable e) {
            LuBanInner.handleError(e);
        }
    }

    @Keep
    public static void onAppAttachEnd(Context base, Application app) {
        LuBanInner.INSTANCE.getClass();
        try {
            LuBanSDKImpl.INSTANCE.launch().onAppAttachEnd(base);
        } catch (Throwable e) {
            LuBanInner.handleError(e);
        }
    }

    @Keep
    public static void onAppCreateStart(Application app) {
        LuBanInner.INSTANCE.getClass();
        try {
            // Lifecycle callbacks are registered, and the registered flag is copied, before the
            // launch hook runs, so the hook sees the current registration state.
            AppLifeCircleMgr.INSTANCE.registerLifecycle(app);
            AppLifeCircleMgr.registered = AppLifeCircleMgr.isRegistered.get();

            LuBanSDKImpl.INSTANCE.launch().onAppOnCreateStart(app);
        } catch (Throwable e) {
            LuBanInner.handleError(e);
        }
    }

    @Keep
    public static void onAppCreateEnd(Application app) {
        LuBanInner.INSTANCE.getClass();
        try {
            LuBanSDKImpl.INSTANCE.launch().onAppOnCreateEnd(app);
        } catch (Throwable e) {
            LuBanInner.handleError(e);
        }
    }
}
