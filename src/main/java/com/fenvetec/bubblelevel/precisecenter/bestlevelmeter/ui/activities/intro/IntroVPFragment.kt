/*
 * Shows one page of an image, a title and body text. newInstance puts the three values into the
 * arguments bundle, and onCreate copies them into fields. onCreateView then inflates the page
 * layout and binds its three views by id, failing fast if any is absent. onViewCreated loads the
 * image with Glide and sets both texts. The binding is held only between onCreateView and
 * onDestroyView.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import app.ui.binding.ListItemBinding
import kotlinx.coroutines.launch

class IntroVPFragment : Fragment() {

    /**
     * Bundle.getInt returns 0 for a missing key, so imageRes stays null only when the fragment has
     * no arguments at all, and in that case no image is loaded.
     */
    private var imageRes: Int? = null
    private var title: String? = null
    private var text: String? = null
    /**
     * Non-null only from onCreateView to onDestroyView; clearing it keeps the fragment from
     * holding a destroyed view hierarchy.
     */
    private var binding: ListItemBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.item_intro_page, container, false)
        // Bind the page's views; the id of the first missing one is reported
        var missingId = R.id.pageTitle
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.pageTitle)
        if (titleText != null) {
            missingId = R.id.pageImage
            val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.pageImage)
            if (imageView != null) {
                missingId = R.id.pageText
                val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.pageText)
                if (subtitleText != null) {
                    // The root is cast to ConstraintLayout, so a layout with a different root type
                    // throws ClassCastException here.
                    binding = ListItemBinding(view as ConstraintLayout, titleText, imageView, subtitleText)
                    return binding!!.root
                }
            }
        }
        // Lookups are nested so missingId names the first absent view in the order title, image,
        // text. For example, if the title is found but the image is not, pageImage is reported.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The image view's own context is used for Glide. If the binding or imageRes is null, the
        // block skips loading.
        lifecycleScope.launch {
            binding?.imageView?.context?.let { context ->
                val requestManager = Glide.with(context)
                imageRes?.let { res ->
                    val request = requestManager.load(res)
                    (binding?.imageView as ImageView?)?.let { imageView ->
                        request.into(imageView)
                    }
                }
            }
        }
        // Texts are set outside the coroutine, right after the view is created; a null title or
        // text leaves that view empty.
        binding?.container?.text = title
        binding?.tvSubTitle?.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageRes = it.getInt(ARG_IMAGE)
            title = it.getString(ARG_TITLE)
            text = it.getString(ARG_TEXT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // super is not called and the bundle is cleared, so this fragment adds no saved state. On
        // recreation, its values come back from arguments through onCreate.
        outState.clear()
    }

    companion object {
        private const val ARG_IMAGE = "ARG_IMAGE"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_TEXT = "ARG_TEXT"
        const val DEFAULT_POSITION = 0

        /** A page showing the image resource, the title and the body text. */
        @JvmStatic
        fun newInstance(imageRes: Int, title: String, text: String): IntroVPFragment {
            val fragment = IntroVPFragment()
            // Storing the values in arguments rather than setting fields lets a recreated fragment
            // read them again in onCreate.
            fragment.arguments = Bundle().apply {
                putInt(ARG_IMAGE, imageRes)
                putString(ARG_TITLE, title)
                putString(ARG_TEXT, text)
            }
            return fragment
        }
    }
}
