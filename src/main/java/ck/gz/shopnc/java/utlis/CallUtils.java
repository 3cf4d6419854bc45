/*
 * Offers a confirm dialog for calling the customer-service number from the telephone string
 * resource and places the call with ACTION_CALL. When CALL_PHONE is already granted, toCall calls
 * at once. Otherwise it either opens the app's settings page or asks for the permission under
 * request code 12. In the last case the hosting activity must pass its permission result to
 * onPermissionResult, which places the call if the grant succeeded.
 */
package ck.gz.shopnc.java.utlis;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import ck.gz.shopnc.java.R;

public class CallUtils {
    /**
     * Request code shared by toCall and onPermissionResult; results that carry any other code are
     * ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 12;

    public static void toCall(Activity context) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage("拨打客服电话: " + context.getString(R.string.telephone))
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // After an earlier denial, the app settings screen opens instead of
                            // the prompt. Otherwise the system prompt is shown with request code
                            // 12, and its result goes to the activity, which hands it to
                            // onPermissionResult.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CALL_PHONE)) {
                                Toast.makeText(context, "请授权！", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
                                context.startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE},
                                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
                            }
                        } else {
                            // Permission is already granted here, so the call is placed with no
                            // further prompt.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + context.getString(R.string.telephone));
                            intent.setData(data);
                            context.startActivity(intent);
                        }
                    }
                }).show();
    }

    /** Places the call once CALL_PHONE is granted to the request that toCall made. */
    public static void onPermissionResult(Activity context, int requestCode, int[] grantResults) {
        // An empty grantResults, as when the prompt is cancelled, fails the length check, so no
        // call is made.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + context.getString(R.string.telephone))));
        }
    }

}
