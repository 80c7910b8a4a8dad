/*
 * Gives typed access to the minimized bar's four controls. bind finds reportButton, reportIcon,
 * reportLabel and restoreButton under the given root in that order and keeps them as plain views,
 * with no nested bindings. A missing id stops the lookup and throws a NullPointerException naming
 * it. GameDialogBinding calls bind on its child with id feedback.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

/**
 * Binding for game_dialog_feedback, the bar of the minimized result dialog. Built only through
 * bind, from the view included as "feedback".
 */
public final class GameDialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout reportButton;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final TextView reportLabel;

  @NonNull
  public final TextView restoreButton;

  private GameDialogFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout reportButton, @NonNull ImageView reportIcon,
      @NonNull TextView reportLabel, @NonNull TextView restoreButton) {
    this.rootView = rootView;
    this.reportButton = reportButton;
    this.reportIcon = reportIcon;
    this.reportLabel = reportLabel;
    this.restoreButton = restoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDialogFeedbackBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.reportButton;
      // The generic type is applied as a cast at the assignment, so a view found with this id but
      // of another class than LinearLayout throws ClassCastException instead.
      LinearLayout reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.reportIcon;
      ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.reportLabel;
      TextView reportLabel = ViewBindings.findChildViewById(rootView, id);
      if (reportLabel == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      // Typed TextView, so any TextView subclass placed under this id still binds.
      TextView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // Unchecked cast of the root: it must be the layout's own ConstraintLayout.
      return new GameDialogFeedbackBinding((ConstraintLayout) rootView, reportButton, reportIcon,
          reportLabel, restoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
