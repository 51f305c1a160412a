/*
 * Mintegral interstitials through the AdsFactory contract, with one shared INSTANCE. loadAds
 * builds a handler when idle, attaches a fresh listener and preloads. The inherited isLoading and
 * isLoaded flags make calls made while a load is pending or an ad is ready skip a second preload.
 * showAds plays the ad only once it is loaded. On close the ad is marked unloaded and MasterAds is
 * asked to load again.
 */
package com.huawei.ad.lib.mintegral;

import android.content.Context;
import android.util.Log;

import com.huawei.ad.lib.AdsFactory;
import com.huawei.ad.lib.MasterAds;
import com.huawei.ad.lib.adunitid.AdUnit;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;

import java.util.HashMap;

public class MintegralUtils extends AdsFactory {

    private final static String TAG = MintegralUtils.class.getSimpleName() ;

    /**
     * Null until the first loadAds call; showAds checks this.
     */
    private MTGInterstitialHandler mInterstitialHandler;

    public static MintegralUtils INSTANCE ;

    /**
     * Lazily created and not synchronized. Each later call switches it to that call's context.
     */
    public static MintegralUtils getInstance(Context context) {

        if( INSTANCE == null) {
            // Construction only stores the context; no ad is requested until loadAds.
            INSTANCE = new MintegralUtils(context);
        } else {
            INSTANCE.mContext = context;
        }

        return  INSTANCE ;
    }

    public MintegralUtils(Context mContext) {
        super(mContext);
    }

    @Override
    public void loadAds() {
        Log.e( TAG, "loadAds: "  ) ;

        HashMap<String, Object> mapProperties = new HashMap<>() ;
        mapProperties.put("unit_id", AdUnit.getMintegralInterId()) ;//广告位id

        // A new handler is built only while nothing is pending or loaded; the listener is
        // replaced on every call.
        if( isLoading == false &&  isLoaded == false) {
            mInterstitialHandler = new MTGInterstitialHandler(mContext, mapProperties);
        }

        // The listener is replaced on every call, even while a preload is pending, and each
        // listener updates the same inherited flags, so the pending result is handled the same
        // way.
        mInterstitialHandler.setInterstitialListener(new InterstitialListener() {

            @Override
            public void onInterstitialShowSuccess() {
                Log.e( TAG, "onInterstitialShowSuccess" ) ;
            }

            @Override
            public void onInterstitialShowFail(String errorMsg) {
                Log.e( TAG, "onInterstitialShowFail errorMsg:"+errorMsg );
            }

            @Override
            public void onInterstitialLoadSuccess() {
                Log.e(TAG, "onInterstitialLoadSuccess") ;
                // Marks the ad ready so showAds will play it and later loadAds calls will not
                // preload again.
                isLoaded = true ;
                isLoading = false ;

                if( mListener != null)
                    mListener.onLoaded();
            }

            @Override
            public void onInterstitialLoadFail(String errorMsg) {
                Log.e( TAG, "onInterstitialLoadFail: " +errorMsg );
                // Both flags are cleared, so the next loadAds call builds a new handler and
                // retries.
                isLoaded = false ;
                isLoading = false ;

                if( mListener != null)
                    mListener.onError() ;
            }

            @Override
            public void onInterstitialClosed() {
                Log.e(TAG, "onInterstitialClosed") ;
                if( mListener != null)
                    mListener.onClosed() ;

                // Cleared before asking for a reload, so a later loadAds on this instance sees the
                // idle state and builds a new handler.
                isLoaded = false ;
                MasterAds.getInstance(mContext).loadAds() ;
            }
            @Override
            public void onInterstitialAdClick() {
                Log.e(TAG, "onInterstitialAdClick");
            }
        });


        // On the first call both flags are false, so the ad is preloaded and isLoading becomes
        // true. A second call before any result skips both blocks and only swaps the listener.
        if( isLoading == false &&  isLoaded == false) {
            mInterstitialHandler.preload();

            isLoaded = false ;
            isLoading = true ;
        }
    }

    @Override
    public boolean showAds() {
        Log.e( TAG, "MasterAds showAds: " + isLoaded +"  "+ mInterstitialHandler  ) ;

       // Needs both the loaded flag and a handler; before the first loadAds the handler is null
       // and false is returned.
       if( isLoaded == true && mInterstitialHandler !=null) {
           mInterstitialHandler.show();
          return true ;
      }
      return false;
    }
}
