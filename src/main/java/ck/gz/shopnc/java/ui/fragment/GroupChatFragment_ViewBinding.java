/*
 * Connects the views of a GroupChatFragment layout to that fragment's fields and later releases
 * them. The constructor looks up each view by id inside the given root and stores it on the
 * target. unbind clears the same seventeen fields, so the two lists must be edited together. A
 * binding can be unbound only once.
 */
package ck.gz.shopnc.java.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.utlis.recordutils.AudioRecorderButton;

public class GroupChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; it also serves as the guard against a
   * second unbind.
   */
  private GroupChatFragment target;

  @UiThread
  public GroupChatFragment_ViewBinding(GroupChatFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated class,
    // and the quoted text names the field in that error. Ids and field names do not always match:
    // chat_more_icon, for example, is stored in chatMoreIcon.
    target.voiceifshow = Utils.findRequiredViewAsType(source, R.id.voiceifshow, "field 'voiceifshow'", CheckBox.class);
    target.voicebtn = Utils.findRequiredViewAsType(source, R.id.voicebtn, "field 'voicebtn'", AudioRecorderButton.class);
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.chatMoreIcon = Utils.findRequiredViewAsType(source, R.id.chat_more_icon, "field 'chatMoreIcon'", ImageView.class);
    target.f1 = Utils.findRequiredViewAsType(source, R.id.f1, "field 'f1'", FrameLayout.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", ImageView.class);
    target.ques = Utils.findRequiredViewAsType(source, R.id.ques, "field 'ques'", ImageView.class);
    target.article = Utils.findRequiredViewAsType(source, R.id.article, "field 'article'", ImageView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", ImageView.class);
    target.chatEmojiIcon = Utils.findRequiredViewAsType(source, R.id.chat_emoji_icon, "field 'chatEmojiIcon'", ImageView.class);
    target.chatMoreView = Utils.findRequiredViewAsType(source, R.id.chat_more_view, "field 'chatMoreView'", FrameLayout.class);
    target.f2 = Utils.findRequiredViewAsType(source, R.id.f2, "field 'f2'", LinearLayout.class);
    target.idRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'idRecyclerview'", RecyclerView.class);
    target.rlGroupChat = Utils.findRequiredViewAsType(source, R.id.rl_group_chat, "field 'rlGroupChat'", FrameLayout.class);
    // Any view added here also needs a matching null assignment in unbind, or the fragment will
    // keep holding it.
    target.flEmotion = Utils.findRequiredViewAsType(source, R.id.fl_emotion, "field 'flEmotion'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any views are nulled. A
    // repeated call therefore finds null and throws instead of running again.
    GroupChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the fragment holds no views once its layout is
    // gone.
    target.voiceifshow = null;
    target.voicebtn = null;
    target.edt = null;
    target.tv_send = null;
    target.chatMoreIcon = null;
    target.f1 = null;
    target.photo = null;
    target.camera = null;
    target.ques = null;
    target.article = null;
    target.voice = null;
    target.chatEmojiIcon = null;
    target.chatMoreView = null;
    target.f2 = null;
    target.idRecyclerview = null;
    target.rlGroupChat = null;
    target.flEmotion = null;
  }
}
