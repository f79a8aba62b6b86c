/*
 * Stand-in for the play SDK's play manager (drives a renderer): it binds to one PlayWindow and
 * puts cameras into its cells, starts and stops them. No stream is opened or decoded.
 */
package com.android.dahua.dhplaycomponent;

import android.content.Context;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

public class PlayManager {
    private PlayWindow playWindow;

    public void init(Context context, PlayWindow playWindow) {
        this.playWindow = playWindow;
    }

    public void setCellWindowBorderWidth(int width) {
        if (playWindow != null) {
            playWindow.setCellBorderWidth(width);
        }
    }

    /** Returns 0 when the camera went into the cell, -1 before init. */
    public int addCamera(int winIndex, Camera camera) {
        if (playWindow == null) {
            return -1;
        }
        playWindow.setCamera(winIndex, camera);
        return 0;
    }

    /** Returns 0 when the cell plays, -1 when it has no camera (or before init). */
    public int play(int winIndex) {
        return playWindow != null && playWindow.startCell(winIndex) ? 0 : -1;
    }

    /**
     * Stops the cell. There is no renderer to wait for, so the stop is done before this returns;
     * a play that follows at once is therefore not undone later.
     */
    public int stopAsync(int winIndex) {
        return playWindow != null && playWindow.stopCell(winIndex) ? 0 : -1;
    }
}
