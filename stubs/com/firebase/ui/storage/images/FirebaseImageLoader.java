// Stand-in for FirebaseUI Storage's Glide image loader: a Glide ModelLoader from a Storage
// reference (settings.ScanSettings) to its bytes, read over HTTP by Glide's own HttpUrlFetcher.
// The app appends its Factory to Glide's registry at start.
package com.firebase.ui.storage.images;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

import settings.ScanSettings;

public final class FirebaseImageLoader implements ModelLoader<ScanSettings, InputStream> {

    private static final int TIMEOUT_MS = 20 * 1000;

    /**
     * Reads url by plain HTTP GET with a 20 second timeout, where FirebaseUI's loader streams the
     * object through StorageReference.getStream.
     */
    @Override
    public LoadData<InputStream> buildLoadData(ScanSettings reference, int width, int height, Options options) {
        // A reference that points nowhere has no data: Glide reports the load as failed.
        return reference.url == null ? null
            : new LoadData<>(new ObjectKey(reference.url), new HttpUrlFetcher(new GlideUrl(reference.url), TIMEOUT_MS));
    }

    @Override
    public boolean handles(ScanSettings reference) {
        return true;
    }

    public static final class Factory implements ModelLoaderFactory<ScanSettings, InputStream> {
        @Override
        public ModelLoader<ScanSettings, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new FirebaseImageLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
