package com.android.business.entity;

/**
 * 录像信息; only its domain type is used.
 */
public class RecordInfo {

    /**
     * 域类型, as the platform reports it in "domain_type"
     */
    public enum DomainType {
        DSSPlantForm(0);

        public int value;

        DomainType(int value) {
            this.value = value;
        }
    }
}
