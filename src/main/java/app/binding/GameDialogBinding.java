package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

/**
 * Binding for game_dialog, the result dialog. The full result card and the minimized bar are held
 * as nested bindings.
 */
public final class GameDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameDialogContentBinding content;

  @NonNull
  public final GameDialogFeedbackBinding feedback;

  private GameDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull GameDialogContentBinding content, @NonNull GameDialogFeedbackBinding feedback) {
    this.rootView = rootView;
    this.content = content;
    this.feedback = feedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root; attaching with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.game_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      GameDialogContentBinding binding_content = GameDialogContentBinding.bind(content);

      id = R.id.feedback;
      View feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }
      GameDialogFeedbackBinding binding_feedback = GameDialogFeedbackBinding.bind(feedback);

      return new GameDialogBinding((ConstraintLayout) rootView, binding_content, binding_feedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
