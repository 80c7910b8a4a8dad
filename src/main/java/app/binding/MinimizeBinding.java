/*
 * Holds a ConstraintLayout root together with its text label and a plain View used as a stroke, so
 * callers can style both without looking them up again. bind requires both ids among the root's
 * children and throws NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class MinimizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMinimize;

  @NonNull
  public final View vStroke;

  private MinimizeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMinimize,
      @NonNull View vStroke) {
    this.rootView = rootView;
    this.tvMinimize = tvMinimize;
    this.vStroke = vStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinimizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvMinimize;
      TextView tvMinimize = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimize == null) {
        break missingId;
      }

      id = R.id.vStroke;
      // vStroke is typed only as View, so any view class carrying this id satisfies the lookup.
      View vStroke = ViewBindings.findChildViewById(rootView, id);
      if (vStroke == null) {
        break missingId;
      }

      return new MinimizeBinding((ConstraintLayout) rootView, tvMinimize, vStroke);
    }
    // getResourceName yields the package:type/entry form, such as a name ending in id/vStroke, and
    // that string becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
