package com.dalveren.app.infra.performance.api.decouple;

import com.dalveren.app.application.launch.framework.BasePipelineValveRegister;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 启动阀门注册中心
 */
public interface ValveRegistry {
	/**
	 * Registry of launch pipeline valve classes, their names, and a register instance for each
	 * class.
	 */
	@NotNull
	List<Class<? extends BasePipelineValveRegister>> getValveClasses();
	@NotNull
	List<String> getValveNames();
	@NotNull
	BasePipelineValveRegister getValveRegister(
			@NotNull Class<? extends BasePipelineValveRegister> cls);

	/**
	 * Empties the registry.
	 */
	void clear();
}
