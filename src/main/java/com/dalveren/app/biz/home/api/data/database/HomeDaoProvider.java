package com.dalveren.app.biz.home.api.data.database;

/** A homepage service that the homepage service hands out (null while the part has no implementation). */
public interface HomeDaoProvider {
}
