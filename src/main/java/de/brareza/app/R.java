package de.brareza.app;

public final class R {
  private R() {
  }

  public static final class bool {
    public static int is_tablet=0x7f050005;

    private bool() {
    }
  }

  public static final class color {
    public static int black=0x7f060022;

    public static int ic_launcher_background=0x7f06006c;

    public static int loading_color=0x7f06006d;

    public static int purple_200=0x7f060306;

    public static int purple_500=0x7f060307;

    public static int purple_700=0x7f060308;

    public static int teal_200=0x7f060317;

    public static int teal_700=0x7f060318;

    public static int white=0x7f060325;

    private color() {
    }
  }

  public static final class dimen {
    public static int h1_font_size=0x7f070094;

    public static int h1_line_height=0x7f070095;

    public static int h2_font_size=0x7f070096;

    public static int h2_line_height=0x7f070097;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int airship_close_white=0x7f080077;

    public static int airship_dismiss_background=0x7f080078;

    public static int biometric_logo=0x7f08007b;

    public static int ic_account_achievement=0x7f0800a0;

    public static int ic_account_feedback=0x7f0800a1;

    public static int ic_account_games=0x7f0800a2;

    public static int ic_account_help=0x7f0800a3;

    public static int ic_account_history=0x7f0800a4;

    public static int ic_account_instant_lotteries=0x7f0800a5;

    public static int ic_account_lotteries=0x7f0800a6;

    public static int ic_account_notifications=0x7f0800a7;

    public static int ic_account_payment_methods=0x7f0800a8;

    public static int ic_account_played_tickets=0x7f0800a9;

    public static int ic_account_player_data=0x7f0800aa;

    public static int ic_account_push_notification=0x7f0800ab;

    public static int ic_account_pwf=0x7f0800ac;

    public static int ic_account_subscriptions=0x7f0800ad;

    public static int ic_back=0x7f0800af;

    public static int ic_bar_logo=0x7f0800b0;

    public static int ic_basket=0x7f0800b1;

    public static int ic_blocked_account=0x7f0800b2;

    public static int ic_close=0x7f0800bb;

    public static int ic_error=0x7f0800bc;

    public static int ic_error_grey=0x7f0800bd;

    public static int ic_face=0x7f0800be;

    public static int ic_fingerprint=0x7f0800bf;

    public static int ic_gift=0x7f0800c0;

    public static int ic_go_to=0x7f0800c1;

    public static int ic_home=0x7f0800c2;

    public static int ic_home_filled=0x7f0800c3;

    public static int ic_info=0x7f0800c4;

    public static int ic_info_alt=0x7f0800c5;

    public static int ic_info_grey=0x7f0800c6;

    public static int ic_launcher_background=0x7f0800c8;

    public static int ic_launcher_foreground=0x7f0800c9;

    public static int ic_lock=0x7f0800ca;

    public static int ic_lock_checked=0x7f0800cb;

    public static int ic_menu=0x7f0800cf;

    public static int ic_menu_6aus49=0x7f0800d0;

    public static int ic_menu_back=0x7f0800d1;

    public static int ic_menu_eurojackpot=0x7f0800d2;

    public static int ic_menu_fplus=0x7f0800d3;

    public static int ic_menu_go=0x7f0800d4;

    public static int ic_menu_help=0x7f0800d5;

    public static int ic_menu_lotteries_clubs=0x7f0800d6;

    public static int ic_menu_lotteries_doppelte_sieben=0x7f0800d7;

    public static int ic_menu_lotteries_dreamhouse=0x7f0800d8;

    public static int ic_menu_lotteries_duo=0x7f0800d9;

    public static int ic_menu_lotteries_eurojackpot=0x7f0800da;

    public static int ic_menu_lotteries_fernsehlotterie=0x7f0800db;

    public static int ic_menu_lotteries_fplus=0x7f0800dc;

    public static int ic_menu_lotteries_gift=0x7f0800dd;

    public static int ic_menu_lotteries_gluecksspirale=0x7f0800de;

    public static int ic_menu_lotteries_keno=0x7f0800df;

    public static int ic_menu_lotteries_lotto=0x7f0800e0;

    public static int ic_menu_lotteries_nkl=0x7f0800e1;

    public static int ic_menu_lotteries_skl=0x7f0800e2;

    public static int ic_menu_lottory_club=0x7f0800e3;

    public static int ic_no_internet=0x7f0800e8;

    public static int ic_optimum_using=0x7f0800e9;

    public static int ic_optimum_using_grey=0x7f0800ea;

    public static int ic_picto_winner_closeup=0x7f0800eb;

    public static int ic_profile=0x7f0800ec;

    public static int ic_profile_filled=0x7f0800ed;

    public static int ic_push_notification=0x7f0800ee;

    public static int ic_results=0x7f0800ef;

    public static int ic_results_filled=0x7f0800f0;

    public static int ic_tickets=0x7f0800f2;

    public static int ic_tickets_filled=0x7f0800f3;

    public static int ic_winning=0x7f0800f4;

    public static int icon_notification=0x7f0800f5;

    public static int onboarding_first=0x7f08013f;

    public static int onboarding_logo=0x7f080140;

    public static int onboarding_second=0x7f080141;

    public static int pictoerror=0x7f080142;

    public static int splash_bg=0x7f080143;

    public static int splash_logo=0x7f080144;

    public static int splash_partner=0x7f080145;

    private drawable() {
    }
  }

  public static final class font {
    public static int inter_tight_italic_variable_font=0x7f090000;

    public static int inter_variable_font=0x7f090001;

    public static int montserrat_extra_bold=0x7f090002;

    public static int roboto_flex_regular=0x7f090003;

    public static int roboto_flex_variable_font=0x7f090004;

    private font() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f100000;

    public static int ic_launcher_round=0x7f100001;

    private mipmap() {
    }
  }

  public static final class string {
    public static int adjust_environment=0x7f13001b;

    public static int app_name=0x7f13001d;

    public static int app_scheme=0x7f13001e;

    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f130036;

    public static int default_web_client_id=0x7f13004d;

    public static int firebase_database_url=0x7f130061;

    public static int full_version_download_link=0x7f130062;

    public static int gcm_defaultSenderId=0x7f130063;

    public static int geo_blocking_url=0x7f130067;

    public static int google_api_key=0x7f130068;

    public static int google_app_id=0x7f130069;

    public static int google_crash_reporting_api_key=0x7f13006a;

    public static int google_play_store_url=0x7f13006b;

    public static int google_storage_bucket=0x7f13006c;

    public static int host_de=0x7f13006e;

    public static int host_de_api=0x7f13006f;

    public static int host_de_deep_links=0x7f130070;

    public static int partner_id=0x7f13011a;

    public static int project_id=0x7f130120;

    public static int update_version_dialog_description=0x7f1301a5;

    public static int version_check_url=0x7f1301ad;

    private string() {
    }
  }

  public static final class style {
    public static int AppTheme_DialogActivity=0x7f14000b;

    public static int Theme_Lotto24=0x7f14022d;

    public static int UrbanAirship_InAppModal_Body_HeaderMediaBody=0x7f140325;

    public static int UrbanAirship_InAppModal_Button=0x7f140327;

    public static int UrbanAirship_InAppModal_ButtonLayout=0x7f140328;

    public static int UrbanAirship_InAppModal_Content=0x7f140329;

    public static int UrbanAirship_InAppModal_DismissButton=0x7f14032b;

    public static int UrbanAirship_InAppModal_FooterHolder=0x7f14032e;

    public static int UrbanAirship_InAppModal_Heading=0x7f14032f;

    public static int UrbanAirship_InAppModal_Layout=0x7f140333;

    public static int UrbanAirship_InAppModal_MediaView=0x7f140335;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules=0x7f170000;

    public static int data_extraction_rules=0x7f170001;

    public static int network_security_config=0x7f170002;

    public static int provider_paths=0x7f170003;

    private xml() {
    }
  }
}
