/*
 * Renders the service list in a RecyclerView on a multi-type base adapter. Each bind reads the row
 * kind from the name, sets the count and check state, then installs a count watcher and click
 * handlers. The handlers act on the bean captured at bind time and report through the listener
 * with the bean alone, without a position. Each watcher is stored in the count view's tag so a
 * later rebind can detach it before touching the text.
 */
package ck.gz.shopnc.java.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.AddServiceBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-type adapter; only TYPE_NONE is registered and bound. Counts are kept in the bean and
 * check state in map, keyed by row position.
 */
public class AddServiceAdatper1 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Items must report this type from getItemType to get the row layout; convert ignores any
     * other type.
     */
    public static final int TYPE_NONE = 90;
    private List<MultiItemEntity> mdatas;
    private AddServiceBean.DataBean bean;
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    private int oldPosition = -1;
    private OnCancleSelectListener onCancleSelectListener;

    /**
     * Maps a position to a checked flag; unchecking stores false rather than removing the key, and
     * missing keys read as unchecked.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private Map<Integer, Integer> subscribeMap = new HashMap<>();

    public AddServiceAdatper1(List<MultiItemEntity> data) {
        super(data);
        this.mdatas = data;
        addItemType(TYPE_NONE, R.layout.item_dredge_member);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_NONE:

                // This local bean shadows the field; the listeners below capture this local.
                AddServiceBean.DataBean bean = (AddServiceBean.DataBean) item;
                String name = bean.getService_name();
                holder.setText(R.id.tvJobTitleDredgeMember, name);
                String money = bean.getService_money();
                holder.setText(R.id.tvPriceItemDredgeMember, "￥" + money);
                TextView tvCount = (TextView) holder.getView(R.id.tvCountDredgeMember);
                LinearLayout minusPlusLayout = (LinearLayout) holder.getView(R.id.minusPlusLayout);
                if (name.contains("随访")) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText("包含100条消息咨询");
                    bean.setSubscribe_num(-1);
                    minusPlusLayout.setVisibility(View.GONE);
                } else if (name.contains("预约")) {
                    minusPlusLayout.setVisibility(View.VISIBLE);
                    // Appointment rows start at a count of 1; earlier edits to subscribe_num are
                    // kept.
                    if (bean.getSubscribe_num() < 1) {
                        bean.setSubscribe_num(1);
                    }
                } else {
                    minusPlusLayout.setVisibility(View.GONE);
                    bean.setSubscribe_num(-1);
                }
                final TextView tv_NumID = holder.getView(R.id.tv_NumID);
                final CheckBox rbItem = holder.getView(R.id.rbDredgeMember);
                // Captured at bind time and used by the row-click handler as its key into map.
                final int position = holder.getLayoutPosition();
                rbItem.setChecked(Boolean.TRUE.equals(map.get(position)));
                // The previous watcher is kept in the view's tag under this id; removing it before
                // setText stops it from updating the bean of the row this view showed before.
                Object oldWatcher = tv_NumID.getTag(R.id.tv_NumID);
                if (oldWatcher instanceof TextWatcher) {
                    tv_NumID.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                // Rows with count -1 leave the text as the recycled view had it; their count
                // layout is hidden.
                if (bean.getSubscribe_num() > 0) {
                    tv_NumID.setText(String.valueOf(bean.getSubscribe_num()));
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        boolean checked = rbItem.isChecked();
                        int number = Integer.valueOf(editable.toString());
                        String service_money = bean.getService_money();
                        if (service_money.contains("起")) {

                        } else {
                            int money = Integer.valueOf(service_money);
                            // Unit price only; the row-click handler sets the total.
                            bean.setSubscribemoney(String.valueOf(money));
                            int subscribe_num = bean.getSubscribe_num();
                            // Reports only for a checked row with a positive stored count. A rise,
                            // for example 2 to 3, stores 3 before select, so the listener sees the
                            // new count. A fall, for example 3 to 2, calls cancle1 while the bean
                            // still holds 3, then stores 2.
                            if (number != subscribe_num && checked) {
                                if (subscribe_num > 0) {
                                    if (subscribe_num > number) {
                                        onCancleSelectListener.cancle1(bean);
                                    } else if (subscribe_num < number) {
                                        bean.setSubscribe_num(number);
                                        onCancleSelectListener.select(bean);
                                    }
                                    bean.setSubscribe_num(number);
                                }
                            }
                        }
                    }
                };
                tv_NumID.addTextChangedListener(watcher);
                tv_NumID.setTag(R.id.tv_NumID, watcher);
                ImageView ivAvatar = (ImageView) holder.getView(R.id.ivAvatarDredgeMember);
                // Rows with no picture keep whatever image the recycled view showed.
                if (!TextUtils.isEmpty(bean.getService_picture()))
                    Glide.with(mContext).load(bean.getService_picture()).placeholder(R.drawable.picture).into(ivAvatar);
                LinearLayout ll_dredge_member = holder.getView(R.id.ll_dredge_member);
                ll_dredge_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked = rbItem.isChecked();
                        // The whole service name is matched, as when binding.
                        final String substring = bean.getService_name();
                        if (checked) {
                            rbItem.setChecked(false);
                            map.put(position, false);
                            if (substring.contains("预约")) {
                                String strNum = tv_NumID.getText().toString();
                                // Amount is unit price times the shown count, e.g. "30" and 2 give
                                // "60". Prices containing "起" are skipped.
                                int num = Integer.valueOf(strNum);
                                String service_money = bean.getService_money();
                                if (!service_money.contains("起")) {
                                    int money = Integer.valueOf(service_money);
                                    // The total comes from the shown text, not from the bean's
                                    // stored count.
                                    bean.setSubscribemoney(String.valueOf(money * num));
                                }
                                onCancleSelectListener.cancle(bean);
                            } else {
                                onCancleSelectListener.cancle(bean);
                            }
                        } else {
                            if (substring.contains("预约")) {
                                String strNum = tv_NumID.getText().toString();
                                int num = Integer.valueOf(strNum);
                                // Sets the same text; the checkbox is still unchecked here, so the
                                // watcher reports nothing.
                                tv_NumID.setText("" + num);
                                String item_rmb = bean.getService_money();
                                if (!item_rmb.contains("起")) {
                                    int rmb = Integer.valueOf(item_rmb);
                                    bean.setSubscribemoney(String.valueOf(rmb * num));
                                }
                                onCancleSelectListener.select(bean);
                            } else {
                                onCancleSelectListener.select(bean);
                            }
                            // The checkbox turns on only after select has run.
                            rbItem.setChecked(true);
                            map.put(position, true);
                        }
                    }
                });
                TextView tv_addID = holder.getView(R.id.tv_addID);
                tv_addID.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String strNum = tv_NumID.getText().toString();
                        int i = Integer.valueOf(strNum);
                        // Setting the text first lets the watcher compare against the old count;
                        // for example, 2 becomes 3 and, on a checked row, select fires.
                        tv_NumID.setText(String.valueOf(i + 1));
                        bean.setSubscribe_num(i + 1);
                    }
                });
                TextView tv_minusID = holder.getView(R.id.tv_minusID);
                tv_minusID.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String strNum = tv_NumID.getText().toString();
                        int i = Integer.valueOf(strNum);
                        // A count of 1 is the floor; taps at 1 do nothing.
                        if (i == 1) {
                        } else {
                            tv_NumID.setText(String.valueOf(i - 1));
                            bean.setSubscribe_num(i - 1);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void setOnCancleSelectListener(OnCancleSelectListener onCancleSelectListener) {
        this.onCancleSelectListener = onCancleSelectListener;
    }


    /**
     * Bean-only callbacks: cancle on unchecking, select on checking or a count rise, and cancle1
     * on a count fall. Every call assumes the listener has been set.
     */
    public interface OnCancleSelectListener {
        void cancle(AddServiceBean.DataBean dataBean);

        void select(AddServiceBean.DataBean dataBean);

        void cancle1(AddServiceBean.DataBean dataBean);
    }
}
