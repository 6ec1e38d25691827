package com.sys.gl.engine;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f1202f2;

        private string() {
        }
    }
}
