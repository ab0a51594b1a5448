/*
 * onCreateUI builds the frame before the screen's content: it asks setupActionBar to fill a
 * Builder, builds an ActionView from it, sets that frame as the content view, then lets the base
 * create the content, whose setContent call is routed into the frame's content area under the bar.
 * The title and sizes are fixed when the ActionView is built, so settings changed after
 * setupActionBar returns do not reach the bar.
 */
package com.dalveren.app.commonbiz.baseui.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.commonbiz.baseui.ui.actionbar.ActionBarSpec;
import com.dalveren.app.commonbiz.baseui.ui.common.ActionBarHelper;
import com.dalveren.app.commonbiz.baseui.ui.common.LoginStateHelper;

/**
 * A screen with the app's own action bar: a bar view over the content, set up by the screen's
 * setupActionBar before its content is made. actionBar() is the bar, getActionView() the whole frame.
 */
public class BaseActionActivity extends BaseActivity {
    public ActionBarHelper actionHelper;
    public LoginStateHelper loginStateHelper;
    private ActionView actionView;

    @Override
    public void onCreateUI(Bundle savedInstanceState) {
        ActionBarSpec.Builder spec = new ActionBarSpec.Builder();
        // Must run before ActionView is built, since its constructor reads the title from the spec
        // only once.
        setupActionBar(spec);
        actionView = new ActionView(this, spec);
        View frame = actionView.getActionView();
        if (getBackgroundColorRes() != 0) {
            frame.setBackgroundResource(getBackgroundColorRes());
        }
        // A screen that draws edge to edge lets its frame extend under the system bars; otherwise
        // the frame is padded out of them.
        frame.setFitsSystemWindows(!isEdgeToEdgeEnabled());
        setContentView(frame);
        // The frame must already be set and actionView assigned here, because the base's
        // onCreateContent calls setContent, which places the view into actionView.
        super.onCreateUI(savedInstanceState);
    }

    /** Sets the screen's action bar up (its mode and title). */
    public void setupActionBar(ActionBarSpec.Config config) {
    }

    @Override
    public void setContent(View content) {
        // Works only after onCreateUI has built actionView; it replaces any earlier content, so
        // the content area always holds one child.
        actionView.setContent(content);
    }

    public View actionBar() {
        return actionView.bar;
    }

    public ActionView getActionView() {
        return actionView;
    }

    /** The frame of an action bar screen: the bar with its shadow, then the content. */
    public static final class ActionView {
        private final LinearLayout frame;
        private final LinearLayout bar;
        private final FrameLayout content;
        private final ShadowContainer shadowContainer;

        ActionView(Context context, ActionBarSpec.Config spec) {
            float density = context.getResources().getDisplayMetrics().density;
            frame = new LinearLayout(context);
            frame.setOrientation(LinearLayout.VERTICAL);
            bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            if (spec.titleResId != 0) {
                title.setText(spec.titleResId);
            }
            bar.addView(title);
            // The bar is 56dp tall; at density 2.0 that is 112px, with 32px side padding from the
            // 16dp above.
            frame.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (56 * density)));
            View shadow = new View(context);
            shadow.setBackgroundColor(0x1F000000);
            frame.addView(shadow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (2 * density)));
            shadowContainer = new ShadowContainer(shadow);
            content = new FrameLayout(context);
            // Zero height with weight 1 makes the content take all the height left under the bar
            // and the shadow.
            frame.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        void setContent(View view) {
            content.removeAllViews();
            content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        public View getActionView() {
            return frame;
        }

        public ShadowContainer getShadowContainer() {
            return shadowContainer;
        }
    }

    /** The shadow under the action bar. */
    public static final class ShadowContainer {
        private final View shadow;

        ShadowContainer(View shadow) {
            this.shadow = shadow;
        }

        public void setShadowVisibility(boolean visible, boolean animate) {
            // GONE frees the shadow's 2dp, so the content area grows by that much.
            shadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
