/*
 * Binds the activity_search layout's search field, list, SpinKitView and two text views to typed,
 * non-null fields. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up the five ids in order and builds the binding only if all are found; otherwise it
 * throws, naming the first missing id.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Instances exist only through bind, so each public field is non-null for the binding's whole
 * life.
 */
public final class ActivitySearchBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText edtSearch;

    /**
     * The RecyclerView is bound without an adapter or layout manager; the caller must set both
     * before it can show items.
     */
    @NonNull
    public final RecyclerView recyclerMeditations;

    @NonNull
    public final SpinKitView spinKit;

    @NonNull
    public final AppCompatTextView txtMeditationsCount;

    @NonNull
    public final AppCompatTextView txtTitle;

    private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull AppCompatEditText edtSearch,
                                  @NonNull RecyclerView recyclerMeditations,
                                  @NonNull SpinKitView spinKit,
                                  @NonNull AppCompatTextView txtMeditationsCount,
                                  @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.edtSearch = edtSearch;
        this.recyclerMeditations = recyclerMeditations;
        this.spinKit = spinKit;
        this.txtMeditationsCount = txtMeditationsCount;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflated with attach false even when attaching, so the returned view is the layout root
        // rather than parent. addView then attaches it, and a true flag with a null parent fails
        // there.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up, so after a break it names the view that was missing.
        int id;
        missingId:
        {
            id = R.id.edtSearch;
            AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.recyclerMeditations;
            RecyclerView recyclerMeditations = ViewBindings.findChildViewById(rootView, id);
            if (recyclerMeditations == null) {
                break missingId;
            }

            // Example: if edtSearch and recyclerMeditations are found but spinKit is not, the
            // break leaves id as R.id.spinKit, and txtMeditationsCount and txtTitle are never
            // looked up.
            id = R.id.spinKit;
            SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
            if (spinKit == null) {
                break missingId;
            }

            id = R.id.txtMeditationsCount;
            AppCompatTextView txtMeditationsCount = ViewBindings.findChildViewById(rootView, id);
            if (txtMeditationsCount == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout here, so a layout with another root type throws
            // ClassCastException only after all five children were found.
            return new ActivitySearchBinding((ConstraintLayout) rootView, edtSearch, recyclerMeditations,
                    spinKit, txtMeditationsCount, txtTitle);
        }
        // The leftover id is turned into its resource name for the message; an id with no name
        // makes getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
