/*
 * Two named keys: SDK init parameters and a device serial.
 */
package com.brilaren.ezvideoplug;

public enum ValueKeys {
    SDK_INIT_PARAMS,
    DEVICE_SERIAL
}
