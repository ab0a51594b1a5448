/*
 * Declares two calls: whether the navigator prefetches the shop page, and a prefetch from a props
 * string, component id, route and a v2 switch.
 */
package com.dalveren.app.infra.performance.api.prefetch;

/** The shop page's prefetch: whether the navigator prefetches it, and the prefetch of its props. */
public interface ShopPrefetchRequester {

	boolean isNavigatorPrefetch();

	void prefetch(String propsString, String componentId, String route, boolean useV2);

}
