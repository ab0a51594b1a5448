package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.container.perf.image.ImageJsonParser;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Parses a product detail response body on a worker thread and passes configured images and
 * sub-JSON to PerfReporter.
 */
public final class PdpJsonParseTask implements Function0 {
    public final String json;

    public PdpJsonParseTask(String json) {
        this.json = json;
    }

    @Override public Object invoke() {
        try {
            JSONObject jsonObject = new JSONObject(this.json);

            String imageKey = PerfReporter.pdpImageKey;
            // An empty primary key disables primary image collection; the alternate key is still
            // checked separately.
            boolean hasImageKey = imageKey.length() > 0;
            PerfReporter reporter = PerfReporter.INSTANCE;

            if (hasImageKey) {
                String imageValue = ImageJsonParser.INSTANCE.findString(jsonObject, imageKey);
                boolean hasImageValue = imageValue.length() > 0;
                if (hasImageValue) {
                    // The single found string is wrapped as a one-element list.
                    List images = kotlin.collections.x.c(imageValue);
                    reporter.collectImages(PerfReporter.reportPage, PerfReporter.reportScene, images);
                }
            }

            String imageKeyAlt = PerfReporter.pdpImageKeyAlt;
            // Unlike the primary key, the alternate key may be null, so it is checked for null
            // first.
            hasImageKey = imageKeyAlt != null && imageKeyAlt.length() > 0;
            if (hasImageKey) {
                String imageValue = ImageJsonParser.INSTANCE.findString(jsonObject, imageKeyAlt);
                boolean hasImageValue = imageValue.length() > 0;
                if (hasImageValue) {
                    List images = kotlin.collections.x.c(imageValue);
                    reporter.collectImages(PerfReporter.reportPage, PerfReporter.reportScene, images);
                }
            }

            String jsonKey = PerfReporter.pdpJsonKey;
            boolean hasJsonKey = jsonKey.length() > 0;
            // Both the key and the sub-key must be non-empty before the nested JSON is reported.
            if (hasJsonKey) {
                String jsonSubKey = PerfReporter.pdpJsonSubKey;
                hasJsonKey = jsonSubKey.length() > 0;
                if (hasJsonKey) {
                    reporter.reportPdp(ImageJsonParser.INSTANCE.findJson(jsonObject, jsonKey, jsonSubKey));
                }
            }

            kotlin.Unit unit = kotlin.Unit.a;

            return unit;
        } catch (Throwable throwable) {
            // Any failure, including a JSONException from malformed input, propagates out of
            // invoke unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
