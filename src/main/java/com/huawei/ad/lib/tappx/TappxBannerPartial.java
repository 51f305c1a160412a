/*
 * Shows a Tappx smart-size banner inside this ad container view and turns the banner's load result
 * into the base class's onLoaded or onError callback. Each loadAds call builds a new banner, adds
 * it as a child view, attaches the listener and only then starts the request; click, expand and
 * collapse events are only logged.
 */
package com.huawei.ad.lib.tappx;

import android.content.Context;
import android.util.Log;

import com.huawei.ad.lib.factory.AdViewFactory;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

public class TappxBannerPartial extends AdViewFactory {
   // Attribute
   private TappxBanner banner;

   public TappxBannerPartial(Context context) {
      super(context);
   }

   @Override
   protected void loadAds() {
      // create banner
      banner = new TappxBanner(mContext, "YOUR_TAPPX_BANNER_KEY");
      // The size is set before the banner is added and loaded, so the first request already uses
      // the smart size.
      banner.setAdSize(TappxBanner.AdSize.SMART_BANNER);
      // add banner to ad container
      this.addView(banner);
      // The listener is attached before loadAd at the end of the method, so the load result
      // reaches this view's callbacks.
      banner.setListener(new TappxBannerListener() {
         @Override
         public void onBannerLoaded(TappxBanner tappxBanner) {
            Log.v("Tappx", "Tappx: onBannerLoaded");
            // On Tappx banner loaded
            TappxBannerPartial.this.onLoaded();
         }

         @Override
         public void onBannerLoadFailed(TappxBanner tappxBanner, TappxAdError tappxAdError) {
            Log.v("Tappx", "Tappx: onBannerLoadFailed " + tappxAdError);
            // On Tappx banner load error
            TappxBannerPartial.this.onError();
         }

         @Override
         public void onBannerClicked(TappxBanner tappxBanner) {
            // Clicks, expansions and collapses are logged but reported to nobody.
            Log.v("Tappx", "Tappx: onBannerClicked");
         }

         @Override
         public void onBannerExpanded(TappxBanner tappxBanner) {
            Log.v("Tappx", "Tappx: onBannerExpanded");
         }

         @Override
         public void onBannerCollapsed(TappxBanner tappxBanner) {
            Log.v("Tappx", "Tappx: onBannerCollapsed");
         }
      });
      // load banner ad
      banner.loadAd();
   }

}
