/*
 * Binds the activity_search_course layout's search field, result list, SpinKitView and two text
 * views to typed, non-null fields. Both inflate overloads build the layout and end in bind. bind
 * checks the five ids in a fixed order and returns a binding only when each is found; at the first
 * gap it throws a NullPointerException carrying that id's name.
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
 * The private constructor leaves bind as the only way to get an instance, so no public field is
 * ever null.
 */
public final class ActivitySearchCourseBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText edtSearch;

    /**
     * The result list arrives with no adapter or layout manager set; the caller supplies both
     * before items can appear.
     */
    @NonNull
    public final RecyclerView recyclerResult;

    @NonNull
    public final SpinKitView spinKit;

    @NonNull
    public final AppCompatTextView txtCoursesCount;

    @NonNull
    public final AppCompatTextView txtTitle;

    private ActivitySearchCourseBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull AppCompatEditText edtSearch,
                                        @NonNull RecyclerView recyclerResult,
                                        @NonNull SpinKitView spinKit,
                                        @NonNull AppCompatTextView txtCoursesCount,
                                        @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.edtSearch = edtSearch;
        this.recyclerResult = recyclerResult;
        this.spinKit = spinKit;
        this.txtCoursesCount = txtCoursesCount;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchCourseBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root rather than parent.
        // Attaching happens in the next step, which requires a non-null parent whenever the flag
        // is true.
        View root = inflater.inflate(R.layout.activity_search_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchCourseBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so at the error path it holds the id of the first view
        // not found.
        int id;
        missingId:
        {
            id = R.id.edtSearch;
            AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.recyclerResult;
            RecyclerView recyclerResult = ViewBindings.findChildViewById(rootView, id);
            if (recyclerResult == null) {
                break missingId;
            }

            id = R.id.spinKit;
            SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
            if (spinKit == null) {
                break missingId;
            }

            // Example: when the first three views exist but txtCoursesCount does not, the break
            // leaves id as R.id.txtCoursesCount and txtTitle is never looked up.
            id = R.id.txtCoursesCount;
            AppCompatTextView txtCoursesCount = ViewBindings.findChildViewById(rootView, id);
            if (txtCoursesCount == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root cast happens only after all five lookups succeed, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ActivitySearchCourseBinding((ConstraintLayout) rootView, edtSearch, recyclerResult,
                    spinKit, txtCoursesCount, txtTitle);
        }
        // Converts the numeric id into its resource name so the thrown message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
