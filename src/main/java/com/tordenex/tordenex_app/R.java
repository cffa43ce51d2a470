package com.tordenex.tordenex_app;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int tordenex_icon_background = 0x7f060068;

        public static int tordenex_launch_background = 0x7f060069;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int launch_background = 0x7f080078;

        public static int tordenex_launch_symbol = 0x7f080088;

        public static int tordenex_system_splash_symbol = 0x7f080089;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher = 0x7f0d0000;

        public static int ic_launcher_foreground = 0x7f0d0001;

        public static int ic_launcher_round = 0x7f0d0002;
    }

    public static final class string {

        private string() {
        }

        public static int tordenex_app_label = 0x7f0f0058;

        public static int tordenex_fcm_api_key = 0x7f0f0059;

        public static int tordenex_fcm_app_id = 0x7f0f005a;

        public static int tordenex_fcm_project_id = 0x7f0f005b;

        public static int tordenex_fcm_sender_id = 0x7f0f005c;

        public static int tordenex_push_channel_name = 0x7f0f005d;
    }

    public static final class style {

        private style() {
        }

        public static int LaunchTheme = 0x7f1000a2;

        public static int NormalTheme = 0x7f1000a3;
    }

    public static final class xml {

        private xml() {
        }

        public static int backup_rules = 0x7f120000;

        public static int data_extraction_rules = 0x7f120001;

        public static int locales_config = 0x7f120005;

        public static int network_security_config = 0x7f120006;
    }
}
