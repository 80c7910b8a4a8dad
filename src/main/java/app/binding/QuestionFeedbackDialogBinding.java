/*
 * Binds a dialog layout whose root is a FrameLayout, exposing a ConstraintLayout, an
 * AppCompatSpinner, a Material TextInputLayout and TextInputEditText, and four TextViews. inflate
 * reads R.layout.new_frag_question_feedback_dlg, optionally adds the result to parent, and defers
 * to bind. bind checks eight ids in field order and throws on the first absent one, naming it by
 * its resource name. The private constructor only stores references, so all state lives in these
 * final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class QuestionFeedbackDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextInputEditText etYourMessage;

  @NonNull
  public final TextInputLayout itFeedback;

  /**
   * Looked up with R.id.main_layout, whose spelling differs from the field name; the same id is
   * used by the menu binding, and each lookup stays confined to its own rootView.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Bound as the AppCompat class, so a plain Spinner carrying this id would fail with
   * ClassCastException in bind.
   */
  @NonNull
  public final AppCompatSpinner spinnerAnswers;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSelectNotif;

  private QuestionFeedbackDialogBinding(@NonNull FrameLayout root, @NonNull TextView btnClose,
      @NonNull TextView btnSubmit, @NonNull TextInputEditText etYourMessage,
      @NonNull TextInputLayout itFeedback, @NonNull ConstraintLayout mainLayout,
      @NonNull AppCompatSpinner spinnerAnswers, @NonNull TextView tvInfo,
      @NonNull TextView tvSelectNotif) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.etYourMessage = etYourMessage;
    this.itFeedback = itFeedback;
    this.mainLayout = mainLayout;
    this.spinnerAnswers = spinnerAnswers;
    this.tvInfo = tvInfo;
    this.tvSelectNotif = tvSelectNotif;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * parent may be null only if attachToParent is false. Attaching happens before bind, so a view
   * with an absent child is still added to parent when bind throws.
   */
  @NonNull
  public static QuestionFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the call returns the new FrameLayout rather than
    // parent, while parent still provides layout params.
    View root = inflater.inflate(
        R.layout.new_frag_question_feedback_dlg,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any view that already contains these eight ids, not only one from inflate. Lookups
   * search below rootView, so rootView must be the FrameLayout root itself.
   */
  @NonNull
  public static QuestionFeedbackDialogBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etYourMessage;
      TextInputEditText etYourMessage = ViewBindings.findChildViewById(rootView, id);
      if (etYourMessage == null) {
        break missingId;
      }

      id = R.id.itFeedback;
      TextInputLayout itFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itFeedback == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.spinnerAnswers;
      AppCompatSpinner spinnerAnswers = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAnswers == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvSelectNotif;
      TextView tvSelectNotif = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNotif == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. If, for instance, both spinnerAnswers
      // and tvInfo are absent, the block ends at spinnerAnswers and only that id is reported.
      return new QuestionFeedbackDialogBinding((FrameLayout) rootView, btnClose, btnSubmit,
          etYourMessage, itFeedback, mainLayout, spinnerAnswers, tvInfo, tvSelectNotif);
    }
    // id holds the constant assigned just before the failing lookup; getResourceName turns it into
    // the full resource name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
