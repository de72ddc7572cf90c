/*
 * Shows a single image from a URL, fitted to the screen, and closes the hosting activity when the
 * image or the back button is tapped. newInstance stores the URL in the fragment arguments under
 * IMAGEURL. onActivityCreated reads it back and hands it to Glide for loading.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.ui.zme.viewmodel.ReviewImagesViewModel

class ReviewImagesFragment : Fragment() {

    private lateinit var viewModel: ReviewImagesViewModel

    companion object {
        const val IMAGEURL="imageurl"
        /**
         * The URL travels in the arguments bundle rather than through a constructor parameter
         * because the framework restores arguments when it recreates the fragment.
         */
        fun newInstance(imageurl: String) :ReviewImagesFragment{
            val args = ReviewImagesFragment()
            val bundle = Bundle()
            bundle.putString(IMAGEURL,imageurl)
            args.arguments  = bundle
            return args
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.review_images_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ReviewImagesViewModel::class.java)
        // With no URL in the arguments, nothing is loaded and only the close handlers are set.
        arguments?.getString(IMAGEURL)?.let {
            GlideApp.with(this).load(it).fitCenter()
                .placeholder(android.R.drawable.picture_frame)
                .error(android.R.drawable.picture_frame)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(requireView().findViewById<ImageView>(R.id.cirImage))
        }

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }

        requireView().findViewById<ImageView>(R.id.cirImage).setOnClickListener {
            (context as Activity).finish()
        }

    }

}
