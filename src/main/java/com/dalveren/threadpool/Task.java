package com.dalveren.threadpool;

/** A unit of work for the thread pools (the same contract as ThreadTask). */
public interface Task extends ThreadTask {
}
