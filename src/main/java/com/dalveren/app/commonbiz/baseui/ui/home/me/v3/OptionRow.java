/*
 * A row layout that carries the signed-in user's info in a public field. Both constructors leave
 * that field null until the component sets it, so reads before injection see null.
 */
package com.dalveren.app.commonbiz.baseui.ui.home.me.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * One option row of the "me" page; the signed-in user's info is injected by the screen's
 * component.
 */
public class OptionRow extends LinearLayout {
    public UserInfo userInfo;

    public OptionRow(Context context) {
        super(context);
    }

    public OptionRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
