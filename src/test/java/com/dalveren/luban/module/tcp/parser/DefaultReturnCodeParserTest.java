/*
 * Checks that DefaultReturnCodeParser takes the first matching return-code key of a JSON body
 * whatever its case, and returns null for a null body, a body with no such key, a non-numeric code
 * or a body that is not an object.
 */
package com.dalveren.luban.module.tcp.parser;

import com.ixtefen.oktcp.OkTcpClient;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DefaultReturnCodeParserTest {

    private final DefaultReturnCodeParser parser = new DefaultReturnCodeParser();
    private final OkTcpClient client = new OkTcpClient();

    @Test
    public void firstMatchingKeyInTheBodyWinsWhateverItsCase() {
        assertEquals(Integer.valueOf(7), parser.parse(client, "{\"ERRCODE\":7,\"code\":1}", null));
        // The nested data.code of 3 is not taken; the top-level a-rsp-code of 0 is.
        assertEquals(Integer.valueOf(0), parser.parse(client, "{\"data\":{\"code\":3},\"a-rsp-code\":0}", null));
    }

    @Test
    public void noBodyNoKeyOrABadCodeGiveNull() {
        assertNull(parser.parse(client, null, null));
        assertNull(parser.parse(client, "{\"data\":1}", null));
        assertNull(parser.parse(client, "{\"code\":\"x\"}", null));
        assertNull(parser.parse(client, "[1]", null));
    }
}
