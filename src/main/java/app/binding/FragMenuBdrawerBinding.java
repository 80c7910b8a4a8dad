/*
 * Gives typed access to the 23 child views of a screen whose root is a ScrollView, among them
 * seven BDrawerItemView entries, a BackfillerImageView, two Guidelines and a Space. inflate builds
 * R.layout.new_frag_menu_bdrawer, adds it to a parent if asked, and hands it to bind. bind finds
 * every child by id and either returns a fully populated instance or throws on the first absent
 * one. No field can be null once an instance exists, and the binding holds no state beyond these
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.BDrawerItemView;
import com.prirovex.milyoncu.view.customviews.BackfillerImageView;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class FragMenuBdrawerBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final ConstraintLayout btnConnectGoogle;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final ImageView btnTriangle;

  /**
   * Guideline and Space fields are required like every other child, so removing one from the
   * layout makes bind throw even though such views draw nothing.
   */
  @NonNull
  public final Guideline guideline20;

  @NonNull
  public final Guideline guideline21;

  @NonNull
  public final ImageView imageView6;

  /**
   * The seven BDrawerItemView fields share one custom type. findChildViewById returns a generic
   * type, so a view of another class carrying this id fails with ClassCastException at the
   * assignment in bind, not with the missing-view exception.
   */
  @NonNull
  public final BDrawerItemView itemInfo;

  @NonNull
  public final BDrawerItemView itemLeaderboard;

  @NonNull
  public final BDrawerItemView itemMail;

  @NonNull
  public final BDrawerItemView itemOthers;

  @NonNull
  public final BDrawerItemView itemPrivacyPolicy;

  @NonNull
  public final BDrawerItemView itemShare;

  @NonNull
  public final BDrawerItemView itemSignoutGoogle;

  @NonNull
  public final BackfillerImageView ivPersonImage;

  @NonNull
  public final ImageView ivPersonImageMask;

  @NonNull
  public final LinearLayout lytTotal;

  /**
   * Bound from R.id.main_layout, the only id in this class whose spelling differs from its field
   * name; renaming either one must keep that mapping in bind.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Typed as plain View, so any view class with this id satisfies bind, and callers get no
   * container-specific methods without a cast.
   */
  @NonNull
  public final View menuPartContainer;

  @NonNull
  public final Space spacer1;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final View view3;

  private FragMenuBdrawerBinding(@NonNull ScrollView root,
      @NonNull ConstraintLayout btnConnectGoogle, @NonNull ImageView btnEdit,
      @NonNull ImageView btnTriangle, @NonNull Guideline guideline20, @NonNull Guideline guideline21,
      @NonNull ImageView imageView6, @NonNull BDrawerItemView itemInfo,
      @NonNull BDrawerItemView itemLeaderboard, @NonNull BDrawerItemView itemMail,
      @NonNull BDrawerItemView itemOthers, @NonNull BDrawerItemView itemPrivacyPolicy,
      @NonNull BDrawerItemView itemShare, @NonNull BDrawerItemView itemSignoutGoogle,
      @NonNull BackfillerImageView ivPersonImage, @NonNull ImageView ivPersonImageMask,
      @NonNull LinearLayout lytTotal, @NonNull ConstraintLayout mainLayout,
      @NonNull View menuPartContainer, @NonNull Space spacer1, @NonNull TextView textView5,
      @NonNull TextView tvPlayerName, @NonNull TextView tvTotal, @NonNull View view3) {
    this.root = root;
    this.btnConnectGoogle = btnConnectGoogle;
    this.btnEdit = btnEdit;
    this.btnTriangle = btnTriangle;
    this.guideline20 = guideline20;
    this.guideline21 = guideline21;
    this.imageView6 = imageView6;
    this.itemInfo = itemInfo;
    this.itemLeaderboard = itemLeaderboard;
    this.itemMail = itemMail;
    this.itemOthers = itemOthers;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemShare = itemShare;
    this.itemSignoutGoogle = itemSignoutGoogle;
    this.ivPersonImage = ivPersonImage;
    this.ivPersonImageMask = ivPersonImageMask;
    this.lytTotal = lytTotal;
    this.mainLayout = mainLayout;
    this.menuPartContainer = menuPartContainer;
    this.spacer1 = spacer1;
    this.textView5 = textView5;
    this.tvPlayerName = tvPlayerName;
    this.tvTotal = tvTotal;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException after inflation.
   */
  @NonNull
  public static FragMenuBdrawerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout params without
    // attaching. Inflating with true would return parent instead of the new ScrollView, and bind
    // would then search the wrong tree.
    View root = inflater.inflate(R.layout.new_frag_menu_bdrawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root in both cases. An attached view that lacks a child still
    // throws here, and it stays added to parent.
    return bind(root);
  }

  /**
   * Checks the 23 ids in field order and works on any view whose subtree holds them, not only one
   * built by inflate. rootView must be the ScrollView itself, because lookups search only below it
   * and the return casts it.
   */
  @NonNull
  public static FragMenuBdrawerBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnConnectGoogle;
      ConstraintLayout btnConnectGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectGoogle == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnTriangle;
      ImageView btnTriangle = ViewBindings.findChildViewById(rootView, id);
      if (btnTriangle == null) {
        break missingId;
      }

      id = R.id.guideline20;
      Guideline guideline20 = ViewBindings.findChildViewById(rootView, id);
      if (guideline20 == null) {
        break missingId;
      }

      id = R.id.guideline21;
      Guideline guideline21 = ViewBindings.findChildViewById(rootView, id);
      if (guideline21 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.itemInfo;
      BDrawerItemView itemInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemInfo == null) {
        break missingId;
      }

      id = R.id.itemLeaderboard;
      BDrawerItemView itemLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (itemLeaderboard == null) {
        break missingId;
      }

      id = R.id.itemMail;
      BDrawerItemView itemMail = ViewBindings.findChildViewById(rootView, id);
      if (itemMail == null) {
        break missingId;
      }

      id = R.id.itemOthers;
      BDrawerItemView itemOthers = ViewBindings.findChildViewById(rootView, id);
      if (itemOthers == null) {
        break missingId;
      }

      id = R.id.itemPrivacyPolicy;
      BDrawerItemView itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.itemShare;
      BDrawerItemView itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.itemSignoutGoogle;
      BDrawerItemView itemSignoutGoogle = ViewBindings.findChildViewById(rootView, id);
      if (itemSignoutGoogle == null) {
        break missingId;
      }

      id = R.id.ivPersonImage;
      BackfillerImageView ivPersonImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonImage == null) {
        break missingId;
      }

      id = R.id.ivPersonImageMask;
      ImageView ivPersonImageMask = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonImageMask == null) {
        break missingId;
      }

      id = R.id.lytTotal;
      LinearLayout lytTotal = ViewBindings.findChildViewById(rootView, id);
      if (lytTotal == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.menuPartContainer;
      View menuPartContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuPartContainer == null) {
        break missingId;
      }

      id = R.id.spacer1;
      Space spacer1 = ViewBindings.findChildViewById(rootView, id);
      if (spacer1 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tvPlayerName;
      TextView tvPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerName == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null. A failure at, say, the sixth lookup
      // skips every later one, so the exception names imageView6 even if later ids are also
      // absent.
      return new FragMenuBdrawerBinding((ScrollView) rootView, btnConnectGoogle, btnEdit,
          btnTriangle, guideline20, guideline21, imageView6, itemInfo, itemLeaderboard, itemMail,
          itemOthers, itemPrivacyPolicy, itemShare, itemSignoutGoogle, ivPersonImage,
          ivPersonImageMask, lytTotal, mainLayout, menuPartContainer, spacer1, textView5,
          tvPlayerName, tvTotal, view3);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
