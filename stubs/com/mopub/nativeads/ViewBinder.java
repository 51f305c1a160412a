// Stand-in for MoPub SDK (5.13) ViewBinder and its Builder; no ad is ever bound, so the ids go
// nowhere.
package com.mopub.nativeads;

public class ViewBinder {

    public static class Builder {

        public Builder(int layoutId) {
        }

        public Builder titleId(int titleId) {
            return this;
        }

        public Builder textId(int textId) {
            return this;
        }

        public Builder mainImageId(int mainImageId) {
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            return this;
        }

        public Builder privacyInformationIconImageId(int privacyInformationIconImageId) {
            return this;
        }

        public Builder sponsoredTextId(int sponsoredTextId) {
            return this;
        }

        /**
         * Returns an empty ViewBinder: none of the view ids passed to this builder are kept,
         * unlike MoPub's.
         */
        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
