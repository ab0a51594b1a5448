/*
 * Keeps one Database in a volatile field that set replaces and get returns, null until set.
 * Database and DatabaseManager are plain holders.
 */
package com.dalveren.app.infra.storage.database

/** The app's database, once one is set; its DAOs are kept by name. */
object DatabaseProvider {
    @Volatile
    private var database: Database? = null

    @JvmStatic
    fun get(): Database? = database

    @JvmStatic
    fun set(database: Database?) {
        this.database = database
    }

    class Database(val databaseManager: DatabaseManager?)

    class DatabaseManager(val daoMap: Map<String, Any>?)
}
