package com.sys.gl;

public final class R {

    public static final class bool {

        public static final int config_windowIsRound = 0x7f050003;

        private bool() {
        }
    }

    public static final class dimen {
        public static final int config_prefDialogWidth = 0x7f07016c;
        public static final int fast_scroller_minimum_touch_target = 0x7f070367;

        private dimen() {
        }
    }

    public static final class id {
        public static final int accessibilityActionMoveWindow = 0x7f0a0011;
        public static final int renderer_view = 0x7f0a09fc;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f1202f2;

        private string() {
        }
    }
}
