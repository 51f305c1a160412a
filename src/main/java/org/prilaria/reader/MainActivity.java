/*
 * Runs the main file-list screen. onCreate inflates the layout, binds the annotated views and
 * shows an ad through MasterAds. The folder icon opens a popup, and each popup item passes a
 * category key to the bound ListFilePartial through updateData. A static reference to the newest
 * instance lets other code reach this activity through getInstance, for example to call setTitle.
 */
package org.prilaria.reader;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.ad.lib.AdFactoryListener;
import com.huawei.ad.lib.MasterAds;
import com.jaeger.library.StatusBarUtil;
import com.evtavo.office.officereader.R;

import org.prilaria.reader.partial.DialogRateApp;
import org.prilaria.reader.partial.ListFilePartial;

public class MainActivity extends AppCompatActivity {
    public static final String TAG_SEND_ARR_PDF = "tag_send_arr_data";
    public static final String TAG = "MainActivity";
    /**
     * This is set in onCreate and never reset in this class, so it is null until the first
     * onCreate and afterwards holds the most recently created instance.
     */
    private static MainActivity INSTANCE = null;
    @BindView(R.id.tv_act_main__title)
    TextView tvTitle;
    @BindView(R.id.iv_act_main__folder)
    ImageView ivFolder;

    @BindView(R.id.partial_act_main__list_file)
    ListFilePartial partialListFile;

    public static MainActivity getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        INSTANCE = this;
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTransparent(this);
        // The bind must follow setContentView, because it looks up the annotated ids in the
        // inflated layout; until it runs, tvTitle, ivFolder and partialListFile are null.
        ButterKnife.bind(this);

        MasterAds.getInstance(this).setAdListener(new AdFactoryListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onDisplayFaild() {
                super.onDisplayFaild();
            }

            @Override
            public void onError() {
            }
        }).showAds();
    }

    /**
     * This overloads the framework title setter with a String parameter and writes straight into
     * the bound text view, so it works only after onCreate has bound the views.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both the folder icon and the list partial are registered, but only the folder id does
     * anything; a click on the partial falls through.
     */
    @OnClick({R.id.iv_act_main__folder, R.id.partial_act_main__list_file})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_act_main__folder) {
            showPopupSelectFiles();
        }
    }

    private void showPopupSelectFiles() {
        PopupMenu popup = new PopupMenu(this, ivFolder);
        popup.inflate(R.menu.menu_main__select_files);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each item sends a fixed category key, and the txt item sends "text", not "txt".
                // Returning true marks the click as handled, while unknown ids return false.
                switch (item.getItemId()) {
                    case R.id.menu_main_select_file__all: {
                        partialListFile.updateData("all");
                        return true;
                    }
                    case R.id.menu_main_select_file__word: {
                        partialListFile.updateData("word");
                        return true;
                    }
                    case R.id.menu_main_select_file__excel: {
                        partialListFile.updateData("excel");
                        return true;
                    }
                    case R.id.menu_main_select_file__powerpoint: {
                        partialListFile.updateData("powerpoint");
                        return true;
                    }
                    case R.id.menu_main_select_file__pdf: {
                        partialListFile.updateData("pdf");
                        return true;
                    }
                    case R.id.menu_main_select_file__txt: {
                        partialListFile.updateData("text");
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // The popup's own menu is shown through MenuPopupHelper, anchored to the folder icon, so
        // its icons can be forced visible; popup.show() is never called.
        MenuPopupHelper menuHelper = new MenuPopupHelper(this, (MenuBuilder) popup.getMenu(), ivFolder);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back press alone does not close the activity,
        // and what follows depends on the rate dialog.
        DialogRateApp.showRateBackPressed(this);
    }
}
