/*
 * Binds the image-viewer dialog layout, whose ConstraintLayout root holds a single required
 * ImageView. inflate creates the layout without attaching it, adds it to a parent if asked, and
 * then calls bind. bind checks for the image view and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class ImageViewerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  private ImageViewerDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind requires. A null
    // parent is fine unless attachToParent is true, in which case addView would throw.
    View root = inflater.inflate(R.layout.new_frag_img_viewer_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The cast happens only after the lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ImageViewerDialogBinding((ConstraintLayout) rootView, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
