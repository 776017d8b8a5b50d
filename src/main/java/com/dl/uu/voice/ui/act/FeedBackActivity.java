/*
 * Runs the feedback form as a thin view over FeedbackPresenter, which keeps the paths of image
 * slots 1 to 3. Image picks, activity results and submit all go to the presenter. After a pick the
 * presenter calls showSelectedImage, and removeImage reorders the slots after a delete. Both end
 * in refreshImages, which redraws every slot from the presenter. bindListeners depends on the
 * arrays that initView fills.
 */
package com.dl.uu.voice.ui.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseActivity;

import java.io.File;

import app.audio.util.FeedbackPresenter;
import app.audio.util.FeedbackView;
import app.audio.util.SingleClickListener;

/** Feedback page: advice, phone, contact and up to three images, sent to the backend. */
public class FeedBackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView {

    /**
     * Position i holds the views of presenter slot i + 1.
     */
    public final ImageView[] imageViews = new ImageView[3];
    public final View[] deleteViews = new View[3];

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_user_feed_back;
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void initView() {
        setTitleBar(getString(R.string.feedback_title), new SingleClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        imageViews[0] = findViewById(R.id.user_feed_back_image_one_iv);
        imageViews[1] = findViewById(R.id.user_feed_back_image_two_iv);
        imageViews[2] = findViewById(R.id.user_feed_back_image_three_iv);
        deleteViews[0] = findViewById(R.id.user_feed_back_image_one_del);
        deleteViews[1] = findViewById(R.id.user_feed_back_image_two_del);
        deleteViews[2] = findViewById(R.id.user_feed_back_image_three_del);
        // Draws the slots from the paths the presenter holds now, so with none set only slot 1
        // shows, and it shows the add sign.
        refreshImages();
    }

    @Override
    public void bindListeners() {
        for (int i = 0; i < 3; i++) {
            // The 1-based slot number is captured on each pass, so each lambda targets its own
            // slot.
            final int index = i + 1;
            imageViews[i].setOnClickListener(v -> getPresenter().pickImage(index));
            deleteViews[i].setOnClickListener(v -> removeImage(index));
        }
        findViewById(R.id.user_feed_back_submit_btn).setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View v) {
                // All three inputs arrive trimmed; any checking of them is left to submitFeedback.
                getPresenter().submitFeedback(text(R.id.user_feed_back_advice_et),
                        text(R.id.user_feed_back_phone_et), text(R.id.user_feed_back_contact_et));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showSelectedImage(int index, String path) {
        // The arguments are ignored; a full redraw also decides again which later slots become
        // visible.
        refreshImages();
    }

    /** Drops the image of slot index; the later ones move up. */
    public void removeImage(int index) {
        // For index 1 this clears slot 1 and then calls replaceImagePath(1, 2) and (2, 3); for
        // index 3 the loop does not run.
        getPresenter().clearImagePath(index);
        for (int i = index; i < 3; i++) {
            getPresenter().replaceImagePath(i, i + 1);
        }
        refreshImages();
    }

    /** Filled slots show their image, the first empty one the add sign, later ones are hidden. */
    public void refreshImages() {
        for (int i = 0; i < 3; i++) {
            String path = getPresenter().getImagePath(i + 1);
            // Slot i + 1 shows when it is the first slot or slot i holds a path. With paths (a,
            // empty, empty), slot 1 shows a, slot 2 shows the add sign and slot 3 is hidden.
            boolean shown = i == 0 || !TextUtils.isEmpty(getPresenter().getImagePath(i));
            ((View) imageViews[i].getParent()).setVisibility(shown ? View.VISIBLE : View.GONE);
            // The delete button appears only on a slot that holds a path.
            deleteViews[i].setVisibility(TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(path)) {
                imageViews[i].setImageResource(R.drawable.form_ic_add_image);
            } else {
                Glide.with(this).load(new File(path)).into(imageViews[i]);
            }
        }
    }

    public String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
