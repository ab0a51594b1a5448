package com.dalveren.livenesscheckaurora.core;

public class ByteSizeFormatter {

    /**
     * Truncates at each step and stops at MB. For example, 5,000,000 becomes 4882KB, then 4MB;
     * 1,536,000 bytes gives 1,500KB. Below 1024 no unit is added, and negative input is left
     * unscaled.
     */
    public static String format(long bytes) {
        long base = 1024;
        String unit = null;
        if (bytes >= base) {
            bytes = bytes / base;
            unit = "KB";
            if (bytes >= base) {
                bytes = bytes / base;
                unit = "MB";
            }
        }

        StringBuilder sb = new StringBuilder(Long.toString(bytes));
        // Add thousands separators
        for (int i = sb.length() - 3; i > 0; i -= 3) {
            sb.insert(i, ',');
        }
        if (unit != null) {
            sb.append(unit);
        }
        return sb.toString();
    }
}
