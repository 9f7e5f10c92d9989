package com.zalritec.updatechecker;

/**
 * Wrapper class for resources. Contains all the application's resources.
 */
public final class R
{
	/**
	 * Attribute resources. Contains ID fields to access all attr resources.
	 */
	public static final class attr
	{

		public static final int /* sdl buttonBackgroundColorFocused按钮焦点颜色 */buttonBackgroundColorFocused = 0x7f01000b;
		public static final int /*
								 * sdl buttonBackgroundColorNormal按钮普通状态颜色
								 */buttonBackgroundColorNormal  = 0x7f010009;
		public static final int /*
								 * sdl buttonBackgroundColorPressed按钮按下颜色
								 */buttonBackgroundColorPressed = 0x7f01000a;
		public static final int /* sdl buttonSeparatorColor按钮分隔符颜色 */buttonSeparatorColor        = 0x7f010008;
		public static final int /* sdl buttonTextColor按钮文本颜色 */buttonTextColor             = 0x7f010007;
		public static final int /* sdl dialogBackground对话框背景 */dialogBackground             = 0x7f010003;
		public static final int /* sdl messageTextColor消息文本颜色 */messageTextColor             = 0x7f010006;
		public static final int /* sdl sdlDialogStyle对话框风格 */sdlDialogStyle              = 0x7f010000;
		public static final int /* sdl sdlMessageTextStyle对话框消息文本风格 */sdlMessageTextStyle          = 0x7f010002;
		public static final int /* sdl sdlTitleTextStyle 对话框标题文本风格 */sdlTitleTextStyle            = 0x7f010001;
		public static final int /* sdl titleSeparatorColor标题分隔符颜色 */titleSeparatorColor            = 0x7f010005;
		public static final int /* sdl titleTextColor标题文本颜色 */titleTextColor                = 0x7f010004;
	}

	/**
	 * Colour resources. Contains ID fields to access all color resources.
	 */
	public static final class color
	{
		public static final int /*
								 * sdl sdl_bright_foreground_disabled_holo_dark
								 */sdl_bright_foreground_disabled_holo_dark  = 0x7f050012;

		public static final int /*
								 * sdl sdl_bright_foreground_disabled_holo_light
								 */sdl_bright_foreground_disabled_holo_light = 0x7f050013;

		public static final int /* sdl sdl_bright_foreground_holo_dark */sdl_bright_foreground_holo_dark           = 0x7f050010;

		public static final int /*
								 * sdl sdl_bright_foreground_holo_light
								 */sdl_bright_foreground_holo_light          = 0x7f050011;

		public static final int /*
								 * sdl sdl_button_focused_dark 深色按钮,焦点样式
								 */sdl_button_focused_dark                   = 0x7f050006;

		public static final int /* sdl sdl_button_focused_light */sdl_button_focused_light                  = 0x7f05000e;

		public static final int /*
								 * sdl sdl_button_normal_dark
								 */sdl_button_normal_dark                    = 0x7f050004;

		public static final int /*
								 * sdl sdl_button_normal_light
								 */sdl_button_normal_light                   = 0x7f05000c;

		public static final int /*
								 * sdl sdl_button_pressed_dark
								 */sdl_button_pressed_dark                   = 0x7f050005;

		public static final int /*
								 * sdl sdl_button_pressed_light
								 */sdl_button_pressed_light                  = 0x7f05000d;

		public static final int /*
								 * sdl sdl_button_separator_dark
								 */sdl_button_separator_dark                 = 0x7f050007;

		public static final int /*
								 * sdl sdl_button_separator_light
								 */sdl_button_separator_light                = 0x7f05000f;

		public static final int /*
								 * sdl sdl_button_text_dark
								 */sdl_button_text_dark                      = 0x7f050003;

		public static final int /*
								 * sdl sdl_button_text_light
								 */sdl_button_text_light                     = 0x7f05000b;

		public static final int /*
								 * sdl sdl_message_text_dark
								 */sdl_message_text_dark                     = 0x7f050000;

		public static final int /*
								 * sdl sdl_message_text_light
								 */sdl_message_text_light                    = 0x7f050008;

		public static final int /*
								 * sdl sdl_primary_text_holo_dark
								 */sdl_primary_text_holo_dark                 = 0x7f050047;

		public static final int /*
								 * sdl sdl_primary_text_holo_light
								 */sdl_primary_text_holo_light                = 0x7f050048;

		public static final int /*
								 * sdl sdl_title_separator_dark
								 */sdl_title_separator_dark                  = 0x7f050002;

		public static final int /*
								 * sdl sdl_title_separator_light
								 */sdl_title_separator_light                 = 0x7f05000a;

		public static final int /*
								 * sdl sdl_title_text_dark
								 */sdl_title_text_dark                       = 0x7f050001;

		public static final int /*
								 * sdl sdl_title_text_light
								 */sdl_title_text_light                      = 0x7f050009;

	}

	/**
	 * Dimension resources. Contains ID fields to access all dimension
	 * resources.
	 */
	public static final class dimen
	{

		public static final int /* sdl grid_1 */grid_1  = 0x7f060000;
		public static final int /* sdl grid_10 */grid_10 = 0x7f060009;
		public static final int /* sdl grid_11 */grid_11 = 0x7f06000a;
		public static final int /* sdl grid_12 */grid_12 = 0x7f06000b;
		public static final int /* sdl grid_13 */grid_13 = 0x7f06000c;
		public static final int /* sdl grid_14 */grid_14 = 0x7f06000d;
		public static final int /* sdl grid_15 */grid_15 = 0x7f06000e;
		public static final int /* sdl grid_16 */grid_16 = 0x7f06000f;
		public static final int /* sdl grid_17 */grid_17 = 0x7f060010;
		public static final int /* sdl grid_18 */grid_18 = 0x7f060011;
		public static final int /* sdl grid_2 */grid_2  = 0x7f060001;
		public static final int /* sdl grid_20 */grid_20 = 0x7f060012;
		public static final int /* sdl grid_26 */grid_26 = 0x7f060013;
		public static final int /* sdl grid_27 */grid_27 = 0x7f060014;
		public static final int /* sdl grid_28 */grid_28 = 0x7f060015;
		public static final int /* sdl grid_3 */grid_3  = 0x7f060002;
		public static final int /* sdl grid_4 */grid_4  = 0x7f060003;
		public static final int /* sdl grid_43 */grid_43 = 0x7f060016;
		public static final int /* sdl grid_44 */grid_44 = 0x7f060017;
		public static final int /* sdl grid_45 */grid_45 = 0x7f060018;
		public static final int /* sdl grid_46 */grid_46 = 0x7f060019;
		public static final int /* sdl grid_5 */grid_5  = 0x7f060004;
		public static final int /* sdl grid_55 */grid_55 = 0x7f06001a;
		public static final int /* sdl grid_57 */grid_57 = 0x7f06001b;
		public static final int /* sdl grid_58 */grid_58 = 0x7f06001c;
		public static final int /* sdl grid_6 */grid_6  = 0x7f060005;
		public static final int /* sdl grid_7 */grid_7  = 0x7f060006;
		public static final int /* sdl grid_8 */grid_8  = 0x7f060007;
		public static final int /* sdl grid_9 */grid_9  = 0x7f060008;
		public static final int /* sdl grid_90 */grid_90 = 0x7f06001d;
	}

	/**
	 * Drawable resources. Contains ID fields to access all drawable resources.
	 */
	public static final class drawable
	{
		public static final int /*
								 * sdl sdl_background_dark 深色背景样式
								 */sdl_background_dark                 = 0x7f020088;

		public static final int /* sdl sdl_background_light */sdl_background_light                = 0x7f020089;

		public static final int /* sdl ic_stat_ic_menu_play_store */ic_stat_ic_menu_play_store = 0x7f020059;
	}

	/**
	 * Id resources. Contains ID fields to access all id resources.
	 */
	public static final class id
	{

		public static final int /*
								 * sdl dialog_button_panel对话框按钮面板
								 */dialog_button_panel                  = 0x7f0700e6;

		public static final int /*
								 * sdl dialog_button_separator对话框按钮分隔符
								 */dialog_button_separator                = 0x7f0700e7;

		public static final int /*
								 * sdl dialog_horizontal_separator
								 */dialog_horizontal_separator           = 0x7f0700e5;

		public static final int /*
								 * sdl sdl__button_panel
								 */sdl__button_panel                       = 0x7f0700e4;

		public static final int /*
								 * sdl sdl__content
								 */sdl__content                            = 0x7f0700f2;

		public static final int /*
								 * sdl sdl__contentPanel
								 */sdl__contentPanel                       = 0x7f0700ec;

		public static final int /*
								 * sdl sdl__custom
								 */sdl__custom                             = 0x7f0700e9;

		public static final int /*
								 * sdl sdl__customPanel
								 */sdl__customPanel                        = 0x7f0700e8;

		public static final int /*
								 * sdl sdl__datepicker
								 */sdl__datepicker                         = 0x7f0700ea;

		public static final int /*
								 * sdl sdl__listview
								 */sdl__listview                           = 0x7f0700eb;

		public static final int /*
								 * sdl sdl__message
								 */sdl__message                            = 0x7f0700ed;

		public static final int /*
								 * sdl sdl__negative_button
								 */sdl__negative_button                    = 0x7f070002;

		public static final int /*
								 * sdl sdl__neutral_button
								 */sdl__neutral_button                     = 0x7f070001;

		public static final int /*
								 * sdl sdl__positive_button
								 */sdl__positive_button                    = 0x7f070000;

		public static final int /*
								 * sdl sdl__progress
								 */sdl__progress                           = 0x7f0700ef;

		public static final int /*
								 * sdl sdl__progressPanel
								 */sdl__progressPanel                      = 0x7f0700ee;

		public static final int /*
								 * sdl sdl__title
								 */sdl__title                              = 0x7f0700f0;

		public static final int /*
								 * sdl sdl__titleDivider
								 */sdl__titleDivider                       = 0x7f0700f1;
	}

	/**
	 * Layout resources. Contains ID fields to access all layout resources.
	 */
	public static final class layout
	{

		public static final int /*
								 * sdl dialog_part_button按钮布局
								 */dialog_part_button            = 0x7f030037;

		public static final int /*
								 * sdl dialog_part_button_panel按钮面板
								 */dialog_part_button_panel      = 0x7f030038;

		public static final int /*
								 * sdl dialog_part_button_separator按钮分隔符
								 */dialog_part_button_separator = 0x7f030039;

		public static final int /*
								 * sdl dialog_part_custom 自定义
								 */dialog_part_custom            = 0x7f03003a;

		public static final int /*
								 * sdl dialog_part_datepicker 日期选择器
								 */dialog_part_datepicker        = 0x7f03003b;

		public static final int /*
								 * sdl dialog_part_list 列表
								 */dialog_part_list              = 0x7f03003c;

		public static final int /*
								 * sdl dialog_part_message 消息
								 */dialog_part_message           = 0x7f03003d;

		public static final int /*
								 * sdl dialog_part_progress 进度条
								 */dialog_part_progress          = 0x7f03003e;

		public static final int /*
								 * sdl dialog_part_title 标题
								 */dialog_part_title             = 0x7f03003f;
	}

	/**
	 * String resources. Contains ID fields to access all string resources.
	 */
	public static final class string
	{

		public static final int /*
								 * sdl dialog_close 对话框关闭按钮
								 */dialog_close               = 0x7f080000;

		public static final int /*
								 * sdl downloadFor
								 */downloadFor                = 0x7f080003;

		public static final int /*
								 * sdl library_name
								 */library_name               = 0x7f080002;

		public static final int /*
								 * sdl newUpdateAvailable
								 */newUpdateAvailable         = 0x7f080007;

		public static final int /*
								 * sdl dialogNegativeButton 对话框否定按钮
								 */dialogNegativeButton = 0x7f080006;

		/**
		 * sdl dialogNeutralButton 对话框中性按钮
		 */
		public static final int dialogNeutralButton  = 0x7f080005;

		/**
		 * sdl dialogPositiveButton 对话框肯定按钮
		 */
		public static final int dialogPositiveButton = 0x7f080004;

	}

	/**
	 * Style resources. Contains ID fields to access all style resources.
	 */
	public static final class style
	{

		public static final int /*
								 * sdl DialogStyleDark
								 */DialogStyleDark                = 0x7f090002;

		public static final int /*
								 * sdl DialogStyleLight
								 */DialogStyleLight               = 0x7f090003;

		public static final int /*
								 * sdl SDL
								 */SDL                            = 0x7f090000;

		public static final int /*
								 * sdl SDL_Button
								 */SDL_Button                     = 0x7f09000d;

		public static final int /*
								 * sdl SDL_ButtonSeparator
								 */SDL_ButtonSeparator            = 0x7f09000b;

		public static final int /*
								 * sdl SDL_DatePicker
								 */SDL_DatePicker                 = 0x7f09000e;

		public static final int /*
								 * sdl SDL_Dialog
								 */SDL_Dialog                     = 0x7f090001;

		public static final int /*
								 * sdl SDL_Group
								 */SDL_Group                      = 0x7f090004;

		public static final int /*
								 * sdl SDL_Group_ButtonPanel
								 */SDL_Group_ButtonPanel          = 0x7f090005;

		public static final int /*
								 * sdl SDL_Group_Content
								 */SDL_Group_Content              = 0x7f090006;

		public static final int /*
								 * sdl SDL_Group_Horizontal
								 */SDL_Group_Horizontal           = 0x7f090007;

		public static final int /*
								 * sdl SDL_Group_Horizontal_ButtonPanel
								 */SDL_Group_Horizontal_ButtonPanel = 0x7f090008;

		public static final int /*
								 * sdl SDL_Group_Wrap
								 */SDL_Group_Wrap                 = 0x7f090009;

		public static final int /*
								 * sdl SDL_HorizontalSeparator
								 */SDL_HorizontalSeparator        = 0x7f09000a;

		public static final int /*
								 * sdl SDL_ListView
								 */SDL_ListView                   = 0x7f09000f;

		public static final int /*
								 * sdl SDL_TextView
								 */SDL_TextView                   = 0x7f090010;

		public static final int /*
								 * sdl SDL_TextView_Message
								 */SDL_TextView_Message           = 0x7f090011;

		public static final int /*
								 * sdl SDL_TextView_Title
								 */SDL_TextView_Title             = 0x7f090012;

		public static final int /*
								 * sdl SDL_Progress
								 */SDL_Progress                   = 0x7f090013;

		public static final int /*
								 * sdl SDL_TitleSeparator
								 */SDL_TitleSeparator             = 0x7f09000c;

	}

	/**
	 * Styleable resources. Contains ID fields to access all styleable
	 * resources.
	 */
	public static final class styleable
	{

		//Properties of DialogStyle.
		public static final int[] DialogStyle                    = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
																	 0x7f01000a, 0x7f01000b };
		/**
		 * Attribute
		 * sdl buttonBackgroundColorFocused对应的索引
		 * sdl attr/buttonBackgroundColorFocused
		 */
		public static final int DialogStyle_buttonBackgroundColorFocused = 8;
		/**
		 * Attribute
		 * sdl buttonBackgroundColorNormal对应的索引
		 * sdl attr/buttonBackgroundColorNormal
		 */
		public static final int DialogStyle_buttonBackgroundColorNormal  = 6;
		/**
		 * Attribute
		 * sdl buttonBackgroundColorPressed对应的索引
		 * sdl attr/buttonBackgroundColorPressed
		 */
		public static final int DialogStyle_buttonBackgroundColorPressed = 7;
		/**
		 * Attribute
		 * sdl buttonSeparatorColor对应的索引
		 * sdl attr/buttonSeparatorColor
		 */
		public static final int DialogStyle_buttonSeparatorColor         = 5;
		/**
		 * Attribute
		 * sdl buttonTextColor对应的索引
		 * sdl attr/buttonTextColor
		 */
		public static final int DialogStyle_buttonTextColor              = 4;
		/**
		 * Attribute
		 * sdl dialogBackground对应的索引
		 * sdl attr/dialogBackground
		 */
		public static final int DialogStyle_dialogBackground             = 0;
		/**
		 * Attribute
		 * sdl messageTextColor对应的索引
		 * sdl attr/messageTextColor
		 */
		public static final int DialogStyle_messageTextColor             = 3;
		/**
		 * Attribute
		 * sdl titleSeparatorColor对应的索引
		 * sdl attr/titleSeparatorColor
		 */
		public static final int DialogStyle_titleSeparatorColor          = 2;
		/**
		 * Attribute
		 * sdl titleTextColor对应的索引
		 * sdl attr/titleTextColor
		 */
		public static final int DialogStyle_titleTextColor               = 1;
		//Properties of StyledDialogs.
		public static final int[] StyledDialogs                          = { 0x7f010000, 0x7f010001, 0x7f010002 };

		/**
		 * Attribute
		 * sdl sdlDialogStyle对应的索引
		 * sdl attr/sdlDialogStyle
		 */
		public static final int StyledDialogs_sdlDialogStyle             = 0;
		/**
		 * Attribute
		 * sdl sdlMessageTextStyle对应的索引
		 * sdl attr/sdlMessageTextStyle
		 */
		public static final int StyledDialogs_sdlMessageTextStyle        = 2;
		/**
		 * Attribute
		 * sdl sdlTitleTextStyle对应的索引
		 * sdl attr/sdlTitleTextStyle
		 */
		public static final int StyledDialogs_sdlTitleTextStyle          = 1;
	}

}
