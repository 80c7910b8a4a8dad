/*
 * Binds layout R.layout.acp_dialog_programs, a ConstraintLayout root, to nine typed children,
 * including a RecyclerView and a Guideline. inflate builds the tree, attaches it when asked, and
 * defers to bind. bind resolves btnClose through tvErrorResultF1 in order and throws a
 * NullPointerException naming the first id that is absent. Every field is final and set once by
 * the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class ProgramsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnErrorRefreshMAHAds;

  /**
   * A Guideline still counts as a required view: bind fails if its id is missing, even though it
   * only positions other views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBtnCancel;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout lytErrorF1;

  /**
   * Typed as RecyclerView, so the layout must use that class or a subclass for this id. bind sets
   * no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvProgram;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvErrorResultF1;

  /**
   * Private, so the only way to get an instance is through bind, after all nine lookups have
   * succeeded.
   */
  private ProgramsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnErrorRefreshMAHAds, @NonNull Guideline guideline,
      @NonNull ImageView ivBtnCancel, @NonNull ImageView ivLoading,
      @NonNull LinearLayout lytErrorF1, @NonNull RecyclerView rvProgram, @NonNull TextView textView4,
      @NonNull TextView tvErrorResultF1) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnErrorRefreshMAHAds = btnErrorRefreshMAHAds;
    this.guideline = guideline;
    this.ivBtnCancel = ivBtnCancel;
    this.ivLoading = ivLoading;
    this.lytErrorF1 = lytErrorF1;
    this.rvProgram = rvProgram;
    this.textView4 = textView4;
    this.tvErrorResultF1 = tvErrorResultF1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parent only supplies layout parameters during inflation. A true attachToParent requires a
   * non-null parent.
   */
  @NonNull
  public static ProgramsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        R.layout.acp_dialog_programs, parent,
        false);
    // The view is added before bind runs, so a missing child still leaves it attached to parent
    // when the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramsDialogBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnErrorRefreshMAHAds;
      TextView btnErrorRefreshMAHAds = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorRefreshMAHAds == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivBtnCancel;
      ImageView ivBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCancel == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.lytErrorF1;
      LinearLayout lytErrorF1 = ViewBindings.findChildViewById(rootView, id);
      if (lytErrorF1 == null) {
        break missingId;
      }

      // The generic lookup is cast at this assignment, so a view under this id that is not a
      // RecyclerView fails with ClassCastException.
      id = R.id.rvProgram;
      RecyclerView rvProgram = ViewBindings.findChildViewById(rootView, id);
      if (rvProgram == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvErrorResultF1;
      TextView tvErrorResultF1 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorResultF1 == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups, so a wrong root type surfaces only
      // when every child was found.
      return new ProgramsDialogBinding((ConstraintLayout) rootView, btnClose,
          btnErrorRefreshMAHAds, guideline, ivBtnCancel, ivLoading, lytErrorF1, rvProgram,
          textView4, tvErrorResultF1);
    }
    // Example: if btnClose exists but btnErrorRefreshMAHAds does not, id holds the second id, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
