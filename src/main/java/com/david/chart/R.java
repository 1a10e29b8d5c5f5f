package com.david.chart;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131099715;
        public static final int colorPrimary = 2131099724;
        public static final int colorPrimaryDark = 2131099725;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_tri = 2131231200;
        public static final int msg = 2131231217;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int chart_tar = 2131623999;
        public static final int chart_tar_triangle = 2131624000;
        public static final int icon_finish_target = 2131624114;
        public static final int round_rect = 2131624337;
        public static final int triangle = 2131624684;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820575;

        private string() {
        }
    }
}
