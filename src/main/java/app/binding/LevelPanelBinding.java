/*
 * Binds a tree with a ConstraintLayout root that holds a LevelPanelView and a plain View found by
 * R.id.vHandler. bind returns the binding only when both are present and otherwise throws with the
 * resource name of the missing one. No inflate method exists, so the caller supplies the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.LevelPanelView;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class LevelPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LevelPanelView cvLevelPanel;

  @NonNull
  public final View vHandler;

  private LevelPanelBinding(@NonNull ConstraintLayout root,
      @NonNull LevelPanelView cvLevelPanel, @NonNull View vHandler) {
    this.root = root;
    this.cvLevelPanel = cvLevelPanel;
    this.vHandler = vHandler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LevelPanelBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    // cvLevelPanel is checked first, so if both views are missing only cvLevelPanel is named in
    // the error.
    missingId: {
      id = R.id.cvLevelPanel;
      LevelPanelView cvLevelPanel = ViewBindings.findChildViewById(rootView, id);
      if (cvLevelPanel == null) {
        break missingId;
      }

      id = R.id.vHandler;
      View vHandler = ViewBindings.findChildViewById(rootView, id);
      if (vHandler == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass; a root of another type raises
      // ClassCastException here.
      return new LevelPanelBinding((ConstraintLayout) rootView, cvLevelPanel, vHandler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
