package com.dalveren.spmgaar.spmgparam;

/** Stand-in for the SPMG effect engine's int parameter value (a native engine, not served). */
public class SPMGIntParameter extends SPMGParameterType {
    public int mValue;

    public SPMGIntParameter(int value) {
        mValue = value;
    }
}
