/*
 * Hosts the form for adding a new series to a playlist or editing an existing one, chosen by
 * whether a series arrived in the navigation arguments. onCreateView builds the view binding by
 * hand, picks or creates the SerieTO, fills the form and wires the listeners. The name field
 * writes into the shared serie as the user types. The icon dialog and the save button then read
 * that same object.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.helpers.AddEditAssetHelper
import com.quaberio.iptvstreamerpro.shared.helpers.AddEditSerieHelper
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity

import databinding.TvFragmentEditAddSeriesBinding

class AddEditSeriesFragment : Fragment() {

  /**
   * Kept nullable so onDestroyView can drop the view hierarchy; the binding getter throws once
   * this is null.
   */
  private var _binding: TvFragmentEditAddSeriesBinding? = null
  // This property is only valid between onCreateView and onDestroyView.
  private val binding get() = _binding!!
  private val args: AddEditSeriesFragmentArgs by navArgs()
  /**
   * Stays uninitialized until onCreateView, and outlives the view so edits survive a view rebuild.
   */
  private lateinit var serie : SerieTO

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    val view = inflater.inflate(R.layout.tv_fragment_edit_add_series, container, false)

    // Looks up a child view that the layout must contain
    fun <T : View> findRequiredView(id: Int): T =
      view.findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    val buttonSaveSerie = findRequiredView<Button>(R.id.buttonSave)
    val buttonIconUrl = findRequiredView<Button>(R.id.buttonURL)
    val iconUrl = findRequiredView<ImageView>(R.id.icon)
    val parentControl = findRequiredView<ToggleButton>(R.id.parentalControl)
    val serieName = findRequiredView<EditText>(R.id.seriesName)
    findRequiredView<TextView>(R.id.title)
    // The cast requires the layout root to be a LinearLayout, because the binding constructor
    // takes one.
    val linearLayout = view as LinearLayout
    _binding = TvFragmentEditAddSeriesBinding(linearLayout, buttonSaveSerie, buttonIconUrl, iconUrl, parentControl, serieName)

    val activityScreen = activity as? TvActivity

    // A null series argument means add mode; otherwise the passed series is edited in place.
    if (args.serie == null) {
      try {
        // Reading an uninitialized lateinit property throws, so a fresh SerieTO is created only on
        // the first view creation; a recreated view on the same fragment keeps the series already
        // being typed.
        serie.id
      } catch (e: Exception) {
        // Archivo serie inexistente
        serie = SerieTO()
      }
      activityScreen?.setFragmentTitle(context?.getString(R.string.playlists_add_serie))
    } else {
      serie = args.serie!!
      activityScreen?.setFragmentTitle(context?.getString(R.string.playlists_edit_serie))
    }

    binding.seriesName.requestFocus()
    // A null name is shown as an empty field rather than the text "null".
    binding.seriesName.setText(serie.name ?: "")

    /* Set parental control button */
    AddEditSerieHelper.bindProtectionSwitch(serie, binding.parentalControl, context, {}, {
      Toast.makeText(
        context,
        context?.getString(R.string.settings_parentalcontrol_activate_title),
        Toast.LENGTH_LONG
      ).show()
    })

    val drawable = context?.let {
      ContextCompat.getDrawable(it, R.drawable.ic_series)
    }

    ImageDownloaderController.loadFullResImage(
      context, serie.iconUrl,
      binding.icon, drawable
    )

    // Copies every edit into serie.name, so the save button stores the current text without
    // reading the field again.
    binding.seriesName.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
        serie.name = p0.toString()
      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }

    })

    // The dialog calls back with its own EditText, whose URL is checked and loaded by
    // loadIconForUrl.
    binding.buttonURL.setOnClickListener { v: View? ->
      AddEditAssetHelper.showURLDialog(context) { dialog: AlertDialog, editText: EditText ->
        loadIconForUrl(dialog, editText, drawable)
      }
    }

    binding.buttonSave.setOnClickListener { v: View? ->
      if (!validateFields(null, binding.seriesName)) {
        if (args.serie == null) {
          // Only new series get a sort position and playlist; edited series keep their stored
          // values.
          serie.sort = SerieTO.getMaxSort(args.playlist.id)
          serie.playlistID = args.playlist.id
        }
        SerieTO.save(serie)
        // Leaves the form once the series is saved.
        activity?.onBackPressed()
      }
    }

    return view
  }

  /**
   * Returns true if any non-null field fails and marks each failing field with an error; null
   * fields are skipped. For example, url "" and name "Show" gives true, with only the URL marked.
   */
  fun validateFields(url: EditText?, name: EditText?): Boolean {
    var errorFound = false
    if (url != null && (url.text.toString() == "" || !URLUtil.isValidUrl(
        url.text.toString()
      ))
    ) {
      errorFound = true
      url.error = context?.resources?.getString(R.string.error_url_invalid)
    }
    if (name != null && name.text.toString() == "") {
      errorFound = true
      name.error = context?.resources?.getString(R.string.error_field_empty)
    }
    return errorFound
  }

  /**
   * The last flag passes the URL check result to the helper, where true means the entered URL is
   * empty or invalid.
   */
  fun loadIconForUrl(dialog: AlertDialog, text: EditText, drawable: Drawable?) {
    AddEditSerieHelper.saveIconSilently(
      serie,
      binding.icon,
      dialog.findViewById<ProgressBar>(R.id.progressBar),
      dialog,
      text,
      context,
      validateFields(text, null),
      drawable,
    ) { message: String ->
      Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases the view references; the fragment itself may live on, holding serie.
    _binding = null
  }
}
