/*
 * Wraps an answer-button layout so callers can reach its answer text, answer letter, background,
 * dash, mask container and stroke as typed fields. inflate adds the layout's views straight into a
 * given parent and then hands that parent to bind, so the parent itself serves as the root. bind
 * looks up each required child by id in a fixed order and fails fast, naming the first id it
 * cannot find. getRoot returns whichever view bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class AnswerButtonBinding implements ViewBinding {
  /**
   * The view passed to bind; when the binding comes from inflate, this is the parent rather than a
   * newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnAnsTvAnswer;

  @NonNull
  public final TextView btnAnsTvAnswerLetter;

  @NonNull
  public final ConstraintLayout vBtnBackground;

  @NonNull
  public final View vDash;

  @NonNull
  public final MaskableFrameLayout vMaskContainer;

  @NonNull
  public final View vStroke;

  private AnswerButtonBinding(@NonNull View rootView, @NonNull TextView btnAnsTvAnswer,
      @NonNull TextView btnAnsTvAnswerLetter, @NonNull ConstraintLayout vBtnBackground,
      @NonNull View vDash, @NonNull MaskableFrameLayout vMaskContainer, @NonNull View vStroke) {
    this.rootView = rootView;
    this.btnAnsTvAnswer = btnAnsTvAnswer;
    this.btnAnsTvAnswerLetter = btnAnsTvAnswerLetter;
    this.vBtnBackground = vBtnBackground;
    this.vDash = vDash;
    this.vMaskContainer = vMaskContainer;
    this.vStroke = vStroke;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are inflated directly into it and it is then used as
    // the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.new_cv_btn_answer_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AnswerButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id before searching, so the break carries the failing id: if both text
    // views are found but vBtnBackground is not, the exception names R.id.vBtnBackground and the
    // later views are never searched.
    missingId: {
      id = R.id.btn_ans_tvAnswer;
      TextView btnAnsTvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnsTvAnswer == null) {
        break missingId;
      }

      id = R.id.btn_ans_tvAnswerLetter;
      TextView btnAnsTvAnswerLetter = ViewBindings.findChildViewById(rootView, id);
      if (btnAnsTvAnswerLetter == null) {
        break missingId;
      }

      id = R.id.vBtnBackground;
      ConstraintLayout vBtnBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBtnBackground == null) {
        break missingId;
      }

      id = R.id.vDash;
      View vDash = ViewBindings.findChildViewById(rootView, id);
      if (vDash == null) {
        break missingId;
      }

      id = R.id.vMaskContainer;
      MaskableFrameLayout vMaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (vMaskContainer == null) {
        break missingId;
      }

      id = R.id.vStroke;
      View vStroke = ViewBindings.findChildViewById(rootView, id);
      if (vStroke == null) {
        break missingId;
      }

      return new AnswerButtonBinding(rootView, btnAnsTvAnswer, btnAnsTvAnswerLetter,
          vBtnBackground, vDash, vMaskContainer, vStroke);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
