/*
 * Holds the content-provider authority string and the notes URI that callers use to reach the
 * notes table.
 */
package com.telvavo.wywsc;

import android.net.Uri;

/**
 * 记事本内容提供者的约定
 */
public final class NotePad {

	public static final String AUTHORITY = "com.telvavo.wywsc.NotePad";

	public static final class Notes {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/notes");
	}
}
