/*
 * First step of adding a bank card. It shows the ID-card number from the "id_card" extra and the
 * user name from App, collects the card number, and passes both to AddBankCardActivity1. A text
 * watcher swaps between an active and an inert next-step button, depending on whether the card
 * field is empty. The screen registers on the EventBus in initView and unregisters in onDestroy.
 * When AddBankCardActivity1 posts MessageEvent 10003 after a successful bind, this screen finishes
 * as well, so both steps close together.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加银行卡1
 */
public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.et_bankcard)
    EditText et_bankcard;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_unclickable_next_step)
    TextView tvUnclickableNextStep;
    /**
     * ID-card number received from the caller, kept so it can be forwarded unchanged to the second
     * step.
     */
    private String id_card;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.bind_bankcard);
        Intent intent = getIntent();
        id_card = intent.getStringExtra("id_card");
        tvIdcard.setText(id_card);
        tvName.setText(App.getInstance().getUserName());
        // Only afterTextChanged does any work. Empty text shows the inert button and hides
        // tvNextStep, and any non-empty text does the reverse, so step two can only be reached
        // with a non-empty card number. No format or length check is made here.
        et_bankcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String bankcard = editable.toString();
                if (TextUtils.isEmpty(bankcard)) {
                    tvNextStep.setVisibility(View.GONE);
                    tvUnclickableNextStep.setVisibility(View.VISIBLE);
                } else {
                    tvNextStep.setVisibility(View.VISIBLE);
                    tvUnclickableNextStep.setVisibility(View.GONE);
                }
            }
        });
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the activity. Type 10003 is posted by
     * AddBankCardActivity1 on a successful bind, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        switch (messageEvent.getEventType()) {
            case 10003:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_add_bank_card;
    }

    @OnClick({R.id.ivTitleLeft, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tv_next_step:
                // This activity stays open underneath and is closed later by event 10003 or the
                // back icon.
                Intent intent = new Intent(AddBankCardActivity.this, AddBankCardActivity1.class);
                String bankcard = et_bankcard.getText().toString();
                intent.putExtra("bankcard", bankcard);
                intent.putExtra("id_card", id_card);
                startActivity(intent);
                break;
        }
    }
}
