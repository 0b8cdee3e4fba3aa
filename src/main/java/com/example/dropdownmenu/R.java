package com.example.dropdownmenu;

public final class R {
    public static final class anim {
        public static final int menu_in = 2130968576;
        public static final int menu_out = 2130968577;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296275;
        public static final int activity_vertical_margin = 2131296276;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837571;
        public static final int round = 2130837610;
    }

    public static final class id {
        public static final int icon = 2131361899;
        public static final int text = 2131361898;
        public static final int tv_number = 2131361897;
    }

    public static final class layout {
        public static final int menu_item = 2130903056;
    }

    public static final class string {
        public static final int action_settings = 2131099711;
        public static final int app_name = 2131099709;
        public static final int hello_world = 2131099710;
    }

    public static final class style {
        public static final int menu_anim_style = 2131165210;
    }
}
