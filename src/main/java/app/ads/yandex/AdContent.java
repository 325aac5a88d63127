/*
 * Banner types here pass themselves to Callback when loading fails.
 */
package app.ads.yandex;

public interface AdContent {

    interface Callback {
        void onContentReady(AdContent adContent);
    }
}
