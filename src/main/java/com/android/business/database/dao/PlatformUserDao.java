/*
 * Resolves and caches the database id of the PlatformUser row for the current host and user name,
 * inserting a row when none exists. getPlatformId tries queryPlatformId first and falls back to
 * createCurPlatformItem. Both read host and user name through getters that load them from
 * preferences once and keep them in fields. The id stays cached in platformId once it is no longer
 * INVALID_ID; until then every call queries again.
 */
package com.android.business.database.dao;

import android.content.Context;
import android.text.TextUtils;

import com.android.business.entity.PlatformUser;
import com.android.business.user.UserManager;
import com.android.dahua.dhcommon.utils.PreferencesHelper;
import com.velvara.logmodule.LogHelperEx;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class PlatformUserDao extends BaseDao {

    /**
     * ORMLite DAO for PlatformUser rows; it stays null if getDao throws in the constructor.
     */
    protected Dao<PlatformUser, Integer> platformUsersDao;
    private Context context;
    private int INVALID_ID = -1;
    private String mHost;
    private String mUserName;

    /**
     * Cached result of getPlatformId, or -1 while it is unresolved.
     */
    private int platformId = INVALID_ID;

    public PlatformUserDao(Context context) {
        super(context);
        this.context = context;
        try {
            platformUsersDao = helper.getDao(PlatformUser.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int getPlatformId() {
        // Cascade: cached id, then an existing row, then a new row. The first step that yields a
        // value other than -1 wins.
        if (platformId == INVALID_ID) {
            platformId = queryPlatformId();
            if (platformId == INVALID_ID) {
                platformId = createCurPlatformItem();
                if (platformId == INVALID_ID) {
                    LogHelperEx.w(getClass().getSimpleName(), "sql error in getPlatformId!");
                    return platformId;
                }
            }
        }
        return platformId;
    }

    public int queryPlatformId() {
        int id = INVALID_ID;
        try {
            // Matches on both columns. If several rows share the pair, only the first one returned
            // is used.
            PlatformUser userItem = platformUsersDao.queryBuilder()
                    .where().eq("host", getCurHost())
                    .and().eq("userName", getCurUserName())
                    .queryForFirst();
            if (null == userItem) {
                return INVALID_ID;
            }
            id = userItem.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    private int createCurPlatformItem() {
        PlatformUser item = new PlatformUser(getCurHost(), getCurUserName());
        try {
            platformUsersDao.create(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reads the id from item after the insert, so the result depends on create writing the
        // generated key back into item.
        return item.getId();
    }

    private String getCurHost() {
        // An empty stored value is read again on every call; a non-empty one is kept for the life
        // of this instance.
        if (TextUtils.isEmpty(mHost)) {
            mHost = PreferencesHelper.getInstance(context).getString("HOST_HELP");
        }
        return mHost;
    }

    private String getCurUserName() {
        if (TextUtils.isEmpty(mUserName)) {
            mUserName = PreferencesHelper.getInstance(context).getString(UserManager.USER_NAME_HELP);
        }
        return mUserName;
    }

}
