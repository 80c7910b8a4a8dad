/*
 * Binds layout R.layout.activity_main, a ConstraintLayout root with three LinearLayout children,
 * to typed fields. The one-argument inflate is a shortcut for inflating without a parent. Both
 * inflate paths end in bind, which requires all three ids and fails on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; bind casts to it only after every lookup succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout lytAdmobContainer;

  @NonNull
  public final LinearLayout lytAppodealContainer;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout lytAdmobContainer,
      @NonNull LinearLayout lytAppodealContainer) {
    this.rootView = rootView;
    this.container = container;
    this.lytAdmobContainer = lytAdmobContainer;
    this.lytAppodealContainer = lytAppodealContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the root's layout_ attributes, and nothing is
   * attached.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        R.layout.activity_main, parent,
        false);
    // This is never true on the one-argument path, so that path never dereferences its null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // Each id must be present under the root.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lytAdmobContainer;
      LinearLayout lytAdmobContainer = ViewBindings.findChildViewById(rootView, id);
      if (lytAdmobContainer == null) {
        break missingId;
      }

      id = R.id.lytAppodealContainer;
      LinearLayout lytAppodealContainer = ViewBindings.findChildViewById(rootView, id);
      if (lytAppodealContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all lookups and fails only here, with
      // ClassCastException.
      return new MainActivityBinding((ConstraintLayout) rootView, container, lytAdmobContainer,
          lytAppodealContainer);
    }
    // Example: if container is present but the next id is not, id holds that second id, and only
    // it is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
