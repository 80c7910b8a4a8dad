/*
 * Binds layout R.layout.new_frag_genius_dlg to typed fields: a FrameLayout root plus five
 * children, btnOk, imageView, main_layout, tvCorrectAnswer and tvInfo, found by id. inflate
 * produces the tree and delegates to bind. bind checks every id in order and throws on the first
 * one absent; otherwise it returns a holder whose fields are all final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class GeniusDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView: a view of an unrelated class under this id fails at the cast inside bind,
   * not with the missing-view message.
   */
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvCorrectAnswer;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private and assignment-only; bind is the only caller and has null-checked every child first.
   */
  private GeniusDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOk,
      @NonNull ImageView imageView, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView tvCorrectAnswer, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Parent only supplies layout parameters during inflation. When attachToParent is true the view
   * is added by hand, so parent must not be null.
   */
  @NonNull
  public static GeniusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_frag_genius_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeniusDialogBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so the error path below can name exactly
      // which view was not found.
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvCorrectAnswer;
      TextView tvCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root is cast only here, after all five children were found; a wrong root type shows up
      // as ClassCastException at this point.
      return new GeniusDialogBinding((FrameLayout) rootView, btnOk, imageView, mainLayout,
          tvCorrectAnswer, tvInfo);
    }
    // Example: if only tvInfo is missing, the first four lookups succeed, id holds R.id.tvInfo,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
