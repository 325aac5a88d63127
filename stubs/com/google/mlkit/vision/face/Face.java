// Stand-in for ML Kit face detection's Face: the landmarks found on one face.
package com.google.mlkit.vision.face;

import java.util.ArrayList;
import java.util.List;

public class Face {
    private final List<FaceLandmark> landmarks;

    public Face(List<FaceLandmark> landmarks) {
        this.landmarks = new ArrayList<>(landmarks);
    }

    public List<FaceLandmark> getAllLandmarks() {
        return new ArrayList<>(landmarks);
    }

    /** The landmark of that type, null when the face has none. */
    public FaceLandmark getLandmark(int landmarkType) {
        for (FaceLandmark landmark : landmarks) {
            if (landmark.getLandmarkType() == landmarkType) {
                return landmark;
            }
        }
        return null;
    }
}
