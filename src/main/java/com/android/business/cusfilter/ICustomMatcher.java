package com.android.business.cusfilter;

import com.android.business.entity.DataInfo;

/**
 * Custom filter applied to the group tree (see GroupModuleInterface.addGroupTreeFilter).
 */
public interface ICustomMatcher {
    /**
     * @return true when the device or channel belongs to the custom tree
     */
    boolean match(DataInfo info);
}
