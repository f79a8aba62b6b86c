/*
 * Opens the SQLite file business.db at schema version 1 through ORMLite, and creates the tables
 * for UserDBInfo and PlatformUser on first creation and again on any version change.
 */
package com.android.business.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.business.entity.PlatformUser;
import com.android.business.entity.UserDBInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper of the business database: the saved accounts (UserDBInfo) and the platform users
 * (PlatformUser).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "business.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, UserDBInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, PlatformUser.class);
        } catch (SQLException e) {
            // SQLException is checked and the overridden onCreate cannot declare it, so it is
            // wrapped in an unchecked exception, which makes the database open fail instead of
            // continuing without the tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Upgrading only runs the create step again: tables that already exist keep their columns
        // and rows, and only missing tables are added.
        onCreate(database, connectionSource);
    }
}
