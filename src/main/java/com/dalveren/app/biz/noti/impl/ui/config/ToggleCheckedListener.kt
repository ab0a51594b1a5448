package com.dalveren.app.biz.noti.impl.ui.config

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import kotlin.jvm.internal.Ref

/**
 * Re-runs validation whenever the switch flips so the rows and labels match the new value.
 */
class ToggleCheckedListener(
    private val rowView: View,
    private val dividerView: View,
    private val nameField: EditText,
    private val countLabel: TextView,
    private val titleLabel: TextView,
    private val toggleSwitch: SwitchCompat,
    private val activity: NotiFzConfigActivity,
    private val dirtyFlag: Ref.BooleanRef,
    private val filterHolder: Ref.ObjectRef<ValueType>,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        refreshValidation(
            rowView,
            dividerView,
            nameField,
            countLabel,
            titleLabel,
            toggleSwitch,
            activity,
            dirtyFlag,
            filterHolder,
        )
    }
}
