/*
 * Checks how Feniks settings reach FeniksConfig in two ways: from the stored APM config through
 * FeniksStarter, and straight through a FeniksInitTask built with fixed values plus mutex and
 * reason files. The special list holds one entry per SDK level, and only the entry naming this
 * device's level is applied. A short entry leaves the task's own values in place. FeniksConfig and
 * ScanSourceUtil are static, so each test reads them after the task has run.
 */
package com.dalveren.feniks.module.feniks;

import android.app.Application;
import android.os.Build;

import com.dalveren.app.apm.FeniksStarter;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.feniks.module.feniks.config.FeniksConfig;
import com.dalveren.feniks.module.feniks.config.FeniksOptLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeniksInitTaskTest {

    @Test
    public void starterRunsTheInitTaskWithTheStoredValuesAndThisDevicesOverride() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApmConfigStore store = ApmConfigStore.from(app);
        store.setBoolean(true, "feniks_enable");
        store.setLong(0L, "feniks_delay_time");
        store.setLong(3L, "feniks_mode");
        // Two entries split by "::". The sdk1 entry must not apply on this device, so the expected
        // values below come from the second entry: its 1, 2, 1, 4 and final 600 are read back as
        // setOpt, enabled, setMode, level and mutexTimeout.
        store.setString("feniks_special_list", "sdk1:9:9:9:9:9:9::sdk" + Build.VERSION.SDK_INT + ":1:2:1:4:5:600");
        // Cleared first so the wait below can tell when the task has written the new 600.
        FeniksConfig.mutexTimeout = 0;
        FeniksStarter.INSTANCE.startFeniks(app);
        // Polls up to 100 times 50 ms, about 5 s, because the values may land after startFeniks
        // returns.
        for (int i = 0; i < 100 && FeniksConfig.mutexTimeout != 600; i++) Thread.sleep(50);
        // The store outlives this test; switched off, the next test's app start does not run Feniks again.
        store.setBoolean(false, "feniks_enable");
        assertEquals(600, FeniksConfig.mutexTimeout);
        assertEquals(1, FeniksConfig.setOpt);
        assertEquals(2, FeniksConfig.enabled);
        assertTrue(FeniksConfig.setMode);
        assertEquals(4, FeniksConfig.level);
    }

    @Test
    public void mutexFileSetsTheLevelAndReasonAndShortEntriesKeepTheAppValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "feniks");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        // The single byte in the mutex file is expected to come back as FeniksOptLevel.FOREGROUND,
        // and the reason file's text comes back unchanged.
        Files.write(new File(dir, "mutex").toPath(), new byte[] {2});
        Files.write(new File(dir, "reason").toPath(), "oom".getBytes(StandardCharsets.UTF_8));
        // The entry for this SDK has only two fields, so the asserts expect the constructor's 7,
        // 8, false and 11 rather than the entry's 1 and 2.
        new FeniksInitTask(app, 7, 8, false, 9, 10, 11L, "sdk" + Build.VERSION.SDK_INT + ":1:2").run();
        assertEquals(FeniksOptLevel.FOREGROUND, ScanSourceUtil.mutexLevel);
        assertEquals("oom", ScanSourceUtil.mutexReason);
        assertEquals(7, FeniksConfig.enabled);
        assertEquals(8, FeniksConfig.setOpt);
        assertFalse(FeniksConfig.setMode);
        assertEquals(11, FeniksConfig.mutexTimeout);
    }
}
