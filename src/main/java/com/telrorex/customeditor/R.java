package com.telrorex.customeditor;

/**
 * Wrapper class for resources. 
 * Contains all the application's resources.
 */
public final class R
{
	/**
	 * Drawable resources. 
	 * Contains ID fields to access all drawable resources.
	 */
	public static final class drawable
	{

		public static final int /*sdl ic_launcher应用图标*/ic_launcher			= 0x7f020058;
	}

	/**
	 * String resources. 
	 * Contains ID fields to access all string resources.
	 */
	public static final class string
	{

		public static final int /*sdl app_name应用名称*/app_name				= 0x7f080001;
	}

	/**
	 * Style resources. 
	 * Contains ID fields to access all style resources.
	 */
	public static final class style
	{

		public static final int /*sdl AppTheme*/AppTheme					= 0x7f090015;
		public static final int /*sdl AppBaseTheme*/AppBaseTheme				= 0x7f090014;
	}

}
