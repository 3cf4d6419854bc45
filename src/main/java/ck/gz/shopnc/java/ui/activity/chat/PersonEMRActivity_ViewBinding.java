/*
 * Connects PersonEMRActivity's view fields and click handlers to the views of its inflated layout,
 * and later undoes that link. The constructor looks up each view by id under a root view, casts it
 * to the field's declared type and stores it on the target. Seven clickable views also get
 * debounced listeners that forward taps to the activity's onViewClicked methods, and these views
 * are kept here so unbind can detach them. unbind must run at most once and only after
 * construction; after it, the target's view fields are null.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

public class PersonEMRActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PersonEMRActivity target;

  /**
   * Views that hold a click listener, kept only so unbind can clear their listeners; the other
   * views are reached solely through the target's fields.
   */
  private View ivUpView;
  private View tvEditView;
  private View tvSeeMoreView;
  private View tvFullRecordView;
  private View tvSeeDetailView;
  private View tvSeeRecordView;
  private View ivTitleLeftView;

  @UiThread
  public PersonEMRActivity_ViewBinding(PersonEMRActivity target) {
    // Uses the activity window's decor view as the search root, so every id below must be
    // somewhere in the activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonEMRActivity_ViewBinding(final PersonEMRActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing, naming the field and
    // method from this description string. ivUp is the one view that is both stored as a field and
    // clickable, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ivUpPersonEMR, "field 'ivUp' and method 'onViewClicked'");
    target.ivUp = Utils.castView(view, R.id.ivUpPersonEMR, "field 'ivUp'", ImageView.class);
    ivUpView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can tell the sources apart by id; ivUp and the
        // five text views below all pass it, and only ivTitleLeft calls the no-argument overload.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast; a view whose class does not match the
    // declared type fails here with IllegalStateException rather than later with
    // ClassCastException.
    target.tvTitlePersonEMR = Utils.findRequiredViewAsType(source, R.id.tvTitlePersonEMR, "field 'tvTitlePersonEMR'", TextView.class);
    target.tvNamePersonEMR = Utils.findRequiredViewAsType(source, R.id.tvNamePersonEMR, "field 'tvNamePersonEMR'", TextView.class);
    target.tvIdPersonEMR = Utils.findRequiredViewAsType(source, R.id.tvIdPersonEMR, "field 'tvIdPersonEMR'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyckePersonEmr, "field 'recyclerView'", RecyclerView.class);
    target.tvUpdatePersonEmr = Utils.findRequiredViewAsType(source, R.id.tvUpdatePersonEmr, "field 'tvUpdatePersonEmr'", TextView.class);
    target.tvDepictPersonEMR = Utils.findRequiredViewAsType(source, R.id.tvDepictPersonEMR, "field 'tvDepictPersonEMR'", TextView.class);
    target.tvRecordPersonEMR = Utils.findRequiredViewAsType(source, R.id.tvRecordPersonEMR, "field 'tvRecordPersonEMR'", TextView.class);
    target.llActionDisease = Utils.findRequiredViewAsType(source, R.id.llActionDisease, "field 'llActionDisease'", LinearLayout.class);
    target.tvPlanPersonEMR = Utils.findRequiredViewAsType(source, R.id.tvPlanPersonEMR, "field 'tvPlanPersonEMR'", TextView.class);
    target.tvCountPersonEMR = Utils.findRequiredViewAsType(source, R.id.tvCountPersonEMR, "field 'tvCountPersonEMR'", TextView.class);
    target.tvDatePersonEMR = Utils.findRequiredViewAsType(source, R.id.tvDatePersonEMR, "field 'tvDatePersonEMR'", TextView.class);
    target.rlPlan = Utils.findRequiredViewAsType(source, R.id.rlPlan, "field 'rlPlan'", RelativeLayout.class);
    target.tvDiseaseNamePersonEMR = Utils.findRequiredViewAsType(source, R.id.tvDiseaseNamePersonEMR, "field 'tvDiseaseNamePersonEMR'", TextView.class);
    target.tvOccurPersonEMR = Utils.findRequiredViewAsType(source, R.id.tvOccurPersonEMR, "field 'tvOccurPersonEMR'", TextView.class);
    target.tvStylePersonEMR = Utils.findRequiredViewAsType(source, R.id.tvStylePersonEMR, "field 'tvStylePersonEMR'", TextView.class);
    target.tvAssessPersonEMR = Utils.findRequiredViewAsType(source, R.id.tvAssessPersonEMR, "field 'tvAssessPersonEMR'", TextView.class);
    target.llNoActionDisease = Utils.findRequiredViewAsType(source, R.id.llNoActionDisease, "field 'llNoActionDisease'", LinearLayout.class);
    // Views bound only for clicks: no activity field receives them, only the listener and the
    // local reference that unbind uses.
    view = Utils.findRequiredView(source, R.id.tvEditPersonEMR, "method 'onViewClicked'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeeMorePersonEMR, "method 'onViewClicked'");
    tvSeeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFullRecordPersonEMR, "method 'onViewClicked'");
    tvFullRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeeDetailPersonEMR, "method 'onViewClicked'");
    tvSeeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeeRecordPersonEMR, "method 'onViewClicked'");
    tvSeeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTitleLeftPersonEMR, "method 'onViewClicked'");
    ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, so taps on this view do not go through the id-based
        // dispatch the other listeners use.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies to a local and nulls the field first; a repeat call then finds null and throws
    // instead of clearing twice.
    PersonEMRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor so the activity no longer holds views after
    // unbinding.
    target.ivUp = null;
    target.tvTitlePersonEMR = null;
    target.tvNamePersonEMR = null;
    target.tvIdPersonEMR = null;
    target.recyclerView = null;
    target.tvUpdatePersonEmr = null;
    target.tvDepictPersonEMR = null;
    target.tvRecordPersonEMR = null;
    target.llActionDisease = null;
    target.tvPlanPersonEMR = null;
    target.tvCountPersonEMR = null;
    target.tvDatePersonEMR = null;
    target.rlPlan = null;
    target.tvDiseaseNamePersonEMR = null;
    target.tvOccurPersonEMR = null;
    target.tvStylePersonEMR = null;
    target.tvAssessPersonEMR = null;
    target.llNoActionDisease = null;

    // Removing each listener drops the anonymous listener's reference to the target, so the view
    // hierarchy no longer keeps the activity reachable.
    ivUpView.setOnClickListener(null);
    ivUpView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvSeeMoreView.setOnClickListener(null);
    tvSeeMoreView = null;
    tvFullRecordView.setOnClickListener(null);
    tvFullRecordView = null;
    tvSeeDetailView.setOnClickListener(null);
    tvSeeDetailView = null;
    tvSeeRecordView.setOnClickListener(null);
    tvSeeRecordView = null;
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
  }
}
