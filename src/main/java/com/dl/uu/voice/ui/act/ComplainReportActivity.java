/*
 * Runs the complaint form as a thin view over ComplainReportPresenter, which keeps the chosen type
 * and the image paths of slots 1 to 3. A tapped type row goes to the presenter through
 * setComplainDetail, and picked images come back through onActivityResult. Submit sends the three
 * trimmed text fields. Every image change ends in refreshImages, which redraws all slots from the
 * presenter's paths. bindListeners relies on the view arrays that initView fills.
 */
package com.dl.uu.voice.ui.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dl.uu.voice.bean.ComplainReportListBean;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.util.ComplainReportPresenter;
import app.audio.util.ComplainReportView;
import app.audio.util.SingleClickListener;

/** Complaint page: pick a type, text, phone, name and up to three images, sent to the backend. */
public class ComplainReportActivity extends BaseActivity<ComplainReportPresenter> implements ComplainReportView {

    /**
     * Position i holds the views of presenter slot i + 1; the entries are null until initView
     * fills them.
     */
    public final ImageView[] imageViews = new ImageView[3];
    public final View[] deleteViews = new View[3];
    public final TypeAdapter typeAdapter = new TypeAdapter();

    public static void start(Context context) {
        Intent intent = new Intent(context, ComplainReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_user_complain_report;
    }

    @Override
    public ComplainReportPresenter createPresenter() {
        return new ComplainReportPresenter(this);
    }

    @Override
    public void initView() {
        setTitleBar(getString(R.string.complain_title), new SingleClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        RecyclerView list = findViewById(R.id.user_complain_report_type_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(typeAdapter);
        imageViews[0] = findViewById(R.id.user_complain_report_image_one_iv);
        imageViews[1] = findViewById(R.id.user_complain_report_image_two_iv);
        imageViews[2] = findViewById(R.id.user_complain_report_image_three_iv);
        deleteViews[0] = findViewById(R.id.user_complain_report_image_one_del);
        deleteViews[1] = findViewById(R.id.user_complain_report_image_two_del);
        deleteViews[2] = findViewById(R.id.user_complain_report_image_three_del);
        // Draws from the paths the presenter holds now; with none set, only slot 1 shows, and it
        // shows the add sign.
        refreshImages();
    }

    @Override
    public void initData() {
        // Rows appear only once showList is called with a ComplainReportListBean.
        getPresenter().loadSampleDetails();
    }

    @Override
    public void bindListeners() {
        for (int i = 0; i < 3; i++) {
            // Slot numbers are 1-based in the presenter; the copy gives each lambda its own value,
            // so the third view picks into slot 3.
            final int index = i + 1;
            imageViews[i].setOnClickListener(v -> getPresenter().pickImage(index));
            deleteViews[i].setOnClickListener(v -> removeImage(index));
        }
        findViewById(R.id.user_complain_report_submit_btn).setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View v) {
                // The type is not part of this call; rows hand it to the presenter through
                // setComplainDetail when tapped.
                getPresenter().submitReport(text(R.id.user_complain_report_advice_et),
                        text(R.id.user_complain_report_phone_et), text(R.id.user_complain_report_name_et));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, and the presenter tells image picks apart by requestCode.
        getPresenter().handleImageResult(requestCode, resultCode, data);
    }

    @Override
    public void showList(ComplainReportListBean bean) {
        typeAdapter.items.clear();
        typeAdapter.items.addAll(bean.getList());
        // A new list always highlights its first row.
        typeAdapter.selected = 0;
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setImagePath(int index, String path) {
        // The arguments go unused: the whole row of slots is redrawn, which also reveals the next
        // empty slot.
        refreshImages();
    }

    /** Drops the image of slot index; the later ones move up. */
    public void removeImage(int index) {
        // Removing slot 1 clears it and then calls replaceImagePath(1, 2) and (2, 3); for slot 3
        // the loop never runs.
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
            // Only filled slots offer delete, so tapping an empty slot can only pick an image.
            deleteViews[i].setVisibility(TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(path)) {
                imageViews[i].setImageResource(R.drawable.form_ic_add_image);
            } else {
                Glide.with(this).load(new File(path)).into(imageViews[i]);
            }
        }
    }

    public String text(int id) {
        // The text is trimmed, so a field holding only spaces yields an empty string.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /** The complaint types (item_comlain_report); one is picked. */
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<ComplainReportListBean.ComplainReportDetailBean> items = new ArrayList<>();
        /**
         * The row position shown as checked; showList resets it to 0.
         */
        public int selected;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comlain_report, parent, false);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ComplainReportListBean.ComplainReportDetailBean bean = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.item_complain_report_index_tv)).setText(String.valueOf(position + 1));
            ((TextView) holder.itemView.findViewById(R.id.item_complain_report_content_tv)).setText(bean.getContent());
            // Only the selected row's check view is in the selected state.
            holder.itemView.findViewById(R.id.item_complain_report_check).setSelected(position == selected);
            holder.itemView.setOnClickListener(v -> {
                // Read at click time, because the row may have moved since it was bound.
                selected = holder.getAdapterPosition();
                getPresenter().setComplainDetail(items.get(selected));
                // A full refresh rebinds every row, so the previous check mark clears.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
