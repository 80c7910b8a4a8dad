/*
 * Exposes the four BDrawerItemView entries and the inner main layout of a drawer layout with a
 * ConstraintLayout root. inflate builds the layout detached, attaches it to the parent only on
 * request, and passes the new root to bind. bind resolves the four items and then main_layout in
 * order. It stops at the first one missing and reports its resource name, and it casts the root
 * only after all five are found.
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

public final class LikeDrawerBinding implements ViewBinding {
  /**
   * Holds the inflated layout's own root, not the parent it may have been added to; getRoot
   * returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BDrawerItemView itemFacebook;

  @NonNull
  public final BDrawerItemView itemPlayStore;

  @NonNull
  public final BDrawerItemView itemTwitter;

  @NonNull
  public final BDrawerItemView itemVkontakte;

  @NonNull
  public final ConstraintLayout mainLayout;

  private LikeDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BDrawerItemView itemFacebook, @NonNull BDrawerItemView itemPlayStore,
      @NonNull BDrawerItemView itemTwitter, @NonNull BDrawerItemView itemVkontakte,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.itemFacebook = itemFacebook;
    this.itemPlayStore = itemPlayStore;
    this.itemTwitter = itemTwitter;
    this.itemVkontakte = itemVkontakte;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's root view itself. Attaching here would make inflate
    // return the parent instead, which bind would then search and cast.
    View root = inflater.inflate(R.layout.new_frag_like_bdrawer, parent, false);
    // A non-null parent is required when this is true; with false, a null parent simply yields an
    // unattached view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If itemTwitter and main_layout are both absent, id is R.id.itemTwitter at the break and
    // main_layout is never searched.
    missingId: {
      id = R.id.itemFacebook;
      BDrawerItemView itemFacebook = ViewBindings.findChildViewById(rootView, id);
      if (itemFacebook == null) {
        break missingId;
      }

      id = R.id.itemPlayStore;
      BDrawerItemView itemPlayStore = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayStore == null) {
        break missingId;
      }

      id = R.id.itemTwitter;
      BDrawerItemView itemTwitter = ViewBindings.findChildViewById(rootView, id);
      if (itemTwitter == null) {
        break missingId;
      }

      id = R.id.itemVkontakte;
      BDrawerItemView itemVkontakte = ViewBindings.findChildViewById(rootView, id);
      if (itemVkontakte == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast is deferred until every child is found, so a missing child is
      // reported before a wrong root type.
      return new LikeDrawerBinding((ConstraintLayout) rootView, itemFacebook, itemPlayStore,
          itemTwitter, itemVkontakte, mainLayout);
    }
    // Reached only after a break; converts the failing id to its resource name so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
