/*
 * Shows a person's health record page, titled with the "name" intent extra, where taps open other
 * record screens or toggle parts of the page. A name-list dialog is built once in initDialog, its
 * ListView is wired in initDialogView, and the up arrow opens it; choosing a name only closes it.
 * The order in initView matters: initDialogView looks up the list inside seletorDialog, so
 * initDialog must run first.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;

import org.feezu.liuli.timeselector.Utils.ScreenUtil;

public class PersonEMRActivity extends BaseActivity{
    @BindView(R.id.tvIdPersonEMR)
    TextView tvIdPersonEMR;
    @BindView(R.id.tvTitlePersonEMR)
    TextView tvTitlePersonEMR;
    @BindView(R.id.ivUpPersonEMR)
    ImageView ivUp;
    @BindView(R.id.recyckePersonEmr)
    RecyclerView recyclerView;
    @BindView(R.id.tvUpdatePersonEmr)
    TextView tvUpdatePersonEmr;
    @BindView(R.id.llActionDisease)
    LinearLayout llActionDisease;
    @BindView(R.id.llNoActionDisease)
    LinearLayout llNoActionDisease;
    @BindView(R.id.tvDiseaseNamePersonEMR)
    TextView tvDiseaseNamePersonEMR;
    @BindView(R.id.tvDepictPersonEMR)
    TextView tvDepictPersonEMR;
    @BindView(R.id.tvCountPersonEMR)
    TextView tvCountPersonEMR;
    @BindView(R.id.tvStylePersonEMR)
    TextView tvStylePersonEMR;
    @BindView(R.id.tvOccurPersonEMR)
    TextView tvOccurPersonEMR;
    @BindView(R.id.tvAssessPersonEMR)
    TextView tvAssessPersonEMR;
    @BindView(R.id.tvPlanPersonEMR)
    TextView tvPlanPersonEMR;
    @BindView(R.id.rlPlan)
    RelativeLayout rlPlan;
    @BindView(R.id.tvRecordPersonEMR)
    TextView tvRecordPersonEMR;
    @BindView(R.id.tvDatePersonEMR)
    TextView tvDatePersonEMR;
    @BindView(R.id.tvNamePersonEMR)
    TextView tvNamePersonEMR;
    /**
     * Built once by initDialog and shared by initDialogView and the up-arrow handler.
     */
    private Dialog seletorDialog;
    private ListView lvName;
    @Override
    protected void initView() {
        ivUp.setImageResource(R.drawable.up);
        // The title text is the "name" extra supplied by whichever screen started this one.
        String name = getIntent().getStringExtra("name");
        tvTitlePersonEMR.setText(name);
        initDialog();
        initDialogView();

    }
    private void initDialogView() {
        // Needs initDialog to have run, because the list lives in the dialog's person_name_list
        // layout.
        lvName = (ListView) seletorDialog.findViewById(R.id.lvPersonEmr);
        lvName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen position is not read; the tap only closes the dialog.
                seletorDialog.dismiss();
            }
        });
    }

    private void initDialog() {
        // The null check makes repeated calls reuse the existing dialog.
        if (seletorDialog==null){
            seletorDialog = new Dialog(this, R.style.time_dialog);
            seletorDialog.setCancelable(true);
            // Called before setContentView, because Android requires window features to be
            // requested before content is set.
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
            seletorDialog.setContentView(R.layout.person_name_list);
            Window window = seletorDialog.getWindow();

            // Pins the dialog to the top centre and stretches it to the full screen width.
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = ScreenUtil.getInstance(this).getScreenWidth();
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_person_emr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tvEditPersonEMR, R.id.tvSeeMorePersonEMR, R.id.tvFullRecordPersonEMR,
            R.id.tvSeeDetailPersonEMR, R.id.tvSeeRecordPersonEMR,R.id.ivUpPersonEMR})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Editing opens PatientInfoActivity, not PatientInfoActivity2.
            case R.id.tvEditPersonEMR:{
                Intent intent = new Intent(PersonEMRActivity.this, PatientInfoActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ivUpPersonEMR:{
                // Shows the name-list dialog built in initDialog.
                seletorDialog.show();
                break;
            }
            case R.id.tvSeeMorePersonEMR:
                // The label itself holds the toggle state. While it reads the seeMore string, the
                // list is hidden, so a tap shows the list and switches the label to packUp; the
                // next tap reverses both.
                String s = ((TextView) view).getText().toString();
                if (s.equals(getString(R.string.seeMore))){
                    recyclerView.setVisibility(View.VISIBLE);
                    ((TextView) view).setText(R.string.packUp);
                }else {
                    recyclerView.setVisibility(View.GONE);
                    ((TextView) view).setText(R.string.seeMore);
                }
                break;
            // Opens the full active-disease record screen.
            case R.id.tvFullRecordPersonEMR:
                Intent intent = new Intent(PersonEMRActivity.this, ActiveDiseaseActivity.class);
                startActivity(intent);
                break;
            case R.id.tvSeeDetailPersonEMR:
                int i = 1;
                if (i ==1){
                    // Opens the follow-up record screen.
                    Intent detailIntent = new Intent(PersonEMRActivity.this, FollowUpRecordActivity.class);
                    startActivity(detailIntent);
                }
                break;
            // This is the last case, so no break is needed after it.
            case R.id.tvSeeRecordPersonEMR:
                Intent intent1= new Intent(PersonEMRActivity.this,InactiveDiseaseActivity.class);
                startActivity(intent1);

        }
    }

    /**
     * The title-bar back arrow closes the screen at once, with no discard prompt.
     */
    @OnClick({R.id.ivTitleLeft})
    public void onViewClicked() {
        finishActivity();
    }
}
