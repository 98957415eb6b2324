/*
 * Shows a bottom sheet with descriptive text read from a raw resource and a button that opens the
 * app's Instagram support account through Utilities.launchInsta. The binding is created in
 * onCreateView and used in onViewCreated, and the fragment lifecycle runs these in that order.
 */
package com.dam.baazdam.meditation.activities.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.BottomSheetAboutUsBinding
import com.dam.baazdam.meditation.utils.Utilities
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AboutUsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetAboutUsBinding

    companion object {
        const val TAG = "AboutUsBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment adds the returned root view itself.
        binding = BottomSheetAboutUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.txtDescription.setText(Utilities.getRawContent(view.context, R.raw.niloofar))

        binding.btnOurInstagram.setOnClickListener {
            Utilities.launchInsta(it.context, AppController.appSupportInstagram)
        }
    }
}
