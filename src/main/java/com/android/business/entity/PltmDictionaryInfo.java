package com.android.business.entity;

/**
 * Platform data holder passed between modules as an opaque value; no member is read here.
 */
public class PltmDictionaryInfo {
}
