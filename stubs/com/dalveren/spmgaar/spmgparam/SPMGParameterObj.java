package com.dalveren.spmgaar.spmgparam;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the SPMG effect engine's event parameters (a native engine, not served): values by name. */
public class SPMGParameterObj {
    private final Map<String, SPMGParameterType> values = new HashMap<>();

    public SPMGParameterObj(Map<String, SPMGParameterType> values) {
        this.values.putAll(values);
    }

    public SPMGParameterType getValue(String name) {
        return values.get(name);
    }
}
