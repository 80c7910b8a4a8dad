/*
 * Gives typed, non-null access to the views of the new_frag_about layout. inflate builds the
 * layout detached from any parent, adds it only if asked, and hands the root to bind. bind finds
 * each required child by ID and either constructs the binding or throws naming the first missing
 * view. A binding therefore exists only when every lookup succeeded, and its final fields are set
 * once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class AboutFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout SWContent;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Group groupMail;

  @NonNull
  public final Guideline guideline23;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View view4;

  private AboutFragmentBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout SWContent,
      @NonNull ImageView btnClose, @NonNull Group groupMail, @NonNull Guideline guideline23,
      @NonNull ImageView ivMail, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView tvMail, @NonNull TextView tvVersion, @NonNull View view4) {
    this.root = root;
    this.SWContent = SWContent;
    this.btnClose = btnClose;
    this.groupMail = groupMail;
    this.guideline23 = guideline23;
    this.ivMail = ivMail;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.tvMail = tvMail;
    this.tvVersion = tvVersion;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters for the root,
    // while adding it is left to the step below so it happens at most once.
    View root = inflater.inflate(R.layout.new_frag_about, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; when it is false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    // The labeled block lets any failed lookup break straight to the throw below, skipping the
    // constructor. Lookups run in field order, so if several views are missing only the first one
    // checked is reported, for example SWContent ahead of btnClose.
    missingId: {
      id = R.id.SWContent;
      ConstraintLayout SWContent = ViewBindings.findChildViewById(rootView, id);
      if (SWContent == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.groupMail;
      Group groupMail = ViewBindings.findChildViewById(rootView, id);
      if (groupMail == null) {
        break missingId;
      }

      id = R.id.guideline23;
      Guideline guideline23 = ViewBindings.findChildViewById(rootView, id);
      if (guideline23 == null) {
        break missingId;
      }

      id = R.id.ivMail;
      ImageView ivMail = ViewBindings.findChildViewById(rootView, id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvMail;
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here, and only after all ten child lookups have passed.
      return new AboutFragmentBinding((ConstraintLayout) rootView, SWContent, btnClose, groupMail,
          guideline23, ivMail, textView6, textView7, tvMail, tvVersion, view4);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form, so a missing btnClose
    // gives a message ending in ":id/btnClose" instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
