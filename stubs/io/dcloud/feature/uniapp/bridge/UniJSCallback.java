// Stand-in for the uni-app host's callback type: a JS function the page passed to a module method.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Hands data (a JSONObject or any JSON-able value) to the page's JS function. */
    void invoke(Object data);
}
