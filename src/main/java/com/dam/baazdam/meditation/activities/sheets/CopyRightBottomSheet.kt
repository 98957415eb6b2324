/*
 * Shows a bottom sheet whose content comes entirely from its layout, and inflating the binding in
 * onCreateView is its only setup.
 */
package com.dam.baazdam.meditation.activities.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dam.baazdam.meditation.databinding.BottomSheetCopyrightBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CopyRightBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetCopyrightBinding

    companion object {
        const val TAG = "CopyRightBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetCopyrightBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only the superclass call runs here, so the sheet reacts to no input beyond what the layout
     * itself defines.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
