package com.dalveren.dre.sra.container.recycler.v2

/**
 * Null and empty both give null, and so does any text that isn't an Int, such as "12a".
 */
fun parsePageImageBizId(str: String?): Int? = if (str == null || str.isEmpty()) {
    null
} else {
    str.toIntOrNull()
}
