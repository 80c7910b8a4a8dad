/*
 * Binds new_cv_help_btn_view, a ConstraintLayout holding four ImageViews and a count TextView.
 * inflate builds it detached, attaches it if asked, and passes the root to bind. bind finds each
 * child by ID and either returns a full binding or throws naming the first missing view. The
 * result is the same whether the caller inflates here or passes an existing tree to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class HelpButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivHelpImage;

  @NonNull
  public final ImageView ivHelpVideoAd;

  @NonNull
  public final ImageView ivHelpX;

  @NonNull
  public final ImageView ivRipple;

  @NonNull
  public final TextView tvHelpCount;

  private HelpButtonsBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivHelpImage,
      @NonNull ImageView ivHelpVideoAd, @NonNull ImageView ivHelpX, @NonNull ImageView ivRipple,
      @NonNull TextView tvHelpCount) {
    this.root = root;
    this.ivHelpImage = ivHelpImage;
    this.ivHelpVideoAd = ivHelpVideoAd;
    this.ivHelpX = ivHelpX;
    this.ivRipple = ivRipple;
    this.tvHelpCount = tvHelpCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HelpButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout parameters without adding the
    // view, so attaching is done once, in the step below.
    View root = inflater.inflate(R.layout.new_cv_help_btn_view, parent, false);
    // With attachToParent true, a null parent causes a NullPointerException at addView; with
    // false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpButtonsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    // The check order ivHelpImage, ivHelpVideoAd, ivHelpX, ivRipple, tvHelpCount fixes which ID
    // the error reports if several are absent.
    missingId: {
      id = R.id.ivHelpImage;
      ImageView ivHelpImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpImage == null) {
        break missingId;
      }

      id = R.id.ivHelpVideoAd;
      ImageView ivHelpVideoAd = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpVideoAd == null) {
        break missingId;
      }

      id = R.id.ivHelpX;
      ImageView ivHelpX = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpX == null) {
        break missingId;
      }

      id = R.id.ivRipple;
      ImageView ivRipple = ViewBindings.findChildViewById(rootView, id);
      if (ivRipple == null) {
        break missingId;
      }

      id = R.id.tvHelpCount;
      TextView tvHelpCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpCount == null) {
        break missingId;
      }

      // The root cast happens after all five lookups; a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException.
      return new HelpButtonsBinding((ConstraintLayout) rootView, ivHelpImage, ivHelpVideoAd, ivHelpX,
          ivRipple, tvHelpCount);
    }
    // For a missing tvHelpCount the message reads "Missing required view with ID: " followed by
    // the package-qualified name ending in ":id/tvHelpCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
