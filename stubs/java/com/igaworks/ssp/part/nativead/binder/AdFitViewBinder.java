/*
 * Keeps only the two constructor ids; each other builder setter discards its id.
 */
package com.igaworks.ssp.part.nativead.binder;

/** Stand-in for the SSP's map of a mediated AdFit native ad's views (see com.igaworks.ssp.IgawSSP). */
public class AdFitViewBinder {
    public final int viewId;
    public final int layoutId;

    AdFitViewBinder(int viewId, int layoutId) {
        this.viewId = viewId;
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final int viewId;
        private final int layoutId;

        public Builder(int viewId, int layoutId) {
            this.viewId = viewId;
            this.layoutId = layoutId;
        }

        public Builder titleViewId(int id) {
            return this;
        }

        public Builder profileNameViewId(int id) {
            return this;
        }

        public Builder profileIconViewId(int id) {
            return this;
        }

        public Builder callToActionButtonId(int id) {
            return this;
        }

        public Builder mediaViewId(int id) {
            return this;
        }

        public AdFitViewBinder build() {
            return new AdFitViewBinder(viewId, layoutId);
        }
    }
}
