// Stand-in for ML Kit face detection's detector (FaceDetectorImpl). Plain rule instead of a model:
// a picture of one flat colour has no face; any other picture has one face whose landmarks stand
// at fixed proportions of the picture (with LANDMARK_MODE_ALL; no landmarks otherwise). Detection
// runs on a background thread and completes a play-services Task, as ML Kit's does.
package com.google.mlkit.vision.face.internal;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.FaceLandmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FaceDetectorImpl implements FaceDetector {

    private static final Executor DETECTION = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "face-detection");
        thread.setDaemon(true);
        return thread;
    });

    /** Landmark type, then its x and y as fractions of the picture's width and height. */
    private static final float[][] LANDMARKS = {
        {FaceLandmark.RIGHT_EYE, 0.38f, 0.40f},
        {FaceLandmark.LEFT_EYE, 0.62f, 0.40f},
        {FaceLandmark.RIGHT_EAR, 0.20f, 0.45f},
        {FaceLandmark.LEFT_EAR, 0.80f, 0.45f},
        {FaceLandmark.NOSE_BASE, 0.50f, 0.55f},
        {FaceLandmark.RIGHT_CHEEK, 0.34f, 0.57f},
        {FaceLandmark.LEFT_CHEEK, 0.66f, 0.57f},
        {FaceLandmark.MOUTH_RIGHT, 0.41f, 0.66f},
        {FaceLandmark.MOUTH_LEFT, 0.59f, 0.66f},
        {FaceLandmark.MOUTH_BOTTOM, 0.50f, 0.71f},
    };

    private final FaceDetectorOptions options;

    public FaceDetectorImpl(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        return Tasks.call(DETECTION, () -> detect(bitmap));
    }

    private List<Face> detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean flat = true;
        for (int pixel : pixels) {
            // Every pixel is compared with the first, so a picture that differs by a single pixel
            // already yields a face, where ML Kit finds faces only from facial features.
            if (pixel != pixels[0]) {
                flat = false;
                break;
            }
        }
        if (flat) {
            return Collections.emptyList();
        }
        List<FaceLandmark> landmarks = new ArrayList<>();
        if (options.getLandmarkMode() == FaceDetectorOptions.LANDMARK_MODE_ALL) {
            for (float[] landmark : LANDMARKS) {
                // In a 1000×800 picture the right eye stands at about (380, 320), whatever the
                // picture shows.
                landmarks.add(new FaceLandmark((int) landmark[0], new PointF(landmark[1] * width, landmark[2] * height)));
            }
        }
        return Collections.singletonList(new Face(landmarks));
    }
}
