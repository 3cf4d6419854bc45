/*
 * Resets a forgotten password in two steps that must run in order. Asking for a code posts the
 * phone number and starts a countdown that hides the request button; if the answer has state "0",
 * its data is kept in userId. Submitting then checks the code and both password fields locally and
 * posts them together with that userId, and a success closes the screen. A Handler reposts one
 * Runnable every second to drive the countdown, and onDestroy removes it. Three text watchers show
 * the phone clear icon and the two visibility boxes only while their fields hold text.
 */
package ck.gz.shopnc.java.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetpswActivity extends BaseActivity
{
    @BindView(R.id.get_forgetpsw_smscode)
    TextView getForgetpswSmscode;
    @BindView(R.id.commit)
    TextView commit;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );


    }

    @Override
    protected void onDestroy()
    {
        // Removes any pending countdown tick, so the Runnable does not run against this activity's
        // views after it is destroyed.
        mHandler.removeCallbacks( myRunnale );
        super.onDestroy();
    }

    @BindView( R.id.phoneifclean )
    ImageView ibClean;
    @BindView( R.id.forgetpsw_phone_num )
    EditText etNum;
    @BindView( R.id.regist_psw )
    EditText etPsw;
    @BindView( R.id.regist_pswifvisible )
    CheckBox cbPsw;
    @BindView( R.id.forgetpsw_smscode )
    EditText etSmsCode;
    @BindView( R.id.regist_psw_again )
    EditText etAgainPsw;
    @BindView( R.id.regist_again_pswifvisible )
    CheckBox cbAgainPsw;
    @BindView( R.id.tvTitle )
    TextView tvTitle;

    @Override
    protected void initView()
    {

        tvTitle.setText( R.string.forgetpsw );
        // Each of the three watchers keeps the sequence passed to beforeTextChanged in temp. After
        // the edit it shows its control when temp has characters and hides it when temp has none.
        etNum.addTextChangedListener( new TextWatcher()
        {
            CharSequence temp;

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after )
            {
                temp = s;
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count )
            {

            }

            @Override
            public void afterTextChanged( Editable s )
            {
                if ( temp.length() > 0 )
                {
                    ibClean.setVisibility( View.VISIBLE );
                }
                else
                {

                    ibClean.setVisibility( View.GONE );

                }

            }
        } );


        etPsw.addTextChangedListener( new TextWatcher()
        {
            CharSequence temp;

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after )
            {
                temp = s;
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count )
            {

            }

            @Override
            public void afterTextChanged( Editable s )
            {
                if ( temp.length() > 0 )
                {
                    cbPsw.setVisibility( View.VISIBLE );
                }
                else
                {
                    cbPsw.setVisibility( View.GONE );
                }
            }
        } );
        etAgainPsw.addTextChangedListener( new TextWatcher()
        {
            CharSequence temp;

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after )
            {
                temp = s;
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count )
            {

            }

            @Override
            public void afterTextChanged( Editable s )
            {
                if ( temp.length() > 0 )
                {
                    cbAgainPsw.setVisibility( View.VISIBLE );
                }
                else
                {
                    cbAgainPsw.setVisibility( View.GONE );
                }
            }
        } );
    }

    @Override
    public int getView()
    {
        return R.layout.activity_forgetpsw;
    }

    /**
     * Set only by a successful code request. uploadPassword refuses to send while this is empty,
     * so the code must be requested before submitting.
     */
    String userId;//忘记密码获取验证码的时候返回给我的data  用来修改密码是使用
    /**
     * Seconds left in the countdown. It is set to 30 just before the first tick and lowered by one
     * on each tick.
     */
    private int time;//定时
    private Handler mHandler = new Handler();
    /**
     * Each tick lowers time by one. While time stays above zero, the tick shows the new count and
     * posts itself again one second later. Starting from 30, the label reads 29 down to 1. On the
     * tick that reaches 0 the label hides and the request button returns, about 29 seconds after
     * the click.
     */
    private Runnable myRunnale = new Runnable()
    {
        @Override
        public void run()
        {
            time--;
            if ( time > 0 )
            {
                mHandler.postDelayed( myRunnale, 1000 );
                tvRegistloading.setText( time + "秒后重新获取" );
            }
            else
            {
                tvRegistloading.setVisibility( View.GONE );
                getForgetpswSmscode.setVisibility( View.VISIBLE );
            }
        }
    };
    @BindView( R.id.tv_registloading )
    TextView tvRegistloading;

    @OnClick( { R.id.phoneifclean, R.id.regist_pswifvisible, R.id.regist_again_pswifvisible, R.id.get_forgetpsw_smscode, R.id.commit } )
    public void onClicked( View view )
    {
        String num = etNum.getText().toString();
        String psw = etPsw.getText().toString();
        String againPsw = etAgainPsw.getText().toString();
        switch ( view.getId() )
        {
            case R.id.phoneifclean:
                // Empties the phone field only; the clear icon's visibility is left to the phone
                // watcher.
                etNum.setText( "" );
                break;
            case R.id.regist_pswifvisible:
                // The box has already toggled when this handler runs. Checked shows the password
                // as plain text, and unchecked masks it again.
                if ( cbPsw.isChecked() )
                {
                    etPsw.setTransformationMethod( HideReturnsTransformationMethod.getInstance() );
                }
                else
                {
                    etPsw.setTransformationMethod( PasswordTransformationMethod.getInstance() );
                }
                break;

            case R.id.regist_again_pswifvisible:
                if ( cbAgainPsw.isChecked() )
                {
                    etAgainPsw.setTransformationMethod( HideReturnsTransformationMethod.getInstance() );
                }
                else
                {
                    etAgainPsw.setTransformationMethod( PasswordTransformationMethod.getInstance() );
                }
                break;
            case R.id.get_forgetpsw_smscode:
                // Nothing starts while the phone field is empty: no countdown and no request.
                if ( TextUtils.isEmpty( num ) )
                {
                    Toast.makeText( this, "请输入手机号", Toast.LENGTH_SHORT ).show();
                }
                else
                {
                    // The countdown starts and the button hides before the request is sent. The
                    // button comes back when the countdown ends, or at once on a network error.
                    time = 30;
                    tvRegistloading.setVisibility( View.VISIBLE );
                    getForgetpswSmscode.setVisibility( View.GONE );
                    // post runs the first tick right away, so the label already shows 29 when
                    // getSmscode is called.
                    mHandler.post( myRunnale );
                    getSmscode();
                }
                break;
            //提交数据
            case R.id.commit:
                uploadPassword();
                break;
        }
    }

    //修改密码数据上传
    private void uploadPassword()
    {
        String smsCode = etSmsCode.getText().toString();
        String password = etPsw.getText().toString();
        String againPsw = etAgainPsw.getText().toString();
        // Any empty field or a missing userId gets the fill-in-everything message,
        // and this check runs before the length check.
        if ( TextUtils.isEmpty( password ) || TextUtils.isEmpty( againPsw ) || TextUtils.isEmpty( smsCode ) || TextUtils.isEmpty( userId ) )
        {
            Toast.makeText( this, "你有没填的信息，请补充", Toast.LENGTH_SHORT ).show();
        }
        else if ( password.length() < 8 )
        {
            Toast.makeText( this, "输入的密码不能少于8位数", Toast.LENGTH_SHORT ).show();
        }
        else if ( !password.equals( againPsw ) )
        {
            Toast.makeText( this, "输入的两次密码不一致", Toast.LENGTH_SHORT ).show();

        }
        else
        {
            String modifyuserpassword = "https://www.medapp.example/medapp/UserAccountOperationPatientApp/ModifyUserPassword.do";
            // Posts user_id from the earlier code request, the typed code as inputCode and the new
            // password as user_password.
            OkHttpUtils.post()
                    .url( modifyuserpassword )
                    .addParams( "user_id", userId )
                    .addParams( "inputCode", smsCode )
                    .addParams( "user_password", password )
                    .build()
                    .execute( new StringCallback()
                    {
                        @Override
                        public void onError( Call call, Exception e, int id )
                        {
                            Toast.makeText( ForgetpswActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT ).show();
                        }

                        @Override
                        public void onResponse( String response, int id )
                        {
                            try
                            {
                                Log.d( "TAG：16", response );
                                JSONObject object = new JSONObject( response );
                                // getInt throws if state is missing or not a number; the catch
                                // only prints the exception and the user sees nothing. State 0
                                // shows a success toast and closes the screen. Any other state
                                // shows the server's message, which optString turns into an empty
                                // string when it is absent.
                                int state = object.getInt( "state" );
                                String errString = object.optString( "message" );
                                Log.d( "TAG160", "errString=" + errString );
                                if ( state == 0 )
                                {

                                    Toast.makeText( ForgetpswActivity.this, "修改密码成功", Toast.LENGTH_SHORT ).show();
                                    finishActivity();
                                }
                                else
                                {
                                    Toast.makeText( ForgetpswActivity.this, errString, Toast.LENGTH_SHORT ).show();
                                }

                            }
                            catch ( JSONException e )
                            {
                                e.printStackTrace();
                            }
                        }
                    } );

        }
    }


    //获取验证码
    public void getSmscode()
    {
        // Posts the phone number under HandChickenNumber. The empty-number check is repeated here,
        // so a call with an empty field shows the prompt and sends nothing.
        String url = "https://www.medapp.example/medapp/UserAccountOperationPatientApp/ForgotPassword.do";
        String phonenum = etNum.getText().toString();
        if ( TextUtils.isEmpty( phonenum ) )
        {
            Toast.makeText( this, "请输入手机号", Toast.LENGTH_SHORT ).show();
        }
        else
        {
            OkHttpUtils.post()
                    .url( url )
                    .addParams( "HandChickenNumber", phonenum )
                    .build()
                    .execute( new StringCallback()
                    {
                        @Override
                        public void onError( Call call, Exception e, int id )
                        {
                            // A network failure stops the countdown and brings the request button
                            // back at once, and userId keeps whatever value it had.
                            mHandler.removeCallbacks( myRunnale );
                            tvRegistloading.setVisibility( View.GONE );
                            getForgetpswSmscode.setVisibility( View.VISIBLE );
                            Toast.makeText( ForgetpswActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT ).show();
                        }

                        @Override
                        public void onResponse( String response, int id )
                        {
                            try
                            {
                                Log.d( "TAG：16", response );
                                JSONObject object = new JSONObject( response );
                                String errString = object.optString( "message" );
                                // state is read with optString, so a missing state becomes an
                                // empty string. That takes the error branch, as does any value
                                // other than "0".
                                String error = object.optString( "state" );
                                String data = object.optString( "data" );
                                Log.d( "TAG160", "errString=" + errString );
                                if ( error.equals( "0" ) )
                                {

                                    Toast.makeText( ForgetpswActivity.this, R.string.send_success, Toast.LENGTH_SHORT ).show();
                                    // data becomes the userId that uploadPassword sends later. A
                                    // second successful request replaces it, and a missing data
                                    // field stores an empty string, which uploadPassword refuses.
                                    userId = data;

                                }
                                else
                                {
                                    Toast.makeText( ForgetpswActivity.this, errString, Toast.LENGTH_SHORT ).show();
                                }

                            }
                            catch ( JSONException e )
                            {
                                e.printStackTrace();
                            }
                        }
                    } );

        }
    }
    /**
     * Clicking the view bound to this id finishes the activity without any further check.
     */
    @OnClick( 2131230978 )
    public void onViewClicked()
    {
        finishActivity();
    }
}
