/*
 * Holds the label and icon resource id for one grid cell; the two-argument constructor sets extra
 * to 0.
 */
package com.ixtenia.fangdai.adapter;

public class GridItem {
	private String label;
	private int iconRes;
	private int extra;

	public GridItem(String label, int iconRes) {
		this(label, iconRes, 0);
	}

	public GridItem(String label, int iconRes, int extra) {
		this.label = label;
		this.iconRes = iconRes;
		this.extra = extra;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getLabel() {
		return label;
	}

}
