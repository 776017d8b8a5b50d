/*
 * Shows a rating dialog that cannot be cancelled, with five star images, a close button and a
 * commit button. Tapping a star stores a score from 1 to 5 and repaints the stars up to that
 * score. Commit needs a score first and then writes the flag that isRated reads. For a score of 5
 * it opens an app store through MarketLauncher when the channel allows it, and otherwise shows a
 * toast. Lower scores show a toast and close the dialog.
 */
package app.audio.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dl.uu.voice.change.R;

/**
 * 五星好评认证
 *
 */
public class ScoreGuideDialog extends Dialog {
    public View contentView;
    public ImageView starOne;
    public ImageView starTwo;
    public ImageView starThree;
    public ImageView starFour;
    public ImageView starFive;
    public Button commitButton;
    public ImageView closeButton;

    /**
     * Maps scores 1 to 5 to star views; setScore relies on the keys running without gaps from 1.
     */
    public SparseArray<ImageView> starViews = new SparseArray<>();
    /**
     * -1 means no star has been tapped yet; commit checks for it before saving anything.
     */
    public int selectedScore = -1;

    /**
     * Cancelable and outside-touch are off, so only the close or commit buttons dismiss the
     * dialog; an event is tracked once it is shown.
     */
    public static ScoreGuideDialog show(Context context) {
        ScoreGuideDialog dialog = new ScoreGuideDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        EventTracker.track(StringDecoder.decode(""));
        return dialog;
    }

    /* 已评分 (the flag set on commit) */
    public static boolean isRated() {
        // Returns false when the key has never been written.
        return KeyValueStore.getInstance().getBoolean(StringDecoder.decode(""), false);
    }

    public ScoreGuideDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("StringFormatMatches")
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so the inflater does not apply the root's
        // layout params from the XML.
        contentView = inflater.inflate(R.layout.app_dialog_layout_score_guide_tips, null);

        // 窗口属性调整
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the inflated layout's own drawing show.
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        }

        findViews();
        bindListeners();

        ErrorReporter.report(StringDecoder.decode(""), StringDecoder.decode(""));

        setContentView(contentView);
    }

    @SuppressLint("")
    public final void findViews() {
        closeButton = contentView.findViewById(R.id.voice_dialog_score_guide_close);
        commitButton = contentView.findViewById(R.id.voice_dialog_score_guide_btn_commit);
        starOne = contentView.findViewById(R.id.voice_dialog_star_one);
        starTwo = contentView.findViewById(R.id.voice_dialog_star_two);
        starThree = contentView.findViewById(R.id.voice_dialog_star_three);
        starFour = contentView.findViewById(R.id.voice_dialog_star_four);
        starFive = contentView.findViewById(R.id.voice_dialog_star_five);

        TextView tvRate = contentView.findViewById(R.id.voice_dialog_score_guide_title_desc);
        // The title is the app name placed between two decoded text pieces.
        tvRate.setText(StringDecoder.decode("") + DeviceCheck.INSTANCE.appName(getContext()) + StringDecoder.decode(""));

        // Keys start at 1 so a score equals the key of the last star it lights.
        starViews.put(1, starOne);
        starViews.put(2, starTwo);
        starViews.put(3, starThree);
        starViews.put(4, starFour);
        starViews.put(5, starFive);
    }

    public final void bindListeners() {
        starOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScore(1);
            }
        });
        starTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScore(2);
            }
        });
        starThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScore(3);
            }
        });
        starFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScore(4);
            }
        });
        starFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScore(5);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭弹窗
                ErrorReporter.report(StringDecoder.decode(""), StringDecoder.decode(""));
                dismiss();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved and the dialog stays open until a star has been chosen.
                if (selectedScore == -1) {
                    ToastUtil.show(StringDecoder.decode(""));
                    return;
                }

                // The flag is written for every score, so isRated becomes true even when no store
                // is opened.
                KeyValueStore.getInstance().putBoolean(StringDecoder.decode(""), true);
                // Scores 1 to 4 end here with a toast; only a score of 5 reaches the store path
                // below.
                if (selectedScore <= 4) {
                    ToastUtil.show(StringDecoder.decode(""));
                    dismiss();
                    return;
                }
                ErrorReporter.report(StringDecoder.decode(""), StringDecoder.decode(""));

                // 拉起应用市场
                rateApp();
                dismiss();
            }
        });
    }

    public final void rateApp() {
        // Uses the same channel test as isAvailable; in any other channel no store is opened and a
        // toast is shown.
        if (MarketLauncher.isSpecialChannel()) {
            MarketLauncher.openMarket(getContext());
        } else {
            ToastUtil.show(StringDecoder.decode(""));
        }
    }

    /**
     * Resets every star to unselected and then lights keys 1 to score. For a score of 3, stars 1
     * to 3 get the selected image and stars 4 and 5 stay unselected.
     */
    public final void setScore(int score) {
        selectedScore = score;
        int count = starViews.size();
        for (int i = 0; i < count; ++i) {
            starViews.get(i + 1).setImageResource(R.mipmap.app_score_guide_start_not_select);
        }
        for (int i = 0; i < score; ++i) {
            starViews.get(i + 1).setImageResource(R.mipmap.app_score_guide_start_select);
        }
    }
}
