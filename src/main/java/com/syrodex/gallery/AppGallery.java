package com.syrodex.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal image strip that the layouts inflate as R.id.gallery.
 */
public class AppGallery extends Gallery {
	public AppGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
