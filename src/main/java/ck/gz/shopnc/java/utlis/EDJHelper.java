/*
 * Static helpers for login state, toasts, runtime permissions and running a compressor command.
 * loginSuccess and logoutSuccess write the session values both to the App singleton and to
 * preferences through SPUtils, which therefore must be initialised first. checkPerMission requests
 * at most one missing permission per call and reports whether camera, audio and storage are all
 * already granted. execCommand hands a command to a Compressor and only logs failures.
 */
package ck.gz.shopnc.java.utlis;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.entity.LoginSuccessBean;
import ck.gz.shopnc.java.utlis.CompressActivity.CompressListener;
import ck.gz.shopnc.java.utlis.CompressActivity.Compressor;

public class EDJHelper {

    /**
     * Empty strings are written instead of removing the keys, so later SPUtils.getString reads
     * give the same empty result either way; the num and name entries are left as they were.
     */
    public static void logoutSuccess() {
        App.getInstance().setLoginKey("");
        App.getInstance().setMemberID("");
        App.getInstance().setLastRoomName("");
        App.getInstance().setLastRoomId("");
        SPUtils.commitString("LoginKey", "");
        SPUtils.commitString("MemberID", "");
        SPUtils.commitString("level", "");
    }

    /**
     * Each of the five values goes both to App and to the preference key it is stored under, for
     * example the token to LoginKey and the phone number to num.
     */
    public static void loginSuccess(LoginSuccessBean loginSuccessBean) {
        App.getInstance().setLoginKey(loginSuccessBean.getToken());
        App.getInstance().setMemberID(loginSuccessBean.getId());
        App.getInstance().setLevel(loginSuccessBean.getLevel());
        App.getInstance().setNum(loginSuccessBean.getPhoneNum());
        App.getInstance().setUserName(loginSuccessBean.getName());

        SPUtils.commitString("LoginKey", loginSuccessBean.getToken());
        SPUtils.commitString("MemberID", loginSuccessBean.getId());
        SPUtils.commitString("level", loginSuccessBean.getLevel());
        SPUtils.commitString("num", loginSuccessBean.getPhoneNum());
        SPUtils.commitString("name", loginSuccessBean.getName());
    }
    public static void toast(Context context,String string){
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    public static boolean checkPerMission(Context context) {  //检测权限,若权限未打开,则弹出框申请打开权限
        Log.d("", "");
        // The first missing permission, in the order storage, camera, audio, is requested. For
        // example, with storage granted and both camera and audio missing, camera is requested
        // under 905 and audio waits for a later call. context must be an Activity, or the casts
        // throw.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    900
            );
        else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    900
            );
        // Only one request is made per call. Camera is requested under 905, so the 902 branch is
        // not reached.
        else if (ContextCompat.checkSelfPermission((Activity) context, Manifest.permission.CAMERA)
                !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA},
                    905
            );
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO},
                    901
            );
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA},
                    902
            );
        }
        // The single | runs all three checks. Requests are answered later and asynchronously, so a
        // call that has just shown a prompt still returns false.
        boolean anyDenied = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED |
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
                        PackageManager.PERMISSION_GRANTED |
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED;
        return !anyDenied;
    }

    /**
     * Starts the command and returns at once without its outcome; the return value is always null,
     * and only a failure leaves a trace, in the TAG67 log.
     */
    public static String execCommand(Context context, Compressor mCompressor, String command) {
         mCompressor.execCommand(command, new CompressListener() {
            @Override
            public void onExecSuccess(String message) {

            }

            @Override
            public void onExecFail(String reason) {
                Log.d("TAG67", "onExecFail");
                Log.d("TAG67", "onExecFail" + " reason=" + reason);
            }

            @Override
            public void onExecProgress(String message) {

            }
        });
        return null;
    }
}
