package com.dalveren.logging.internal.sender;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.logging.LoggingFlags;
import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.internal.guard.GuardState;
import com.dalveren.logging.internal.guard.SubCategoryCounter;
import com.dalveren.logging.monitor.LogMonitor;
import com.dalveren.logging.thread.LogExecutors;
import com.dalveren.logging.thread.SafeRunnable2;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.ExceptionsKt;

import org.jetbrains.annotations.NotNull;

//类：SubEventSendScheduler
public final class SubEventSendScheduler implements SubScheduler {

	/**
	 * Intervals are in seconds, as schedule passes TimeUnit.SECONDS.
	 */
	public long baseInterval = 40L; // 将基础间隔设置为 40 秒

	public long currentInterval = 40L; // 将当前间隔设置为 40 秒*

	public List<String> eventNames;

	//定义任务
	@NotNull
	public final SafeRunnable2 task = new SafeRunnable2() {
		// Runs on each tick: quits while logging is disabled, then refreshes the guard state and
		// counters before reporting each event name.
		@Override
		public final void safeRun() {
			// 判断是否开启日志
			if (!LoggingFlags.enabled) {
				return;
			}
			// 设置守护状态
			GuardState.INSTANCE.applyConfig();
			// 刷新计数器
			SubCategoryCounter subCategoryCounter = SubCategoryCounter.INSTANCE;
			// Counter errors are swallowed so a counter failure never stops the event reports
			// below.
			synchronized (subCategoryCounter) {
				try {
					subCategoryCounter.refreshDay();
					subCategoryCounter.flushCounts();
				} catch (Throwable th) {
					th.getMessage();
				}
			}
			List<String> list = SubEventSendScheduler.this.eventNames;
			if (list != null) {
				for (String str : list) {
					EventReporter.INSTANCE.report(str, "EventScheduler");
				}
			}
		}

		// 运行
		@Override
		public void run() {
			// CPU time of the calling thread is taken before the run so the entry hook can measure
			// the task's cost.
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			// 仅在主线程上记录追踪
			boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
			// The trace is only begun and ended on the main looper, so both calls must keep the
			// same check.
			if (onMainThread) {
				TraceMonitor.beginTrace("run", "com/dalveren/logging/internal/sender/SubEventSendScheduler$task$1",
						"runnable");
			}
			// SafeRunnable2's runner calls safeRun; the trace and CPU hooks wrap it here.
			SafeRunnable2.runner.runSafely(this);
			if (onMainThread) {
				TraceMonitor.endTrace("run", "com/dalveren/logging/internal/sender/SubEventSendScheduler$task$1",
						"runnable");
			}
			CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
					"java/lang/Object-com/dalveren/logging/internal/sender/SubEventSendScheduler$task$1");
		}
	};

	public SubEventSendScheduler() {
	}

	public ScheduledFuture<?> future;

	// 重置
	@Override
	public synchronized void reset() {
		long baseInterval = this.baseInterval;
		// Skips rescheduling when nothing changed, so a steady stream of successes does not keep
		// pushing the next send back.
		if (baseInterval == currentInterval) {
			return;
		}
		currentInterval = baseInterval;
		schedule(false);
	}
	// 调度
	@Override
	public synchronized void schedule(boolean immediately) {
		try {
			// 如果当前任务调度器不为空，则取消
			cancelSchedule();
			// 如果立即执行，则使用固定延迟执行任务
			if (immediately) {
				// An interval of 0 or less makes scheduleWithFixedDelay throw; the catch below
				// only logs it and leaves no task scheduled.
				future = LogExecutors.INSTANCE.getExecutor().scheduleWithFixedDelay(task, 0, currentInterval, TimeUnit.SECONDS);
			} else {
				// 否则，使用固定延迟执行任务
				future = LogExecutors.INSTANCE.getExecutor().scheduleWithFixedDelay(task, currentInterval, currentInterval, TimeUnit.SECONDS);
			}
		} catch (Exception e) {
			LogMonitor logMonitor = LoggingRegistry.logger.getMonitorConfig();
			if (logMonitor != null) {
				logMonitor.info(ExceptionsKt.stackTraceToString(e));
			}
		}
	}

	// 退避
	@Override public synchronized void backoff() {
		// Example: 40 becomes 80, 160, 320, then stays at 600 seconds; any interval already above
		// 600 drops to 600.
		currentInterval = Math.min(600L, currentInterval * 2);
	  // The rescheduled run waits a full new interval before firing.
	  schedule(false);
	}

	//取消
	@Override public synchronized void cancelSchedule() {
		try {
			Future<?> future = this.future;
			if (future != null && future.isCancelled()) {
			} else {
				// 如果任务调度器不为空，则取消任务
				if (future != null) {
					future.cancel(false);
				}
			}
		} catch (Exception e) {
			LogMonitor logMonitor = LoggingRegistry.logger.getMonitorConfig();
			if (logMonitor != null) {
				logMonitor.info(ExceptionsKt.stackTraceToString(e));
			}
		}
	}
	// 配置
	public final synchronized void configure(long interval, List<String> eventNames) {
		baseInterval = interval;
		currentInterval = interval;
		// Only the values are set; nothing is scheduled until schedule is called.
		this.eventNames = eventNames;
	}
}
