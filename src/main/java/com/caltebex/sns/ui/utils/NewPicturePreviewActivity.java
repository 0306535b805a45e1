/*
 * Shows one photo of a list with its 1-based index, starting at the "selectPosition" extra; each
 * tap on the photo moves to the next one and wraps from the last to the first.
 */
package com.caltebex.sns.ui.utils;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览: one photo of a list at a time, from the tapped one; a tap shows the next.
 */
public class NewPicturePreviewActivity extends BaseActivity {
    private List<String> photos = new ArrayList<>();
    private int position;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        ArrayList<CharSequence> extra = getIntent().getCharSequenceArrayListExtra("photoList");
        if (extra != null && !extra.isEmpty()) {
            // Only the first element of the "photoList" extra is read, and that element is taken
            // as the whole list of photo strings.
            photos = (List<String>) (Object) extra.get(0);
        }
        position = getIntent().getIntExtra("selectPosition", 0);
        ImageView ivPhoto = findViewById(R.id.iv_photo);
        ivPhoto.setOnClickListener(v -> {
            // With 3 photos, position 2 becomes (2 + 1) % 3 = 0; Math.max keeps an empty list from
            // dividing by zero.
            position = (position + 1) % Math.max(1, photos.size());
            show();
        });
        show();
    }

    private void show() {
        if (photos.isEmpty()) {
            return;
        }
        ((TextView) findViewById(R.id.tv_index)).setText((position + 1) + "/" + photos.size());
        GlideUtils.loadDefault(this, photos.get(position), findViewById(R.id.iv_photo));
    }
}
