package andrei.brusentcov.ratelibrary;

public final class R {
	public static final class dimen {
		public static final int agreement_text_size = 0x7f0a0000;
		public static final int agreement_title_text_size = 0x7f0a0001;
	}

	public static final class drawable {
		public static final int firework = 0x7f020042;
		public static final int rate_buy_bg_1 = 0x7f020049;
		public static final int rate_buy_bg_3 = 0x7f02004a;
		public static final int rate_buy_bg_4 = 0x7f02004b;
		public static final int rate_buy_bg_land_1 = 0x7f02004c;
		public static final int rate_buy_bg_land_3 = 0x7f02004d;
		public static final int rate_buy_bg_land_4 = 0x7f02004e;
	}

	public static final class id {
		public static final int btnCancel = 0x7f07001d;
		public static final int btnCancelTanks = 0x7f070021;
		public static final int btnNo = 0x7f07001b;
		public static final int btnOK = 0x7f070020;
		public static final int btnYes = 0x7f07001c;
		public static final int frameDoYouLove = 0x7f07001a;
		public static final int frameRateUs = 0x7f07001e;
		public static final int rlRoot = 0x7f070019;
		public static final int textView1 = 0x7f07000b;
		public static final int txtUrl = 0x7f07001f;
	}

	public static final class layout {
		public static final int activity_rate = 0x7f030002;
	}

	public static final class string {
		public static final int Restart = 0x7f080043;
		public static final int _firework = 0x7f080041;
		public static final int _sky = 0x7f08003f;
		public static final int _sun = 0x7f080040;
		public static final int agree = 0x7f080025;
		public static final int agreement = 0x7f080026;
		public static final int agreement_content = 0x7f080029;
		public static final int all_steps_passed = 0x7f080045;
		public static final int app_name = 0x7f080046;
		public static final int back = 0x7f080024;
		public static final int buy_pro = 0x7f08001b;
		public static final int buy_pro_2_lines = 0x7f080032;
		public static final int cancel = 0x7f08001f;
		public static final int choose_color_scheme_step = 0x7f08003e;
		public static final int create = 0x7f080034;
		public static final int create_new_session = 0x7f080036;
		public static final int created_sessions_2_lines = 0x7f080033;
		public static final int do_you_love_the_app = 0x7f08001c;
		public static final int edit = 0x7f080037;
		public static final int edit_default_session_text = 0x7f08003d;
		public static final int edit_session_text_step = 0x7f08003c;
		public static final int exit = 0x7f080023;
		public static final int loading = 0x7f080022;
		public static final int menu = 0x7f08002f;
		public static final int new_aession = 0x7f080038;
		public static final int new_session_description = 0x7f080039;
		public static final int next = 0x7f080027;
		public static final int no = 0x7f08001d;
		public static final int noThanks = 0x7f080021;
		public static final int other = 0x7f080030;
		public static final int other_sessions = 0x7f080044;
		public static final int rate_us = 0x7f080020;
		public static final int recommendations = 0x7f08002a;
		public static final int recommendations_before = 0x7f08002c;
		public static final int recommendations_content = 0x7f08002b;
		public static final int save = 0x7f080042;
		public static final int session_is_over = 0x7f08002e;
		public static final int sessions = 0x7f080031;
		public static final int set_title_step = 0x7f08003a;
		public static final int start_session = 0x7f080028;
		public static final int step = 0x7f080035;
		public static final int title_d = 0x7f08003b;
		public static final int touch_to_start = 0x7f08002d;
		public static final int yes = 0x7f08001e;
	}

	public static final class style {
		public static final int RateScreenTheme = 0x7f0b0000;
	}
}
