package com.dalveren.shpssdk.utils;

import android.content.Context;

import com.dalveren.shpssdk.crypto.StringCodec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ShellCommandRunner {
    private static final String COMMAND_FORMAT = StringCodec.decodeXorHex("1407072A050719141006045758311F1701145B141B140606580714011F4A50065559040C060312185A171F19555004575006", "uwwuuuvwu");


    public static String runDumpsysCommand(Context context, Class<BinderValueClient> entryClass, List<String> parameters) {
        try {
            // A missing context or class gives an empty string, while any thrown failure gives
            // null, so callers must handle both.
            if (context == null || entryClass == null) {
                return "";
            }

            String packageDir = context.getPackageCodePath();
            // The format receives three values in this order: the app's code path, the entry class
            // name, and the space-joined parameters. A null or empty parameter list contributes an
            // empty string.
            String command = String.format(COMMAND_FORMAT, packageDir, entryClass.getName(), joinWithSeparator(" ", parameters));

            return executeAndCapture(command);
        } catch (Throwable tr) {
            tr.printStackTrace();
            return null;
        }
    }


    /**
     * Places the separator only between items, never after the last one. For example, ["a","b"]
     * joined with " " gives "a b".
     */
    private static String joinWithSeparator(String separator, List<String> items) {
        if (items == null || items.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            sb.append(items.get(i));
            if (i != items.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    // Returns whatever output was read before an I/O error; other failures propagate
    private static String executeAndCapture(String command) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Only stdout is read. The process is not waited on, and stderr is not consumed.
            Process process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            // Lines are appended without line breaks, so multi-line output arrives as one
            // concatenated string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        return sb.toString();
    }
}
