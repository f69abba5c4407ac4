/*
 * Declares public static string constants for Facebook sharing: an app id, and key names for a tap
 * link, shared text, an image URL, a post name and a notification.
 */
package com.syrodex.facebook;

public class Constants {

	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

	public static final String FACEBOOK_SHARE_TAP_LINK = "FACEBOOK_SHARE_TAP_LINK";
	public static final String FACEBOOK_SHARED_TEXT = "FACEBOOK_SHARED_TEXT";
	public static final String FACEBOOK_SHARE_IMAGE_URL = "FACEBOOK_SHARE_IMAGE_URL";
	public static final String FACEBOOK_SHARE_POST_NAME = "FACEBOOK_SHARE_POST_NAME";
	
	public static final String FACEBOOK_SHARED_NOTIFICATION = "FACEBOOK_SHARED_NOTIFICATION";

}
