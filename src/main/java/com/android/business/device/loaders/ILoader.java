package com.android.business.device.loaders;

import com.android.business.exception.BusinessException;

/**
 * Pages through the members of a group. Driven as: setFixLoadCount, generateLoadId, then load(page)
 * for page = 0, 1, ... until hasReachEnd(page).
 */
public interface ILoader {

    boolean load(int page) throws BusinessException;

    boolean hasReachEnd(int page);

    void generateLoadId(String groupId);

    void setFixLoadCount(int fixLoadCount);
}
