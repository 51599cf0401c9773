package phone.storage.cleaner;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int com_google_android_gms_fonts_certs = 0x7f030000;

    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;

    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;

    public static int onboarding_texts = 0x7f030004;

    public static int onboarding_titles = 0x7f030005;

    public static int preloaded_fonts = 0x7f030006;
  }

  public static final class color {
    private color() {}

    public static int bg_color = 0x7f060021;

    public static int black = 0x7f060022;

    public static int blue = 0x7f060023;

    public static int checkbox_tint = 0x7f060036;

    public static int green = 0x7f060083;

    public static int grey = 0x7f060084;

    public static int ic_launcher_background = 0x7f060087;

    public static int light_gray = 0x7f060088;

    public static int light_grey = 0x7f060089;

    public static int light_grey_50 = 0x7f06008a;

    public static int off_white = 0x7f06031b;

    public static int progress_audios = 0x7f060324;

    public static int progress_documents = 0x7f060325;

    public static int progress_images = 0x7f060326;

    public static int progress_others = 0x7f060327;

    public static int progress_videos = 0x7f060328;

    public static int red = 0x7f06032a;

    public static int sky_blue = 0x7f060331;

    public static int transparent = 0x7f06033a;

    public static int white = 0x7f06033d;
  }

  public static final class drawable {
    private drawable() {}

    public static int ad_bottom_sheet_bg = 0x7f080082;

    public static int average = 0x7f080088;

    public static int back_button = 0x7f080089;

    public static int bg = 0x7f08008a;

    public static int bg_ad_gate_sheet = 0x7f08008b;

    public static int bg_blue_rounded = 0x7f08008c;

    public static int bg_btn_go_pro = 0x7f08008d;

    public static int bg_btn_go_pro_pressed = 0x7f08008e;

    public static int bg_btn_watch_ad = 0x7f08008f;

    public static int bg_crown_inner = 0x7f080090;

    public static int bg_crown_outer_ring = 0x7f080091;

    public static int bg_dialog = 0x7f080092;

    public static int bg_dialog_round = 0x7f080093;

    public static int bg_drag_handle = 0x7f080094;

    public static int bg_green_rounded = 0x7f080095;

    public static int bg_loading_dialog = 0x7f080096;

    public static int bg_orange_rounded = 0x7f080097;

    public static int bg_purple_rounded = 0x7f080098;

    public static int bg_rounded = 0x7f080099;

    public static int bg_selected_plan = 0x7f08009a;

    public static int bg_sky_rounded = 0x7f08009b;

    public static int bg_unselected_plan = 0x7f08009c;

    public static int btn_outline_bg = 0x7f0800a1;

    public static int button_cancel_bg = 0x7f0800a6;

    public static int button_gradient_bg = 0x7f0800a7;

    public static int button_yes_bg = 0x7f0800a8;

    public static int calculate_storage_bg_inner = 0x7f0800a9;

    public static int cc = 0x7f0800aa;

    public static int checkbox_selector = 0x7f0800ab;

    public static int china = 0x7f0800ac;

    public static int congrats = 0x7f0800c2;

    public static int contact_bg = 0x7f0800c3;

    public static int contacts = 0x7f0800c4;

    public static int contactus = 0x7f0800c5;

    public static int cross = 0x7f0800c6;

    public static int cross_btn = 0x7f0800c7;

    public static int dd = 0x7f0800c8;

    public static int default_background = 0x7f0800c9;

    public static int delete = 0x7f0800ca;

    public static int dialog_bg = 0x7f0800d0;

    public static int dialog_selector = 0x7f0800d1;

    public static int documentations = 0x7f0800d2;

    public static int documents = 0x7f0800d3;

    public static int done = 0x7f0800d4;

    public static int duplicate_icon = 0x7f0800d6;

    public static int emoji_bg = 0x7f0800d7;

    public static int emoji_bg_selected = 0x7f0800d8;

    public static int exclusive = 0x7f0800d9;

    public static int feature = 0x7f08012b;

    public static int forward_arrow = 0x7f08012c;

    public static int forward_btn = 0x7f08012d;

    public static int forward_btn_black = 0x7f08012e;

    public static int forwards = 0x7f08012f;

    public static int france = 0x7f080130;

    public static int germany = 0x7f080131;

    public static int go = 0x7f080136;

    public static int go_pro_bg = 0x7f080137;

    public static int good = 0x7f080138;

    public static int home_bg = 0x7f08013b;

    public static int home_duplicates_bg = 0x7f08013c;

    public static int home_main_bg = 0x7f08013d;

    public static int ic_cross = 0x7f080147;

    public static int ic_empty_folder = 0x7f080148;

    public static int ic_launcher_background = 0x7f08014a;

    public static int ic_launcher_foreground = 0x7f08014b;

    public static int ic_support = 0x7f080154;

    public static int icon_splash = 0x7f080156;

    public static int images = 0x7f080157;

    public static int italy = 0x7f080159;

    public static int japan = 0x7f08015a;

    public static int korea = 0x7f08015b;

    public static int ksa = 0x7f08015c;

    public static int lang_selected = 0x7f08015d;

    public static int lang_unselected = 0x7f08015e;

    public static int language = 0x7f08015f;

    public static int line = 0x7f080160;

    public static int loader_card_bg = 0x7f080161;

    public static int main_bg = 0x7f08016d;

    public static int music = 0x7f08019d;

    public static int native_ad_border = 0x7f08019e;

    public static int ob1 = 0x7f0801ad;

    public static int ob2 = 0x7f0801ae;

    public static int ob3 = 0x7f0801af;

    public static int ob4 = 0x7f0801b0;

    public static int okay = 0x7f0801b3;

    public static int others = 0x7f0801b4;

    public static int permission_avatar = 0x7f0801b5;

    public static int permission_img = 0x7f0801b6;

    public static int permission_line = 0x7f0801b7;

    public static int permission_main_bg = 0x7f0801b8;

    public static int photo = 0x7f0801b9;

    public static int place = 0x7f0801ba;

    public static int placeholder = 0x7f0801bb;

    public static int placeholderss = 0x7f0801bc;

    public static int play = 0x7f0801bd;

    public static int poor = 0x7f0801be;

    public static int popup_bg = 0x7f0801bf;

    public static int portug = 0x7f0801c0;

    public static int premium_bg = 0x7f0801c1;

    public static int privacy_policy = 0x7f0801c2;

    public static int pro = 0x7f0801c3;

    public static int pro_bg = 0x7f0801c4;

    public static int pro_icon = 0x7f0801c5;

    public static int pro_white = 0x7f0801c6;

    public static int progress_bar_bg = 0x7f0801c7;

    public static int progress_bar_dual = 0x7f0801c8;

    public static int rate_us_bg_default = 0x7f0801c9;

    public static int rate_us_bg_selected = 0x7f0801ca;

    public static int rateus = 0x7f0801cb;

    public static int refresh = 0x7f0801cc;

    public static int resource_super = 0x7f0801cd;

    public static int restore = 0x7f0801ce;

    public static int retry_btn_bg = 0x7f0801cf;

    public static int rounded_white_card = 0x7f0801d1;

    public static int russia = 0x7f0801d2;

    public static int sad = 0x7f0801d3;

    public static int saves = 0x7f0801d4;

    public static int screenshots = 0x7f0801d5;

    public static int select_bg = 0x7f0801d6;

    public static int selectall = 0x7f0801d7;

    public static int selector_btn_go_pro = 0x7f0801d8;

    public static int setting_bg = 0x7f0801d9;

    public static int setting_icon = 0x7f0801da;

    public static int setting_items_bg = 0x7f0801db;

    public static int similar_icon = 0x7f0801dc;

    public static int sp = 0x7f0801dd;

    public static int spain = 0x7f0801de;

    public static int ss = 0x7f0801e1;

    public static int stacked_progress = 0x7f0801e2;

    public static int sv = 0x7f0801e3;

    public static int template = 0x7f0801e4;

    public static int termsofuse = 0x7f0801e5;

    public static int thailand = 0x7f0801e7;

    public static int transparent_drawable = 0x7f0801ea;

    public static int turkey = 0x7f0801eb;

    public static int unlimited = 0x7f0801ec;

    public static int usa = 0x7f0801ed;

    public static int video = 0x7f0801ee;

    public static int video_icon = 0x7f0801ef;

    public static int videocam = 0x7f0801f0;

    public static int vietnam = 0x7f0801f1;
  }

  public static final class font {
    private font() {}

    public static int gilroy_medium = 0x7f090000;

    public static int outfit = 0x7f090001;

    public static int outfit_bold = 0x7f090002;

    public static int outfit_semibold = 0x7f090003;
  }

  public static final class id {
    private id() {}

    public static int Illustration = 0x7f0a0005;

    public static int adLoadProgress = 0x7f0a0048;

    public static int ad_advertiser = 0x7f0a0049;

    public static int ad_app_icon = 0x7f0a004a;

    public static int ad_body = 0x7f0a004b;

    public static int ad_call_to_action = 0x7f0a004c;

    public static int ad_headline = 0x7f0a004d;

    public static int ad_media = 0x7f0a004e;

    public static int ad_notification_view = 0x7f0a004f;

    public static int allowPermission = 0x7f0a0058;

    public static int appCompatImageView = 0x7f0a005f;

    public static int average = 0x7f0a0068;

    public static int backButton = 0x7f0a006a;

    public static int back_button = 0x7f0a006b;

    public static int background = 0x7f0a006c;

    public static int backgroundImage = 0x7f0a006d;

    public static int bannerImage = 0x7f0a006e;

    public static int banner_container = 0x7f0a006f;

    public static int blurBackground = 0x7f0a0077;

    public static int blurView = 0x7f0a0078;

    public static int btn = 0x7f0a0084;

    public static int btnCancel = 0x7f0a0085;

    public static int btnDelete = 0x7f0a0086;

    public static int btnGoPro = 0x7f0a0087;

    public static int btnNext = 0x7f0a0088;

    public static int btnWatchAd = 0x7f0a0089;

    public static int btn_clear = 0x7f0a008a;

    public static int buttonPanel = 0x7f0a008b;

    public static int calculatedStorage = 0x7f0a008d;

    public static int cardView = 0x7f0a0090;

    public static int cardView2 = 0x7f0a0091;

    public static int cardView3 = 0x7f0a0092;

    public static int checkBox = 0x7f0a009c;

    public static int checkOverlay = 0x7f0a009d;

    public static int closeBtn = 0x7f0a00a6;

    public static int contactUs = 0x7f0a00ae;

    public static int contactUsRoot = 0x7f0a00af;

    public static int content = 0x7f0a00b1;

    public static int country = 0x7f0a00b8;

    public static int crossButton = 0x7f0a00ba;

    public static int customDialogLayout = 0x7f0a00be;

    public static int delButton = 0x7f0a00c7;

    public static int deleteButton = 0x7f0a00c8;

    public static int deleteButtonContainer = 0x7f0a00c9;

    public static int descText = 0x7f0a00cc;

    public static int description = 0x7f0a00cd;

    public static int dimOverlay = 0x7f0a00d4;

    public static int dismiss = 0x7f0a00dd;

    public static int documents = 0x7f0a00de;

    public static int duplicateImg1 = 0x7f0a00e9;

    public static int duplicateImg2 = 0x7f0a00ea;

    public static int duplicatePhotos = 0x7f0a00eb;

    public static int fake_pager = 0x7f0a0131;

    public static int flCrownWrap = 0x7f0a013f;

    public static int fl_slider = 0x7f0a0140;

    public static int forwardArrow = 0x7f0a0144;

    public static int freeUpSpace = 0x7f0a0146;

    public static int givePermission = 0x7f0a014b;

    public static int good = 0x7f0a0152;

    public static int headerBar = 0x7f0a0159;

    public static int headerBar2 = 0x7f0a015a;

    public static int headerBarrier = 0x7f0a015b;

    public static int headline = 0x7f0a015d;

    public static int helpButton = 0x7f0a015e;

    public static int homeEmpty = 0x7f0a0165;

    public static int imageView = 0x7f0a0170;

    public static int images = 0x7f0a0171;

    public static int imgCelebration = 0x7f0a0172;

    public static int imgCheck = 0x7f0a0173;

    public static int imgProfile = 0x7f0a0174;

    public static int indicatorView = 0x7f0a0178;

    public static int itemAction = 0x7f0a017f;

    public static int itemDocuments = 0x7f0a0180;

    public static int itemIcon = 0x7f0a0181;

    public static int itemImages = 0x7f0a0182;

    public static int itemMusic = 0x7f0a0183;

    public static int itemOthers = 0x7f0a0184;

    public static int itemSubTitle = 0x7f0a0185;

    public static int itemTitle = 0x7f0a0186;

    public static int itemVideo = 0x7f0a0187;

    public static int ivArrow = 0x7f0a0189;

    public static int ivRefresh = 0x7f0a018a;

    public static int language = 0x7f0a018e;

    public static int languageButton = 0x7f0a018f;

    public static int languageRoot = 0x7f0a0190;

    public static int legal = 0x7f0a0196;

    public static int line = 0x7f0a0198;

    public static int line1 = 0x7f0a0199;

    public static int linear = 0x7f0a019b;

    public static int linear1 = 0x7f0a019c;

    public static int linear2 = 0x7f0a019d;

    public static int linear3 = 0x7f0a019e;

    public static int linearDuplicateImg = 0x7f0a019f;

    public static int linearDuplicateLoaded = 0x7f0a01a0;

    public static int linearDuplicateNoData = 0x7f0a01a1;

    public static int linearEmpty = 0x7f0a01a2;

    public static int linearLayout = 0x7f0a01a3;

    public static int linearLayout1 = 0x7f0a01a4;

    public static int linearLayout2 = 0x7f0a01a5;

    public static int linearLayout3 = 0x7f0a01a6;

    public static int linearLayout4 = 0x7f0a01a7;

    public static int linearLayout5 = 0x7f0a01a8;

    public static int linearLayout6 = 0x7f0a01a9;

    public static int linearRefresh = 0x7f0a01aa;

    public static int linearScreenshotLoaded = 0x7f0a01ab;

    public static int linearScreenshotNoData = 0x7f0a01ac;

    public static int linearSimilarContacts = 0x7f0a01ad;

    public static int linearSimilarLoaded = 0x7f0a01ae;

    public static int linearSimilarNoData = 0x7f0a01af;

    public static int loaderCard = 0x7f0a01b2;

    public static int loaderOverlay = 0x7f0a01b3;

    public static int loadingRoot = 0x7f0a01b4;

    public static int loadingText = 0x7f0a01b5;

    public static int lottieView = 0x7f0a01b6;

    public static int main = 0x7f0a01b9;

    public static int mainLinear = 0x7f0a01ba;

    public static int mainScreen = 0x7f0a01bb;

    public static int materialTextView = 0x7f0a01c0;

    public static int materialTextView2 = 0x7f0a01c1;

    public static int mediaThumb = 0x7f0a01d7;

    public static int middle = 0x7f0a01d9;

    public static int music = 0x7f0a01fa;

    public static int native_ad_view = 0x7f0a01fb;

    public static int noDataFound = 0x7f0a0206;

    public static int noDataFoundText = 0x7f0a0207;

    public static int others = 0x7f0a0225;

    public static int overlayIcon = 0x7f0a0228;

    public static int perDay = 0x7f0a0234;

    public static int perWeek = 0x7f0a0235;

    public static int permissionCheck = 0x7f0a0237;

    public static int pieChart = 0x7f0a0238;

    public static int poor = 0x7f0a023b;

    public static int premium = 0x7f0a023e;

    public static int premiumBox = 0x7f0a023f;

    public static int premiumIcon = 0x7f0a0240;

    public static int priceText = 0x7f0a0242;

    public static int privacy = 0x7f0a0244;

    public static int privacyButton = 0x7f0a0245;

    public static int privacyPolicy = 0x7f0a0246;

    public static int privacyRoot = 0x7f0a0247;

    public static int progressBar = 0x7f0a0248;

    public static int progressContainer = 0x7f0a0249;

    public static int purchase = 0x7f0a024c;

    public static int radio = 0x7f0a024e;

    public static int rateUs = 0x7f0a024f;

    public static int rateUsButton = 0x7f0a0250;

    public static int rateUsRoot = 0x7f0a0251;

    public static int recyclerView = 0x7f0a0255;

    public static int recyclerViewLanguage = 0x7f0a0256;

    public static int recyclerViewSmartCleaning = 0x7f0a0257;

    public static int refresh = 0x7f0a0258;

    public static int releaseStorage = 0x7f0a0259;

    public static int remainingDataTitle = 0x7f0a025a;

    public static int restoreButton = 0x7f0a025d;

    public static int restorePurchase = 0x7f0a025e;

    public static int restorePurchaseRoot = 0x7f0a025f;

    public static int restored = 0x7f0a0260;

    public static int resultImg1 = 0x7f0a0261;

    public static int resultImg2 = 0x7f0a0262;

    public static int resultImg3 = 0x7f0a0263;

    public static int screenshortsPhotos = 0x7f0a0273;

    public static int screenshotImg1 = 0x7f0a0274;

    public static int screenshotImg2 = 0x7f0a0275;

    public static int selectAll = 0x7f0a0286;

    public static int selectAll2 = 0x7f0a0287;

    public static int selectLanguage = 0x7f0a0288;

    public static int setting = 0x7f0a028c;

    public static int shimmerAds = 0x7f0a028f;

    public static int shimmer_container_banner = 0x7f0a0290;

    public static int shimmer_native_large = 0x7f0a0291;

    public static int similarContacts = 0x7f0a0296;

    public static int similarContactsRoot = 0x7f0a0297;

    public static int similarImg1 = 0x7f0a0298;

    public static int similarImg2 = 0x7f0a0299;

    public static int similarPhotos = 0x7f0a029a;

    public static int similarVideoLoaded = 0x7f0a029b;

    public static int similarVideoNoData = 0x7f0a029c;

    public static int similarVideos = 0x7f0a029d;

    public static int similarVideosRoot = 0x7f0a029e;

    public static int smartCleaning = 0x7f0a02a3;

    public static int spin_kit = 0x7f0a02ad;

    public static int startButton = 0x7f0a02bb;

    public static int storageCleaner = 0x7f0a02c2;

    public static int superr = 0x7f0a02c6;

    public static int swipeOverlay = 0x7f0a02c9;

    public static int swipeRefresh = 0x7f0a02ca;

    public static int swipeRefreshLayout = 0x7f0a02cb;

    public static int tabAd = 0x7f0a02cc;

    public static int tabNative = 0x7f0a02ce;

    public static int termUse = 0x7f0a02de;

    public static int termsRoot = 0x7f0a02df;

    public static int text = 0x7f0a02e0;

    public static int text2 = 0x7f0a02e1;

    public static int textAverage = 0x7f0a02e2;

    public static int textContainer = 0x7f0a02e3;

    public static int textGood = 0x7f0a02e5;

    public static int textPoor = 0x7f0a02e6;

    public static int textSuper = 0x7f0a02ea;

    public static int textView = 0x7f0a02ec;

    public static int textView2 = 0x7f0a02ed;

    public static int textView5 = 0x7f0a02ee;

    public static int textView6 = 0x7f0a02ef;

    public static int textWorst = 0x7f0a02f0;

    public static int thumbnail = 0x7f0a02fb;

    public static int title = 0x7f0a02fd;

    public static int titleContainer = 0x7f0a02fe;

    public static int titleContainer2 = 0x7f0a02ff;

    public static int titleText = 0x7f0a0301;

    public static int totalItems = 0x7f0a0307;

    public static int tvCancel = 0x7f0a0314;

    public static int tvDelete = 0x7f0a0315;

    public static int tvDeletedInfo = 0x7f0a0316;

    public static int tvDuplicatesItems = 0x7f0a0317;

    public static int tvItemsCount = 0x7f0a0318;

    public static int tvLoadingMessage = 0x7f0a0319;

    public static int tvMessage = 0x7f0a031a;

    public static int tvName = 0x7f0a031b;

    public static int tvPhone = 0x7f0a031c;

    public static int tvProgress = 0x7f0a031d;

    public static int tvScreenshotsItems = 0x7f0a031e;

    public static int tvSetting = 0x7f0a031f;

    public static int tvSimilarContacts = 0x7f0a0320;

    public static int tvSimilarItems = 0x7f0a0321;

    public static int tvSpaceSaved = 0x7f0a0322;

    public static int tvSubTitle = 0x7f0a0323;

    public static int tvSubtitle = 0x7f0a0324;

    public static int tvTitle = 0x7f0a0325;

    public static int tvTrial = 0x7f0a0326;

    public static int tv_content = 0x7f0a0327;

    public static int tv_duplicates_title = 0x7f0a0328;

    public static int tv_screenshots_title = 0x7f0a0329;

    public static int tv_similar_title = 0x7f0a032a;

    public static int tv_subtitle = 0x7f0a032b;

    public static int tv_title = 0x7f0a032c;

    public static int upgradeBtn = 0x7f0a0331;

    public static int usedStorage = 0x7f0a0333;

    public static int v1 = 0x7f0a0334;

    public static int videoIcon = 0x7f0a0337;

    public static int videoScanProgress = 0x7f0a0338;

    public static int videos = 0x7f0a033a;

    public static int vp2_pager = 0x7f0a0344;

    public static int watchAd = 0x7f0a0345;

    public static int weekly = 0x7f0a0346;

    public static int weeklyLayout = 0x7f0a0347;

    public static int weeklyPrice = 0x7f0a0348;

    public static int worst = 0x7f0a0350;

    public static int yearly = 0x7f0a0357;

    public static int yearlyLayout = 0x7f0a0358;

    public static int yearlyPrice = 0x7f0a0359;
  }

  public static final class layout {
    private layout() {}

    public static int activity_contacts = 0x7f0d001c;

    public static int activity_contacts_list = 0x7f0d001d;

    public static int activity_duplicate = 0x7f0d001e;

    public static int activity_get_start = 0x7f0d001f;

    public static int activity_home = 0x7f0d0020;

    public static int activity_language = 0x7f0d0021;

    public static int activity_permission = 0x7f0d0022;

    public static int activity_premium = 0x7f0d0023;

    public static int activity_result = 0x7f0d0024;

    public static int activity_setting = 0x7f0d0025;

    public static int activity_smart = 0x7f0d0026;

    public static int activity_splash = 0x7f0d0027;

    public static int ad_bottom_sheet = 0x7f0d0028;

    public static int ad_loading_dialog = 0x7f0d0029;

    public static int all_contacts = 0x7f0d002b;

    public static int ask_permission_sheet = 0x7f0d002c;

    public static int bottom_sheet_ad_gate = 0x7f0d002d;

    public static int custom_dialog = 0x7f0d0030;

    public static int dialod_permanent_delete = 0x7f0d0041;

    public static int dialog_delete = 0x7f0d0042;

    public static int dialog_premium_offer = 0x7f0d0043;

    public static int dialog_progress = 0x7f0d0044;

    public static int duplicate_contacts = 0x7f0d0047;

    public static int duplicate_img_list = 0x7f0d0048;

    public static int fragment_on_boarding = 0x7f0d0053;

    public static int full_native_shimmer = 0x7f0d0054;

    public static int item_media = 0x7f0d005c;

    public static int item_smart_cleaning = 0x7f0d005d;

    public static int language_items_list = 0x7f0d005e;

    public static int large_native_shimmer = 0x7f0d005f;

    public static int layout_loader_overlay = 0x7f0d0060;

    public static int loading_dialog = 0x7f0d0061;

    public static int native_gnt_full_template_view = 0x7f0d0095;

    public static int shimmer_banner = 0x7f0d00a1;

    public static int similar_contact_list = 0x7f0d00a2;

    public static int smart_item_list = 0x7f0d00a3;

    public static int waiting_dialog = 0x7f0d00aa;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_foreground = 0x7f0f0001;

    public static int ic_launcher_round = 0x7f0f0002;
  }

  public static final class raw {
    private raw() {}

    public static int onboard_anim = 0x7f110004;

    public static int premium_anim = 0x7f110005;
  }

  public static final class string {
    private string() {}

    public static int _0_items_selected = 0x7f120000;

    public static int _118_gb_use_of_256_gb = 0x7f120001;

    public static int _1245 = 0x7f120002;

    public static int _18_8_gb_will_be_released = 0x7f120003;

    public static int _24_7_priority_support = 0x7f120004;

    public static int _2_videos_3_2_gb = 0x7f120005;

    public static int _3_days_free_trial_then_5_99_month = 0x7f120006;

    public static int _4_duplicate_2_selected = 0x7f120007;

    public static int accept = 0x7f120023;

    public static int access_to_exclusive_designs = 0x7f120024;

    public static int ad_disclaimer = 0x7f120026;

    public static int ad_gate_subtitle = 0x7f120027;

    public static int ad_gate_title = 0x7f120028;

    public static int ad_not_available_try_again_later = 0x7f120029;

    public static int admob_app_id = 0x7f12002a;

    public static int all_contacts = 0x7f12002b;

    public static int all_contacts_count = 0x7f12002c;

    public static int allow_access = 0x7f12002d;

    public static int allow_full_access = 0x7f12002e;

    public static int allow_storage_cleaner = 0x7f12002f;

    public static int android_version = 0x7f120030;

    public static int app_language = 0x7f120032;

    public static int app_name = 0x7f120033;

    public static int app_version = 0x7f120034;

    public static int are_you_sure_you_want_to_delete_this_item = 0x7f120036;

    public static int are_you_sure_you_want_to_restore = 0x7f120037;

    public static int average = 0x7f120038;

    public static int back = 0x7f120039;

    public static int backup_contacts = 0x7f12003a;

    public static int backups_count = 0x7f12003b;

    public static int banner_home = 0x7f12003c;

    public static int banner_splash = 0x7f12003d;

    public static int btn_back = 0x7f120044;

    public static int btn_select_language = 0x7f120045;

    public static int calculating = 0x7f120046;

    public static int cancel = 0x7f12004e;

    public static int choose_the_language = 0x7f120052;

    public static int clean = 0x7f120053;

    public static int clean_1_5_gb = 0x7f120054;

    public static int clean_now = 0x7f120055;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120059;

    public static int com_google_firebase_crashlytics_version_control_info = 0x7f12005a;

    public static int congratulations = 0x7f12006d;

    public static int contact_us = 0x7f12006e;

    public static int contact_us_subject = 0x7f12006f;

    public static int contacts = 0x7f120070;

    public static int contacts_count = 0x7f120071;

    public static int contacts_permission_denied = 0x7f120072;

    public static int contacts_subtitle = 0x7f120073;

    public static int contacts_subtitles = 0x7f120074;

    public static int continue_monthly = 0x7f120075;

    public static int continue_weekly = 0x7f120076;

    public static int continue_yearly = 0x7f120077;

    public static int data_refreshed = 0x7f120079;

    public static int deep_storage_analysis = 0x7f12007a;

    public static int delete = 0x7f12007d;

    public static int delete_confirmation_message = 0x7f12007e;

    public static int delete_contacts = 0x7f12007f;

    public static int delete_duplicates = 0x7f120080;

    public static int delete_images_with_count = 0x7f120081;

    public static int delete_permanently = 0x7f120082;

    public static int delete_with_count = 0x7f120083;

    public static int deleted_selected_contacts = 0x7f120084;

    public static int deleting_please_wait = 0x7f120085;

    public static int deletion_canceled = 0x7f120086;

    public static int deletion_in_process = 0x7f120087;

    public static int desc_onboarding = 0x7f120088;

    public static int device = 0x7f120089;

    public static int device_info = 0x7f12008a;

    public static int documents = 0x7f12008b;

    public static int done = 0x7f12008c;

    public static int duplicate_contacts = 0x7f12008e;

    public static int duplicate_photos = 0x7f12008f;

    public static int duplicate_photos_subtitle = 0x7f120090;

    public static int duplicate_photos_subtitles = 0x7f120091;

    public static int duplicates = 0x7f120092;

    public static int duplicates_count = 0x7f120093;

    public static int early_access_to_new_features = 0x7f120094;

    public static int effortless_cleaning_for_your_mobile_phone = 0x7f120095;

    public static int enjoy_free_trial = 0x7f120096;

    public static int error_deleting_files = 0x7f120098;

    public static int error_refreshing_data = 0x7f12009a;

    public static int failed_to_load_contacts = 0x7f1200d2;

    public static int feedback_rating = 0x7f1200d6;

    public static int feedback_subject = 0x7f1200d7;

    public static int found_duplicate_photos = 0x7f1200d8;

    public static int found_media = 0x7f1200d9;

    public static int found_similar_photos = 0x7f1200da;

    public static int found_similar_screenshots = 0x7f1200db;

    public static int found_similar_videos = 0x7f1200dc;

    public static int free_up_more_3_47_gb = 0x7f1200dd;

    public static int free_up_space = 0x7f1200de;

    public static int free_up_space_with_size = 0x7f1200df;

    public static int gcm_defaultSenderId = 0x7f1200e0;

    public static int get_premium_at = 0x7f1200e1;

    public static int get_started = 0x7f1200e2;

    public static int give_access_to_get_started = 0x7f1200e3;

    public static int give_permission = 0x7f1200e4;

    public static int go_pro = 0x7f1200e5;

    public static int go_pro_unlimited = 0x7f1200e6;

    public static int go_to_settings_to_enable_permission = 0x7f1200e7;

    public static int good = 0x7f1200e8;

    public static int google_api_key = 0x7f1200e9;

    public static int google_app_id = 0x7f1200ea;

    public static int google_crash_reporting_api_key = 0x7f1200eb;

    public static int google_storage_bucket = 0x7f1200ec;

    public static int high_resolution_image_downloads = 0x7f1200ee;

    public static int how_was_your_experience_with_us_today_your_rating_helps_us_nto_improve_and_serve_you_better = 0x7f1200ef;

    public static int images = 0x7f1200f1;

    public static int images_deleted = 0x7f1200f2;

    public static int incomplete_contacts = 0x7f1200f4;

    public static int incomplete_contacts_count = 0x7f1200f5;

    public static int inter_finish = 0x7f1200f7;

    public static int inter_home = 0x7f1200f8;

    public static int inter_onboarding = 0x7f1200f9;

    public static int inter_splash = 0x7f1200fa;

    public static int items = 0x7f1200fc;

    public static int items_1_245 = 0x7f1200fd;

    public static int items_count = 0x7f1200fe;

    public static int items_deleted = 0x7f1200ff;

    public static int items_selected = 0x7f120100;

    public static int join_pro = 0x7f120101;

    public static int lang_arabic = 0x7f120102;

    public static int lang_chinese = 0x7f120103;

    public static int lang_english = 0x7f120104;

    public static int lang_french = 0x7f120105;

    public static int lang_german = 0x7f120106;

    public static int lang_italian = 0x7f120107;

    public static int lang_japanese = 0x7f120108;

    public static int lang_korean = 0x7f120109;

    public static int lang_portuguese = 0x7f12010a;

    public static int lang_russian = 0x7f12010b;

    public static int lang_spanish = 0x7f12010c;

    public static int lang_thai = 0x7f12010d;

    public static int lang_turkish = 0x7f12010e;

    public static int lang_vietnamese = 0x7f12010f;

    public static int language = 0x7f120110;

    public static int liscense_key = 0x7f120111;

    public static int load_backups_not_implemented = 0x7f120112;

    public static int loading = 0x7f120113;

    public static int loading_message = 0x7f120114;

    public static int media = 0x7f120174;

    public static int monthly_plan_subscribed = 0x7f120175;

    public static int music = 0x7f1201b4;

    public static int native_duplicatephotos = 0x7f1201b6;

    public static int native_home = 0x7f1201b8;

    public static int native_language_1 = 0x7f1201b9;

    public static int native_language_1_click = 0x7f1201ba;

    public static int native_language_2 = 0x7f1201bb;

    public static int native_language_2_click = 0x7f1201bc;

    public static int native_onboarding_1_1 = 0x7f1201be;

    public static int native_onboarding_1_4 = 0x7f1201bf;

    public static int native_onboarding_2_1 = 0x7f1201c0;

    public static int native_onboarding_2_4 = 0x7f1201c1;

    public static int native_onboarding_fullscreen_1_2 = 0x7f1201c2;

    public static int native_onboarding_fullscreen_1_3 = 0x7f1201c3;

    public static int native_onboarding_fullscreen_2_2 = 0x7f1201c4;

    public static int native_onboarding_fullscreen_2_3 = 0x7f1201c5;

    public static int native_permission = 0x7f1201c6;

    public static int native_similarcontacts = 0x7f1201c7;

    public static int native_similarscreenshots = 0x7f1201c8;

    public static int native_similarsphotos = 0x7f1201c9;

    public static int native_similarvideos = 0x7f1201ca;

    public static int native_smartcleaning = 0x7f1201cb;

    public static int next = 0x7f1201cd;

    public static int no = 0x7f1201ce;

    public static int no_commitment_cancel_anytime = 0x7f1201cf;

    public static int no_contacts_selected = 0x7f1201d0;

    public static int no_data_found = 0x7f1201d1;

    public static int no_email_app = 0x7f1201d2;

    public static int no_internet = 0x7f1201d3;

    public static int no_items_found = 0x7f1201d4;

    public static int no_items_selected = 0x7f1201d5;

    public static int no_media_found = 0x7f1201d6;

    public static int no_new_items_found = 0x7f1201d7;

    public static int ok = 0x7f1201e4;

    public static int open_app = 0x7f1201e5;

    public static int others = 0x7f1201e6;

    public static int per_day_price = 0x7f1201ec;

    public static int per_week_price = 0x7f1201ed;

    public static int permission_denied = 0x7f1201ee;

    public static int permission_granted = 0x7f1201ef;

    public static int permission_needed = 0x7f1201f0;

    public static int permission_required = 0x7f1201f1;

    public static int permission_screen_text_before = 0x7f1201f2;

    public static int permission_screen_text_next = 0x7f1201f3;

    public static int phone_storage = 0x7f1201f4;

    public static int please_allow_full_permissions_to_use_this_app = 0x7f1201f5;

    public static int poor = 0x7f1201f6;

    public static int premium_delete = 0x7f1201f7;

    public static int premium_offer_desc = 0x7f1201f8;

    public static int premium_offer_price = 0x7f1201f9;

    public static int premium_offer_title = 0x7f1201fa;

    public static int premium_upgrade_btn = 0x7f1201fb;

    public static int privacy_policy = 0x7f1201fc;

    public static int pro = 0x7f1201fd;

    public static int project_id = 0x7f1201fe;

    public static int purchase_failed = 0x7f1201ff;

    public static int purchase_successful = 0x7f120200;

    public static int rate_us = 0x7f120203;

    public static int refresh = 0x7f120204;

    public static int remaining_files = 0x7f120205;

    public static int remaining_items = 0x7f120206;

    public static int requesting_contacts_permission = 0x7f120207;

    public static int rescan_to_find_duplicates = 0x7f120208;

    public static int rescan_to_find_similar_photos = 0x7f120209;

    public static int rescan_to_find_similar_screenshots = 0x7f12020a;

    public static int restore = 0x7f12020b;

    public static int restore_purchase = 0x7f12020c;

    public static int restored_success = 0x7f12020d;

    public static int retry = 0x7f12020e;

    public static int rewarded_ad = 0x7f12020f;

    public static int scanning_title = 0x7f120217;

    public static int screenshots = 0x7f120218;

    public static int screenshots_subtitle = 0x7f120219;

    public static int screenshots_subtitles = 0x7f12021a;

    public static int select_all = 0x7f12021f;

    public static int select_language = 0x7f120220;

    public static int select_rating = 0x7f120221;

    public static int selected_count = 0x7f120223;

    public static int selected_first_n_items = 0x7f120224;

    public static int send_email = 0x7f120225;

    public static int setting = 0x7f120226;

    public static int similar_contacts = 0x7f120229;

    public static int similar_photos = 0x7f12022a;

    public static int similar_photos_subtitle = 0x7f12022b;

    public static int similar_photos_subtitles = 0x7f12022c;

    public static int similar_screenshots = 0x7f12022d;

    public static int similar_videos = 0x7f12022e;

    public static int similar_videos_subtitle = 0x7f12022f;

    public static int similar_videos_subtitles = 0x7f120230;

    public static int smart_cleaning = 0x7f120231;

    public static int smart_contact_cleanup = 0x7f120232;

    public static int space_saved = 0x7f120233;

    public static int start_free = 0x7f120234;

    public static int storage_permission_required = 0x7f120239;

    public static int storage_release = 0x7f12023a;

    public static int storage_releases = 0x7f12023b;

    public static int storage_used = 0x7f12023c;

    public static int sub_title = 0x7f12023d;

    public static int subscribe = 0x7f12023e;

    public static int subtitle_duplicate_photos = 0x7f12023f;

    public static int subtitle_screenshots = 0x7f120240;

    public static int subtitle_similar_photos = 0x7f120241;

    public static int subtitle_similar_videos = 0x7f120242;

    public static int superr = 0x7f120243;

    public static int terms_of_use = 0x7f120247;

    public static int thanks_for_rating = 0x7f120248;

    public static int this_may_take_a_few_minutes_please_don_t_nquit_the_app = 0x7f120249;

    public static int title = 0x7f12024a;

    public static int title_all_contacts = 0x7f12024b;

    public static int title_backups = 0x7f12024c;

    public static int title_duplicate_photos = 0x7f12024d;

    public static int title_duplicates = 0x7f12024e;

    public static int title_incomplete_contacts = 0x7f12024f;

    public static int title_screenshots = 0x7f120250;

    public static int title_similar_photos = 0x7f120251;

    public static int title_similar_videos = 0x7f120252;

    public static int too_many_items_selected = 0x7f120253;

    public static int total_items = 0x7f120256;

    public static int total_items_label = 0x7f120257;

    public static int total_items_to_clean = 0x7f120258;

    public static int unable_to_read_contacts = 0x7f120259;

    public static int unlimited_date_removal = 0x7f12025a;

    public static int unlimited_design_creation = 0x7f12025b;

    public static int updated_with_new_items = 0x7f12025c;

    public static int us_1_5_week = 0x7f12025d;

    public static int video = 0x7f12025e;

    public static int view_details = 0x7f12025f;

    public static int watch_a_short_ad = 0x7f120260;

    public static int we_d_love_your_feedback = 0x7f120262;

    public static int weekly = 0x7f120263;

    public static int weekly_id = 0x7f120264;

    public static int weekly_plan_subscribed = 0x7f120265;

    public static int welcome = 0x7f120266;

    public static int worst = 0x7f120267;

    public static int yearly = 0x7f120268;

    public static int yearly_id = 0x7f120269;

    public static int yes = 0x7f12026a;

    public static int you_can_recover_or_completely_delete_the_photos_amp_videos_from_recently_deleted_album_within_30_days = 0x7f12026b;
  }

  public static final class style {
    private style() {}

    public static int AdGateBottomSheetTheme = 0x7f130000;

    public static int AdGateSheetStyle = 0x7f130001;

    public static int Base_Theme_StorageCleaner = 0x7f13007d;

    public static int CustomAlertDialog = 0x7f13012c;

    public static int CustomDialogTheme = 0x7f13012d;

    public static int FullScreenDialog = 0x7f130153;

    public static int RoundedImageView = 0x7f130176;

    public static int Theme_SplashLaunch = 0x7f1302a8;

    public static int Theme_StorageCleaner = 0x7f1302ac;

    public static int Theme_StorageCleaner_Launch = 0x7f1302ad;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150002;
  }
}
