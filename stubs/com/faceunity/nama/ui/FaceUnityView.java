// Stand-in for FaceUnity (not served): the beauty panel, an empty LinearLayout bound to the data factory.
package com.faceunity.nama.ui;

import android.content.Context;
import android.widget.LinearLayout;

import com.faceunity.nama.data.FaceUnityDataFactory;

public class FaceUnityView extends LinearLayout {
    private FaceUnityDataFactory mDataFactory;

    public FaceUnityView(Context context) {
        super(context);
    }

    public void bindDataFactory(FaceUnityDataFactory dataFactory) {
        mDataFactory = dataFactory;
    }
}
