package com.torvevan.photo;

public final class R {
    private R() {
    }

    /**
     * Resource identifier
     */
    public static final class drawable {

        public static final int bg_grey_stroke_normal = 2131230825;

        public static final int bg_grey_stroke_press = 2131230826;

        public static final int sel_user_cancel_btn = 2131233485;

        private drawable() {
        }
    }

    public static final class id {
      public static final int btnCanel = 2131296455;

      public static final int btnCapture = 2131296456;

      public static final int btnPhoto = 2131296457;

      private id() {
        }
    }

    /**
     * Resource identifier
     */
    public static final class layout {

        public static final int view_popup_button = 2131493205;

        private layout() {
        }
    }

    /**
     * Resource var value
     */
    public static final class dimen {
        public static final int bannerTextPadding = 2131165269;
        public static final int gridHorizontalPadding = 2131165385;
        public static final int gridVerticalPadding = 2131165386;
        public static final int indicatorHeight = 2131165396;
        public static final int largePadding = 2131165401;
        public static final int midPadding = 2131165433;
        public static final int spiritHeight = 2131165516;
        public static final int spiritWidth = 2131165517;
        public static final int stdPadding = 2131165518;

        private dimen() {
        }
    }

    /**
     * Resource var value
     */
    public static final class string {

        public static final int app_name = 2131755069;
        public static final int cancel = 2131755090;
        public static final int lanuchCapture = 2131755217;
        public static final int launchGallery = 2131755218;


        private string() {
        }
    }

    /**
     * Resource var value
     */
    public static final class style {
        public static final int AppBaseTheme = 2131820552;
        public static final int AppTheme = 2131820553;
        public static final int DialogAnimation = 2131820767;
        public static final int GreyStrokeBtn = 2131820773;
        public static final int popupDialog = 2131821107;

        private style() {
        }
    }

    /**
     * Resource var value
     */
    public static final class anim {

        public static final int push_down_out = 2130772001;

        public static final int push_up_in = 2130772002;

        private anim() {
        }
    }

}
