package com.android.business.cusfilter;

/**
 * Custom filter applied to the group tree (see GroupModuleInterface.addGroupTreeFilter).
 */
public interface ICustomMatcher {
}
