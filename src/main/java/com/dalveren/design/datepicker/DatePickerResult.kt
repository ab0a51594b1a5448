package com.dalveren.design.datepicker

/** A picked date: its time in milliseconds and the text the field shows for it. */
class DatePickerResult(@JvmField val timestamp: Long, @JvmField val formattedDate: String)
