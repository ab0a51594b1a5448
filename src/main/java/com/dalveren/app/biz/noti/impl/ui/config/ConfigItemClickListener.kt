package com.dalveren.app.biz.noti.impl.ui.config

import androidx.appcompat.widget.SwitchCompat
import com.dalveren.vn.R
import kotlin.jvm.internal.Ref

/**
 * Item click handler for the config list; opens a bottom sheet showing one key's original and
 * current value and, when remote config is available, an editor to override it.
 */
class ConfigItemClickListener(private val activity: NotiFzConfigActivity) :
    android.widget.AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: android.widget.AdapterView<*>?,
        view: android.view.View?,
        position: Int,
        id: Long,
    ) {
        // Position indexes the filtered visibleItems, not allItems, so it must match what the
        // adapter currently shows.
        val item = activity.visibleItems[position]
        val dialogView = activity.layoutInflater.inflate(R.layout.noti_fz_cfg_sheet, null)
        val dialog = activity.createBottomSheetDialog(16, dialogView)
        val currentValue = activity.getState().readValue(item.key)
        // An empty current value is not the same as an override; only a stored key counts as
        // overridden.
        val hasOverride = activity.getState().containsKey(item.key)

        dialogView.findViewById<android.widget.TextView>(R.id.noti_fz_cfg_sheet_key).text = item.key
        dialogView.findViewById<android.widget.TextView>(R.id.noti_fz_cfg_sheet_group_label).text =
            activity.getState().getGroupLabel()
        dialogView.findViewById<android.widget.TextView>(R.id.noti_fz_cfg_sheet_group).text =
            item.group.ifEmpty { "-" }
        dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_overridden).visibility =
            if (hasOverride) android.view.View.VISIBLE else android.view.View.GONE
        dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_original_group).visibility =
            if (item.originalGroup == null) android.view.View.GONE else android.view.View.VISIBLE
        dialogView.findViewById<android.widget.TextView>(R.id.noti_fz_cfg_sheet_original).apply {
            // Items with no original group get an empty string; that row is hidden above anyway.
            text = activity.formatValue(item.originalGroup ?: "")
            setOnTouchListener(TouchSuppressListener())
        }
        dialogView.findViewById<android.widget.TextView>(R.id.noti_fz_cfg_sheet_current).apply {
            text = activity.formatValue(currentValue)
            setOnTouchListener(TouchSuppressListener())
        }
        if (activity.getState().isFilterable()) {
            dialogView.findViewById<android.widget.TextView>(R.id.noti_fz_cfg_sheet_hint).apply {
                text = when (activity.inferValueType(currentValue)) {
                    ValueType.BOOLEAN -> "as Boolean: $currentValue"
                    ValueType.INT -> "as Int: $currentValue"
                    ValueType.STRING -> if (activity.parseJsonOrNull(currentValue) != null) "as String · valid JSON" else "as String"
                }
                visibility = android.view.View.VISIBLE
            }
        }
        dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_copy_original)
            .setOnClickListener(CopyClickListener(activity, item, item.originalGroup ?: ""))
        dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_copy)
            .setOnClickListener(CopyClickListener(activity, item, currentValue))
        dialogView.findViewById<android.widget.TextView>(R.id.noti_fz_cfg_sheet_warning).text =
            "⚠  ${activity.getState().getDescription()}"
        dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_close)
            .setOnClickListener(CloseClickListener(dialog))
        dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_cancel)
            .setOnClickListener(CancelClickListener(dialog))

        // Without remote config the sheet is read-only: the override section is hidden and no edit
        // listeners are wired.
        if (!activity.getState().isRemoteConfigAvailable()) {
            dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_override_group)
                .visibility = android.view.View.GONE
            dialog.show()
            return
        }

        // Captured before the listeners so save and clear always target the item that was tapped.
        val capturedKey = item.key
        val valueInput = dialogView.findViewById<android.widget.EditText>(R.id.noti_fz_cfg_sheet_input)
        val inputBox = dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_input_box)
        val inputGrip = dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_input_grip)
        // Example: at density 2.0 the minimum is 144 px; on a 2000 px tall screen the maximum is
        // 1200 px.
        val minHeightPx = (72 * activity.resources.displayMetrics.density).toInt()
        val maxHeightPx = (activity.resources.displayMetrics.heightPixels * 0.6f).toInt()
        // Shared mutable refs let the resize listener keep the drag origin and starting height
        // between touch events.
        val dragStartY = Ref.FloatRef()
        val startHeight = Ref.IntRef()
        inputGrip.setOnTouchListener(ResizeTouchListener(dragStartY, startHeight, valueInput, minHeightPx, maxHeightPx))
        valueInput.setOnTouchListener(TouchSuppressListener())
        val saveView = dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_save)
        val errorView = dialogView.findViewById<android.widget.TextView>(R.id.noti_fz_cfg_sheet_error)
        val formatView = dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_format)
        val boolRow = dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_bool_row)
        val boolSwitch = dialogView.findViewById<SwitchCompat>(R.id.noti_fz_cfg_sheet_bool_switch)
        val overrideHint = dialogView.findViewById<android.widget.TextView>(R.id.noti_fz_cfg_sheet_bool_value)
        val typeTabs = mapOf(
            ValueType.STRING to dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_type_string),
            ValueType.BOOLEAN to dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_type_boolean),
            ValueType.INT to dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_type_int),
        )
        dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_types).visibility =
            if (activity.getState().isFilterable()) android.view.View.VISIBLE else android.view.View.GONE
        dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_empty_group).visibility =
            if (activity.getState().isFilterable()) android.view.View.GONE else android.view.View.VISIBLE
        dialogView.findViewById<android.widget.TextView>(R.id.noti_fz_cfg_sheet_override_label).text =
            if (activity.getState().isFilterable()) "OVERRIDE AS" else "OVERRIDE VALUE"
        val selectedType = Ref.ObjectRef<ValueType>()
        // Non-filterable states always edit as STRING; otherwise the type is inferred from the
        // current value.
        selectedType.element =
            if (activity.getState().isFilterable()) activity.inferValueType(currentValue) else ValueType.STRING
        // Shared across the type tabs, switch, watcher and format button so they can coordinate
        // whether save is allowed.
        val suppressSave = Ref.BooleanRef()

        // Only an existing override pre-fills the input; JSON is re-serialised through GSON and
        // non-JSON text is kept as is.
        val formattedInitial = if (hasOverride) {
            activity.parseJsonOrNull(currentValue)?.let {
                NotiFzConfigActivity.GSON.toJson(it)
            } ?: currentValue
        } else {
            ""
        }
        valueInput.setText(formattedInitial)
        // Any value other than "true" (case-insensitive) leaves the switch off.
        boolSwitch.isChecked = currentValue.toBoolean()

        for ((type, tab) in typeTabs) {
            tab.setOnClickListener(
                ConfigClickListener(
                    inputBox, boolRow, formatView, saveView,
                    valueInput, overrideHint, errorView, boolSwitch, type, activity, typeTabs, suppressSave,
                    selectedType,
                ),
            )
        }
        boolSwitch.setOnCheckedChangeListener(
            ToggleCheckedListener(
                formatView,
                saveView,
                valueInput,
                overrideHint,
                errorView,
                boolSwitch,
                activity,
                suppressSave,
                selectedType,
            ),
        )
        valueInput.addTextChangedListener(
            OverrideTextWatcher(
                formatView,
                saveView,
                valueInput,
                overrideHint,
                errorView,
                boolSwitch,
                activity,
                suppressSave,
                selectedType,
            ),
        )
        formatView.setOnClickListener(
            SaveClickListener(
                formatView,
                saveView,
                valueInput,
                overrideHint,
                errorView,
                boolSwitch,
                activity,
                suppressSave,
                selectedType,
            ),
        )
        saveView.setOnClickListener(
            ConfirmClickListener(selectedType, boolSwitch, valueInput, activity, capturedKey, dialog),
        )
        dialogView.findViewById<android.view.View>(R.id.noti_fz_cfg_sheet_empty)
            .setOnClickListener(ClearClickListener(activity, capturedKey, dialog))

        // Runs after all listeners are attached so the initial type's layout and validation state
        // are applied once before showing.
        NotiFzConfigActivity.updateTypeSelector(
            inputBox,
            boolRow,
            formatView,
            saveView,
            valueInput,
            overrideHint,
            errorView,
            boolSwitch,
            selectedType.element,
            activity,
            typeTabs,
            suppressSave,
            selectedType,
        )
        dialog.show()
    }
}
