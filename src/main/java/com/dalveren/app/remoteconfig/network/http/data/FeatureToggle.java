/*
 * One feature toggle plus a hand-written Gson adapter. write always emits an object with toggle
 * and then name. read accepts only a JSON object, returns null for a JSON null or any other token,
 * and fills the two known fields while skipping every other key. The toggle may arrive as a
 * boolean or as a string.
 */
package com.dalveren.app.remoteconfig.network.http.data;

import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * One feature toggle from the feature-toggle API: its name and whether it is on (null when the
 * server sent none).
 */
public final class FeatureToggle {
    /**
     * Boxed, so callers must check for null before unboxing.
     */
    public Boolean toggle;
    public String name;

    /**
     * Used by read, which then fills the fields one at a time.
     */
    public FeatureToggle() {
    }

    public FeatureToggle(Boolean toggle, String name) {
        this.toggle = toggle;
        this.name = name;
    }

    /**
     * Hand-written Gson adapter reading and writing the two fields, toggle and name.
     */
    public static final class TypeAdapter extends com.google.gson.TypeAdapter<FeatureToggle> {
        public static final TypeToken<FeatureToggle> TYPE_TOKEN = TypeToken.get(FeatureToggle.class);

        @Override // com.google.gson.TypeAdapter
        public void write(JsonWriter out, FeatureToggle value) throws IOException {
            // A null toggle is written as JSON null.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("toggle");
            // JsonWriter.value(Boolean) writes JSON null for a null toggle, so unlike name below,
            // no branch is needed here.
            out.value(value.toggle);
            out.name("name");
            String str = value.name;
            if (str != null) {
                TypeAdapters.STRING.write(out, str);
            } else {
                out.nullValue();
            }
            out.endObject();
        }

        @Override // com.google.gson.TypeAdapter
        public FeatureToggle read(JsonReader in) throws IOException {
            // Peeks so the token is not consumed before its type is known.
            JsonToken jsonToken = in.peek();
            if (JsonToken.NULL == jsonToken) {
                in.nextNull();
                return null;
            } else if (JsonToken.BEGIN_OBJECT != jsonToken) {
                // Any other token, such as an array or a number, is skipped whole and gives null.
                in.skipValue();
                return null;
            } else {
                in.beginObject();
                FeatureToggle featureToggle = new FeatureToggle();
                // Each branch below must consume exactly one value, or the reader loses its place.
                while (in.hasNext()) {
                    String name = in.nextName();
                    // 65535 acts as the unknown-field marker, so unknown keys are skipped.
                    char c = 65535;
                    // 3373707 is "name".hashCode()
                    if (name.hashCode() == 3373707) {
                        // The hash only narrows the match; equals confirms it, since other names
                        // can share a hash.
                        if (name.equals("name")) {
                            c = 1;
                        }
                    } else if (name.equals("toggle")) {
                        c = 0;
                    }
                    if (c != 0) {
                        if (c != 1) {
                            in.skipValue();
                        } else {
                            // Gson's string adapter returns null for a JSON null.
                            featureToggle.name = TypeAdapters.STRING.read(in);
                        }
                    } else if (in.peek() == JsonToken.NULL) {
                        // A JSON null toggle is consumed and the field stays null.
                        in.nextNull();
                    } else {
                        // Accepts a JSON boolean or a string; any string other than "true", ignoring
                        // case, parses as false.
                        featureToggle.toggle = in.peek() == JsonToken.STRING ? Boolean.parseBoolean(in.nextString()) : in.nextBoolean();
                    }
                }
                // Fields the JSON left out stay null: {"name":"a","x":1} gives name "a" and a null
                // toggle.
                in.endObject();
                return featureToggle;
            }
        }
    }
}
