/*
 * Trims its text to fit getMaxLines lines, ending it with "...", instead of relying on the
 * platform's ellipsizing. onTextChanged stores the caller's text in originalText, and it,
 * setMaxLines and setLineSpacing all set needsEllipsis. The next onDraw then runs applyEllipsis
 * once, measuring with a StaticLayout at the view's content width. settingText marks the internal
 * setText so the trimmed text does not replace originalText, and listeners are told only when the
 * trimmed state changes.
 */
package com.ixtenia.fangdai.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizeText extends TextView {
	private String originalText;
	private boolean needsEllipsis;
	private boolean ellipsized;
	/**
	 * Used when setMaxLines is never called; a value of -1 skips trimming in applyEllipsis.
	 */
	private int maxLines = 100;
	private float spacingMultiplier = 1;
	private float spacingAdd = 0;
	private boolean settingText;
	private final List<ResultCallback> listeners = new ArrayList<ResultCallback>();

	public EllipsizeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Layout buildLayout(String text) {
		return new StaticLayout(text, getPaint(), getWidth()
				- getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
				spacingMultiplier, spacingAdd, false);
	}

	/**
	 * Ajusta el texto agregando de ser necesario el simbolo "..."
	 */
	private void applyEllipsis() {
		String text = originalText;
		boolean needsEllipsis = false;

		int limitLines = getMaxLines();
		if (limitLines != -1) {
			Layout layout = buildLayout(text);
			final int lineCount = layout.getLineCount();

			if (lineCount > limitLines) {
				// Cuts at the end of the last allowed line, dropping one more character, then
				// drops whole words until text plus "..." fits; if no space is left, the loop
				// stops even though the text may still overflow.
				int index = layout.getLineEnd(limitLines - 1);
				text = text.substring(0, index - 1).trim();
				layout = buildLayout(text + "...");

				while (layout.getLineCount() > limitLines) {
					int lastSpace = text.lastIndexOf(' ');
					if (lastSpace == -1) {
						break;
					}
					text = text.substring(0, lastSpace);
					layout = buildLayout(text + "...");
				}
				text = text + "...";
				needsEllipsis = true;
			}
		}

		if (!text.equals(getText())) {
			settingText = true;
			try {
				setText(text);
			} finally {
				settingText = false;
			}
		}

		// Clears the field so the work runs once per change; the local of the same name holds this
		// call's result.
		this.needsEllipsis = false;
		if (needsEllipsis != ellipsized) {
			ellipsized = needsEllipsis;
			for (ResultCallback listener : listeners) {
				listener.onResult(needsEllipsis);
			}
		}
	}

	@Override
	public int getMaxLines() {
		return maxLines;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (needsEllipsis) {
			// Clears any platform ellipsize mode, since setEllipsize here ignores its argument.
			super.setEllipsize(null);
			applyEllipsis();
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (!settingText) {
			originalText = text.toString();
			needsEllipsis = true;
		}
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
		// Ellipsize is taken care of by this class.
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		this.spacingAdd = add;
		this.spacingMultiplier = mult;
		needsEllipsis = true;

		super.setLineSpacing(add, mult);
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);

		maxLines = maxlines;
		needsEllipsis = true;
	}
}
