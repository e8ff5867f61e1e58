/*
 * TextView that rewrites any text it receives so each character sits on its own line.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 竖排文本：每个字一行
 */
public class UITextViewVertical extends TextView {

	public UITextViewVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		StringBuilder sb = new StringBuilder();
		if (text != null) {
			// Steps by code point, so a surrogate pair such as an emoji stays on one line; for
			// example, "ab" becomes "a\nb". Styling spans are lost because only the characters are
			// copied.
			for (int i = 0, cp; i < text.length(); i += Character.charCount(cp)) {
				if (i > 0) {
					sb.append('\n');
				}
				cp = Character.codePointAt(text, i);
				sb.appendCodePoint(cp);
			}
		}
		// setText(CharSequence) and setText(int) both end up here, so text set from the layout is
		// split too.
		super.setText(sb, type);
	}
}
