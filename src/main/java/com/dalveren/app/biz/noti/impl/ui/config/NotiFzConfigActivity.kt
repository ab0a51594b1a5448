package com.dalveren.app.biz.noti.impl.ui.config

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
import android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
import android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.TextViewCompat
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.vn.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * Shows and edits one config source's key/value overrides. The source comes from the launching
 * intent's "type" extra, "ab" or "ccms".
 */
class NotiFzConfigActivity : AppCompatActivity() {

    private val configSource: ConfigSource by lazy(IntentSourceProvider(this))
    private fun getState(): ConfigSource = configSource

    private lateinit var countView: TextView
    private lateinit var emptyView: TextView
    private lateinit var filterOverriddenView: TextView
    private lateinit var searchField: EditText

    private var overriddenOnly = false
    private var groupFilter: String? = null
    private var allItems: List<ConfigItem> = emptyList()
    private var visibleItems: List<ConfigItem> = emptyList()

    /**
     * The handler turns any uncaught failure in a launched coroutine into a toast instead of a
     * crash. The scope is cancelled in onDestroy, so loads still running cannot touch a destroyed
     * activity.
     */
    private val scope = MainScope() + ToastExceptionHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.noti_fz_cfg_activity)
        WindowInsetsHelper.applyWindowInsets(
            this,
            findViewById(R.id.noti_fz_header),
            findViewById(R.id.noti_fz_cfg_body)
        )

        findViewById<View>(R.id.noti_fz_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.noti_fz_cfg_title).text = getState().title

        findViewById<View>(R.id.noti_fz_cfg_credit).setOnClickListener { }

        findViewById<TextView>(R.id.noti_fz_cfg_section).text = getState().sectionTitle

        val resetAll = findViewById<View>(R.id.noti_fz_cfg_reset_all)
        resetAll.visibility = if (getState().isResettable) View.VISIBLE else View.GONE
        resetAll.setOnClickListener { confirmResetAll() }

        countView = findViewById(R.id.noti_fz_cfg_count)
        emptyView = findViewById(R.id.noti_fz_cfg_empty)
        filterOverriddenView = findViewById(R.id.noti_fz_cfg_filter_overridden)

        filterOverriddenView.setOnClickListener {
            overriddenOnly = !overriddenOnly
            updateOverriddenFilter()
            refreshList()
        }
        filterOverriddenView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.noti_fz_pill_dot, 0, 0, 0)
        TextViewCompat.setCompoundDrawableTintList(
            filterOverriddenView,
            ColorStateList.valueOf(Color.parseColor("#1A73E8"))
        )
        updateOverriddenFilter()

        findViewById<View>(R.id.noti_fz_cfg_filter_group).setOnClickListener { showGroupSheet() }

        // List Card
        findViewById<View>(R.id.noti_fz_cfg_list_card).clipToOutline = true
        findViewById<ListView>(R.id.noti_fz_cfg_list).apply {
            // The adapter is a property initializer, so it already exists when onCreate runs, even
            // though it is declared further down.
            setAdapter(this@NotiFzConfigActivity.adapter)
            setEmptyView(this@NotiFzConfigActivity.emptyView)
            // The position indexes visibleItems, the same list the adapter draws, so a click
            // always matches the row shown.
            setOnItemClickListener { _, _, position, _ ->
                showActionSheet(visibleItems[position])
            }
        }

        searchField = findViewById(R.id.noti_fz_cfg_search)
        searchField.hint = getState().searchHint
        searchField.addTextChangedListener(object : TextWatcher {
            // The list is recomputed on every keystroke. Matching uses the trimmed query and
            // ignores case.
            override fun afterTextChanged(s: Editable?) = refreshList()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, b: Int, c: Int) {}
        })

        val refetchButton = findViewById<TextView>(R.id.noti_fz_cfg_refetch)
        // A source that cannot refetch never loads items. Its list then holds only the keys from
        // getAllKeys, under the ungrouped label.
        if (!getState().isConfigLoaded) {
            emptyView.text = "${getState().title} is not available"
            refetchButton.visibility = View.GONE
        } else {
            TextViewCompat.setCompoundDrawableTintList(refetchButton, ColorStateList.valueOf(Color.parseColor("#1A73E8")))
            refetchButton.setOnClickListener { refetch(refetchButton) }
            scope.launch { loadItems(embedded = false) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    // --- List logic ---

    private fun refreshList() {
        val query = searchField.text.toString().trim()

        // Keys the source knows but that were not loaded are added as placeholder items with a
        // null value and the ungrouped label, ahead of the loaded items. For example, loaded [a,
        // b] plus known [b, c] gives [c, a, b] before sorting.
        val merged = allItems.map { it.key }
            .let { loaded ->
                getState().getAllKeys().filterNot { it in loaded.toHashSet() }
                    .map { ConfigItem(it, null, getState().ungroupedLabel) } + allItems
            }

        // A key counts as overridden when the source currently stores a value for it. This set
        // drives both the filter and the sort.
        val overridden = merged.mapNotNullTo(HashSet()) { item -> item.key.takeIf { getState().containsKey(it) } }
        visibleItems = merged
            .filter {
                // All three filters must hold. A null groupFilter accepts every group.
                it.key.contains(query, ignoreCase = true) &&
                        (!overriddenOnly || it.key in overridden) &&
                        (groupFilter?.let { g -> it.section == g } ?: true)
            }
            // Overridden keys first, then by key
            .sortedWith(compareBy<ConfigItem> { it.key !in overridden }.thenBy { it.key })

        emptyView.text = if (overriddenOnly) "No overrides" else getState().emptyMessage
        countView.text = "Count: ${visibleItems.size}"
        adapter.notifyDataSetChanged()
    }

    // --- Filter chips ---

    private fun updateOverriddenFilter() {
        styleChip(filterOverriddenView, overriddenOnly)
        filterOverriddenView.isSelected = overriddenOnly
    }

    private fun updateGroupHeader() {
        // Sources without groups leave the group chip in its layout default state.
        if (!getState().isFilterable) return
        val header = findViewById<TextView>(R.id.noti_fz_cfg_filter_group)
        header.visibility = View.VISIBLE
        styleChip(header, groupFilter != null)
        header.text = SpannableStringBuilder()
            .append(getState().groupLabel, ForegroundColorSpan(Color.parseColor("#70757A")), 0)
            .append(" ")
            .append(
                groupFilter ?: "All",
                if (groupFilter != null) TypefaceSpan("monospace") else StyleSpan(Typeface.NORMAL),
                0
            )
    }

    // --- Sheets / dialogs ---

    private fun showGroupSheet() {
        // The group list and its counts come only from loaded items. Placeholder keys are left out
        // of it.
        val keysByGroup = allItems.groupBy({ it.section }, { it.key })
        val options = buildList {
            add(SheetOption("All", "${allItems.size} keys", icon = "◉"))
            add(SheetOption.Header(getState().groupLabel.uppercase()))
            keysByGroup.forEach { (label, keys) ->
                add(SheetOption(label, "${keys.size} keys", icon = "#"))
            }
        }
        ActionSheetDialog(this).show(
            title = getState().groupLabel,
            subtitle = getState().title,
            options = options,
            selectedLabel = groupFilter ?: "All",
            onSelect = { label ->
                groupFilter = if (label == "All") null else label
                updateGroupHeader()
                refreshList()
            }
        )
    }

    private fun showActionSheet(item: ConfigItem) {
        val options = buildList {
            if (getState().isStoreAvailable) {
                add(SheetOption("Edit", null, icon = "✎"))
            }
            if (getState().isStoreAvailable) {
                // Reset is still listed for keys with no stored value, but it is disabled.
                add(SheetOption("Reset to default", null, icon = "↺", enabled = getState().containsKey(item.key)))
            }
        }
        lateinit var sheet: Dialog
        sheet = createBottomSheetDialog(
            SOFT_INPUT_ADJUST_PAN,
            ActionSheetView(this).apply {
                setup(
                    title = item.key,
                    subtitle = "Default: ${item.summary?.let(::formatValue) ?: "(empty)"}",
                    options = options,
                    onSelect = { label -> sheet.dismiss(); if (label == "Edit") showEditSheet(item) else confirmReset(item) },
                    onCancel = { sheet.dismiss() }
                )
            }
        )
        sheet.show()
    }

    private fun showEditSheet(item: ConfigItem) {
        // The editor's starting mode is guessed from the stored text, for example "true" becomes
        // BOOLEAN and "42" becomes INT.
        var type = inferValueType(getState().readValue(item.key))
        // This is true only while STRING text looks like JSON, meaning it starts with { or [, and
        // still fails to parse. Plain text is always accepted.
        var throwableJson = false
        val view = LayoutInflater.from(this).inflate(R.layout.noti_fz_cfg_edit_sheet, null)

        createBottomSheetDialog(SOFT_INPUT_ADJUST_RESIZE, view).apply {
            view.findViewById<TextView>(R.id.noti_fz_cfg_edit_title).text = "Edit value"
            view.findViewById<TextView>(R.id.noti_fz_cfg_edit_key).text = item.key
            val valueInput = view.findViewById<EditText>(R.id.noti_fz_cfg_edit_value)
            valueInput.setText(getState().readValue(item.key))
            val typeBoolean = view.findViewById<ImageView>(R.id.noti_fz_cfg_edit_input_container)
            val typeContainer = view.findViewById<View>(R.id.noti_fz_cfg_edit_input)
            val toggle = view.findViewById<SwitchCompat>(R.id.noti_fz_cfg_edit_toggle)
            val valueLabel = view.findViewById<TextView>(R.id.noti_fz_cfg_edit_toggle_label)
            val jsonHint = view.findViewById<View>(R.id.noti_fz_cfg_edit_json_hint)
            val error = view.findViewById<TextView>(R.id.noti_fz_cfg_edit_error)
            val applyButton = view.findViewById<Button>(R.id.noti_fz_cfg_edit_apply)

            val typeButtons = mapOf(
                ValueType.BOOLEAN to view.findViewById<TextView>(R.id.noti_fz_cfg_edit_type_toggle),
                ValueType.INT to view.findViewById<TextView>(R.id.noti_fz_cfg_edit_type_number),
                ValueType.STRING to view.findViewById<TextView>(R.id.noti_fz_cfg_edit_type_text)
            )

            fun currentValueText(): String = when (type) {
                ValueType.BOOLEAN -> toggle.isChecked.toString()
                ValueType.INT -> valueInput.text.toString().trim()
                // Valid JSON objects or arrays are saved in compact form. Anything else is saved
                // exactly as typed.
                ValueType.STRING -> valueInput.text.toString()
                    .let { raw -> parseJsonOrNull(raw)?.toString() ?: raw }
            }

            fun refreshValidation() {
                valueLabel.text = toggle.isChecked.toString()
                val textValue = valueInput.text.toString()
                // An empty number field shows no error, but Apply stays disabled because "" is not
                // an Int.
                val numberInvalid = type == ValueType.INT &&
                        textValue.isNotBlank() && currentValueText().toIntOrNull() == null
                val jsonInvalid = throwableJson && type == ValueType.STRING
                // The error text defaults to the JSON message. Only the visibility decides whether
                // any error is shown.
                error.text = if (numberInvalid) "ⓘ  Not a number. Enter a whole number, e.g. 20."
                else "ⓘ  Not valid JSON"
                error.visibility = if (numberInvalid || jsonInvalid) View.VISIBLE else View.GONE
                valueInput.setBackgroundResource(
                    if (numberInvalid || jsonInvalid) R.drawable.noti_fz_input_error_bg
                    else R.drawable.noti_fz_input_bg
                )
                jsonHint.visibility = if (type == ValueType.STRING) View.VISIBLE else View.GONE
                applyButton.isEnabled = when (type) {
                    ValueType.BOOLEAN -> true
                    ValueType.INT -> currentValueText().toIntOrNull() != null
                    // Any non-empty text is allowed, including text flagged as invalid JSON.
                    ValueType.STRING -> valueInput.text.isNotEmpty()
                }
                applyButton.alpha = if (applyButton.isEnabled) 1f else 0.4f
            }

            fun setType(newType: ValueType) {
                type = newType
                typeButtons.forEach { (t, btn) ->
                    if (t == newType) btn.setBackgroundResource(R.drawable.noti_fz_card_bg) else btn.background = null
                    btn.setTextColor(Color.parseColor(if (t == newType) "#1A73E8" else "#3C4043"))
                }
                typeBoolean.visibility = if (newType == ValueType.BOOLEAN) View.VISIBLE else View.GONE
                typeContainer.visibility = if (newType == ValueType.BOOLEAN) View.GONE else View.VISIBLE
                valueInput.inputType = if (newType == ValueType.INT)
                    TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_SIGNED
                else
                    TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_MULTI_LINE or TYPE_TEXT_FLAG_NO_SUGGESTIONS
                refreshValidation()
            }

            typeButtons.forEach { (t, btn) -> btn.setOnClickListener { setType(t) } }
            valueInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (type == ValueType.STRING) {
                        // The outer runCatching keeps a parser failure from escaping the watcher.
                        // A failure there counts as valid JSON.
                        throwableJson = runCatching {
                            val firstChar = s?.trim()?.firstOrNull()
                            (firstChar == '{' || firstChar == '[') && runCatching {
                                JSON_ELEMENT_ADAPTER.fromJson(s.toString())
                            }.isFailure
                        }.getOrDefault(false)
                    }
                    refreshValidation()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
            toggle.setOnCheckedChangeListener { _, _ -> refreshValidation() }

            view.findViewById<View>(R.id.noti_fz_cfg_edit_pretty).setOnClickListener {
                // Pretty-printing replaces the text only when it parses as an object or array.
                // Setting the text also triggers the watcher again.
                parseJsonOrNull(valueInput.text.toString())?.let { valueInput.setText(GSON.toJson(it)) }
                refreshValidation()
            }
            view.findViewById<View>(R.id.noti_fz_cfg_edit_cancel).setOnClickListener { dismiss() }
            applyButton.setOnClickListener {
                val value = currentValueText()
                dismiss()
                scope.launch {
                    getState().write(item.key, value, type)
                    showToast("Updated")
                    refreshList()
                }
            }

            // setType runs first so the toggle's change listener finds the correct type. Setting
            // isChecked then triggers refreshValidation.
            setType(type)
            if (type == ValueType.BOOLEAN) toggle.isChecked = getState().readValue(item.key).toBoolean()
            show()
        }
    }

    private fun confirmResetAll() {
        // Only loaded keys with stored values are counted, but resetAll acts on the whole source.
        // For example, 1 key gives "value" and 3 give "values".
        val keys = allItems.map { it.key }.filter { getState().containsKey(it) }
        if (keys.isEmpty()) { showToast("Nothing to reset"); return }
        ConfirmDialog(this).show(
            title = "Reset all to defaults",
            message = "Remove all ${keys.size} stored value${if (keys.size > 1) "s" else ""}. This cannot be undone.",
            confirmLabel = "Reset all",
            destructive = true,
            onConfirm = { scope.launch {
                getState().resetAll()
                groupFilter = null
                overriddenOnly = false
                updateOverriddenFilter()
                updateGroupHeader()
                showToast("All values reset")
                refreshList()
            } }
        )
    }

    private fun confirmReset(item: ConfigItem) {
        ConfirmDialog(this).show(
            title = "Reset to default",
            message = "Remove the stored value for ${item.key} and restore its default (empty)?",
            confirmLabel = "Reset",
            destructive = true,
            onConfirm = { scope.launch {
                getState().remove(item.key)
                showToast("Reset")
                refreshList()
            } }
        )
    }

    private fun refetch(button: TextView) {
        button.text = "Refetching…"
        button.isEnabled = false
        scope.launch {
            // The refetch runs on IO. If it fails, loadItems is skipped, so the button stays
            // disabled with the "Refetching…" label.
            withContext(Dispatchers.IO) { getState().refetch() }?.let { showToast(it) }
            loadItems(embedded = false)
        }
    }

    private suspend fun loadItems(embedded: Boolean) {
        try {
            // This resumes on the scope's main dispatcher, so allItems and updateGroupHeader are
            // touched only on the main thread.
            allItems = withContext(Dispatchers.Default) { getState().buildItems() }
            updateGroupHeader()
            withContext(Dispatchers.Main) {
                emptyView.text = getState().emptyMessage
                countView.text = "Count: ${allItems.size}"
                showToast(getState().successMessage)
                refreshList()
            }
        } finally {
            withContext(Dispatchers.Main) {
                findViewById<TextView>(R.id.noti_fz_cfg_refetch).run {
                    isEnabled = true
                    text = getState().refetchLabel
                }
            }
        }
    }

    private fun createBottomSheetDialog(mode: Int, view: View): Dialog =
        Dialog(this).apply {
            // The window feature must be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // PAN fits the short action sheet, while RESIZE lets the editor shrink above the
                // keyboard.
                setSoftInputMode(mode)
            }
        }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // --- Row adapter ---

    private val adapter = object : BaseAdapter() {
        override fun getCount() = visibleItems.size
        override fun getItem(position: Int) = visibleItems[position]
        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Recycled rows are re-bound in full, including visibility, tint and the click target,
            // so no state from an earlier item remains.
            val view = convertView ?: layoutInflater.inflate(R.layout.noti_fz_cfg_row, parent, false)
            val item = visibleItems[position]
            val isOverridden = getState().containsKey(item.key)

            view.findViewById<TextView>(R.id.noti_fz_cfg_row_key).text = item.key

            view.findViewById<TextView>(R.id.noti_fz_cfg_row_group).apply {
                text = item.section
                visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            }

            view.findViewById<ImageView>(R.id.noti_fz_cfg_row_reset).apply {
                visibility = if (!getState().isStoreAvailable || !isOverridden) View.GONE else View.VISIBLE
                imageTintList = ColorStateList.valueOf(Color.parseColor("#1A73E8"))
                setOnClickListener { confirmReset(item) }
            }

            view.findViewById<ImageView>(R.id.noti_fz_cfg_row_icon).apply {
                setImageResource(getState().icon)
                backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(if (isOverridden) "#1A73E8" else "#E8F0FE")
                )
                imageTintList = ColorStateList.valueOf(
                    if (isOverridden) Color.WHITE else Color.parseColor("#1A73E8")
                )
            }
            return view
        }
    }

    // --- Helpers ---

    private fun inferValueType(raw: String): ValueType = when {
        // Matching is exact, so "True" or " true" is treated as STRING. "1.5" and values beyond
        // Int range also fall through to STRING.
        raw == "true" || raw == "false" -> ValueType.BOOLEAN
        raw.toIntOrNull() != null -> ValueType.INT
        else -> ValueType.STRING
    }

    /**
     * Only objects and arrays count as JSON. For example, "5" or "\"a\"" give null and are treated
     * as plain text.
     */
    private fun parseJsonOrNull(s: String): JsonElement? = runCatching {
        JSON_ELEMENT_ADAPTER.fromJson(s)
    }.getOrNull().takeIf { it is JsonObject || it is JsonArray }

    private fun formatValue(raw: String): String =
        if (raw.isEmpty()) "(empty)"
        else parseJsonOrNull(raw)?.let { GSON.toJson(it) } ?: raw

    private fun styleChip(view: TextView, on: Boolean) {
        if (on) {
            view.setBackgroundResource(R.drawable.noti_fz_pill_bg)
            view.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E8F0FE"))
            view.setTextColor(Color.parseColor("#1A73E8"))
        } else {
            view.setBackgroundResource(R.drawable.noti_fz_chip_outline_bg)
            view.backgroundTintList = null
            view.setTextColor(Color.parseColor("#3C4043"))
        }
    }

    /**
     * The handler holds the activity, but it lives only as long as the scope, which is cancelled
     * in onDestroy.
     */
    private class ToastExceptionHandler(
        private val activity: NotiFzConfigActivity
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            activity.showToast("Failed: ${exception.message}")
        }
    }

    companion object {
        private val GSON = GsonBuilder()
            .apply {
                disableHtmlEscaping()
                setPrettyPrinting()
            }
            .create()

        /**
         * This plain Gson adapter parses arbitrary JSON into a tree without binding it to any
         * model type.
         */
        private val JSON_ELEMENT_ADAPTER = Gson().getAdapter(JsonElement::class.java)
    }
}
