/*
 * Gives typed access to a dialog layout rooted in a FrameLayout that holds two text buttons, a
 * content text, a do-not-show checkbox and an inner ConstraintLayout. inflate builds the layout
 * from new_frag_rewarded_ad_suggest_dlg, optionally adds it to the parent, then runs bind. bind
 * looks up the five children in order. It either returns the holder or throws NullPointerException
 * with the resource name of the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class RewardedAdSuggestDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  /**
   * The checkbox is only bound here; this class neither reads nor stores its checked state.
   */
  @NonNull
  public final CheckBox cbDontShow;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvContent;

  private RewardedAdSuggestDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull CheckBox cbDontShow, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.cbDontShow = cbDontShow;
    this.mainLayout = mainLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToRoot false and calling addView afterwards lets the parent shape the
   * layout params, while bind still receives the inflated root rather than the parent. A true
   * attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static RewardedAdSuggestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_frag_rewarded_ad_suggest_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardedAdSuggestDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.cbDontShow;
      CheckBox cbDontShow = ViewBindings.findChildViewById(rootView, id);
      if (cbDontShow == null) {
        break missingId;
      }

      // main_layout is searched below the root, so mainLayout is an inner view distinct from the
      // FrameLayout root.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after all five lookups have passed.
      return new RewardedAdSuggestDialogBinding((FrameLayout) rootView, btn1, btn2, cbDontShow,
          mainLayout, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
