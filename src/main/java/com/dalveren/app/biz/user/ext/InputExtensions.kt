package com.dalveren.app.biz.user.ext

import com.dalveren.design.edittext.CustomRobotoEditText

/** The typed text; null while the input is empty. */
fun CustomRobotoEditText.asString(): String? = editText.text?.toString()?.takeIf { it.isNotEmpty() }
