package com.dalveren.app.container.rn.react;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReactActivityTest {

    @Test
    public void builtIntentsOpenTheDeclaredReactScreens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ReactTransparentActivity.IntentBuilder(host).screenName("@shop/cart").containerType(3)
                .propsEvent("{\"a\":1}").startForResult(9281);
        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ReactTransparentActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0));

        ReactActivity page = Robolectric.buildActivity(ReactTransparentActivity.class, next).setup().get();
        assertEquals("@shop/cart", page.screenName);
        assertEquals(3, page.containerType);
        assertEquals("{\"a\":1}", page.propsEvent);
        assertTrue(page.rootView instanceof ReactRootView);
    }

    @Test
    public void tabContainerReloadWithoutReactInstanceKeepsTheEmptyPage() {
        Intent intent = ReactActivity.intent(RuntimeEnvironment.getApplication()).screenName("@a").get();
        intent.setClass(RuntimeEnvironment.getApplication(), ReactTabContainerActivity.class);
        ReactTabContainerActivity page = Robolectric.buildActivity(ReactTabContainerActivity.class, intent).setup().get();
        page.screenName = "@b";
        page.reloadContainer();
        assertEquals(0, page.rootView.getChildCount());
    }
}
