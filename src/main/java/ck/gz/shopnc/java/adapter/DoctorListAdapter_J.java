/*
 * Shows DredgeMemberBean members by name in ChoiceView rows for a ListView-style list. The adapter
 * works on the caller's own list: setDatas can empty it, and addAll appends a page or replaces the
 * contents on refresh, each followed by notifyDataSetChanged.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import ck.gz.shopnc.java.bean.DredgeMemberBean;
import ck.gz.shopnc.java.view.ChoiceView;

import java.util.HashMap;
import java.util.List;

/**
 * @TODO:好友列表适配器
 */
public class DoctorListAdapter_J extends BaseAdapter {
    //数据源
    private List<DredgeMemberBean.DataBean> mdatas;
    private final LayoutInflater inflater;
    private HashMap<String, Boolean> states = new HashMap<>();
    private Context mcontext;
    private int clickPosition = -1;

    public DoctorListAdapter_J(Context context, List<DredgeMemberBean.DataBean> datas) {
        mdatas = datas;
        inflater = LayoutInflater.from(context);
        mcontext = context;
    }
    //清空数据
    public void setDatas(boolean isRrefresh) {
        // With false nothing is cleared and the call only redraws the list.
        if (isRrefresh) {
            mdatas.clear();//清除源
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public DredgeMemberBean.DataBean getItem(int i) {
        return mdatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever rows shift.
        return i;
    }

    //添加数据
    public void addAll(List<DredgeMemberBean.DataBean> data, boolean isRrefresh) {
        // A refresh empties the caller's list before adding, so the new page replaces the old one.
        if (isRrefresh) {
            mdatas.clear();
        }
        mdatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ChoiceView choiceView;
        // A recycled view is reused as a ChoiceView, and only its text is reset per bind.
        if(view==null){
            choiceView=new ChoiceView(mcontext);
        }else{
            choiceView=(ChoiceView)view;
        }
        choiceView.setText(mdatas.get(position).getUser_name());
        return choiceView;
    }

    class ViewHolder{
        private TextView tv;
        private RadioButton rb_name;
    }
}
