// Stand-in for FaceUnity (not served): AI tracking. No face is ever tracked, so every confidence is 0.
package com.faceunity.core.faceunity;

public class FUAIKit {
    private static final FUAIKit sInstance = new FUAIKit();

    public static FUAIKit getInstance() {
        return sInstance;
    }

    public float getFaceProcessorGetConfidenceScore(int faceIndex) {
        return 0f;
    }
}
