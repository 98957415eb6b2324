/*
 * Binds the views of the activity_reserve_talk layout to typed, non-null fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order and constructs the binding only
 * when every one is present. A missing view stops the lookup at the first gap and raises a
 * NullPointerException naming that id, so a half-filled binding is never returned. The object
 * keeps no other state, and its fields are fixed once the private constructor runs.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.dam.baazdam.meditation.views.PersianCalendarView;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Holds one reference per required view of the reserve-talk screen. Instances come only from bind
 * because the constructor is private, so every field is non-null once an instance exists.
 */
public final class ActivityReserveTalkBinding implements ViewBinding {

    /**
     * The layout's top view, kept private and exposed through getRoot. bind casts the inflated
     * root to ConstraintLayout, so the layout's outermost element must be of that type or the cast
     * throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four numbered banner images and bannerCallMe are each found by their own id. Reordering
     * the fields here does not change the lookup order, which is set in bind.
     */
    @NonNull
    public final AppCompatImageView banner01;

    @NonNull
    public final AppCompatImageView banner02;

    @NonNull
    public final AppCompatImageView banner03;

    @NonNull
    public final AppCompatImageView banner04;

    @NonNull
    public final AppCompatImageView bannerCallMe;

    /**
     * The binding only holds this reference, so any click listener for the back button must be
     * attached by the code that owns this binding.
     */
    @NonNull
    public final AppCompatImageButton btnBackward;

    /**
     * As with the back button, the reserve action is not wired here; the owner of the binding must
     * set its listener.
     */
    @NonNull
    public final AppCompatButton btnReserveSession;

    /**
     * These two containers are bound as groups. Their children are exposed only if they carry one
     * of the ids looked up in bind.
     */
    @NonNull
    public final LinearLayoutCompat containerChooseSessionHour;

    @NonNull
    public final LinearLayoutCompat containerDatePicker;

    /**
     * ellipse and icEllipse01 to icEllipse03 are four separate image views, and bind requires each
     * one, so removing any of them from the layout makes every bind call throw.
     */
    @NonNull
    public final AppCompatImageView ellipse;

    @NonNull
    public final AppCompatImageView icEllipse01;

    @NonNull
    public final AppCompatImageView icEllipse02;

    @NonNull
    public final AppCompatImageView icEllipse03;

    /**
     * The app's own PersianCalendarView is the declared type here, so bind throws
     * ClassCastException if the element with this id in the layout is a different view class.
     */
    @NonNull
    public final PersianCalendarView persianDatePicker;

    @NonNull
    public final AppCompatImageView reserveCardImage01;

    @NonNull
    public final AppCompatImageView reserveCardImage02;

    /**
     * Like the other fields, the SpinKitView is only referenced here; showing or hiding it is left
     * to the caller.
     */
    @NonNull
    public final SpinKitView spinKit;

    /**
     * The text views from here down follow the constructor's parameter order, and bind looks them
     * up in the same order, which decides which missing id is reported first.
     */
    @NonNull
    public final AppCompatTextView txtChooseSessionDate;

    @NonNull
    public final AppCompatTextView txtChooseSessionHour;

    @NonNull
    public final AppCompatTextView txtJustSoundVoice;

    @NonNull
    public final AppCompatTextView txtLimitReserveDays;

    @NonNull
    public final AppCompatTextView txtPageTitle;

    @NonNull
    public final AppCompatTextView txtRequirementsList;

    @NonNull
    public final AppCompatTextView txtReservationSummary;

    @NonNull
    public final AppCompatTextView txtReserveItemRequirement01;

    @NonNull
    public final AppCompatTextView txtReserveItemRequirement02;

    @NonNull
    public final AppCompatTextView txtReserveItemRequirement03;

    /**
     * The chosen date, price and time sit in three separate text views with no link between them,
     * so keeping them consistent is up to the caller.
     */
    @NonNull
    public final AppCompatTextView txtReserveSelectedDate;

    @NonNull
    public final AppCompatTextView txtReserveSelectedPrice;

    @NonNull
    public final AppCompatTextView txtReserveSelectedTime;

    @NonNull
    public final AppCompatTextView txtSessionWithNiloofar;

    @NonNull
    public final AppCompatTextView txtSessionWithNiloofarInfo;

    @NonNull
    public final AppCompatTextView txtSubjectCanWorking;

    /**
     * Takes every view already found by bind. It does no lookups or checks of its own and relies
     * on bind having rejected nulls before calling it.
     */
    private ActivityReserveTalkBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AppCompatImageView banner01, @NonNull AppCompatImageView banner02,
                                       @NonNull AppCompatImageView banner03, @NonNull AppCompatImageView banner04,
                                       @NonNull AppCompatImageView bannerCallMe,
                                       @NonNull AppCompatImageButton btnBackward,
                                       @NonNull AppCompatButton btnReserveSession,
                                       @NonNull LinearLayoutCompat containerChooseSessionHour,
                                       @NonNull LinearLayoutCompat containerDatePicker,
                                       @NonNull AppCompatImageView ellipse, @NonNull AppCompatImageView icEllipse01,
                                       @NonNull AppCompatImageView icEllipse02,
                                       @NonNull AppCompatImageView icEllipse03,
                                       @NonNull PersianCalendarView persianDatePicker,
                                       @NonNull AppCompatImageView reserveCardImage01,
                                       @NonNull AppCompatImageView reserveCardImage02,
                                       @NonNull SpinKitView spinKit,
                                       @NonNull AppCompatTextView txtChooseSessionDate,
                                       @NonNull AppCompatTextView txtChooseSessionHour,
                                       @NonNull AppCompatTextView txtJustSoundVoice,
                                       @NonNull AppCompatTextView txtLimitReserveDays,
                                       @NonNull AppCompatTextView txtPageTitle,
                                       @NonNull AppCompatTextView txtRequirementsList,
                                       @NonNull AppCompatTextView txtReservationSummary,
                                       @NonNull AppCompatTextView txtReserveItemRequirement01,
                                       @NonNull AppCompatTextView txtReserveItemRequirement02,
                                       @NonNull AppCompatTextView txtReserveItemRequirement03,
                                       @NonNull AppCompatTextView txtReserveSelectedDate,
                                       @NonNull AppCompatTextView txtReserveSelectedPrice,
                                       @NonNull AppCompatTextView txtReserveSelectedTime,
                                       @NonNull AppCompatTextView txtSessionWithNiloofar,
                                       @NonNull AppCompatTextView txtSessionWithNiloofarInfo,
                                       @NonNull AppCompatTextView txtSubjectCanWorking) {
        // Plain assignments in parameter order. The fields are final, so these references cannot
        // be swapped later, and a view later replaced in the hierarchy will not be reflected here.
        this.rootView = rootView;
        this.banner01 = banner01;
        this.banner02 = banner02;
        this.banner03 = banner03;
        this.banner04 = banner04;
        this.bannerCallMe = bannerCallMe;
        this.btnBackward = btnBackward;
        this.btnReserveSession = btnReserveSession;
        this.containerChooseSessionHour = containerChooseSessionHour;
        this.containerDatePicker = containerDatePicker;
        this.ellipse = ellipse;
        this.icEllipse01 = icEllipse01;
        this.icEllipse02 = icEllipse02;
        this.icEllipse03 = icEllipse03;
        this.persianDatePicker = persianDatePicker;
        this.reserveCardImage01 = reserveCardImage01;
        this.reserveCardImage02 = reserveCardImage02;
        this.spinKit = spinKit;
        this.txtChooseSessionDate = txtChooseSessionDate;
        this.txtChooseSessionHour = txtChooseSessionHour;
        this.txtJustSoundVoice = txtJustSoundVoice;
        this.txtLimitReserveDays = txtLimitReserveDays;
        this.txtPageTitle = txtPageTitle;
        this.txtRequirementsList = txtRequirementsList;
        this.txtReservationSummary = txtReservationSummary;
        this.txtReserveItemRequirement01 = txtReserveItemRequirement01;
        this.txtReserveItemRequirement02 = txtReserveItemRequirement02;
        this.txtReserveItemRequirement03 = txtReserveItemRequirement03;
        this.txtReserveSelectedDate = txtReserveSelectedDate;
        this.txtReserveSelectedPrice = txtReserveSelectedPrice;
        this.txtReserveSelectedTime = txtReserveSelectedTime;
        this.txtSessionWithNiloofar = txtSessionWithNiloofar;
        this.txtSessionWithNiloofarInfo = txtSessionWithNiloofarInfo;
        this.txtSubjectCanWorking = txtSubjectCanWorking;
    }

    /**
     * Returns the same ConstraintLayout given to the constructor. Its type is narrower than View,
     * so callers can use it as a ConstraintLayout without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching. With a null parent the inflater has nothing to
     * build layout params from, so the root's own width and height attributes are not turned into
     * LayoutParams until it is added somewhere.
     */
    @NonNull
    public static ActivityReserveTalkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because addView is
     * called on it directly.
     */
    @NonNull
    public static ActivityReserveTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot always false, even when the caller asked to attach. With true
        // the inflater would return the parent instead of the layout root, and bind needs the
        // layout root. Passing parent still lets the inflater create LayoutParams suited to that
        // parent.
        View root = inflater.inflate(R.layout.activity_reserve_talk, parent, false);
        if (attachToParent) {
            // Attaching by hand afterwards keeps the returned root as the layout root while still
            // honouring the caller's request.
            parent.addView(root);
        }
        // bind runs after the view is attached, so a missing-view failure happens with the view
        // already inside the parent.
        return bind(root);
    }

    /**
     * rootView must be the ConstraintLayout at the top of this layout, since it is cast to that
     * type when the binding is built. A view inflated elsewhere can be passed as long as it meets
     * that rule.
     */
    @NonNull
    public static ActivityReserveTalkBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block and reassigned before each lookup, so that after any
        // break it still holds the id whose view was not found.
        int id;
        // The labeled block acts as a forward jump. Every break leaves the block and lands on the
        // error path below, and only a run with no misses reaches the return inside it.
        missingId:
        {
            // Each step sets id, looks up the child and breaks on null. The result is checked
            // against the local's declared type at run time, so a view of the wrong class under
            // this id throws ClassCastException instead of breaking.
            id = R.id.banner_01;
            AppCompatImageView banner01 = ViewBindings.findChildViewById(rootView, id);
            if (banner01 == null) {
                break missingId;
            }

            id = R.id.banner_02;
            AppCompatImageView banner02 = ViewBindings.findChildViewById(rootView, id);
            if (banner02 == null) {
                break missingId;
            }

            id = R.id.banner_03;
            AppCompatImageView banner03 = ViewBindings.findChildViewById(rootView, id);
            if (banner03 == null) {
                break missingId;
            }

            id = R.id.banner_04;
            AppCompatImageView banner04 = ViewBindings.findChildViewById(rootView, id);
            if (banner04 == null) {
                break missingId;
            }

            // Example: if banner_01 to banner_04 are found but bannerCallMe is not, the break
            // fires here with id equal to R.id.bannerCallMe. The remaining lookups are skipped,
            // and the exception names that id.
            id = R.id.bannerCallMe;
            AppCompatImageView bannerCallMe = ViewBindings.findChildViewById(rootView, id);
            if (bannerCallMe == null) {
                break missingId;
            }

            id = R.id.btnBackward;
            AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
            if (btnBackward == null) {
                break missingId;
            }

            id = R.id.btnReserveSession;
            AppCompatButton btnReserveSession = ViewBindings.findChildViewById(rootView, id);
            if (btnReserveSession == null) {
                break missingId;
            }

            id = R.id.containerChooseSessionHour;
            LinearLayoutCompat containerChooseSessionHour = ViewBindings.findChildViewById(rootView, id);
            if (containerChooseSessionHour == null) {
                break missingId;
            }

            id = R.id.containerDatePicker;
            LinearLayoutCompat containerDatePicker = ViewBindings.findChildViewById(rootView, id);
            if (containerDatePicker == null) {
                break missingId;
            }

            id = R.id.ellipse;
            AppCompatImageView ellipse = ViewBindings.findChildViewById(rootView, id);
            if (ellipse == null) {
                break missingId;
            }

            id = R.id.icEllipse01;
            AppCompatImageView icEllipse01 = ViewBindings.findChildViewById(rootView, id);
            if (icEllipse01 == null) {
                break missingId;
            }

            id = R.id.icEllipse02;
            AppCompatImageView icEllipse02 = ViewBindings.findChildViewById(rootView, id);
            if (icEllipse02 == null) {
                break missingId;
            }

            id = R.id.icEllipse03;
            AppCompatImageView icEllipse03 = ViewBindings.findChildViewById(rootView, id);
            if (icEllipse03 == null) {
                break missingId;
            }

            id = R.id.persianDatePicker;
            PersianCalendarView persianDatePicker = ViewBindings.findChildViewById(rootView, id);
            if (persianDatePicker == null) {
                break missingId;
            }

            id = R.id.reserveCardImage_01;
            AppCompatImageView reserveCardImage01 = ViewBindings.findChildViewById(rootView, id);
            if (reserveCardImage01 == null) {
                break missingId;
            }

            id = R.id.reserveCardImage_02;
            AppCompatImageView reserveCardImage02 = ViewBindings.findChildViewById(rootView, id);
            if (reserveCardImage02 == null) {
                break missingId;
            }

            id = R.id.spinKit;
            SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
            if (spinKit == null) {
                break missingId;
            }

            id = R.id.txtChooseSessionDate;
            AppCompatTextView txtChooseSessionDate = ViewBindings.findChildViewById(rootView, id);
            if (txtChooseSessionDate == null) {
                break missingId;
            }

            id = R.id.txtChooseSessionHour;
            AppCompatTextView txtChooseSessionHour = ViewBindings.findChildViewById(rootView, id);
            if (txtChooseSessionHour == null) {
                break missingId;
            }

            id = R.id.txtJustSoundVoice;
            AppCompatTextView txtJustSoundVoice = ViewBindings.findChildViewById(rootView, id);
            if (txtJustSoundVoice == null) {
                break missingId;
            }

            id = R.id.txtLimitReserveDays;
            AppCompatTextView txtLimitReserveDays = ViewBindings.findChildViewById(rootView, id);
            if (txtLimitReserveDays == null) {
                break missingId;
            }

            id = R.id.txtPageTitle;
            AppCompatTextView txtPageTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtPageTitle == null) {
                break missingId;
            }

            id = R.id.txtRequirementsList;
            AppCompatTextView txtRequirementsList = ViewBindings.findChildViewById(rootView, id);
            if (txtRequirementsList == null) {
                break missingId;
            }

            id = R.id.txtReservationSummary;
            AppCompatTextView txtReservationSummary = ViewBindings.findChildViewById(rootView, id);
            if (txtReservationSummary == null) {
                break missingId;
            }

            id = R.id.txtReserveItemRequirement01;
            AppCompatTextView txtReserveItemRequirement01 = ViewBindings.findChildViewById(rootView, id);
            if (txtReserveItemRequirement01 == null) {
                break missingId;
            }

            id = R.id.txtReserveItemRequirement02;
            AppCompatTextView txtReserveItemRequirement02 = ViewBindings.findChildViewById(rootView, id);
            if (txtReserveItemRequirement02 == null) {
                break missingId;
            }

            id = R.id.txtReserveItemRequirement03;
            AppCompatTextView txtReserveItemRequirement03 = ViewBindings.findChildViewById(rootView, id);
            if (txtReserveItemRequirement03 == null) {
                break missingId;
            }

            id = R.id.txtReserveSelectedDate;
            AppCompatTextView txtReserveSelectedDate = ViewBindings.findChildViewById(rootView, id);
            if (txtReserveSelectedDate == null) {
                break missingId;
            }

            id = R.id.txtReserveSelectedPrice;
            AppCompatTextView txtReserveSelectedPrice = ViewBindings.findChildViewById(rootView, id);
            if (txtReserveSelectedPrice == null) {
                break missingId;
            }

            id = R.id.txtReserveSelectedTime;
            AppCompatTextView txtReserveSelectedTime = ViewBindings.findChildViewById(rootView, id);
            if (txtReserveSelectedTime == null) {
                break missingId;
            }

            id = R.id.txtSessionWithNiloofar;
            AppCompatTextView txtSessionWithNiloofar = ViewBindings.findChildViewById(rootView, id);
            if (txtSessionWithNiloofar == null) {
                break missingId;
            }

            id = R.id.txtSessionWithNiloofarInfo;
            AppCompatTextView txtSessionWithNiloofarInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtSessionWithNiloofarInfo == null) {
                break missingId;
            }

            id = R.id.txtSubjectCanWorking;
            AppCompatTextView txtSubjectCanWorking = ViewBindings.findChildViewById(rootView, id);
            if (txtSubjectCanWorking == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The cast of rootView happens here,
            // after the lookups, so a layout with a different root type fails only once all the
            // child ids have been found.
            return new ActivityReserveTalkBinding((ConstraintLayout) rootView, banner01, banner02,
                    banner03, banner04, bannerCallMe, btnBackward, btnReserveSession,
                    containerChooseSessionHour, containerDatePicker, ellipse, icEllipse01, icEllipse02,
                    icEllipse03, persianDatePicker, reserveCardImage01, reserveCardImage02, spinKit,
                    txtChooseSessionDate, txtChooseSessionHour, txtJustSoundVoice, txtLimitReserveDays,
                    txtPageTitle, txtRequirementsList, txtReservationSummary, txtReserveItemRequirement01,
                    txtReserveItemRequirement02, txtReserveItemRequirement03, txtReserveSelectedDate,
                    txtReserveSelectedPrice, txtReserveSelectedTime, txtSessionWithNiloofar,
                    txtSessionWithNiloofarInfo, txtSubjectCanWorking);
        }
        // Turns the numeric id left by the break into its resource name through the view's
        // Resources, so the message shows a readable name. getResourceName throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so handlers that catch only other exception types will
        // not intercept a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
