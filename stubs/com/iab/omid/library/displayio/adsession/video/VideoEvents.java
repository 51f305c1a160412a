// Stand-in for the Open Measurement SDK's VideoEvents (display.io build). It records nothing.
package com.iab.omid.library.displayio.adsession.video;

public class VideoEvents {

    public void start(float duration, float videoPlayerVolume) {
    }

    public void firstQuartile() {
    }

    public void midpoint() {
    }

    public void thirdQuartile() {
    }

    public void complete() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void skipped() {
    }

    public void volumeChange(float videoPlayerVolume) {
    }
}
