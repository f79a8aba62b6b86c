package com.android.business.database.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Base of the daos: holds the shared ORMLite helper, from which subclasses take their Dao.
 */
public class BaseDao {
    protected DatabaseHelper helper;

    public BaseDao(Context context) {
        helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }
}
