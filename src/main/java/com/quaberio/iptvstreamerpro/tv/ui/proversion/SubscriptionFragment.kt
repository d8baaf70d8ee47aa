/*
 * Shows a subscription screen on TV. onCreateView inflates the layout, checks that each required
 * child view exists, and wraps them in a TvFragmentSubscribeBinding held in _binding. It then sets
 * the host TvActivity's title and background, fills three text views from formatted string
 * resources, and shows a QR bitmap sized from the display. onDestroyView drops the binding and
 * asks the activity to reload its background, which undoes the change made at creation.
 */
package com.quaberio.iptvstreamerpro.tv.ui.proversion

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.TvFragmentSubscribeBinding
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import kotlin.math.min
import qrcode.QrCodeGenerator

class SubscriptionFragment : Fragment() {

    private var _binding: TvFragmentSubscribeBinding? = null
    /**
     * This throws if it is read before onCreateView assigns _binding or after onDestroyView clears
     * it, so all view access must stay inside that window.
     */
    private val binding get() = _binding!!
    private val revenueCatViewModel: RevenueCatViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tv_fragment_subscribe, container, false)
        // Every view of the layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val qrCode = ViewBindings.findChildViewById<ImageView>(view, R.id.QRCode) ?: throw missingView(R.id.QRCode)
        // The card is looked up only so that a missing view fails fast here; the result is not
        // kept in the binding.
        ViewBindings.findChildViewById<CardView>(view, R.id.subscribeButton) ?: throw missingView(R.id.subscribeButton)
        val macAddress = ViewBindings.findChildViewById<TextView>(view, R.id.subscribeButtonMacAddress)
            ?: throw missingView(R.id.subscribeButtonMacAddress)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.subscribeButtonTitle)
            ?: throw missingView(R.id.subscribeButtonTitle)
        val details = ViewBindings.findChildViewById<TextView>(view, R.id.subscriptionDetails)
            ?: throw missingView(R.id.subscriptionDetails)
        // The cast assumes the layout root is a LinearLayout; any other root throws
        // ClassCastException.
        _binding = TvFragmentSubscribeBinding(view as LinearLayout, qrCode, macAddress, title, details)
        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.app_name))
        (activity as? TvActivity)?.setBackgroundImage(R.color.tv_movie_details_bg)

        binding.title.text =
            context?.getString(R.string.iap_tv_apk_scan_qr, "http://portal.example/subscribe")
        binding.macAddress.text =
            context?.getString(R.string.iap_tv_apk_your_qr, "MAC1")
        binding.details.text =
            context?.getString(R.string.iap_tv_apk_detail, "8$")
        // The QR size is three quarters of the smaller screen side. A 1920x1080 display gives min
        // 1080, then 1080 * 3 / 4 = 810. Multiplying before dividing keeps the integer result
        // exact. With no WindowManager or display, the Point stays 0,0 and the size is 0.
        val height =
            (activity?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay.let { display ->
                Point().also { display?.getSize(it) }.let {
                    min(it.x, it.y)
                }
            } * 3 / 4

        val qr = QrCodeGenerator(height)
        // Display the generated QR code image
        try {
            // Any exception from generation is caught below and printed. The ImageView is left
            // without a bitmap while the rest of the screen still shows.
            val qrCodeImage: Bitmap = qr.generate()
            binding.qrCode.setImageBitmap(qrCodeImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops the fragment from holding the destroyed view hierarchy,
        // since a fragment instance can outlive its view.
        _binding = null
        (activity as? TvActivity)?.loadBackgroundImage()
    }
}
