package com.nordezo.jadeurban.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The goods detail pictures' Gallery; key steps select the next picture at once, as in BetterGallery.
 */
public class mGallery extends BetterGallery {

	/**
	 * It has only the XML constructor, so it is built only from layouts.
	 */
	public mGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
