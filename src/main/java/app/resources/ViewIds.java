/*
 * Holds named int values as static final fields of a final class. Most have literal initializers,
 * and seven are left blank and filled by the static block at the end. In declaration order the
 * names run in sorted text order and the values strictly increase, from 2131427365 to 2131428769,
 * with many gaps. The seven block-assigned fields slot into that same ascending order.
 */
package app.resources;

/**
 * Final and without instance fields or methods, so the class serves only as a namespace for the
 * static values.
 */
public final class ViewIds
{
  /**
   * The 33 fields from here to accessibility_custom_action_9 take consecutive values 2131427365
   * through 2131427397. They are numbered in the text order of their names, not by the number in
   * the name.
   */
  public static final int accessibility_action_clickable_span = 2131427365;
  /**
   * The suffix is not the offset. accessibility_custom_action_0 is 2131427366 and _1 is
   * 2131427367, but _10 follows at 2131427368, because "10" sorts before "2" as text.
   */
  public static final int accessibility_custom_action_0 = 2131427366;
  public static final int accessibility_custom_action_1 = 2131427367;
  public static final int accessibility_custom_action_10 = 2131427368;
  public static final int accessibility_custom_action_11 = 2131427369;
  public static final int accessibility_custom_action_12 = 2131427370;
  public static final int accessibility_custom_action_13 = 2131427371;
  public static final int accessibility_custom_action_14 = 2131427372;
  public static final int accessibility_custom_action_15 = 2131427373;
  public static final int accessibility_custom_action_16 = 2131427374;
  public static final int accessibility_custom_action_17 = 2131427375;
  public static final int accessibility_custom_action_18 = 2131427376;
  public static final int accessibility_custom_action_19 = 2131427377;
  /**
   * Worked example of the text ordering: _19 is 2131427377 and _2 comes next at 2131427378. So _2
   * minus _0 is 12, not 2, and computing an entry as the value of _0 plus an index picks the wrong
   * field.
   */
  public static final int accessibility_custom_action_2 = 2131427378;
  public static final int accessibility_custom_action_20 = 2131427379;
  public static final int accessibility_custom_action_21 = 2131427380;
  public static final int accessibility_custom_action_22 = 2131427381;
  public static final int accessibility_custom_action_23 = 2131427382;
  public static final int accessibility_custom_action_24 = 2131427383;
  public static final int accessibility_custom_action_25 = 2131427384;
  public static final int accessibility_custom_action_26 = 2131427385;
  public static final int accessibility_custom_action_27 = 2131427386;
  public static final int accessibility_custom_action_28 = 2131427387;
  public static final int accessibility_custom_action_29 = 2131427388;
  public static final int accessibility_custom_action_3 = 2131427389;
  public static final int accessibility_custom_action_30 = 2131427390;
  public static final int accessibility_custom_action_31 = 2131427391;
  /**
   * _4 through _9 close the run, with _9 at 2131427397, which is 31 above _0.
   */
  public static final int accessibility_custom_action_4 = 2131427392;
  public static final int accessibility_custom_action_5 = 2131427393;
  public static final int accessibility_custom_action_6 = 2131427394;
  public static final int accessibility_custom_action_7 = 2131427395;
  public static final int accessibility_custom_action_8 = 2131427396;
  public static final int accessibility_custom_action_9 = 2131427397;
  /**
   * After the accessibility run the values jump from 2131427397 to 2131427414. action_bar through
   * action_context_bar then run consecutively to 2131427422.
   */
  public static final int action_bar = 2131427414;
  public static final int action_bar_activity_content = 2131427415;
  public static final int action_bar_container = 2131427416;
  public static final int action_bar_root = 2131427417;
  public static final int action_bar_spinner = 2131427418;
  public static final int action_bar_subtitle = 2131427419;
  public static final int action_bar_title = 2131427420;
  public static final int action_container = 2131427421;
  public static final int action_context_bar = 2131427422;
  /**
   * From here on, neighbouring fields are often not adjacent numbers: this one is 2131427425 after
   * 2131427422, and the next is 2131427456. So no arithmetic relation between fields can be relied
   * on.
   */
  public static final int action_divider = 2131427425;
  public static final int action_image = 2131427456;
  public static final int action_menu_divider = 2131427457;
  public static final int action_menu_presenter = 2131427458;
  public static final int action_mode_bar = 2131427459;
  public static final int action_mode_bar_stub = 2131427460;
  public static final int action_mode_close_button = 2131427461;
  public static final int action_text = 2131427524;
  public static final int actions = 2131427526;
  public static final int activity_chooser_view_content = 2131427529;
  public static final int add = 2131427547;
  public static final int alertTitle = 2131427558;
  public static final int async = 2131427586;
  public static final int blocking = 2131427617;
  public static final int buttonPanel = 2131427654;
  public static final int channel_logo = 2131427707;
  /**
   * Blank final set to 2131427710 in the static block, which places it between channel_logo at
   * 2131427707 and checkbox at 2131427711.
   */
  public static final int channels_recycler_view;
  public static final int checkbox = 2131427711;
  public static final int checked = 2131427714;
  public static final int chronometer = 2131427721;
  public static final int content = 2131427743;
  public static final int contentPanel = 2131427744;
  /**
   * Also blank and assigned 2131427768. content and contentPanel above are 2131427743 and
   * 2131427744, and custom below is 2131427769.
   */
  public static final int current_time;
  public static final int custom = 2131427769;
  public static final int customPanel = 2131427770;
  public static final int decor_content_parent = 2131427778;
  public static final int default_activity_button = 2131427781;
  public static final int dialog_button = 2131427808;
  public static final int edit_query = 2131427842;
  /**
   * epg_now_indicator, epg_now_line and epg_recycler_view receive 2131427859, 2131427860 and
   * 2131427861 from the static block, three consecutive values like the literal runs.
   */
  public static final int epg_now_indicator;
  public static final int epg_now_line;
  public static final int epg_recycler_view;
  public static final int expand_activities_button = 2131427883;
  public static final int expanded_menu = 2131427885;
  public static final int forever = 2131427922;
  public static final int group_divider = 2131427940;
  public static final int home = 2131427996;
  /**
   * Assigned 2131428000 at initialization, between home at 2131427996 and icon at 2131428003.
   */
  public static final int horizontal_recycler_view;
  public static final int icon = 2131428003;
  public static final int icon_group = 2131428006;
  public static final int image = 2131428014;
  public static final int info = 2131428022;
  public static final int italic = 2131428035;
  public static final int item_touch_helper_previous_elevation = 2131428038;
  public static final int line1 = 2131428088;
  public static final int line3 = 2131428089;
  public static final int listMode = 2131428093;
  public static final int list_item = 2131428094;
  public static final int message = 2131428149;
  public static final int multiply = 2131428258;
  public static final int none = 2131428307;
  public static final int normal = 2131428308;
  public static final int notification_background = 2131428309;
  public static final int notification_main_column = 2131428310;
  public static final int notification_main_column_container = 2131428311;
  public static final int off = 2131428312;
  public static final int on = 2131428317;
  public static final int parentPanel = 2131428332;
  public static final int program_description = 2131428403;
  public static final int program_title = 2131428410;
  public static final int progress_circular = 2131428437;
  public static final int progress_horizontal = 2131428438;
  public static final int radio = 2131428454;
  public static final int right_icon = 2131428484;
  public static final int right_side = 2131428485;
  public static final int screen = 2131428504;
  public static final int scrollIndicatorDown = 2131428506;
  public static final int scrollIndicatorUp = 2131428507;
  public static final int scrollView = 2131428508;
  /**
   * search_badge through search_mag_icon are seven consecutive values, 2131428518 to 2131428524.
   * search_plate then skips to 2131428526.
   */
  public static final int search_badge = 2131428518;
  public static final int search_bar = 2131428519;
  public static final int search_button = 2131428520;
  public static final int search_close_btn = 2131428521;
  public static final int search_edit_frame = 2131428522;
  public static final int search_go_btn = 2131428523;
  public static final int search_mag_icon = 2131428524;
  public static final int search_plate = 2131428526;
  public static final int search_src_text = 2131428528;
  public static final int search_voice_btn = 2131428530;
  public static final int select_dialog_listview = 2131428547;
  public static final int shortcut = 2131428568;
  public static final int spacer = 2131428586;
  public static final int split_action_bar = 2131428590;
  public static final int src_atop = 2131428594;
  public static final int src_in = 2131428595;
  public static final int src_over = 2131428596;
  public static final int submenuarrow = 2131428613;
  public static final int submit_area = 2131428614;
  public static final int tabMode = 2131428639;
  /**
   * The tag_ entries run 2131428641 to 2131428644, then jump to 2131428648, then 2131428650 to
   * 2131428652.
   */
  public static final int tag_accessibility_actions = 2131428641;
  public static final int tag_accessibility_clickable_spans = 2131428642;
  public static final int tag_accessibility_heading = 2131428643;
  public static final int tag_accessibility_pane_title = 2131428644;
  public static final int tag_screen_reader_focusable = 2131428648;
  public static final int tag_transition_group = 2131428650;
  public static final int tag_unhandled_key_event_manager = 2131428651;
  public static final int tag_unhandled_key_listeners = 2131428652;
  public static final int text = 2131428662;
  public static final int text2 = 2131428663;
  public static final int textSpacerNoButtons = 2131428665;
  public static final int textSpacerNoTitle = 2131428666;
  public static final int text_timeline = 2131428677;
  public static final int time = 2131428688;
  /**
   * Blank final assigned 2131428691, sitting between time at 2131428688 and title at 2131428694.
   */
  public static final int timeline_recycler_view;
  public static final int title = 2131428694;
  public static final int titleDividerNoCustom = 2131428695;
  public static final int title_template = 2131428699;
  public static final int topPanel = 2131428713;
  public static final int unchecked = 2131428738;
  public static final int uniform = 2131428739;
  public static final int up = 2131428741;
  /**
   * Holds the highest value in the class, 2131428769.
   */
  public static final int wrap_content = 2131428769;
  
  // Assigned at class initialization, so these are not compile-time constants
  static
  {
    // Each of the seven blank finals must be assigned here exactly once, or the class does not
    // compile. Reading any of them from another class runs this block first. The literal fields
    // are instead inlined into callers, which must be recompiled after a change.
    channels_recycler_view = 2131427710;
    current_time = 2131427768;
    epg_now_indicator = 2131427859;
    epg_now_line = 2131427860;
    epg_recycler_view = 2131427861;
    horizontal_recycler_view = 2131428000;
    timeline_recycler_view = 2131428691;
  }
}
