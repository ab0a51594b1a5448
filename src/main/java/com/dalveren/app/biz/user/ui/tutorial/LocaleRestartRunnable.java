package com.dalveren.app.biz.user.ui.tutorial;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.commonbiz.baseutils.util.ProcessRestarter;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.cookiesmanager.CookiesManager;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;

/**
 * Restarts the app into the tutorial, or into the home screen if no tutorial intent is available.
 */
public class LocaleRestartRunnable implements Runnable {
    public final LanguageInitView tutorialView;

    public LocaleRestartRunnable(LanguageInitView tutorialView) {
        this.tutorialView = tutorialView;
    }

    @Override
    public void run() {
        long startThreadTime = SystemClock.currentThreadTimeMillis();
        int onMainThread;
        // Trace begin and end markers are recorded only when this runs on the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            onMainThread = 1;
        } else {
            onMainThread = 0;
        }
        if (onMainThread != 0) {
            TraceMonitor.begin("run", "com/dalveren/app/biz/user/ui/tutorial/LanguageInitView$1", "runnable");
        }
        HomepageService homepageService = HomepageServiceProvider.get();
        Intent intent;
        // If no HomepageService is registered, there is no tutorial intent and also no home class,
        // so no restart happens.
        if (homepageService != null) {
            intent = homepageService.tutorialIntentProvider().getTutorialIntent();
        } else {
            intent = null;
        }
        // Exceptions from the cookie sync or the restart are caught and printed only in non-public
        // builds. The trace end and CPU entry below still run.
        try {
            // Cookies are synced before restarting the process, so no cookie state is lost in the
            // restart.
            CookiesManager.getInstance().sync();
            if (intent == null) {
                HomepageService service = HomepageServiceProvider.get();
                if (service != null) {
                    intent = new Intent(AppContextHolder.getInstance().getContext(),
                            service.homeActivityProvider().getHomeActivityClass());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ProcessRestarter.doRestartInternal(intent);
                }
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ProcessRestarter.doRestartInternal(intent);
            }
        } catch (Exception e) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
        }
        if (onMainThread != 0) {
            TraceMonitor.end("run", "com/dalveren/app/biz/user/ui/tutorial/LanguageInitView$1", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startThreadTime,
                "java/lang/Object-com/dalveren/app/biz/user/ui/tutorial/LanguageInitView$1");
    }
}
