package com.dalveren.app.biz.security.api;

/**
 * The security module's service. Its bridge and web bridge providers are added with the types
 * they hand out.
 */
public interface SecurityService {
}
