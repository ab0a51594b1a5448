package com.dalveren.app.remoteconfig.network.http.data;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Hand-written Gson adapter reading and writing the two fields, toggle and name.
 */
public final class FeatureToggle$TypeAdapter extends TypeAdapter<FeatureToggle> {
    public static final TypeToken<FeatureToggle> TYPE_TOKEN = TypeToken.get(FeatureToggle.class);

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter out, FeatureToggle value) throws IOException {
        // A null toggle is written as JSON null.
        if (value == null) {
            out.F();
            return;
        }
        out.j();
        out.z("toggle");
        out.p0(value.toggle);
        out.z("name");
        String str = value.name;
        if (str != null) {
            TypeAdapters.o.write(out, str);
        } else {
            out.F();
        }
        out.r();
    }

    @Override // com.google.gson.TypeAdapter
    public FeatureToggle read(JsonReader in) throws IOException {
        JsonToken jsonToken = in.f1();
        if (JsonToken.NULL == jsonToken) {
            in.B0();
            return null;
        } else if (JsonToken.BEGIN_OBJECT != jsonToken) {
            in.P1();
            return null;
        } else {
            in.f();
            FeatureToggle featureToggle = new FeatureToggle();
            while (in.F()) {
                String name = in.p0();
                // 65535 acts as the unknown-field marker, so unknown keys are skipped.
                char c = 65535;
                // 3373707 is "name".hashCode()
                if (name.hashCode() == 3373707) {
                    if (name.equals("name")) {
                        c = 1;
                    }
                } else if (name.equals("toggle")) {
                    c = 0;
                }
                if (c != 0) {
                    if (c != 1) {
                        in.P1();
                    } else {
                        featureToggle.name = TypeAdapters.o.read(in);
                    }
                } else if (in.f1() == JsonToken.NULL) {
                    in.B0();
                } else {
                    // Accepts a JSON boolean or a string; any string other than "true", ignoring
                    // case, parses as false.
                    featureToggle.toggle = in.f1() == JsonToken.STRING ? Boolean.parseBoolean(in.X0()) : in.Z();
                }
            }
            in.r();
            return featureToggle;
        }
    }
}
