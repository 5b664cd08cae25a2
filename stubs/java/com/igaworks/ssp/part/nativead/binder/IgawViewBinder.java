/*
 * Keeps only the layout and title ids that IgawNativeAd reads; the other setters discard theirs.
 */
package com.igaworks.ssp.part.nativead.binder;

/** Stand-in for the SSP's map of a native ad's views (see com.igaworks.ssp.IgawSSP). */
public class IgawViewBinder {
    public final int layoutId;
    public final int titleViewId;

    IgawViewBinder(int layoutId, int titleViewId) {
        this.layoutId = layoutId;
        this.titleViewId = titleViewId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleViewId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mainImageViewId(int id) {
            return this;
        }

        public Builder iconImageViewId(int id) {
            return this;
        }

        public Builder titleViewId(int id) {
            titleViewId = id;
            return this;
        }

        public Builder descViewId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public IgawViewBinder build() {
            return new IgawViewBinder(layoutId, titleViewId);
        }
    }
}
