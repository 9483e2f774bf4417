/*
 * Holds a colour value string and whether that colour is selected, starting from the given
 * default.
 */
package com.example.huatu01.doufen.bean;

public class CaptionColorInfo {
	public String mColorValue;
	public boolean mSelected;
	
	public CaptionColorInfo(String colorValue, boolean defaultSelected){
		mColorValue = colorValue;
		mSelected = defaultSelected;
	}
}
