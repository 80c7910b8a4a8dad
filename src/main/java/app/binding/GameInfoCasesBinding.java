/*
 * Binds new_cv_game_info_view, whose two children are themselves wrapped in nested bindings. bind
 * finds each child view by ID and passes it to ScoreItemBinding.bind or CasePointsBinding.bind, so
 * the outer binding is complete only when both nested bindings were built. The public fields hold
 * those nested bindings, not the raw child views.
 */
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

public final class GameInfoCasesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ScoreItemBinding gameInfoCase1;

  @NonNull
  public final CasePointsBinding gameInfoCase2;

  private GameInfoCasesBinding(@NonNull ConstraintLayout root,
      @NonNull ScoreItemBinding gameInfoCase1, @NonNull CasePointsBinding gameInfoCase2) {
    this.root = root;
    this.gameInfoCase1 = gameInfoCase1;
    this.gameInfoCase2 = gameInfoCase2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameInfoCasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_cv_game_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameInfoCasesBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.gameInfoCase1;
      // The child is taken as a plain View because the nested binding, not this class, works with
      // its type and contents.
      View gameInfoCase1 = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoCase1 == null) {
        break missingId;
      }
      // No exception from the nested bind is caught, so a failure while binding gameInfoCase1 ends
      // the method before gameInfoCase2 is even looked up.
      ScoreItemBinding binding_gameInfoCase1 = ScoreItemBinding.bind(gameInfoCase1);

      id = R.id.gameInfoCase2;
      View gameInfoCase2 = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoCase2 == null) {
        break missingId;
      }
      CasePointsBinding binding_gameInfoCase2 = CasePointsBinding.bind(gameInfoCase2);

      return new GameInfoCasesBinding((ConstraintLayout) rootView, binding_gameInfoCase1,
          binding_gameInfoCase2);
    }
    // Only gameInfoCase1 or gameInfoCase2 can be named in this message, since id is set to nothing
    // else in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
