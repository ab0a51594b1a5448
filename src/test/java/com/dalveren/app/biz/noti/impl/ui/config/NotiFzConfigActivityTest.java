/*
 * Builds NotiFzConfigActivity with a type extra and checks that its edits and resets reach the
 * CCMS manager and the AB test override store. Each test points the client it uses at a local
 * StubServer whose JSON body defines two keys. It also clears the manager singleton, so the next
 * getInstance fetches from that server. Loading happens off the main thread, so every check goes
 * through waitUntil, which pumps the main looper and polls. Every static a test changes is saved
 * and restored, in tearDown or in a finally block.
 */
package com.dalveren.app.biz.noti.impl.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveren.app.StubServer;
import com.dalveren.app.apm.ApmUtil;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.remoteconfig.forbiddenzone.IFzAbTestStoreManager;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.app.remoteconfig.util.RemoteConfigController;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.ccms.CcmsClient;
import com.dalveren.vn.R;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The config override editor opened as the debug hub opens it, over the config the CCMS and AB test
 * stand-in servers give; overrides go to the CCMS manager's local override store and the AB test
 * override store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class NotiFzConfigActivityTest {
    /**
     * Answers the CCMS and AB test requests. A test may replace its body, but only before the
     * manager that reads it is created.
     */
    private StubServer server;
    /**
     * Holds ApmUtil.enabled as it was before the test, so tearDown can put it back.
     */
    private boolean apmEnabled;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.body = "{\"modules\":[{\"id\":1,\"name\":\"noti_debug\",\"version\":1,"
                + "\"values\":{\"ringtone_limit\":\"3\",\"sound_on\":\"true\"}}]}";
        CcmsClient.serverUrl = server.url();
        // Clearing the singleton makes the next getInstance build a manager against the server URL
        // just set, instead of reusing one from another test.
        CcmsConfigManager.instance = null;
        // The CCMS manager keeps no local overrides while the APM SDK is on.
        apmEnabled = ApmUtil.enabled;
        ApmUtil.enabled = false;
        // The CCMS client starts only on a device with an id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() {
        server.close();
        CcmsClient.serverUrl = null;
        // Cleared again so that no later test gets a manager bound to this closed server.
        CcmsConfigManager.instance = null;
        ApmUtil.enabled = apmEnabled;
    }

    /**
     * Polls a condition up to 200 times, 25 ms apart, about 5 s in all. Each round first idles the
     * main looper so posted UI updates run, then checks the condition. On timeout it fails the
     * test instead of returning, so callers need no assert of their own.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /**
     * Searches a view tree depth-first for the first TextView whose text starts with the prefix.
     * It is used to find the sheet's edit entry by its leading pencil sign. It returns null when
     * nothing matches, so the caller's performClick would then throw.
     */
    private static TextView find(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editsAndResetsACcmsOverride() throws Exception {
        CcmsConfigManager manager = CcmsConfigManager.getInstance();
        // The manager fetches its modules in the background. The activity is built only once they
        // are present, so its list is filled.
        waitUntil(() -> manager.getAllModules() != null && !manager.getAllModules().isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotiFzConfigActivity.class).putExtra("type", "ccms");
        NotiFzConfigActivity activity = Robolectric.buildActivity(NotiFzConfigActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.noti_fz_cfg_count);
        // Count: 2 matches the two values in the server body, ringtone_limit and sound_on.
        waitUntil(() -> count.getText().toString().equals("Count: 2"));
        assertEquals("CCMS Config", ((TextView) activity.findViewById(R.id.noti_fz_cfg_title)).getText().toString());

        ListView list = activity.findViewById(R.id.noti_fz_cfg_list);
        // Position 0 is checked to be ringtone_limit, so the tap below edits that key.
        assertEquals("ringtone_limit", ((ConfigItem) list.getAdapter().getItem(0)).key);
        // Clicking the row opens a sheet of actions for that key as a dialog, which is reached
        // through ShadowDialog's latest-dialog record.
        list.performItemClick(null, 0, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), "✎").performClick();
        // Choosing edit dismisses the sheet before the editor opens, so the latest dialog is now
        // the editor.
        assertFalse(sheet.isShowing());
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.noti_fz_cfg_edit_value)).setText("5");
        // The number type is chosen before apply, and getGlobalIntConfig then reads the value back
        // as the int 5.
        editor.findViewById(R.id.noti_fz_cfg_edit_type_number).performClick();
        editor.findViewById(R.id.noti_fz_cfg_edit_apply).performClick();
        // Apply writes the local override asynchronously, so the test waits before reading it.
        waitUntil(() -> manager.containsLocalKey("ringtone_limit"));
        assertEquals(5, manager.getGlobalIntConfig(0, "ringtone_limit"));

        // Overridden keys come first, with their reset button.
        waitUntil(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.noti_fz_cfg_row_reset).getVisibility() == View.VISIBLE);
        // Reset all asks for confirmation in an AlertDialog. Only its positive button clears the
        // overrides.
        activity.findViewById(R.id.noti_fz_cfg_reset_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !manager.containsLocalKey("ringtone_limit"));
        assertFalse(manager.containsLocalKey("ringtone_limit"));
    }

    @Test
    public void editsAndResetsAnAbTestOverride() throws Exception {
        // The AB test manager fetches from AppConfig.baseUrl, so that URL is pointed at the same
        // server and restored in finally. The body is replaced before getInstance creates the
        // manager.
        String baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
        ABTestingConfigManager.instance = null;
        server.body = "{\"error\":0,\"data\":{\"signature\":\"s1\",\"experiments\":["
                + "{\"key\":\"noti_sound_ab\",\"value\":\"1\",\"group_id\":3},{\"key\":\"noti_tab_ab\",\"value\":\"on\",\"group_id\":0}]}}";
        try {
            // The test waits on the manager's RemoteConfigController until both experiments in the
            // body have been parsed.
            RemoteConfigController controller = ABTestingConfigManager.getInstance().controller;
            waitUntil(() -> controller.getAllExperiments().size() == 2);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotiFzConfigActivity.class).putExtra("type", "ab");
            NotiFzConfigActivity activity = Robolectric.buildActivity(NotiFzConfigActivity.class, intent).setup().get();
            TextView count = activity.findViewById(R.id.noti_fz_cfg_count);
            waitUntil(() -> count.getText().toString().equals("Count: 2"));

            ListView list = activity.findViewById(R.id.noti_fz_cfg_list);
            // The first row is edited to 7 without choosing a type. The wait below shows that the
            // override lands in the IFzAbTestStoreManager found through ServiceRouter.
            list.performItemClick(null, 0, 0);
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "✎").performClick();
            Dialog editor = ShadowDialog.getLatestDialog();
            ((EditText) editor.findViewById(R.id.noti_fz_cfg_edit_value)).setText("7");
            editor.findViewById(R.id.noti_fz_cfg_edit_apply).performClick();
            IFzAbTestStoreManager overrides = ServiceRouter.get(IFzAbTestStoreManager.class);
            waitUntil(() -> overrides.hasExperiment("noti_sound_ab"));

            activity.findViewById(R.id.noti_fz_cfg_reset_all).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> !overrides.hasExperiment("noti_sound_ab"));
        } finally {
            // AppConfig.baseUrl is static, so leaving it set would send later tests' requests to
            // this closed server.
            AppConfig.baseUrl = baseUrl;
            ABTestingConfigManager.instance = null;
        }
    }

    @Test
    public void aSourceWithNoConfigIsNotAvailableAndCannotRefetch() {
        // With the static factory set to null, the activity gets no CCMS config, which is the
        // unavailable state under test. The factory is put back in finally, because later tests
        // share it.
        CcmsConfigManager.CcmsConfigFactory factory = CcmsConfigManager.factory;
        CcmsConfigManager.factory = null;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotiFzConfigActivity.class).putExtra("type", "ccms");
            NotiFzConfigActivity activity = Robolectric.buildActivity(NotiFzConfigActivity.class, intent).setup().get();

            assertEquals("CCMS Config is not available", ((TextView) activity.findViewById(R.id.noti_fz_cfg_empty)).getText().toString());
            // Refetch is hidden because there is no config source to fetch from.
            assertEquals(View.GONE, activity.findViewById(R.id.noti_fz_cfg_refetch).getVisibility());
        } finally {
            CcmsConfigManager.factory = factory;
        }
    }
}
