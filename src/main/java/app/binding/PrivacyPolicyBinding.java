/*
 * Binds a layout whose ConstraintLayout root holds a WebView, a ProgressBar, a Group, a Guideline,
 * an ImageView, four TextViews and two plain Views. inflate builds
 * R.layout.new_frag_privacy_policy, attaches it only on request, and passes it to bind. bind
 * resolves all eleven children by id in field order. Either every reference is set and the
 * instance is returned, or the first absent id is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class PrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as TextView, so whatever class the layout gives this id must be a TextView or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnRetry;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references together. It is
   * looked up and required like any visible child.
   */
  @NonNull
  public final Group groupError;

  @NonNull
  public final Guideline guideline23;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final WebView webView;

  private PrivacyPolicyBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnClose,
      @NonNull TextView btnOk, @NonNull TextView btnRetry, @NonNull Group groupError,
      @NonNull Guideline guideline23, @NonNull ProgressBar progressBar,
      @NonNull TextView textView6, @NonNull TextView tvError, @NonNull View view,
      @NonNull View view2, @NonNull WebView webView) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.btnRetry = btnRetry;
    this.groupError = groupError;
    this.guideline23 = guideline23;
    this.progressBar = progressBar;
    this.textView6 = textView6;
    this.tvError = tvError;
    this.view = view;
    this.view2 = view2;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is true, parent must be non-null. The view is added before bind runs, so a
   * bind failure leaves it inside parent.
   */
  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the new root rather than parent,
    // while parent still supplies layout params.
    View root = inflater.inflate(
        R.layout.new_frag_privacy_policy,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root. findChildViewById searches only below it, so
   * passing one of the children would make the lookups of its siblings fail.
   */
  @NonNull
  public static PrivacyPolicyBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.groupError;
      Group groupError = ViewBindings.findChildViewById(rootView, id);
      if (groupError == null) {
        break missingId;
      }

      id = R.id.guideline23;
      Guideline guideline23 = ViewBindings.findChildViewById(rootView, id);
      if (guideline23 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // For example, if webView alone is absent, ten lookups succeed and the eleventh breaks out,
      // so the message names the webView id and no instance is built.
      return new PrivacyPolicyBinding((ConstraintLayout) rootView, btnClose, btnOk, btnRetry,
          groupError, guideline23, progressBar, textView6, tvError, view, view2, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
