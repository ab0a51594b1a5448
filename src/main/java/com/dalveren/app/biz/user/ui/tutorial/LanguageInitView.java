/*
 * Builds the language picker in code once inflation finishes. It injects the dependencies, adds a
 * title, one clickable tab per entry in LOCALE_TAGS, and an OK button. It then selects the tab
 * matching the saved locale. selectedLocaleTag holds the current choice, and the tab and OK
 * listeners are given this view. selectLanguage keeps the highlight and the chosen tag in step.
 */
package com.dalveren.app.biz.user.ui.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.commonbiz.baseui.ui.common.ProgressHelper;
import com.dalveren.app.commonbiz.baseui.util.ComponentProvider;
import com.dalveren.app.commonbiz.baseutils.util.ActivityHelper;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.vn.R;

import java.util.Locale;

/**
 * The language choice of the language screen: one tab a language (its tag is its index), then OK,
 * which saves the chosen locale and restarts the app in it (OkClickListener). The screen's
 * component injects the stores and helpers.
 */
public class LanguageInitView extends LinearLayout {
    /** The languages offered, as locale tags. */
    static final String[] LOCALE_TAGS = {"vi", "en"};

    /**
     * These stay null until the injection in onFinishInflate; deviceStore is read right after it.
     */
    public DeviceStore deviceStore;
    public Activity activity;
    public ProgressHelper progressHelper;
    public ActivityHelper activityHelper;
    public LoginStore loginStore;
    public String selectedLocaleTag;
    /**
     * One slot per locale tag, filled during onFinishInflate; selectLanguage reads every slot.
     */
    private final TextView[] tabs = new TextView[LOCALE_TAGS.length];

    public LanguageInitView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onFinishInflate() {
        // Injection must come before the deviceStore reads below. The context must be a
        // ComponentProvider whose component is a LanguageInitComponent, or the casts throw.
        super.onFinishInflate();
        ((LanguageInitComponent) ((ComponentProvider) getContext()).getComponent()).injectTutorialView(this);
        // 16 dp converted to pixels: at density 2.0 this is 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setText(R.string.sp_label_select_language);
        title.setTextSize(20);
        addView(title);
        // If no saved tag matches, the first entry, "vi", stays selected.
        int selected = 0;
        for (int i = 0; i < LOCALE_TAGS.length; i++) {
            Locale locale = Locale.forLanguageTag(LOCALE_TAGS[i]);
            TextView tab = new TextView(getContext());
            // Each language is named in its own language, through the locale's display name for
            // itself.
            tab.setText(locale.getDisplayName(locale));
            tab.setPadding(padding, padding, padding, padding);
            tab.setTag(i);
            tab.setOnClickListener(new TabClickListener(this));
            addView(tab, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tabs[i] = tab;
            // Matches by prefix: a saved "en-US" selects index 1. If several entries matched, the
            // last would win.
            if (deviceStore.getLocaleTag() != null && deviceStore.getLocaleTag().startsWith(LOCALE_TAGS[i])) {
                selected = i;
            }
        }
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new OkClickListener(this));
        addView(ok, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called only after every tab exists, because selectLanguage touches all slots of tabs.
        selectLanguage(selected);
    }

    /** Marks the tab at index as the chosen language. */
    public void selectLanguage(Integer index) {
        // An index outside LOCALE_TAGS throws here before any tab changes.
        selectedLocaleTag = LOCALE_TAGS[index];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            // Only the chosen tab gets the highlight background; the others are made transparent.
            tabs[i].setBackgroundColor(i == index ? 0xFFFFE0D6 : Color.TRANSPARENT);
        }
    }
}
