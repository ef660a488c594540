/*
 * Maps resource names to fixed int ids, sorted into twelve static holder classes, one for each
 * kind of resource: animations, colors, dimensions, drawables, view ids, layouts, menus, launcher
 * icons, plurals, raw files, strings and styles. Callers read a field such as
 * AppResourceIds.color.colorAccent and hand the int to whatever resolves it; nothing in this table
 * turns an id into a colour, size or text. The only state is the static fields, each set by its
 * initializer when its own nested class is first used, so no call order is required. The value
 * ranges of the holder classes never overlap, so no int appears in two of them.
 */
package com.taltezo.currencyconverter;

/**
 * Final, and its one constructor is private, so the outer class can be neither subclassed nor
 * created from outside; it has no fields of its own and serves only as the namespace for the
 * nested holders.
 */
public final class AppResourceIds {

	/**
	 * Declaring this constructor stops Java from adding a public default one, and nothing in this
	 * file calls it, so no instance is ever made; every member is reached statically.
	 */
	private AppResourceIds() {
	}

	/**
	 * Holds the lowest values in the table, 2130771997 to 2130772000, four consecutive ids; every
	 * other holder's values are larger than these.
	 */
	public static final class anim {

		private anim() {
		}

		/**
		 * Like every field in every holder, this is public static but not final, so it is not a
		 * constant expression under Java's rules: it cannot serve as a switch case label, each
		 * read fetches the current value, and any code could reassign it for all readers. Reading
		 * it initializes only the anim holder, not the outer class or its siblings.
		 */
		public static int item_animation_fall_down = 2130771997;

		public static int item_animation_from_bottom = 2130771998;

		/**
		 * The item_ and layout_ ids differ by two (2130771997 against 2130771999, 2130771998
		 * against 2130772000), so swapping the prefix in a reference selects a separate entry
		 * rather than another form of the same one.
		 */
		public static int layout_animation_fall_down = 2130771999;

		public static int layout_animation_from_bottom = 2130772000;
	}


	/**
	 * Holds 312 colour ids from 2131099724 to 2131100897, in increasing order but not contiguous.
	 * Some names repeat in other holders with different values: ic_launcher_background is
	 * 2131099857 here, 2131231692 under drawable and 2131755009 under mipmap, so the holder must
	 * always be named to get the right kind of id.
	 */
	public static final class color {

		private color() {
		}

		/**
		 * Values follow the character order of the names, not a dense count: this first entry is
		 * 2131099724 and the next, colorAccent, is 2131099745, a gap of 21, so one colour's id
		 * cannot be worked out from another's by adding an offset.
		 */
		public static int bottomSheetButtonHighlight = 2131099724;

		public static int colorAccent = 2131099745;

		public static int colorAccentLight = 2131099746;

		public static int colorBgGradient = 2131099747;

		public static int colorChartAxes = 2131099748;

		public static int colorChartLabels = 2131099749;

		/**
		 * The mini-chart and chart groups each run without gaps; colorMiniChartFill (2131099754),
		 * FillDown (755), FillUp (756), then Line (757), LineDown (758), LineUp (759), the bare
		 * name first because it is a prefix of the others.
		 */
		public static int colorChartLine = 2131099750;

		public static int colorChartPopupBg = 2131099751;

		public static int colorChartPopupText = 2131099752;

		public static int colorChartSubaxes = 2131099753;

		public static int colorMiniChartFill = 2131099754;

		public static int colorMiniChartFillDown = 2131099755;

		public static int colorMiniChartFillUp = 2131099756;

		public static int colorMiniChartLine = 2131099757;

		public static int colorMiniChartLineDown = 2131099758;

		public static int colorMiniChartLineUp = 2131099759;

		/**
		 * Names sort by character, not by the number in the suffix: colorPrimaryDark 2131099761,
		 * Dark1 762, Dark2 763, Dark3 764, then Light 765, Light0 766, Light00 767 and Light1 768,
		 * so Light00 lands between Light0 and Light1, and colorPrimaryPaywall (771) follows Light3
		 * because P comes after L.
		 */
		public static int colorPrimary = 2131099760;

		public static int colorPrimaryDark = 2131099761;

		public static int colorPrimaryDark1 = 2131099762;

		public static int colorPrimaryDark2 = 2131099763;

		public static int colorPrimaryDark3 = 2131099764;

		public static int colorPrimaryLight = 2131099765;

		public static int colorPrimaryLight0 = 2131099766;

		public static int colorPrimaryLight00 = 2131099767;

		public static int colorPrimaryLight1 = 2131099768;

		public static int colorPrimaryLight2 = 2131099769;

		public static int colorPrimaryLight3 = 2131099770;

		public static int colorPrimaryPaywall = 2131099771;

		public static int colorRateTextCursor = 2131099772;

		public static int colorRoundButton = 2131099773;

		/**
		 * The drawer_ group starts at 2131099845, 72 above colorRoundButton (2131099773), and its
		 * six entries run without a gap to drawer_subheader_text at 2131099850.
		 */
		public static int drawer_bg = 2131099845;

		public static int drawer_item_bg = 2131099846;

		public static int drawer_item_pressed_bg = 2131099847;

		public static int drawer_item_text = 2131099848;

		public static int drawer_subheader_bg = 2131099849;

		public static int drawer_subheader_text = 2131099850;

		public static int ic_launcher_background = 2131099857;

		public static int introPage1 = 2131099858;

		public static int introPage2 = 2131099859;

		public static int introPage3 = 2131099860;

		/**
		 * The md_ palette is one unbroken run from md_amber_100 (2131100517) to md_yellow_A700
		 * (2131100774), 258 ids for 258 fields. Inside a hue the order is by text, so 50 falls
		 * between 400 and 500: md_amber_400 is 2131100520, md_amber_50 2131100521, md_amber_500
		 * 2131100522; stepping by one from the 100 entry therefore does not walk the shades from
		 * light to dark.
		 */
		public static int md_amber_100 = 2131100517;

		public static int md_amber_200 = 2131100518;

		public static int md_amber_300 = 2131100519;

		public static int md_amber_400 = 2131100520;

		public static int md_amber_50 = 2131100521;

		public static int md_amber_500 = 2131100522;

		public static int md_amber_600 = 2131100523;

		public static int md_amber_700 = 2131100524;

		public static int md_amber_800 = 2131100525;

		public static int md_amber_900 = 2131100526;

		public static int md_amber_A100 = 2131100527;

		public static int md_amber_A200 = 2131100528;

		public static int md_amber_A400 = 2131100529;

		public static int md_amber_A700 = 2131100530;

		/**
		 * md_black_1000 and md_white_1000 are single entries, not hues with a set of shades; with
		 * fourteen hues of fourteen entries, three of ten and two of fifteen they complete the 258
		 * ids of the palette run.
		 */
		public static int md_black_1000 = 2131100531;

		public static int md_blue_100 = 2131100532;

		public static int md_blue_200 = 2131100533;

		public static int md_blue_300 = 2131100534;

		public static int md_blue_400 = 2131100535;

		public static int md_blue_50 = 2131100536;

		public static int md_blue_500 = 2131100537;

		public static int md_blue_600 = 2131100538;

		public static int md_blue_700 = 2131100539;

		public static int md_blue_800 = 2131100540;

		public static int md_blue_900 = 2131100541;

		public static int md_blue_A100 = 2131100542;

		public static int md_blue_A200 = 2131100543;

		public static int md_blue_A400 = 2131100544;

		public static int md_blue_A700 = 2131100545;

		/**
		 * md_blue_grey_ follows md_blue_A700 rather than md_blue_900 because digits sort before
		 * capitals and capitals before lowercase: md_blue_900 is 2131100541, md_blue_A100 542 up
		 * to md_blue_A700 545, and md_blue_grey_100 is 546. Like md_brown_ and md_grey_, this hue
		 * has ten entries and no A shades.
		 */
		public static int md_blue_grey_100 = 2131100546;

		public static int md_blue_grey_200 = 2131100547;

		public static int md_blue_grey_300 = 2131100548;

		public static int md_blue_grey_400 = 2131100549;

		public static int md_blue_grey_50 = 2131100550;

		public static int md_blue_grey_500 = 2131100551;

		public static int md_blue_grey_600 = 2131100552;

		public static int md_blue_grey_700 = 2131100553;

		public static int md_blue_grey_800 = 2131100554;

		public static int md_blue_grey_900 = 2131100555;

		public static int md_brown_100 = 2131100556;

		public static int md_brown_200 = 2131100557;

		public static int md_brown_300 = 2131100558;

		public static int md_brown_400 = 2131100559;

		public static int md_brown_50 = 2131100560;

		public static int md_brown_500 = 2131100561;

		public static int md_brown_600 = 2131100562;

		public static int md_brown_700 = 2131100563;

		public static int md_brown_800 = 2131100564;

		public static int md_brown_900 = 2131100565;

		public static int md_cyan_100 = 2131100566;

		public static int md_cyan_200 = 2131100567;

		public static int md_cyan_300 = 2131100568;

		public static int md_cyan_400 = 2131100569;

		public static int md_cyan_50 = 2131100570;

		public static int md_cyan_500 = 2131100571;

		public static int md_cyan_600 = 2131100572;

		public static int md_cyan_700 = 2131100573;

		public static int md_cyan_800 = 2131100574;

		public static int md_cyan_900 = 2131100575;

		public static int md_cyan_A100 = 2131100576;

		public static int md_cyan_A200 = 2131100577;

		public static int md_cyan_A400 = 2131100578;

		public static int md_cyan_A700 = 2131100579;

		/**
		 * Hues are placed by the first differing character of the full name, so md_deep_orange_100
		 * (2131100580) sits after the cyan block and far from md_orange_100 (2131100689); the two
		 * are unrelated entries.
		 */
		public static int md_deep_orange_100 = 2131100580;

		public static int md_deep_orange_200 = 2131100581;

		public static int md_deep_orange_300 = 2131100582;

		public static int md_deep_orange_400 = 2131100583;

		public static int md_deep_orange_50 = 2131100584;

		public static int md_deep_orange_500 = 2131100585;

		public static int md_deep_orange_600 = 2131100586;

		public static int md_deep_orange_700 = 2131100587;

		public static int md_deep_orange_800 = 2131100588;

		public static int md_deep_orange_900 = 2131100589;

		public static int md_deep_orange_A100 = 2131100590;

		public static int md_deep_orange_A200 = 2131100591;

		public static int md_deep_orange_A400 = 2131100592;

		public static int md_deep_orange_A700 = 2131100593;

		public static int md_deep_purple_100 = 2131100594;

		public static int md_deep_purple_200 = 2131100595;

		public static int md_deep_purple_300 = 2131100596;

		public static int md_deep_purple_400 = 2131100597;

		public static int md_deep_purple_50 = 2131100598;

		public static int md_deep_purple_500 = 2131100599;

		public static int md_deep_purple_600 = 2131100600;

		public static int md_deep_purple_700 = 2131100601;

		public static int md_deep_purple_800 = 2131100602;

		public static int md_deep_purple_900 = 2131100603;

		public static int md_deep_purple_A100 = 2131100604;

		public static int md_deep_purple_A200 = 2131100605;

		public static int md_deep_purple_A400 = 2131100606;

		public static int md_deep_purple_A700 = 2131100607;

		public static int md_green_100 = 2131100608;

		public static int md_green_200 = 2131100609;

		public static int md_green_300 = 2131100610;

		public static int md_green_400 = 2131100611;

		public static int md_green_50 = 2131100612;

		public static int md_green_500 = 2131100613;

		public static int md_green_600 = 2131100614;

		public static int md_green_700 = 2131100615;

		public static int md_green_800 = 2131100616;

		public static int md_green_900 = 2131100617;

		public static int md_green_A100 = 2131100618;

		public static int md_green_A200 = 2131100619;

		public static int md_green_A400 = 2131100620;

		public static int md_green_A700 = 2131100621;

		public static int md_grey_100 = 2131100622;

		public static int md_grey_200 = 2131100623;

		public static int md_grey_300 = 2131100624;

		public static int md_grey_400 = 2131100625;

		public static int md_grey_50 = 2131100626;

		public static int md_grey_500 = 2131100627;

		public static int md_grey_600 = 2131100628;

		public static int md_grey_700 = 2131100629;

		public static int md_grey_800 = 2131100630;

		public static int md_grey_900 = 2131100631;

		public static int md_indigo_100 = 2131100632;

		public static int md_indigo_200 = 2131100633;

		public static int md_indigo_300 = 2131100634;

		public static int md_indigo_400 = 2131100635;

		public static int md_indigo_50 = 2131100636;

		public static int md_indigo_500 = 2131100637;

		public static int md_indigo_600 = 2131100638;

		public static int md_indigo_700 = 2131100639;

		public static int md_indigo_800 = 2131100640;

		public static int md_indigo_900 = 2131100641;

		public static int md_indigo_A100 = 2131100642;

		public static int md_indigo_A200 = 2131100643;

		public static int md_indigo_A400 = 2131100644;

		public static int md_indigo_A700 = 2131100645;

		/**
		 * md_light_blue_ and md_purple_ are the only hues with a 25 shade, which makes them
		 * fifteen entries long; md_light_blue_25 (2131100648) sits between _200 (647) and _300
		 * (649), and md_purple_25 (719) likewise between 718 and 720.
		 */
		public static int md_light_blue_100 = 2131100646;

		public static int md_light_blue_200 = 2131100647;

		public static int md_light_blue_25 = 2131100648;

		public static int md_light_blue_300 = 2131100649;

		public static int md_light_blue_400 = 2131100650;

		public static int md_light_blue_50 = 2131100651;

		public static int md_light_blue_500 = 2131100652;

		public static int md_light_blue_600 = 2131100653;

		public static int md_light_blue_700 = 2131100654;

		public static int md_light_blue_800 = 2131100655;

		public static int md_light_blue_900 = 2131100656;

		public static int md_light_blue_A100 = 2131100657;

		public static int md_light_blue_A200 = 2131100658;

		public static int md_light_blue_A400 = 2131100659;

		public static int md_light_blue_A700 = 2131100660;

		public static int md_light_green_100 = 2131100661;

		public static int md_light_green_200 = 2131100662;

		public static int md_light_green_300 = 2131100663;

		public static int md_light_green_400 = 2131100664;

		public static int md_light_green_50 = 2131100665;

		public static int md_light_green_500 = 2131100666;

		public static int md_light_green_600 = 2131100667;

		public static int md_light_green_700 = 2131100668;

		public static int md_light_green_800 = 2131100669;

		public static int md_light_green_900 = 2131100670;

		public static int md_light_green_A100 = 2131100671;

		public static int md_light_green_A200 = 2131100672;

		public static int md_light_green_A400 = 2131100673;

		public static int md_light_green_A700 = 2131100674;

		public static int md_lime_100 = 2131100675;

		public static int md_lime_200 = 2131100676;

		public static int md_lime_300 = 2131100677;

		public static int md_lime_400 = 2131100678;

		public static int md_lime_50 = 2131100679;

		public static int md_lime_500 = 2131100680;

		public static int md_lime_600 = 2131100681;

		public static int md_lime_700 = 2131100682;

		public static int md_lime_800 = 2131100683;

		public static int md_lime_900 = 2131100684;

		public static int md_lime_A100 = 2131100685;

		public static int md_lime_A200 = 2131100686;

		public static int md_lime_A400 = 2131100687;

		public static int md_lime_A700 = 2131100688;

		public static int md_orange_100 = 2131100689;

		public static int md_orange_200 = 2131100690;

		public static int md_orange_300 = 2131100691;

		public static int md_orange_400 = 2131100692;

		public static int md_orange_50 = 2131100693;

		public static int md_orange_500 = 2131100694;

		public static int md_orange_600 = 2131100695;

		public static int md_orange_700 = 2131100696;

		public static int md_orange_800 = 2131100697;

		public static int md_orange_900 = 2131100698;

		public static int md_orange_A100 = 2131100699;

		public static int md_orange_A200 = 2131100700;

		public static int md_orange_A400 = 2131100701;

		public static int md_orange_A700 = 2131100702;

		public static int md_pink_100 = 2131100703;

		public static int md_pink_200 = 2131100704;

		public static int md_pink_300 = 2131100705;

		public static int md_pink_400 = 2131100706;

		public static int md_pink_50 = 2131100707;

		public static int md_pink_500 = 2131100708;

		public static int md_pink_600 = 2131100709;

		public static int md_pink_700 = 2131100710;

		public static int md_pink_800 = 2131100711;

		public static int md_pink_900 = 2131100712;

		public static int md_pink_A100 = 2131100713;

		public static int md_pink_A200 = 2131100714;

		public static int md_pink_A400 = 2131100715;

		public static int md_pink_A700 = 2131100716;

		public static int md_purple_100 = 2131100717;

		public static int md_purple_200 = 2131100718;

		public static int md_purple_25 = 2131100719;

		public static int md_purple_300 = 2131100720;

		public static int md_purple_400 = 2131100721;

		public static int md_purple_50 = 2131100722;

		public static int md_purple_500 = 2131100723;

		public static int md_purple_600 = 2131100724;

		public static int md_purple_700 = 2131100725;

		public static int md_purple_800 = 2131100726;

		public static int md_purple_900 = 2131100727;

		public static int md_purple_A100 = 2131100728;

		public static int md_purple_A200 = 2131100729;

		public static int md_purple_A400 = 2131100730;

		public static int md_purple_A700 = 2131100731;

		public static int md_red_100 = 2131100732;

		public static int md_red_200 = 2131100733;

		public static int md_red_300 = 2131100734;

		public static int md_red_400 = 2131100735;

		public static int md_red_50 = 2131100736;

		public static int md_red_500 = 2131100737;

		public static int md_red_600 = 2131100738;

		public static int md_red_700 = 2131100739;

		public static int md_red_800 = 2131100740;

		public static int md_red_900 = 2131100741;

		public static int md_red_A100 = 2131100742;

		public static int md_red_A200 = 2131100743;

		public static int md_red_A400 = 2131100744;

		public static int md_red_A700 = 2131100745;

		public static int md_teal_100 = 2131100746;

		public static int md_teal_200 = 2131100747;

		public static int md_teal_300 = 2131100748;

		public static int md_teal_400 = 2131100749;

		public static int md_teal_50 = 2131100750;

		public static int md_teal_500 = 2131100751;

		public static int md_teal_600 = 2131100752;

		public static int md_teal_700 = 2131100753;

		public static int md_teal_800 = 2131100754;

		public static int md_teal_900 = 2131100755;

		public static int md_teal_A100 = 2131100756;

		public static int md_teal_A200 = 2131100757;

		public static int md_teal_A400 = 2131100758;

		public static int md_teal_A700 = 2131100759;

		/**
		 * md_white_1000 (2131100760) and the plain white entry near the end of this holder
		 * (2131100897) are two separate ids; nothing in this table ties one to the other.
		 */
		public static int md_white_1000 = 2131100760;

		public static int md_yellow_100 = 2131100761;

		public static int md_yellow_200 = 2131100762;

		public static int md_yellow_300 = 2131100763;

		public static int md_yellow_400 = 2131100764;

		public static int md_yellow_50 = 2131100765;

		public static int md_yellow_500 = 2131100766;

		public static int md_yellow_600 = 2131100767;

		public static int md_yellow_700 = 2131100768;

		public static int md_yellow_800 = 2131100769;

		public static int md_yellow_900 = 2131100770;

		public static int md_yellow_A100 = 2131100771;

		public static int md_yellow_A200 = 2131100772;

		public static int md_yellow_A400 = 2131100773;

		public static int md_yellow_A700 = 2131100774;

		/**
		 * The name numpad exists in three holders with three values: 2131100861 here, 2131362770
		 * under id and 2131558773 under layout. Passing one where another kind is expected still
		 * compiles, since all are plain ints.
		 */
		public static int numpad = 2131100861;

		public static int numpadButtonBorder = 2131100862;

		public static int numpadButtonHighlight = 2131100863;

		public static int paywallBlue = 2131100864;

		public static int rates_list_item_dragged = 2131100873;

		public static int rates_list_item_normal = 2131100874;

		public static int rates_list_item_text = 2131100875;

		public static int rates_list_item_top = 2131100876;

		/**
		 * Capitals sort before the underscore, so settingsCheck (2131100883) precedes
		 * settings_divider (2131100884) even though the underscore names would read first in a
		 * case-blind listing.
		 */
		public static int settingsCheck = 2131100883;

		public static int settings_divider = 2131100884;

		public static int settings_subtitle = 2131100885;

		public static int settings_title = 2131100886;

		public static int transparent = 2131100896;

		public static int white = 2131100897;
	}


	/**
	 * Thirteen dimension ids from 2131165265 to 2131166301, in increasing order with wide gaps,
	 * such as 2131165335 for banner_top_margin against 2131165889 for match_parent.
	 */
	public static final class dimen {

		private dimen() {
		}

		public static int activity_horizontal_margin = 2131165265;

		public static int activity_vertical_margin = 2131165266;

		public static int banner_bottom_margin = 2131165332;

		public static int banner_height = 2131165333;

		/**
		 * This table stores no sizes, so nothing here keeps banner_height_with_margin (2131165334)
		 * equal to banner_height (333) plus the two banner margins (332 and 335); each is an
		 * independent id.
		 */
		public static int banner_height_with_margin = 2131165334;

		public static int banner_top_margin = 2131165335;

		/**
		 * Despite its name this is an ordinary id, 2131165889, like its neighbours; it yields a
		 * size only after being looked up, and the same holds for wrap_content (2131166301).
		 */
		public static int match_parent = 2131165889;

		public static int numpad_width = 2131166277;

		public static int paywall_buy_button_radius = 2131166281;

		public static int paywall_option_button_radius = 2131166282;

		public static int rates_list_item_height = 2131166283;

		public static int rates_list_item_padding = 2131166284;

		public static int wrap_content = 2131166301;
	}


	/**
	 * The largest holder, 548 drawable ids from 2131230897 to 2131232062; most of them form the
	 * single flag run that starts at flag_0_aed.
	 */
	public static final class drawable {

		private drawable() {
		}

		/**
		 * Two groups of four mirror each other: amount_cursor to amount_edit_bg_states is
		 * 2131230897 to 2131230900, and the amount_hist_ forms are 2131230901 to 2131230904, so
		 * each hist entry is exactly four above its plain counterpart in the current values.
		 */
		public static int amount_cursor = 2131230897;

		public static int amount_edit_bg_focused = 2131230898;

		public static int amount_edit_bg_normal = 2131230899;

		public static int amount_edit_bg_states = 2131230900;

		public static int amount_hist_cursor = 2131230901;

		public static int amount_hist_edit_bg_focused = 2131230902;

		public static int amount_hist_edit_bg_normal = 2131230903;

		public static int amount_hist_edit_bg_states = 2131230904;

		public static int banner = 2131230991;

		public static int borderless_button_bg = 2131231119;

		/**
		 * The three br_ entries (2131231120 to 2131231122) are drawables, while the similarly
		 * named rates_list_item_dragged, _normal and _top sit in the color holder (2131100873,
		 * 874, 876); the two sets are distinct ids.
		 */
		public static int br_rates_list_item_dragged = 2131231120;

		public static int br_rates_list_item_normal = 2131231121;

		public static int br_rates_list_item_top = 2131231122;

		public static int dots = 2131231170;

		public static int drawer_item_bg_selector = 2131231171;

		public static int drawer_shadow = 2131231172;

		/**
		 * From here to flag_none the values run without a single gap: 169 flag_0_ ids (2131231174
		 * to 2131231342), 300 flag_1_ ids (2131231343 to 2131231642), three flag_2_ ids (643 to
		 * 645), then flag_border (646) and flag_none (647), 474 ids in all. Each group is sorted
		 * by its suffix.
		 */
		public static int flag_0_aed = 2131231174;

		public static int flag_0_afn = 2131231175;

		public static int flag_0_all = 2131231176;

		public static int flag_0_amd = 2131231177;

		public static int flag_0_ang = 2131231178;

		public static int flag_0_aoa = 2131231179;

		public static int flag_0_ars = 2131231180;

		public static int flag_0_aud = 2131231181;

		public static int flag_0_awg = 2131231182;

		public static int flag_0_azn = 2131231183;

		public static int flag_0_bam = 2131231184;

		public static int flag_0_bbd = 2131231185;

		public static int flag_0_bdt = 2131231186;

		public static int flag_0_bgn = 2131231187;

		public static int flag_0_bhd = 2131231188;

		public static int flag_0_bif = 2131231189;

		public static int flag_0_bmd = 2131231190;

		public static int flag_0_bnd = 2131231191;

		public static int flag_0_bob = 2131231192;

		public static int flag_0_brl = 2131231193;

		public static int flag_0_bsd = 2131231194;

		public static int flag_0_btn = 2131231195;

		public static int flag_0_bwp = 2131231196;

		public static int flag_0_byn = 2131231197;

		public static int flag_0_byr = 2131231198;

		public static int flag_0_bzd = 2131231199;

		public static int flag_0_cad = 2131231200;

		public static int flag_0_cdf = 2131231201;

		public static int flag_0_chf = 2131231202;

		public static int flag_0_clf = 2131231203;

		public static int flag_0_clp = 2131231204;

		public static int flag_0_cny = 2131231205;

		public static int flag_0_cop = 2131231206;

		public static int flag_0_crc = 2131231207;

		public static int flag_0_cuc = 2131231208;

		public static int flag_0_cup = 2131231209;

		public static int flag_0_cve = 2131231210;

		public static int flag_0_czk = 2131231211;

		public static int flag_0_djf = 2131231212;

		public static int flag_0_dkk = 2131231213;

		public static int flag_0_dop = 2131231214;

		public static int flag_0_dzd = 2131231215;

		public static int flag_0_egp = 2131231216;

		public static int flag_0_ern = 2131231217;

		public static int flag_0_etb = 2131231218;

		public static int flag_0_eur = 2131231219;

		public static int flag_0_fjd = 2131231220;

		public static int flag_0_fkp = 2131231221;

		public static int flag_0_gbp = 2131231222;

		public static int flag_0_gel = 2131231223;

		public static int flag_0_ghs = 2131231224;

		public static int flag_0_gip = 2131231225;

		public static int flag_0_gmd = 2131231226;

		public static int flag_0_gnf = 2131231227;

		public static int flag_0_gtq = 2131231228;

		public static int flag_0_gyd = 2131231229;

		public static int flag_0_hkd = 2131231230;

		public static int flag_0_hnl = 2131231231;

		public static int flag_0_hrk = 2131231232;

		public static int flag_0_htg = 2131231233;

		public static int flag_0_huf = 2131231234;

		public static int flag_0_idr = 2131231235;

		public static int flag_0_ils = 2131231236;

		public static int flag_0_inr = 2131231237;

		public static int flag_0_iqd = 2131231238;

		public static int flag_0_irr = 2131231239;

		public static int flag_0_isk = 2131231240;

		public static int flag_0_jmd = 2131231241;

		public static int flag_0_jod = 2131231242;

		public static int flag_0_jpy = 2131231243;

		public static int flag_0_kes = 2131231244;

		public static int flag_0_kgs = 2131231245;

		public static int flag_0_khr = 2131231246;

		public static int flag_0_kmf = 2131231247;

		public static int flag_0_kpw = 2131231248;

		public static int flag_0_krw = 2131231249;

		public static int flag_0_kwd = 2131231250;

		public static int flag_0_kyd = 2131231251;

		public static int flag_0_kzt = 2131231252;

		public static int flag_0_lak = 2131231253;

		public static int flag_0_lbp = 2131231254;

		public static int flag_0_lkr = 2131231255;

		public static int flag_0_lrd = 2131231256;

		public static int flag_0_lsl = 2131231257;

		public static int flag_0_ltl = 2131231258;

		public static int flag_0_lvl = 2131231259;

		public static int flag_0_lyd = 2131231260;

		public static int flag_0_mad = 2131231261;

		public static int flag_0_mdl = 2131231262;

		public static int flag_0_mga = 2131231263;

		public static int flag_0_mkd = 2131231264;

		public static int flag_0_mmk = 2131231265;

		public static int flag_0_mnt = 2131231266;

		public static int flag_0_mop = 2131231267;

		public static int flag_0_mro = 2131231268;

		public static int flag_0_mur = 2131231269;

		public static int flag_0_mvr = 2131231270;

		public static int flag_0_mwk = 2131231271;

		public static int flag_0_mxn = 2131231272;

		public static int flag_0_myr = 2131231273;

		public static int flag_0_mzn = 2131231274;

		public static int flag_0_nad = 2131231275;

		public static int flag_0_ngn = 2131231276;

		public static int flag_0_nio = 2131231277;

		public static int flag_0_nok = 2131231278;

		public static int flag_0_npr = 2131231279;

		public static int flag_0_nzd = 2131231280;

		public static int flag_0_omr = 2131231281;

		public static int flag_0_pab = 2131231282;

		public static int flag_0_pen = 2131231283;

		public static int flag_0_pgk = 2131231284;

		public static int flag_0_php = 2131231285;

		public static int flag_0_pkr = 2131231286;

		public static int flag_0_pln = 2131231287;

		public static int flag_0_pyg = 2131231288;

		public static int flag_0_qar = 2131231289;

		public static int flag_0_ron = 2131231290;

		public static int flag_0_rsd = 2131231291;

		public static int flag_0_rub = 2131231292;

		public static int flag_0_rwf = 2131231293;

		public static int flag_0_sar = 2131231294;

		public static int flag_0_sbd = 2131231295;

		public static int flag_0_scr = 2131231296;

		public static int flag_0_sdg = 2131231297;

		public static int flag_0_sek = 2131231298;

		public static int flag_0_sgd = 2131231299;

		public static int flag_0_shp = 2131231300;

		public static int flag_0_sle = 2131231301;

		public static int flag_0_sll = 2131231302;

		public static int flag_0_sos = 2131231303;

		public static int flag_0_srd = 2131231304;

		public static int flag_0_ssp = 2131231305;

		public static int flag_0_std = 2131231306;

		public static int flag_0_svc = 2131231307;

		public static int flag_0_syp = 2131231308;

		public static int flag_0_szl = 2131231309;

		public static int flag_0_thb = 2131231310;

		public static int flag_0_tjs = 2131231311;

		public static int flag_0_tmt = 2131231312;

		public static int flag_0_tnd = 2131231313;

		public static int flag_0_top = 2131231314;

		public static int flag_0_try = 2131231315;

		public static int flag_0_ttd = 2131231316;

		public static int flag_0_twd = 2131231317;

		public static int flag_0_tzs = 2131231318;

		public static int flag_0_uah = 2131231319;

		public static int flag_0_ugx = 2131231320;

		public static int flag_0_usd = 2131231321;

		public static int flag_0_uyu = 2131231322;

		public static int flag_0_uzs = 2131231323;

		public static int flag_0_vef = 2131231324;

		public static int flag_0_ves = 2131231325;

		public static int flag_0_vnd = 2131231326;

		public static int flag_0_vuv = 2131231327;

		public static int flag_0_wst = 2131231328;

		public static int flag_0_xaf = 2131231329;

		public static int flag_0_xag = 2131231330;

		public static int flag_0_xau = 2131231331;

		public static int flag_0_xcd = 2131231332;

		public static int flag_0_xdr = 2131231333;

		public static int flag_0_xof = 2131231334;

		public static int flag_0_xpd = 2131231335;

		public static int flag_0_xpf = 2131231336;

		public static int flag_0_xpt = 2131231337;

		public static int flag_0_yer = 2131231338;

		public static int flag_0_zar = 2131231339;

		public static int flag_0_zmk = 2131231340;

		public static int flag_0_zmw = 2131231341;

		public static int flag_0_zwl = 2131231342;

		/**
		 * Digits sort before letters, so flag_1_1inch opens the flag_1_ group at 2131231343, one
		 * above flag_0_zwl (2131231342), the last flag_0_ entry.
		 */
		public static int flag_1_1inch = 2131231343;

		public static int flag_1_aave = 2131231344;

		public static int flag_1_ach = 2131231345;

		public static int flag_1_ada = 2131231346;

		public static int flag_1_ads = 2131231347;

		public static int flag_1_aht = 2131231348;

		public static int flag_1_aleph = 2131231349;

		public static int flag_1_algo = 2131231350;

		public static int flag_1_ali = 2131231351;

		public static int flag_1_alice = 2131231352;

		public static int flag_1_alpha = 2131231353;

		public static int flag_1_amp = 2131231354;

		public static int flag_1_anc = 2131231355;

		public static int flag_1_ankr = 2131231356;

		public static int flag_1_ape = 2131231357;

		public static int flag_1_api3 = 2131231358;

		public static int flag_1_ar = 2131231359;

		public static int flag_1_ardr = 2131231360;

		public static int flag_1_arrr = 2131231361;

		public static int flag_1_asto = 2131231362;

		public static int flag_1_ata = 2131231363;

		public static int flag_1_atom = 2131231364;

		public static int flag_1_audio = 2131231365;

		public static int flag_1_avax = 2131231366;

		public static int flag_1_axs = 2131231367;

		public static int flag_1_bake = 2131231368;

		public static int flag_1_bal = 2131231369;

		public static int flag_1_band = 2131231370;

		public static int flag_1_bat = 2131231371;

		public static int flag_1_bch = 2131231372;

		public static int flag_1_beta = 2131231373;

		public static int flag_1_bico = 2131231374;

		public static int flag_1_bit = 2131231375;

		public static int flag_1_blok = 2131231376;

		public static int flag_1_bmx = 2131231377;

		public static int flag_1_bnb = 2131231378;

		public static int flag_1_bnt = 2131231379;

		public static int flag_1_boba = 2131231380;

		public static int flag_1_bond = 2131231381;

		public static int flag_1_bora = 2131231382;

		public static int flag_1_breed = 2131231383;

		public static int flag_1_brz = 2131231384;

		public static int flag_1_bsv = 2131231385;

		public static int flag_1_bsw = 2131231386;

		public static int flag_1_btc = 2131231387;

		public static int flag_1_btcst = 2131231388;

		public static int flag_1_btg = 2131231389;

		public static int flag_1_btrst = 2131231390;

		public static int flag_1_busd = 2131231391;

		public static int flag_1_cake = 2131231392;

		public static int flag_1_cdai = 2131231393;

		public static int flag_1_cel = 2131231394;

		public static int flag_1_celo = 2131231395;

		public static int flag_1_celr = 2131231396;

		public static int flag_1_cennz = 2131231397;

		public static int flag_1_cet = 2131231398;

		public static int flag_1_chess = 2131231399;

		public static int flag_1_chr = 2131231400;

		public static int flag_1_chsb = 2131231401;

		public static int flag_1_chz = 2131231402;

		public static int flag_1_ckb = 2131231403;

		public static int flag_1_clv = 2131231404;

		public static int flag_1_comp = 2131231405;

		public static int flag_1_coti = 2131231406;

		public static int flag_1_cqt = 2131231407;

		public static int flag_1_cro = 2131231408;

		public static int flag_1_crv = 2131231409;

		public static int flag_1_cspr = 2131231410;

		public static int flag_1_ctc = 2131231411;

		public static int flag_1_ctsi = 2131231412;

		public static int flag_1_cube = 2131231413;

		public static int flag_1_cusdc = 2131231414;

		public static int flag_1_cvc = 2131231415;

		public static int flag_1_dag = 2131231416;

		public static int flag_1_dai = 2131231417;

		public static int flag_1_dao = 2131231418;

		public static int flag_1_dash = 2131231419;

		public static int flag_1_dcr = 2131231420;

		public static int flag_1_dent = 2131231421;

		public static int flag_1_dfi = 2131231422;

		public static int flag_1_dgb = 2131231423;

		public static int flag_1_dka = 2131231424;

		public static int flag_1_dodo = 2131231425;

		public static int flag_1_doge = 2131231426;

		public static int flag_1_dot = 2131231427;

		public static int flag_1_dydx = 2131231428;

		public static int flag_1_efi = 2131231429;

		public static int flag_1_egld = 2131231430;

		public static int flag_1_elf = 2131231431;

		public static int flag_1_enj = 2131231432;

		public static int flag_1_ens = 2131231433;

		public static int flag_1_eos = 2131231434;

		public static int flag_1_erg = 2131231435;

		public static int flag_1_eth = 2131231436;

		public static int flag_1_eum = 2131231437;

		public static int flag_1_eurs = 2131231438;

		public static int flag_1_ewt = 2131231439;

		public static int flag_1_exrd = 2131231440;

		public static int flag_1_fei = 2131231441;

		public static int flag_1_fil = 2131231442;

		public static int flag_1_fitfi = 2131231443;

		public static int flag_1_floki = 2131231444;

		public static int flag_1_flow = 2131231445;

		public static int flag_1_flux = 2131231446;

		public static int flag_1_fort = 2131231447;

		public static int flag_1_ftm = 2131231448;

		public static int flag_1_ftt = 2131231449;

		public static int flag_1_fxs = 2131231450;

		public static int flag_1_gala = 2131231451;

		public static int flag_1_gfi = 2131231452;

		public static int flag_1_glm = 2131231453;

		public static int flag_1_glmr = 2131231454;

		public static int flag_1_gmt = 2131231455;

		public static int flag_1_gno = 2131231456;

		public static int flag_1_gods = 2131231457;

		public static int flag_1_grt = 2131231458;

		public static int flag_1_gt = 2131231459;

		public static int flag_1_gtc = 2131231460;

		public static int flag_1_gusd = 2131231461;

		public static int flag_1_hbar = 2131231462;

		public static int flag_1_high = 2131231463;

		public static int flag_1_hive = 2131231464;

		public static int flag_1_hmt = 2131231465;

		public static int flag_1_hnt = 2131231466;

		public static int flag_1_ht = 2131231467;

		public static int flag_1_htr = 2131231468;

		public static int flag_1_icp = 2131231469;

		public static int flag_1_icx = 2131231470;

		public static int flag_1_ilv = 2131231471;

		public static int flag_1_imx = 2131231472;

		public static int flag_1_inj = 2131231473;

		public static int flag_1_iost = 2131231474;

		public static int flag_1_iotx = 2131231475;

		public static int flag_1_jasmy = 2131231476;

		public static int flag_1_joe = 2131231477;

		public static int flag_1_jst = 2131231478;

		public static int flag_1_kava = 2131231479;

		public static int flag_1_kcs = 2131231480;

		public static int flag_1_kda = 2131231481;

		public static int flag_1_keep = 2131231482;

		public static int flag_1_klay = 2131231483;

		public static int flag_1_knc = 2131231484;

		public static int flag_1_ksm = 2131231485;

		public static int flag_1_kub = 2131231486;

		public static int flag_1_ldo = 2131231487;

		public static int flag_1_leo = 2131231488;

		public static int flag_1_link = 2131231489;

		public static int flag_1_loka = 2131231490;

		public static int flag_1_looks = 2131231491;

		public static int flag_1_lpt = 2131231492;

		public static int flag_1_lrc = 2131231493;

		public static int flag_1_lsk = 2131231494;

		public static int flag_1_ltc = 2131231495;

		public static int flag_1_luna = 2131231496;

		public static int flag_1_lunc = 2131231497;

		public static int flag_1_lyxe = 2131231498;

		public static int flag_1_maid = 2131231499;

		public static int flag_1_mana = 2131231500;

		public static int flag_1_mask = 2131231501;

		public static int flag_1_matic = 2131231502;

		public static int flag_1_mbl = 2131231503;

		public static int flag_1_mbox = 2131231504;

		public static int flag_1_mc = 2131231505;

		public static int flag_1_mco = 2131231506;

		public static int flag_1_med = 2131231507;

		public static int flag_1_metac = 2131231508;

		public static int flag_1_metis = 2131231509;

		public static int flag_1_mina = 2131231510;

		public static int flag_1_miota = 2131231511;

		public static int flag_1_mkr = 2131231512;

		public static int flag_1_mlk = 2131231513;

		public static int flag_1_movr = 2131231514;

		public static int flag_1_mpl = 2131231515;

		public static int flag_1_mvl = 2131231516;

		public static int flag_1_mx = 2131231517;

		public static int flag_1_mxc = 2131231518;

		public static int flag_1_nano = 2131231519;

		public static int flag_1_near = 2131231520;

		public static int flag_1_neo = 2131231521;

		public static int flag_1_nest = 2131231522;

		public static int flag_1_nexo = 2131231523;

		public static int flag_1_nmr = 2131231524;

		public static int flag_1_nu = 2131231525;

		public static int flag_1_ocean = 2131231526;

		public static int flag_1_ogn = 2131231527;

		public static int flag_1_okb = 2131231528;

		public static int flag_1_omg = 2131231529;

		public static int flag_1_omi = 2131231530;

		public static int flag_1_one = 2131231531;

		public static int flag_1_ongas = 2131231532;

		public static int flag_1_ont = 2131231533;

		public static int flag_1_op = 2131231534;

		public static int flag_1_orbs = 2131231535;

		public static int flag_1_orn = 2131231536;

		public static int flag_1_oxt = 2131231537;

		public static int flag_1_paxg = 2131231538;

		public static int flag_1_pci = 2131231539;

		public static int flag_1_perp = 2131231540;

		public static int flag_1_pha = 2131231541;

		public static int flag_1_poly = 2131231542;

		public static int flag_1_powr = 2131231543;

		public static int flag_1_prom = 2131231544;

		public static int flag_1_pyr = 2131231545;

		public static int flag_1_qnt = 2131231546;

		public static int flag_1_qtf = 2131231547;

		public static int flag_1_qtum = 2131231548;

		public static int flag_1_rad = 2131231549;

		public static int flag_1_rare = 2131231550;

		public static int flag_1_ray = 2131231551;

		public static int flag_1_rbn = 2131231552;

		public static int flag_1_ren = 2131231553;

		public static int flag_1_req = 2131231554;

		public static int flag_1_rly = 2131231555;

		public static int flag_1_rndr = 2131231556;

		/**
		 * The suffix ron appears in two groups with different ids, flag_0_ron at 2131231290 and
		 * flag_1_ron at 2131231557, so a name built from the suffix alone is ambiguous; the group
		 * digit has to be part of it.
		 */
		public static int flag_1_ron = 2131231557;

		public static int flag_1_rose = 2131231558;

		public static int flag_1_rsr = 2131231559;

		public static int flag_1_rune = 2131231560;

		public static int flag_1_rvn = 2131231561;

		public static int flag_1_safex = 2131231562;

		public static int flag_1_saitama = 2131231563;

		public static int flag_1_sand = 2131231564;

		public static int flag_1_sc = 2131231565;

		public static int flag_1_scrt = 2131231566;

		public static int flag_1_seele = 2131231567;

		public static int flag_1_senso = 2131231568;

		public static int flag_1_sfp = 2131231569;

		public static int flag_1_shib = 2131231570;

		public static int flag_1_skl = 2131231571;

		public static int flag_1_snt = 2131231572;

		public static int flag_1_snx = 2131231573;

		public static int flag_1_sol = 2131231574;

		public static int flag_1_spell = 2131231575;

		public static int flag_1_srm = 2131231576;

		public static int flag_1_steem = 2131231577;

		public static int flag_1_steth = 2131231578;

		public static int flag_1_stg = 2131231579;

		public static int flag_1_storj = 2131231580;

		public static int flag_1_strax = 2131231581;

		public static int flag_1_stx = 2131231582;

		public static int flag_1_suku = 2131231583;

		public static int flag_1_super = 2131231584;

		public static int flag_1_susd = 2131231585;

		public static int flag_1_sushi = 2131231586;

		public static int flag_1_sxp = 2131231587;

		public static int flag_1_sys = 2131231588;

		public static int flag_1_t = 2131231589;

		public static int flag_1_tel = 2131231590;

		public static int flag_1_tfuel = 2131231591;

		public static int flag_1_theta = 2131231592;

		public static int flag_1_titan = 2131231593;

		public static int flag_1_tko = 2131231594;

		public static int flag_1_torn = 2131231595;

		public static int flag_1_trac = 2131231596;

		public static int flag_1_tribe = 2131231597;

		public static int flag_1_tru = 2131231598;

		public static int flag_1_trx = 2131231599;

		public static int flag_1_tusd = 2131231600;

		public static int flag_1_twt = 2131231601;

		public static int flag_1_ultra = 2131231602;

		public static int flag_1_uma = 2131231603;

		public static int flag_1_uni = 2131231604;

		public static int flag_1_uqc = 2131231605;

		public static int flag_1_usdc = 2131231606;

		public static int flag_1_usdj = 2131231607;

		public static int flag_1_usdn = 2131231608;

		public static int flag_1_usdp = 2131231609;

		public static int flag_1_usdt = 2131231610;

		public static int flag_1_veed = 2131231611;

		public static int flag_1_velo = 2131231612;

		public static int flag_1_vet = 2131231613;

		public static int flag_1_vgx = 2131231614;

		public static int flag_1_vlx = 2131231615;

		public static int flag_1_voxel = 2131231616;

		public static int flag_1_vtho = 2131231617;

		public static int flag_1_waves = 2131231618;

		public static int flag_1_waxp = 2131231619;

		public static int flag_1_wbtc = 2131231620;

		public static int flag_1_wgrt = 2131231621;

		public static int flag_1_win = 2131231622;

		public static int flag_1_wrx = 2131231623;

		public static int flag_1_xaut = 2131231624;

		public static int flag_1_xch = 2131231625;

		public static int flag_1_xdc = 2131231626;

		public static int flag_1_xec = 2131231627;

		public static int flag_1_xem = 2131231628;

		public static int flag_1_xlm = 2131231629;

		public static int flag_1_xmr = 2131231630;

		public static int flag_1_xprt = 2131231631;

		public static int flag_1_xrd = 2131231632;

		public static int flag_1_xrp = 2131231633;

		public static int flag_1_xtz = 2131231634;

		public static int flag_1_xvs = 2131231635;

		public static int flag_1_xym = 2131231636;

		public static int flag_1_xyo = 2131231637;

		public static int flag_1_yfi = 2131231638;

		public static int flag_1_ygg = 2131231639;

		public static int flag_1_zec = 2131231640;

		public static int flag_1_zen = 2131231641;

		public static int flag_1_zrx = 2131231642;

		/**
		 * The flag_2_ group is three entries, 2131231643 to 2131231645. flag_border and flag_none
		 * continue the same run at 646 and 647, so a range that ends at flag_2_jep excludes them,
		 * while one that ends at flag_none takes both in.
		 */
		public static int flag_2_ggp = 2131231643;

		public static int flag_2_imp = 2131231644;

		public static int flag_2_jep = 2131231645;

		public static int flag_border = 2131231646;

		public static int flag_none = 2131231647;

		/**
		 * The flag run ends here: graph_card_title_bg is 2131231651, four above flag_none
		 * (2131231647).
		 */
		public static int graph_card_title_bg = 2131231651;

		public static int grip = 2131231652;

		public static int grip_bg = 2131231653;

		/**
		 * The eleven ic_action_ entries run from 2131231654 to 2131231664 with no gap; each _tr
		 * form directly follows its base name (add 655, add_tr 656; reload 660, reload_tr 661)
		 * because a prefix sorts first.
		 */
		public static int ic_action_about = 2131231654;

		public static int ic_action_add = 2131231655;

		public static int ic_action_add_tr = 2131231656;

		public static int ic_action_flash = 2131231657;

		public static int ic_action_heart = 2131231658;

		public static int ic_action_message = 2131231659;

		public static int ic_action_reload = 2131231660;

		public static int ic_action_reload_tr = 2131231661;

		public static int ic_action_search = 2131231662;

		public static int ic_action_settings = 2131231663;

		public static int ic_action_star = 2131231664;

		public static int ic_button_backspace = 2131231677;

		public static int ic_button_calculator = 2131231678;

		public static int ic_button_reverse = 2131231679;

		public static int ic_clear = 2131231686;

		public static int ic_icon_diamond = 2131231689;

		public static int ic_icon_down = 2131231690;

		/**
		 * ic_launcher_background (2131231692) and ic_launcher_foreground (2131231693) have
		 * namesakes under mipmap at 2131755009 and 2131755010, and the background one also under
		 * color at 2131099857.
		 */
		public static int ic_launcher_background = 2131231692;

		public static int ic_launcher_foreground = 2131231693;

		public static int icons8_bell_24 = 2131231703;

		public static int icons8_error_100 = 2131231704;

		public static int icons8_star_24 = 2131231705;

		public static int icons8_star_48 = 2131231706;

		public static int icons8_unlock_24 = 2131231707;

		/**
		 * Five consecutive slides, 2131231720 to 2131231724, while the color holder has three
		 * introPage entries and this holder three tutorial_ entries; the table itself links none
		 * of these counts.
		 */
		public static int intro_back_slide1 = 2131231720;

		public static int intro_back_slide2 = 2131231721;

		public static int intro_back_slide3 = 2131231722;

		public static int intro_back_slide4 = 2131231723;

		public static int intro_back_slide5 = 2131231724;

		/**
		 * numpad_button_bg is 2131232030, 306 above intro_back_slide5 (2131231724), one of the
		 * widest gaps inside this holder.
		 */
		public static int numpad_button_bg = 2131232030;

		/**
		 * The paywall buttons come in triples of base, normal and a pressed or selected form: buy
		 * 2131232034 to 036, option 037 to 039, restore 040 to 042, trial 043 to 045.
		 * paywall_trial_hint (046) follows trial_button_pressed because h sorts after b.
		 */
		public static int paywall_buy_button = 2131232034;

		public static int paywall_buy_button_normal = 2131232035;

		public static int paywall_buy_button_pressed = 2131232036;

		public static int paywall_option_button = 2131232037;

		public static int paywall_option_button_normal = 2131232038;

		public static int paywall_option_button_selected = 2131232039;

		public static int paywall_restore_button = 2131232040;

		public static int paywall_restore_button_normal = 2131232041;

		public static int paywall_restore_button_pressed = 2131232042;

		public static int paywall_trial_button = 2131232043;

		public static int paywall_trial_button_normal = 2131232044;

		public static int paywall_trial_button_pressed = 2131232045;

		public static int paywall_trial_hint = 2131232046;

		public static int paywall_trial_line_end = 2131232047;

		public static int paywall_trial_marker = 2131232048;

		public static int period_button_bg = 2131232049;

		public static int popup_white = 2131232050;

		public static int round_button_bg = 2131232051;

		public static int seekbar_thumb = 2131232052;

		public static int shadow_top = 2131232053;

		/**
		 * splash (2131232054) directly precedes splash_background (2131232055) because a name
		 * always sorts before any longer name it begins.
		 */
		public static int splash = 2131232054;

		public static int splash_background = 2131232055;

		/**
		 * The three tutorial_ drawables end the holder at 2131232060 to 2131232062; the string
		 * holder has tutorial_ entries of its own with unrelated values.
		 */
		public static int tutorial_1 = 2131232060;

		public static int tutorial_2 = 2131232061;

		public static int tutorial_3 = 2131232062;
	}


	/**
	 * Holds 134 view ids from 2131361809 to 2131363127. Several names also exist under string with
	 * other values, such as about_credits_title (2131361809 here, 2131951646 there) and
	 * about_ratethis (2131361810 against 2131951647).
	 */
	public static final class id {

		private id() {
		}

		public static int about_credits_title = 2131361809;

		public static int about_ratethis = 2131361810;

		public static int about_text = 2131361811;

		public static int adViewWrapper = 2131361869;

		public static int adsContainer = 2131361881;

		public static int adsWrapper = 2131361882;

		public static int amount = 2131361938;

		public static int amount_dim = 2131361939;

		public static int amount_wrapper = 2131361940;

		/**
		 * The four period buttons run 2131362031 to 2131362034, with _max last because the digit 1
		 * sorts before m; button_reverse then follows at 2131362035.
		 */
		public static int button_period_1month = 2131362031;

		public static int button_period_1quarter = 2131362032;

		public static int button_period_1year = 2131362033;

		public static int button_period_max = 2131362034;

		public static int button_reverse = 2131362035;

		public static int chart = 2131362082;

		public static int chart_wrapper = 2131362083;

		public static int checkbox = 2131362085;

		public static int content = 2131362113;

		public static int customRateCheckBox = 2131362125;

		public static int customRateLabel = 2131362126;

		public static int customRatePanel = 2131362127;

		public static int customRateValue = 2131362128;

		public static int drag_handle = 2131362187;

		public static int drawer_app_name = 2131362188;

		public static int drawer_label = 2131362189;

		public static int drawer_layout = 2131362190;

		public static int editText1 = 2131362197;

		public static int editText2 = 2131362198;

		/**
		 * flag (2131362251) comes before flag1 (252), flag1_card (253), flag2 (254) and flag2_card
		 * (255), each shorter name ahead of the names it begins.
		 */
		public static int flag = 2131362251;

		public static int flag1 = 2131362252;

		public static int flag1_card = 2131362253;

		public static int flag2 = 2131362254;

		public static int flag2_card = 2131362255;

		public static int grid = 2131362271;

		public static int gridWrapper = 2131362272;

		public static int header1 = 2131362276;

		public static int header2 = 2131362277;

		public static int image = 2131362306;

		public static int item = 2131362413;

		public static int item_click_target = 2131362417;

		/**
		 * The keypad ids are one run: key_0 to key_9 are 2131362440 to 2131362449, so key_0 plus
		 * the digit gives that key's id in the current values, then key_backspace (450) to
		 * key_hide (455). key_dot (453) precedes key_double_zero (454) because t sorts before u.
		 */
		public static int key_0 = 2131362440;

		public static int key_1 = 2131362441;

		public static int key_2 = 2131362442;

		public static int key_3 = 2131362443;

		public static int key_4 = 2131362444;

		public static int key_5 = 2131362445;

		public static int key_6 = 2131362446;

		public static int key_7 = 2131362447;

		public static int key_8 = 2131362448;

		public static int key_9 = 2131362449;

		public static int key_backspace = 2131362450;

		public static int key_calculator = 2131362451;

		public static int key_clear = 2131362452;

		public static int key_dot = 2131362453;

		public static int key_double_zero = 2131362454;

		public static int key_hide = 2131362455;

		/**
		 * later here is 2131362457, while string.later is 2131951912; the same split holds for no
		 * (2131362759 and 2131952080), no_ask (2131362763 and 2131952081) and yes (2131363127 and
		 * 2131952206).
		 */
		public static int later = 2131362457;

		public static int left_drawer = 2131362469;

		public static int left_drawer_list = 2131362470;

		public static int line1 = 2131362475;

		public static int line2 = 2131362476;

		public static int loader = 2131362488;

		/**
		 * These four view ids (2131362687 to 2131362690) are separate from the menu holder, whose
		 * ids start at 2131689473.
		 */
		public static int menu_add = 2131362687;

		public static int menu_clear_recent = 2131362688;

		public static int menu_reload = 2131362689;

		public static int menu_search = 2131362690;

		public static int no = 2131362759;

		public static int no_ask = 2131362763;

		public static int numpad = 2131362770;

		public static int numpadShadow = 2131362771;

		public static int numpadWrapper = 2131362772;

		public static int numpad_parent = 2131362773;

		/**
		 * The paywall button ids run 2131362809 to 2131362813, and paywall_error follows at 814,
		 * so the error and close_error entries (814 and 811) are distinct ids despite sharing a
		 * word.
		 */
		public static int paywall_button_buy = 2131362809;

		public static int paywall_button_close = 2131362810;

		public static int paywall_button_close_error = 2131362811;

		public static int paywall_button_restore = 2131362812;

		public static int paywall_button_trial = 2131362813;

		public static int paywall_error = 2131362814;

		public static int paywall_error_text = 2131362815;

		public static int paywall_load = 2131362816;

		public static int paywall_main = 2131362817;

		/**
		 * Each option takes three consecutive ids, base, _name and _price: option 1 starts at
		 * 2131362818, and option k at 2131362818 plus three times (k minus one), so option 3 is
		 * 2131362824 with its price at 2131362826. The rule holds only for these values.
		 */
		public static int paywall_option_1 = 2131362818;

		public static int paywall_option_1_name = 2131362819;

		public static int paywall_option_1_price = 2131362820;

		public static int paywall_option_2 = 2131362821;

		public static int paywall_option_2_name = 2131362822;

		public static int paywall_option_2_price = 2131362823;

		public static int paywall_option_3 = 2131362824;

		public static int paywall_option_3_name = 2131362825;

		public static int paywall_option_3_price = 2131362826;

		public static int paywall_purchase_info = 2131362827;

		public static int paywall_title = 2131362828;

		public static int paywall_trial_end_text = 2131362829;

		public static int paywall_trial_info = 2131362830;

		public static int progressBar3 = 2131362843;

		/**
		 * rate1 (2131362848) and rate2 (849) come before rateSource (850) because digits sort
		 * first; rateValue1 and rateValue2 (851, 852) follow since S sorts before V, and rates
		 * (853) comes last because lowercase s sorts after capitals.
		 */
		public static int rate1 = 2131362848;

		public static int rate2 = 2131362849;

		public static int rateSource = 2131362850;

		public static int rateValue1 = 2131362851;

		public static int rateValue2 = 2131362852;

		public static int rates = 2131362853;

		/**
		 * Settings rows come in groups whose base name comes first: autoupdate with _check and
		 * _title (2131362899 to 901), commission with its two parts (902 to 904), show_minichart
		 * with _check and _title (913 to 915); settings_subscription (916) closes the block.
		 */
		public static int settings_autoupdate = 2131362899;

		public static int settings_autoupdate_check = 2131362900;

		public static int settings_autoupdate_title = 2131362901;

		public static int settings_commission = 2131362902;

		public static int settings_commission_seekbak = 2131362903;

		/**
		 * This view id (2131362904) and string.settings_commission_value (2131952152) share a name
		 * but not a value.
		 */
		public static int settings_commission_value = 2131362904;

		public static int settings_language = 2131362905;

		public static int settings_language_name = 2131362906;

		public static int settings_metal_base = 2131362907;

		public static int settings_metal_base_name = 2131362908;

		public static int settings_referred_currency = 2131362909;

		public static int settings_referred_currency_name = 2131362910;

		public static int settings_referred_source = 2131362911;

		public static int settings_referred_source_name = 2131362912;

		public static int settings_show_minichart = 2131362913;

		public static int settings_show_minichart_check = 2131362914;

		public static int settings_show_minichart_title = 2131362915;

		public static int settings_subscription = 2131362916;

		public static int source_check = 2131362937;

		public static int source_subtitle = 2131362938;

		public static int source_title = 2131362939;

		public static int source_view = 2131362940;

		public static int sources_wrapper = 2131362941;

		public static int swipe_banner = 2131362988;

		public static int swipe_banner_label = 2131362989;

		public static int tag_ads_initialized = 2131362997;

		public static int text = 2131363007;

		public static int text1 = 2131363008;

		public static int text2 = 2131363009;

		public static int textContainer = 2131363010;

		public static int toolbar = 2131363035;

		public static int top_card = 2131363041;

		public static int yes = 2131363127;
	}


	/**
	 * Holds 25 layout ids from 2131558428 to 2131558776, not contiguous: activity_currency_add is
	 * 2131558428 and activity_history 2131558430.
	 */
	public static final class layout {

		private layout() {
		}

		public static int activity_currency_add = 2131558428;

		public static int activity_history = 2131558430;

		public static int activity_paywall = 2131558431;

		public static int activity_rates = 2131558432;

		public static int activity_rates_drawer = 2131558433;

		public static int activity_select_lang = 2131558434;

		public static int activity_settings = 2131558435;

		/**
		 * The grid header and grid item are neighbours at 2131558587 and 2131558588, 155 above
		 * activity_settings (2131558435).
		 */
		public static int currencies_grid_header = 2131558587;

		public static int currencies_grid_item = 2131558588;

		public static int dialog_about = 2131558615;

		public static int drawer_item_action = 2131558617;

		public static int drawer_item_divider = 2131558618;

		public static int drawer_item_source = 2131558619;

		public static int drawer_item_subheader = 2131558620;

		public static int fragment_feedback_ask = 2131558621;

		public static int include_ads_banner = 2131558624;

		public static int include_paywall = 2131558625;

		public static int include_paywall_error = 2131558626;

		public static int include_paywall_load = 2131558627;

		public static int include_purchase_info = 2131558628;

		public static int include_trial_info = 2131558629;

		public static int language_grid_item = 2131558630;

		/**
		 * layout numpad is 2131558773, near but not equal to the view id of the same name
		 * (2131362770) and the colour of that name (2131100861).
		 */
		public static int numpad = 2131558773;

		public static int rate_source_item = 2131558775;

		public static int rates_grid_item = 2131558776;
	}


	/**
	 * Five menu ids: 2131689473, 474, 475, 477 and 478; no field here holds 2131689476, so the
	 * values skip one between history and rates.
	 */
	public static final class menu {

		private menu() {
		}

		public static int currency_add = 2131689473;

		public static int graph = 2131689474;

		public static int history = 2131689475;

		/**
		 * The name rates appears in three holders: 2131362853 under id, 2131689477 here and
		 * 2131886096 under raw.
		 */
		public static int rates = 2131689477;

		public static int select_lang = 2131689478;
	}


	/**
	 * Four consecutive launcher ids, 2131755008 to 2131755011, with the bare ic_launcher first and
	 * _round last.
	 */
	public static final class mipmap {

		private mipmap() {
		}

		public static int ic_launcher = 2131755008;

		public static int ic_launcher_background = 2131755009;

		public static int ic_launcher_foreground = 2131755010;

		public static int ic_launcher_round = 2131755011;
	}


	/**
	 * Its only entry is currency_count at 2131820546; the id picks the resource, while the
	 * quantity that selects a form is supplied wherever it is resolved, not in this table.
	 */
	public static final class plurals {

		private plurals() {
		}

		public static int currency_count = 2131820546;
	}


	/**
	 * Four raw ids with gaps: currency 2131886085, languages 089, rates 096, sources 099.
	 */
	public static final class raw {

		private raw() {
		}

		public static int currency = 2131886085;

		public static int languages = 2131886089;

		public static int rates = 2131886096;

		public static int sources = 2131886099;
	}


	/**
	 * Holds 136 string ids from 2131951644 to 2131952206, in increasing order with gaps, for
	 * example 67 between activity_settings_title (2131951653) and app_name (2131951720).
	 */
	public static final class string {

		private string() {
		}

		public static int about_content = 2131951644;

		public static int about_credits = 2131951645;

		public static int about_credits_title = 2131951646;

		public static int about_ratethis = 2131951647;

		public static int about_title = 2131951648;

		public static int action_clear_recent = 2131951649;

		public static int action_search = 2131951650;

		public static int activity_add_currency_title = 2131951651;

		public static int activity_select_language_title = 2131951652;

		public static int activity_settings_title = 2131951653;

		public static int app_name = 2131951720;

		public static int ask_to_disable_ads_on_launches = 2131951736;

		public static int blah_blah_blah = 2131951776;

		public static int clear = 2131951801;

		public static int close = 2131951803;

		public static int com_google_firebase_crashlytics_mapping_file_id = 2131951804;

		public static int currency_limit_message = 2131951825;

		public static int currency_list_header_crypto = 2131951826;

		public static int currency_list_header_currencies = 2131951827;

		public static int currency_list_header_funds = 2131951828;

		public static int currency_list_header_recent = 2131951829;

		public static int currency_remove_undo_button = 2131951830;

		public static int currency_remove_undo_label = 2131951831;

		public static int currency_search_hint = 2131951832;

		public static int default_web_client_id = 2131951835;

		/**
		 * The twelve drawer_ strings run 2131951841 to 2131951852 without a gap; their names
		 * overlap the color holder's drawer_ entries but the values do not.
		 */
		public static int drawer_about = 2131951841;

		public static int drawer_close = 2131951842;

		public static int drawer_disable_ads = 2131951843;

		public static int drawer_feedback = 2131951844;

		public static int drawer_intro = 2131951845;

		public static int drawer_open = 2131951846;

		public static int drawer_rate_this = 2131951847;

		public static int drawer_reset_db = 2131951848;

		public static int drawer_reset_prefs = 2131951849;

		public static int drawer_settings = 2131951850;

		public static int drawer_subheader_options = 2131951851;

		public static int drawer_version = 2131951852;

		public static int feedback_ask_send = 2131951881;

		public static int feedback_do_you_like_this_app = 2131951882;

		public static int feedback_email = 2131951883;

		public static int feedback_send_error = 2131951884;

		public static int feedback_subject = 2131951885;

		public static int firebase_database_url = 2131951886;

		public static int gcm_defaultSenderId = 2131951894;

		public static int get_pro_button = 2131951895;

		public static int google_api_key = 2131951896;

		public static int google_app_id = 2131951897;

		public static int google_crash_reporting_api_key = 2131951898;

		public static int google_storage_bucket = 2131951899;

		public static int ic_add_currency = 2131951903;

		public static int ic_reload_rates = 2131951904;

		public static int lang_progress_message = 2131951911;

		public static int later = 2131951912;

		public static int loading_label = 2131951913;

		public static int max_items_added = 2131951960;

		/**
		 * The two metal unit strings are neighbours, gram at 2131951984 and ounce at 2131951985.
		 */
		public static int metal_units_gram = 2131951984;

		public static int metal_units_ounce = 2131951985;

		public static int no = 2131952080;

		public static int no_ask = 2131952081;

		/**
		 * paywall_1month (2131952100) and paywall_1year (101) lead this group because digits sort
		 * before letters; the run continues to paywall_title_trial at 2131952113.
		 */
		public static int paywall_1month = 2131952100;

		public static int paywall_1year = 2131952101;

		public static int paywall_button_buynow = 2131952102;

		public static int paywall_button_restore = 2131952103;

		public static int paywall_button_trial = 2131952104;

		public static int paywall_error = 2131952105;

		public static int paywall_forever = 2131952106;

		public static int paywall_loading = 2131952107;

		public static int paywall_no_goods = 2131952108;

		public static int paywall_reward = 2131952109;

		public static int paywall_success = 2131952110;

		public static int paywall_title_buynow = 2131952111;

		public static int paywall_title_subscribe = 2131952112;

		public static int paywall_title_trial = 2131952113;

		/**
		 * period_btn_ entries (2131952114 to 117) precede period_month (118) and period_year (119)
		 * because b sorts before m; within them btn_max precedes btn_month because a sorts before
		 * o.
		 */
		public static int period_btn_max = 2131952114;

		public static int period_btn_month = 2131952115;

		public static int period_btn_quarter = 2131952116;

		public static int period_btn_year = 2131952117;

		public static int period_month = 2131952118;

		public static int period_year = 2131952119;

		public static int project_id = 2131952120;

		public static int purchase_error = 2131952122;

		/**
		 * featureText1 and featureText2 (2131952123, 124) come before featureTitle1 and
		 * featureTitle2 (125, 126) because e sorts before i; the ids do not pair each text with
		 * its title.
		 */
		public static int purchase_featureText1 = 2131952123;

		public static int purchase_featureText2 = 2131952124;

		public static int purchase_featureTitle1 = 2131952125;

		public static int purchase_featureTitle2 = 2131952126;

		public static int purchase_info_error = 2131952127;

		public static int purchase_restore_error = 2131952128;

		public static int purchase_restore_success = 2131952129;

		public static int purchase_success = 2131952130;

		public static int purchase_title = 2131952131;

		public static int rewarded_loading = 2131952132;

		public static int settings_commission_value = 2131952152;

		public static int settings_commission_zero = 2131952153;

		public static int settings_descr_auto_update = 2131952154;

		public static int settings_descr_show_minichart = 2131952155;

		public static int settings_descr_subscription = 2131952156;

		public static int settings_label_auto_update = 2131952157;

		public static int settings_label_commission = 2131952158;

		public static int settings_label_language = 2131952159;

		public static int settings_label_metal_price_units = 2131952160;

		public static int settings_label_preferred_currency = 2131952161;

		public static int settings_label_preferred_source = 2131952162;

		public static int settings_label_settings = 2131952163;

		public static int settings_label_show_minichart = 2131952164;

		public static int settings_label_sources = 2131952165;

		public static int settings_label_subscription = 2131952166;

		public static int settings_lang_auto = 2131952167;

		public static int settings_lang_auto_label = 2131952168;

		public static int settings_no_active_subscriptions = 2131952169;

		public static int settings_section_subscription = 2131952170;

		public static int settings_select_source_title = 2131952171;

		public static int show_rewarded_ads = 2131952172;

		public static int sku_full_version = 2131952175;

		public static int swipe_to_dismiss = 2131952177;

		public static int trial_about_to_end = 2131952180;

		public static int trial_hint = 2131952181;

		/**
		 * Likewise trial_itemText1 to 3 take 2131952182 to 184 and trial_itemTitle1 to 3 take 185
		 * to 187, so item k's title is three above its text in the current values.
		 */
		public static int trial_itemText1 = 2131952182;

		public static int trial_itemText2 = 2131952183;

		public static int trial_itemText3 = 2131952184;

		public static int trial_itemTitle1 = 2131952185;

		public static int trial_itemTitle2 = 2131952186;

		public static int trial_itemTitle3 = 2131952187;

		/**
		 * description and label alternate per tutorial step, 2131952188 to 2131952193;
		 * tutrial_label (194) falls after all of them because r sorts after o in the fourth
		 * character.
		 */
		public static int tutorial_1_description = 2131952188;

		public static int tutorial_1_label = 2131952189;

		public static int tutorial_2_description = 2131952190;

		public static int tutorial_2_label = 2131952191;

		public static int tutorial_3_description = 2131952192;

		public static int tutorial_3_label = 2131952193;

		public static int tutrial_label = 2131952194;

		public static int update_rates_date = 2131952195;

		public static int update_rates_wait_message = 2131952196;

		public static int version_label = 2131952198;

		public static int warn_loading_error = 2131952199;

		public static int warn_no_network = 2131952200;

		public static int warn_obsolete_rates = 2131952201;

		public static int yes = 2131952206;
	}


	/**
	 * Eighteen style ids from 2132017152 to 2132018001, the highest values in the table.
	 * Underscores in these names are part of flat Java identifiers; any parent relation between
	 * styles is not recorded here.
	 */
	public static final class style {

		private style() {
		}

		public static int ActionBarAppTheme = 2132017152;

		/**
		 * AppSearchViewStyle (2132017205) precedes AppTheme (206) because S sorts before T, and
		 * AppThemeBase (207) follows AppTheme as a longer name beginning with it.
		 */
		public static int AppSearchViewStyle = 2132017205;

		public static int AppTheme = 2132017206;

		public static int AppThemeBase = 2132017207;

		/**
		 * The three button styles are consecutive, 2132017486 to 2132017488, with
		 * Button_Numpad_Base after Button_Numpad under the prefix rule.
		 */
		public static int Button_Chart_Period = 2132017486;

		public static int Button_Numpad = 2132017487;

		public static int Button_Numpad_Base = 2132017488;

		public static int CustomCalcDialogStyle = 2132017501;

		public static int CustomCalcOperationBtnStyle = 2132017502;

		public static int FeedbackActivityTheme = 2132017518;

		public static int GraphActivityTheme = 2132017519;

		public static int OverflowMenu = 2132017558;

		public static int PaywallActivityTheme = 2132017559;

		public static int RatesActivityTheme = 2132017575;

		public static int SettingsActivityTheme = 2132017593;

		public static int ThemeNoActionBar = 2132017885;

		/**
		 * The two toolbar text styles close the table at 2132018000 and 2132018001, the largest
		 * ids in any holder.
		 */
		public static int Toolbar_SubtitleText = 2132018000;

		public static int Toolbar_TitleText = 2132018001;
	}
}
