/*
 * Builds typed access to a rating dialog layout whose root is a FrameLayout. The layout holds five
 * star images, submit and later buttons, a message input with its TextInputLayout, a smile image
 * and text, constraint groups and guidelines. inflate creates the layout from new_frag_rate_dlg
 * and hands the root to bind. bind resolves twenty-two views by id in a fixed order and throws
 * NullPointerException naming the first one absent. The root is stored twice, as rootView and
 * frameLayout2, and the constructor is private, so every instance has all fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class RateDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnLater;

  /**
   * The five star images are separate fields rather than an array, so per-star logic has to
   * address each one by name.
   */
  @NonNull
  public final ImageView btnStar1;

  @NonNull
  public final ImageView btnStar2;

  @NonNull
  public final ImageView btnStar3;

  @NonNull
  public final ImageView btnStar4;

  @NonNull
  public final ImageView btnStar5;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextInputEditText etYourMessage;

  /**
   * Same object as rootView, exposed publicly; bind takes it from the root itself rather than from
   * a lookup.
   */
  @NonNull
  public final FrameLayout frameLayout2;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references, so toggling this
   * group shows or hides the message input as one unit.
   */
  @NonNull
  public final Group groupEtYourMessage;

  @NonNull
  public final Group groupSmile;

  /**
   * Guidelines are invisible layout anchors; these four are bound but hold no content of their
   * own.
   */
  @NonNull
  public final Guideline guideline26;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextInputLayout itYourMessage;

  @NonNull
  public final ImageView ivSmile;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageForPlayStore;

  @NonNull
  public final TextView tvSmile;

  @NonNull
  public final View upperBackground;

  @NonNull
  public final View view6;

  private RateDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnLater,
      @NonNull ImageView btnStar1, @NonNull ImageView btnStar2, @NonNull ImageView btnStar3,
      @NonNull ImageView btnStar4, @NonNull ImageView btnStar5, @NonNull TextView btnSubmit,
      @NonNull TextInputEditText etYourMessage, @NonNull FrameLayout frameLayout2,
      @NonNull Group groupEtYourMessage, @NonNull Group groupSmile, @NonNull Guideline guideline26,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6, @NonNull Guideline guideline7,
      @NonNull TextInputLayout itYourMessage, @NonNull ImageView ivSmile,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageForPlayStore, @NonNull TextView tvSmile,
      @NonNull View upperBackground, @NonNull View view6) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnStar1 = btnStar1;
    this.btnStar2 = btnStar2;
    this.btnStar3 = btnStar3;
    this.btnStar4 = btnStar4;
    this.btnStar5 = btnStar5;
    this.btnSubmit = btnSubmit;
    this.etYourMessage = etYourMessage;
    this.frameLayout2 = frameLayout2;
    this.groupEtYourMessage = groupEtYourMessage;
    this.groupSmile = groupSmile;
    this.guideline26 = guideline26;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.itYourMessage = itYourMessage;
    this.ivSmile = ivSmile;
    this.mainLayout = mainLayout;
    this.tvMessage = tvMessage;
    this.tvMessageForPlayStore = tvMessageForPlayStore;
    this.tvSmile = tvSmile;
    this.upperBackground = upperBackground;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * When a parent is given, the inflater uses it only to give the root suitable layout params;
   * attaching is done separately with addView. If attachToParent is true, the parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_frag_rate_dlg, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws, the root stays added to the parent.
      parent.addView(root);
    }
    // The caller receives either a binding with every required view or an exception from bind.
    return bind(root);
  }

  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // With btnStar3 missing, the lookups for btnLater, btnStar1 and btnStar2 succeed. The break
    // then leaves id equal to R.id.btnStar3, and no later id is searched.
    missingId: {
      id = R.id.btnLater;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnStar1;
      ImageView btnStar1 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar1 == null) {
        break missingId;
      }

      id = R.id.btnStar2;
      ImageView btnStar2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar2 == null) {
        break missingId;
      }

      id = R.id.btnStar3;
      ImageView btnStar3 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar3 == null) {
        break missingId;
      }

      id = R.id.btnStar4;
      ImageView btnStar4 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar4 == null) {
        break missingId;
      }

      id = R.id.btnStar5;
      ImageView btnStar5 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar5 == null) {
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

      // findChildViewById searches below the root, not the root itself, so the FrameLayout is
      // taken by casting. A root that is not a FrameLayout throws ClassCastException here, before
      // the remaining lookups run.
      FrameLayout frameLayout2 = (FrameLayout) rootView;

      id = R.id.groupEtYourMessage;
      Group groupEtYourMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupEtYourMessage == null) {
        break missingId;
      }

      id = R.id.groupSmile;
      Group groupSmile = ViewBindings.findChildViewById(rootView, id);
      if (groupSmile == null) {
        break missingId;
      }

      id = R.id.guideline26;
      Guideline guideline26 = ViewBindings.findChildViewById(rootView, id);
      if (guideline26 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.itYourMessage;
      TextInputLayout itYourMessage = ViewBindings.findChildViewById(rootView, id);
      if (itYourMessage == null) {
        break missingId;
      }

      id = R.id.ivSmile;
      ImageView ivSmile = ViewBindings.findChildViewById(rootView, id);
      if (ivSmile == null) {
        break missingId;
      }

      // The field mainLayout maps to the id main_layout, and upperBackground below maps to
      // upper_background, so failure messages show the underscore form.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageForPlayStore;
      TextView tvMessageForPlayStore = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageForPlayStore == null) {
        break missingId;
      }

      id = R.id.tvSmile;
      TextView tvSmile = ViewBindings.findChildViewById(rootView, id);
      if (tvSmile == null) {
        break missingId;
      }

      id = R.id.upper_background;
      View upperBackground = ViewBindings.findChildViewById(rootView, id);
      if (upperBackground == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object already held as frameLayout2.
      return new RateDialogBinding((FrameLayout) rootView, btnLater, btnStar1, btnStar2, btnStar3,
          btnStar4, btnStar5, btnSubmit, etYourMessage, frameLayout2, groupEtYourMessage,
          groupSmile, guideline26, guideline5, guideline6, guideline7, itYourMessage, ivSmile,
          mainLayout, tvMessage, tvMessageForPlayStore, tvSmile, upperBackground, view6);
    }
    // Reached only through a break, so id is always an id that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
