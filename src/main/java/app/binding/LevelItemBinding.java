/*
 * Binds new_cv_level_item_view, which is inflated straight into the given parent rather than built
 * as a separate subtree. Its children are added to parent, and the binding then uses parent itself
 * as its root. bind looks up three children by ID, so it needs a tree where they are already
 * present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class LevelItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView ivCoins;

  @NonNull
  public final View ivDashLevelItem;

  @NonNull
  public final TextView tvLevelTextLevelItem;

  private LevelItemBinding(@NonNull View root, @NonNull ImageView ivCoins,
      @NonNull View ivDashLevelItem, @NonNull TextView tvLevelTextLevelItem) {
    this.root = root;
    this.ivCoins = ivCoins;
    this.ivDashLevelItem = ivDashLevelItem;
    this.tvLevelTextLevelItem = tvLevelTextLevelItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Unlike an inflate that can leave the view detached, this one always attaches the layout's
    // views to parent, so parent is required. A null parent is rejected with a
    // NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.new_cv_level_item_view, parent);
    // bind receives parent, not a new subtree, so getRoot returns the caller's own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static LevelItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.ivCoins;
      ImageView ivCoins = ViewBindings.findChildViewById(rootView, id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.ivDash_level_item;
      View ivDashLevelItem = ViewBindings.findChildViewById(rootView, id);
      if (ivDashLevelItem == null) {
        break missingId;
      }

      id = R.id.tvLevelText_level_item;
      TextView tvLevelTextLevelItem = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTextLevelItem == null) {
        break missingId;
      }

      // There is no cast here: the root is kept as a plain View, so any container type works.
      return new LevelItemBinding(rootView, ivCoins, ivDashLevelItem, tvLevelTextLevelItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
