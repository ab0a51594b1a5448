package com.dalveren.app.infra.performance.api.decouple;

import kotlin.jvm.functions.Function0;

/**
 * Lazy getter for the stats service, resolved on each call from the shared dependencies.
 */
public final class PerformanceStatsGetter implements Function0{
	@Override
	public final Object invoke() {
		DecouplerDependencies dependencies = PerformanceDecoupler.dependencies;
		// Fails fast when called before the dependencies are set.
		if (dependencies == null) {
			throw new IllegalStateException("Please call PerformanceDecoupler.init() first!");
		}
		return dependencies.getStatsProvider().invoke();
	}
}
