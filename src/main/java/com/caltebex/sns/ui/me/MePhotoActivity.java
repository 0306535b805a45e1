/*
 * Shows the user's profile photos in a grid. onCreate requests the user's own info with the
 * current time as its argument, and the success callback builds an ArrayAdapter over the photo
 * list, using an empty list when the server sends none. Each cell is an ImageView of fixed height,
 * reused when the grid passes one back, with its picture loaded from the photo's URL. The grid
 * stays empty until the reply arrives.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.http.model.UserPhoto;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册: the photos of the user's profile.
 */
public class MePhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_photo);
        initTitle("我的相册");
        GridView grid = findViewById(R.id.gv_photos);
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis()),
                (HttpSuccessCallBack<MyUserInfo>) info -> {
                    // A null list becomes an empty one, so the adapter shows an empty grid instead
                    // of failing on a null list.
                    List<UserPhoto> photos = info.getPhotoList() == null ? new ArrayList<>() : info.getPhotoList();
                    // Layout resource 0 is never inflated, because getView is overridden and
                    // builds its own view.
                    grid.setAdapter(new ArrayAdapter<UserPhoto>(this, 0, photos) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // Any recycled ImageView is reused; a new one is built only when there
                            // is none to reuse.
                            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                            // The height 300 is in pixels, not dp, so cells take up less of the
                            // screen on denser displays.
                            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
                            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // The picture is loaded on every bind, so a reused image view gets the
                            // new position's photo.
                            GlideUtils.load(getContext(), getItem(position).getImgUrl(), image);
                            return image;
                        }
                    });
                });
    }
}
