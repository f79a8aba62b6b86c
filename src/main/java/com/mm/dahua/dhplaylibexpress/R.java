package com.mm.dahua.dhplaylibexpress;

/**
 * Generated class. Warning: do not modify!
 */
public final class R {
    private R() {
    }

    /**
     * string resource information
     */
    public static final class string {
        private string() {
        }

        public static final int app_name = 2131624004;
    }
}
