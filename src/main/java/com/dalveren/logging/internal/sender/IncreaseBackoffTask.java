package com.dalveren.logging.internal.sender;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.internal.strategy.EventStrategy;
import com.dalveren.logging.monitor.LogMonitor;

import kotlin.ExceptionsKt;

//类：IncreaseBackoffTask
public final class IncreaseBackoffTask implements Runnable {

	//定义sendTask
	public final Sender<?> sendTask;
		//函数：run
	@Override
	public final void run() {
		Sender<?> sendTask = this.sendTask;
		EventStrategy strategy = sendTask.getStrategy();
		if (strategy != null) {
			// Locking on the strategy keeps concurrent increase and reset tasks from losing an
			// update.
			synchronized (strategy) {
				// 退避值翻倍（至少为1），但不超过最大值
				strategy.currentBackoff = Math.min(strategy.maxBackoff, Math.max(strategy.currentBackoff * 2, 1));
			}
		}
		EventSendScheduler2 eventScheduler = EventSendScheduler2.instance;
		// This dereferences the strategy without a null check, so a null strategy throws here,
		// outside the try.
		String id = sendTask.getStrategy().type;
		try {
			// 初始化eventScheduler
			eventScheduler.init();
			// 获取id对应的子调度器
			SubScheduler subScheduler = EventSendScheduler2.subSchedulers.get(id);
			// 如果调度器不为空，则执行退避
			if (subScheduler != null) {
				// Doubles the scheduler interval and reschedules, so the next send waits the
				// longer interval.
				subScheduler.backoff();
			}
		} catch (Exception e) {
			// 获取并记录日志
			LogMonitor logMonitor = LoggingRegistry.logger.getMonitorConfig();
			if (logMonitor != null) {
				logMonitor.info(ExceptionsKt.stackTraceToString(e));
			}
		}
	}
	//构造函数
	public IncreaseBackoffTask(Sender<?> sendTask) {
		this.sendTask = sendTask;
	}
}
