package com.dalveren.app.biz.noti.impl.ui.config

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import kotlin.jvm.internal.Ref

/**
 * Forwards a type-selector click with the row's views and shared state; the shared refs let every
 * row see the same selection and dirty flag.
 */
class ConfigClickListener(
    private val toggleRow: View,
    private val divider: View,
    private val actionRow: View,
    private val hintRow: View,
    private val nameField: EditText,
    private val countLabel: TextView,
    private val titleLabel: TextView,
    private val toggleSwitch: SwitchCompat,
    private val config: ValueType,
    private val activity: NotiFzConfigActivity,
    private val groupCounts: Map<String, Int>,
    private val dirtyFlag: Ref.BooleanRef,
    private val filterHolder: Ref.ObjectRef<ValueType>,
) : View.OnClickListener {
    override fun onClick(v: View) {
        updateTypeSelector(
            toggleRow,
            divider,
            actionRow,
            hintRow,
            nameField,
            countLabel,
            titleLabel,
            toggleSwitch,
            config,
            activity,
            groupCounts,
            dirtyFlag,
            filterHolder,
        )
    }
}
