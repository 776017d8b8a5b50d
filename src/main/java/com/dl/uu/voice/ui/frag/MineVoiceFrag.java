/*
 * Lists the local recordings from CollectManager with MineVoiceAdapter and reacts to two adapter
 * events. A deletion updates the empty text from the new size, and a share hands the recording's
 * file path to TransitionHelper. No presenter is used, and the adapter is released when the
 * fragment is destroyed.
 */
package com.dl.uu.voice.ui.frag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.adapter.MineVoiceAdapter;
import com.dl.uu.voice.bean.MineVoiceInfoBean;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseFragment;
import com.dl.uu.voice.utils.SmoothScrollLayoutManager;

import app.audio.util.BasePresenter;
import app.audio.util.CollectManager;
import app.audio.util.TransitionHelper;

/**
 * 我的声音：本机录音列表（播放、删除、分享）
 */
public class MineVoiceFrag extends BaseFragment<BasePresenter> {

    public RecyclerView recyclerView;
    public TextView emptyTv;
    public MineVoiceAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.voice_frag_layout_mine_voice;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.voice_frag_mine_voice_rv);
        emptyTv = rootView.findViewById(R.id.voice_frag_mine_voice_empty_tv);
    }

    @Override
    public void initData() {
        adapter = new MineVoiceAdapter(requireActivity(), CollectManager.getVoiceList());
        adapter.setListener(new MineVoiceAdapter.ItemActionListener() {
            @Override
            public void delete(int size) {
                updateEmpty(size);
            }

            @Override
            public void onShare(MineVoiceInfoBean bean) {
                // Shares by file path and passes rootView along with the activity; requireActivity
                // throws if the fragment is no longer attached by then.
                TransitionHelper.shareFile(requireActivity(), bean.getPath(), rootView);
            }
        });
        recyclerView.setLayoutManager(new SmoothScrollLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // Shows the empty text at once when there are no recordings; this relies on emptyTv from
        // initView.
        updateEmpty(adapter.getData().size());
    }

    public final void updateEmpty(int size) {
        emptyTv.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because adapter is set only in initData.
        if (adapter != null) {
            adapter.release();
        }
    }
}
