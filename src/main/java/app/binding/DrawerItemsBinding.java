/*
 * Binds the new_frag_achiev_leader_bdrawer layout. inflate creates the views detached, optionally
 * attaches them, then passes the root to bind. bind looks up the two BDrawerItemView children and
 * an inner ConstraintLayout, returning a binding only when all three exist. The private root and
 * the public mainLayout are different views: the first is the layout root, the second a child
 * found by R.id.main_layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.BDrawerItemView;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class DrawerItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BDrawerItemView itemAcievements;

  @NonNull
  public final BDrawerItemView itemLeaderboard;

  @NonNull
  public final ConstraintLayout mainLayout;

  private DrawerItemsBinding(@NonNull ConstraintLayout root,
      @NonNull BDrawerItemView itemAcievements, @NonNull BDrawerItemView itemLeaderboard,
      @NonNull ConstraintLayout mainLayout) {
    this.root = root;
    this.itemAcievements = itemAcievements;
    this.itemLeaderboard = itemLeaderboard;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DrawerItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_frag_achiev_leader_bdrawer, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    // itemAcievements is checked first and main_layout last, so with several views absent the
    // error names the earliest in that order.
    missingId: {
      id = R.id.itemAcievements;
      BDrawerItemView itemAcievements = ViewBindings.findChildViewById(rootView, id);
      if (itemAcievements == null) {
        break missingId;
      }

      id = R.id.itemLeaderboard;
      BDrawerItemView itemLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (itemLeaderboard == null) {
        break missingId;
      }

      // The resource ID is main_layout while the field is mainLayout, so renaming one in the
      // layout or here does not rename the other.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups pass; a layout with
      // another root type fails here with ClassCastException.
      return new DrawerItemsBinding((ConstraintLayout) rootView, itemAcievements, itemLeaderboard,
          mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
