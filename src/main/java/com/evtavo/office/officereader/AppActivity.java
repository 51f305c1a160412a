package com.evtavo.office.officereader;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtavo.office.system.MainControl;

import org.prilaria.reader.utils.Const;

import java.io.File;
import java.io.IOException;

/**
 * Shows a Word, Excel, PowerPoint, CSV or text file, whose path arrives under "filePath", with
 * the find bar above it. Back closes the viewer.
 */
public class AppActivity extends AppCompatActivity {
    private AppFrame appFrame;
    private MainControl control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appFrame = new AppFrame(this);
        setContentView(appFrame);

        String filePath = getIntent().getStringExtra(Const.INTENT_FILED_FILE_PATH);
        appFrame.tvTitle.setText(new File(filePath).getName());
        try {
            control = new MainControl(this, filePath);
        } catch (IOException e) {
            // A file the engine cannot read closes the viewer.
            Toast.makeText(this, R.string.app_act__open_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        appFrame.lnlContainer.addView(new FindToolBar2(this, control),
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        appFrame.lnlContainer.addView(control.getView(),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }
}
