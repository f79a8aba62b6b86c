/*
 * Integer codes that choose which implementation SipModuleImp.setSipType loads. SOURCE retention
 * means the annotation is dropped after compilation.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SipType {
    int CHINESE = 1;
    int OVERSEA = 2;
}
