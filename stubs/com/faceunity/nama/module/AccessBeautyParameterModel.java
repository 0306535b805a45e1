// Stand-in for FaceUnity's beauty module (a renderer with a licence, not served): holds no filter.
package com.faceunity.nama.module;

import android.content.Context;

public class AccessBeautyParameterModel {
    public AccessBeautyParameterModel(Context context) {
    }
}
