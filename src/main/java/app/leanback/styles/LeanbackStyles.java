/*
 * Holds integer style resource ids as public compile-time constants in four name groups: text
 * appearances, themes, widget styles and one support widget style. Constants are listed in ASCII
 * order of their names, not by value, so a constant's neighbours in the listing are not always its
 * numeric neighbours. Each field is a static final int with a literal value, so Java copies the
 * value into any class that reads it. A changed number here therefore reaches callers only after
 * they are recompiled.
 */
package app.leanback.styles;

/** Style resource ids. */
public final class LeanbackStyles {

  /**
   * The Compat notification text appearances hold the contiguous values 2132083192 to 2132083201,
   * one per constant in listing order, with no gaps from Notification through Title_Media.
   */
  public static final int TextAppearance_Compat_Notification = 2132083192;
  public static final int TextAppearance_Compat_Notification_Info = 2132083193;
  public static final int TextAppearance_Compat_Notification_Info_Media = 2132083194;
  public static final int TextAppearance_Compat_Notification_Line2 = 2132083195;
  public static final int TextAppearance_Compat_Notification_Line2_Media = 2132083196;
  public static final int TextAppearance_Compat_Notification_Media = 2132083197;
  public static final int TextAppearance_Compat_Notification_Time = 2132083198;
  public static final int TextAppearance_Compat_Notification_Time_Media = 2132083199;
  public static final int TextAppearance_Compat_Notification_Title = 2132083200;
  public static final int TextAppearance_Compat_Notification_Title_Media = 2132083201;
  /**
   * TextAppearance_Leanback is 2132083213, so the values 2132083202 to 2132083212 after the last
   * Compat value belong to none of these constants. The nested Leanback names that follow run
   * 2132083214 to 2132083235 in listing order.
   */
  public static final int TextAppearance_Leanback = 2132083213;
  /**
   * LeanbackBase is listed before the underscore-suffixed names because 'B' precedes '_' in ASCII.
   * Its value 2132083236 is still the largest of the Leanback text appearances, one past Title at
   * 2132083235.
   */
  public static final int TextAppearance_LeanbackBase = 2132083236;
  public static final int TextAppearance_Leanback_DetailsActionButton = 2132083214;
  public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2132083215;
  public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2132083216;
  public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2132083217;
  public static final int TextAppearance_Leanback_ErrorMessage = 2132083218;
  public static final int TextAppearance_Leanback_Header = 2132083219;
  public static final int TextAppearance_Leanback_Header_Section = 2132083220;
  public static final int TextAppearance_Leanback_ImageCardView = 2132083221;
  public static final int TextAppearance_Leanback_ImageCardView_Content = 2132083222;
  public static final int TextAppearance_Leanback_ImageCardView_Title = 2132083223;
  public static final int TextAppearance_Leanback_PlaybackControlLabel = 2132083224;
  public static final int TextAppearance_Leanback_PlaybackControlsTime = 2132083225;
  public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 2132083226;
  public static final int TextAppearance_Leanback_PlaybackMediaItemName = 2132083227;
  public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 2132083228;
  public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 2132083229;
  public static final int TextAppearance_Leanback_Row_Header = 2132083230;
  public static final int TextAppearance_Leanback_Row_Header_Description = 2132083231;
  public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2132083232;
  public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2132083233;
  public static final int TextAppearance_Leanback_SearchTextEdit = 2132083234;
  public static final int TextAppearance_Leanback_Title = 2132083235;
  /**
   * Themes span 2132083297 to 2132083307. Theme_Leanback takes the lowest value and
   * Theme_LeanbackBase the highest, even though the two are adjacent in the listing.
   */
  public static final int Theme_Leanback = 2132083297;
  public static final int Theme_LeanbackBase = 2132083307;
  public static final int Theme_Leanback_Browse = 2132083298;
  public static final int Theme_Leanback_Details = 2132083299;
  public static final int Theme_Leanback_Details_NoSharedElementTransition = 2132083300;
  public static final int Theme_Leanback_GuidedStep = 2132083301;
  /**
   * GuidedStepBase (2132083304) is listed before GuidedStep_Half (2132083302) and
   * GuidedStep_HalfBase (2132083303) because 'B' sorts before '_'. By value the order is Half,
   * HalfBase, then GuidedStepBase.
   */
  public static final int Theme_Leanback_GuidedStepBase = 2132083304;
  public static final int Theme_Leanback_GuidedStep_Half = 2132083302;
  public static final int Theme_Leanback_GuidedStep_HalfBase = 2132083303;
  public static final int Theme_Leanback_Onboarding = 2132083305;
  public static final int Theme_Leanback_VerticalGrid = 2132083306;
  /**
   * The two Compat widget styles take the adjacent values 2132083528 and 2132083529, apart from
   * the Leanback widget block that starts at 2132083541.
   */
  public static final int Widget_Compat_NotificationActionContainer = 2132083528;
  public static final int Widget_Compat_NotificationActionText = 2132083529;
  public static final int Widget_Leanback = 2132083541;
  /**
   * Widget_LeanbackBase is 2132083616, one more than Widget_Leanback_TitleView at 2132083615. It
   * closes the widget block by value while sitting near its start by name.
   */
  public static final int Widget_LeanbackBase = 2132083616;
  public static final int Widget_Leanback_BaseCardViewStyle = 2132083542;
  public static final int Widget_Leanback_DetailsActionButtonStyle = 2132083543;
  public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2132083544;
  public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2132083545;
  public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2132083546;
  public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2132083547;
  public static final int Widget_Leanback_ErrorMessageStyle = 2132083548;
  public static final int Widget_Leanback_GridItems = 2132083549;
  public static final int Widget_Leanback_GridItems_VerticalGridView = 2132083550;
  public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 2132083551;
  public static final int Widget_Leanback_GuidanceContainerStyle = 2132083552;
  public static final int Widget_Leanback_GuidanceDescriptionStyle = 2132083553;
  public static final int Widget_Leanback_GuidanceIconStyle = 2132083554;
  public static final int Widget_Leanback_GuidanceTitleStyle = 2132083555;
  public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 2132083556;
  public static final int Widget_Leanback_GuidedActionItemChevronStyle = 2132083557;
  public static final int Widget_Leanback_GuidedActionItemContainerStyle = 2132083558;
  public static final int Widget_Leanback_GuidedActionItemContentStyle = 2132083559;
  public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 2132083560;
  public static final int Widget_Leanback_GuidedActionItemIconStyle = 2132083561;
  public static final int Widget_Leanback_GuidedActionItemTitleStyle = 2132083562;
  public static final int Widget_Leanback_GuidedActionsContainerStyle = 2132083563;
  public static final int Widget_Leanback_GuidedActionsListStyle = 2132083564;
  public static final int Widget_Leanback_GuidedActionsSelectorStyle = 2132083565;
  public static final int Widget_Leanback_GuidedButtonActionsListStyle = 2132083566;
  public static final int Widget_Leanback_GuidedSubActionsListStyle = 2132083567;
  public static final int Widget_Leanback_Header = 2132083568;
  public static final int Widget_Leanback_Header_Section = 2132083569;
  public static final int Widget_Leanback_Headers = 2132083570;
  public static final int Widget_Leanback_Headers_VerticalGridView = 2132083571;
  public static final int Widget_Leanback_ImageCardView = 2132083572;
  /**
   * ImageCardViewStyle is listed before its underscore-suffixed siblings but holds 2132083578,
   * which comes after them. The Badge, Content, Image, InfoArea and Title styles take 2132083573
   * to 2132083577 in listing order.
   */
  public static final int Widget_Leanback_ImageCardViewStyle = 2132083578;
  public static final int Widget_Leanback_ImageCardView_BadgeStyle = 2132083573;
  public static final int Widget_Leanback_ImageCardView_ContentStyle = 2132083574;
  public static final int Widget_Leanback_ImageCardView_ImageStyle = 2132083575;
  public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 2132083576;
  public static final int Widget_Leanback_ImageCardView_TitleStyle = 2132083577;
  /**
   * From OnboardingDescriptionStyle at 2132083579 through PlaybackRow at 2132083601, the values
   * rise by exactly one per line: 23 constants for 23 consecutive values.
   */
  public static final int Widget_Leanback_OnboardingDescriptionStyle = 2132083579;
  public static final int Widget_Leanback_OnboardingHeaderStyle = 2132083580;
  public static final int Widget_Leanback_OnboardingLogoStyle = 2132083581;
  public static final int Widget_Leanback_OnboardingMainIconStyle = 2132083582;
  public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 2132083583;
  public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 2132083584;
  public static final int Widget_Leanback_OnboardingStartButtonStyle = 2132083585;
  public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 2132083586;
  public static final int Widget_Leanback_OnboardingTitleStyle = 2132083587;
  public static final int Widget_Leanback_PlaybackControlLabelStyle = 2132083588;
  public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2132083589;
  public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2132083590;
  public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2132083591;
  public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 2132083592;
  public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 2132083593;
  public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 2132083594;
  public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 2132083595;
  public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 2132083596;
  public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 2132083597;
  public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 2132083598;
  public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 2132083599;
  public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 2132083600;
  public static final int Widget_Leanback_PlaybackRow = 2132083601;
  public static final int Widget_Leanback_Row = 2132083602;
  public static final int Widget_Leanback_Row_Header = 2132083603;
  /**
   * Row_HeaderDock (2132083605) is listed before Row_Header_Description (2132083604) because 'D'
   * sorts before '_'. Their listing order is therefore the reverse of their value order.
   */
  public static final int Widget_Leanback_Row_HeaderDock = 2132083605;
  public static final int Widget_Leanback_Row_Header_Description = 2132083604;
  public static final int Widget_Leanback_Row_HorizontalGridView = 2132083606;
  public static final int Widget_Leanback_Row_HoverCardDescription = 2132083607;
  public static final int Widget_Leanback_Row_HoverCardTitle = 2132083608;
  public static final int Widget_Leanback_Rows = 2132083609;
  public static final int Widget_Leanback_Rows_VerticalGridView = 2132083610;
  public static final int Widget_Leanback_SearchOrbViewStyle = 2132083611;
  public static final int Widget_Leanback_Title = 2132083612;
  public static final int Widget_Leanback_Title_Icon = 2132083613;
  public static final int Widget_Leanback_Title_Text = 2132083614;
  public static final int Widget_Leanback_TitleView = 2132083615;
  /**
   * The single support widget style stands apart at 2132083738. No two constants in this class
   * share a value, so each id maps back to exactly one name.
   */
  public static final int Widget_Support_CoordinatorLayout = 2132083738;
}
