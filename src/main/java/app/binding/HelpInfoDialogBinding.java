/*
 * Gives typed access to the help-info dialog's OK button, its title and an inner main layout. It
 * also exposes five groups of icon, label and row container for the eye-show, fifty-fifty, genius,
 * refresh and two-attempts entries. inflate builds the layout as a standalone view, adds it to a
 * parent if asked, and passes it to bind. bind resolves all eighteen children by id in declaration
 * order, throws with the resource name of the first one missing, and only then casts the root to
 * FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class HelpInfoDialogBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return it without a cast; it is set from the cast done in
   * bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivEyeShow;

  @NonNull
  public final ImageView ivFiftyFifty;

  @NonNull
  public final ImageView ivGenius;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivTwoAttemts;

  @NonNull
  public final LinearLayout lytEyeShow;

  @NonNull
  public final LinearLayout lytFiftyFifty;

  @NonNull
  public final LinearLayout lytGenius;

  @NonNull
  public final LinearLayout lytRefresh;

  @NonNull
  public final LinearLayout lytTwoAttemts;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvEyeShow;

  @NonNull
  public final TextView tvFiftyFifty;

  @NonNull
  public final TextView tvGenius;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTwoAttemts;

  /**
   * Private, so instances come only from bind, which passes in views that were each found under
   * the root.
   */
  private HelpInfoDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOk,
      @NonNull ImageView ivEyeShow, @NonNull ImageView ivFiftyFifty, @NonNull ImageView ivGenius,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivTwoAttemts,
      @NonNull LinearLayout lytEyeShow, @NonNull LinearLayout lytFiftyFifty,
      @NonNull LinearLayout lytGenius, @NonNull LinearLayout lytRefresh,
      @NonNull LinearLayout lytTwoAttemts, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView tvEyeShow, @NonNull TextView tvFiftyFifty, @NonNull TextView tvGenius,
      @NonNull TextView tvRefresh, @NonNull TextView tvTitle, @NonNull TextView tvTwoAttemts) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivEyeShow = ivEyeShow;
    this.ivFiftyFifty = ivFiftyFifty;
    this.ivGenius = ivGenius;
    this.ivRefresh = ivRefresh;
    this.ivTwoAttemts = ivTwoAttemts;
    this.lytEyeShow = lytEyeShow;
    this.lytFiftyFifty = lytFiftyFifty;
    this.lytGenius = lytGenius;
    this.lytRefresh = lytRefresh;
    this.lytTwoAttemts = lytTwoAttemts;
    this.mainLayout = mainLayout;
    this.tvEyeShow = tvEyeShow;
    this.tvFiftyFifty = tvFiftyFifty;
    this.tvGenius = tvGenius;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
    this.tvTwoAttemts = tvTwoAttemts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root as a FrameLayout, so callers can use frame-specific methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static HelpInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root view rather than the parent,
    // which is what bind needs. The parent, if any, still supplies the layout parameters.
    View root = inflater.inflate(R.layout.new_frag_help_info_dlg, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws; when it is
    // false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpInfoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With eighteen checks in sequence, the first failure wins: a layout missing both ivGenius and
    // tvTitle reports only R.id.ivGenius, since ivGenius is checked fourth and tvTitle
    // seventeenth.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivEyeShow;
      ImageView ivEyeShow = ViewBindings.findChildViewById(rootView, id);
      if (ivEyeShow == null) {
        break missingId;
      }

      id = R.id.ivFiftyFifty;
      ImageView ivFiftyFifty = ViewBindings.findChildViewById(rootView, id);
      if (ivFiftyFifty == null) {
        break missingId;
      }

      id = R.id.ivGenius;
      ImageView ivGenius = ViewBindings.findChildViewById(rootView, id);
      if (ivGenius == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ivTwoAttemts;
      ImageView ivTwoAttemts = ViewBindings.findChildViewById(rootView, id);
      if (ivTwoAttemts == null) {
        break missingId;
      }

      id = R.id.lytEyeShow;
      LinearLayout lytEyeShow = ViewBindings.findChildViewById(rootView, id);
      if (lytEyeShow == null) {
        break missingId;
      }

      id = R.id.lytFiftyFifty;
      LinearLayout lytFiftyFifty = ViewBindings.findChildViewById(rootView, id);
      if (lytFiftyFifty == null) {
        break missingId;
      }

      id = R.id.lytGenius;
      LinearLayout lytGenius = ViewBindings.findChildViewById(rootView, id);
      if (lytGenius == null) {
        break missingId;
      }

      id = R.id.lytRefresh;
      LinearLayout lytRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lytRefresh == null) {
        break missingId;
      }

      id = R.id.lytTwoAttemts;
      LinearLayout lytTwoAttemts = ViewBindings.findChildViewById(rootView, id);
      if (lytTwoAttemts == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvEyeShow;
      TextView tvEyeShow = ViewBindings.findChildViewById(rootView, id);
      if (tvEyeShow == null) {
        break missingId;
      }

      id = R.id.tvFiftyFifty;
      TextView tvFiftyFifty = ViewBindings.findChildViewById(rootView, id);
      if (tvFiftyFifty == null) {
        break missingId;
      }

      id = R.id.tvGenius;
      TextView tvGenius = ViewBindings.findChildViewById(rootView, id);
      if (tvGenius == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTwoAttemts;
      TextView tvTwoAttemts = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoAttemts == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child is found, so a root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new HelpInfoDialogBinding((FrameLayout) rootView, btnOk, ivEyeShow, ivFiftyFifty,
          ivGenius, ivRefresh, ivTwoAttemts, lytEyeShow, lytFiftyFifty, lytGenius, lytRefresh,
          lytTwoAttemts, mainLayout, tvEyeShow, tvFiftyFifty, tvGenius, tvRefresh, tvTitle,
          tvTwoAttemts);
    }
    // Reached only through a break; id then holds the failing child, and getResourceName renders
    // it as a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
