package com.dalveren.spmgaar.spmgparam;

/** Stand-in for the SPMG effect engine's parameter value (a native engine, not served): the base of the typed values. */
public abstract class SPMGParameterType {
}
