package com.ixbevo.network.gateway.api;

/** A gateway request whose answer is typed T. */
public class ApiRequest<T> {
}
