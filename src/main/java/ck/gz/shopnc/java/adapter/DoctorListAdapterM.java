/*
 * Lists members from DredgeMemberBean as rows with a name and a check box, and lets the user pick
 * one member at a time. Choices are reported through OnCancleSelectListener. Selection state lives
 * in map (user id to position) and in oldPosition, the last chosen position. doctorIdMap, passed
 * in through addAll, holds earlier chosen users keyed by id. getView rebuilds each row's check
 * state from these maps on every bind, and a row click toggles the choice, cancels any earlier one
 * and calls the listener, which must already be set.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.DredgeMemberBean;
import ck.gz.shopnc.java.view.InterceptScrollContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @TODO:好友列表适配器
 */
public class DoctorListAdapterM extends BaseAdapter {
    //数据源
    private List<DredgeMemberBean.DataBean> mdatas;
    private final LayoutInflater inflater;
    private HashMap<String, Boolean> states = new HashMap<>();
    private Context mcontext;
    private int clickPosition = -1;
    /**
     * Keyed by user id with the row position as value, so removing a choice is done by id.
     */
    private Map<Integer, Integer> map = new HashMap<>();//选择的好友
    /**
     * Replaced whole by addAll. It starts empty so getView's size check works before the first
     * addAll.
     */
    private Map<Integer, Integer> doctorIdMap;//老好友

    /**
     * -1 means nothing is chosen. It is reset on refresh and whenever the current choice is
     * cleared.
     */
    private int oldPosition = -1;

    public DoctorListAdapterM(Context context, List<DredgeMemberBean.DataBean> datas) {
        mdatas = datas;
        inflater = LayoutInflater.from(context);
        mcontext = context;
        doctorIdMap=new HashMap<>();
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
        return i;
    }

    //添加数据
    public void addAll(List<DredgeMemberBean.DataBean> data, boolean isRrefresh,Map<Integer, Integer> doctorIdMap) {
        if (isRrefresh) {
            mdatas.clear();
        }
        //老的好友
          this.doctorIdMap=doctorIdMap;
        //重置上次选中的位置
        oldPosition = -1;
        mdatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        //声明viewholder
        final ViewHolder holder;
        DredgeMemberBean.DataBean dataBean = mdatas.get(position);
        //绑定View
        if (view == null) {
            view = inflater.inflate(R.layout.item_doctor_list1, viewGroup, false);
            //获取item控件设置setTag
            holder = new ViewHolder();
            holder.tv = view.findViewById(R.id.tv_name);
            holder.rb_name = view.findViewById(R.id.rb_name);
            holder.ll_dredge_member=view.findViewById(R.id.ll_dredge_member);
            view.setTag(holder);
        } else {
            //通过tag找View
            holder = (ViewHolder) view.getTag();
        }
        holder.tv.setText(dataBean.getUser_name());
        // Captured for the old-friend lookup further down in this bind.
        final int user_id = mdatas.get(position).getUser_id();
        // The listener is set on every bind and captures this position and holder. It calls
        // onCancleSelectListener without a null check, so setOnCancleSelectListener must run
        // before any click.
        holder.ll_dredge_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdatas.get(position).getUser_id();
                boolean checked = holder.rb_name.isChecked();
                // Unchecking reports cancle for this row, drops its id from map and clears
                // oldPosition.
                if (checked) {
                    holder.rb_name.setChecked(false);
                    onCancleSelectListener.cancle(position,mdatas.get(position));
                    map.remove(mdatas.get(position).getUser_id());

                    oldPosition=-1;
                } else {
                    //点了就当做加入到map里
                    //这次没有被点击过
                    map.put(mdatas.get(position).getUser_id(), position);
                    //选中
                    holder.rb_name.setChecked(true);
                    // Keeps a single choice. For example, tapping row 2 after row 0 adds row 2's
                    // id to map, reports cancle for row 0 and removes its id, then reports select
                    // for row 2 and sets oldPosition to 2.
                    if (oldPosition >= 0 && oldPosition != position) {
                        //有点过别的
                        //把之前的Position 取消掉
                        onCancleSelectListener.cancle(oldPosition,mdatas.get(oldPosition));
                        map.remove(mdatas.get(oldPosition).getUser_id());
                    }
                    onCancleSelectListener.select(position, mdatas.get(position));
                    oldPosition = position;
                }

            }
        });


        //如果当前这个用户id存在map里则选中,否则不选中
        if (map != null && map.containsKey(mdatas.get(position).getUser_id())) {
            holder.rb_name.setChecked(true);
        } else {
            holder.rb_name.setChecked(false);
        }

        //老好友设置处理
        if(doctorIdMap.size()>0){
            if(doctorIdMap.containsKey(user_id)){
                oldPosition=doctorIdMap.get(user_id);
                holder.rb_name.setChecked(true);
            }else {
                holder.rb_name.setChecked(false);
            }
        }else {
            holder.rb_name.setChecked(false);
        }

        return view;
    }

    private OnCancleSelectListener onCancleSelectListener;

    /**
     * Callbacks that receive the row position and its item.
     */
    public interface OnCancleSelectListener {
        void select(int postion, DredgeMemberBean.DataBean dataBean);

        void cancle(int postion, DredgeMemberBean.DataBean dataBean);

        void select1(int postion, DredgeMemberBean.DataBean dataBean);

    }

    /**
     * Scans every entry and returns the key whose value equals value, or -1 if none does. If
     * several keys match, the last one iterated wins, and HashMap order is unspecified. equals
     * boxes value to Integer, so values compare by number.
     */
    public static int getKey(Map<Integer,Integer> map,int value){
        int key = -1;
        //Map,HashMap并没有实现Iteratable接口.不能用于增强for循环.
        for(Integer getKey: map.keySet()){
            if(map.get(getKey).equals(value)){
                key = getKey;
            }
        }
        return key;
    }
    //设置数据源
    public void setDatas(boolean isRrefresh) {
        // With false nothing is cleared, oldPosition is kept and the call only redraws the list.
        if (isRrefresh) {
            mdatas.clear();//清除源

            oldPosition = -1;
        }
        notifyDataSetChanged();
    }

    public void setOnCancleSelectListener(OnCancleSelectListener onCancleSelectListener) {
        this.onCancleSelectListener = onCancleSelectListener;
    }

    class ViewHolder {
        private TextView tv;
        private CheckBox rb_name;
        private InterceptScrollContainer ll_dredge_member;
    }

}
