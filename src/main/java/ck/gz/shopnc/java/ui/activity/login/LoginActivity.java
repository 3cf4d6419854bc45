/*
 * Signs a user in with phone number and password and routes them by the server's answer. A login
 * tap is ignored if it comes within a second of the last accepted one. An accepted tap shows a
 * loading dialog, and isLoginUser either rejects an empty field or posts the credentials; every
 * path through it dismisses the dialog. State "0" with toExamine equal to 1 opens RegistActivity1
 * with the user id. Any other toExamine saves the session through EDJHelper and, when a login key
 * is then present, connects the service and opens the main screen.
 */
package ck.gz.shopnc.java.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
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
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.entity.LoginSuccessBean;
import ck.gz.shopnc.java.ui.activity.MainActivity;
import ck.gz.shopnc.java.utlis.EDJHelper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity
{
    private static final String TAG = "LoginActivity";
    @BindView( R.id.login )
    TextView login;
    @BindView( R.id.login_phone_num )
    EditText loginPhoneNum;
    @BindView( R.id.phoneifclean )
    ImageView phoneifclean;
    @BindView( R.id.login_psw )
    EditText loginPsw;
    @BindView( R.id.pswifvisible )
    CheckBox pswifvisible;

    @BindView( R.id.tvTitle )
    TextView tvTitle;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

    }

    @Override
    protected void initView()
    {
        tvTitle.setText( R.string.Login );

        // Both watchers keep the sequence given to beforeTextChanged. After each edit they show
        // their control when it has characters and hide it otherwise.
        loginPhoneNum.addTextChangedListener( new TextWatcher()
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
                    phoneifclean.setVisibility( View.VISIBLE );
                }
                else
                {
                    phoneifclean.setVisibility( View.GONE );
                }

            }
        } );

        loginPsw.addTextChangedListener( new TextWatcher()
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
                    pswifvisible.setVisibility( View.VISIBLE );
                }
                else
                {
                    pswifvisible.setVisibility( View.GONE );
                }

            }
        } );

    }

    @Override
    public int getView()
    {
        return R.layout.activity_login;
    }

    /**
     * Uptime of the last accepted login tap. The starting value of 0 lets the first tap through.
     */
    private long lastonclickTime = 0;

    @OnClick( { R.id.login, R.id.forgetpsw, R.id.pswifvisible, R.id.regist, R.id.phoneifclean } )
    public void onViewClicked( View view )
    {
        String loginnum = loginPhoneNum.getText().toString();
        String loginpsw = loginPsw.getText().toString();
        Intent intent = new Intent();
        switch ( view.getId() )
        {

            case R.id.phoneifclean:
                // Clears the phone field and hides its clear button directly, without waiting for
                // the watcher.
                loginPhoneNum.setText( "" );
                phoneifclean.setVisibility( View.GONE );
                break;

            case R.id.pswifvisible:
                // The box has already toggled when this runs. Checked shows the password as plain
                // text, and unchecked masks it.
                if ( pswifvisible.isChecked() )
                {
                    loginPsw.setTransformationMethod( HideReturnsTransformationMethod.getInstance() );
                }
                else
                {
                    loginPsw.setTransformationMethod( PasswordTransformationMethod.getInstance() );
                }
                break;
            case R.id.login:
                //判断是否是第二次点击
                long uptimeMillis = SystemClock.uptimeMillis();
                // Taps 1000 ms or less after the last accepted one are ignored, and only an
                // accepted tap moves lastonclickTime. After a tap accepted at uptime 5000, a tap
                // at 5600 (600 ms later) does nothing, and one at 6100 (1100 ms later) starts a
                // new login.
                if ( uptimeMillis - lastonclickTime > 1000 )
                {
                    // The dialog opens before validation, so isLoginUser must close it on each of
                    // its outcomes.
                    showLoadingDialog();
                    lastonclickTime = uptimeMillis;
                    isLoginUser();
                }
                break;

            case R.id.forgetpsw:
                intent.setClass( this, ForgetpswActivity.class );
                this.startActivity( intent );
                break;
            case R.id.regist:
                intent.setClass( this, RegistActivity.class );
                this.startActivity( intent );
                break;
        }
    }


    /*登录是否是注册用户判断*/
    public void isLoginUser()
    {
        String num = loginPhoneNum.getText().toString();
        String password = loginPsw.getText().toString();
        // The phone number is checked before the password. Each failure dismisses the dialog and
        // sends nothing.
        if ( TextUtils.isEmpty( num ) )
        {
            Toast.makeText( this, "你的账号未填", Toast.LENGTH_SHORT ).show();
            dismissLoadingDialog();
        }
        else if ( TextUtils.isEmpty( password ) )
        {
            Toast.makeText( this, "你的密码未填", Toast.LENGTH_SHORT ).show();
            dismissLoadingDialog();
        }
        else
        {
            String url = "https://www.medapp.example/medapp/UserAccountOperationPatientApp/SignIn.do";
            // Posts user_phone and user_password. The callbacks run after this method has already
            // returned.
            OkHttpUtils.post()
                    .url( url )
                    .addParams( "user_phone", num )
                    .addParams( "user_password", password )
                    .build()
                    .execute( new StringCallback()
                    {
                        @Override
                        public void onError( Call call, Exception e, int id )
                        {
                            // A transport failure closes the dialog, shows a failure toast and
                            // logs the request line.
                            dismissLoadingDialog();
                            Toast.makeText( LoginActivity.this, "登录失败", Toast.LENGTH_SHORT ).show();
                            String s = call.request().toString();
                            Log.d( "d", s );
                        }

                        @Override
                        public void onResponse( String response, int id )
                        {
                            try
                            {
                                // The dialog closes before parsing, so it is already closed if
                                // parsing fails below.
                                dismissLoadingDialog();
                                JSONObject object = new JSONObject( response );
                                // getString throws if state or message is missing. The catch
                                // prints it and shows a failure message to the user.
                                String error = object.getString( "state" );
                                String errString = object.getString( "message" );
                                if ( error.equals( "0" ) )
                                {
                                    // data must contain all five keys. Any missing key throws, and
                                    // login stops with a failure message.
                                    JSONObject datas = object.getJSONObject( "data" );
                                    String token = datas.getString( "user_token" );
                                    String userId = datas.getString( "user_id" );
                                    int toExamine = datas.getInt( "toExamine" );
                                    String level = datas.getString( "user_level" );
                                    String user_name = datas.getString( "user_name" );
                                    // toExamine 1 opens RegistActivity1 with user_id. No session
                                    // is saved and this screen stays open.
                                    if ( toExamine == 1 )
                                    {
                                        Intent intent = new Intent( LoginActivity.this, RegistActivity1.class );
                                        intent.putExtra( "user_id", userId );
                                        LoginActivity.this.startActivity( intent );
                                    }
                                    else
                                    {
                                        //登录成功 保存登录信息
                                        LoginSuccessBean loginSuccessBean = new LoginSuccessBean();
                                        loginSuccessBean.setToken( token );
                                        loginSuccessBean.setPhoneNum( num );
                                        loginSuccessBean.setId( userId );
                                        loginSuccessBean.setLevel( level );
                                        loginSuccessBean.setName( user_name );
                                        // The session is saved from the response fields plus the
                                        // typed phone number, and the login key is read back only
                                        // after that.
                                        EDJHelper.loginSuccess( loginSuccessBean );
                                        // Navigation happens only when App reports a non-empty
                                        // login key here. Otherwise the toast, the screen change
                                        // and finish are all skipped, and this screen stays as it
                                        // is.
                                        if ( !App.getInstance().getLoginKey().isEmpty() )
                                        {
                                            if ( App.getInstance().getLoginKey() != null )
                                            {
                                                try
                                                {
                                                    //登录成功后连接服务
                                                    App.getInstance().conectToService();
                                                    // The login button is disabled once the connect call
                                                    // returns without throwing. If it throws, the
                                                    // exception is printed and login still goes on to
                                                    // the main screen.
                                                    login.setEnabled( false );
                                                }
                                                catch ( Exception e )
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                            EDJHelper.toast( LoginActivity.this, "登录成功" );
                                            Intent inten = new Intent();
                                            inten.setClass( LoginActivity.this, MainActivity.class );
                                            LoginActivity.this.startActivity( inten );
                                            // Finishing removes the login screen, so Back from the
                                            // main screen does not return to it.
                                            LoginActivity.this.finish();

                                        }
                                    }
                                }
                                else
                                {
                                    // A non-zero state shows the server's message and clears only
                                    // the password field, so the phone number stays.
                                    Toast.makeText( LoginActivity.this, errString, Toast.LENGTH_SHORT ).show();
                                    loginPsw.setText( "" );
                                }
                            }
                            catch ( JSONException e )
                            {
                                e.printStackTrace();
                                Toast.makeText( LoginActivity.this, "登录失败", Toast.LENGTH_SHORT ).show();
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
