// Stand-in: the IV SDK's model files (not in the tree, not served), which the SDK downloads; none are
// downloaded here, so there are no model paths and a remote file reads empty unless one was put there.
package com.dalveren.iv.model;

import android.content.Context;

import com.dalveren.iv.utils.DataTrackerUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

public final class ModelUtils {
    public static final ModelUtils INSTANCE = new ModelUtils();

    private ModelUtils() {
    }

    public static HashMap<String, String> getModelPathMap(Context context, DataTrackerUtils.BizType bizType,
                                                          String sdkVersion, JSONObject config) {
        return new HashMap<>();
    }

    public static void monitorModels(Context context, String userId, DataTrackerUtils.BizType bizType, String sdkVersion) {
    }

    public File getModelDirectory(Context context, boolean local) {
        return new File(context.getFilesDir(), local ? "iv_models_local" : "iv_models");
    }

    public String readFile(File directory, String name) {
        try {
            return new String(Files.readAllBytes(new File(directory, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
