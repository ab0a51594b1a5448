package com.dalveren.silentlivenesscheckpw.core;

import com.dalveren.antifraud.stringguard.StringGuard;
import com.dalveren.antifraud.stringguard.xor.XorDecoder;

import java.io.UnsupportedEncodingException;

public class SizeFormatter {

    /**
     * Divides by 1024 at most twice, using integer truncation, so the result ends in one of two
     * suffixes or none. For example, 5,000,000 becomes 4882 after one division and 4 after the
     * second.
     */
    public static String format(long sizeInBytes) {
        String prefix = null;
        long tempSize = sizeInBytes;
        if (tempSize >= 1024) {
            try {
                byte[] bytes = StringGuard.decodeBytes("Mzo=", 2);
                XorDecoder.xorBytes("xxxxxxxx", bytes);
                prefix = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                byte[] bytes = StringGuard.decodeBytes("Mzo=", 2);
                XorDecoder.xorBytes("xxxxxxxx", bytes);
                prefix = new String(bytes);
            }
            tempSize = tempSize / 1024;
        }
        if (tempSize >= 1024) {
            try {
                byte[] bytes = StringGuard.decodeBytes("NTo=", 2);
                XorDecoder.xorBytes("xxxxxxxx", bytes);
                prefix = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                byte[] bytes = StringGuard.decodeBytes("NTo=", 2);
                XorDecoder.xorBytes("xxxxxxxx", bytes);
                prefix = new String(bytes);
            }
            tempSize = tempSize / 1024;
        }
        String tempSizeString = Long.toString(tempSize);
        StringBuilder numBuf = new StringBuilder(tempSizeString);
        // Inserts a comma every three digits, counting from the right, so 1234567 becomes
        // "1,234,567". For a negative input the minus sign counts as a digit.
        int insertPos = numBuf.length() - 3;
        while (insertPos > 0) {
            numBuf.insert(insertPos, ',');
            insertPos -= 3;
        }
        // Values below 1024 are left without a suffix.
        if (null != prefix) {
            numBuf.append(prefix);
        }
        return numBuf.toString();
    }

}
