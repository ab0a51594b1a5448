package com.dalveren.app.infra.performance.api.prefetch;

import org.jetbrains.annotations.NotNull;

/**
 * Receives prefetch and preload requests and their results.
 */
public interface PrefetchListener {

	void onResult(Object object);

	/**
	 * The two flags choose batch download and whether a callback is made.
	 */
	void preload(String preload_id, @NotNull String preload_url,
			String preload_params, boolean useBatchDownload, boolean isCallback);

	void prefetch(String prefetch_id, @NotNull String prefetch_url,
			String prefetch_body, @NotNull String prefetch_method, boolean isContentBase64);

	boolean isPrefetched(String prefetch_id);

}
