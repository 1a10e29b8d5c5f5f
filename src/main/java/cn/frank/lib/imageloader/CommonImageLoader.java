/*
 * Builds Glide requests step by step: load returns a Request that holds the url, error and
 * placeholder set resource ids on it, and into starts the load.
 */
package cn.frank.lib.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images by url into views; Glide does the work.
 */
public class CommonImageLoader {
    private static final CommonImageLoader INSTANCE = new CommonImageLoader();

    public static CommonImageLoader getInstance() {
        return INSTANCE;
    }

    public Request load(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;
        private int errorRes;
        private int placeholderRes;

        Request(String url) {
            this.url = url;
        }

        public Request error(int resId) {
            errorRes = resId;
            return this;
        }

        public Request placeholder(int resId) {
            placeholderRes = resId;
            return this;
        }

        /**
         * Glide.with(view) ties the request to the lifecycle of the screen that holds the view,
         * and into replaces any earlier request on that same view.
         */
        public void into(ImageView view) {
            Glide.with(view).load(url).error(errorRes).placeholder(placeholderRes).into(view);
        }
    }
}
