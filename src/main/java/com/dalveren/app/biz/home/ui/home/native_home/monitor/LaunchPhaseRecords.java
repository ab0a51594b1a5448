package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds launch phase records and serialises them to JSON.
 */
public final class LaunchPhaseRecords {

    @NotNull
    public static final LaunchPhaseRecords INSTANCE = new LaunchPhaseRecords();

    // Stored records
    @NotNull
    public static final List<ItemPerfData> records = new ArrayList<>();
    public static final int MAX_RECORDS = 40;
    public static boolean enabled = true;

    @NotNull
    public final JSONArray toJsonArray() {
        try {
            JSONArray array = new JSONArray();
            for (ItemPerfData record : records) {
                JSONObject object = new JSONObject();
                object.put("name", record.getName());
                object.put("phase", record.getPhase());
                object.put("render", record.getRenderType());
                object.put("dur", record.getDuration());
                array.put(object);
            }
            return array;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
