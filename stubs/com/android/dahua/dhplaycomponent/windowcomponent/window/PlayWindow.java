/*
 * Stand-in for the play SDK's video window (a renderer): a plain View that a layout inflates.
 * It keeps the camera put into each cell and which cells are playing; nothing is drawn.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlayWindow extends View {
    private final Map<Integer, Camera> cameras = new HashMap<>();
    private final Set<Integer> playing = new HashSet<>();
    private int cellBorderWidth;

    public PlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes every camera out of the window; a cell without a camera plays nothing. */
    public void clearCameras() {
        cameras.clear();
        playing.clear();
    }

    // The members below are driven by the stand-in PlayManager.

    public void setCellBorderWidth(int width) {
        cellBorderWidth = width;
    }

    /** Puts a camera into a cell; a camera already playing there is replaced and stopped. */
    public void setCamera(int winIndex, Camera camera) {
        cameras.put(winIndex, camera);
        playing.remove(winIndex);
    }

    /** Starts the cell; false when it has no camera. */
    public boolean startCell(int winIndex) {
        if (cameras.get(winIndex) == null) {
            return false;
        }
        playing.add(winIndex);
        return true;
    }

    /** Stops the cell; false when it was not playing. */
    public boolean stopCell(int winIndex) {
        return playing.remove(winIndex);
    }
}
