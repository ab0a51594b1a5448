package com.dalveren.app.biz.noti.impl.ui.config

import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ConfirmClickListener(
    private val filterHolder: Ref.ObjectRef<ValueType>,
    private val toggleSwitch: SwitchCompat,
    private val nameField: EditText,
    private val activity: NotiFzConfigActivity,
    private val key: String,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The value and type are read now, on the main thread, before the coroutine runs.
        val overrideValue = currentValueText(filterHolder, toggleSwitch, nameField, activity)
        val overrideType = filterHolder.element
        activity.scope.launch {
            writeOverride(activity, key, overrideValue, overrideType, dialog)
        }
    }
}
