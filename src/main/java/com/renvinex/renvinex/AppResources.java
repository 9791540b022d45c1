/*
 * Maps resource names to fixed int identifiers, with one nested holder class per resource kind, so
 * callers write names such as AppResources.layout.webview. Nothing here computes anything: other
 * classes read the numbers and hand them to Android lookups, as WebActivity does when it passes
 * layout.webview to setContentView and id.web to findViewById. Each number has to equal the
 * identifier the packaged resources use for that name, so a value edited by hand would make those
 * lookups resolve to a different resource or fail.
 */
package com.renvinex.renvinex;

/**
 * Final, with only a private constructor, so it serves purely as a namespace of static constants:
 * it cannot be subclassed or instantiated from outside.
 */
public final class AppResources {
    /**
     * Private, so the holder is never instantiated; every member is reached statically through the
     * class name.
     */
    private AppResources() {
    }
    /**
     * Color entries; callers refer to them by name, such as AppResources.color.colorAccent, never
     * by number, so the values stay in one place.
     */
    public static final class color {
        public static int colorAcc = 2131099725;
        public static int colorAccent = 2131099726;
        public static int colorDivider = 2131099727;
        public static int colorPrimary = 2131099728;
        public static int colorPrimaryDark = 2131099729;
        public static int colorYellow = 2131099730;
        public static int color_app_bg = 2131099731;
        public static int color_app_bg_translucent = 2131099732;
        public static int color_app_splash_translucent = 2131099733;
        public static int color_button_bg = 2131099734;
        public static int color_button_text = 2131099735;
        public static int color_dark = 2131099736;
        public static int color_dark_blue = 2131099737;
        public static int color_dark_translucent = 2131099738;
        public static int color_dialog = 2131099739;
        public static int color_dialog_button = 2131099740;
        public static int color_dimming = 2131099741;
        public static int color_light_gray = 2131099742;
        public static int color_list_translucent = 2131099743;
        public static int color_textview_bg = 2131099744;
        public static int color_textview_text = 2131099745;
        public static int color_title_translucent = 2131099746;
        public static int color_toast = 2131099747;
        public static int color_trans = 2131099748;
        public static int color_white = 2131099749;
        public static int textColorPrimary = 2131100455;
        public static int textColorSecondary = 2131100456;

        /**
         * Each nested holder repeats the private-constructor pattern so it stays a static-only
         * group.
         */
        private color() {
        }
    }
    /**
     * Dimension entries, reached the same way as the other groups, such as
     * AppResources.dimen.dialog_width.
     */
    public static final class dimen {
        public static int dialog_margin = 2131165373;
        public static int dialog_width = 2131165374;
        public static int fab_margin = 2131165377;
        public static int list_icon_height = 2131165391;
        public static int list_row_height = 2131165392;
        public static int listmargin = 2131165393;
        public static int mytextsize = 2131165989;

        private dimen() {
        }
    }
    /**
     * Drawable entries; ic_launcher_foreground appears both here and in mipmap with different
     * numbers, so the holder prefix decides which one a caller gets.
     */
    public static final class drawable {
        public static int ic_done_black_24dp = 2131231021;
        public static int ic_done_white_24dp = 2131231022;
        public static int ic_done_yellow_24dp = 2131231023;
        public static int ic_launcher_background = 2131231025;
        public static int ic_launcher_foreground = 2131231026;
        public static int playlist = 2131231106;
        public static int share = 2131231107;
        public static int share_gray = 2131231108;
        public static int share_white = 2131231109;
        public static int star_white = 2131231110;

        private drawable() {
        }
    }
    /**
     * View identifiers looked up with findViewById; the same name may also exist in another group,
     * as with id.no and string.no or id.yes and string.yes, each with its own number.
     */
    public static final class id {
        public static int abouttext = 2131361806;
        public static int abouttext2 = 2131361807;
        public static int bottombar = 2131361965;
        public static int fab = 2131362068;
        public static int feedback = 2131362070;
        public static int five = 2131362081;
        public static int headertext = 2131362100;
        public static int loaded = 2131362140;
        public static int menu_about = 2131362170;
        public static int menu_apps = 2131362171;
        public static int menu_help = 2131362172;
        public static int menu_rate = 2131362173;
        public static int mycontent = 2131362212;
        public static int nextbutton = 2131362226;
        public static int no = 2131362227;
        public static int onefour = 2131362240;
        public static int pausebutton = 2131362255;
        public static int ratetext = 2131362269;
        public static int ratetext2 = 2131362270;
        public static int songtitle = 2131362339;
        public static int thebody = 2131362399;
        public static int thecontent = 2131362400;
        public static int theheader = 2131362401;
        public static int toolbar = 2131362408;
        public static int videoitem = 2131362428;
        public static int videoitem_image = 2131362429;
        public static int videoitem_title = 2131362430;
        public static int videolist = 2131362431;
        public static int videos = 2131362432;
        /**
         * WebActivity assigns findViewById(AppResources.id.web) to a WebView, so the view carrying
         * this ID in the webview layout must be a WebView; if it is missing, the following
         * setWebViewClient call throws and WebActivity's catch silently leaves the page blank.
         */
        public static int web = 2131362441;
        public static int weblayout = 2131362442;
        public static int yes = 2131362454;

        private id() {
        }
    }
    /**
     * Layout identifiers that are passed to setContentView.
     */
    public static final class layout {
        public static int activity_main = 2131558428;
        public static int content_main = 2131558446;
        public static int content_videos = 2131558447;
        public static int coord_about = 2131558448;
        public static int coord_message = 2131558449;
        public static int coord_rate = 2131558450;
        public static int coord_songs = 2131558451;
        public static int videoitem = 2131558557;
        /**
         * WebActivity sets this layout in onCreate before it looks up id.web, and that order is
         * required, because findViewById finds nothing until a content view has been set.
         */
        public static int webview = 2131558558;

        private layout() {
        }
    }
    /**
     * Menu identifiers, reached as AppResources.menu.menu_main.
     */
    public static final class menu {
        public static int menu_main = 2131689474;

        private menu() {
        }
    }
    /**
     * Launcher icon entries; each shares a name with a drawable or its round variant, but the
     * numbers differ.
     */
    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }
    /**
     * Raw resource identifiers. AudioPlayer.playRaw takes an int of this kind and passes it
     * straight to MediaPlayer.create, which returns null when it cannot create a player. The next
     * call on that null player then throws, so playRaw logs the exception and returns false.
     */
    public static final class raw {
        public static int brettcampbell_arthurthechristmascat = 2131886083;
        public static int coral_batista_aleluia_pois_nos_vimos_sua_estrela = 2131886084;
        public static int ironwoodrain_allineed = 2131886085;
        public static int nicolekehl_christmascrush = 2131886086;

        private raw() {
        }
    }
    /**
     * String identifiers, such as AppResources.string.app_name; string.no and string.yes sit
     * beside id.no and id.yes, and only the holder prefix tells them apart.
     */
    public static final class string {
        public static int GET_APP = 2131951616;
        public static int about = 2131951644;
        public static int about1 = 2131951645;
        public static int app_name = 2131951701;
        public static int apps = 2131951736;
        public static int cancel = 2131951743;
        public static int connection = 2131951766;
        public static int error_resources = 2131951769;
        public static int givefive = 2131951773;
        public static int help = 2131951774;
        public static int likeapp = 2131951778;
        public static int needperm = 2131951878;
        public static int next = 2131951879;
        public static int no = 2131951880;
        public static int no_connection = 2131951881;
        public static int pause = 2131951887;
        public static int rate = 2131951888;
        public static int sendfeedback = 2131951893;
        public static int share = 2131951894;
        public static int shop = 2131951895;
        public static int stars = 2131951898;
        public static int trivia = 2131951900;
        public static int version = 2131951901;
        public static int yes = 2131951902;

        private string() {
        }
    }
    /**
     * Style identifiers; style.videoitem shares its name with layout.videoitem and id.videoitem
     * but holds a different number.
     */
    public static final class style {
        public static int AppTheme = 2132017194;
        public static int AppTheme_AppBarOverlay = 2132017195;
        public static int AppTheme_NoActionBar = 2132017196;
        public static int AppTheme_PopupOverlay = 2132017197;
        public static int MyMenu = 2132017494;
        public static int defaultTextView = 2132018326;
        public static int header = 2132018327;
        public static int myDialog = 2132018328;
        public static int newDialog = 2132018329;
        public static int progressDialog = 2132018330;
        public static int videoitem = 2132018331;
        public static int videorect = 2132018332;

        private style() {
        }
    }
    /**
     * Holds a single XML resource identifier, reached as AppResources.xml.network_security_config.
     */
    public static final class xml {
        public static int network_security_config = 2132148224;

        private xml() {
        }
    }
}
