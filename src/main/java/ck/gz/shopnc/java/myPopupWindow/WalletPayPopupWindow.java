/*
 * Shows a full-screen payment popup with the amount and a password grid. Once the grid is filled,
 * it checks the wallet payment password with the server. On success the popup closes and the
 * registered OnWalletPayListener is told. A wrong password opens a dialog: the user can retry, or
 * take a forgot-password path that requests a verification code through sendAuthcode and opens
 * ValidationNumActvity. Every other failure clears the grid and shows a toast. Register the
 * listener before the user finishes typing. The constructor already focuses the grid and asks for
 * the soft keyboard.
 */
package ck.gz.shopnc.java.myPopupWindow;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.ui.activity.mine.ValidationNumActvity;

import com.jungly.gridpasswordview.GridPasswordView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletPayPopupWindow implements View.OnClickListener {


    private final PopupWindow mPopupWindow;
    private View popupView;


    private Context mcontext;

    private String orderid;
    private final GridPasswordView gridpassword;
    private final TextView tv_price;
    /**
     * Amount shown in tv_price behind a ￥ sign.
     */
    private final String price;
    private final String serve;
    private final String orderForm_serveid;

    /**
     * Receives the success callback. While it is null, a verified password only closes the popup.
     */
    private OnWalletPayListener mOnWalletPayListener;

    /**
     * money is shown as given; orderForm_serve and orderForm_serveId are kept alongside it.
     */
    public WalletPayPopupWindow(Context context, String money, String orderForm_serve, String orderForm_serveId) {
        mcontext = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.dialog_wallet_pay, null);
        mPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable, even one without a bitmap, lets outside touches and the back key
        // dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        FrameLayout flBack = (FrameLayout) popupView.findViewById(R.id.flBack);
        ImageView ivErrorDredgeMember = (ImageView) popupView.findViewById(R.id.ivErrorDredgeMember);
        gridpassword = (GridPasswordView) popupView.findViewById(R.id.gridpassword);
        tv_price = (TextView) popupView.findViewById(R.id.tv_price);

        price = money;
        serve = orderForm_serve;
        this.orderForm_serveid = orderForm_serveId;

        tv_price.setText("￥"+price);
        // Focus and the keyboard are requested during construction, before the popup is shown, so
        // typing can start as soon as it appears.
        forceInputViewGetFocus(gridpassword);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });


        // Only a completed entry starts verification; partial changes are ignored.
        gridpassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                isrightPayPsg(psw);
            }
        });


    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * setFocusableInTouchMode is needed for requestFocus to succeed on a touch device.
     * SHOW_IMPLICIT then asks the input method to open for the grid.
     */
    private void forceInputViewGetFocus(GridPasswordView gridpassword) {
        gridpassword.setFocusable(true);
        gridpassword.setFocusableInTouchMode(true);
        gridpassword.requestFocus();
        InputMethodManager mmgr = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mmgr.showSoftInput(gridpassword, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Posts the member id from App and the entered password, then branches on the JSON reply. A
     * network error, an unexpected state or data value, or a malformed body each clear the grid
     * and show a toast.
     */
    private void isrightPayPsg(String psw) {
        OkHttpUtils.post()//
                .url("https://www.shop.example/app/WalletModular/JudgePaymentPasswordPayRight.do")//
                .addParams("user_id", App.getInstance().getMemberID())
                .addParams("user_paymentpassword", psw)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Clearing the grid lets the user type the whole password again, and a
                        // full new entry fires onInputFinish once more.
                        gridpassword.setPassword("");
                        Toast.makeText(mcontext, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A state of 0 means the server handled the check; data then gives the
                            // outcome: 0 is the right password, 1 a wrong one, and anything else a
                            // generic failure.
                            int state = jsonObject.getInt("state");
                            if (state == 0) {
                                int data = jsonObject.getInt("data");
                                if (data == 0) {
                                    gridpassword.setPassword("");
                                    // The popup is dismissed before the listener runs, so the
                                    // listener can move on without closing it.
                                    closePoperWindow();
                                    if (mOnWalletPayListener != null) {
                                        mOnWalletPayListener.onWalletPay();
                                    }
                                } else if (data == 1) {

                                    // Wrong password: the positive button, labelled cancel, clears
                                    // the grid for a retry; the negative button, labelled forgot
                                    // password, requests a verification code.
                                    new AlertDialog.Builder(mcontext)
                                            .setMessage("支付密码错误，请重试")
                                            .setPositiveButton(R.string.cancle,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            gridpassword.setPassword("");
                                                        }
                                                    })
                                            .setNegativeButton(R.string.forgetpsw,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            sendAuthcode();

                                                        }
                                                    }).show();
                                } else {
                                    gridpassword.setPassword("");
                                    Toast.makeText(mcontext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                gridpassword.setPassword("");
                                Toast.makeText(mcontext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            gridpassword.setPassword("");
                            Toast.makeText(mcontext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    public void setOnWalletPayListener(OnWalletPayListener onWalletPayListener) {
        mOnWalletPayListener = onWalletPayListener;
    }

    /**
     * Requests a verification code for the member's stored phone number with code_type 5. Success
     * here is state 200, unlike the 0 the password check expects. On success it opens
     * ValidationNumActvity, closes this popup and clears the grid; otherwise the server's message
     * field is shown as a toast.
     */
    private void sendAuthcode() {
        OkHttpUtils.get().url("https://www.shop.example/app/UserModule/SendOutCard.do")
                .addParams("phone", App.getInstance().getNum())
                .addParams("code_type", "5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mcontext, "发送验证码失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("state") == 200) {
                                Toast.makeText(mcontext, "发送验证码成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(mcontext, ValidationNumActvity.class);
                                mcontext.startActivity(intent);
                                closePoperWindow();
                                gridpassword.setPassword("");
                            } else {
                                String message = jsonObject.getString("message");
                                Toast.makeText(mcontext, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_break:
                break;
        }
    }

    /**
     * Centres the popup over its own root view; call it after construction.
     */
    public void showPopupWindow() {
        mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    public void closePoperWindow() {
        mPopupWindow.dismiss();
    }

    /**
     * Called only after the server confirms the password (state 0, data 0), and after the popup
     * has been dismissed.
     */
    public interface  OnWalletPayListener {
        void onWalletPay();
    }
}
