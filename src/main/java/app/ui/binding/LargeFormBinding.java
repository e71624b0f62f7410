/*
 * Binds the views of the large_form layout, whose root is a RelativeLayout, to public typed
 * fields. inflate creates the tree and passes its root to bind. bind runs forty-six lookups by ID
 * one after another and stops at the first view that is missing, throwing with that ID's resource
 * name, so either every field is set or no binding exists. One field, sideLayout, is not looked up
 * but is set to the root itself. The fields are final and set only by the private constructor,
 * which takes them in the order bind finds them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jetradarmobile.snowfall.SnowfallView;
import com.sofakingforever.stars.AnimatedStarsView;

import spiritual.numerology.angelnumber.BlurView;
import spiritual.numerology.angelnumber.R;
import spiritual.numerology.angelnumber.RotateLoading;
import views.ViewFinder;

public final class LargeFormBinding {
    /**
     * Root of the layout, returned by getRoot; bind also stores this same object in sideLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from R.id.big_title_text; captionText below comes from R.id.big_sub_title_text.
     */
    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView captionText;

    /**
     * Bound from R.id.layout_with_stars12.
     */
    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final LinearLayout buttonBar;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final SnowfallView snowfallView;

    @NonNull
    public final BlurView blurView;

    /**
     * Bound from R.id.button3.
     */
    @NonNull
    public final Button actionButton;

    /**
     * Bound from R.id.image_view, while avatarImage comes from R.id.avatar_view and badgeImage
     * from R.id.big_avatar_view, three separate views.
     */
    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final RelativeLayout overlayLayout;

    @NonNull
    public final DatePicker datePicker;

    @NonNull
    public final LinearLayout footerBar;

    /**
     * Found by R.id.main_layout, so it is a view inside the tree, unlike sideLayout, which is the
     * root.
     */
    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final TextView headerText;

    /**
     * Bound from R.id.big_list_view; secondaryList and gridList are separate lists from
     * R.id.recycler_view and R.id.grid_view.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final RotateLoading loadingSpinner;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView emailText;

    /**
     * Not looked up by ID: bind stores the root view here, so this is the same object getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout sideLayout;

    @NonNull
    public final RecyclerView secondaryList;

    /**
     * Bound from R.id.text_subtitle.
     */
    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView statusText;

    /**
     * Bound from R.id.animation_view; successAnimation comes from R.id.success_animation_view.
     */
    @NonNull
    public final LottieAnimationView introAnimation;

    /**
     * Bound from R.id.text_title.
     */
    @NonNull
    public final TextView hintText;

    /**
     * Bound from R.id.layout_header; toolbarLayout below comes from R.id.top_layout.
     */
    @NonNull
    public final LinearLayout groupLayout;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final LottieAnimationView successAnimation;

    /**
     * Bound from R.id.pic_view.
     */
    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final ImageView arrowImage;

    /**
     * Bound from R.id.input_field.
     */
    @NonNull
    public final EditText searchField;

    /**
     * Bound from R.id.layout_bottom, while summaryLayout comes from R.id.bottom_layout; the two
     * are different IDs.
     */
    @NonNull
    public final LinearLayout filterBar;

    @NonNull
    public final AnimatedStarsView backgroundStars;

    @NonNull
    public final ImageView checkImage;

    /**
     * Bound from R.id.linearLayout2.
     */
    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView totalText;

    /**
     * Bound from R.id.text_footer.
     */
    @NonNull
    public final TextView priceText;

    @NonNull
    public final LinearLayout summaryLayout;

    @NonNull
    public final LinearLayout controlBar;

    @NonNull
    public final RecyclerView gridList;

    @NonNull
    public final ImageView closeImage;

    /**
     * Bound from R.id.counter_text.
     */
    @NonNull
    public final TextView errorText;

    /**
     * Bound from R.id.big_edit.
     */
    @NonNull
    public final EditText noteField;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. The parameter
     * order matches the field order, and the call in bind must keep to it: many neighbouring
     * parameters share a type, so a swap would still compile and bind views to the wrong fields.
     */
    private LargeFormBinding(@NonNull RelativeLayout rootView, @NonNull TextView labelText,
            @NonNull TextView captionText, @NonNull RelativeLayout topLayout,
            @NonNull LinearLayout buttonBar, @NonNull ImageView logoImage,
            @NonNull SnowfallView snowfallView, @NonNull BlurView blurView,
            @NonNull Button actionButton, @NonNull ImageView photoImage,
            @NonNull ImageView avatarImage, @NonNull RelativeLayout overlayLayout,
            @NonNull DatePicker datePicker, @NonNull LinearLayout footerBar,
            @NonNull RelativeLayout mainLayout, @NonNull TextView headerText,
            @NonNull RecyclerView listView, @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel, @NonNull TextView dateText,
            @NonNull RotateLoading loadingSpinner, @NonNull ImageView badgeImage,
            @NonNull TextView nameText, @NonNull TextView emailText,
            @NonNull RelativeLayout sideLayout, @NonNull RecyclerView secondaryList,
            @NonNull TextView timeText, @NonNull TextView statusText,
            @NonNull LottieAnimationView introAnimation, @NonNull TextView hintText,
            @NonNull LinearLayout groupLayout, @NonNull LinearLayout toolbarLayout,
            @NonNull LottieAnimationView successAnimation, @NonNull ImageView thumbImage,
            @NonNull ImageView arrowImage, @NonNull EditText searchField,
            @NonNull LinearLayout filterBar, @NonNull AnimatedStarsView backgroundStars,
            @NonNull ImageView checkImage, @NonNull LinearLayout infoLayout,
            @NonNull TextView totalText, @NonNull TextView priceText,
            @NonNull LinearLayout summaryLayout, @NonNull LinearLayout controlBar,
            @NonNull RecyclerView gridList, @NonNull ImageView closeImage,
            @NonNull TextView errorText, @NonNull EditText noteField) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.captionText = captionText;
        this.topLayout = topLayout;
        this.buttonBar = buttonBar;
        this.logoImage = logoImage;
        this.snowfallView = snowfallView;
        this.blurView = blurView;
        this.actionButton = actionButton;
        this.photoImage = photoImage;
        this.avatarImage = avatarImage;
        this.overlayLayout = overlayLayout;
        this.datePicker = datePicker;
        this.footerBar = footerBar;
        this.mainLayout = mainLayout;
        this.headerText = headerText;
        this.listView = listView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.dateText = dateText;
        this.loadingSpinner = loadingSpinner;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.emailText = emailText;
        this.sideLayout = sideLayout;
        this.secondaryList = secondaryList;
        this.timeText = timeText;
        this.statusText = statusText;
        this.introAnimation = introAnimation;
        this.hintText = hintText;
        this.groupLayout = groupLayout;
        this.toolbarLayout = toolbarLayout;
        this.successAnimation = successAnimation;
        this.thumbImage = thumbImage;
        this.arrowImage = arrowImage;
        this.searchField = searchField;
        this.filterBar = filterBar;
        this.backgroundStars = backgroundStars;
        this.checkImage = checkImage;
        this.infoLayout = infoLayout;
        this.totalText = totalText;
        this.priceText = priceText;
        this.summaryLayout = summaryLayout;
        this.controlBar = controlBar;
        this.gridList = gridList;
        this.closeImage = closeImage;
        this.errorText = errorText;
        this.noteField = noteField;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LargeFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own RelativeLayout root, which bind
        // needs, while parent still supplies layout params. With attachToParent true, parent must
        // be non-null for addView.
        View root = inflater.inflate(R.layout.large_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LargeFormBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Each step writes its ID into id before the lookup, so a break carries the ID of the
        // first null view out of the block, and no later view is searched. Leaving the block
        // normally is impossible, because it ends in a return.
        missingId: {
            id = R.id.big_title_text;
            TextView labelText = ViewFinder.findView(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.big_sub_title_text;
            TextView captionText = ViewFinder.findView(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.layout_with_stars12;
            RelativeLayout topLayout = ViewFinder.findView(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.buttons_layout;
            LinearLayout buttonBar = ViewFinder.findView(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logoImage = ViewFinder.findView(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.snowflakes;
            SnowfallView snowfallView = ViewFinder.findView(rootView, id);
            if (snowfallView == null) {
                break missingId;
            }

            id = R.id.blur;
            BlurView blurView = ViewFinder.findView(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.button3;
            Button actionButton = ViewFinder.findView(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView photoImage = ViewFinder.findView(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            ImageView avatarImage = ViewFinder.findView(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.big_overlay;
            RelativeLayout overlayLayout = ViewFinder.findView(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.big_date_picker;
            DatePicker datePicker = ViewFinder.findView(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.footer_bar_layout;
            LinearLayout footerBar = ViewFinder.findView(rootView, id);
            if (footerBar == null) {
                break missingId;
            }

            id = R.id.main_layout;
            RelativeLayout mainLayout = ViewFinder.findView(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.header_text;
            TextView headerText = ViewFinder.findView(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.big_list_view;
            RecyclerView listView = ViewFinder.findView(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.big_left_layout;
            LinearLayout leftPanel = ViewFinder.findView(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.big_right_layout;
            LinearLayout rightPanel = ViewFinder.findView(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = ViewFinder.findView(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.big_loading;
            RotateLoading loadingSpinner = ViewFinder.findView(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.big_avatar_view;
            ImageView badgeImage = ViewFinder.findView(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewFinder.findView(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.email_text;
            TextView emailText = ViewFinder.findView(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            // The root is taken as sideLayout without a lookup. If the root is not a
            // RelativeLayout, this cast throws ClassCastException instead of the missing-view
            // exception, and only after the twenty-three lookups above have succeeded.
            RelativeLayout sideLayout = (RelativeLayout) rootView;
            id = R.id.recycler_view;
            RecyclerView secondaryList = ViewFinder.findView(rootView, id);
            if (secondaryList == null) {
                break missingId;
            }

            id = R.id.text_subtitle;
            TextView timeText = ViewFinder.findView(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewFinder.findView(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.animation_view;
            LottieAnimationView introAnimation = ViewFinder.findView(rootView, id);
            if (introAnimation == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView hintText = ViewFinder.findView(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout groupLayout = ViewFinder.findView(rootView, id);
            if (groupLayout == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayout toolbarLayout = ViewFinder.findView(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.success_animation_view;
            LottieAnimationView successAnimation = ViewFinder.findView(rootView, id);
            if (successAnimation == null) {
                break missingId;
            }

            id = R.id.pic_view;
            ImageView thumbImage = ViewFinder.findView(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }

            id = R.id.arrow_image_view;
            ImageView arrowImage = ViewFinder.findView(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.input_field;
            EditText searchField = ViewFinder.findView(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout filterBar = ViewFinder.findView(rootView, id);
            if (filterBar == null) {
                break missingId;
            }

            id = R.id.background_stars_view;
            AnimatedStarsView backgroundStars = ViewFinder.findView(rootView, id);
            if (backgroundStars == null) {
                break missingId;
            }

            id = R.id.check_image_view;
            ImageView checkImage = ViewFinder.findView(rootView, id);
            if (checkImage == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout infoLayout = ViewFinder.findView(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.total_text;
            TextView totalText = ViewFinder.findView(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.text_footer;
            TextView priceText = ViewFinder.findView(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout summaryLayout = ViewFinder.findView(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = R.id.control_bar_layout;
            LinearLayout controlBar = ViewFinder.findView(rootView, id);
            if (controlBar == null) {
                break missingId;
            }

            id = R.id.grid_view;
            RecyclerView gridList = ViewFinder.findView(rootView, id);
            if (gridList == null) {
                break missingId;
            }

            id = R.id.close_image_view;
            ImageView closeImage = ViewFinder.findView(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.counter_text;
            TextView errorText = ViewFinder.findView(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.big_edit;
            EditText noteField = ViewFinder.findView(rootView, id);
            if (noteField == null) {
                break missingId;
            }

            // The root is cast again for the private rootView field, so rootView and sideLayout
            // end up holding the same object.
            return new LargeFormBinding((RelativeLayout) rootView, labelText, captionText,
                    topLayout, buttonBar, logoImage, snowfallView, blurView, actionButton,
                    photoImage, avatarImage, overlayLayout, datePicker, footerBar, mainLayout,
                    headerText, listView, leftPanel, rightPanel, dateText, loadingSpinner,
                    badgeImage, nameText, emailText, sideLayout, secondaryList, timeText,
                    statusText, introAnimation, hintText, groupLayout, toolbarLayout,
                    successAnimation, thumbImage, arrowImage, searchField, filterBar,
                    backgroundStars, checkImage, infoLayout, totalText, priceText, summaryLayout,
                    controlBar, gridList, closeImage, errorText, noteField);
        }
        // Example: if big_edit is the only view absent, all forty-five earlier lookups pass, id
        // still holds R.id.big_edit, and the exception message ends with that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
