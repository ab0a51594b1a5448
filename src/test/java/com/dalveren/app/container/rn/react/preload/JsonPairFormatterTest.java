/*
 * Checks that JsonPairFormatter writes a pair as one JSON member, key and value quoted, joined by
 * a colon, without braces.
 */
package com.dalveren.app.container.rn.react.preload;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class JsonPairFormatterTest {
    @Test
    public void aPairBecomesOneQuotedJsonMemberWrittenAsItIs() {
        JsonPairFormatter formatter = new JsonPairFormatter();
        assertEquals("\"module\":\"PRODUCT_PAGE\"", formatter.invoke(new JsonPair("module", "PRODUCT_PAGE")));
    }
}
