/*
 * Feeds a ListView-style list of friends from DoctorFriendListBean, showing each user's name in a
 * ChoiceView row. Recycled rows are reused as ChoiceViews, and addAll either appends a page or, on
 * refresh, replaces the contents before notifying the list.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import ck.gz.shopnc.java.bean.DoctorFriendListBean;
import ck.gz.shopnc.java.view.ChoiceView;

import java.util.HashMap;
import java.util.List;

/**
 * @TODO:好友列表适配器
 */
public class DoctorListAdapter extends BaseAdapter {
    //数据源
    private List<DoctorFriendListBean.DataBean> mdatas;
    private final LayoutInflater inflater;
    private HashMap<String, Boolean> states = new HashMap<>();
    private Context mcontext;
    private int clickPosition = -1;

    public DoctorListAdapter(Context context, List<DoctorFriendListBean.DataBean> datas) {
        // Keeps the caller's list object itself, so clearing or adding here changes that list for
        // the caller too.
        mdatas = datas;
        inflater = LayoutInflater.from(context);
        mcontext = context;
    }

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public DoctorFriendListBean.DataBean getItem(int i) {
        return mdatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an item after a refresh.
        return i;
    }

    //添加数据
    public void addAll(List<DoctorFriendListBean.DataBean> data, boolean isRrefresh) {
        // With isRrefresh true the list is emptied first, so the new page replaces the old
        // contents instead of extending them.
        if (isRrefresh) {
            mdatas.clear();
        }
        mdatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ChoiceView choiceView;
        // A recycled view is cast to ChoiceView; any other view passed in would throw
        // ClassCastException.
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
