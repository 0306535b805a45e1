// Stand-in for the SVGA parser (not served; a renderer): every file "parses" to an empty animation,
// answered on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    public SVGAParser(Context context) {
    }

    public void parse(String assetName, ParseCompletion completion) {
        new Handler(Looper.getMainLooper()).post(() -> completion.onComplete(new SVGAVideoEntity()));
    }

    public void parse(URL url, ParseCompletion completion) {
        new Handler(Looper.getMainLooper()).post(() -> completion.onComplete(new SVGAVideoEntity()));
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
