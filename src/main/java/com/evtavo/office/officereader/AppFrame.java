package com.evtavo.office.officereader;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The office viewer's frame: a title bar above a container for the find bar and the document.
 * The views are bound through the checked-in AppFrame_ViewBinding, so the fields carry no
 * annotations.
 */
public class AppFrame extends LinearLayout {
    TextView tvTitle;
    LinearLayout lnlContainer;

    public AppFrame(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.activity_app, this);
        ButterKnife.bind(this);
    }
}
