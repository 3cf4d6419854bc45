/*
 * Connects SingleChatActivity's views to its fields and sends clicks on four of them to the
 * activity's onViewClicked handlers, then undoes all of it in unbind. The constructor looks up
 * each view by id under the source root, and the one-argument form uses the window's decor view as
 * that root. The findRequired and castView lookups throw when an id is missing or the view has the
 * wrong type. The four views that get click listeners are also kept in this object's own fields,
 * so unbind can remove their listeners after it has nulled the activity's fields.
 */
package ck.gz.shopnc.java.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.utlis.recordutils.AudioRecorderButton;

public class SingleChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; a null value means unbind has already run.
   */
  private SingleChatActivity target;

  /**
   * Emoji icon view, kept so that unbind can remove its click listener.
   */
  private View view2131230806;

  /**
   * More-options icon view, kept so that unbind can remove its click listener.
   */
  private View view2131230807;

  /**
   * Title-bar left icon view, kept so that unbind can remove its click listener.
   */
  private View view2131230978;

  /**
   * Voice-toggle layout, kept so that unbind can remove its click listener.
   */
  private View view2131231074;

  @UiThread
  public SingleChatActivity_ViewBinding(SingleChatActivity target) {
    // Using the decor view as the root lets the lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChatActivity_ViewBinding(final SingleChatActivity target, View source) {
    this.target = target;

    // Temporary holder for the four clickable views. Each is found untyped first so that the same
    // reference can be cast into the activity field, saved here and given a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.idRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'idRecyclerview'", RecyclerView.class);
    target.voiceifshow = Utils.findRequiredViewAsType(source, R.id.voiceifshow, "field 'voiceifshow'", CheckBox.class);
    target.chatMoreView = Utils.findRequiredViewAsType(source, R.id.chat_more_view, "field 'chatMoreView'", FrameLayout.class);
    target.f2 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'f2'", LinearLayout.class);
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chat_emoji_icon, "field 'chatEmojiIcon' and method 'onViewClicked'");
    target.chatEmojiIcon = Utils.castView(view, R.id.chat_emoji_icon, "field 'chatEmojiIcon'", ImageView.class);
    view2131230806 = view;
    // The debouncing listener ignores rapid repeat clicks and passes on the tapped view, so
    // onViewClicked(View) can tell the emoji icon, the more-options icon and the title-bar icon
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_more_icon, "field 'chatMoreIcon' and method 'onViewClicked'");
    target.chatMoreIcon = Utils.castView(view, R.id.chat_more_icon, "field 'chatMoreIcon'", ImageView.class);
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", ImageView.class);
    target.ques = Utils.findRequiredViewAsType(source, R.id.ques, "field 'ques'", ImageView.class);
    target.article = Utils.findRequiredViewAsType(source, R.id.article, "field 'article'", ImageView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivTitleLeft, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.ivTitleLeft, "field 'ivTitleLeft'", ImageView.class);
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_EMS = Utils.findRequiredViewAsType(source, R.id.rl_EMS, "field 'rl_EMS'", RelativeLayout.class);
    target.fla = Utils.findRequiredViewAsType(source, R.id.fla, "field 'fla'", FrameLayout.class);
    target.f1 = Utils.findRequiredViewAsType(source, R.id.f1, "field 'f1'", FrameLayout.class);
    target.voicebtn = Utils.findRequiredViewAsType(source, R.id.voicebtn, "field 'voicebtn'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.ll_voiceshow, "field 'llVoiceshow' and method 'onViewClicked'");
    target.llVoiceshow = Utils.castView(view, R.id.ll_voiceshow, "field 'llVoiceshow'", LinearLayout.class);
    view2131231074 = view;
    // Unlike the other three, this layout calls the no-argument onViewClicked overload, so its
    // handling is separate from the icon clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.voice1 = Utils.findRequiredViewAsType(source, R.id.voice1, "field 'voice1'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.flEmotion = Utils.findRequiredViewAsType(source, R.id.fl_emotion, "field 'flEmotion'", FrameLayout.class);
    target.rlSingleChat = Utils.findRequiredViewAsType(source, R.id.rl_single_chat, "field 'rlSingleChat'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChatActivity target = this.target;
    // Guards against a second call, which would otherwise try to clear listeners on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails at the guard above.
    this.target = null;

    // Nulling every field set in the constructor keeps the activity from holding on to views after
    // unbinding.
    target.tvTitle = null;
    target.ivRight = null;
    target.idRecyclerview = null;
    target.voiceifshow = null;
    target.chatMoreView = null;
    target.f2 = null;
    target.edt = null;
    target.chatEmojiIcon = null;
    target.chatMoreIcon = null;
    target.photo = null;
    target.camera = null;
    target.ques = null;
    target.article = null;
    target.voice = null;
    target.ivTitleLeft = null;
    target.rl_EMS = null;
    target.fla = null;
    target.f1 = null;
    target.voicebtn = null;
    target.llVoiceshow = null;
    target.voice1 = null;
    target.tvSend = null;
    target.flEmotion = null;
    target.rlSingleChat = null;

    // Removes each saved view's click listener before dropping the reference, so a late click
    // cannot reach the activity through onViewClicked.
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
  }
}
