/*
 * Search bar for an open document: inflates a layout with a text field and next, back and close
 * icons, and turns user input into actionEvent calls on the IControl given to the constructor.
 * Typing enables or disables the arrow icons, Enter sends the query, and the arrows step through
 * matches. Close clears the query first, runs the activity's back handling once the field is
 * empty, and for a MainControl removes search highlight from a Word or Presentation view.
 */
package com.evtavo.office.officereader;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtavo.office.officereader.beans.AImageFindButton;
import com.evtavo.office.pg.control.Presentation;
import com.evtavo.office.system.IControl;
import com.evtavo.office.system.MainControl;
import com.evtavo.office.wp.control.Word;

public class FindToolBar2 extends RelativeLayout {
    private Context mContext;
    private AImageFindButton searchButton;

    private EditText editText;
    private ImageView ivNext, ivBack, ivClose;
    private IControl iControl = null;

    public FindToolBar2(Context context, final IControl control) {
        super(context);
        iControl = control;
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.partial_app_act__search, this);

        // ivNext and ivBack are looked up further down; the watcher can still use them because it
        // only fires on later text changes.
        editText = findViewById(R.id.edt_partial_app_act_search__);
        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // An empty query disables both arrows, e.g. deleting the last character turns them
                // off, so stepping is not offered without a query.
                if (s.length() > 0) {
                    ivNext.setEnabled(true);
                    ivBack.setEnabled(true);
                } else {
                    ivNext.setEnabled(false);
                    ivBack.setEnabled(false);
                }

            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-down sends the query once per Enter press; returning true
                // consumes the key so the field does not handle Enter itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    imm.hideSoftInputFromInputMethod(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // start search
                    control.actionEvent(788529152, editText.getText().toString());
                    return true;
                }
                // Other keys return false so the EditText still handles normal typing.
                return false;
            }
        });

        ivNext = findViewById(R.id.iv_partial_app_act_search__next);
        ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // search forward
                control.actionEvent(788529154, null);
            }
        });

        ivBack = findViewById(R.id.iv_partial_app_act_search__back);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // search backward
                control.actionEvent(788529153, null);
            }
        });

        ivClose = findViewById(R.id.iv_partial_app_act_search__close);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With text, the first press only clears it, which also disables the arrows
                // through the watcher; with an empty field mContext must be an AppActivity or the
                // cast throws.
                if (editText.getText().length() > 0) {
                    editText.setText("");
                } else {
                    ((AppActivity)mContext).onBackPressed();
                }
                // Highlight cleanup runs after either branch, but only for a MainControl.
                if (!(control instanceof MainControl))
                    return;
                View documentView = control.getView();
                if (documentView instanceof Word) {
                    Word word = (Word) documentView;
                    // Word highlight is removed, with a queued redraw, only when text is selected.
                    if (word.getHighlight().isSelectText()) {
                        word.getHighlight().removeHighlight();
                        word.postInvalidate();
                    }
                } else if (documentView instanceof Presentation) {
                    Presentation presentation = (Presentation)documentView;
                    // Presentation highlight is cleared without checking for a selection and
                    // without an explicit invalidate here.
                    presentation.getEditor().getHighlight().removeHighlight();
                }
            }
        });

    }

    private void init() {

    }

    public void setEnabled(int actionID, boolean enabled) {

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void dispose() {
        searchButton = null;
    }

}
