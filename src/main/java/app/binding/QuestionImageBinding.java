/*
 * Binds a tree whose ConstraintLayout root holds four ImageViews found by ID. bind builds the
 * binding only when all four are present; otherwise it throws naming the first absent one. With no
 * inflate method, the caller must pass a root whose children are already in place.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class QuestionImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView btnZoomQuestionImage;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ImageView ivQuestionForBlur;

  @NonNull
  public final ImageView ivQuestionMask;

  private QuestionImageBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView btnZoomQuestionImage, @NonNull ImageView ivQuestion,
      @NonNull ImageView ivQuestionForBlur, @NonNull ImageView ivQuestionMask) {
    this.root = root;
    this.btnZoomQuestionImage = btnZoomQuestionImage;
    this.ivQuestion = ivQuestion;
    this.ivQuestionForBlur = ivQuestionForBlur;
    this.ivQuestionMask = ivQuestionMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuestionImageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    // The checks run btnZoomQuestionImage, ivQuestion, ivQuestionForBlur, ivQuestionMask; if
    // several are missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.btnZoomQuestionImage;
      ImageView btnZoomQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomQuestionImage == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.ivQuestionForBlur;
      ImageView ivQuestionForBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionForBlur == null) {
        break missingId;
      }

      id = R.id.ivQuestionMask;
      ImageView ivQuestionMask = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionMask == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root that is not a
      // ConstraintLayout raises ClassCastException here rather than the missing-view error.
      return new QuestionImageBinding((ConstraintLayout) rootView, btnZoomQuestionImage, ivQuestion,
          ivQuestionForBlur, ivQuestionMask);
    }
    // getResourceName gives the package-qualified name, so a missing ivQuestionMask produces a
    // message ending in ":id/ivQuestionMask".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
