/*
 * Manages one shared Tappx interstitial behind the AdsFactory contract. getInstance returns a
 * single instance, loadAds prepares or reuses the interstitial and reports through mListener, and
 * showAds displays it. The inherited isLoading and isLoaded flags decide whether a new
 * interstitial is created and requested, and dismissing the ad clears isLoaded and asks MasterAds
 * to load again.
 */
package com.huawei.ad.lib.tappx;

import android.content.Context;
import android.util.Log;

import com.huawei.ad.lib.AdsFactory;
import com.huawei.ad.lib.MasterAds;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

public class TappxUtils extends AdsFactory {
   // Tappx
   TappxInterstitial tappxInterstitial;
   // Singleton object
   public static TappxUtils INSTANCE;

   /**
    * Returns the shared instance, creating it on first use.
    */
   public static TappxUtils getInstance(Context context) {
      // Later calls switch the instance to the context they pass in.
      if (INSTANCE == null) {
         INSTANCE = new TappxUtils(context);
      } else {
         INSTANCE.mContext = context;
      }
      return INSTANCE;
   }

   /**
    * constructor.
    */
   public TappxUtils(Context mContext) {
      super(mContext);
   }

   @Override
   public void loadAds() {
      // create interstitial, unless one is loading or loaded
      if (!isLoading && !isLoaded) {
         // A new interstitial is made only when nothing is loading or loaded, so a pending or
         // ready ad is never replaced by a fresh object.
         tappxInterstitial = new TappxInterstitial(mContext, "YOUR_TAPPX_INTERSTITIAL_KEY");
      }
      // Auto show is off, so the ad appears only when showAds is called.
      tappxInterstitial.setAutoShowWhenReady(false);
      // interstitial listener
      tappxInterstitial.setListener(new TappxInterstitialListener() {
         @Override
         public void onInterstitialLoaded(TappxInterstitial tappxInterstitial) {
            Log.v("Tappx", "Tappx: onInterstitialLoaded");
            // Loaded and not loading: a later loadAds takes the else branch below and reports
            // onLoaded without a new request.
            isLoaded = true;
            isLoading = false;
            if (mListener != null) {
               mListener.onLoaded();
            }
         }

         @Override
         public void onInterstitialLoadFailed(TappxInterstitial tappxInterstitial, TappxAdError tappxAdError) {
            Log.v("Tappx", "Tappx: onInterstitialLoadFailed");
            isLoaded = false;
            isLoading = false;
            if (mListener != null) {
               mListener.onError();
            }
         }

         @Override
         public void onInterstitialShown(TappxInterstitial tappxInterstitial) {
            Log.v("Tappx", "Tappx: onInterstitialShown");
         }

         @Override
         public void onInterstitialClicked(TappxInterstitial tappxInterstitial) {
            Log.v("Tappx", "Tappx: onInterstitialClicked");
         }

         @Override
         public void onInterstitialDismissed(TappxInterstitial tappxInterstitial) {
            Log.v("Tappx", "Tappx: onInterstitialDismissed");
            if (mListener != null) {
               mListener.onClosed();
            }
            // isLoaded is cleared after mListener.onClosed, so showAds returns false until a new
            // load completes.
            isLoaded = false;
            // reload ads through MasterAds
            MasterAds.getInstance(mContext).loadAds();
         }
      });
      // load interstitial
      if (!isLoading && !isLoaded) {
         // The flags are set after loadAd; if the SDK ever reported synchronously, isLoading would
         // be set back to true after the callback had already cleared it.
         tappxInterstitial.loadAd();
         isLoaded = false;
         isLoading = true;
      } else {
         // While loading, a repeat call only swaps the listener and sends nothing; when already
         // loaded it reports onLoaded at once to the current mListener.
         if (isLoaded && mListener != null) {
            mListener.onLoaded();
         }
      }

   }

   /**
    * show ad.
    */
   @Override
   public boolean showAds() {
      // Both the isLoaded flag and the SDK's isReady must hold; otherwise nothing is shown and
      // false is returned.
      if (isLoaded && tappxInterstitial != null & tappxInterstitial.isReady()) {
         tappxInterstitial.show();
         return true;
      }
      return false;
   }
}
