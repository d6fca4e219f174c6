package com.minolin.tapresearchkotlinsdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int tap_research_fade_in = 2130772022;
        public static final int tap_research_fade_out = 2130772023;
        public static final int tap_research_slide_down = 2130772024;
        public static final int tap_research_slide_up = 2130772025;

        private anim() {
        }
    }

    public static final class bool {
        public static final int isTablet = 2131034118;

        private bool() {
        }
    }

    public static final class drawable {
        public static final int baseline_arrow_back_18 = 2131231038;
        public static final int baseline_arrow_back_20 = 2131231039;
        public static final int baseline_arrow_back_24 = 2131231040;
        public static final int baseline_arrow_back_36 = 2131231041;
        public static final int baseline_arrow_back_black_18 = 2131231042;
        public static final int baseline_arrow_back_black_20 = 2131231043;
        public static final int baseline_arrow_back_black_24 = 2131231044;
        public static final int baseline_arrow_back_black_36 = 2131231045;
        public static final int baseline_arrow_back_black_48 = 2131231046;
        public static final int ic_reload_black_24dp = 2131231292;
        public static final int mobile_devices_rotate = 2131231415;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int mock_qq_config = 2131886086;

        private raw() {
        }
    }

    public static final class string {
        public static final int BASE_URL = 2131951616;
        public static final int LOCAL_BASE_URL = 2131951668;
        public static final int landscape = 2131952238;
        public static final int portrait = 2131952578;
        public static final int reload = 2131952712;
        public static final int rotate = 2131952724;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogAnimation = 2132017500;
        public static final int QuickQuestionsAnimation = 2132017627;
        public static final int Theme_MinoLin_Translucent = 2132017971;

        private style() {
        }
    }
}
