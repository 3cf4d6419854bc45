/*
 * Shows the activity_pay_of_mode layout and nothing else; it holds no state and handles no input.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ck.gz.shopnc.java.R;

public class PayOfModeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_of_mode);
    }
}
