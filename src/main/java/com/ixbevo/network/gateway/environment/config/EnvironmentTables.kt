/*
 * Fourteen shared tables, each a TreeMap from int keys to strings kept in ascending key order;
 * @JvmField makes each one a static field that Java code reads directly.
 */
package com.ixbevo.network.gateway.environment.config

import java.util.TreeMap

/**
 * The tables the environment configs return, one per name they read. Their entries are not in the
 * tree and nothing reads a table, so each starts empty.
 */
object EnvironmentTables {
    /**
     * Each table is mutable and shared: every config that returns it returns this same instance,
     * so a change seen through one config is seen through all of them.
     */
    @JvmField val DEFAULT_TABLE = TreeMap<Int, String>()
    @JvmField val ENVIRONMENT_TABLE = TreeMap<Int, String>()
    @JvmField val ENVIRONMENT_TABLE_PROVIDER = TreeMap<Int, String>()
    @JvmField val LIVE_TABLE = TreeMap<Int, String>()
    @JvmField val PRIMARY_TABLE = TreeMap<Int, String>()
    @JvmField val SECONDARY_TABLE = TreeMap<Int, String>()
    @JvmField val TABLE = TreeMap<Int, String>()
    @JvmField val defaultTable = TreeMap<Int, String>()
    @JvmField val liveTable = TreeMap<Int, String>()
    @JvmField val myTable = TreeMap<Int, String>()
    @JvmField val tables = TreeMap<Int, String>()
    @JvmField val thailandTestTable = TreeMap<Int, String>()
    @JvmField val vietnamLiveTable = TreeMap<Int, String>()
    @JvmField val vietnamTestTable = TreeMap<Int, String>()
}
