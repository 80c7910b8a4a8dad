/*
 * Binds one score row laid out in a ConstraintLayout. The row holds a BackfillerImageView, a mask
 * image, name and points text, and two further text views whose ids refer to baseline correction
 * of the name and points. bind resolves all six children by id in order. It returns a holder whose
 * fields are final and non-null, or throws NullPointerException naming the first missing id. There
 * is no inflate method here, so the caller must inflate the row itself and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.BackfillerImageView;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class ScoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BackfillerImageView ivImage;

  @NonNull
  public final ImageView ivImageMask;

  /**
   * The field name differs from its layout id, tvForBaseLineCorrectionOfTvName, so searching the
   * layouts requires the id, not this name.
   */
  @NonNull
  public final TextView tvBaseLineName;

  /**
   * Likewise backed by the id tvForBaseLineCorrectionOfTvPoints.
   */
  @NonNull
  public final TextView tvBaseLinePoints;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  private ScoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackfillerImageView ivImage, @NonNull ImageView ivImageMask,
      @NonNull TextView tvBaseLineName, @NonNull TextView tvBaseLinePoints,
      @NonNull TextView tvName, @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivImageMask = ivImageMask;
    this.tvBaseLineName = tvBaseLineName;
    this.tvBaseLinePoints = tvBaseLinePoints;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivImage;
      BackfillerImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageMask;
      ImageView ivImageMask = ViewBindings.findChildViewById(rootView, id);
      if (ivImageMask == null) {
        break missingId;
      }

      // Because the exception reports the resource name, a missing view here appears as
      // tvForBaseLineCorrectionOfTvName, not as tvBaseLineName.
      id = R.id.tvForBaseLineCorrectionOfTvName;
      TextView tvBaseLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseLineName == null) {
        break missingId;
      }

      id = R.id.tvForBaseLineCorrectionOfTvPoints;
      TextView tvBaseLinePoints = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseLinePoints == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed.
      return new ScoreItemBinding((ConstraintLayout) rootView, ivImage, ivImageMask, tvBaseLineName,
          tvBaseLinePoints, tvName, tvPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
