/*
 * Binds layout R.layout.new_frag_general_dlg to five typed children under a FrameLayout root.
 * inflate creates the tree, attaches it if asked, and calls bind. bind looks up btn1, btn2,
 * main_layout, tvContent and tvTitle in that order, and builds the instance only if all are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class GeneralDialogBinding implements ViewBinding {
  /**
   * This is the view passed to bind. It is not looked up like the children; it is only cast in the
   * constructor call.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private GeneralDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull ConstraintLayout mainLayout, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.mainLayout = mainLayout;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches by itself. A true attachToParent adds the view by hand, which needs a
   * non-null parent; the view is then attached even if bind throws.
   */
  @NonNull
  public static GeneralDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_frag_general_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralDialogBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    // The root is cast only at the return, after all five lookups. So a root that is not a
    // FrameLayout but has every child fails there with ClassCastException.
    missingId: {
      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GeneralDialogBinding((FrameLayout) rootView, btn1, btn2, mainLayout, tvContent,
          tvTitle);
    }
    // Example: with btn1 and btn2 present but main_layout absent, id still holds R.id.main_layout
    // here, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
