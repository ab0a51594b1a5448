/*
 * Measures text through the TextLayout native module taken from the container package. The module
 * resolves its promise with a JSON string: an array of line objects whose "text" fields, joined in
 * order, rebuild the laid-out text, or "{}" when there is no text. The tests compare the joined
 * lines with the input, checking that a "lines" limit in the style cuts the text while a style
 * without a limit, or one that is not JSON, gives all of it.
 */
package com.dalveren.app.container.rn.react.modules.app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.bridges.rn.qrcode.TestPromise;
import com.dalveren.app.container.rn.react.ContainerReactPackage;
import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "TextLayout" as the host creates it, measuring a text in lines for a width. */
@RunWith(RobolectricTestRunner.class)
public class TextLayoutModuleTest {
    private static final String TEXT = "one two three four";
    private TextLayoutModule module;

    @Before
    public void setUp() {
        ReactPackage container = ContainerReactPackages.reactPackages().stream()
                .filter(p -> p instanceof ContainerReactPackage).findFirst().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        module = (TextLayoutModule) container.createNativeModules(context).stream()
                .filter(m -> "TextLayout".equals(m.getName())).findFirst().get();
    }

    private String layout(String text, String style) throws Exception {
        TestPromise promise = new TestPromise();
        // The third argument, 4, is the width for every call; the test names treat TEXT as wider
        // than that.
        module.onTextLayout(text, style, 4, promise);
        return (String) promise.await();
    }

    /**
     * Concatenates each line's "text" in order; since the full result must equal TEXT, line texts
     * keep their separating spaces.
     */
    private static String joined(JsonArray lines) {
        StringBuilder text = new StringBuilder();
        for (JsonElement line : lines) {
            text.append(line.getAsJsonObject().get("text").getAsString());
        }
        return text.toString();
    }

    @Test
    public void aTextWiderThanTheWidthIsCutToTheStylesLines() throws Exception {
        JsonArray lines = JsonParser.parseString(layout(TEXT, "{\"font-size\":\"10px\",\"lines\":2}")).getAsJsonArray();
        assertEquals(2, lines.size());
        // The cut lines must still be a prefix of TEXT, so only trailing text is dropped and
        // nothing is reordered.
        assertTrue(TEXT.startsWith(joined(lines)));
    }

    @Test
    public void noLineLimitOrAnUnreadableStyleGivesEveryLineAndNoTextAnEmptyObject() throws Exception {
        assertEquals(TEXT, joined(JsonParser.parseString(layout(TEXT, "{\"font-size\":\"10px\"}")).getAsJsonArray()));
        // A style string that is not JSON is treated as having no line limit, not as an error.
        assertEquals(TEXT, joined(JsonParser.parseString(layout(TEXT, "not a style")).getAsJsonArray()));
        // Empty text resolves to the empty object string, not to an empty array.
        assertEquals("{}", layout("", "{\"lines\":2}"));
    }
}
