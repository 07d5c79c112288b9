package com.zenbevio.app_module_core;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int loadingbar = 2130771968;

        private anim() {
        }
    }

    public static final class string {
        public static final int game_view_content_description = 2131296276;

        private string() {
        }
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131361792;
        public static final int UnityThemeSelector = 2131361799;
        public static final int UnityThemeSelector_Translucent = 2131361800;

        private style() {
        }
    }
}
