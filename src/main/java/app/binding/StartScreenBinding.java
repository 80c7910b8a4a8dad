/*
 * Gives the start screen typed handles to its views, all inside a ConstraintLayout root. These are
 * a LinearLayout join button, six image buttons, a logo, another image, a guideline, a PerInfoView
 * and a background view. inflate loads new_frag_start, optionally attaches it, and calls bind.
 * bind resolves twelve ids in a fixed order. It either builds the holder through the private
 * constructor or throws NullPointerException naming the first missing id. Every field is final, so
 * the references stay fixed after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.PerInfoView;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class StartScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnJoinUs;

  @NonNull
  public final ImageView btnLeaderboard;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnSound;

  /**
   * A Guideline has no visible content; holding it as a field lets its position be read or moved
   * at run time.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final PerInfoView perInfoView;

  @NonNull
  public final View upperBackground;

  /**
   * Only bind calls this, and only after all twelve lookups have returned non-null views.
   */
  private StartScreenBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnJoinUs,
      @NonNull ImageView btnLeaderboard, @NonNull ImageView btnLike, @NonNull ImageView btnMenu,
      @NonNull ImageView btnMore, @NonNull ImageView btnPlay, @NonNull ImageView btnSound,
      @NonNull Guideline guideline1, @NonNull ImageView imageView10, @NonNull ImageView logo,
      @NonNull PerInfoView perInfoView, @NonNull View upperBackground) {
    this.rootView = rootView;
    this.btnJoinUs = btnJoinUs;
    this.btnLeaderboard = btnLeaderboard;
    this.btnLike = btnLike;
    this.btnMenu = btnMenu;
    this.btnMore = btnMore;
    this.btnPlay = btnPlay;
    this.btnSound = btnSound;
    this.guideline1 = guideline1;
    this.imageView10 = imageView10;
    this.logo = logo;
    this.perInfoView = perInfoView;
    this.upperBackground = upperBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The returned binding's root is always the inflated view, never the parent, because attaching
   * is done by addView rather than by the inflater.
   */
  @NonNull
  public static StartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_frag_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The break exits with id set to the failing lookup. For instance, if btnPlay is missing,
    // btnJoinUs through btnMore were found, id is R.id.btnPlay, and guideline1 onward are not
    // searched.
    missingId: {
      id = R.id.btnJoinUs;
      // findChildViewById returns its result as the assigned type without checking it. If the
      // layout declares this id on a view that is not a LinearLayout, this assignment throws
      // ClassCastException instead of reaching the null check.
      LinearLayout btnJoinUs = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinUs == null) {
        break missingId;
      }

      id = R.id.btnLeaderboard;
      ImageView btnLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaderboard == null) {
        break missingId;
      }

      id = R.id.btnLike;
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnSound;
      ImageView btnSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.perInfoView;
      PerInfoView perInfoView = ViewBindings.findChildViewById(rootView, id);
      if (perInfoView == null) {
        break missingId;
      }

      // The id is upper_background while the field is upperBackground, so failure messages use the
      // underscore form.
      id = R.id.upper_background;
      View upperBackground = ViewBindings.findChildViewById(rootView, id);
      if (upperBackground == null) {
        break missingId;
      }

      return new StartScreenBinding((ConstraintLayout) rootView, btnJoinUs, btnLeaderboard, btnLike,
          btnMenu, btnMore, btnPlay, btnSound, guideline1, imageView10, logo, perInfoView,
          upperBackground);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
