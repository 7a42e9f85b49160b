package com.belvira;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
        public static int item_animation_slide_up = 2130771997;
        public static int layout_animation_slide_up = 2130771998;
    }

    public static final class array {
        private array() {
        }
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static int com_google_android_gms_fonts_certs_prod = 2130903042;
    }

    public static final class color {
        private color() {
        }
        public static int bar_color_1 = 2131099681;
        public static int bar_color_1_bg = 2131099682;
        public static int bar_color_2 = 2131099683;
        public static int bar_color_2_bg = 2131099684;
        public static int bar_color_3 = 2131099685;
        public static int bar_color_3_bg = 2131099686;
        public static int bar_color_4 = 2131099687;
        public static int bar_color_4_bg = 2131099688;
        public static int black = 2131099689;
        public static int ic_launcher_background = 2131099763;
        public static int lekka_bg = 2131099764;
        public static int lekka_call_container = 2131099765;
        public static int lekka_call_text = 2131099766;
        public static int lekka_card_bg = 2131099767;
        public static int lekka_card_stroke = 2131099768;
        public static int lekka_green_container = 2131099769;
        public static int lekka_green_primary = 2131099770;
        public static int lekka_green_stroke = 2131099771;
        public static int lekka_green_text = 2131099772;
        public static int lekka_red_container = 2131099773;
        public static int lekka_red_primary = 2131099774;
        public static int lekka_red_stroke = 2131099775;
        public static int lekka_red_text = 2131099776;
        public static int lekka_sms_container = 2131099777;
        public static int lekka_sms_text = 2131099778;
        public static int lekka_text_muted = 2131099779;
        public static int lekka_text_primary = 2131099780;
        public static int lekka_text_secondary = 2131099781;
        public static int lekka_whatsapp_container = 2131099782;
        public static int lekka_whatsapp_text = 2131099783;
        public static int md_theme_dark_onPrimary = 2131100353;
        public static int md_theme_dark_onPrimaryContainer = 2131100354;
        public static int md_theme_dark_primary = 2131100355;
        public static int md_theme_dark_primaryContainer = 2131100356;
        public static int md_theme_light_onPrimary = 2131100357;
        public static int md_theme_light_onPrimaryContainer = 2131100358;
        public static int md_theme_light_primary = 2131100359;
        public static int md_theme_light_primaryContainer = 2131100360;
        public static int white = 2131100440;
    }

    public static final class dimen {
        private dimen() {
        }
        public static int fab_margin = 2131165328;
    }

    public static final class drawable {
        private drawable() {
        }
        public static int bg_bar_pill = 2131230841;
        public static int bg_bar_track = 2131230842;
        public static int bg_bottom_panel = 2131230843;
        public static int bg_business_selector_chip = 2131230844;
        public static int bg_circle = 2131230845;
        public static int bg_circle_white_alpha = 2131230846;
        public static int bg_gradient_green = 2131230847;
        public static int bg_gradient_red = 2131230848;
        public static int bg_search_pill = 2131230849;
        public static int ic_arrow_back = 2131230884;
        public static int ic_business_store = 2131230886;
        public static int ic_check_circle = 2131230893;
        public static int ic_chevron_down = 2131230894;
        public static int ic_chevron_right = 2131230895;
        public static int ic_copy = 2131230898;
        public static int ic_delete = 2131230899;
        public static int ic_devices = 2131230900;
        public static int ic_edit = 2131230901;
        public static int ic_p2p_host = 2131230910;
        public static int ic_p2p_join = 2131230911;
        public static int ic_reports_analytics = 2131230912;
        public static int ic_sync_large = 2131230914;
    }

    public static final class font {
        private font() {
        }
        public static int poppins = 2131296256;
        public static int poppins_bold = 2131296257;
        public static int poppins_medium = 2131296258;
    }

    public static final class id {
        private id() {
        }
        public static int CustomerProfileFragment = 2131361796;
        public static int DataBackupSettingsFragment = 2131361797;
        public static int FirstFragment = 2131361799;
        public static int GeneralSettingsFragment = 2131361800;
        public static int NoteSuggestionsSettingsFragment = 2131361803;
        public static int ReportsFragment = 2131361804;
        public static int SecondFragment = 2131361810;
        public static int SettingsFragment = 2131361811;
        public static int SyncFragment = 2131361812;
        public static int TemplatesFragment = 2131361815;
        public static int action_CustomerProfileFragment_to_TemplatesFragment = 2131361853;
        public static int action_FirstFragment_to_ReportsFragment = 2131361854;
        public static int action_FirstFragment_to_SecondFragment = 2131361855;
        public static int action_FirstFragment_to_SettingsFragment = 2131361856;
        public static int action_FirstFragment_to_SyncFragment = 2131361857;
        public static int action_FirstFragment_to_TemplatesFragment = 2131361858;
        public static int action_ReportsFragment_to_SecondFragment = 2131361859;
        public static int action_SecondFragment_to_CustomerProfileFragment = 2131361860;
        public static int action_SecondFragment_to_FirstFragment = 2131361861;
        public static int action_SecondFragment_to_SettingsFragment = 2131361862;
        public static int action_SecondFragment_to_TemplatesFragment = 2131361863;
        public static int action_SettingsFragment_to_DataBackupSettingsFragment = 2131361864;
        public static int action_SettingsFragment_to_GeneralSettingsFragment = 2131361865;
        public static int action_SettingsFragment_to_NoteSuggestionsSettingsFragment = 2131361866;
        public static int action_SettingsFragment_to_SyncFragment = 2131361867;
        public static int action_SettingsFragment_to_TemplatesFragment = 2131361868;
        public static int action_reports = 2131361885;
        public static int action_settings = 2131361886;
        public static int bottomPanel = 2131361918;
        public static int btnBack = 2131361923;
        public static int btnBusinessSelector = 2131361924;
        public static int btnCall = 2131361925;
        public static int btnChangeCustomRange = 2131361926;
        public static int btnChangeLocation = 2131361927;
        public static int btnCloseDialog = 2131361928;
        public static int btnConfirmSelection = 2131361929;
        public static int btnCopyCardNo = 2131361930;
        public static int btnCreateBusiness = 2131361931;
        public static int btnCreateBusinessStart = 2131361932;
        public static int btnCustomEndDate = 2131361933;
        public static int btnCustomStartDate = 2131361934;
        public static int btnDelete = 2131361935;
        public static int btnDeleteBusiness = 2131361936;
        public static int btnDeleteCustomer = 2131361937;
        public static int btnEdit = 2131361938;
        public static int btnEditBusiness = 2131361939;
        public static int btnExportPdfReport = 2131361940;
        public static int btnHostSync = 2131361941;
        public static int btnJoinSync = 2131361942;
        public static int btnManageTemplates = 2131361943;
        public static int btnMetricAmount = 2131361944;
        public static int btnMetricCount = 2131361945;
        public static int btnPdfPassbook = 2131361946;
        public static int btnSaveBusiness = 2131361947;
        public static int btnSaveCustomer = 2131361948;
        public static int btnSaveProfile = 2131361949;
        public static int btnSaveTransaction = 2131361950;
        public static int btnScrollToTop = 2131361951;
        public static int btnSelectAll = 2131361952;
        public static int btnSelectBusinesses = 2131361953;
        public static int btnShareReport = 2131361954;
        public static int btnSms = 2131361955;
        public static int btnStopSync = 2131361956;
        public static int btnWhatsApp = 2131361957;
        public static int btnYouGave = 2131361958;
        public static int btnYouGot = 2131361959;
        public static int cardAbAvatar = 2131361964;
        public static int cardActiveBanner = 2131361965;
        public static int cardAmountContainer = 2131361966;
        public static int cardAppearance = 2131361967;
        public static int cardAutoBackup = 2131361968;
        public static int cardAvatar = 2131361969;
        public static int cardBackupBusiness = 2131361970;
        public static int cardBalancePill = 2131361971;
        public static int cardBarBadge1 = 2131361972;
        public static int cardBarBadge2 = 2131361973;
        public static int cardBarBadge3 = 2131361974;
        public static int cardBarBadgeOther = 2131361975;
        public static int cardBusinessContainer = 2131361976;
        public static int cardChoice = 2131361977;
        public static int cardDataBackup = 2131361978;
        public static int cardDeleteBusiness = 2131361979;
        public static int cardDueNoteSuggestions = 2131361980;
        public static int cardEditBusiness = 2131361981;
        public static int cardHost = 2131361982;
        public static int cardIconBg = 2131361983;
        public static int cardImportExternalApp = 2131361984;
        public static int cardJoin = 2131361985;
        public static int cardMessageTemplates = 2131361986;
        public static int cardNetBalance = 2131361987;
        public static int cardNetStatusBadge = 2131361988;
        public static int cardNoteSuggestions = 2131361989;
        public static int cardOptionSms = 2131361990;
        public static int cardOptionWhatsApp = 2131361991;
        public static int cardOverrideWarning = 2131361992;
        public static int cardPaidNoteSuggestions = 2131361993;
        public static int cardProfileAvatar = 2131361994;
        public static int cardStatusContainer = 2131361995;
        public static int cardSummary = 2131361996;
        public static int cardSyncData = 2131361997;
        public static int cardTemplate = 2131361998;
        public static int cardTemplateSetting = 2131361999;
        public static int cardThemeMode = 2131362000;
        public static int cardTransaction = 2131362001;
        public static int cardTransactionDate = 2131362002;
        public static int cardTypeBadge = 2131362003;
        public static int cbSendSms = 2131362005;
        public static int cbSendWhatsApp = 2131362006;
        public static int chipAllTime = 2131362017;
        public static int chipAmount = 2131362018;
        public static int chipBalance = 2131362019;
        public static int chipCustom = 2131362020;
        public static int chipGroupDateFilter = 2131362021;
        public static int chipGroupPlaceholders = 2131362022;
        public static int chipName = 2131362023;
        public static int chipNote = 2131362024;
        public static int chipNote1 = 2131362025;
        public static int chipNote2 = 2131362026;
        public static int chipNote3 = 2131362027;
        public static int chipThisMonth = 2131362028;
        public static int chipToday = 2131362029;
        public static int chipType = 2131362030;
        public static int etAddress = 2131362099;
        public static int etAmount = 2131362100;
        public static int etBusinessAddress = 2131362101;
        public static int etBusinessName = 2131362102;
        public static int etBusinessPhone = 2131362103;
        public static int etCardNo = 2131362104;
        public static int etCustomerAddress = 2131362105;
        public static int etCustomerCardNo = 2131362106;
        public static int etCustomerIdNo = 2131362107;
        public static int etCustomerName = 2131362108;
        public static int etCustomerPhone = 2131362109;
        public static int etIdNo = 2131362110;
        public static int etName = 2131362111;
        public static int etNote = 2131362112;
        public static int etPhone = 2131362113;
        public static int etSearchCustomer = 2131362114;
        public static int etSuggestion1 = 2131362115;
        public static int etSuggestion2 = 2131362116;
        public static int etSuggestion3 = 2131362117;
        public static int etSummaryTemplate = 2131362118;
        public static int etTitle = 2131362119;
        public static int etTxTemplate = 2131362120;
        public static int fabAddCustomer = 2131362124;
        public static int fabAddTemplate = 2131362125;
        public static int ivBusinessIcon = 2131362173;
        public static int ivHostIcon = 2131362174;
        public static int ivJoinIcon = 2131362175;
        public static int ivSelectedCheck = 2131362176;
        public static int ivStatusBadgeIcon = 2131362177;
        public static int layoutActionCards = 2131362182;
        public static int layoutBackupLocation = 2131362183;
        public static int layoutBusinessListContainer = 2131362184;
        public static int layoutCustomRangeContainer = 2131362185;
        public static int layoutDialogHeader = 2131362186;
        public static int layoutNetBalanceBg = 2131362187;
        public static int layoutNoBusiness = 2131362188;
        public static int layoutStatusBadge = 2131362189;
        public static int lottieEmptyCustomers = 2131362200;
        public static int lottieEmptyTransactions = 2131362201;
        public static int lottieNoBusiness = 2131362202;
        public static int main = 2131362206;
        public static int nav_graph = 2131362267;
        public static int nav_host_fragment_content_main = 2131362269;
        public static int progressHostInline = 2131362323;
        public static int progressJoinInline = 2131362324;
        public static int progressReceivablesRatio = 2131362325;
        public static int progressSync = 2131362326;
        public static int rbChoice = 2131362331;
        public static int rbSelected = 2131362332;
        public static int rvBusinesses = 2131362345;
        public static int rvChoices = 2131362346;
        public static int rvCustomers = 2131362347;
        public static int rvTemplates = 2131362348;
        public static int rvTopDebtors = 2131362349;
        public static int rvTransactions = 2131362350;
        public static int switchAutoBackup = 2131362415;
        public static int switchGlobalOverride = 2131362416;
        public static int textSyncStatus = 2131362437;
        public static int tilAddress = 2131362448;
        public static int tilBusinessAddress = 2131362449;
        public static int tilBusinessName = 2131362450;
        public static int tilBusinessPhone = 2131362451;
        public static int tilCardNo = 2131362452;
        public static int tilCustomerAddress = 2131362453;
        public static int tilCustomerCardNo = 2131362454;
        public static int tilCustomerIdNo = 2131362455;
        public static int tilCustomerName = 2131362456;
        public static int tilCustomerPhone = 2131362457;
        public static int tilIdNo = 2131362458;
        public static int tilName = 2131362459;
        public static int tilNote = 2131362460;
        public static int tilPhone = 2131362461;
        public static int tilSearch = 2131362462;
        public static int tilSuggestion1 = 2131362463;
        public static int tilSuggestion2 = 2131362464;
        public static int tilSuggestion3 = 2131362465;
        public static int toggleGroupMetric = 2131362471;
        public static int toolbar = 2131362472;
        public static int tvAbAvatar = 2131362484;
        public static int tvAbName = 2131362485;
        public static int tvActiveBadge = 2131362486;
        public static int tvActiveTemplateName = 2131362487;
        public static int tvActiveTemplatePreview = 2131362488;
        public static int tvAppearanceSubtitle = 2131362489;
        public static int tvAutoBackupSubtitle = 2131362490;
        public static int tvAvatar = 2131362491;
        public static int tvBackupLocationPath = 2131362492;
        public static int tvBalanceAmount = 2131362493;
        public static int tvBalanceStatus = 2131362494;
        public static int tvBarLabel1 = 2131362495;
        public static int tvBarLabel2 = 2131362496;
        public static int tvBarLabel3 = 2131362497;
        public static int tvBarLabelOther = 2131362498;
        public static int tvBarPct1 = 2131362499;
        public static int tvBarPct2 = 2131362500;
        public static int tvBarPct3 = 2131362501;
        public static int tvBarPctOther = 2131362502;
        public static int tvBarValue1 = 2131362503;
        public static int tvBarValue2 = 2131362504;
        public static int tvBarValue3 = 2131362505;
        public static int tvBarValueOther = 2131362506;
        public static int tvBusinessName = 2131362507;
        public static int tvBusinessStatus = 2131362508;
        public static int tvChoicePreview = 2131362509;
        public static int tvChoiceTitle = 2131362510;
        public static int tvCreatedDate = 2131362511;
        public static int tvCurrencySymbol = 2131362512;
        public static int tvCustomerName = 2131362513;
        public static int tvCustomerPhone = 2131362514;
        public static int tvCustomerSubtitle = 2131362515;
        public static int tvDataBackupSubtitle = 2131362516;
        public static int tvDateIcon = 2131362517;
        public static int tvDebtorAmount = 2131362518;
        public static int tvDebtorName = 2131362519;
        public static int tvDebtorPhone = 2131362520;
        public static int tvDebtorsScrollHint = 2131362521;
        public static int tvDefaultBadge = 2131362522;
        public static int tvDialogTitle = 2131362523;
        public static int tvDueNoteSuggestionsSubtitle = 2131362524;
        public static int tvEditDialogMsg = 2131362525;
        public static int tvEditDialogTitle = 2131362526;
        public static int tvEmptyState = 2131362527;
        public static int tvEmptyTopDebtors = 2131362528;
        public static int tvEmptyTransactions = 2131362529;
        public static int tvHeaderBadge = 2131362530;
        public static int tvHeaderName = 2131362531;
        public static int tvHeaderPhone = 2131362532;
        public static int tvHostActiveBadge = 2131362533;
        public static int tvHostSub = 2131362534;
        public static int tvHostTitle = 2131362535;
        public static int tvJoinActiveBadge = 2131362536;
        public static int tvJoinSub = 2131362537;
        public static int tvJoinTitle = 2131362538;
        public static int tvNetBalanceTitle = 2131362539;
        public static int tvNetBalanceValue = 2131362540;
        public static int tvNetStatusBadge = 2131362541;
        public static int tvNoteSuggestionsSubtitle = 2131362542;
        public static int tvOverrideDescription = 2131362543;
        public static int tvPaidNoteSuggestionsSubtitle = 2131362544;
        public static int tvProfileAvatar = 2131362545;
        public static int tvRank = 2131362546;
        public static int tvReceivablesRatio = 2131362547;
        public static int tvReportActiveDebtors = 2131362548;
        public static int tvReportAvgTxValue = 2131362549;
        public static int tvReportDateRangeLabel = 2131362550;
        public static int tvReportNetBalance = 2131362551;
        public static int tvReportSettledCustomers = 2131362552;
        public static int tvReportSettlementRate = 2131362553;
        public static int tvReportTotalCustomers = 2131362554;
        public static int tvReportTotalPayables = 2131362555;
        public static int tvReportTotalReceivables = 2131362556;
        public static int tvReportTotalTransactions = 2131362557;
        public static int tvSelectedBusinessesSub = 2131362558;
        public static int tvSelectedBusinessesTitle = 2131362559;
        public static int tvSheetTitle = 2131362560;
        public static int tvStatusBadgeTitle = 2131362561;
        public static int tvSummaryPreview = 2131362562;
        public static int tvTemplatePreference = 2131362563;
        public static int tvTemplateTitle = 2131362564;
        public static int tvThemeModeSubtitle = 2131362565;
        public static int tvToolbarBusinessName = 2131362566;
        public static int tvTransactionAmount = 2131362567;
        public static int tvTransactionDate = 2131362568;
        public static int tvTransactionDateValue = 2131362569;
        public static int tvTransactionNote = 2131362570;
        public static int tvTxPreview = 2131362571;
        public static int tvTypeBadge = 2131362572;
        public static int viewBarFill1 = 2131362579;
        public static int viewBarFill2 = 2131362580;
        public static int viewBarFill3 = 2131362581;
        public static int viewBarFillOther = 2131362582;
    }

    public static final class layout {
        private layout() {
        }
        public static int activity_main = 2131558428;
        public static int bottom_sheet_add_business = 2131558429;
        public static int bottom_sheet_add_customer = 2131558430;
        public static int bottom_sheet_business_selection = 2131558431;
        public static int bottom_sheet_sync_business_select = 2131558432;
        public static int content_main = 2131558433;
        public static int custom_action_bar_profile = 2131558434;
        public static int dialog_add_customer = 2131558451;
        public static int dialog_add_transaction = 2131558452;
        public static int dialog_edit_note_suggestions = 2131558453;
        public static int dialog_edit_template = 2131558454;
        public static int dialog_select_customer_template = 2131558455;
        public static int fragment_customer_profile = 2131558456;
        public static int fragment_data_backup_settings = 2131558457;
        public static int fragment_first = 2131558458;
        public static int fragment_general_settings = 2131558459;
        public static int fragment_note_suggestions_settings = 2131558460;
        public static int fragment_reports = 2131558461;
        public static int fragment_second = 2131558462;
        public static int fragment_settings = 2131558463;
        public static int fragment_sync = 2131558464;
        public static int fragment_templates = 2131558465;
        public static int item_business = 2131558466;
        public static int item_customer = 2131558467;
        public static int item_customer_template_choice = 2131558468;
        public static int item_template = 2131558469;
        public static int item_top_debtor = 2131558470;
        public static int item_transaction = 2131558471;
    }

    public static final class menu {
        private menu() {
        }
        public static int menu_main = 2131689472;
    }

    public static final class mipmap {
        private mipmap() {
        }
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;
    }

    public static final class navigation {
        private navigation() {
        }
        public static int nav_graph = 2131820544;
    }

    public static final class string {
        private string() {
        }
        public static int account_activity_overview = 2131951643;
        public static int action_reports = 2131951644;
        public static int action_settings = 2131951645;
        public static int active = 2131951646;
        public static int active_debtors = 2131951647;
        public static int active_template_banner = 2131951648;
        public static int add_business = 2131951649;
        public static int add_customer = 2131951650;
        public static int add_new_business = 2131951651;
        public static int add_new_customer = 2131951652;
        public static int adding_entry_for = 2131951653;
        public static int amount_format = 2131951654;
        public static int app_name = 2131951656;
        public static int badge_net_advance = 2131951658;
        public static int badge_net_due = 2131951659;
        public static int badge_settled = 2131951660;
        public static int balance_due = 2131951661;
        public static int btn_save_credit = 2131951668;
        public static int btn_save_payment = 2131951669;
        public static int call = 2131951670;
        public static int cancel = 2131951678;
        public static int chip_adapter = 2131951682;
        public static int chip_cable_bill = 2131951683;
        public static int chip_remote = 2131951684;
        public static int create_business_profile = 2131951704;
        public static int create_business_subtitle = 2131951705;
        public static int customer_subtitle = 2131951706;
        public static int customize_due_note_suggestions = 2131951707;
        public static int customize_paid_note_suggestions = 2131951708;
        public static int delete = 2131951709;
        public static int delete_tx_msg = 2131951710;
        public static int delete_tx_title = 2131951711;
        public static int due_note_suggestions = 2131951713;
        public static int edit_due_note_suggestions_msg = 2131951714;
        public static int edit_due_note_suggestions_title = 2131951715;
        public static int edit_paid_note_suggestions_msg = 2131951716;
        public static int edit_paid_note_suggestions_title = 2131951717;
        public static int edit_short = 2131951718;
        public static int edit_template = 2131951719;
        public static int err_business_name_empty = 2131951720;
        public static int err_customer_name_empty = 2131951721;
        public static int err_invalid_amount = 2131951722;
        public static int first_fragment_label = 2131951728;
        public static int force_active_template = 2131951729;
        public static int given = 2131951730;
        public static int hint_business_address = 2131951732;
        public static int hint_business_name = 2131951733;
        public static int hint_business_phone = 2131951734;
        public static int hint_customer_address = 2131951735;
        public static int hint_customer_card_no = 2131951736;
        public static int hint_customer_name = 2131951737;
        public static int hint_customer_phone = 2131951738;
        public static int hint_note = 2131951739;
        public static int hint_suggestion_1 = 2131951740;
        public static int hint_suggestion_2 = 2131951741;
        public static int hint_suggestion_3 = 2131951742;
        public static int message_templates = 2131951783;
        public static int msg_customer_deleted = 2131951784;
        public static int msg_customer_updated = 2131951785;
        public static int msg_tx_deleted = 2131951786;
        public static int msg_tx_saved = 2131951787;
        public static int net_advance = 2131951853;
        public static int net_balance = 2131951854;
        public static int net_due = 2131951855;
        public static int net_financial_balance = 2131951856;
        public static int net_position = 2131951857;
        public static int net_settled = 2131951858;
        public static int new_custom_template = 2131951859;
        public static int new_template = 2131951860;
        public static int notify_customer = 2131951861;
        public static int overall_ledger_summary = 2131951862;
        public static int overall_youll_get = 2131951863;
        public static int overall_youll_give = 2131951864;
        public static int paid_note_suggestions = 2131951865;
        public static int received = 2131951871;
        public static int reports_title = 2131951872;
        public static int save = 2131951873;
        public static int save_business_profile = 2131951874;
        public static int save_customer = 2131951875;
        public static int second_fragment_label = 2131951880;
        public static int select_business_profile = 2131951881;
        public static int send_sms = 2131951882;
        public static int settings_hub_appearance = 2131951883;
        public static int settings_hub_appearance_sub = 2131951884;
        public static int settings_hub_communication = 2131951885;
        public static int settings_hub_communication_sub = 2131951886;
        public static int settings_hub_data_backup = 2131951887;
        public static int settings_hub_data_backup_sub = 2131951888;
        public static int settings_hub_note_suggestions = 2131951889;
        public static int settings_hub_note_suggestions_sub = 2131951890;
        public static int settings_hub_sync = 2131951891;
        public static int settings_hub_sync_sub = 2131951892;
        public static int settled = 2131951893;
        public static int settled_accounts = 2131951894;
        public static int settled_zero = 2131951895;
        public static int share_report = 2131951896;
        public static int switch_business_context = 2131951900;
        public static int tap_to_select = 2131951901;
        public static int top_debtors = 2131951902;
        public static int total_customers = 2131951903;
        public static int total_payables = 2131951904;
        public static int total_receivables = 2131951905;
        public static int total_transactions = 2131951906;
        public static int view_reports = 2131951907;
        public static int whatsapp = 2131951908;
        public static int you_gave_credit = 2131951909;
        public static int you_got_payment = 2131951910;
        public static int youll_get = 2131951911;
        public static int youll_give = 2131951912;
    }

    public static final class style {
        private style() {
        }
        public static int Base_Theme_BelviRa = 2132017272;
        public static int TextAppearance_BelviRa_Body1 = 2132017673;
        public static int TextAppearance_BelviRa_Body2 = 2132017674;
        public static int TextAppearance_BelviRa_Caption = 2132017675;
        public static int TextAppearance_BelviRa_Headline6 = 2132017676;
        public static int TextAppearance_BelviRa_Subtitle1 = 2132017677;
        public static int TextAppearance_BelviRa_Subtitle2 = 2132017678;
        public static int Theme_BelviRa = 2132017784;
    }

    public static final class xml {
        private xml() {
        }
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int file_paths = 2132148226;
    }
}
