/*
 * onDateSelected carries a DatePickerResult holding both the time and its display text.
 */
package com.dalveren.design.datepicker

/** Hears the date picker's answer: a date picked, or the picker closed without one. */
interface DatePickerListener {
    fun onDateSelected(result: DatePickerResult)

    fun onCancel()
}
