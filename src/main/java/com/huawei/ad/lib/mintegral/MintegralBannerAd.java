/*
 * A RelativeLayout that inflates a layout holding an MTGBannerView and sets that banner up from
 * its constructors: fixed size, close button, 60-second refresh, listener, then load. Load success
 * or failure is forwarded to an optional AdFactoryListener, and the other banner events are only
 * logged. When the view leaves the window, the banner is released.
 */
package com.huawei.ad.lib.mintegral;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.huawei.ad.lib.AdFactoryListener;
import com.huawei.ad.lib.R;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

public class MintegralBannerAd extends RelativeLayout {

    String TAG = MintegralBannerAd.class.getSimpleName() ;

    private Context  mContext;

    private MTGBannerView mtgBannerView;

    public MintegralBannerAd(Context context) {
        super(context);
        mContext = context ;
        loadAds() ;
    }

    public MintegralBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context ;
        loadAds() ;
    }


    /**
     * Loading begins in the constructor, so only callbacks that fire after setListener reach this
     * listener.
     */
    private AdFactoryListener  adFactoryListener ;

    public void setListener( AdFactoryListener  listener) {
        adFactoryListener = listener ;
    }

    private void loadAds() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Inflating with this as the root attaches the layout's views here, which lets
        // findViewById below search this view's children.
        mInflater.inflate(R.layout.mintegral_banner, this);

        // The inflated layout must contain this id; otherwise the lookup returns null and the init
        // call below throws.
        mtgBannerView = findViewById(R.id.mintegral_banner_view);


//        initialize for ad load with a fixed 320x50 size
        mtgBannerView.init(new BannerSize(2,320,50), "219204");

//       Set whether to show close button
       mtgBannerView.setAllowShowCloseBtn(true);
//       Set refresh interval in seconds
       mtgBannerView.setRefreshTime(60);
//       set ad listener
       mtgBannerView.setBannerAdListener(new BannerAdListener() {
           @Override
           public void onLoadFailed(String msg) {
               Log.e( TAG , "on load failed" + msg);
               // Guarded because no listener may have been set when the result arrives.
               if( adFactoryListener != null)
                   adFactoryListener.onError() ;
            }
           @Override
           public void onLoadSuccessed() {
               Log.e( TAG , "on load successed");
               if( adFactoryListener != null)
                   adFactoryListener.onLoaded() ;

             }
           @Override
           public void onClick() {
               Log.e( TAG , "onAdClick");
           }
           @Override
           public void onLeaveApp() {
               Log.e( TAG , "leave app");
           }
           @Override
           public void showFullScreen() {
               Log.e( TAG , "showFullScreen");
           }
           @Override
           public void closeFullScreen() {
               Log.e( TAG , "closeFullScreen");
           }
           @Override
           public void onLogImpression(){
               Log.e( TAG , "onLogImpression");
           }
           @Override
           public void onCloseBanner() {
               Log.e( TAG , "onCloseBanner");
           }
       });
//       load ad
       mtgBannerView.load();
    }

    // A detached view is done with: the banner stops refreshing and lets go of this view.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Called after super so the view's own detach work runs first.
        mtgBannerView.release();
    }


}
