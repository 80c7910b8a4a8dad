/*
 * Binds the views of layout R.layout.acp_dialog_exit to typed final fields, so callers can reach
 * them without their own lookups. inflate builds the view tree, adds it to a parent if asked, and
 * hands the root to bind. bind casts the root to FrameLayout and then finds seventeen required
 * children by id, stopping at the first one that is absent. When all are found it passes them to
 * the private constructor, which only stores the references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class ExitDialogBinding implements ViewBinding {
  /**
   * getRoot returns this field; bind fills it and the public root field with the same FrameLayout
   * object, so the two never differ.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root view itself, not a child: bind casts its argument instead of searching for
   * it, so it is present whenever a binding exists.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final ImageView ivAdLabel1;

  @NonNull
  public final ImageView ivAdLabel2;

  @NonNull
  public final ImageView ivProg1ImgMAHAds;

  @NonNull
  public final ImageView ivProg2ImgMAHAds;

  /**
   * Typed as ImageView: if the layout gives this id another view class, bind fails with a
   * ClassCastException at the assignment rather than with the missing-view error.
   */
  @NonNull
  public final ImageView lytBtnOther;

  @NonNull
  public final ConstraintLayout lytProg1MAHAdsExtDlg;

  @NonNull
  public final ConstraintLayout lytProg2MAHAdsExtDlg;

  @NonNull
  public final ConstraintLayout lytUpperPanel;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvFreshnestProg1;

  @NonNull
  public final TextView tvFreshnestProg2;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvProg1NameMAHAdsExtDlg;

  @NonNull
  public final TextView tvProg2NameMAHAdsExtDlg;

  @NonNull
  public final TextView tvRecommended;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ExitDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull TextView btnNo, @NonNull TextView btnYes, @NonNull ImageView ivAdLabel1,
      @NonNull ImageView ivAdLabel2, @NonNull ImageView ivProg1ImgMAHAds,
      @NonNull ImageView ivProg2ImgMAHAds, @NonNull ImageView lytBtnOther,
      @NonNull ConstraintLayout lytProg1MAHAdsExtDlg,
      @NonNull ConstraintLayout lytProg2MAHAdsExtDlg,
      @NonNull ConstraintLayout lytUpperPanel, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView tvFreshnestProg1, @NonNull TextView tvFreshnestProg2,
      @NonNull TextView tvMessage, @NonNull TextView tvProg1NameMAHAdsExtDlg,
      @NonNull TextView tvProg2NameMAHAdsExtDlg, @NonNull TextView tvRecommended) {
    this.rootView = rootView;
    this.root = root;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.ivAdLabel1 = ivAdLabel1;
    this.ivAdLabel2 = ivAdLabel2;
    this.ivProg1ImgMAHAds = ivProg1ImgMAHAds;
    this.ivProg2ImgMAHAds = ivProg2ImgMAHAds;
    this.lytBtnOther = lytBtnOther;
    this.lytProg1MAHAdsExtDlg = lytProg1MAHAdsExtDlg;
    this.lytProg2MAHAdsExtDlg = lytProg2MAHAdsExtDlg;
    this.lytUpperPanel = lytUpperPanel;
    this.mainLayout = mainLayout;
    this.tvFreshnestProg1 = tvFreshnestProg1;
    this.tvFreshnestProg2 = tvFreshnestProg2;
    this.tvMessage = tvMessage;
    this.tvProg1NameMAHAdsExtDlg = tvProg1NameMAHAdsExtDlg;
    this.tvProg2NameMAHAdsExtDlg = tvProg2NameMAHAdsExtDlg;
    this.tvRecommended = tvRecommended;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot false and adds the view afterwards. When attachToParent is
   * true, parent must be non-null or addView fails.
   */
  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets LayoutInflater resolve the root's layout_ attributes against the
    // parent type, even when the view is not attached.
    View root = inflater.inflate(R.layout.acp_dialog_exit, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind throws, the new view is already inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a FrameLayout, not only one made by inflate. Each lookup sets
   * id first, so the exit point of the block always knows which id failed.
   */
  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      FrameLayout root = (FrameLayout) rootView;
      // Lookups run in this fixed order, and only the first absent id is reported: if btnNo and
      // btnYes are both missing, the message names btnNo alone.
      id = R.id.btnNo;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.ivAdLabel1;
      ImageView ivAdLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdLabel1 == null) {
        break missingId;
      }

      id = R.id.ivAdLabel2;
      ImageView ivAdLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdLabel2 == null) {
        break missingId;
      }

      id = R.id.ivProg1ImgMAHAds;
      ImageView ivProg1ImgMAHAds = ViewBindings.findChildViewById(rootView, id);
      if (ivProg1ImgMAHAds == null) {
        break missingId;
      }

      id = R.id.ivProg2ImgMAHAds;
      ImageView ivProg2ImgMAHAds = ViewBindings.findChildViewById(rootView, id);
      if (ivProg2ImgMAHAds == null) {
        break missingId;
      }

      id = R.id.lytBtnOther;
      ImageView lytBtnOther = ViewBindings.findChildViewById(rootView, id);
      if (lytBtnOther == null) {
        break missingId;
      }

      id = R.id.lytProg1MAHAdsExtDlg;
      ConstraintLayout lytProg1MAHAdsExtDlg = ViewBindings.findChildViewById(rootView, id);
      if (lytProg1MAHAdsExtDlg == null) {
        break missingId;
      }

      id = R.id.lytProg2MAHAdsExtDlg;
      ConstraintLayout lytProg2MAHAdsExtDlg = ViewBindings.findChildViewById(rootView, id);
      if (lytProg2MAHAdsExtDlg == null) {
        break missingId;
      }

      id = R.id.lytUpperPanel;
      ConstraintLayout lytUpperPanel = ViewBindings.findChildViewById(rootView, id);
      if (lytUpperPanel == null) {
        break missingId;
      }

      // The resource id main_layout fills the field mainLayout.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvFreshnestProg1;
      TextView tvFreshnestProg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreshnestProg1 == null) {
        break missingId;
      }

      id = R.id.tvFreshnestProg2;
      TextView tvFreshnestProg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreshnestProg2 == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvProg1NameMAHAdsExtDlg;
      TextView tvProg1NameMAHAdsExtDlg = ViewBindings.findChildViewById(rootView, id);
      if (tvProg1NameMAHAdsExtDlg == null) {
        break missingId;
      }

      id = R.id.tvProg2NameMAHAdsExtDlg;
      TextView tvProg2NameMAHAdsExtDlg = ViewBindings.findChildViewById(rootView, id);
      if (tvProg2NameMAHAdsExtDlg == null) {
        break missingId;
      }

      id = R.id.tvRecommended;
      TextView tvRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommended == null) {
        break missingId;
      }

      // rootView is cast a second time here; together with the earlier cast, it fills both
      // rootView and root with one object.
      return new ExitDialogBinding((FrameLayout) rootView, root, btnNo, btnYes, ivAdLabel1,
          ivAdLabel2, ivProg1ImgMAHAds, ivProg2ImgMAHAds, lytBtnOther, lytProg1MAHAdsExtDlg,
          lytProg2MAHAdsExtDlg, lytUpperPanel, mainLayout, tvFreshnestProg1, tvFreshnestProg2,
          tvMessage, tvProg1NameMAHAdsExtDlg, tvProg2NameMAHAdsExtDlg, tvRecommended);
    }
    // Reached only through break, with id holding the failing lookup. getResourceName turns the id
    // into package:type/entry form for the message. The local may share the label's name because
    // labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception means the layout inflated or passed in does not contain a child this class
    // requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
