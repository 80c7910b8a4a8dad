/*
 * Binds layout R.layout.acp_program_item_programs, whose ConstraintLayout root also serves as the
 * mainLayout field, to fourteen typed views. inflate builds the tree with the given parent for
 * layout parameters, attaches it only on request, and calls bind. bind casts the root, then looks
 * up thirteen children in a fixed order. The first missing id ends the search and is named in a
 * NullPointerException; otherwise the private constructor stores every reference in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class ProgramItemBinding implements ViewBinding {
  /**
   * This is the same object as mainLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by a child lookup: bind assigns the cast root here, so this field and getRoot()
   * always hold the same view.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Kept as a plain View, so any view class under this id satisfies the binding.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imgBtnMore;

  @NonNull
  public final ImageView ivPlayDownload;

  @NonNull
  public final ImageView ivPlayMarketBadge;

  @NonNull
  public final ImageView ivProgramImg;

  @NonNull
  public final TextView tvProgramDesc;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvProgramNewText;

  /**
   * Private and assignment-only: bind passes the cast root twice, as rootView and as mainLayout.
   */
  private ProgramItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull View divider, @NonNull ImageView imageView15,
      @NonNull ImageView imageView16, @NonNull ImageView imageView17,
      @NonNull ImageView imageView18, @NonNull ImageView imageView19,
      @NonNull ImageView imgBtnMore, @NonNull ImageView ivPlayDownload,
      @NonNull ImageView ivPlayMarketBadge, @NonNull ImageView ivProgramImg,
      @NonNull TextView tvProgramDesc, @NonNull TextView tvProgramName,
      @NonNull TextView tvProgramNewText) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.divider = divider;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imgBtnMore = imgBtnMore;
    this.ivPlayDownload = ivPlayDownload;
    this.ivPlayMarketBadge = ivPlayMarketBadge;
    this.ivProgramImg = ivProgramImg;
    this.tvProgramDesc = tvProgramDesc;
    this.tvProgramName = tvProgramName;
    this.tvProgramNewText = tvProgramNewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent set to true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attachToRoot false, the item's layout_ attributes are resolved against
    // parent, even when the caller adds the view itself later.
    View root = inflater.inflate(R.layout.acp_program_item_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramItemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;
      // mainLayout comes from the cast above; the lookups start here with the children.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Each of the five numbered images is required; removing any one of them from the layout
      // makes bind fail, even if the rest are present.
      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.imgBtnMore;
      ImageView imgBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnMore == null) {
        break missingId;
      }

      id = R.id.ivPlayDownload;
      ImageView ivPlayDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayDownload == null) {
        break missingId;
      }

      id = R.id.ivPlayMarketBadge;
      ImageView ivPlayMarketBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayMarketBadge == null) {
        break missingId;
      }

      // Lookups after the first failure never run, so views later in this order are not checked at
      // all.
      id = R.id.ivProgramImg;
      ImageView ivProgramImg = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramImg == null) {
        break missingId;
      }

      id = R.id.tvProgramDesc;
      TextView tvProgramDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramDesc == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tvProgramNewText;
      TextView tvProgramNewText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramNewText == null) {
        break missingId;
      }

      // rootView is cast again here; together with the cast above, it fills both rootView and
      // mainLayout with one object.
      return new ProgramItemBinding((ConstraintLayout) rootView, mainLayout, divider, imageView15,
          imageView16, imageView17, imageView18, imageView19, imgBtnMore, ivPlayDownload,
          ivPlayMarketBadge, ivProgramImg, tvProgramDesc, tvProgramName, tvProgramNewText);
    }
    // Example: if imgBtnMore is absent, the six earlier lookups succeed, id holds R.id.imgBtnMore,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id appears in the message, even if several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
