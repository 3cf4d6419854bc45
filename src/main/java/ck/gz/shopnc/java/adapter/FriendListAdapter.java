/*
 * Shows a friend list as rows of avatar and name, and reports row taps to a listener supplied by
 * the caller. Each bind first draws the avatar URL and name held in the list item, then asks the
 * server for that user's current avatar and draws it over the first one when the reply arrives.
 * The name view's tag carries the user id of the newest bind, so a late reply can tell that its
 * row has since been recycled for another user. The listener must be set before rows are bound,
 * since binding is when taps get attached.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.DoctorFriendListBean;
import ck.gz.shopnc.java.interfacee.OnItemClickLitener;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list show only after the caller
     * notifies the adapter.
     */
    private final List<DoctorFriendListBean.DataBean> mdatas;
    private final LayoutInflater inflater;
    private OnItemClickLitener mOnItemClickLitener;
    private final Context mcontext;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public FriendListAdapter(Context context, List<DoctorFriendListBean.DataBean> datas) {
        inflater = LayoutInflater.from(context);
        mcontext = context;
        mdatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_friend_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  int position) {
        DoctorFriendListBean.DataBean dataBean = mdatas.get(position);

        String user_avatar = dataBean.getUser_avatar();

        //加载图片的框架

        Glide.with(mcontext).load(user_avatar).placeholder(R.drawable.head_doc_def).bitmapTransform(new RoundedCornersTransformation(mcontext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(holder.iv_picture);

        holder.tv_name.setText(dataBean.getUser_name());

        //设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than taken from the bind, so the
                    // reported index matches the row's current place in the layout.
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });

        }
        int user_id = dataBean.getUser_id();
        // The id goes out as a decimal string, e.g. 42 becomes "42", both as the request parameter
        // and as the tag compared on reply.
        String s = user_id + "";
        //请求用户头像并显示
        initData(s, holder.tv_name, holder.iv_picture,2);
    }

    private void initData(final String toChatUsername, final TextView userName, ImageView userPhoto, final int type) {
        // A later bind of this holder overwrites the tag, so only the newest request for the row
        // can pass the check on reply.
        userName.setTag(toChatUsername);

        OkHttpUtils.get().url("http://app.example/app/UserModule/QueryUserAvatar.do").addParams("user_id", toChatUsername).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
              try {
                    JSONObject jsonObject = new JSONObject(response);
                    String state = jsonObject.getString("state");
                    String message = jsonObject.getString("message");

                  // A state other than "0" shows the server's message as a toast; missing keys or
                  // bad JSON raise JSONException, which is only printed.
                  if (state.equals("0")) {
                      //说明数据请求成功
                      JSONObject data = jsonObject.getJSONObject("data");
                      String user_avatar = data.getString("user_avatar");
                      String user_name = data.getString("user_name");
                    // The reply belongs to an older bind of this recycled row; drawing it would
                    // show another user's avatar.
                    if (!toChatUsername.equals(userName.getTag())) {
                          return;
                      }
                    if (type == 1) {
                          Glide.with(App.getInstance()).load(user_avatar).bitmapTransform(new RoundedCornersTransformation(mcontext, 7, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.head_pat_def).into(userPhoto);
                      } else {
                          Glide.with(App.getInstance()).load(user_avatar).bitmapTransform(new RoundedCornersTransformation(mcontext, 7, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.head_doc_def).into(userPhoto);
                      }
                    } else {
                      Toast.makeText(mcontext, message, Toast.LENGTH_SHORT).show();
                  }
              } catch (JSONException e) {
                  e.printStackTrace();
              }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_picture;
        private final TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
