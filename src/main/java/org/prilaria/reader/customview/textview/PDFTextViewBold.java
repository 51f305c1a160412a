/*
 * A TextView subclass whose only constructor forwards context and XML attributes to TextView and
 * adds no other behaviour.
 */
package org.prilaria.reader.customview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PDFTextViewBold extends TextView {

	public PDFTextViewBold(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
