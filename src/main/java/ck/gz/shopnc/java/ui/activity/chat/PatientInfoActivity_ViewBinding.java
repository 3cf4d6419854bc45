/*
 * Binds PatientInfoActivity's title bar, list and patient form views by id into its fields, and
 * clears them again on unbind. The one-argument constructor uses the activity's decor view as the
 * search root. unbind may run only once, after which target is null.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class PatientInfoActivity_ViewBinding implements Unbinder {
  private PatientInfoActivity target;

  @UiThread
  public PatientInfoActivity_ViewBinding(PatientInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientInfoActivity_ViewBinding(PatientInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type; the quoted
    // field name appears in the message.
    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.ivTitleLeft, "field 'ivTitleLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.recyclePatient = Utils.findRequiredViewAsType(source, R.id.recyclePatient, "field 'recyclePatient'", RecyclerView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.etNamePatient = Utils.findRequiredViewAsType(source, R.id.etNamePatient, "field 'etNamePatient'", EditText.class);
    target.etcontactNumberPatient = Utils.findRequiredViewAsType(source, R.id.etcontactNumberPatient, "field 'etcontactNumberPatient'", EditText.class);
    target.etallergiesPatient = Utils.findRequiredViewAsType(source, R.id.etallergiesPatient, "field 'etallergiesPatient'", EditText.class);
    target.tvDOBPatient = Utils.findRequiredViewAsType(source, R.id.tvDOBPatient, "field 'tvDOBPatient'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientInfoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views once they are
    // unbound.
    target.ivTitleLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclePatient = null;
    target.sex = null;
    target.etNamePatient = null;
    target.etcontactNumberPatient = null;
    target.etallergiesPatient = null;
    target.tvDOBPatient = null;
  }
}
