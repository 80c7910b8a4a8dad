/*
 * Wraps a view whose root is a ConstraintLayout and exposes its two ImageViews and two TextViews
 * as final public fields. Instances come only from bind. bind resolves each child by id and breaks
 * out of the labeled block on the first failure. The code after the block then turns the last id
 * tried into its resource name for the exception message. No inflate method is provided, so the
 * view must already exist before bind is called.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class EarnedCoinsLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivCoinsLarge;

  @NonNull
  public final ImageView ivDashLarge;

  @NonNull
  public final TextView tvEarned;

  @NonNull
  public final TextView tvEarnedLabel;

  private EarnedCoinsLargeBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivCoinsLarge,
      @NonNull ImageView ivDashLarge, @NonNull TextView tvEarned,
      @NonNull TextView tvEarnedLabel) {
    this.root = root;
    this.ivCoinsLarge = ivCoinsLarge;
    this.ivDashLarge = ivDashLarge;
    this.tvEarned = tvEarned;
    this.tvEarnedLabel = tvEarnedLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EarnedCoinsLargeBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCoinsLarge;
      ImageView ivCoinsLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinsLarge == null) {
        break missingId;
      }

      id = R.id.ivDashLarge;
      ImageView ivDashLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivDashLarge == null) {
        break missingId;
      }

      id = R.id.tvEarned;
      TextView tvEarned = ViewBindings.findChildViewById(rootView, id);
      if (tvEarned == null) {
        break missingId;
      }

      id = R.id.tvEarnedLabel;
      TextView tvEarnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnedLabel == null) {
        break missingId;
      }

      return new EarnedCoinsLargeBinding((ConstraintLayout) rootView, ivCoinsLarge, ivDashLarge,
          tvEarned, tvEarnedLabel);
    }
    // Reached only through a break, so id holds exactly the lookup that failed; the message is the
    // fixed prefix followed by the full resource name that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
