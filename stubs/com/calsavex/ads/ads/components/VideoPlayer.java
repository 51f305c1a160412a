// Stand-in for the display.io SDK's VideoPlayer: a plain RelativeLayout that plays nothing, so
// its listeners are never called.
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

public class VideoPlayer {
    public PlayerState state;
    private RelativeLayout view;

    public VideoPlayer() {
    }

    public void addOnStartListener(OnStartListener listener) {
    }

    public void addOnCompleteListener(OnCompletionListener listener) {
    }

    public void addOnErrorListener(OnErrorListener listener) {
    }

    public void addOnSkipListener(OnSkipListener listener) {
    }

    public void setFeature(String feature, boolean value) {
    }

    public void setOption(String option, int value) {
    }

    public void render(Context context) {
        view = new RelativeLayout(context);
    }

    public RelativeLayout getView() {
        return view;
    }

    public void setBackground(Drawable background) {
        view.setBackground(background);
    }

    public void start(Uri uri, double startTime) {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Always false in this stub, since start plays nothing; the SDK's player would report true
     * while a video is playing.
     */
    public boolean isPlaying() {
        return false;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void hideView() {
        view.setVisibility(View.GONE);
    }

    public void setupLayoutForFrameless() {
    }

    /**
     * Nothing plays, so there is no MediaPlayer and no timer.
     */
    public MediaPlayer getMediaPlayer() {
        return null;
    }

    public View getTimerText() {
        return null;
    }

    float getVolumeLevel() {
        return 0f;
    }

    float getDuration() {
        return 0f;
    }

    public enum PlayerState {
        Playing
    }

    public interface OnStartListener {
        void onStart();
    }

    public interface OnCompletionListener {
        void onComplete();
    }

    public interface OnErrorListener {
        void onError(int what, int extra, String errVast);
    }

    public interface OnSkipListener {
        void onSkip();
    }
}
