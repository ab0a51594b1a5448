package com.dalveren.app.biz.noti.impl.ui.config

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/**
 * A bottom sheet of options; picking one or Cancel closes it.
 */
class ActionSheetDialog(private val activity: Activity) {

    fun show(
        title: String,
        subtitle: String?,
        options: List<SheetOption>,
        selectedLabel: String?,
        onSelect: (String) -> Unit,
    ) {
        val dialog = Dialog(activity)
        val view = ActionSheetView(activity)
        view.setup(
            title = title,
            subtitle = subtitle,
            options = options,
            onSelect = { label ->
                dialog.dismiss()
                onSelect(label)
            },
            onCancel = { dialog.dismiss() },
            selectedLabel = selectedLabel,
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }
}
