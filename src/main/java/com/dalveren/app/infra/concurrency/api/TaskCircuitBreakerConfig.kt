package com.dalveren.app.infra.concurrency.api

/**
 * Circuit-breaker settings for failing tasks; the scheduler takes it as an optional part of its
 * configuration.
 */
class TaskCircuitBreakerConfig
