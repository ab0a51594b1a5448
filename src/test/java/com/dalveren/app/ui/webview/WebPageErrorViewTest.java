/*
 * Checks that WebPageErrorView picks its title and message from the network state it is given. The
 * Host context is a ComponentHost whose component injects a network util, and that util reads the
 * mutable connected field. The test therefore flips one boolean and calls updateErrorState again
 * to see the text change.
 */
package com.dalveren.app.ui.webview;

import android.content.ContextWrapper;

import com.dalveren.app.util.ComponentHost;
import com.dalveren.vn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WebPageErrorViewTest {

    /** A screen whose component injects a network state that answers [connected]. */
    static final class Host extends ContextWrapper implements ComponentHost {
        /**
         * The injected lambda reads this field on each call, so setting it after the view is built
         * takes effect on the next updateErrorState.
         */
        boolean connected;

        Host() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public Object getComponent() {
            return (WebPageComponent) view -> view.setNetworkUtil(context -> connected);
        }
    }

    @Test
    public void errorTextFollowsTheNetworkState() {
        Host host = new Host();
        WebPageErrorView view = new WebPageErrorView(host, null);

        // connected starts false, so the first state shown is the network error title.
        view.updateErrorState();
        assertEquals(host.getString(R.string.sp_web_network_error_title), view.getErrorTitle().getText().toString());

        host.connected = true;
        view.updateErrorState();
        assertEquals(host.getString(R.string.sp_web_error_title), view.getErrorTitle().getText().toString());
        assertEquals(host.getString(R.string.sp_web_error_message), view.getErrorMessage().getText().toString());
    }
}
