// Stand-in for the uni-app host's module base class: the host creates the module with the no-argument
// constructor, sets mUniSDKInstance to the calling page and then calls its @UniJSMethod methods.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

public abstract class UniModule {

    /** The page that uses this module; set by the host before any JS method is called. */
    public UniSDKInstance mUniSDKInstance;

    /** The host passes on results of activities the page started; nothing to do by default. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
