/*
 * Holds a drawer layout rooted in a ConstraintLayout, with two BDrawerItemView entries, one for
 * music and one for sound, plus an inner ConstraintLayout. inflate creates it from
 * new_frag_sound_bdrawer and passes the root to bind. bind requires all three ids among the root's
 * children or their descendants and throws NullPointerException naming the first absent one.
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

public final class SoundDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BDrawerItemView itemMusic;

  @NonNull
  public final BDrawerItemView itemSound;

  /**
   * mainLayout is found by the id main_layout below the root, so it is a different view from
   * rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  private SoundDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BDrawerItemView itemMusic, @NonNull BDrawerItemView itemSound,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.itemMusic = itemMusic;
    this.itemSound = itemSound;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent only supplies layout params during inflation. The root is added afterwards when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static SoundDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_frag_sound_bdrawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.itemMusic;
      BDrawerItemView itemMusic = ViewBindings.findChildViewById(rootView, id);
      if (itemMusic == null) {
        break missingId;
      }

      id = R.id.itemSound;
      BDrawerItemView itemSound = ViewBindings.findChildViewById(rootView, id);
      if (itemSound == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException even though
      // every lookup passed.
      return new SoundDrawerBinding((ConstraintLayout) rootView, itemMusic, itemSound, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
