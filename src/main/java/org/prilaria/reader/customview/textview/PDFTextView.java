/*
 * A plain TextView subclass; its single constructor forwards the context and XML attributes to
 * TextView unchanged.
 */
package org.prilaria.reader.customview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PDFTextView extends TextView {

	public PDFTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
