package com.huawei.ad.lib;

import android.content.Context;

import com.huawei.ad.lib.adunitid.AdUnit;

import java.util.Calendar;

/**
 * Decides whether an interstitial may be shown, from the settings in AdUnit. The counts live in
 * SharedPreferences, so they outlast the process.
 */
public class AdChecker {

    // which rule stopped the last check
    public static final int BREAK_NONE = 0;
    public static final int BREAK_COUNT = 1;
    public static final int BREAK_LIMIT = 2;
    public static final int BREAK_TIME = 3;

    private static final String KEY_COUNT_REQUEST = "ad_checker_count_request";
    private static final String KEY_COUNT_SHOWED = "ad_checker_count_showed";
    private static final String KEY_TIME_LAST_SHOW = "ad_checker_time_last_show";

    private Context mContext;
    private int breakPos = BREAK_NONE;

    public AdChecker(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Counts this show request, then allows a show only when at least getCountShowAds() earlier
     * requests came since the last shown ad, fewer than getLimitShowAds() ads were shown today
     * and getTimeLastShowAds() seconds passed since the last one. Before the first shown ad the
     * request count does not hold anything back.
     */
    public boolean checkShowAds() {
        long countRequest = SharedPreferencesUtils.getTagLong(mContext, KEY_COUNT_REQUEST);
        long timeLastShow = SharedPreferencesUtils.getTagLong(mContext, KEY_TIME_LAST_SHOW);
        SharedPreferencesUtils.setTagLong(mContext, KEY_COUNT_REQUEST, countRequest + 1);

        if (timeLastShow > 0 && countRequest < AdUnit.getCountShowAds()) {
            breakPos = BREAK_COUNT;
            return false;
        }
        if (getCountShowedToday(timeLastShow) >= AdUnit.getLimitShowAds()) {
            breakPos = BREAK_LIMIT;
            return false;
        }
        if (System.currentTimeMillis() - timeLastShow < AdUnit.getTimeLastShowAds() * 1000L) {
            breakPos = BREAK_TIME;
            return false;
        }
        breakPos = BREAK_NONE;
        return true;
    }

    /**
     * Records a shown ad: one more for today, its time, and no requests since.
     */
    public void setShowAds() {
        long countShowed = getCountShowedToday(SharedPreferencesUtils.getTagLong(mContext, KEY_TIME_LAST_SHOW));
        SharedPreferencesUtils.setTagLong(mContext, KEY_COUNT_SHOWED, countShowed + 1);
        SharedPreferencesUtils.setTagLong(mContext, KEY_TIME_LAST_SHOW, System.currentTimeMillis());
        SharedPreferencesUtils.setTagLong(mContext, KEY_COUNT_REQUEST, 0);
    }

    public int getBreakPos() {
        return breakPos;
    }

    // The stored count belongs to the day of the last shown ad; on any other day none were shown.
    private long getCountShowedToday(long timeLastShow) {
        Calendar lastShow = Calendar.getInstance();
        lastShow.setTimeInMillis(timeLastShow);
        Calendar now = Calendar.getInstance();
        if (lastShow.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && lastShow.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return SharedPreferencesUtils.getTagLong(mContext, KEY_COUNT_SHOWED);
        }
        return 0;
    }
}
