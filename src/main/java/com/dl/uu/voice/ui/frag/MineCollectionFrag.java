/*
 * Lists the collected voices from CollectManager in a fragment without a presenter and leaves
 * play, share and delete to MineCollectionAdapter. The empty text is kept in step with the list:
 * it is set once after loading and again whenever the adapter reports a deletion with the new
 * size.
 */
package com.dl.uu.voice.ui.frag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.adapter.MineCollectionAdapter;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseFragment;
import com.dl.uu.voice.utils.SmoothScrollLayoutManager;

import app.audio.util.BasePresenter;
import app.audio.util.CollectManager;

/**
 * 我的收藏：本机收藏的声音（播放、分享、取消收藏）
 */
public class MineCollectionFrag extends BaseFragment<BasePresenter> {

    public RecyclerView recyclerView;
    public TextView emptyTv;
    public MineCollectionAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.voice_frag_layout_mine_collection;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.voice_frag_mine_collection_rv);
        emptyTv = rootView.findViewById(R.id.voice_frag_mine_collection_empty_tv);
    }

    @Override
    public void initData() {
        adapter = new MineCollectionAdapter(requireActivity(), CollectManager.getCollectList());
        // The listener gets the remaining count, so deleting the last entry shows the empty text.
        adapter.setDeleteListener(this::updateEmpty);
        recyclerView.setLayoutManager(new SmoothScrollLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // Needs emptyTv from initView; an empty collection shows the empty text at once.
        updateEmpty(adapter.getData().size());
    }

    public final void updateEmpty(int size) {
        emptyTv.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter stays null if initData never ran, so release is guarded.
        if (adapter != null) {
            adapter.release();
        }
    }
}
