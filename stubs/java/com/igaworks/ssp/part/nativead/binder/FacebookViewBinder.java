/*
 * Keeps only the view and layout ids given to the Builder; every other setter returns the builder
 * and discards its id.
 */
package com.igaworks.ssp.part.nativead.binder;

/** Stand-in for the SSP's map of a mediated Facebook native ad's views (see com.igaworks.ssp.IgawSSP). */
public class FacebookViewBinder {
    public final int viewId;
    public final int layoutId;

    FacebookViewBinder(int viewId, int layoutId) {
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

        public Builder adIconViewId(int id) {
            return this;
        }

        public Builder adChoicesLayoutId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder adBodyViewId(int id) {
            return this;
        }

        public Builder mediaViewId(int id) {
            return this;
        }

        public Builder sponsoredViewId(int id) {
            return this;
        }

        public Builder titleViewId(int id) {
            return this;
        }

        public Builder socialContextId(int id) {
            return this;
        }

        public FacebookViewBinder build() {
            return new FacebookViewBinder(viewId, layoutId);
        }
    }
}
