/*
 * Loads an ad image from a URL and shows it inside a Container. preload starts a FileLoader and
 * reports through the preload listeners. render then builds a FrameLayout holding a DioImageView
 * and shows the image at once if the file is already loaded; otherwise it swaps the loader's
 * listener so the image appears when loading ends. Clicks on the image go to the click listener,
 * and load failures after render go to the error listener. initContainer and preload must both run
 * before render, because render uses the container and the loader without checking them.
 */
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.DioImageView;
import com.calsavex.ads.ads.tools.FileLoader;
import com.calsavex.ads.exceptions.AdViewException;

public class ImageHelper extends Component {

    /**
     * Feature key that render checks through isFeatureSet; when it is set, the image view gets a
     * round frame.
     */
    public static final String FEATURE_ROUND_FRAME = "roundFrame";

    String url;
    /**
     * Created once by preload and then kept; its loaded state decides whether render shows the
     * image now or later.
     */
    FileLoader fileLoader;
    DioImageView imageView;

    FrameLayout layout;
    Container container;

    OnClickListener clickListener;
    OnPreloadListener preloadListener;
    OnPreloadErrorListener preloadErrorListener;
    OnErrorListener errorListener;

    public void setUrl(String url){
        this.url = url;
    }

    public void show(){
        this.container.show();
    }

    public void hide(){
        this.container.hide();
    }

    /**
     * A second call does nothing because the loader already exists, so a URL set after the first
     * call is not loaded.
     */
    public void preload(){
        if(fileLoader == null){
            fileLoader = new FileLoader(this.url);
            fileLoader.setListener(new FileLoader.OnLoadedListener() {
                @Override
                public void onLoaded() {
                    if(preloadListener != null){
                        preloadListener.onPreload();
                    }
                }

                @Override
                public void onLoadError() {
                    if(preloadErrorListener != null){
                        preloadErrorListener.onPreloadError();
                    }
                }

            });
            fileLoader.exec();
        }
    }

    public boolean isImageLoaded(){
        // False before preload has run, because no loader exists yet.
        return this.fileLoader != null ? fileLoader.isFileLoaded() : false;
    }

    public Uri getImageUri(){
        // Prefers the loaded local file, falls back to the remote URL before that, and gives null
        // when no URL was set.
        return this.isImageLoaded() ? this.fileLoader.getUri() : (this.url != null ? Uri.parse(this.url) : null);
    }

    public void initContainer(Context context) {
        this.container = new Container(context);
    }

    public void render(Context context) throws AdViewException {
        // Both views are built fresh on each render, using the application context.
        layout = new FrameLayout(context.getApplicationContext());
        imageView = new DioImageView(context.getApplicationContext());

        if(this.isFeatureSet(FEATURE_ROUND_FRAME)){
            imageView.setRoundFrame();
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onClick();
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        this.layout.setLayoutParams(layoutParams);

        // If the file is already loaded it is shown now. Otherwise the preload listeners are
        // replaced, so onPreload and onPreloadError no longer fire for this loader after render.
        if(this.fileLoader.isFileLoaded()){
            this.showImage(this.fileLoader.getUri());
        } else {
            this.fileLoader.setListener(new FileLoader.OnLoadedListener() {
                @Override
                public void onLoaded() {
                    try {
                        showImage(fileLoader.getUri());
                    } catch (Exception e) {
                        // Calls this listener's own onLoadError, so a failure inside showImage
                        // reaches the error listener the same way a failed download does.
                        this.onLoadError();
                    }
                }

                @Override
                public void onLoadError() {
                    if(errorListener != null){
                        errorListener.onError();
                    }
                }
            });
        }
    }

    private void showImage(Uri uri) throws AdViewException {
        // Targets above JELLY_BEAN_MR1 let the view load the URI itself; lower targets decode the
        // file path into a bitmap here.
        if(Controller.getInstance().getTargetSdkVersion() > Build.VERSION_CODES.JELLY_BEAN_MR1){
            this.imageView.setImageURI(uri);
        } else {

            // The float density is truncated, so 2.75 becomes 2. Using the same value as source
            // and target density keeps the decoder from rescaling the bitmap.
            int density = (int)layout.getContext().getResources().getDisplayMetrics().density;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = density;
            options.inTargetDensity = density;
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(), options);

            this.imageView.setImageBitmap(bitmap);

        }

        // Full width, natural height, pinned to the top; with adjustViewBounds the view's height
        // follows the image's aspect ratio.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;

        this.imageView.setLayoutParams(params);
        this.imageView.setAdjustViewBounds(true);
        this.layout.addView(this.imageView);

        // The container receives the layout only after the image view is in it, and is rendered
        // afterwards.
        this.container.setView(this.layout);
        this.container.render();
    }

    public Container getContainer(){
        return this.container;
    }

    public void detachLayout(){
        // Drops the views built by render; the next render builds new ones.
        this.imageView = null;
        this.layout = null;
    }

    public void setOnClickListener(OnClickListener listener){
        this.clickListener = listener;
    }

    public void setOnPreloadListener(OnPreloadListener listener){
        this.preloadListener = listener;
    }

    public void setOnPreloadErrorListener(OnPreloadErrorListener listener){
        this.preloadErrorListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener){
        this.errorListener = listener;
    }

    public static abstract class OnClickListener {
        public abstract void onClick();
    }

    public interface OnPreloadListener {
        void onPreload();
    }

    public interface OnPreloadErrorListener {
        void onPreloadError();
    }

    public static abstract class OnErrorListener {
        public abstract void onError();
    }


}
