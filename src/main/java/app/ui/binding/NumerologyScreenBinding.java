/*
 * Builds a holder of typed references to the views of one inflated screen layout, so callers reach
 * each view through a final field instead of searching by ID. Control runs from inflate, which
 * inflates the layout and can attach it to a parent, into bind. bind looks up each required child
 * ID in a fixed order and then calls the private constructor, which only stores the results. bind
 * stops at the first ID whose lookup returns null and throws a NullPointerException naming it, so
 * a holder exists only when every lookup succeeded. Each call builds a fresh holder, and holders
 * share nothing except views a caller passes in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.jetradarmobile.snowfall.SnowfallView;
import com.sofakingforever.stars.AnimatedStarsView;

import nl.dionsegijn.konfetti.KonfettiView;

import views.ViewFinder;
import spiritual.numerology.angelnumber.BlurView;
import spiritual.numerology.angelnumber.R;
import spiritual.numerology.angelnumber.RotateLoading;

/**
 * Instances come only from bind, because the constructor is private, so every public field holds a
 * view that bind found non-null. All fields are final, so the references never change after
 * construction, though the views they point to stay mutable. The class configures nothing: it sets
 * no listeners, adapters, text or animation state, and all of that is left to whoever holds the
 * binding.
 */
public final class NumerologyScreenBinding {
  /**
   * Kept private and reached through getRoot. It is the root view handed to bind, cast to
   * RelativeLayout, and unlike the public fields it is not looked up by ID.
   */
  @NonNull
  private final RelativeLayout rootPanel;

  /**
   * First child looked up in bind, so a layout missing it fails before any other lookup runs.
   */
  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RelativeLayout headerPanel;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final RelativeLayout footerPanel;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RelativeLayout summaryPanel;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final RelativeLayout resultPanel;

  @NonNull
  public final LinearLayout scorePanel;

  @NonNull
  public final RelativeLayout detailPanel;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final LinearLayout listPanel;

  /**
   * dateText, dayText, monthText and yearText are four separate TextView fields, and bind requires
   * all four, so each needs its own ID in the layout.
   */
  @NonNull
  public final TextView dateText;

  /**
   * First of five RotateLoading fields, along with progressSpinner, spinnerLarge, spinnerSmall and
   * spinnerMedium. Each is looked up under its own ID, and nothing here starts or stops any of
   * them.
   */
  @NonNull
  public final RotateLoading loadingSpinner;

  @NonNull
  public final RelativeLayout bannerPanel;

  /**
   * Only exposed: no input type, listener or text is set on it by this class, and the same holds
   * for searchInput.
   */
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final LinearLayout formPanel;

  @NonNull
  public final RelativeLayout infoPanel;

  @NonNull
  public final LinearLayout starPanel;

  /**
   * Looked up like any other child; this class gives it no source view or blur settings.
   */
  @NonNull
  public final BlurView blurBackground;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout iconRow;

  /**
   * Like starsBackground, starsForeground and confettiView, this animated view is only stored;
   * nothing in this class starts, stops or sizes it.
   */
  @NonNull
  public final SnowfallView snowView;

  @NonNull
  public final RelativeLayout snowPanel;

  @NonNull
  public final LinearLayout chipRow;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout sectionPanel;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout extraPanel;

  @NonNull
  public final RelativeLayout progressPanel;

  @NonNull
  public final LinearLayout sortPanel;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RotateLoading progressSpinner;

  @NonNull
  public final RelativeLayout cardPanel;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final LinearLayout gridPanel;

  /**
   * Stored without an adapter or layout manager; a RecyclerView shows no items until a caller sets
   * both.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RelativeLayout adContainer;

  /**
   * A reference only: no ad is loaded into it here, and adContainer is looked up as a separate
   * view rather than derived from it.
   */
  @NonNull
  public final TemplateView adTemplate;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView lifePathText;

  /**
   * No animation source or playback state is set here, so it shows whatever the layout declares
   * until a caller changes it.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RotateLoading spinnerLarge;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout controlPanel;

  @NonNull
  public final LinearLayout legendPanel;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final LinearLayout compatPanel;

  @NonNull
  public final ImageView heartImage;

  @NonNull
  public final TextView matchText;

  @NonNull
  public final TextView meaningText;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final RotateLoading spinnerSmall;

  @NonNull
  public final RotateLoading spinnerMedium;

  @NonNull
  public final Button startButton;

  @NonNull
  public final LinearLayout introPanel;

  @NonNull
  public final LinearLayout outroPanel;

  /**
   * One of six CardView fields, with cardMiddle, cardBottom, cardSide, cardAccent and cardShadow.
   * Because all six share a type, only the ID used in bind decides which card lands in which
   * field.
   */
  @NonNull
  public final CardView cardTop;

  @NonNull
  public final CardView cardMiddle;

  @NonNull
  public final CardView cardBottom;

  @NonNull
  public final CardView cardSide;

  @NonNull
  public final TextView titleLarge;

  @NonNull
  public final TextView subtitleLarge;

  @NonNull
  public final CardView cardAccent;

  @NonNull
  public final CardView cardShadow;

  @NonNull
  public final LinearLayout modePanel;

  @NonNull
  public final RelativeLayout overlayPanel;

  /**
   * One of five ImageButton fields; no click listener is attached to any of them here.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final AnimatedStarsView starsBackground;

  @NonNull
  public final AnimatedStarsView starsForeground;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final EditText searchInput;

  /**
   * A plain TextView like the rest; bind neither hides nor clears it, so its starting text and
   * visibility come from the layout.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout filterPanel;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final TextView yearText;

  /**
   * Last field and last lookup in bind, so a layout missing only this view fails only after every
   * earlier lookup has succeeded.
   */
  @NonNull
  public final KonfettiView confettiView;

  /**
   * Private so that bind, after its null checks, is the one place that builds the holder. Many
   * parameters share a type (TextView, LinearLayout, RelativeLayout, Button, CardView,
   * RotateLoading), so the compiler cannot catch two same-typed arguments swapped in bind's call.
   * That positional order must match this list exactly, and adding a view means adding a field, a
   * parameter, an assignment, a lookup and an argument.
   */
  private NumerologyScreenBinding(@NonNull RelativeLayout rootPanel, @NonNull LinearLayout topPanel,
      @NonNull RelativeLayout contentPanel, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView logoImage,
      @NonNull RelativeLayout headerPanel, @NonNull Button primaryButton,
      @NonNull LinearLayout buttonRow, @NonNull RelativeLayout footerPanel,
      @NonNull TextView countText, @NonNull RelativeLayout summaryPanel,
      @NonNull Button secondaryButton, @NonNull RelativeLayout resultPanel,
      @NonNull LinearLayout scorePanel, @NonNull RelativeLayout detailPanel,
      @NonNull LinearLayout tabBar, @NonNull LinearLayout listPanel, @NonNull TextView dateText,
      @NonNull RotateLoading loadingSpinner, @NonNull RelativeLayout bannerPanel,
      @NonNull EditText nameInput, @NonNull LinearLayout formPanel,
      @NonNull RelativeLayout infoPanel, @NonNull LinearLayout starPanel,
      @NonNull BlurView blurBackground, @NonNull TextView hintText, @NonNull TextView valueText,
      @NonNull Button cancelButton, @NonNull Button okButton, @NonNull TextView labelText,
      @NonNull LinearLayout iconRow, @NonNull SnowfallView snowView,
      @NonNull RelativeLayout snowPanel, @NonNull LinearLayout chipRow,
      @NonNull TextView captionText, @NonNull Button shareButton, @NonNull Button saveButton,
      @NonNull LinearLayout sectionPanel, @NonNull TextView numberText, @NonNull Button nextButton,
      @NonNull LinearLayout extraPanel, @NonNull RelativeLayout progressPanel,
      @NonNull LinearLayout sortPanel, @NonNull TextView bodyText, @NonNull ImageView badgeImage,
      @NonNull RotateLoading progressSpinner, @NonNull RelativeLayout cardPanel,
      @NonNull TextView headingText, @NonNull RelativeLayout bottomPanel,
      @NonNull LinearLayout gridPanel, @NonNull RecyclerView itemList,
      @NonNull TextView footerText, @NonNull RelativeLayout adContainer,
      @NonNull TemplateView adTemplate, @NonNull TextView ageText,
      @NonNull TextView lifePathText, @NonNull LottieAnimationView animationView,
      @NonNull RotateLoading spinnerLarge, @NonNull ImageView iconImage,
      @NonNull RelativeLayout controlPanel, @NonNull LinearLayout legendPanel,
      @NonNull TextView rateText, @NonNull LinearLayout compatPanel,
      @NonNull ImageView heartImage, @NonNull TextView matchText, @NonNull TextView meaningText,
      @NonNull ImageView starImage, @NonNull RotateLoading spinnerSmall,
      @NonNull RotateLoading spinnerMedium, @NonNull Button startButton,
      @NonNull LinearLayout introPanel, @NonNull LinearLayout outroPanel,
      @NonNull CardView cardTop, @NonNull CardView cardMiddle, @NonNull CardView cardBottom,
      @NonNull CardView cardSide, @NonNull TextView titleLarge, @NonNull TextView subtitleLarge,
      @NonNull CardView cardAccent, @NonNull CardView cardShadow, @NonNull LinearLayout modePanel,
      @NonNull RelativeLayout overlayPanel, @NonNull ImageButton backButton,
      @NonNull ImageButton menuButton, @NonNull ImageButton closeButton,
      @NonNull ImageButton likeButton, @NonNull ImageButton infoButton,
      @NonNull AnimatedStarsView starsBackground, @NonNull AnimatedStarsView starsForeground,
      @NonNull TextView pointsText, @NonNull TextView levelText, @NonNull TextView rankText,
      @NonNull EditText searchInput, @NonNull TextView errorText, @NonNull LinearLayout filterPanel,
      @NonNull TextView dayText, @NonNull TextView monthText, @NonNull TextView yearText,
      @NonNull KonfettiView confettiView) {
    // The only assignment whose value does not come from a lookup by ID; bind passes the root
    // itself after casting it.
    this.rootPanel = rootPanel;
    this.topPanel = topPanel;
    this.contentPanel = contentPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.logoImage = logoImage;
    this.headerPanel = headerPanel;
    this.primaryButton = primaryButton;
    this.buttonRow = buttonRow;
    this.footerPanel = footerPanel;
    this.countText = countText;
    this.summaryPanel = summaryPanel;
    this.secondaryButton = secondaryButton;
    this.resultPanel = resultPanel;
    this.scorePanel = scorePanel;
    this.detailPanel = detailPanel;
    this.tabBar = tabBar;
    this.listPanel = listPanel;
    this.dateText = dateText;
    this.loadingSpinner = loadingSpinner;
    this.bannerPanel = bannerPanel;
    this.nameInput = nameInput;
    this.formPanel = formPanel;
    this.infoPanel = infoPanel;
    this.starPanel = starPanel;
    this.blurBackground = blurBackground;
    this.hintText = hintText;
    this.valueText = valueText;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.labelText = labelText;
    this.iconRow = iconRow;
    this.snowView = snowView;
    this.snowPanel = snowPanel;
    this.chipRow = chipRow;
    this.captionText = captionText;
    this.shareButton = shareButton;
    this.saveButton = saveButton;
    this.sectionPanel = sectionPanel;
    this.numberText = numberText;
    this.nextButton = nextButton;
    this.extraPanel = extraPanel;
    this.progressPanel = progressPanel;
    this.sortPanel = sortPanel;
    this.bodyText = bodyText;
    this.badgeImage = badgeImage;
    this.progressSpinner = progressSpinner;
    this.cardPanel = cardPanel;
    this.headingText = headingText;
    this.bottomPanel = bottomPanel;
    this.gridPanel = gridPanel;
    this.itemList = itemList;
    this.footerText = footerText;
    this.adContainer = adContainer;
    this.adTemplate = adTemplate;
    this.ageText = ageText;
    this.lifePathText = lifePathText;
    this.animationView = animationView;
    this.spinnerLarge = spinnerLarge;
    this.iconImage = iconImage;
    this.controlPanel = controlPanel;
    this.legendPanel = legendPanel;
    this.rateText = rateText;
    this.compatPanel = compatPanel;
    this.heartImage = heartImage;
    this.matchText = matchText;
    this.meaningText = meaningText;
    this.starImage = starImage;
    this.spinnerSmall = spinnerSmall;
    this.spinnerMedium = spinnerMedium;
    this.startButton = startButton;
    this.introPanel = introPanel;
    this.outroPanel = outroPanel;
    this.cardTop = cardTop;
    this.cardMiddle = cardMiddle;
    this.cardBottom = cardBottom;
    this.cardSide = cardSide;
    this.titleLarge = titleLarge;
    this.subtitleLarge = subtitleLarge;
    this.cardAccent = cardAccent;
    this.cardShadow = cardShadow;
    this.modePanel = modePanel;
    this.overlayPanel = overlayPanel;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.closeButton = closeButton;
    this.likeButton = likeButton;
    this.infoButton = infoButton;
    this.starsBackground = starsBackground;
    this.starsForeground = starsForeground;
    this.pointsText = pointsText;
    this.levelText = levelText;
    this.rankText = rankText;
    this.searchInput = searchInput;
    this.errorText = errorText;
    this.filterPanel = filterPanel;
    this.dayText = dayText;
    this.monthText = monthText;
    this.yearText = yearText;
    this.confettiView = confettiView;
  }

  /**
   * Returns the same instance that inflate produced or bind was handed. After inflate with
   * attachToParent false, this view has no parent yet and the caller must add it somewhere to show
   * it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootPanel;
  }

  /**
   * Inflates with no parent and no attachment. The root's layout_ attributes then have no parent
   * to resolve against, and the caller receives a detached root through getRoot.
   */
  @NonNull
  public static NumerologyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null: the call reaches parent.addView and
   * throws NullPointerException after inflation has already happened. A non-null parent with
   * attachToParent false still supplies the LayoutParams for the inflated root without adding it.
   */
  @NonNull
  public static NumerologyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent rather than the inflated root. bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.screen_numerology, parent, false);
    if (attachToParent) {
      // addView with no index appends the root after the parent's existing children. It runs
      // before bind, so if an ID is missing the exception is thrown with the root already attached
      // to parent.
      parent.addView(root);
    }
    // The same path a caller takes when it inflated the view itself; no further checks happen
    // here.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView, in the same order as the fields, and checks each
   * result for null before moving on. For example, if a layout lacks only starPanel, every lookup
   * from topPanel through infoPanel succeeds and id is then set to the starPanel ID. Its lookup
   * returns null, and the break skips the remaining lookups and the return. The exception message
   * then ends with a resource name of the form package:id/starPanel. Only the first missing view
   * is reported, so adding it back can expose the next one.
   */
  @NonNull
  public static NumerologyScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID that
    // failed, which the resource-name lookup after the block needs.
    int id;
    // Labeled block used as a forward jump: every break lands just past its closing brace, and a
    // complete pass leaves through the return inside it. The code after the block therefore runs
    // only when a view is missing.
    missingId: {
      // id is assigned before each lookup, not after; moving an assignment below its lookup would
      // make the error name the previous ID instead of the missing one.
      id = R.id.topPanel;
      // The assignment casts before the null check. A view that exists under this ID but has a
      // different class throws ClassCastException rather than the missing-view error. A null
      // result, however it arises, counts as missing.
      LinearLayout topPanel = ViewFinder.findView(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      // Each lookup repeats the same three steps: set id, look up, break on null. A new view needs
      // all three, or a missing view either goes unreported until it is used or is blamed on the
      // wrong ID.
      RelativeLayout contentPanel = ViewFinder.findView(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewFinder.findView(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewFinder.findView(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.headerPanel;
      RelativeLayout headerPanel = ViewFinder.findView(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewFinder.findView(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = ViewFinder.findView(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.footerPanel;
      RelativeLayout footerPanel = ViewFinder.findView(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewFinder.findView(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.summaryPanel;
      RelativeLayout summaryPanel = ViewFinder.findView(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewFinder.findView(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.resultPanel;
      RelativeLayout resultPanel = ViewFinder.findView(rootView, id);
      if (resultPanel == null) {
        break missingId;
      }

      id = R.id.scorePanel;
      LinearLayout scorePanel = ViewFinder.findView(rootView, id);
      if (scorePanel == null) {
        break missingId;
      }

      id = R.id.detailPanel;
      RelativeLayout detailPanel = ViewFinder.findView(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }

      id = R.id.tabBar;
      LinearLayout tabBar = ViewFinder.findView(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.listPanel;
      LinearLayout listPanel = ViewFinder.findView(rootView, id);
      if (listPanel == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewFinder.findView(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      // Custom view types such as RotateLoading and BlurView are checked exactly like platform
      // widgets: only for null, with no configuration at lookup time.
      RotateLoading loadingSpinner = ViewFinder.findView(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.bannerPanel;
      RelativeLayout bannerPanel = ViewFinder.findView(rootView, id);
      if (bannerPanel == null) {
        break missingId;
      }

      id = R.id.nameInput;
      EditText nameInput = ViewFinder.findView(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.formPanel;
      LinearLayout formPanel = ViewFinder.findView(rootView, id);
      if (formPanel == null) {
        break missingId;
      }

      id = R.id.infoPanel;
      RelativeLayout infoPanel = ViewFinder.findView(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.starPanel;
      LinearLayout starPanel = ViewFinder.findView(rootView, id);
      if (starPanel == null) {
        break missingId;
      }

      id = R.id.blurBackground;
      BlurView blurBackground = ViewFinder.findView(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewFinder.findView(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewFinder.findView(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewFinder.findView(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewFinder.findView(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewFinder.findView(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.iconRow;
      LinearLayout iconRow = ViewFinder.findView(rootView, id);
      if (iconRow == null) {
        break missingId;
      }

      id = R.id.snowView;
      SnowfallView snowView = ViewFinder.findView(rootView, id);
      if (snowView == null) {
        break missingId;
      }

      id = R.id.snowPanel;
      RelativeLayout snowPanel = ViewFinder.findView(rootView, id);
      if (snowPanel == null) {
        break missingId;
      }

      id = R.id.chipRow;
      LinearLayout chipRow = ViewFinder.findView(rootView, id);
      if (chipRow == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewFinder.findView(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewFinder.findView(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewFinder.findView(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sectionPanel;
      LinearLayout sectionPanel = ViewFinder.findView(rootView, id);
      if (sectionPanel == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewFinder.findView(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewFinder.findView(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.extraPanel;
      LinearLayout extraPanel = ViewFinder.findView(rootView, id);
      if (extraPanel == null) {
        break missingId;
      }

      id = R.id.progressPanel;
      RelativeLayout progressPanel = ViewFinder.findView(rootView, id);
      if (progressPanel == null) {
        break missingId;
      }

      id = R.id.sortPanel;
      LinearLayout sortPanel = ViewFinder.findView(rootView, id);
      if (sortPanel == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView bodyText = ViewFinder.findView(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewFinder.findView(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.progressSpinner;
      RotateLoading progressSpinner = ViewFinder.findView(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.cardPanel;
      RelativeLayout cardPanel = ViewFinder.findView(rootView, id);
      if (cardPanel == null) {
        break missingId;
      }

      id = R.id.headingText;
      TextView headingText = ViewFinder.findView(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewFinder.findView(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.gridPanel;
      LinearLayout gridPanel = ViewFinder.findView(rootView, id);
      if (gridPanel == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewFinder.findView(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewFinder.findView(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.adContainer;
      RelativeLayout adContainer = ViewFinder.findView(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adTemplate;
      // Ad views are as required as all others: a layout without adTemplate or adContainer makes
      // bind throw instead of returning a holder with an empty ad slot.
      TemplateView adTemplate = ViewFinder.findView(rootView, id);
      if (adTemplate == null) {
        break missingId;
      }

      id = R.id.ageText;
      TextView ageText = ViewFinder.findView(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.lifePathText;
      TextView lifePathText = ViewFinder.findView(rootView, id);
      if (lifePathText == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewFinder.findView(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.spinnerLarge;
      RotateLoading spinnerLarge = ViewFinder.findView(rootView, id);
      if (spinnerLarge == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewFinder.findView(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.controlPanel;
      RelativeLayout controlPanel = ViewFinder.findView(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.legendPanel;
      LinearLayout legendPanel = ViewFinder.findView(rootView, id);
      if (legendPanel == null) {
        break missingId;
      }

      id = R.id.rateText;
      TextView rateText = ViewFinder.findView(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.compatPanel;
      LinearLayout compatPanel = ViewFinder.findView(rootView, id);
      if (compatPanel == null) {
        break missingId;
      }

      id = R.id.heartImage;
      ImageView heartImage = ViewFinder.findView(rootView, id);
      if (heartImage == null) {
        break missingId;
      }

      id = R.id.matchText;
      TextView matchText = ViewFinder.findView(rootView, id);
      if (matchText == null) {
        break missingId;
      }

      id = R.id.meaningText;
      TextView meaningText = ViewFinder.findView(rootView, id);
      if (meaningText == null) {
        break missingId;
      }

      id = R.id.starImage;
      ImageView starImage = ViewFinder.findView(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = R.id.spinnerSmall;
      RotateLoading spinnerSmall = ViewFinder.findView(rootView, id);
      if (spinnerSmall == null) {
        break missingId;
      }

      id = R.id.spinnerMedium;
      RotateLoading spinnerMedium = ViewFinder.findView(rootView, id);
      if (spinnerMedium == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewFinder.findView(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.introPanel;
      LinearLayout introPanel = ViewFinder.findView(rootView, id);
      if (introPanel == null) {
        break missingId;
      }

      id = R.id.outroPanel;
      LinearLayout outroPanel = ViewFinder.findView(rootView, id);
      if (outroPanel == null) {
        break missingId;
      }

      id = R.id.cardTop;
      CardView cardTop = ViewFinder.findView(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.cardMiddle;
      CardView cardMiddle = ViewFinder.findView(rootView, id);
      if (cardMiddle == null) {
        break missingId;
      }

      id = R.id.cardBottom;
      CardView cardBottom = ViewFinder.findView(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.cardSide;
      CardView cardSide = ViewFinder.findView(rootView, id);
      if (cardSide == null) {
        break missingId;
      }

      id = R.id.titleLarge;
      TextView titleLarge = ViewFinder.findView(rootView, id);
      if (titleLarge == null) {
        break missingId;
      }

      id = R.id.subtitleLarge;
      TextView subtitleLarge = ViewFinder.findView(rootView, id);
      if (subtitleLarge == null) {
        break missingId;
      }

      id = R.id.cardAccent;
      CardView cardAccent = ViewFinder.findView(rootView, id);
      if (cardAccent == null) {
        break missingId;
      }

      id = R.id.cardShadow;
      CardView cardShadow = ViewFinder.findView(rootView, id);
      if (cardShadow == null) {
        break missingId;
      }

      id = R.id.modePanel;
      LinearLayout modePanel = ViewFinder.findView(rootView, id);
      if (modePanel == null) {
        break missingId;
      }

      id = R.id.overlayPanel;
      RelativeLayout overlayPanel = ViewFinder.findView(rootView, id);
      if (overlayPanel == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewFinder.findView(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.likeButton;
      ImageButton likeButton = ViewFinder.findView(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageButton infoButton = ViewFinder.findView(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.starsBackground;
      AnimatedStarsView starsBackground = ViewFinder.findView(rootView, id);
      if (starsBackground == null) {
        break missingId;
      }

      id = R.id.starsForeground;
      AnimatedStarsView starsForeground = ViewFinder.findView(rootView, id);
      if (starsForeground == null) {
        break missingId;
      }

      id = R.id.pointsText;
      TextView pointsText = ViewFinder.findView(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewFinder.findView(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.rankText;
      TextView rankText = ViewFinder.findView(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewFinder.findView(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewFinder.findView(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.filterPanel;
      LinearLayout filterPanel = ViewFinder.findView(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = R.id.dayText;
      TextView dayText = ViewFinder.findView(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.monthText;
      TextView monthText = ViewFinder.findView(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.yearText;
      TextView yearText = ViewFinder.findView(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.confettiView;
      // Final check; getting past it means every lookup returned a non-null view.
      KonfettiView confettiView = ViewFinder.findView(rootView, id);
      if (confettiView == null) {
        break missingId;
      }

      // rootView is cast only here, after every child lookup has passed. A root that is not a
      // RelativeLayout therefore throws ClassCastException rather than the missing-view error, and
      // only when all children were found. The arguments must follow the constructor's parameter
      // order one for one.
      return new NumerologyScreenBinding((RelativeLayout) rootView, topPanel, contentPanel,
          titleText, subtitleText, logoImage, headerPanel, primaryButton, buttonRow, footerPanel,
          countText, summaryPanel, secondaryButton, resultPanel, scorePanel, detailPanel, tabBar,
          listPanel, dateText, loadingSpinner, bannerPanel, nameInput, formPanel, infoPanel,
          starPanel, blurBackground, hintText, valueText, cancelButton, okButton, labelText, iconRow,
          snowView, snowPanel, chipRow, captionText, shareButton, saveButton, sectionPanel,
          numberText, nextButton, extraPanel, progressPanel, sortPanel, bodyText, badgeImage,
          progressSpinner, cardPanel, headingText, bottomPanel, gridPanel, itemList, footerText,
          adContainer, adTemplate, ageText, lifePathText, animationView, spinnerLarge, iconImage,
          controlPanel, legendPanel, rateText, compatPanel, heartImage, matchText, meaningText,
          starImage, spinnerSmall, spinnerMedium, startButton, introPanel, outroPanel, cardTop,
          cardMiddle, cardBottom, cardSide, titleLarge, subtitleLarge, cardAccent, cardShadow,
          modePanel, overlayPanel, backButton, menuButton, closeButton, likeButton, infoButton,
          starsBackground, starsForeground, pointsText, levelText, rankText, searchInput, errorText,
          filterPanel, dayText, monthText, yearText, confettiView);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    // getResourceName turns it into a readable package:type/entry name, and throws
    // Resources.NotFoundException instead if the ID is not among rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is built and thrown directly rather than raised by dereferencing null, so its
    // message names the missing view. A caller catching this type cannot tell it from other
    // NullPointerExceptions by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
