/*
 * Builds a typed holder for the game screen layout, either by inflating it (inflate) or by
 * wrapping an already inflated root (bind). inflate always ends in bind, which looks up each
 * required child view by id in a fixed order and wraps included sub-layouts in their own binding
 * classes. If any lookup fails, no instance is created and a NullPointerException names the
 * missing resource. Instances are immutable: every field is final and set once by the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.prirovex.milyoncu.view.customviews.BtnAnswerView;

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R;

public final class GameScreenBinding implements ViewBinding {
  /**
   * Same object as gameRootLayout; bind casts the root view once for each of them.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BtnAnswerView btnAnswerA;

  @NonNull
  public final BtnAnswerView btnAnswerB;

  @NonNull
  public final BtnAnswerView btnAnswerC;

  @NonNull
  public final BtnAnswerView btnAnswerD;

  @NonNull
  public final ImageView btnHelpInfo;

  @NonNull
  public final ConstraintLayout gameRootLayout;

  @NonNull
  public final Guideline guidelineLevelPanel;

  @NonNull
  public final ImageView ivCoins;

  @NonNull
  public final View lytBlack;

  @NonNull
  public final ConstraintLayout questionAnswers;

  @NonNull
  public final MaskableFrameLayout questionHead;

  /**
   * Binding for the included question image layout, built by QuestionImageBinding.bind on the view
   * with id questionImg rather than holding that view directly.
   */
  @NonNull
  public final QuestionImageBinding questionImg;

  @NonNull
  public final Space spaceForPortraitM;

  @NonNull
  public final Space spaceLevelPanelBottom;

  @NonNull
  public final Space spaceLevelPanelTop;

  @NonNull
  public final Space spaceTopForQuestionPoints;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionPoints;

  @NonNull
  public final View vBannerPlaceHolder;

  @NonNull
  public final ConstraintLayout vContainer1;

  /**
   * Binding built by GameTimerBinding.bind on the child with id vGameNavigationPanel, so the field
   * name and its type differ.
   */
  @NonNull
  public final GameTimerBinding vGameNavigationPanel;

  @NonNull
  public final HelpButtonRowBinding vHelpBtnsPanel;

  @NonNull
  public final LevelPanelBinding vLevelPanelContainer;

  @NonNull
  public final ConstraintLayout vQuestionPoints;

  /**
   * Private so that bind is the only way to get an instance, which ensures every field went
   * through the null checks there.
   */
  private GameScreenBinding(@NonNull ConstraintLayout rootView, @NonNull BtnAnswerView btnAnswerA,
      @NonNull BtnAnswerView btnAnswerB, @NonNull BtnAnswerView btnAnswerC,
      @NonNull BtnAnswerView btnAnswerD, @NonNull ImageView btnHelpInfo,
      @NonNull ConstraintLayout gameRootLayout, @NonNull Guideline guidelineLevelPanel,
      @NonNull ImageView ivCoins, @NonNull View lytBlack, @NonNull ConstraintLayout questionAnswers,
      @NonNull MaskableFrameLayout questionHead, @NonNull QuestionImageBinding questionImg,
      @NonNull Space spaceForPortraitM,
      @NonNull Space spaceLevelPanelBottom, @NonNull Space spaceLevelPanelTop,
      @NonNull Space spaceTopForQuestionPoints, @NonNull TextView tvQuestion,
      @NonNull TextView tvQuestionPoints,
      @NonNull View vBannerPlaceHolder, @NonNull ConstraintLayout vContainer1,
      @NonNull GameTimerBinding vGameNavigationPanel, @NonNull HelpButtonRowBinding vHelpBtnsPanel,
      @NonNull LevelPanelBinding vLevelPanelContainer,
      @NonNull ConstraintLayout vQuestionPoints) {
    this.rootView = rootView;
    this.btnAnswerA = btnAnswerA;
    this.btnAnswerB = btnAnswerB;
    this.btnAnswerC = btnAnswerC;
    this.btnAnswerD = btnAnswerD;
    this.btnHelpInfo = btnHelpInfo;
    this.gameRootLayout = gameRootLayout;
    this.guidelineLevelPanel = guidelineLevelPanel;
    this.ivCoins = ivCoins;
    this.lytBlack = lytBlack;
    this.questionAnswers = questionAnswers;
    this.questionHead = questionHead;
    this.questionImg = questionImg;
    this.spaceForPortraitM = spaceForPortraitM;
    this.spaceLevelPanelBottom = spaceLevelPanelBottom;
    this.spaceLevelPanelTop = spaceLevelPanelTop;
    this.spaceTopForQuestionPoints = spaceTopForQuestionPoints;
    this.tvQuestion = tvQuestion;
    this.tvQuestionPoints = tvQuestionPoints;
    this.vBannerPlaceHolder = vBannerPlaceHolder;
    this.vContainer1 = vContainer1;
    this.vGameNavigationPanel = vGameNavigationPanel;
    this.vHelpBtnsPanel = vHelpBtnsPanel;
    this.vLevelPanelContainer = vLevelPanelContainer;
    this.vQuestionPoints = vQuestionPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, cast to ConstraintLayout, and not a copy.
    return rootView;
  }

  @NonNull
  public static GameScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // is done separately below, and bind then receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.new_frag_game, parent, false);
    if (attachToParent) {
      // parent is nullable, but when attachToParent is true it must be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameScreenBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it is exactly the id that was not
    // found and can be reported below.
    int id;
    // Labeled block: every failed lookup breaks out to the error path after it, so the return
    // inside is reached only when every lookup succeeded.
    missingId: {
      id = R.id.btnAnswerA;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view with
      // this id is found; the cast to the declared type is implicit through the generic return.
      BtnAnswerView btnAnswerA = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswerA == null) {
        break missingId;
      }

      id = R.id.btnAnswerB;
      BtnAnswerView btnAnswerB = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswerB == null) {
        break missingId;
      }

      id = R.id.btnAnswerC;
      BtnAnswerView btnAnswerC = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswerC == null) {
        break missingId;
      }

      id = R.id.btnAnswerD;
      BtnAnswerView btnAnswerD = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswerD == null) {
        break missingId;
      }

      id = R.id.btnHelpInfo;
      ImageView btnHelpInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpInfo == null) {
        break missingId;
      }

      id = R.id.guidelineLevelPanel;
      Guideline guidelineLevelPanel = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLevelPanel == null) {
        break missingId;
      }

      id = R.id.ivCoins;
      ImageView ivCoins = ViewBindings.findChildViewById(rootView, id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.lytBlack;
      View lytBlack = ViewBindings.findChildViewById(rootView, id);
      if (lytBlack == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, so a root that is not a ConstraintLayout fails
      // with ClassCastException instead of the missing-id error.
      ConstraintLayout gameRootLayout = (ConstraintLayout) rootView;

      id = R.id.questionAnswers;
      ConstraintLayout questionAnswers = ViewBindings.findChildViewById(rootView, id);
      if (questionAnswers == null) {
        break missingId;
      }

      id = R.id.questionHead;
      MaskableFrameLayout questionHead = ViewBindings.findChildViewById(rootView, id);
      if (questionHead == null) {
        break missingId;
      }

      id = R.id.questionImg;
      // Fetched as a plain View because the field stores the nested binding, not this view.
      View questionImg = ViewBindings.findChildViewById(rootView, id);
      if (questionImg == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so a missing questionImg stops bind before
      // any nested binding is built for it.
      QuestionImageBinding binding_questionImg = QuestionImageBinding.bind(questionImg);

      id = R.id.spaceForPortraitM;
      Space spaceForPortraitM = ViewBindings.findChildViewById(rootView, id);
      if (spaceForPortraitM == null) {
        break missingId;
      }

      id = R.id.spaceLevelPanelBottom;
      Space spaceLevelPanelBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceLevelPanelBottom == null) {
        break missingId;
      }

      id = R.id.spaceLevelPanelTop;
      Space spaceLevelPanelTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceLevelPanelTop == null) {
        break missingId;
      }

      id = R.id.spaceTopForQuestionPoints;
      Space spaceTopForQuestionPoints = ViewBindings.findChildViewById(rootView, id);
      if (spaceTopForQuestionPoints == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuestionPoints;
      TextView tvQuestionPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionPoints == null) {
        break missingId;
      }

      id = R.id.vBannerPlaceHolder;
      View vBannerPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vBannerPlaceHolder == null) {
        break missingId;
      }

      id = R.id.vContainer1;
      ConstraintLayout vContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (vContainer1 == null) {
        break missingId;
      }

      id = R.id.vGameNavigationPanel;
      View vGameNavigationPanel = ViewBindings.findChildViewById(rootView, id);
      if (vGameNavigationPanel == null) {
        break missingId;
      }
      // Same pattern as questionImg: the included panel is found as a View and handed to its own
      // binding class.
      GameTimerBinding binding_vGameNavigationPanel = GameTimerBinding.bind(vGameNavigationPanel);

      id = R.id.vHelpBtnsPanel;
      View vHelpBtnsPanel = ViewBindings.findChildViewById(rootView, id);
      if (vHelpBtnsPanel == null) {
        break missingId;
      }
      HelpButtonRowBinding binding_vHelpBtnsPanel = HelpButtonRowBinding.bind(vHelpBtnsPanel);

      id = R.id.vLevelPanelContainer;
      View vLevelPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLevelPanelContainer == null) {
        break missingId;
      }
      // Last nested binding; after this only vQuestionPoints remains to be checked.
      LevelPanelBinding binding_vLevelPanelContainer = LevelPanelBinding.bind(vLevelPanelContainer);

      id = R.id.vQuestionPoints;
      ConstraintLayout vQuestionPoints = ViewBindings.findChildViewById(rootView, id);
      if (vQuestionPoints == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as gameRootLayout, so getRoot() and
      // gameRootLayout return the same instance.
      return new GameScreenBinding((ConstraintLayout) rootView, btnAnswerA, btnAnswerB, btnAnswerC,
          btnAnswerD, btnHelpInfo, gameRootLayout, guidelineLevelPanel, ivCoins, lytBlack,
          questionAnswers, questionHead, binding_questionImg, spaceForPortraitM,
          spaceLevelPanelBottom, spaceLevelPanelTop, spaceTopForQuestionPoints, tvQuestion,
          tvQuestionPoints, vBannerPlaceHolder, vContainer1, binding_vGameNavigationPanel,
          binding_vHelpBtnsPanel, binding_vLevelPanelContainer, vQuestionPoints);
    }
    // Turns the numeric id into its full resource name, for example of the form
    // package:id/btnAnswerC when btnAnswerC was the first one missing, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only through the break path; lookups are checked in the order written, so only the
    // first missing view is reported even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
