package com.dalveren.app.biz.noti.impl.ui.config

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.SwitchCompat
import kotlin.jvm.internal.Ref

/**
 * Revalidates the override input after every edit using the same shared state as the type tabs and
 * switch.
 */
class OverrideTextWatcher(
    private val formatView: android.view.View,
    private val saveView: android.view.View,
    private val inputEdit: android.widget.EditText,
    private val overrideHint: android.widget.TextView,
    private val errorView: android.widget.TextView,
    private val boolSwitch: SwitchCompat,
    private val activity: NotiFzConfigActivity,
    private val suppressFlag: Ref.BooleanRef,
    private val typeState: Ref.ObjectRef<ValueType>,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A user edit clears the suppress flag so validation can enable save again.
        suppressFlag.element = false
        NotiFzConfigActivity.refreshValidation(
            formatView, saveView, inputEdit, overrideHint, errorView, boolSwitch,
            activity, suppressFlag, typeState,
        )
    }
}
