package com.dalveren.app.infra.filedelivery.download

class ByteHexFormatterAlt : (Byte) -> CharSequence {
    override fun invoke(p1: Byte): CharSequence {
        // Masking with 0xff makes a negative byte non-negative, so -1 becomes "ff" and 10 becomes
        // "0a".
        return "${p1.toInt() and 0xff}".toInt().toString(16).padStart(2, '0')
    }
}
