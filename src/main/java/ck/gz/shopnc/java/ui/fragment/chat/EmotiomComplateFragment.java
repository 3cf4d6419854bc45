/*
 * Builds the emoji panel grid from the names in SpanStringUtils.EMOTIONS plus the delete entry,
 * shown as plain text cells; every click goes to the shared listener of
 * GlobalOnItemClickManagerUtils. fShow and fHide do nothing.
 */
package ck.gz.shopnc.java.ui.fragment.chat;

import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.utlis.emotion_utils.GlobalOnItemClickManagerUtils;
import ck.gz.shopnc.java.utlis.emotion_utils.SpanStringUtils;

/**
 * 聊天输入框的表情面板：表格 gv_emotion 的每一项是一个表情名（getItemAtPosition 返回该字符串），
 * 点击后插入输入框由 GlobalOnItemClickManagerUtils 负责
 */
public class EmotiomComplateFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emotion_complate;
    }

    @Override
    protected void initView() {
        //表情表里的表情名，最后一格删除
        List<String> emotions = new ArrayList<>(SpanStringUtils.EMOTIONS.keySet());
        emotions.add(GlobalOnItemClickManagerUtils.DELETE);
        GridView gridView = (GridView) view.findViewById(R.id.gv_emotion);
        // With this ArrayAdapter constructor, item_emotion must be a layout whose root is a
        // TextView, since each cell shows the entry string as its text.
        gridView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_emotion, emotions));
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener());
    }

    @Override
    public void fShow() {
    }

    @Override
    public void fHide() {
    }
}
