// Stand-in for Mintegral SDK (legacy com.mintegral.msdk package) BannerSize.
package com.mintegral.msdk.out;

public class BannerSize {

    public BannerSize(int sizeType, int width, int height) {
    }
}
