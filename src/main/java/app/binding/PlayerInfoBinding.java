/*
 * Binds new_cv_per_info_view. inflate creates it detached, optionally attaches it to parent, and
 * passes the root to bind. bind looks up seven children: three image views, one of them a
 * BackfillerImageView, and four TextViews. It returns a binding only when all seven exist;
 * otherwise it throws a NullPointerException naming the first missing ID. The fields are final and
 * non-null, so callers may use any of them once they hold an instance.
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

import com.prirovex.milyoncu.view.customviews.BackfillerImageView;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class PlayerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final BackfillerImageView ivImage;

  @NonNull
  public final ImageView ivImageMask;

  @NonNull
  public final TextView tvForBaseLineCorrectionOfTvName;

  @NonNull
  public final TextView tvForBaseLineCorrectionOfTvPoints;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  private PlayerInfoBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivCoin,
      @NonNull BackfillerImageView ivImage, @NonNull ImageView ivImageMask,
      @NonNull TextView tvForBaseLineCorrectionOfTvName,
      @NonNull TextView tvForBaseLineCorrectionOfTvPoints, @NonNull TextView tvName,
      @NonNull TextView tvPoints) {
    this.root = root;
    this.ivCoin = ivCoin;
    this.ivImage = ivImage;
    this.ivImageMask = ivImageMask;
    this.tvForBaseLineCorrectionOfTvName = tvForBaseLineCorrectionOfTvName;
    this.tvForBaseLineCorrectionOfTvPoints = tvForBaseLineCorrectionOfTvPoints;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters here; any adding to parent
    // happens once, in the next step.
    View root = inflater.inflate(R.layout.new_cv_per_info_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerInfoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name a missing one.
    int id;
    // The seven checks run in field order, ivCoin through tvPoints, and the first failure ends the
    // search, so only one missing ID is ever reported.
    missingId: {
      id = R.id.ivCoin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.ivImage;
      // The type comes from the assignment target, so a view with this ID that is not a
      // BackfillerImageView fails with ClassCastException, not the missing-view error.
      BackfillerImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageMask;
      ImageView ivImageMask = ViewBindings.findChildViewById(rootView, id);
      if (ivImageMask == null) {
        break missingId;
      }

      id = R.id.tvForBaseLineCorrectionOfTvName;
      TextView tvForBaseLineCorrectionOfTvName = ViewBindings.findChildViewById(rootView, id);
      if (tvForBaseLineCorrectionOfTvName == null) {
        break missingId;
      }

      id = R.id.tvForBaseLineCorrectionOfTvPoints;
      TextView tvForBaseLineCorrectionOfTvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvForBaseLineCorrectionOfTvPoints == null) {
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

      // The root is cast to ConstraintLayout only after all seven children are found; another root
      // type fails here.
      return new PlayerInfoBinding((ConstraintLayout) rootView, ivCoin, ivImage, ivImageMask,
          tvForBaseLineCorrectionOfTvName, tvForBaseLineCorrectionOfTvPoints, tvName, tvPoints);
    }
    // For a missing tvPoints the message reads "Missing required view with ID: " followed by the
    // package-qualified name ending in ":id/tvPoints".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
