/*
 * Loads each typeface from the fonts asset folder once per file name and reuses it afterwards.
 */
package com.taltezo.currencyconverter;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NonNls;

public class FontsCache {
	private static Map<String, Typeface> fontMap = new HashMap<>();

	/**
	 * The method is synchronized, so all callers share one map. The first call for a name creates
	 * and caches the typeface, and later calls return the cached one.
	 */
	private static synchronized Typeface getFont(Context context, @NonNls String fontFilename) {
		if (fontMap.containsKey(fontFilename))
			return fontMap.get(fontFilename);

		Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFilename);

		fontMap.put(fontFilename, font);

		return font;
	}

	public static Typeface notoSansRegular(Context context) {
		return getFont(context, "NotoSansRegular.ttf");
	}
}
