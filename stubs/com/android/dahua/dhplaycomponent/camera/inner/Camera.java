/*
 * Stand-in for the play SDK's camera base type: what a play window cell shows. The call screen
 * only passes it on to PlayManager.addCamera.
 */
package com.android.dahua.dhplaycomponent.camera.inner;

public abstract class Camera {
}
