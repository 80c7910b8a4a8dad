/*
 * Holds typed references to the four child views of a coin-counter layout whose root is a
 * ConstraintLayout. The only way to get an instance is bind, because the constructor is private.
 * bind looks up each child by id in a fixed order and stops at the first one that is absent.
 * Otherwise it passes every reference to the constructor, so an instance never has a null field.
 * The caller must already have the view, since no inflate method is provided here.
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

public final class CurrentCoinsSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivCoinsSmall;

  @NonNull
  public final ImageView ivDashSmall;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvCurrentLabel;

  private CurrentCoinsSmallBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivCoinsSmall,
      @NonNull ImageView ivDashSmall, @NonNull TextView tvCurrent,
      @NonNull TextView tvCurrentLabel) {
    this.root = root;
    this.ivCoinsSmall = ivCoinsSmall;
    this.ivDashSmall = ivDashSmall;
    this.tvCurrent = tvCurrent;
    this.tvCurrentLabel = tvCurrentLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CurrentCoinsSmallBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCoinsSmall;
      ImageView ivCoinsSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinsSmall == null) {
        break missingId;
      }

      id = R.id.ivDashSmall;
      ImageView ivDashSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivDashSmall == null) {
        break missingId;
      }

      id = R.id.tvCurrent;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tvCurrentLabel;
      TextView tvCurrentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLabel == null) {
        break missingId;
      }

      return new CurrentCoinsSmallBinding((ConstraintLayout) rootView, ivCoinsSmall, ivDashSmall,
          tvCurrent, tvCurrentLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
