package ck.gz.shopnc.java.ui.activity;

/**
 * 随访指标的曲线页：标题为 extra "title"，页面为 extra "url"
 */
public class SecondaryIndexActivity extends ChainingActivity {

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }
}
