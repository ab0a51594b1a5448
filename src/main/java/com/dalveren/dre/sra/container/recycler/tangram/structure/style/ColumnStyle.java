package com.dalveren.dre.sra.container.recycler.tangram.structure.style;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Style;

/**
 * Style values for a column layout: the widths in "cols" and the heights in "rows", each as a
 * float array.
 */
public class ColumnStyle extends Style {
    public static final String KEY_ROWS = "rows";

    public float[] cols;

    public float[] rows;

    /**
     * The base style is parsed before the null check, so inherited fields are handled even when
     * the object is null.
     */
    @Override
    public void parseWith(JSONObject jsonObject) {
        super.parseWith(jsonObject);
        // On a null object both arrays keep their previous values, and they stay null if never
        // parsed.
        if (jsonObject == null) {
            return;
        }

        // A missing "cols" key gives an empty array rather than null, so after a non-null parse
        // callers can read cols.length directly.
        JSONArray jsonArray = jsonObject.getJSONArray("cols");
        if (jsonArray != null) {
            // The array size follows the JSON array, so "cols":[1,2,1] gives a float array of
            // length 3 in the same order.
            cols = new float[jsonArray.size()];
            for (int i = 0; i < cols.length; i++) {
                cols[i] = jsonArray.getFloatValue(i);
            }
        } else {
            cols = new float[0];
        }

        // Rows follow the same rule as cols, using the shared KEY_ROWS constant for the key name.
        jsonArray = jsonObject.getJSONArray(KEY_ROWS);
        if (jsonArray != null) {
            rows = new float[jsonArray.size()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = jsonArray.getFloatValue(i);
            }
        } else {
            rows = new float[0];
        }
    }
}
