/*
 * Collects the four GameDlgBtnView children of a ConstraintLayout root into one holder, so callers
 * can reach each dialog button without repeating id lookups. bind walks the ids in a fixed order
 * and stops at the first one absent from the root's children. It reports that id through a
 * NullPointerException built from the resource name. Only when all four are found does it cast the
 * root and build the instance.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.GameDlgBtnView;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class GameDialogButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameDlgBtnView btnBonus;

  @NonNull
  public final GameDlgBtnView btnGD1;

  @NonNull
  public final GameDlgBtnView btnGD2;

  @NonNull
  public final GameDlgBtnView btnSecondChance;

  private GameDialogButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GameDlgBtnView btnBonus, @NonNull GameDlgBtnView btnGD1,
      @NonNull GameDlgBtnView btnGD2, @NonNull GameDlgBtnView btnSecondChance) {
    this.rootView = rootView;
    this.btnBonus = btnBonus;
    this.btnGD1 = btnGD1;
    this.btnGD2 = btnGD2;
    this.btnSecondChance = btnSecondChance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDialogButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id still holding the failing lookup, so the code below always
    // names the first missing view. For example, with btnBonus present and btnGD1 absent, the
    // message names btnGD1, and btnGD2 and btnSecondChance are never searched.
    missingId: {
      id = R.id.btnBonus;
      GameDlgBtnView btnBonus = ViewBindings.findChildViewById(rootView, id);
      if (btnBonus == null) {
        break missingId;
      }

      id = R.id.btnGD1;
      GameDlgBtnView btnGD1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGD1 == null) {
        break missingId;
      }

      id = R.id.btnGD2;
      GameDlgBtnView btnGD2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGD2 == null) {
        break missingId;
      }

      id = R.id.btnSecondChance;
      GameDlgBtnView btnSecondChance = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondChance == null) {
        break missingId;
      }

      return new GameDialogButtonsBinding((ConstraintLayout) rootView, btnBonus, btnGD1, btnGD2,
          btnSecondChance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
