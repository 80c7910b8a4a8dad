/*
 * Wraps an already inflated view whose root is a ConstraintLayout and exposes its image and points
 * text children as final fields. The static bind method is the only way to create an instance,
 * because the constructor is private. It looks up both children by id and either returns the
 * holder or throws NullPointerException naming the first id it could not find.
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

public final class CasePointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView tvPointsCase2;

  /**
   * Private so that every instance comes from bind, which passes non-null references for all three
   * fields.
   */
  private CasePointsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView7,
      @NonNull TextView tvPointsCase2) {
    this.rootView = rootView;
    this.imageView7 = imageView7;
    this.tvPointsCase2 = tvPointsCase2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CasePointsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.tvPointsCase2;
      TextView tvPointsCase2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsCase2 == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new CasePointsBinding((ConstraintLayout) rootView, imageView7, tvPointsCase2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
