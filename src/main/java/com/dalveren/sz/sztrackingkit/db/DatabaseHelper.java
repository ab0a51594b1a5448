package com.dalveren.sz.sztrackingkit.db;

import android.content.Context;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.impl.f;

public class DatabaseHelper {
    public LiteOrm liteOrm = null;
    public DatabaseHelper(Context context, String dbName) {
        // A null or empty name falls back to the shared default database file.
        String filename = TextUtils.isEmpty(dbName)
            ? "sz_shopee.db"
            : dbName;
        DataBaseConfig liteOrmConf = new DataBaseConfig(context.getApplicationContext(), filename);
        liteOrmConf.d = 1;
        // Reading this static field makes sure the LiteOrm class is initialised before use
        int liteOrmStatic = LiteOrm.d;
        LiteOrm instance;
        // Instance creation is serialised on the LiteOrm class lock.
        synchronized (LiteOrm.class) {
            instance = f.E(liteOrmConf);
        }
        liteOrm = instance;
    }
}
