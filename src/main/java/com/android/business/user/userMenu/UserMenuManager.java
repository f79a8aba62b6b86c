/*
 * Caches the server's menu items and marks which ones the current user is authorized for, then
 * answers queries by subsystem and menu code. The constructor registers the object as a push
 * watcher, and a role or org change push starts a background reload through syncGetAuthMenus. That
 * reload fetches the full menu list and the user's own list. It marks full-list entries whose
 * codes match, ignoring case, then sets isGetResult. The query methods throw BusinessException(1)
 * while isGetResult is false.
 */
package com.android.business.user.userMenu;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.common.PushMessageCode;
import com.android.business.entity.MenuItem;
import com.android.business.entity.SystemType;
import com.android.business.exception.BusinessException;
import com.android.business.push.export.PushModuleProxy;
import com.android.business.push.export.PushWatcher;
import com.android.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserMenuManager extends PushWatcher {

    //用户菜单结果集
    List<MenuItem> menuItemList = new ArrayList<>() ;

    /**
     * Cleared when fetching the full menu list throws; while false, the reload skips the user
     * fetch and does not set isGetResult.
     */
    boolean hasFunction = true;
    //是否获取结果
    AtomicBoolean isGetResult = new AtomicBoolean(false) ;


    //单例模式
    private static class  Instance{
        /**
         * The holder class runs this on the first getInstance() call, and that creation also
         * registers the push watcher.
         */
        static UserMenuManager instance = new UserMenuManager();
    }

    public static UserMenuManager getInstance(){
        return  Instance.instance;
    }


    /**
     * Each constructed instance adds itself as another push watcher.
     */
    public UserMenuManager(){
        //监听推送的菜单权限更新通知
        PushModuleProxy.getInstance().addEventWatcher(this);
    }

    /**
     * 推送的服务器菜单权限更新通知
     */

    @Override
    public void notify(Context context, Intent intent, int event, String describe, String data) throws BusinessException {
        // Any other push event is ignored.
        if(event == PushMessageCode.DPSDK_CMD_MESSAGE_ROLE_ORG_CHANGED.getValue()){
            getAuthMenus();
        }
    }

    /**
     *判断某个子系统下的菜单是否拥有，通过服务器返回
     */
    public boolean hasAuthor(String subSystemCode) throws  BusinessException{

        // Also hit while a reload is running, because syncGetAuthMenus clears the flag first.
        if(!isGetResult.get()){
            throw new BusinessException(1);
        }

        // A subsystem with no menu items counts as allowed. With items [A/m1 unauthorized, A/m2
        // authorized], "A" gives true; with only A/m1 it gives false; "B" gives true.
        boolean has = true;
        for(MenuItem menuItem : menuItemList){
            if(menuItem.getSubSystemCode().equals(subSystemCode)){
                has = false; // 存在该子系统的菜单时，默认不拥有
                if(menuItem.isHasAuth()){
                    return true;
                }
            }
        }
        return has;
    }

    /**
     * 判定某个子系统下的菜单是否拥有，通过权限结构返回
     * @param subSystemCode 子系统 代码
     */

    public boolean hasAuthor(String subSystemCode, SystemType authorCode) throws  BusinessException{

        if(!isGetResult.get()){
            throw new BusinessException(1);
        }

        // The first item matching both codes decides the result, and no match gives true. Codes
        // compare case-sensitively here, unlike the matching in the reload.
        boolean has = true;
        for(MenuItem menuItem : menuItemList){
            if(menuItem.getSubSystemCode().equals(subSystemCode)
                    && authorCode.getValue().equals(menuItem.getMenuCode())){
                return menuItem.isHasAuth();
            }
        }
        return has;
    }

    /**
     * 判定某个子系统下拥有所有的权限列表
     * 返回结果不包含 是否拥有权限
     * @param subSystemCode 子系统 代码
     */


    public List<MenuItem> getSystemAllAuths(String subSystemCode) throws BusinessException{
        if(!isGetResult.get()){
            throw new BusinessException(1);
        }

        List<MenuItem> tempMenuItemList = new ArrayList<>() ;

        for(MenuItem menuItem : menuItemList){
            if(menuItem.getSubSystemCode().equals(subSystemCode)){

                // New objects hold only the two codes, so callers cannot change cached items
                // through the result.
                MenuItem menuItemRet  = new MenuItem();
                menuItemRet.setSubSystemCode(menuItem.getSubSystemCode());
                menuItemRet.setMenuCode(menuItem.getMenuCode());
                tempMenuItemList.add(menuItemRet);
            }
        }
        return tempMenuItemList;
    }

    /**
     * menuItems itself becomes the cache. Its entries are marked authorized in place when both
     * codes match an entry of menuAuths, ignoring case. isGetResult is left unchanged.
     */
    public void initMenuList(List<MenuItem> menuItems ,List<MenuItem> menuAuths) {
        if (menuItems != null) {
            menuItemList = menuItems;
            if (menuAuths != null) {
                for (MenuItem menuAuth : menuAuths) {
                    for (MenuItem authItem : menuItemList) {
                        if (authItem.getSubSystemCode().equalsIgnoreCase(menuAuth.getSubSystemCode())
                               && authItem.getMenuCode().equalsIgnoreCase(menuAuth.getMenuCode())) {
                            authItem.setHasAuth(true);
                        }
                    }
                }
            }
        }
        Log.e("menuauth",menuItemList.size()+"");
    }

    // 同步调用，不能在主线程调用
    public void syncGetAuthMenus() {

        // Cleared before the lists change, so queries throw rather than read a list whose flags
        // are only partly set.
        isGetResult.set(false);

        menuItemList = new ArrayList<>() ;
        List<MenuItem> menuItemTemp = null;
        try {
            menuItemList = DataAdapterImpl.getInstance().getMenuAuths(null) ;
        } catch (BusinessException e) {
            hasFunction = false;
            e.printStackTrace();
        }

        if(hasFunction){
            try {
                // The getUser().getData().userId chain sits inside the catch for Exception. If any
                // step fails, menuItemTemp stays null, no item gets marked, and isGetResult is
                // still set to true below.
                menuItemTemp = DataAdapterImpl.getInstance().getMenuAuths(UserManager.instance().getUser().getData().userId) ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marks full-list entries matching any user entry, ignoring case; for example, a user
            // item "a"/"m1" marks the full-list item "A"/"M1".
            if(menuItemList != null && menuItemTemp != null){
                for( MenuItem authItem : menuItemTemp) {
                    for(MenuItem menuItem : menuItemList){
                        if(menuItem.getSubSystemCode().equalsIgnoreCase(authItem.getSubSystemCode())
                                && menuItem.getMenuCode().equalsIgnoreCase(authItem.getMenuCode())){
                            menuItem.setHasAuth(true);
                        }
                    }
                }
            }
            isGetResult.set(true);
        }
    }

    private void getAuthMenus(){
        // Runs the blocking reload on a new thread each time, so notify returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                syncGetAuthMenus();
            }
        }).start();
    }
}
