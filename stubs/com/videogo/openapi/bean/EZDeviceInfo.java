// Stand-in for the camera-cloud SDK's device record; its callers only hold a reference to it.
package com.videogo.openapi.bean;

public class EZDeviceInfo {
}
