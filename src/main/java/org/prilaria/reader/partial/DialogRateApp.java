/*
 * Shows a five-star rating dialog and decides, from two stored preference values, when to show it.
 * Tapping star one to three thanks the user and closes the dialog after a short delay. Tapping
 * star four or five opens the store page for this package and marks the app as rated. The static
 * helpers read and bump one stored counter, so showRateAndRemoveAd and showRateBackPressedPDF
 * advance the same count. The back-press helpers also finish the calling activity, either at once
 * or when the dialog closes.
 */
package org.prilaria.reader.partial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtavo.office.officereader.R;

import org.prilaria.reader.utils.PreferencesUtil;
import org.prilaria.reader.utils.Utils;

public class DialogRateApp extends Dialog implements android.view.View.OnClickListener {
    private LinearLayout llListStar;

    private ImageView star1, star2, star3, star4, star5;

    private TextView txvContentText;

    /**
     * When true, a low rating also finishes mActivity once the dialog closes; only the Activity
     * constructor can set it.
     */
    private boolean isBack = false;

    private Activity mActivity;
    /**
     * Preference key that becomes true once the user picks four or five stars; every static helper
     * reads it.
     */
    private static String TAG_SHOW_RATE = "TAG_SHOW_RATE";
    /**
     * Preference key for the counter that decides on which call the dialog appears.
     */
    private static String TAG_COUNT_SHOW_RATE = "TAG_COUNT_SHOW_RATE";

    /**
     * The layout is set before the finishing check, but if the activity is already finishing the
     * stars get no listeners and isBack and mActivity keep their defaults.
     */
    public DialogRateApp(Activity context, boolean back) {
        super(context);
        setContentView(R.layout.dialog_rate);
        if (context.isFinishing()) {
            return;
        }
        findViews();
        isBack = back;
        this.mActivity = context;
    }

    /**
     * With no activity, isBack stays false and mActivity stays null, so a low rating only
     * dismisses the dialog.
     */
    public DialogRateApp(Context context) {
        super(context);
        setContentView(R.layout.dialog_rate);
        findViews();
    }

    /**
     * Find views
     */
    private void findViews() {
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
    }

    /**
     * Stars one to three go to exitRate and stars four and five go to openRate. The images are
     * updated afterwards, filling every star up to the tapped one; for example, star three fills
     * stars one to three and clears four and five.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.star_1:
                exitRate();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_unselect);
                star3.setImageResource(R.drawable.ic_star_unselect);
                star4.setImageResource(R.drawable.ic_star_unselect);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;
            case R.id.star_2:
                exitRate();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_unselect);
                star4.setImageResource(R.drawable.ic_star_unselect);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;
            case R.id.star_3:
                exitRate();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_select);
                star4.setImageResource(R.drawable.ic_star_unselect);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;
            case R.id.star_4:
                openRate();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_select);
                star4.setImageResource(R.drawable.ic_star_select);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;
            case R.id.star_5:
                openRate();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_select);
                star4.setImageResource(R.drawable.ic_star_select);
                star5.setImageResource(R.drawable.ic_star_select);
                break;
            default:
                break;
        }
    }

    public void exitRate() {
        Toast.makeText(getContext(), "Thank for review", Toast.LENGTH_SHORT).show();
        // A single 500 ms interval means onTick does no work and onFinish runs once, half a second
        // after the toast.
        new CountDownTimer(500, 500) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
                if (isBack) {
                    mActivity.finish();
                }
            }
        }.start();
    }

    /**
     * The rated flag is written right after launching the market, so later checks treat the user
     * as rated whether or not a review was left.
     */
    public void openRate() {
        Utils.launcherMarket(getContext(), getContext().getPackageName());
        PreferencesUtil.setTagEnable(getContext(), TAG_SHOW_RATE, true);
        dismiss();
    }

    /**
     * Each call adds one to the stored counter. If the app is not rated, the dialog shows and true
     * is returned when the new count is a multiple of three; for example, stored 5 becomes 6 and
     * shows it. If it is rated, true is returned on multiples of four, such as 7 becoming 8, and
     * no dialog is shown. The lower bounds keep zero or negative counts from matching.
     */
    public static boolean showRateAndRemoveAd(Context context) {

        boolean isRated = PreferencesUtil.isTagEnable(context, DialogRateApp.TAG_SHOW_RATE);
        int count = PreferencesUtil.getTagValueInt(context, DialogRateApp.TAG_COUNT_SHOW_RATE);
        if (!isRated) {
            count++;
            PreferencesUtil.setTagValueInt(context, DialogRateApp.TAG_COUNT_SHOW_RATE, count);
            if (count >= 3 && count % 3 == 0) {
                DialogRateApp dialogRateApp = new DialogRateApp(context);
                dialogRateApp.show();
                return true;
            }
        } else {
            count++;
            PreferencesUtil.setTagValueInt(context, DialogRateApp.TAG_COUNT_SHOW_RATE, count);
            if (count >= 4 && count % 4 == 0
            ) {

                return true;
            }

        }

        return false;
    }

    /**
     * Unlike the counter helpers, this shows the dialog on every call until the app is rated, in
     * back mode so a low rating closes the activity. Once rated, it finishes the activity at once.
     */
    public static boolean showRateBackPressed(Activity context) {
        boolean isRated = PreferencesUtil.isTagEnable(context, DialogRateApp.TAG_SHOW_RATE, false);
        if (!isRated) {
            DialogRateApp dialogRateApp = new DialogRateApp(context, true);
            dialogRateApp.show();
            return true;
        } else {
            context.finish();
            return false;
        }
    }

    /**
     * Bumps the same counter as showRateAndRemoveAd but with no lower bound, so every third
     * unrated call (3, 6, 9) shows the dialog and returns true. Other calls, and all calls once
     * rated, finish the activity and return false.
     */
    public static boolean showRateBackPressedPDF(Activity context) {
        boolean isRated = PreferencesUtil.isTagEnable(context, DialogRateApp.TAG_SHOW_RATE, false);
        if (!isRated) {
            int count = PreferencesUtil.getTagValueInt(context, DialogRateApp.TAG_COUNT_SHOW_RATE) + 1;
            PreferencesUtil.setTagValueInt(context, DialogRateApp.TAG_COUNT_SHOW_RATE, count);

            if (count % 3 == 0) {
                DialogRateApp dialogRateApp = new DialogRateApp(context, true);
                // Any dismissal, including the one in openRate, finishes the activity, so leaving
                // through a high rating also closes it.
                dialogRateApp.setOnDismissListener(new OnDismissListener() {


                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        context.finish();
                    }
                });
                dialogRateApp.show();
                return true;
            } else {
                context.finish();
                return false;
            }

        } else {
            context.finish();
            return false;
        }
    }

}
