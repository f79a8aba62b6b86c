package com.telberen.client;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131624004;

        private string() {
        }
    }
}
