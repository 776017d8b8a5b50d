/*
 * Picks one of two help layouts from an int that newInstance stores in the arguments, so the type
 * survives when the fragment is re-created.
 */
package com.dl.uu.voice.ui.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dl.uu.voice.change.R;

/**
 * One help page of HelpVoicePackageActivity: odd types explain the voice packages, even types the real-time recording
 */
public class HelpVoicePackageFrag extends Fragment {
    public static final String ARG_TYPE = "help_type";

    public static HelpVoicePackageFrag newInstance(int type) {
        HelpVoicePackageFrag frag = new HelpVoicePackageFrag();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the arguments or the key are missing, the type falls back to 1, which selects the
        // voice package layout.
        int type = getArguments() == null ? 1 : getArguments().getInt(ARG_TYPE, 1);
        // Java keeps the sign in %, so 3 gives the voice package layout, while 2 and also -1 give
        // the real-record layout.
        int layoutId = type % 2 == 1 ? R.layout.layout_float_help_voice_package : R.layout.layout_float_help_real_record;
        return inflater.inflate(layoutId, container, false);
    }
}
