package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** The deprecated image part of the MMS config; nothing reads its fields, so it keeps none. */
@Deprecated
@Keep
public class MMSImg implements Serializable {
}
