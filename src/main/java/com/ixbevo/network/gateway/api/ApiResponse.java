package com.ixbevo.network.gateway.api;

/** A gateway answer typed T. */
public class ApiResponse<T> {
}
