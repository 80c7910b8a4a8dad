/*
 * Holds typed references to the icon, switch and label of a drawer-item layout. inflate places the
 * layout's views directly into the supplied parent. bind then uses that parent as the root, looks
 * up the three children by id, and throws with the resource name of the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class BDrawerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final SwitchCompat switchComponent;

  @NonNull
  public final TextView tvItemText;

  private BDrawerItemBinding(@NonNull View rootView, @NonNull ImageView ivItemIcon,
      @NonNull SwitchCompat switchComponent, @NonNull TextView tvItemText) {
    this.rootView = rootView;
    this.ivItemIcon = ivItemIcon;
    this.switchComponent = switchComponent;
    this.tvItemText = tvItemText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the parent doubles as the root passed to bind, and the inflated
    // views are added straight into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.new_cv_bdrawer_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BDrawerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order is icon, switch, text: if the switch and the text are both absent, only
    // R.id.switchComponent is named.
    missingId: {
      id = R.id.ivItemIcon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.switchComponent;
      SwitchCompat switchComponent = ViewBindings.findChildViewById(rootView, id);
      if (switchComponent == null) {
        break missingId;
      }

      id = R.id.tvItemText;
      TextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; any break skips this line and goes to the
      // error path.
      return new BDrawerItemBinding(rootView, ivItemIcon, switchComponent, tvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
