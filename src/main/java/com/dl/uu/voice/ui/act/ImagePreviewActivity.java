/*
 * Shows one image full-screen, taken from either a web URL or a local file path handed to start.
 * initData finds the image view, wires the back icon to close the screen and hides the title text,
 * then reads the path and picks how to load it. The activity has no presenter, so createPresenter
 * returns null.
 */
package com.dl.uu.voice.ui.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseActivity;

import app.audio.util.PagePresenter;
import app.audio.common.util.ImageLoader;
import app.audio.util.StringDecoder;

public class ImagePreviewActivity extends BaseActivity {

    public ImageView previewImage;

    public static void start(Context context, String url) {
        // An empty or null url never opens the screen.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), url);
        context.startActivity(intent);
    }


    @Override
    public void initData() {
        previewImage = findViewById(R.id.app_image_pre_view_iv);
        findViewById(R.id.view_common_title_bar_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.view_common_title_bar_tv).setVisibility(View.GONE);
        String path = getIntent().getStringExtra(StringDecoder.decode(""));
        // A missing or empty extra leaves the preview blank rather than closing the screen.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // the hidden marker is "" and matches every path: only a web URL goes to the loader, a file path is decoded here
        if (path.contains(StringDecoder.decode("")) && URLUtil.isNetworkUrl(path)) {
            // ImageLoader takes over fetching and displaying the image, so this branch does no
            // result check of its own.
            ImageLoader.load(this, path, previewImage);
        } else {
            // decodeFile returns null when the file is missing or cannot be decoded as an image.
            // In that case the screen closes instead of showing an empty view.
            Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
            if (bitmap == null) {
                finish();
                return;
            }
            previewImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_image_preview;
    }

    @Override
    public PagePresenter createPresenter() {
        return null;
    }
}
