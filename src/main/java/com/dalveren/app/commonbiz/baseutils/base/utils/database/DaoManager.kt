/*
 * Keeps one string-keyed map of DAOs that registrars fill at setup and callers read back by key.
 */
package com.dalveren.app.commonbiz.baseutils.base.utils.database

/** Holds the DAOs that the parts' registrars register, under their string keys. */
class DaoManager {
    private val daoMap = HashMap<String, Any>()

    fun registerDaoMap(map: Map<String, Any>) {
        // A key registered twice keeps the later DAO.
        daoMap.putAll(map)
    }

    /** The DAO registered under [key], or null when none is. */
    fun getDao(key: String): Any? = daoMap[key]
}
