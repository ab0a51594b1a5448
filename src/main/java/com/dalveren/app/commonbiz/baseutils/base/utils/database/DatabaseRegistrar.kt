/*
 * Lets each part add its own DAOs: an implementation builds them over the given database and puts
 * them into the manager's map.
 */
package com.dalveren.app.commonbiz.baseutils.base.utils.database

import com.ixtefen.android.appkit.database.Database

/** A part's DAOs: builds them over the shared database and registers them on the DAO manager. */
interface DatabaseRegistrar {
    fun register(daoManager: DaoManager, database: Database)
}
