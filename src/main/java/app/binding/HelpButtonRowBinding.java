/*
 * Binds a view tree holding five HelpBtnView children under a ConstraintLayout root. bind is the
 * only way to build it: it looks up each button by ID in a fixed order and throws with the
 * resource name of the first one absent. The fields are final and set once by the private
 * constructor, so a caller holding the binding can use every button without null checks.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.HelpBtnView;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class HelpButtonRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final HelpBtnView btnEyeShow;

  @NonNull
  public final HelpBtnView btnFiftyFifty;

  @NonNull
  public final HelpBtnView btnGenius;

  @NonNull
  public final HelpBtnView btnRefresh;

  @NonNull
  public final HelpBtnView btnTwoAttempts;

  private HelpButtonRowBinding(@NonNull ConstraintLayout root, @NonNull HelpBtnView btnEyeShow,
      @NonNull HelpBtnView btnFiftyFifty, @NonNull HelpBtnView btnGenius,
      @NonNull HelpBtnView btnRefresh, @NonNull HelpBtnView btnTwoAttempts) {
    this.root = root;
    this.btnEyeShow = btnEyeShow;
    this.btnFiftyFifty = btnFiftyFifty;
    this.btnGenius = btnGenius;
    this.btnRefresh = btnRefresh;
    this.btnTwoAttempts = btnTwoAttempts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HelpButtonRowBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    // The order of checks is btnEyeShow, btnFiftyFifty, btnGenius, btnRefresh, btnTwoAttempts; it
    // decides which ID appears in the error when more than one is missing.
    missingId: {
      id = R.id.btnEyeShow;
      HelpBtnView btnEyeShow = ViewBindings.findChildViewById(rootView, id);
      if (btnEyeShow == null) {
        break missingId;
      }

      id = R.id.btnFiftyFifty;
      HelpBtnView btnFiftyFifty = ViewBindings.findChildViewById(rootView, id);
      if (btnFiftyFifty == null) {
        break missingId;
      }

      id = R.id.btnGenius;
      HelpBtnView btnGenius = ViewBindings.findChildViewById(rootView, id);
      if (btnGenius == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      HelpBtnView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnTwoAttempts;
      HelpBtnView btnTwoAttempts = ViewBindings.findChildViewById(rootView, id);
      if (btnTwoAttempts == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass; a root that is not a ConstraintLayout
      // raises ClassCastException here.
      return new HelpButtonRowBinding((ConstraintLayout) rootView, btnEyeShow, btnFiftyFifty,
          btnGenius, btnRefresh, btnTwoAttempts);
    }
    // getResourceName renders id as its full resource name; an ID unknown to these resources would
    // make it throw Resources.NotFoundException instead of reaching the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
