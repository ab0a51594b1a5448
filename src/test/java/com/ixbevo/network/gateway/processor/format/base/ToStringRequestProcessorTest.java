/*
 * Builds a small subclass of ToStringRequestProcessor with Gson and a response class, then checks
 * both directions: a String request becomes a UTF-8 plain-text body, and a JSON payload becomes an
 * instance of the response class.
 */
package com.ixbevo.network.gateway.processor.format.base;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.internal.ContentBody;
import com.ixbevo.network.gateway.internal.ResponseBody2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** A format processor that sends the request's text and reads the answer into the response type. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ToStringRequestProcessorTest {
    /**
     * Gson fills x from the JSON field of the same name.
     */
    static final class Answer {
        int x;
    }

    /**
     * Fixes the request type to String and the response type to Answer, passing Answer.class so
     * Gson knows what to build.
     */
    static final class AnswerProcessor extends ToStringRequestProcessor<String, Answer> {
        AnswerProcessor() {
            super(new Gson(), Answer.class);
        }
    }

    @Test
    public void aSubclassSendsTheTextAndReadsTheAnswer() throws Exception {
        AnswerProcessor processor = new AnswerProcessor();
        ContentBody sent = processor.toRequestBody("q=1");
        assertEquals("q=1", new String(sent.bytes, StandardCharsets.UTF_8));
        // The content type names plain text with the UTF-8 charset used for the bytes above.
        assertEquals("text/plain; charset=UTF-8", sent.contentType);

        ResponseBody2 body = new ResponseBody2(null, null, null);
        // Only the payload is set; the three constructor arguments stay null, so conversion needs
        // nothing but the payload text.
        body.payload = "{\"x\":7}";
        // The payload {"x":7} converts to an Answer whose x is 7.
        assertEquals(7, processor.convertResponse(body).x);
    }
}
