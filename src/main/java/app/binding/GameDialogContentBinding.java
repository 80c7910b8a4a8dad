/*
 * Gives typed access to the result card's children. bind looks up six ids under the given root in
 * a fixed order. Each child that is a layout of its own (buttons, the two coin displays, the
 * minimize control) becomes its nested binding as soon as it is found, while the background and
 * the title are kept as views. The first id not found ends the lookup and throws a
 * NullPointerException with that id's resource name. GameDialogBinding builds this from its child
 * with id content.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

/**
 * Binding for game_dialog_content, the result card of the result dialog. Built only through bind,
 * from the view included as "content".
 */
public final class GameDialogContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameDialogButtonsBinding buttons;

  @NonNull
  public final EarnedCoinsLargeBinding currentLevelLayout;

  /**
   * A bare View, not a nested binding: bind only checks that a view with this id exists, whatever
   * its class.
   */
  @NonNull
  public final View messageBackground;

  @NonNull
  public final MinimizeBinding minimizeLayout;

  @NonNull
  public final CurrentCoinsSmallBinding savedLevelLayout;

  @NonNull
  public final TextView titleText;

  private GameDialogContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull GameDialogButtonsBinding buttons, @NonNull EarnedCoinsLargeBinding currentLevelLayout,
      @NonNull View messageBackground, @NonNull MinimizeBinding minimizeLayout,
      @NonNull CurrentCoinsSmallBinding savedLevelLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.currentLevelLayout = currentLevelLayout;
    this.messageBackground = messageBackground;
    this.minimizeLayout = minimizeLayout;
    this.savedLevelLayout = savedLevelLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDialogContentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    // Breaking out of this block is the only way to reach the throw below; a lookup that finds
    // every view returns from inside it.
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      GameDialogButtonsBinding binding_buttons = GameDialogButtonsBinding.bind(buttons);

      id = R.id.currentLevelLayout;
      View currentLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelLayout == null) {
        break missingId;
      }
      EarnedCoinsLargeBinding binding_currentLevelLayout =
          EarnedCoinsLargeBinding.bind(currentLevelLayout);

      id = R.id.messageBackground;
      View messageBackground = ViewBindings.findChildViewById(rootView, id);
      if (messageBackground == null) {
        break missingId;
      }

      id = R.id.minimizeLayout;
      View minimizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (minimizeLayout == null) {
        break missingId;
      }
      MinimizeBinding binding_minimizeLayout = MinimizeBinding.bind(minimizeLayout);

      id = R.id.savedLevelLayout;
      View savedLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedLevelLayout == null) {
        break missingId;
      }
      CurrentCoinsSmallBinding binding_savedLevelLayout =
          CurrentCoinsSmallBinding.bind(savedLevelLayout);

      id = R.id.titleText;
      // The generic lookup is cast to TextView at this assignment, so a view with this id but of
      // another class fails with ClassCastException rather than the missing-view error.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast without a check, so bind must get the card's own ConstraintLayout root,
      // not a parent holding it.
      return new GameDialogContentBinding((ConstraintLayout) rootView, binding_buttons,
          binding_currentLevelLayout, messageBackground, binding_minimizeLayout,
          binding_savedLevelLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
