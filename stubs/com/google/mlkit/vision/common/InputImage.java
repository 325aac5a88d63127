// Stand-in for ML Kit vision-common's InputImage (a bitmap with its rotation). The served
// vision-common artifact can't run here: InputImage.fromBitmap logs through ML Kit's MlKitContext,
// which needs the firebase-components runtime, ML Kit's component registrars (found through the
// merged AAR manifests) and the Firelog transport, none of which is in this build; without them
// fromBitmap throws "MlKitContext has not been initialized".
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * Takes any rotation, where ML Kit's InputImage rejects values other than 0, 90, 180 and 270
     * with IllegalArgumentException.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap");
        }
        return new InputImage(bitmap, rotationDegrees);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
