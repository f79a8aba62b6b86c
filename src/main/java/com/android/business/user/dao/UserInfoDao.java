/*
 * Stores saved login entries (UserDBInfo) through an ORMLite Dao taken from the helper inherited
 * from BaseDao. Queries compare the address and username columns against UserDBInfo.encryptCode of
 * the plain values. addUserInfo looks up a matching row first and updates it instead of inserting
 * a second one. Failures are printed and turned into null, an empty list or false instead of being
 * thrown.
 */
package com.android.business.user.dao;

import android.content.Context;

import com.android.business.database.dao.BaseDao;
import com.android.business.entity.UserDBInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserInfoDao extends BaseDao {
    private Dao<UserDBInfo, Integer> userInfoDao;

    public UserInfoDao(Context context) {
        super(context);
        try {
            // A failure here is only printed, leaving userInfoDao unset.
            userInfoDao = helper.getDao(UserDBInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*添加和修改数据*/
    public void addUserInfo(UserDBInfo userDBInfo) {
        // getUser encodes both keys itself, so the plain address and username from the entity are
        // passed.
        UserDBInfo tmp = getUser(userDBInfo.getAddress(), userDBInfo.getUsername());
        try {
            if (null == tmp) {
                userInfoDao.create(userDBInfo);
            } else {
                // The existing row keeps its id and other fields; only password and port are taken
                // from the new entry.
                tmp.setPassword(userDBInfo.getPassword());
                tmp.setPort(userDBInfo.getPort());
                userInfoDao.update(tmp);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*通过地址和用户名获取数据*/
    public UserDBInfo getUser(String address, String username) {
        UserDBInfo user = null;
        try {
            // queryForFirst gives the first matching row, or null when none matches.
            user = userInfoDao.queryBuilder()
                    .where()
                    .eq("address", UserDBInfo.encryptCode(address))
                    .and()
                    .eq("username", UserDBInfo.encryptCode(username))
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }

    /*查询所有保存的用户信息*/
    public List<UserDBInfo> getUserInfos() {
        // This empty list is what the caller gets if queryForAll throws.
        List<UserDBInfo> infos = new ArrayList<>();
        try {
            infos = userInfoDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infos;
    }

    /*获取与地址相同的所有数据*/
    public List<UserDBInfo> getUserInfos(String address) {
        // Returned unchanged when the query throws.
        List<UserDBInfo> infos = new ArrayList<>();
        try {
            infos = userInfoDao.queryBuilder()
                    .where()
                    .eq("address", UserDBInfo.encryptCode(address))
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infos;
    }


    /*删除用户数据*/
    public boolean deleteUserInfo(List<UserDBInfo> saves) {
        boolean isSuccess = true;
        try {
            for (UserDBInfo data : saves) {
                // The lookup only decides whether to delete; ORMLite's Dao.delete then removes the
                // row by the id held in data.
                List<UserDBInfo> list = userInfoDao.queryBuilder()
                        .where()
                        .eq("address", UserDBInfo.encryptCode(data.getAddress()))
                        .and()
                        .eq("username", UserDBInfo.encryptCode(data.getUsername()))
                        .query();
                // Entries with no stored match are skipped and do not count as failure.
                if (list != null && list.size() > 0) {
                    userInfoDao.delete(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The first exception ends the loop, so entries deleted before it stay deleted while
            // the result is false.
            isSuccess = false;
        }
        return isSuccess;
    }
}
