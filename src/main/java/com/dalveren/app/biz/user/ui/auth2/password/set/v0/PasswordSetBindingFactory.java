package com.dalveren.app.biz.user.ui.auth2.password.set.v0;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dalveren.app.biz.user.databinding.KickOutCheckboxBinding;
import com.dalveren.app.biz.user.databinding.PasswordSetBinding;
import com.dalveren.app.biz.user.ui.auth2.password.PasswordCustomEditText;

import kotlin.jvm.functions.Function0;

public final class PasswordSetBindingFactory implements Function0 {
    public final PasswordSetLayout owner;

    public PasswordSetBindingFactory(PasswordSetLayout passwordSetLayout) {
        this.owner = passwordSetLayout;
    }

    @Override
    public final Object invoke() {
        // Each lookup records its id in i before the call, so a null result reports the id that
        // was actually missing.
        View view = this.owner;
        int i = com.dalveren.vn.R.id.btnContinue;
        TextView textView = (TextView) view.findViewById(com.dalveren.vn.R.id.btnContinue);
        if (textView != null) {
            i = com.dalveren.vn.R.id.customPasswordEditText;
            PasswordCustomEditText passwordCustomEditText = (PasswordCustomEditText) view.findViewById(com.dalveren.vn.R.id.customPasswordEditText);
            if (passwordCustomEditText != null) {
                i = com.dalveren.vn.R.id.layoutContent;
                LinearLayout linearLayout = (LinearLayout) view.findViewById(com.dalveren.vn.R.id.layoutContent);
                if (linearLayout != null) {
                    i = com.dalveren.vn.R.id.layoutKickOutCheckboxInclude;
                    View includeView = view.findViewById(com.dalveren.vn.R.id.layoutKickOutCheckboxInclude);
                    if (includeView != null) {
                        // Views inside the include are looked up under includeView, not the root,
                        // and failures there are reported against includeView's resources.
                        int i2 = com.dalveren.vn.R.id.cbKickOut;
                        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) includeView.findViewById(com.dalveren.vn.R.id.cbKickOut);
                        if (appCompatCheckBox != null) {
                            // The include root doubles as the binding's root and its layout field,
                            // so the same view is passed twice.
                            LinearLayout linearLayout2 = (LinearLayout) includeView;
                            TextView kickOutTextView = (TextView) includeView.findViewById(com.dalveren.vn.R.id.tvKickOut);
                            if (kickOutTextView != null) {
                                KickOutCheckboxBinding kickOutCheckboxBinding = new KickOutCheckboxBinding(linearLayout2, appCompatCheckBox, linearLayout2, kickOutTextView);
                                i = com.dalveren.vn.R.id.scrollView;
                                ScrollView scrollView = (ScrollView) view.findViewById(com.dalveren.vn.R.id.scrollView);
                                if (scrollView != null) {
                                    return new PasswordSetBinding(view, textView, passwordCustomEditText, linearLayout, kickOutCheckboxBinding, scrollView);
                                }
                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
                            }
                            // Reached only when tvKickOut is absent; i2 is switched so the message
                            // names tvKickOut rather than cbKickOut.
                            i2 = com.dalveren.vn.R.id.tvKickOut;
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(includeView.getResources().getResourceName(i2)));
                    }
                }
            }
        }
        // Shared exit for any missing root-level view; i holds the last id attempted.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
