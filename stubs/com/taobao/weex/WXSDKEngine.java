// Stand-in for the Weex host engine: only its module base class for modules that must be told when
// the page goes away.
package com.taobao.weex;

import io.dcloud.feature.uniapp.common.UniModule;

public class WXSDKEngine {

    /** A module the host calls destroy() on when its page is closed. */
    public static abstract class DestroyableModule extends UniModule {
        public abstract void destroy();
    }
}
