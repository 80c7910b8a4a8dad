/*
 * Gives typed access to a dialog button's ad image, main image, name label and two notification
 * spacers. inflate puts the layout's views directly into the given parent and binds that parent as
 * the root. bind resolves the five children by id in order and throws with the resource name of
 * the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class GameDialogButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Bound from R.id.ivBtnAD, so the field name and the resource id differ in letter case; a text
   * search for one spelling will not match the other.
   */
  @NonNull
  public final ImageView ivBtnAd;

  @NonNull
  public final ImageView ivBtnImage;

  @NonNull
  public final Space spaceNotifRight;

  @NonNull
  public final Space spaceNotifTop;

  @NonNull
  public final TextView tvBtnName;

  private GameDialogButtonBinding(@NonNull View rootView, @NonNull ImageView ivBtnAd,
      @NonNull ImageView ivBtnImage, @NonNull Space spaceNotifRight, @NonNull Space spaceNotifTop,
      @NonNull TextView tvBtnName) {
    this.rootView = rootView;
    this.ivBtnAd = ivBtnAd;
    this.ivBtnImage = ivBtnImage;
    this.spaceNotifRight = spaceNotifRight;
    this.spaceNotifTop = spaceNotifTop;
    this.tvBtnName = tvBtnName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected because the views are inflated into it and it becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.new_cv_game_dlg_btn_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GameDialogButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If the two image views and spaceNotifRight resolve but spaceNotifTop does not, id is
    // R.id.spaceNotifTop at the break and tvBtnName is never looked up.
    missingId: {
      id = R.id.ivBtnAD;
      ImageView ivBtnAd = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnAd == null) {
        break missingId;
      }

      id = R.id.ivBtnImage;
      ImageView ivBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnImage == null) {
        break missingId;
      }

      id = R.id.spaceNotifRight;
      Space spaceNotifRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceNotifRight == null) {
        break missingId;
      }

      id = R.id.spaceNotifTop;
      Space spaceNotifTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceNotifTop == null) {
        break missingId;
      }

      id = R.id.tvBtnName;
      TextView tvBtnName = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnName == null) {
        break missingId;
      }

      return new GameDialogButtonBinding(rootView, ivBtnAd, ivBtnImage, spaceNotifRight,
          spaceNotifTop, tvBtnName);
    }
    // Reached only after a break; converts the failing id to its resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
