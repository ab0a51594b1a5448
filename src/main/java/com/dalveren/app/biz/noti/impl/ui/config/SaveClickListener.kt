package com.dalveren.app.biz.noti.impl.ui.config

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import kotlin.jvm.internal.Ref

/**
 * Validates the JSON in the field; on success rewrites it in pretty form, on failure marks it
 * dirty.
 */
class SaveClickListener(
    private val rowView: View,
    private val dividerView: View,
    private val nameField: EditText,
    private val titleLabel: TextView,
    private val countLabel: TextView,
    private val toggleSwitch: SwitchCompat,
    private val activity: NotiFzConfigActivity,
    private val dirtyFlag: Ref.BooleanRef,
    private val filterHolder: Ref.ObjectRef<ValueType>,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val rawText = nameField.text.toString()
        val parsed = activity.parseJsonOrNull(rawText)
        if (parsed == null) {
            // Setting dirty first makes the validation show the error even if the field was
            // untouched.
            dirtyFlag.element = true
            refreshValidation(
                rowView,
                dividerView,
                nameField,
                titleLabel,
                countLabel,
                toggleSwitch,
                activity,
                dirtyFlag,
                filterHolder,
            )
            return
        }

        // Replaces the text with GSON's formatting of the parsed value and moves the cursor to the
        // end.
        nameField.setText(NotiFzConfigActivity.GSON.toJson(parsed))
        nameField.setSelection(nameField.text.length)
    }
}
