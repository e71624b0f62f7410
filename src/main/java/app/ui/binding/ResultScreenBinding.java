/*
 * Wraps the result screen's layout in one object that holds a typed, non-null reference to each of
 * its 46 child views plus the root. Callers get an instance from inflate, which inflates the
 * screen_result layout and passes it on, or from bind, when the hierarchy already exists. bind
 * looks up every id in a fixed order and stops at the first one that is not found, then throws
 * with that id's resource name. So an instance is never partly filled. The private constructor is
 * reached only from bind, and every field is final, so the references cannot be reassigned after
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.jetradarmobile.snowfall.SnowfallView;

import spiritual.numerology.angelnumber.BlurView;
import spiritual.numerology.angelnumber.ProductView;
import spiritual.numerology.angelnumber.R;

import views.ViewFinder;

/**
 * Class: ResultScreenBinding
 *
 * Description:
 * ResultScreenBinding is a view binding class that provides direct access to the views of its layout.
 * It holds references to all required views and provides factory methods for inflation and binding.
 */
public final class ResultScreenBinding {
    /**
     * Kept private and exposed through getRoot. It holds the same view object that was passed to
     * bind, cast to RelativeLayout.
     */
    private final RelativeLayout root;
    
    /**
     * Like every public view field below, it is set once by bind from the id of the same name in
     * snake case (here R.id.edit_text), and it is non-null whenever an instance exists.
     */
    public final EditText editText;
    
    public final TextView titleText;
    
    public final RelativeLayout containerLayout;
    
    public final ImageView imageView;
    
    /**
     * The view type comes from the imported snowfall library. bind only requires that a view with
     * this id exists, and it does not configure the view.
     */
    public final SnowfallView snowfallView;
    
    public final ConstraintLayout constraintLayout;
    
    public final LinearLayout linearLayout;
    
    public final ImageView logoImage;
    
    public final ImageView iconImage;
    
    public final ImageView arrowImage;
    
    public final ImageButton closeButton;
    
    public final ImageView shadowImage;
    
    public final TextView dateText;
    
    public final DatePicker datePicker;
    
    public final ImageView badgeImage;
    
    public final TextView subtitleText;
    
    public final LinearLayout listLayout;
    
    public final LinearLayout footerLayout;
    
    public final Button actionButton;
    
    public final ConstraintLayout cardLayout;
    
    public final ImageView starImage;
    
    /**
     * This is one of three ScrollView fields (top, middle, detail). Each comes from its own id, so
     * they are separate views even though they share a type.
     */
    public final ScrollView topScrollView;
    
    public final ScrollView middleScrollView;
    
    public final LinearLayout bottomLinearLayout;
    
    public final ScrollView detailScrollView;
    
    /**
     * Comes from R.id.ad_template_view, with the type taken from the imported native ad templates
     * library. Like the other fields, it is only referenced here and set up elsewhere.
     */
    public final TemplateView adTemplateView;
    
    public final TextView heading;
    
    public final TextView captionText;
    
    public final TextView valueText;
    
    public final ProductView productView;
    
    public final ImageButton shareButton;
    
    public final TextView descriptionText;
    
    /**
     * There are two BlurView fields: blurView (R.id.blur_view) and blurOverlay
     * (R.id.blur_overlay). They are resolved independently, and either one missing makes bind
     * throw.
     */
    public final BlurView blurView;
    
    public final ImageView overlayImage;
    
    public final ImageButton backButton;
    
    public final ImageButton nextButton;
    
    public final ImageButton prevButton;
    
    public final ImageButton menuButton;
    
    public final ImageButton helpButton;
    
    public final TextView labelText;
    
    public final LinearLayout innerLayout;
    
    public final RecyclerView recyclerView;
    
    public final ImageButton settingsButton;
    
    public final BlurView blurOverlay;
    
    public final ImageView decorImage;
    
    /**
     * This is the last field. Its lookup is also the last step in bind, so a layout missing only
     * this view still fails, but only after all 45 earlier lookups have succeeded.
     */
    public final ImageView frameImage;

    /**
     * Method: ResultScreenBinding
     *
     * Description:
     * Private constructor used by the bind() method to initialize all view references.
     *
     * @param root The root RelativeLayout container that holds all child views
     */
    private ResultScreenBinding(@NonNull RelativeLayout root, @NonNull EditText editText,
            @NonNull TextView titleText, @NonNull RelativeLayout containerLayout,
            @NonNull ImageView imageView, @NonNull SnowfallView snowfallView,
            @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout,
            @NonNull ImageView logoImage, @NonNull ImageView iconImage,
            @NonNull ImageView arrowImage, @NonNull ImageButton closeButton,
            @NonNull ImageView shadowImage, @NonNull TextView dateText,
            @NonNull DatePicker datePicker, @NonNull ImageView badgeImage,
            @NonNull TextView subtitleText, @NonNull LinearLayout listLayout,
            @NonNull LinearLayout footerLayout, @NonNull Button actionButton,
            @NonNull ConstraintLayout cardLayout, @NonNull ImageView starImage,
            @NonNull ScrollView topScrollView, @NonNull ScrollView middleScrollView,
            @NonNull LinearLayout bottomLinearLayout, @NonNull ScrollView detailScrollView,
            @NonNull TemplateView adTemplateView, @NonNull TextView heading,
            @NonNull TextView captionText, @NonNull TextView valueText,
            @NonNull ProductView productView, @NonNull ImageButton shareButton,
            @NonNull TextView descriptionText, @NonNull BlurView blurView,
            @NonNull ImageView overlayImage, @NonNull ImageButton backButton,
            @NonNull ImageButton nextButton, @NonNull ImageButton prevButton,
            @NonNull ImageButton menuButton, @NonNull ImageButton helpButton,
            @NonNull TextView labelText, @NonNull LinearLayout innerLayout,
            @NonNull RecyclerView recyclerView, @NonNull ImageButton settingsButton,
            @NonNull BlurView blurOverlay, @NonNull ImageView decorImage,
            @NonNull ImageView frameImage) {
        // The constructor stores references without checking them. Non-null values are guaranteed
        // only because bind tests each one before calling here. The parameter order must match
        // bind's argument list exactly, because many parameters share a type (for example, 14
        // ImageView and 8 ImageButton). Swapping two of them would still compile but would wire
        // fields to the wrong views.
        this.root = root;
        this.editText = editText;
        this.titleText = titleText;
        this.containerLayout = containerLayout;
        this.imageView = imageView;
        this.snowfallView = snowfallView;
        this.constraintLayout = constraintLayout;
        this.linearLayout = linearLayout;
        this.logoImage = logoImage;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.closeButton = closeButton;
        this.shadowImage = shadowImage;
        this.dateText = dateText;
        this.datePicker = datePicker;
        this.badgeImage = badgeImage;
        this.subtitleText = subtitleText;
        this.listLayout = listLayout;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
        this.cardLayout = cardLayout;
        this.starImage = starImage;
        this.topScrollView = topScrollView;
        this.middleScrollView = middleScrollView;
        this.bottomLinearLayout = bottomLinearLayout;
        this.detailScrollView = detailScrollView;
        this.adTemplateView = adTemplateView;
        this.heading = heading;
        this.captionText = captionText;
        this.valueText = valueText;
        this.productView = productView;
        this.shareButton = shareButton;
        this.descriptionText = descriptionText;
        // blurView and blurOverlay share a type, so this assignment and the one for blurOverlay
        // depend on the argument order in bind's constructor call being kept in step.
        this.blurView = blurView;
        this.overlayImage = overlayImage;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.menuButton = menuButton;
        this.helpButton = helpButton;
        this.labelText = labelText;
        this.innerLayout = innerLayout;
        this.recyclerView = recyclerView;
        this.settingsButton = settingsButton;
        this.blurOverlay = blurOverlay;
        this.decorImage = decorImage;
        this.frameImage = frameImage;
    }

    /**
     * Method: getRoot
     *
     * Description:
     * Returns the root view of the layout. This is the top-level container that holds all other views
     * in the ResultScreenBinding layout hierarchy.
     *
     * @return The root RelativeLayout containing all child views
     */
    @NonNull
    public RelativeLayout getRoot() {
        // This returns the layout's own top view, not the parent given to inflate. That matters
        // when attachToParent is true: the parent then contains this view, and adding the returned
        // root again would fail because it already has a parent.
        return root;
    }

    /**
     * Method: inflate
     *
     * Description:
     * Inflates the ResultScreenBinding layout from the layout XML resource. This factory method creates a new
     * ResultScreenBinding instance and optionally attaches it to the provided parent ViewGroup.
     *
     * @param inflater The LayoutInflater used to inflate the layout
     * @param parent The parent ViewGroup to attach the inflated layout to (can be null)
     * @param attachToParent Whether to attach the inflated layout to the parent
     * @return A new ResultScreenBinding instance with all views bound
     */
    @NonNull
    public static ResultScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so inflate returns the layout's root
        // rather than the parent. A non-null parent still supplies layout parameters for that
        // root. Attaching is done separately on the next lines, so bind always receives the layout
        // root.
        View root = inflater.inflate(R.layout.screen_result, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. When it is false, a null parent is accepted and the view is returned
        // unattached.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attaching, so a missing view throws only after the root has
        // already been added to the parent.
        return bind(root);
    }

    /**
     * Method: bind
     *
     * Description:
     * Binds a ResultScreenBinding instance to an existing view hierarchy. This method performs the actual view
     * resolution by finding each view by its ID and validating that all required views are present. If any
     * required view is missing, a NullPointerException is thrown with a descriptive message.
     *
     * @param rootView The root view of the already inflated layout
     * @return A new ResultScreenBinding instance with all views bound and references initialized
     * @throws NullPointerException If any required view is missing from the layout
     */
    @NonNull
    public static ResultScreenBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that it keeps its last value after a break.
        // That value is the id whose lookup failed, and the code after the block uses it to build
        // the message.
        int id;
        // Every lookup inside this block exits with break when the result is null. The only way
        // out that does not throw is the return at the end. Falling out of the block therefore
        // always means that one view was not found.
        missingView: {
        // Lookups run in a fixed order, and only the first failure is reported. For example, if
        // both title_text and frame_image are absent, the break happens at title_text, id holds
        // R.id.title_text, and frame_image is never searched for.
        id = R.id.edit_text;
        // The result of ViewFinder is assigned straight to a typed local and checked only for
        // null. Nothing here checks whether the found view's class matches the declared type.
        EditText editText = ViewFinder.findChildViewById(rootView, id);
        if (editText == null) {
            break missingView;
        }
        id = R.id.title_text;
        TextView titleText = ViewFinder.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingView;
        }
        id = R.id.container_layout;
        RelativeLayout containerLayout = ViewFinder.findChildViewById(rootView, id);
        if (containerLayout == null) {
            break missingView;
        }
        id = R.id.image_view;
        ImageView imageView = ViewFinder.findChildViewById(rootView, id);
        if (imageView == null) {
            break missingView;
        }
        id = R.id.snowfall_view;
        SnowfallView snowfallView = ViewFinder.findChildViewById(rootView, id);
        if (snowfallView == null) {
            break missingView;
        }
        id = R.id.constraint_layout;
        ConstraintLayout constraintLayout = ViewFinder.findChildViewById(rootView, id);
        if (constraintLayout == null) {
            break missingView;
        }
        id = R.id.linear_layout;
        LinearLayout linearLayout = ViewFinder.findChildViewById(rootView, id);
        if (linearLayout == null) {
            break missingView;
        }
        id = R.id.logo_image;
        ImageView logoImage = ViewFinder.findChildViewById(rootView, id);
        if (logoImage == null) {
            break missingView;
        }
        id = R.id.icon_image;
        ImageView iconImage = ViewFinder.findChildViewById(rootView, id);
        if (iconImage == null) {
            break missingView;
        }
        id = R.id.arrow_image;
        ImageView arrowImage = ViewFinder.findChildViewById(rootView, id);
        if (arrowImage == null) {
            break missingView;
        }
        id = R.id.close_button;
        ImageButton closeButton = ViewFinder.findChildViewById(rootView, id);
        if (closeButton == null) {
            break missingView;
        }
        id = R.id.shadow_image;
        ImageView shadowImage = ViewFinder.findChildViewById(rootView, id);
        if (shadowImage == null) {
            break missingView;
        }
        id = R.id.date_text;
        TextView dateText = ViewFinder.findChildViewById(rootView, id);
        if (dateText == null) {
            break missingView;
        }
        // A DatePicker is resolved like any other view. No date or listener is set during binding.
        id = R.id.date_picker;
        DatePicker datePicker = ViewFinder.findChildViewById(rootView, id);
        if (datePicker == null) {
            break missingView;
        }
        id = R.id.badge_image;
        ImageView badgeImage = ViewFinder.findChildViewById(rootView, id);
        if (badgeImage == null) {
            break missingView;
        }
        id = R.id.subtitle_text;
        TextView subtitleText = ViewFinder.findChildViewById(rootView, id);
        if (subtitleText == null) {
            break missingView;
        }
        id = R.id.list_layout;
        LinearLayout listLayout = ViewFinder.findChildViewById(rootView, id);
        if (listLayout == null) {
            break missingView;
        }
        id = R.id.footer_layout;
        LinearLayout footerLayout = ViewFinder.findChildViewById(rootView, id);
        if (footerLayout == null) {
            break missingView;
        }
        id = R.id.action_button;
        // This is the only plain Button in the layout. The other clickable controls found here are
        // ImageButton.
        Button actionButton = ViewFinder.findChildViewById(rootView, id);
        if (actionButton == null) {
            break missingView;
        }
        id = R.id.card_layout;
        ConstraintLayout cardLayout = ViewFinder.findChildViewById(rootView, id);
        if (cardLayout == null) {
            break missingView;
        }
        id = R.id.star_image;
        ImageView starImage = ViewFinder.findChildViewById(rootView, id);
        if (starImage == null) {
            break missingView;
        }
        id = R.id.top_scroll_view;
        ScrollView topScrollView = ViewFinder.findChildViewById(rootView, id);
        if (topScrollView == null) {
            break missingView;
        }
        id = R.id.middle_scroll_view;
        ScrollView middleScrollView = ViewFinder.findChildViewById(rootView, id);
        if (middleScrollView == null) {
            break missingView;
        }
        id = R.id.bottom_linear_layout;
        LinearLayout bottomLinearLayout = ViewFinder.findChildViewById(rootView, id);
        if (bottomLinearLayout == null) {
            break missingView;
        }
        id = R.id.detail_scroll_view;
        ScrollView detailScrollView = ViewFinder.findChildViewById(rootView, id);
        if (detailScrollView == null) {
            break missingView;
        }
        id = R.id.ad_template_view;
        // If the ad template view is missing, binding fails as for any other view. The screen
        // cannot be bound without it.
        TemplateView adTemplateView = ViewFinder.findChildViewById(rootView, id);
        if (adTemplateView == null) {
            break missingView;
        }
        id = R.id.heading;
        TextView heading = ViewFinder.findChildViewById(rootView, id);
        if (heading == null) {
            break missingView;
        }
        id = R.id.caption_text;
        TextView captionText = ViewFinder.findChildViewById(rootView, id);
        if (captionText == null) {
            break missingView;
        }
        id = R.id.value_text;
        TextView valueText = ViewFinder.findChildViewById(rootView, id);
        if (valueText == null) {
            break missingView;
        }
        // ProductView comes from the app's own package. Its lookup follows the same null check and
        // break as the framework views.
        id = R.id.product_view;
        ProductView productView = ViewFinder.findChildViewById(rootView, id);
        if (productView == null) {
            break missingView;
        }
        id = R.id.share_button;
        ImageButton shareButton = ViewFinder.findChildViewById(rootView, id);
        if (shareButton == null) {
            break missingView;
        }
        id = R.id.description_text;
        TextView descriptionText = ViewFinder.findChildViewById(rootView, id);
        if (descriptionText == null) {
            break missingView;
        }
        id = R.id.blur_view;
        BlurView blurView = ViewFinder.findChildViewById(rootView, id);
        if (blurView == null) {
            break missingView;
        }
        id = R.id.overlay_image;
        ImageView overlayImage = ViewFinder.findChildViewById(rootView, id);
        if (overlayImage == null) {
            break missingView;
        }
        id = R.id.back_button;
        ImageButton backButton = ViewFinder.findChildViewById(rootView, id);
        if (backButton == null) {
            break missingView;
        }
        id = R.id.next_button;
        ImageButton nextButton = ViewFinder.findChildViewById(rootView, id);
        if (nextButton == null) {
            break missingView;
        }
        id = R.id.prev_button;
        ImageButton prevButton = ViewFinder.findChildViewById(rootView, id);
        if (prevButton == null) {
            break missingView;
        }
        id = R.id.menu_button;
        ImageButton menuButton = ViewFinder.findChildViewById(rootView, id);
        if (menuButton == null) {
            break missingView;
        }
        id = R.id.help_button;
        ImageButton helpButton = ViewFinder.findChildViewById(rootView, id);
        if (helpButton == null) {
            break missingView;
        }
        id = R.id.label_text;
        TextView labelText = ViewFinder.findChildViewById(rootView, id);
        if (labelText == null) {
            break missingView;
        }
        id = R.id.inner_layout;
        LinearLayout innerLayout = ViewFinder.findChildViewById(rootView, id);
        if (innerLayout == null) {
            break missingView;
        }
        id = R.id.recycler_view;
        // This RecyclerView is only located here. Its adapter and layout manager are not set
        // during binding.
        RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingView;
        }
        id = R.id.settings_button;
        ImageButton settingsButton = ViewFinder.findChildViewById(rootView, id);
        if (settingsButton == null) {
            break missingView;
        }
        // This is the second BlurView lookup. Because it has its own id, finding blur_view earlier
        // does not satisfy this check.
        id = R.id.blur_overlay;
        BlurView blurOverlay = ViewFinder.findChildViewById(rootView, id);
        if (blurOverlay == null) {
            break missingView;
        }
        id = R.id.decor_image;
        ImageView decorImage = ViewFinder.findChildViewById(rootView, id);
        if (decorImage == null) {
            break missingView;
        }
        // This is the final lookup. Reaching the return below means all 46 child lookups produced
        // non-null references.
        id = R.id.frame_image;
        ImageView frameImage = ViewFinder.findChildViewById(rootView, id);
        if (frameImage == null) {
            break missingView;
        }
        // rootView is cast to RelativeLayout only after all children are found. A root of another
        // class would throw ClassCastException here instead of the missing-view exception. The
        // arguments follow the constructor's parameter order one for one.
        return new ResultScreenBinding((RelativeLayout) rootView, editText, titleText,
            containerLayout, imageView, snowfallView, constraintLayout, linearLayout, logoImage,
            iconImage, arrowImage, closeButton, shadowImage, dateText, datePicker, badgeImage,
            subtitleText, listLayout, footerLayout, actionButton, cardLayout, starImage,
            topScrollView, middleScrollView, bottomLinearLayout, detailScrollView, adTemplateView,
            heading, captionText, valueText, productView, shareButton, descriptionText, blurView,
            overlayImage, backButton, nextButton, prevButton, menuButton, helpButton, labelText,
            innerLayout, recyclerView, settingsButton, blurOverlay, decorImage, frameImage);
      }
    // This point is reached only through a break, so id is the first id whose lookup returned
    // null. getResourceName turns the integer into a readable name of the form package:id/entry,
    // for example one ending in id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers of inflate and bind never
    // receive a partly bound instance. The message ends with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
