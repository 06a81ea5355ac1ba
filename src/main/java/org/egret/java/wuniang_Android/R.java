package org.egret.java.wuniang_Android;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }
    
    public static final class drawable {
        public static final int ic_launcher = 2130837523;
        public static final int movie_hight = 2130837538;
        public static final int umeng_common_gradient_green = 2130837559;
        public static final int umeng_common_gradient_orange = 2130837560;
        public static final int umeng_common_gradient_red = 2130837561;
    }
    
    public static final class id {
        public static final int action_settings = 2131427627;
        public static final int umeng_common_icon_view = 2131427562;
        public static final int umeng_common_notification = 2131427566;
        public static final int umeng_common_notification_controller = 2131427563;
        public static final int umeng_common_progress_bar = 2131427569;
        public static final int umeng_common_progress_text = 2131427568;
        public static final int umeng_common_rich_notification_cancel = 2131427565;
        public static final int umeng_common_rich_notification_continue = 2131427564;
        public static final int umeng_common_title = 2131427567;
        public static final int videoView = 2131427382;
    }
    
    public static final class layout {
        public static final int activity_main = 2130903048;
        public static final int umeng_common_download_notification = 2130903080;
    }
    
    public static final class menu {
        public static final int main = 2131361792;
    }
    
    public static final class string {
        public static final int action_settings = 2131099664;
        public static final int app_name = 2131099663;
        public static final int facebook_app_id = 2131099666;
        public static final int hello_world = 2131099665;
        public static final int umeng_common_action_cancel = 2131099652;
        public static final int umeng_common_action_continue = 2131099651;
        public static final int umeng_common_action_info_exist = 2131099648;
        public static final int umeng_common_action_pause = 2131099650;
        public static final int umeng_common_download_failed = 2131099658;
        public static final int umeng_common_download_finish = 2131099659;
        public static final int umeng_common_download_notification_prefix = 2131099653;
        public static final int umeng_common_icon = 2131099662;
        public static final int umeng_common_info_interrupt = 2131099649;
        public static final int umeng_common_network_break_alert = 2131099657;
        public static final int umeng_common_patch_finish = 2131099660;
        public static final int umeng_common_pause_notification_prefix = 2131099654;
        public static final int umeng_common_silent_download_finish = 2131099661;
        public static final int umeng_common_start_download_notification = 2131099655;
        public static final int umeng_common_start_patch_notification = 2131099656;
    }
    
    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
