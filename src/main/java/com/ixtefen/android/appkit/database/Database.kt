package com.ixtefen.android.appkit.database

import android.database.sqlite.SQLiteDatabase

/** The app's SQLite database, opened once and shared by the DAOs that each part registers on it. */
class Database(val sqLiteDatabase: SQLiteDatabase)
