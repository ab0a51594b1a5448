/*
 * Private fields with getters only, filled from JSON; a field the JSON leaves out reads as null.
 */
package com.dalveren.app.remoteconfig.abt;

import java.util.List;

/**
 * A page's request for A/B testing values, as JSON from the React side: the kind of answer
 * ("groups", "features", "all", "keys" or a page key) and the experiment keys it asks for.
 */
public class ABTestingConfigRequest {
    private String type;
    private List<String> keys;

    public String getType() {
        return type;
    }

    public List<String> getKeys() {
        return keys;
    }
}
