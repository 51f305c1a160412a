/*
 * Wraps Unity Ads interstitials behind the AdsFactory contract. getInstance keeps one shared
 * instance bound to the context of the latest call, loadAds initializes the SDK with a listener
 * that updates isLoading and isLoaded and notifies mListener, and showAds shows the
 * admobInterMediation placement with a rising mediation ordinal. The context has to be an
 * Activity, since both the constructor and setContext cast it.
 */
package com.huawei.ad.lib.unity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.huawei.ad.lib.AdsFactory;
import com.huawei.ad.lib.adunitid.AdUnit;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;

public class UnityUtils extends AdsFactory {
   private static final String TAG = "UnityUtils";
   public static UnityUtils INSTANCE;

   /**
    * Get instance.
    * @param context Context
    * @return UnityUtils
    */
   public static UnityUtils getInstance(Context context) {
      if (INSTANCE == null) {
         INSTANCE = new UnityUtils(context);
      }
      // setContext() switches the instance to the activity of the latest call.
      INSTANCE.setContext(context);
      return INSTANCE;
   }

   private Activity mActivity;
   /**
    * Static, so it is shared by every instance; it starts at 1 and goes up by one on each
    * successful show.
    */
   private static int ordinal = 1;

   /**
    * Replaces the held context and activity; the context must be an Activity.
    * @param context Context
    */
   public void setContext(Context context) {
      mContext = context;
      mActivity = (Activity) context;
   }

   /**
    * Constructor.
    * @param mContext Context
    */
   public UnityUtils(Context mContext) {
      super(mContext);
      mActivity = (Activity) mContext;
   }

   @Override
   public void loadAds() {
      IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
         @Override
         public void onUnityAdsReady(final String placement) {
            // Readiness counts for the configured interstitial placement, or for any placement
            // when getUnityInterId returns an empty string.
            if (placement.equals(AdUnit.getUnityInterId())
               || AdUnit.getUnityInterId().equals("")) {
               Log.e(TAG, "onUnityAdsReady: " + UnityAds.isReady());
               isLoading = false;
               isLoaded = true;
               if (mListener != null) {
                  mListener.onLoaded();
               }
            }
         }

         @Override
         public void onUnityAdsStart(final String placement) {
         }

         @Override
         public void onUnityAdsFinish(final String placement, final UnityAds.FinishState result) {
            Log.e(TAG, "onUnityAdsFinish: ");
            // After an ad finishes, isLoading is set to true, which keeps loadAds from calling
            // initialize again; the flags turn back to loaded when onUnityAdsReady next fires for
            // the placement.
            isLoading = true;
            isLoaded = false;
         }

         @Override
         public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
            Log.e(TAG, "onUnityAdsError: ");
            isLoading = false;
            isLoaded = false;
            if (mListener != null) {
               mListener.onError();
            }
         }
      };
      /**
       * load ads.
       */
      if (!UnityAds.isReady() && !isLoading) {
         // Initialize runs only when the SDK is not ready and no load is in flight; a new listener
         // is built on every loadAds call but is handed to the SDK only here.
         UnityAds.initialize(mActivity, AdUnit.getUnityAppId(), unityAdsListener, false);
         isLoading = true;
      }

   }

   /**
    * Show ads.
    * @return boolean.
    */
   @Override
   public boolean showAds() {
      Log.e(TAG, "showAds: show ads UnityAds " + UnityAds.isReady("admobInterMediation"));
      // Whether to show depends only on UnityAds.isReady(), not on the isLoaded flag.
      if (UnityAds.isReady()) {
         MediationMetaData ordinalMetaData = new MediationMetaData(mActivity);
         // Post-increment: the first show commits ordinal 1, the next 2, and so on, with the
         // metadata committed before show is called.
         ordinalMetaData.setOrdinal(ordinal++);
         ordinalMetaData.commit();
         UnityAds.show(mActivity, "admobInterMediation");

         return true;
      }
      return false;
   }
}
