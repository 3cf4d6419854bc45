/*
 * Backs a ListView of services, each row with a checkbox, a price, a picture and, for names
 * containing "预约", a plus/minus count. Check state and counts are kept in two maps keyed by row
 * position and re-applied at the end of every getView, so recycled views show the right row.
 * Tapping a row toggles its check and reports select or cancle to the listener. Changing the count
 * of a checked row reports select or cancle1 through a TextWatcher. The listener must be set
 * before any tap or count change, because every call is made without a null check.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.AddServiceBean;
import ck.gz.shopnc.java.view.InterceptScrollContainer;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddServiceAdatper extends BaseAdapter {
        /**
         * Reassigned to the row being bound on each getView; the listeners read their bean from
         * mdatas by position instead.
         */
        private AddServiceBean.DataBean bean;

        private Context mcontext;
        private final LayoutInflater inflater;
        private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
        private List<AddServiceBean.DataBean> mdatas;
        private  int oldPosition =-1;
        private OnCancleSelectListener onCancleSelectListener;
        /**
         * Holds only true entries for checked positions; unchecking removes the key. Keys are
         * indexes, so after addAll they refer to whatever item now sits at that index.
         */
        private Map<Integer, Boolean> map = new HashMap<>();
        /**
         * Count per appointment row, first set to 1 when the bean's count is -1; the row-click
         * handler unboxes this value, so appointment rows rely on this entry.
         */
        private Map<Integer, Integer> subscribeMap = new HashMap<>();

        public AddServiceAdatper(Context context, List<AddServiceBean.DataBean> datas) {
            mdatas = datas;
            inflater = LayoutInflater.from(context);
            this.mcontext = context;
        }

        @Override
        public int getCount() {
            return mdatas.size();
        }


        @Override
        public AddServiceBean.DataBean getItem(int i) {
            return mdatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        /**
         * Changes the list given to the constructor in place; with clear false the new items are
         * appended after the old ones.
         */
        public void addAll(List<AddServiceBean.DataBean> data, boolean clear) {
            if (clear) {
                mdatas.clear();
            }
            mdatas.addAll(data);
            notifyDataSetChanged();
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_dredge_member, parent, false);
                holder.tvCount = (TextView) view.findViewById(R.id.tvCountDredgeMember);
                holder.tvJobTitle = (TextView) view.findViewById(R.id.tvJobTitleDredgeMember);
                holder.tvPrice = (TextView) view.findViewById(R.id.tvPriceItemDredgeMember);
                holder.tv_minusID = view.findViewById(R.id.tv_minusID);
                holder.tv_addID = view.findViewById(R.id.tv_addID);
                holder.tv_NumID = view.findViewById(R.id.tv_NumID);
                holder.minusPlusLayout = (LinearLayout) view.findViewById(R.id.minusPlusLayout);
                holder.ivAvatar = view.findViewById(R.id.ivAvatarDredgeMember);
                holder.rbItem = view.findViewById(R.id.rbDredgeMember);
                holder.ll_dredge_member = (InterceptScrollContainer) view.findViewById(R.id.ll_dredge_member);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Detaches the watcher left by the previous bind before any setText; otherwise it
            // would fire with this row's text and update the earlier row's bean.
            if (holder.numWatcher != null) {
                holder.tv_NumID.removeTextChangedListener(holder.numWatcher);
            }
            bean = mdatas.get(position);
            final String name = bean.getService_name();
            holder.tvJobTitle.setText(name);
            String money = bean.getService_money();
            holder.tvPrice.setText("￥" + money);
            // The row kind is chosen by substring of the name. Follow-up rows and plain rows store
            // -1 as their count, and that value later keeps the watcher from reporting.
            if (name.contains("随访")) {
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCount.setText("包含100条消息咨询");
                bean.setSubscribe_num(-1);
                holder.minusPlusLayout.setVisibility(View.GONE);
            } else if (name.contains("预约")) {
                holder.minusPlusLayout.setVisibility(View.VISIBLE);
                int subscribe_num = bean.getSubscribe_num();
                // -1 marks a count that is not yet set; for example, a fresh appointment row shows
                // 1 and records 1 in subscribeMap.
                if (subscribe_num == -1) {
                    subscribeMap.put(position, 1);
                    holder.tv_NumID.setText("1");
                } else {
                    holder.tv_NumID.setText(bean.getSubscribe_num() + "");
                }
                // Copies the shown count back into the bean so the watcher's comparison starts
                // from what the user sees.
                bean.setSubscribe_num(Integer.valueOf(holder.tv_NumID.getText().toString()));
            } else {
                holder.minusPlusLayout.setVisibility(View.GONE);
                bean.setSubscribe_num(-1);
            }
            final ViewHolder finalHolder = holder;
            // Created per bind and closed over position. No watcher is attached while the text is
            // set above, so the bind reports nothing until the restore step at the end.
            holder.numWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    boolean checked = finalHolder.rbItem.isChecked();
                    AddServiceBean.DataBean bean1 = mdatas.get(position);
                    int number = Integer.valueOf(editable.toString());
                    String service_money = bean1.getService_money();
                    // Prices containing "起" skip the parse and all reports.
                    if (service_money.contains("起")) {

                    } else {
                        int money = Integer.valueOf(service_money);
                        // Stores the unit price only; the row-click handler stores the total for
                        // appointment rows.
                        bean1.setSubscribemoney(String.valueOf(money));
                        int subscribe_num = bean1.getSubscribe_num();
                        // Reports only for a checked row whose old count is positive. For example,
                        // 2 to 3 calls select and 3 to 2 calls cancle1; the new count is then
                        // stored in both the map and the bean.
                        if (number != subscribe_num && checked) {
                            if (subscribe_num > 0) {
                                if (subscribe_num > number) {
                                    onCancleSelectListener.cancle1(position, bean1);
                                } else if (subscribe_num < number) {
                                    onCancleSelectListener.select(position, bean1);
                                }
                                subscribeMap.put(position, number);
                                bean1.setSubscribe_num(number);
                            }
                        }
                    }
                }
            };
            holder.tv_NumID.addTextChangedListener(holder.numWatcher);
            // Rows with no picture keep whatever image the recycled view showed.
            if (!TextUtils.isEmpty(bean.getService_picture()))
                Glide.with(mcontext).load(bean.getService_picture()).placeholder(R.drawable.picture).into(holder.ivAvatar);
            holder.ll_dredge_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = finalHolder.rbItem.isChecked();
                    // The whole service name is matched, as when binding.
                    String substring = mdatas.get(position).getService_name();
                    if (checked) {
                        AddServiceBean.DataBean bean1 = mdatas.get(position);
                        // The checkbox is cleared first, so the count text set below cannot
                        // trigger a report from the watcher.
                        finalHolder.rbItem.setChecked(false);
                        if (substring.contains("预约")) {

                            int num = (int) subscribeMap.get(position);
                            finalHolder.tv_NumID.setText("" + num);
                            String service_money = bean1.getService_money();
                            if (!service_money.contains("起")) {
                                int money = Integer.valueOf(service_money);
                                // Total is unit price times count; for example, "50" and 3 give
                                // "150".
                                bean1.setSubscribemoney(String.valueOf(money * num));
                            }
                            onCancleSelectListener.cancle(position, bean1);
                        } else {
                            onCancleSelectListener.cancle(position, bean1);
                        }
                        map.remove(position);
                    } else {
                        // The position is marked checked before select runs, but the checkbox is
                        // set only afterward, so setting the count text here cannot trigger a
                        // watcher report.
                        map.put(position, true);
                        AddServiceBean.DataBean bean2 = mdatas.get(position);
                        if (substring.contains("预约")) {
                            int num = (int) subscribeMap.get(position);
                            finalHolder.tv_NumID.setText("" + num);
                            String item_rmb = bean2.getService_money();
                            if (!item_rmb.contains("起")) {
                                int rmb = Integer.valueOf(item_rmb);
                                bean2.setSubscribemoney(String.valueOf(rmb * num));
                            }
                            onCancleSelectListener.select(position, bean2);
                        } else {
                            onCancleSelectListener.select(position, bean2);
                        }
                        finalHolder.rbItem.setChecked(true);
                    }
                    // Re-shows the stored count after either branch.
                    if (subscribeMap != null && subscribeMap.containsKey(position)) {
                        int num = subscribeMap.get(position);
                        finalHolder.tv_NumID.setText(String.valueOf(num));
                    }
                }
            });
            holder.tv_addID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String strNum = finalHolder.tv_NumID.getText().toString();
                    int i = Integer.valueOf(strNum);
                    // The text changes before the bean's count, so the watcher compares the new
                    // text against the old count and can report select.
                    finalHolder.tv_NumID.setText(String.valueOf(i + 1));
                    AddServiceBean.DataBean bean2 = mdatas.get(position);
                    bean2.setSubscribe_num(i + 1);
                    subscribeMap.put(position, i + 1);
                }
            });
            holder.tv_minusID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String strNum = finalHolder.tv_NumID.getText().toString();
                    int i = Integer.valueOf(strNum);
                    // The count never goes below 1.
                    if (i == 1) {
                    } else {
                        AddServiceBean.DataBean bean2 = mdatas.get(position);
                        finalHolder.tv_NumID.setText(String.valueOf(i - 1));
                        bean2.setSubscribe_num(i - 1);
                        subscribeMap.put(position, i - 1);
                    }
                }
            });
            // Re-applies the check state from map because a reused view may still show the
            // previous row's check; setChecked does not fire the row-click listener.
            if (map != null && map.containsKey(position)) {
                holder.rbItem.setChecked(true);
            } else {
                holder.rbItem.setChecked(false);
            }
            // Restores the count after the watcher is attached. The watcher fires here, but it
            // reports only if the row is checked and the stored count differs from the bean's.
            if (subscribeMap != null && subscribeMap.containsKey(position)) {
                int num = (int) subscribeMap.get(position);
                holder.tv_NumID.setText(String.valueOf(num));
            }

            return view;
        }

        public void setOnCancleSelectListener(OnCancleSelectListener onCancleSelectListener) {
            this.onCancleSelectListener = onCancleSelectListener;
        }

        /**
         * One per inflated view, kept in the view's tag; numWatcher remembers the attached watcher
         * so the next bind can remove it.
         */
        class ViewHolder {
            private TextView tvCount, tvJobTitle;
            private TextView tvPrice;
            private ImageView ivAvatar;
            private TextView tv_NumID, tv_addID, tv_minusID;
            private TextWatcher numWatcher;
            private LinearLayout minusPlusLayout;
            private CheckBox rbItem;
            private InterceptScrollContainer ll_dredge_member;
        }


        /**
         * cancle fires on unchecking, select fires on checking or on a count rise of a checked
         * row, and cancle1 fires on a count fall of a checked row.
         */
        public interface OnCancleSelectListener {
            void cancle(int position, AddServiceBean.DataBean dataBean);

            void select(int position, AddServiceBean.DataBean dataBean);

            void cancle1(int position, AddServiceBean.DataBean dataBean);
        }
    }
