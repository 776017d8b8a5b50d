/*
 * Binds a floating-window layout rooted at a RelativeLayout. The static bind method looks up
 * eleven child views by id, one after another, and either builds the binding or throws. The
 * lookups are nested, so the first null stops the search and only that view's missing-id text
 * reaches the exception. Once built, the binding keeps just the root and the view found under
 * voice_float_max_record_change, and getRoot hands back the root.
 */
package com.dl.uu.voice.change.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dl.uu.voice.change.R;

import app.audio.util.StringDecoder;

public final class VoiceViewFloatWindowChangeRecordBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Set from the floatMaxRecordChange argument, which bind fills from the
     * voice_float_max_record_change lookup, so it is non-null whenever bind built the object.
     */
    @NonNull
    public final RelativeLayout recordChange;

    /**
     * Assigns rootView to root and floatMaxRecordChange to recordChange. No argument is checked
     * for null here, so the NonNull contract rests on callers such as bind.
     */
    public VoiceViewFloatWindowChangeRecordBinding(@NonNull RelativeLayout rootView,
                                              @NonNull LinearLayout chonglu, @NonNull LinearLayout save, @NonNull LinearLayout yuansheng, @NonNull RecyclerView rlv,
                                              @NonNull TextView saveState, @NonNull RelativeLayout floatCountDownRoot,
                                              @NonNull RelativeLayout floatCountDownRootBg, @NonNull TextView floatCountDownTv,
                                              @NonNull RelativeLayout floatMaxDelayBack, @NonNull RelativeLayout floatMaxRecordChange,
                                              @NonNull TextView floatMaxRecordChangeProgressTv) {
        this.root = rootView;
        this.recordChange = floatMaxRecordChange;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Requires rootView to be a RelativeLayout, because the success path casts it. Any other view
     * type that holds all eleven ids fails with ClassCastException rather than
     * NullPointerException.
     */
    @NonNull
    public static VoiceViewFloatWindowChangeRecordBinding bind(@NonNull View rootView) {
        // Filled by whichever branch meets the first null lookup. It is assigned on every path
        // that reaches the throw at the end, so it is always set before being concatenated.
        String missingId;
        // findViewById searches rootView and its descendants. Because of the nesting, each later
        // lookup runs only if every earlier one returned a view.
        LinearLayout chonglu = rootView.findViewById(R.id.float_change_record_chonglu);
        if (chonglu == null) {
            // Example: if float_change_record_chonglu is absent, none of the other ten ids is
            // looked up, and the text passed through StringDecoder here is what gets reported.
            missingId = StringDecoder.decode("");
        } else {
            LinearLayout save = rootView.findViewById(R.id.float_change_record_save);
            if (save == null) {
                missingId = StringDecoder.decode("");
            } else {
                LinearLayout yuansheng = rootView.findViewById(R.id.float_change_record_yuansheng);
                if (yuansheng == null) {
                    missingId = StringDecoder.decode("");
                } else {
                    RecyclerView rlv = rootView.findViewById(R.id.voice_float_change_record_rlv);
                    if (rlv == null) {
                        missingId = StringDecoder.decode("");
                    } else {
                        TextView saveState = rootView.findViewById(R.id.voice_float_change_record_save_state);
                        if(saveState == null){
                            missingId = StringDecoder.decode("");
                        } else {
                            RelativeLayout floatCountDownRoot = rootView.findViewById(R.id.voice_float_count_down_root);
                            if (floatCountDownRoot == null) {
                                missingId = StringDecoder.decode("");
                            } else {
                                RelativeLayout floatCountDownRootBg = rootView.findViewById(R.id.voice_float_count_down_root_bg);
                                if (floatCountDownRootBg == null) {
                                    missingId = StringDecoder.decode("");
                                } else {
                                    TextView floatCountDownTv = rootView.findViewById(R.id.voice_float_count_down_tv);
                                    if (floatCountDownTv == null) {
                                        missingId = StringDecoder.decode("");
                                    } else {
                                        RelativeLayout floatMaxDelayBack = rootView.findViewById(R.id.voice_float_max_delay_back);
                                        if (floatMaxDelayBack == null) {
                                            missingId = StringDecoder.decode("");
                                        } else {
                                            // This lookup supplies the view kept as recordChange,
                                            // so it must succeed for the binding to exist at all.
                                            RelativeLayout floatMaxRecordChange = rootView.findViewById(R.id.voice_float_max_record_change);
                                            if (floatMaxRecordChange == null) {
                                                missingId = StringDecoder.decode("");
                                            } else {
                                                // Last check in the chain; only when this view is
                                                // also found does control leave the nesting through
                                                // the return instead of the throw.
                                                TextView floatMaxRecordChangeProgressTv = rootView.findViewById(R.id.voice_float_max_record_change_progress_tv);
                                                if (floatMaxRecordChangeProgressTv == null) {
                                                    missingId = StringDecoder.decode("");
                                                } else {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null views. The cast assumes the inflated
                                                    // layout's root is a RelativeLayout.
                                                    return new VoiceViewFloatWindowChangeRecordBinding((RelativeLayout) rootView, chonglu, save, yuansheng, rlv, saveState,
                                                            floatCountDownRoot, floatCountDownRootBg, floatCountDownTv,
                                                            floatMaxDelayBack, floatMaxRecordChange, floatMaxRecordChangeProgressTv);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here. A prefix from StringDecoder joined with the
        // missing-id text chosen above forms the exception message, naming one view only, even if
        // several are absent.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
