/*
 * An EditText subclass whose only constructor passes context and XML attributes straight to
 * EditText.
 */
package org.prilaria.reader.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PDFEditText extends EditText {
	public PDFEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
