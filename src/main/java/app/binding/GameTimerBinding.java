/*
 * Binds an already inflated view tree with a ConstraintLayout root. bind looks up a GameInfoView,
 * two ImageViews and a CircularProgressBar by ID and returns a binding holding all four, or throws
 * naming the first one absent. There is no inflate method here, so the caller must supply a root
 * that already contains these children.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.GameInfoView;
import com.prirovex.milyoncu.view.customviews.progressbar.CircularProgressBar;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class GameTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final GameInfoView gameInfo;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final CircularProgressBar progressBarCountdownBar;

  private GameTimerBinding(@NonNull ConstraintLayout root, @NonNull GameInfoView gameInfo,
      @NonNull ImageView ivBackArrow, @NonNull ImageView ivSound,
      @NonNull CircularProgressBar progressBarCountdownBar) {
    this.root = root;
    this.gameInfo = gameInfo;
    this.ivBackArrow = ivBackArrow;
    this.ivSound = ivSound;
    this.progressBarCountdownBar = progressBarCountdownBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameTimerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    // Lookups go gameInfo, ivBackArrow, ivSound, progressBarCountdownBar; with both image views
    // missing, only ivBackArrow is named, because the first failed check breaks out.
    missingId: {
      id = R.id.gameInfo;
      GameInfoView gameInfo = ViewBindings.findChildViewById(rootView, id);
      if (gameInfo == null) {
        break missingId;
      }

      id = R.id.ivBackArrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.ivSound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.progressBarCountdownBar;
      // The view's type comes from the assignment target, so a view with this ID that is not a
      // CircularProgressBar fails with ClassCastException rather than the missing-view error.
      CircularProgressBar progressBarCountdownBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCountdownBar == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all four children are found.
      return new GameTimerBinding((ConstraintLayout) rootView, gameInfo, ivBackArrow, ivSound,
          progressBarCountdownBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
