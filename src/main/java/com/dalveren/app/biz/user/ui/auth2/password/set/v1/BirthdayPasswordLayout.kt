/*
 * Builds the birthday password page from three pieces: a tap-only birthday field, a hidden sign-up
 * error text and the layout itself. Continue stores the CPF number in the presenter's state and
 * calls `onSubmit`. The presenter is then expected to call back into `submitWithBirthday`, which
 * refuses a missing or future birthday before submitting. The date picker reports through a
 * `DatePickerListener` built from the binding and the state.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set.v1

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.biz.user.databinding.BirthdayPasswordBinding
import com.dalveren.app.biz.user.ui.auth2.password.PasswordCustomEditText
import com.dalveren.app.biz.user.ui.auth2.password.set.PasswordSetBasePresenter
import com.dalveren.app.biz.user.ui.auth2.password.set.PasswordSetView
import com.dalveren.app.commonbiz.baseui.util.ToastUtils
import com.dalveren.design.datepicker.DatePickerListener
import com.dalveren.design.datepicker.DatePickerResult
import com.dalveren.vn.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The birthday field: the picked date's text; the picked time is kept in its tag. */
class BirthdayField(context: Context) : FrameLayout(context) {
    /**
     * Not focusable, so the keyboard cannot edit the field; a tap opens the picker instead.
     */
    private val field = EditText(context).apply { isFocusable = false; setHint(R.string.sp_birthday_hint) }

    init {
        addView(field)
    }

    /**
     * Returns the inner field; it is never null despite the nullable type.
     */
    fun getEditText(): EditText? = field

    /**
     * Forwards to the inner field, since the field receives the taps and not the frame.
     */
    override fun setOnClickListener(l: OnClickListener?) = field.setOnClickListener(l)
}

/** Shows the sign-up refusals that the page explains on the form. */
class SignUpErrorView(context: Context) : TextView(context) {
    init {
        // Starts hidden, so it takes no space until a message is shown.
        visibility = View.GONE
    }

    fun showErrorForCode124() = show(R.string.sp_signup_error_124)

    fun showErrorForCode123() = show(R.string.sp_signup_error_123)

    /**
     * Sets the message and reveals the view; it is never hidden again from here.
     */
    private fun show(message: Int) {
        setText(message)
        visibility = View.VISIBLE
    }
}

/**
 * The birthday password page of a sign-up: the new password, the CPF number and the birthday, picked
 * on the date picker; Continue sets the password once the birthday holds (picked, not in the future).
 */
class BirthdayPasswordLayout(
    private val activity: Activity,
    val presenter: BirthdayPasswordSetPresenter,
    private val onSet: () -> Unit,
) : LinearLayout(activity), PasswordSetView {
    val binding: BirthdayPasswordBinding

    init {
        orientation = VERTICAL
        // The binding is built from views made here and passed in order.
        binding = BirthdayPasswordBinding(
            this,
            PasswordCustomEditText(activity).apply { setHint(R.string.sp_new_password_hint) },
            EditText(activity).apply { setHint(R.string.sp_cpf_hint) },
            BirthdayField(activity),
            SignUpErrorView(activity),
            Button(activity).apply { setText(R.string.sp_label_continue) },
        )
        // Added top to bottom in the same order as the binding.
        listOf(binding.customPasswordEditText, binding.cpfField, binding.birthdayField, binding.errorView, binding.btnContinue).forEach(::addView)
        // Must come before any binding read through the presenter, because the binding provider
        // casts this view.
        presenter.view = this
        binding.birthdayField.setOnClickListener { showBirthdayPicker(BirthdayPickerListener(binding, presenter.getState())) }
        binding.btnContinue.setOnClickListener {
            if (binding.customPasswordEditText.isValid()) {
                // The CPF number goes into the state before `onSubmit`, so the presenter can read
                // it there.
                presenter.getState().cpfNumber = binding.cpfField.text.toString()
                presenter.onSubmit()
            }
        }
    }

    /** The date picker, opened on the picked birthday or else on today. */
    private fun showBirthdayPicker(listener: DatePickerListener) {
        // Opens on the stored birthday when the field's tag holds a Long; otherwise it opens on
        // today.
        val day = Calendar.getInstance().apply { (binding.birthdayField.tag as? Long)?.let { timeInMillis = it } }
        val dialog = DatePickerDialog(activity, { _, year, month, dayOfMonth ->
            val picked = Calendar.getInstance().apply { clear(); set(year, month, dayOfMonth) }
            listener.onDateSelected(DatePickerResult(picked.timeInMillis, DATE_FORMAT.format(picked.time)))
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        // Cancelling the dialog tells the listener, so it can react to no date being picked.
        dialog.setOnCancelListener { listener.onCancel() }
        dialog.show()
    }

    override fun submitWithBirthday(presenter: PasswordSetBasePresenter, cpfNumber: String, birthDay: Long?) {
        // A null birthday, or one later than the current time, shows the invalid-birthday toast
        // and sends nothing.
        if (birthDay == null || birthDay > System.currentTimeMillis()) {
            BirthdayInvalidToastAction(this.presenter.getState()).invoke()
            return
        }
        // Submits through the presenter passed in; this page never logs out other devices.
        presenter.submit(binding.customPasswordEditText.text.toString(), false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        presenter.onDestroy()
        super.onDetachedFromWindow()
    }

    override fun onPasswordSet() = onSet()

    override fun showError(message: String) = ToastUtils.show(message)

    private companion object {
        // Locale.US keeps the digits ASCII whatever the device locale.
        val DATE_FORMAT = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    }
}
