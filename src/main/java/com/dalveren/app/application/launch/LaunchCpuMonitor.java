package com.dalveren.app.application.launch;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.app.biz.deeplink.api.config.DeeplinkConfig;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.monitor.trace.TraceMonitor;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Samples CPU frequency, load and memory during launch on a private handler thread and builds a
 * JSON report of the results. Every entry point does nothing when a TaskScheduleService is
 * registered.
 */
public class LaunchCpuMonitor {

    public static final String[] COMPAT_BRANDS = { "oppo", "vivo", "samsung" };

    public static volatile LaunchCpuMonitor instance;

    public String cpu0FreqRange;

    public String cpu7FreqRange;

    public String loadAvg;

    public String mainThreadCpuData;

    public String totalMem;

    public String availMem;

    public boolean monitoring = false;

    public HandlerThread thread;

    public Handler handler;

    public final List<String> cpu0FreqSamples = new ArrayList<>();

    public final List<String> cpu7FreqSamples = new ArrayList<>();

    public JsonObject json = new JsonObject();

    /**
     * Double-checked lazy singleton; the volatile field makes the published instance fully built.
     */
    public static LaunchCpuMonitor getInstance() {
        if (instance == null) {
            synchronized (LaunchCpuMonitor.class) {
                if (instance == null) {
                    instance = new LaunchCpuMonitor();
                }
            }
        }
        return instance;
    }

    public LaunchCpuMonitor() {
        // When a TaskScheduleService is registered, no thread or handler is created, so handler
        // stays null for the life of the object.
        if (ServiceRouter.INSTANCE.get(TaskScheduleService.class) != null) {
            return;
        }
        thread = new HandlerThread("cpu-memory-info");
        thread.start();
        handler = new Handler(thread.getLooper()) {

            @Override
            public void handleMessage(@NonNull Message message) {
                TraceMonitor.begin("handleMessage", "com/dalveren/app/application/launch/LaunchCpuMonitor$1",
                        "message");
                switch (message.what) {
                    // Samples the current frequency of cpu0 and cpu7 and reschedules itself every
                    // 500 ms until the handler is cleared in buildReport.
                    case 100:
                        LaunchCpuMonitor cpuMonitor = LaunchCpuMonitor.this;
                        List<String> cpu0Samples = cpuMonitor.cpu0FreqSamples;
                        String cpu0Freq = readFileText(
                                "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
                        if (!TextUtils.isEmpty(cpu0Freq)) {
                            cpu0Samples.add(cpu0Freq);
                        }
                        cpuMonitor = LaunchCpuMonitor.this;
                        List<String> cpu7Samples = cpuMonitor.cpu7FreqSamples;
                        String cpu7Freq =
                                readFileText("/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq");
                        if (!TextUtils.isEmpty(cpu7Freq)) {
                            cpu7Samples.add(cpu7Freq);
                        }
                        cpuMonitor = LaunchCpuMonitor.this;
                        Handler handler2 = cpuMonitor.handler;
                        // The handler is null after buildReport quits the thread, which ends the
                        // sampling loop.
                        if (handler2 != null) {
                            handler2.sendEmptyMessageDelayed(100,
                                    500L);
                        }
                        break;
                    // Reads the available frequency lists once.
                    case 101:
                        LaunchCpuMonitor cpuMonitor2 = LaunchCpuMonitor.this;
                        cpuMonitor2.cpu0FreqRange = readFileText(
                                "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies");
                        cpuMonitor2 = LaunchCpuMonitor.this;
                        cpuMonitor2.cpu7FreqRange =
                                readFileText("/sys/devices/system/cpu/cpu7/cpufreq/scaling_available_frequencies");
                        break;
                    // Captures uptime output as the load average.
                    case 103:
                        LaunchCpuMonitor cpuMonitor3 = LaunchCpuMonitor.this;
                        cpuMonitor3.loadAvg = readLoadAvgCommand();
                        break;
                    // Records total and available memory in bytes.
                    case 104:
                        LaunchCpuMonitor cpuInfo = LaunchCpuMonitor.this;
                        ActivityManager am =
                                (ActivityManager) AppContextHolder.get().getApplication().getSystemService("activity");
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        am.getMemoryInfo(memoryInfo);
                        cpuInfo.totalMem = String.valueOf(memoryInfo.totalMem);
                        cpuInfo.availMem = String.valueOf(memoryInfo.availMem);
                        break;
                    default:
                        break;
                }
                TraceMonitor.end("handleMessage", "com/dalveren/app/application/launch/LaunchCpuMonitor$1",
                        "message");
            }
        };
    }

    /**
     * Remote config can turn the monitor off; when it does, monitoring stays false and buildReport
     * returns an empty string.
     */
    public void startMonitor() {
        if (ServiceRouter.INSTANCE.get(TaskScheduleService.class) != null) {
            return;
        }
        if (DeeplinkConfig.get().getRmLaunchCpuMonitor()) {
            return;
        }
        monitoring = true;
        Handler freqHandler = this.handler;
        if (freqHandler != null) {
            freqHandler.sendEmptyMessage(100);
        }
        Handler rangeHandler = this.handler;
        if (rangeHandler != null) {
            rangeHandler.sendEmptyMessage(101);
        }
        Handler loadHandler = this.handler;
        if (loadHandler != null) {
            loadHandler.sendEmptyMessage(103);
        }
        Handler memoryHandler = this.handler;
        if (memoryHandler != null) {
            memoryHandler.sendEmptyMessage(104);
        }
    }

    /**
     * Stops sampling and returns the collected data as JSON, or an empty string when monitoring
     * never started or building the report fails.
     */
    public String buildReport() {
        if (ServiceRouter.INSTANCE.get(TaskScheduleService.class) != null) {
            return "";
        }
        if (!monitoring) {
            return "";
        }
        String pid = String.valueOf(android.os.Process.myPid());
        // Main thread schedstat is read on the calling thread just before the report is built.
        mainThreadCpuData = readFileText("/proc/" + pid + "/task/" + pid + "/schedstat");
        // Quitting the thread and clearing the handler ends the 500 ms resampling loop, so later
        // calls build the report without further sampling.
        if (thread != null) {
            thread.quit();
            thread = null;
            handler = null;
        }
        if (json == null) {
            return "";
        }
        try {
            // A non-numeric sample throws NumberFormatException here and the whole report becomes
            // an empty string; a failed read stores no sample.
            String cpu0FreqAvg = average(cpu0FreqSamples);
            String cpu7FreqAvg = average(cpu7FreqSamples);
            json.addProperty("cpu0FreqAvg", cpu0FreqAvg);
            json.addProperty("cpu0FreqRange", cpu0FreqRange);
            json.addProperty("cpu7FreqAvg", cpu7FreqAvg);
            json.addProperty("cpu7FreqRange", cpu7FreqRange);
            json.addProperty("loadAvg", loadAvg);
            json.addProperty("mainThreadCpuData", mainThreadCpuData);
            json.addProperty("totalMem", totalMem);
            json.addProperty("availMem", availMem);
            return json.toString();
        } catch (Exception e) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Integer mean of numeric strings, for example samples 1000, 2000 and 2500 give "1833"; an
     * empty or null list gives "".
     */
    public final String average(List<String> values) throws NumberFormatException {
        if (values != null && values.size() != 0) {
            long sum = 0;

            for (String value : values) {
                sum += Long.valueOf(value);
            }

            return String.valueOf(sum / (long) values.size());
        } else {
            return "";
        }
    }

    /**
     * True when the lowercased Build.BRAND exactly matches one of COMPAT_BRANDS.
     */
    public boolean isCompatBrand() {
        String vendor =
                Build.BRAND;
        vendor = TextUtils.isEmpty(vendor) ? "" : vendor.toLowerCase();
        String[] compatBrands = COMPAT_BRANDS;
        int len = compatBrands.length;

        for (int i = 0; i < len; ++i) {
            if (compatBrands[i].equals(vendor)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Joins all lines without separators; returns an empty string, or what was read so far, on any
     * error.
     */
    public final String readFileText(String path) {
        StringBuilder result = new StringBuilder();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path),
                    StandardCharsets.UTF_8));

            String line = new String();

            while ((line = reader.readLine()) != null) {
                result.append(line);
            }

            reader.close();
        } catch (Exception e) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
        }

        return result.toString();
    }

    /**
     * Runs uptime and returns its raw output, or an empty string on an I/O error.
     */
    private String readLoadAvgCommand() {
        Runtime runtime = Runtime.getRuntime();

        Process pc;
        StringBuffer loadInfo = null;
        try {
            pc = runtime.exec("uptime");
            BufferedReader in = new BufferedReader(new InputStreamReader(pc.getInputStream()));

            int To = 1024;

            char[] renum = new char[To];
            loadInfo = new StringBuffer();
            int n;
            while ((n = in.read(renum)) != -1) {
                loadInfo.append(renum, 0, n);
            }
            in.close();
            return loadInfo.toString();
        } catch (IOException e) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
