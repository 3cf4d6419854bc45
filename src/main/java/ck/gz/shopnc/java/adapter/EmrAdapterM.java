/*
 * Builds the medical-record member list with four row kinds: a header whose button leads to a paid
 * record-maintenance page, one row per member, a footer, and an empty-state row. Layouts are
 * registered per type in the constructor, and convert fills each kind according to the holder's
 * view type. Each member row derives an age and a formatted time from timestamps counted in
 * seconds, and it opens that member's detail screen when tapped. The price sent to the web page
 * comes from setMoney, which must be called before the header button can open the page.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.EmrBean;
import ck.gz.shopnc.java.ui.activity.WebViewActivity;
import ck.gz.shopnc.java.ui.activity.chat.EMRDetailActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EmrAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_FOOT = 97;
    public static final int TYPE_HEAD = 98;
    public static final int TYPE_NORMAL = 99;
    public static final int TYPE_EMPTY = 100;
    /**
     * Starts empty, so the header button shows a toast until setMoney supplies a value.
     */
    private String money = "";
    private List<MultiItemEntity> data;

    private Activity mContext;

    public EmrAdapterM(List<MultiItemEntity> dataBeanList, Context context) {
        super(dataBeanList);
        data = dataBeanList;
        mContext = (Activity) context;

        addItemType(TYPE_NORMAL, R.layout.item_emr);
        addItemType(TYPE_HEAD, R.layout.item_emr_header);
        addItemType(TYPE_FOOT, R.layout.item_emr_footer);
        addItemType(TYPE_EMPTY, R.layout.empty2);
    }

    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }

    /**
     * Assigning both fields keeps getData, which returns the local list, and the base adapter's
     * own list pointing at the same items.
     */
    public void setData(List<MultiItemEntity> data) {
        this.data = data;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_HEAD:
                holder.setOnClickListener(R.id.ivheaderEmr, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or null price shows a toast instead of opening the page.
                        // Otherwise the title, the page address, the type value 8 and the price
                        // are passed to the web screen.
                        if (TextUtils.isEmpty(money)) {
                            Toast.makeText(mContext, "未获取到价钱", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("title", "电子病历维护");
                            intent.putExtra("url", "http://www.clinic.example/app/AppHtml/PatientApp/4.html");
                            intent.putExtra("type", 8);//电子病历维护特殊传值
                            intent.putExtra("priceType1", money);
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            case TYPE_NORMAL:
                EmrBean.DataBean bean = (EmrBean.DataBean) item;
                int sex = bean.getEmrMember_sex();
                final String emrMember_nameid = String.valueOf(bean.getEmrMember_id());
                final String emrMember_name = bean.getEmrMember_name();
                String beanBirth = bean.getEmrMember_birth();
                String beanTime = bean.getEmrMember_time();

                // Age counts only calendar years: the birth year is subtracted from the current
                // year. A member born two years before the current year shows 2 in any month, so
                // someone is counted a year older before their birthday.
                SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
                String nowData = format.format(new Date());
                int nowDataInt = Integer.parseInt(nowData);

                SimpleDateFormat sdr2 = new SimpleDateFormat("yyyy", Locale.getDefault());
                // The birth value is a count of seconds and is converted to milliseconds for Date.
                // A non-numeric or empty string makes parseLong throw.
                long birthSeconds = Long.parseLong(beanBirth);
                String emrMember_birth = sdr2.format(new Date(birthSeconds * 1000L));
                int emrMember_birthInt = Integer.parseInt(emrMember_birth);
                Log.d("TAG78", "nowDataInt=" + nowDataInt);
                int age = nowDataInt - emrMember_birthInt;

                SimpleDateFormat sdr3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                // The record time is parsed as an int, so it must fit in an int. Multiplying by
                // 1000L widens the value to long before the product is formed, so the milliseconds
                // cannot overflow an int.
                int i1 = Integer.parseInt(beanTime);
                String emrMember_time = sdr3.format(new Date(i1 * 1000L));

                holder.setText(R.id.tvNameEmr, emrMember_name)
                        .setText(R.id.tvAgeEmr, age + "岁")
                        .setText(R.id.tvTimeEmr, emrMember_time);
                // 1 selects the male icon and 2 the female icon. Any other value clears the image
                // view.
                if (sex == 1) {
                    holder.setImageResource(R.id.ivGenderEmr, R.mipmap.ico_male);
                } else if (sex == 2) {
                    holder.setImageResource(R.id.ivGenderEmr, R.mipmap.ico_female2);
                } else {
                    holder.setImageResource(R.id.ivGenderEmr, 0);
                }
                // The id and name captured above are sent to the detail screen as strings.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, EMRDetailActivity.class);
                        intent.putExtra("EmrMembers_id", emrMember_nameid);
                        intent.putExtra("EmrMembers_name", emrMember_name);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case TYPE_EMPTY:
                // The empty-state row hides the retry text and shows a fixed message and a blank
                // picture.
                holder.setVisible(R.id.tv_again_search, false);
                holder.setText(R.id.content, R.string.don_not_add_patient_emr);
                holder.setImageResource(R.id.iv_picture, R.drawable.pic_blank);
                break;
        }
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
