// Stand-in for the display.io SDK's DioActivity. It shows no ad; a "redirect" command opens the
// link and the activity finishes.
package com.calsavex.ads;

import android.os.Bundle;

public class DioActivity extends DioGenericActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("redirect".equals(getIntent().getStringExtra("cmd"))) {
            doExtRedirect(getIntent().getStringExtra("clk"));
        }
        finish();
    }
}
