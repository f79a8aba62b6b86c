// Stand-in for the Weex host's callback type: a JS function the page passed to a module method.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Hands data to the page's JS function; the page may drop the function afterwards. */
    void invoke(Object data);

    /** Hands data to the page's JS function and keeps it usable for later calls. */
    void invokeAndKeepAlive(Object data);
}
