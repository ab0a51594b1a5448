/*
 * Checks, under Robolectric, how the app's navigator routes a push by its animation type. push
 * builds shopId props, pushes through the application's navigator and reads back the intent the
 * host activity started. The drawer test then builds DrawerActivity from that intent and checks
 * its height, mask and React page. It then pushes again from inside the drawer to check the nested
 * case, using isInside to walk view parents for the containment check. The plain test uses the
 * same helper with type 0 and expects no drawer.
 */
package com.dalveren.app.commonbiz.drawer.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewParent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.commonbiz.drawer.impl.react.ReactDrawerFragment;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.PushOption;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The navigator's drawer interceptor: a React page pushed as a drawer (animation types 7 to 9)
 * opens in the drawer screen with its drawer options, holding the page; other pushes don't.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerPushTest {
    private static final String PAGE = "rn/@shopee-rn/shop-rating/RATING_DRAWER";

    /**
     * Returns the next intent the shadowed activity started, or null when the push started none;
     * every push carries props with shopId 7 and a PushOption of 0, with only the animation type
     * varied.
     */
    private Intent push(Activity activity, String path, int animationType) {
        JsonObject props = new JsonObject();
        props.addProperty("shopId", 7);
        ShopeeApplication.get().component.navigator().push(activity, NavigationPath.of(path), props,
                PushOption.of(0).setAnimationType(animationType));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aDrawerPushOpensTheDrawerScreenWithItsOptions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The drawer options ride on the __dp__ query parameter as URL-encoded JSON; here the
        // height is 200, which the built DrawerActivity must later report as its drawer height.
        Intent intent = push(activity, PAGE + "?__dp__=" + android.net.Uri.encode("{\"height\":200}"), 7);
        assertEquals(DrawerActivity.class.getName(), intent.getComponent().getClassName());

        DrawerData.React page = intent.getParcelableExtra(DrawerActivity.EXTRA_DATA);
        // The module name is the path without its leading rn/ segment.
        assertEquals("@shopee-rn/shop-rating/RATING_DRAWER", page.module);
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
        assertEquals(200, drawer.drawerView.getDrawerHeight());
        // Type 7 outside a drawer: a black mask at 0x66 alpha.
        View mask = (View) drawer.drawerView.getParent();
        assertEquals(0x66000000, ((ColorDrawable) mask.getBackground()).getColor());
        // The drawer holds the pushed module's React page, its view inside the drawer.
        ReactDrawerFragment reactPage = drawer.getReactContainer().getValue().getPage();
        assertEquals("@shopee-rn/shop-rating/RATING_DRAWER", reactPage.getReactTab().getModuleName());
        assertTrue(isInside(reactPage.requireView(), drawer.drawerView));

        // Type 8 from inside the drawer keeps the drawer's height, over a clear mask.
        DrawerActivity nested = Robolectric.buildActivity(DrawerActivity.class, push(drawer, PAGE, 8)).setup().get();
        assertEquals(200, nested.drawerView.getDrawerHeight());
        assertEquals(0, ((ColorDrawable) ((View) nested.drawerView.getParent()).getBackground()).getColor());
    }

    private static boolean isInside(View view, View parent) {
        // Walks ancestors from the view's direct parent up to the root, where getParent gives
        // null; a view is never counted as inside itself.
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPlainPushOpensNoDrawer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = push(activity, PAGE, 0);
        // A plain push may start no activity at all, so a null intent maps to null, which still
        // differs from the drawer class name.
        assertNotEquals(DrawerActivity.class.getName(), intent == null ? null : intent.getComponent().getClassName());
    }
}
