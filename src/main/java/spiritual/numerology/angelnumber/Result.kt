/*
 * Shows the detail screen for one list entry: title and subtitle, a read-aloud toggle, a header
 * image, a native ad, a grid of trending entries, a star rating row and two blurred panels. One
 * panel sets or downloads the entry's image as wallpaper; the other stores a dated note as a
 * Record in a JSON list kept in preferences. The entry and any pending number and info live in the
 * companion, so callers must set them before navigating here, or onViewCreated pops straight back.
 * Each panel follows the same order: a background thread calls the blur, then posts the content
 * setup to the view so it runs on the UI thread.
 */
package spiritual.numerology.angelnumber

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager

import app.adapter.MenuAdapter
import app.ui.binding.ResultScreenBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.lang.reflect.Type

import model.ListItem

class Result : Fragment() {

    /**
     * State kept across fragment instances. The pending number and info are shown once by
     * onViewCreated and then reset to "". The two selection flags are reset to true each time the
     * wallpaper panel opens, flipped by its two toggles, and read by showWallpaperContent.
     */
    companion object{
        private var item: ListItem?=null
        private var pendingNumber = ""
        private var pendingInfo = ""
        private var leftSelected:Boolean = true
        private var rightSelected:Boolean = true
        fun setItem(value: ListItem?) { item = value }
        fun setPendingNumber(value: String) { pendingNumber = value }
        fun setPendingInfo(value: String) { pendingInfo = value }
        val isLeftSelected: Boolean get() = leftSelected
        val isRightSelected: Boolean get() = rightSelected
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * span, so late callbacks must use _binding directly.
     */
    private var _binding: ResultScreenBinding? = null
    private val binding get() = _binding!!

    /**
     * Filled by setupStars in star order, from one star to five; setRating indexes into it by
     * position.
     */
    private var starButtons: ArrayList<ImageButton>? = null

    /**
     * Last star count picked; onRateClick branches on it with 4 as the threshold.
     */
    private var rating = 0

    /**
     * Value holder that Gson writes into the "registros" list. equals and hashCode both use all
     * three fields, so two notes with the same number, date and text compare equal.
     */
    class Record(num: String, fecha: String, informacionAdicional: String) {
        val number = num
        val date = fecha
        val info = informacionAdicional

        override fun toString(): String {
            return "Registro(num=" + number + ", fecha=" + date + ", informacionAdicional=" + info + ")"
        }

        override fun hashCode(): Int {
            var result = number.hashCode()
            result = 31 * result + date.hashCode()
            result = 31 * result + info.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Record) return false
            if (number != other.number) return false
            if (date != other.date) return false
            if (info != other.info) return false

            return true
        }
    }

    /**
     * Hides the ad template first so nothing shows until an ad arrives, and does not request an ad
     * at all when ads are disabled.
     */
    private fun loadNativeAd() {
        binding.adTemplateView.visibility = View.GONE
        if (MainActivity.isAdsDisabled) {
            return
        }
        adLoader = AdLoader.Builder(requireContext(), "YOUR_AD_UNIT_ID")
            .forNativeAd { nativeAd ->
                attachNativeAd(nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Uses _binding because the load can finish after the view has been destroyed.
                    _binding?.adTemplateView?.visibility = View.VISIBLE
                }
            })
            .build()
        adLoader!!.loadAd(AdRequest.Builder().build())
    }
    /**
     * Keeps the built loader referenced by the fragment after loadNativeAd returns.
     */
    private var adLoader: AdLoader? = null

    private fun attachNativeAd(nativeAd: NativeAd) {
        try {
            binding.adTemplateView.setNativeAd(nativeAd)
        } catch (e: Exception) {
        }
    }
    /**
     * Runs on the thread started by showWallpaperPanel. post queues showWallpaperContent on the
     * overlay's UI thread, so it runs after the blur call has been issued.
     */
    private fun prepareWallpaperBlur() {
        binding.blurOverlay.blurViewOnUiThread(requireActivity(), binding.blurOverlay,
            MenuFragment.blurRadius,
            MenuFragment.blurScale)
        binding.blurOverlay.post {
            showWallpaperContent()
        }
    }
    /**
     * Loads the same image into two views at 400x800, with a half-size thumbnail shown first.
     * listLayout downloads the full bitmap and saves it to the gallery, badgeImage closes the
     * panel, and shadowImage applies the wallpaper.
     */
    private fun showWallpaperContent() {
        binding.blurOverlay.visibility = View.VISIBLE
        binding.blurOverlay.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in))
        binding.topScrollView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_up))
        Glide.with(requireActivity())
            .load(item!!.imageUrl!!)
            .centerCrop()
            .apply(RequestOptions().override(400, 800))
            .thumbnail(0.5f)
            .into(binding.decorImage)
        Glide.with(requireActivity())
            .load(item!!.imageUrl!!)
            .centerCrop()
            .apply(RequestOptions().override(400, 800))
            .thumbnail(0.5f)
            .into(binding.frameImage)

        (activity as MainActivity).addAnimToBtnShare(binding.listLayout)
        (activity as MainActivity).addAnimToBtnShare(binding.badgeImage)
        (activity as MainActivity).addAnimToBtnShare(binding.shadowImage)

        binding.listLayout.setOnClickListener(View.OnClickListener {
            (activity as MainActivity).showLoading(true)
            Glide.with(this).asBitmap().load(item!!.imageUrl!!).into(WallpaperTarget(this))
        })
        binding.badgeImage.setOnClickListener { binding.blurOverlay.visibility = View.GONE }
        binding.shadowImage.setOnClickListener(View.OnClickListener {
            // Requires at least one of the two toggles to be on. Both start on, so the message
            // only appears after the user switches both off.
            if (isLeftSelected || isRightSelected) {
                (activity as MainActivity).setWallpaperFromUrl(item!!.imageUrl!!)
            } else {
                (activity as MainActivity).showMessage(this.getString(R.string.msgSelectOpt))
            }
        })
    }

    /**
     * Holds the fragment to reach its activity and saveBitmap. The load belongs to the fragment,
     * so it is dropped when the fragment goes; onLoadCleared then only hides the loading panel,
     * because the bitmap is not kept in any view.
     */
    class WallpaperTarget(private val result: Result) : CustomTarget<Bitmap>() {

        override fun onLoadCleared(placeholder: Drawable?) {
            (result.activity as? MainActivity)?.showLoading(false)
        }

        /**
         * Hides the loading panel that the listLayout click showed, then reports that the image
         * was not saved.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            (result.activity as MainActivity).showLoading(false)
            (result.activity as MainActivity).showMessage(result.getString(R.string.msgNotSave))
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onBitmapReady(resource, transition)
        }

        /**
         * Each successful load inserts a new gallery entry with the display name "wallpaper.jpg".
         */
        fun onBitmapReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            (result.activity as MainActivity).showLoading(false)
            result.saveBitmap(result.requireContext(), resource, "wallpaper.jpg")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment container attaches the returned root itself.
        _binding = ResultScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling drops the view references held after the view is gone. stopSpeech is the same
        // call the play toggle makes when switching back to play.
        _binding = null
        (activity as MainActivity).stopSpeech()
    }

    /**
     * Stars one to five map to the five buttons in the order listed below. The label and action
     * button stay hidden until a star is picked.
     */
    fun setupStars() {

        // The rating row stays hidden once a rating has been submitted
        if ((activity as MainActivity).getDefaultFloatPreference("mrated") == 5F) {
            binding.linearLayout.visibility = View.GONE
        } else {

            binding.backButton.setOnClickListener { setRating(1) }
            binding.nextButton.setOnClickListener { setRating(2) }
            binding.prevButton.setOnClickListener { setRating(3) }
            binding.menuButton.setOnClickListener { setRating(4) }
            binding.helpButton.setOnClickListener { setRating(5) }

            starButtons = ArrayList()

            // The order must match star counts, because setRating lights indices 0 to stars-1 of
            // this list.
            starButtons = arrayListOf(binding.backButton,binding.nextButton,binding.prevButton,binding.menuButton,binding.helpButton)

            binding.linearLayout.visibility = View.VISIBLE
            binding.labelText.visibility    = View.GONE
            binding.actionButton.visibility = View.GONE


        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A process restored after it was killed has lost the item set before navigating here.
        if (item == null) {
            NavHostFragment.findNavController(this).popBackStack()
            return
        }
        // Records where the user came from: "filtrado" becomes "filtradoresult", and any other
        // screen name becomes "result".
        MainActivity.currentScreenName = if (MainActivity.currentScreenName != "filtrado") "result" else "filtradoresult"
        (activity as MainActivity).addAnimToBtnShare(binding.closeButton)
        binding.closeButton.setOnClickListener { shareApp() }


        // The trend grid is only built when there are trending entries; otherwise innerLayout
        // keeps its layout visibility.
        if (!MenuFragment.trendList.isNullOrEmpty()) {
            setupAdapter()
        }
        // The if expression picks the view that the trailing setVisibility hides. With ads
        // enabled, only productView is hidden. With ads disabled, productView and adTemplateView
        // are both hidden.
        if (!MainActivity.isAdsDisabled) {
            binding.productView
        } else {
            binding.productView.setVisibility(View.GONE)
            binding.adTemplateView
        }.setVisibility(View.GONE)
        (activity as MainActivity).loadHeaderImage(item!!.imageUrl!!)
        (activity as MainActivity).addAnimToBtnShare(binding.settingsButton)
        binding.settingsButton.setOnClickListener {
            showWallpaperPanel()
        }
        // Both panels start hidden; the settings and share buttons open them.
        binding.blurOverlay.visibility = View.GONE
        binding.blurView.visibility = View.GONE
        (activity as MainActivity).addAnimToBtn(binding.shareButton)
        binding.shareButton.setOnClickListener {
            showSavePanel()
        }
        // Local flag captured by the click listener, so it lasts as long as this view.
        // onDestroyView stops any speech still running.
        var reproducing = false
        (activity as MainActivity).addAnimToBtn(binding.containerLayout)
        // The first tap reads the title and subtitle joined by ". " and shows the stop icon; the
        // next tap stops speech and restores the play icon.
        binding.containerLayout.setOnClickListener {
            if (!reproducing) {
                binding.starImage.setImageResource(R.drawable.ic_stop)
                (activity as MainActivity).speakText(item!!.title!! + ". " + item!!.subtitle!!)
            } else {
                binding.starImage.setImageResource(R.drawable.icon_play)
                (activity as MainActivity).stopSpeech()
            }
            reproducing = !reproducing
        }

        binding.heading.text      =   item!!.title!!
        binding.subtitleText.text   =   item!!.subtitle!!
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(item!!.title)
        loadNativeAd()
        setupStars()
        // An empty string means nothing is pending. Otherwise the number, the info and a string
        // resource named "path" plus the title are shown, for example "path" + "7" gives "path7".
        // Both values are then cleared, so the next visit hides this row.
        if (pendingNumber != "") {
            binding.bottomLinearLayout.visibility = View.VISIBLE
            binding.valueText.text =   pendingNumber
            binding.dateText.text =    pendingInfo
            binding.captionText.text =  (activity as MainActivity).getStringByName("path" + item!!.title)
            pendingNumber = ""
            pendingInfo = ""
        } else {
            binding.bottomLinearLayout.visibility = View.GONE
        }

    }

    private fun shareApp() {
        (activity as MainActivity).shareApp()
    }

    /**
     * Starts with both toggles on and highlighted in pink. cardLayout controls leftSelected and
     * arrowImage; constraintLayout controls rightSelected and iconImage.
     */
    private fun showWallpaperPanel() {
        rightSelected = true
        leftSelected = true
        val parsecolor = Color.parseColor("#BE3FF4")
        ImageViewCompat.setImageTintList(
            binding.arrowImage,
            ColorStateList.valueOf(parsecolor)
        )
        binding.cardLayout.setBackgroundResource(R.drawable.gradiente_rosa)
        ImageViewCompat.setImageTintList(
            binding.iconImage,
            ColorStateList.valueOf(parsecolor)
        )
        binding.constraintLayout.setBackgroundResource(R.drawable.gradiente_rosa)

        // Each tap flips the flag. On restores the pink tint and gradient; off removes the
        // background and tints the icon grey.
        binding.constraintLayout.setOnClickListener {
            rightSelected = !rightSelected
            if (rightSelected) {
                val parsecolor = Color.parseColor("#BE3FF4")
                ImageViewCompat.setImageTintList(
                    binding.iconImage,
                    ColorStateList.valueOf(parsecolor)
                )
                binding.constraintLayout.setBackgroundResource(R.drawable.gradiente_rosa)
            } else {
                binding.constraintLayout.background = null
                val parsecolor = Color.parseColor("#D3BFBFBF")
                ImageViewCompat.setImageTintList(
                    binding.iconImage,
                    ColorStateList.valueOf(parsecolor)
                )
            }
        }
        binding.cardLayout.setOnClickListener {
            leftSelected = !leftSelected
            if (leftSelected) {
                val parsecolor = Color.parseColor("#BE3FF4")
                ImageViewCompat.setImageTintList(binding.arrowImage, ColorStateList.valueOf(parsecolor))
                binding.cardLayout.setBackgroundResource(R.drawable.gradiente_rosa)
            } else {
                binding.cardLayout.background = null
                val parsecolor = Color.parseColor("#D3BFBFBF")
                ImageViewCompat.setImageTintList(binding.arrowImage, ColorStateList.valueOf(parsecolor))
            }
        }

        // Kept invisible until showWallpaperContent makes it visible and fades it in.
        binding.blurOverlay.visibility = View.INVISIBLE
        Thread {
            prepareWallpaperBlur()
        }.start()
    }

    /**
     * Same thread-then-post pattern as the wallpaper panel, applied to blurView.
     */
    private fun showSavePanel() {
        binding.blurView.visibility = View.INVISIBLE
        Thread {
            prepareSavePanel()
        }.start()
    }

    private fun prepareSavePanel() {
        binding.blurView.blurViewOnUiThread(requireActivity(), binding.blurView,
            MenuFragment.blurRadius,
            MenuFragment.blurScale)
        binding.blurView.post {
            showSaveContent()
        }
    }

    /**
     * Clears the note field on every open, so text typed earlier is not carried into a new record.
     */
    private fun showSaveContent() {
        binding.blurView.visibility = View.VISIBLE
        binding.blurView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in))
        binding.middleScrollView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_up))
        (activity as MainActivity).addAnimToBtn(binding.logoImage)
        (activity as MainActivity).addAnimToBtn(binding.overlayImage)
        binding.logoImage.setOnClickListener { binding.blurView.visibility = View.GONE }
        binding.editText.setText("")
        binding.descriptionText.text = item!!.title
        binding.overlayImage.setOnClickListener {
            // DatePicker months are zero-based, hence the +1: day 5 with month index 0 gives
            // "05/01/" followed by the four-digit year.
            val dateStr = String.format(
                "%02d/%02d/%04d",
                binding.datePicker.dayOfMonth,
                binding.datePicker.month + 1,
                binding.datePicker.year
            )
            // The record stores the entry title as its number, the formatted date and the note
            // text, which may be empty.
            saveRecord(Record(item!!.title!!, dateStr, binding.editText.text.toString()))
            binding.blurView.visibility = View.GONE
            (activity as MainActivity).showMessage(this.getString(R.string.msgSaved))
            (activity as MainActivity).hideKeyboardFrom(requireContext())
        }
    }

    /**
     * Serializes number, date and info under those field names.
     */
    fun toJson(registro: Record): String { return Gson().toJson(registro) }

    // Writes the bitmap as a JPEG into the shared Pictures collection
    fun saveBitmap(context: Context, bitmap: Bitmap, nombreArchivo: String) {
        // The new row is named, typed as JPEG and placed in the Pictures collection before any
        // bytes are written.
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, nombreArchivo)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        try {
            uri?.let {
                // Compresses at full quality. use closes the stream even when the return below
                // leaves saveBitmap early.
                resolver.openOutputStream(it)?.use { outputStream ->
                    val saved = bitmap.compress(
                        Bitmap.CompressFormat.JPEG, 100, outputStream
                    )
                    // Because use and let are inline, this return exits saveBitmap itself, not
                    // just the lambda.
                    if (!saved) {
                        return (activity as MainActivity).showMessage(this.getString(R.string.msgNotSave))
                    }
                }
            } ?: return (activity as MainActivity).showMessage(this.getString(R.string.msgNotSave))
            // Asks the media scanner to pick up the new item, then shows the saved-in-gallery
            // message.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = uri
            context.sendBroadcast(intent)
            (activity as MainActivity).showMessage(this.getString(R.string.msgSavedInGallery))
        } catch (e: IOException) {
            (activity as MainActivity).showMessage(this.getString(R.string.msgErrorSaving))
            e.printStackTrace()
        }
    }

    /**
     * Reads the whole "registros" array, defaulting to "[]" when nothing is stored. It parses the
     * array into Records, appends the new one and writes the full list back, so each save rewrites
     * every stored note.
     */
    fun saveRecord(registro: Record) {
        val json = toJson(registro)
        val jsonRegistros = (activity as MainActivity).getPreference("registros") ?: "[]"
        val type: Type = object : TypeToken<ArrayList<Record>>() {}.type
        // If parsing yields null, an empty list is used instead, so the new record becomes the
        // only entry.
        val lista: ArrayList<Record> = Gson().fromJson<Any>(jsonRegistros, type) as ArrayList<Record>? ?: ArrayList<Any?>() as ArrayList<Record>

        lista.add(registro)
        val listaActualizada = Gson().toJson(lista)

        (activity as MainActivity).saveString("registros", listaActualizada)
    }

    /**
     * Clears all five stars before lighting the chosen count, so picking fewer stars turns off the
     * ones above.
     */
    private fun setRating(stars: Int) {
        binding.actionButton.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.bounce))
        binding.backButton.setBackgroundResource(R.drawable.star_off)
        binding.nextButton.setBackgroundResource(R.drawable.star_off)
        binding.prevButton.setBackgroundResource(R.drawable.star_off)
        binding.menuButton.setBackgroundResource(R.drawable.star_off)
        binding.helpButton.setBackgroundResource(R.drawable.star_off)
        // Lights stars 0 to stars-1, so stars=3 lights the first three. stars must be 1 to 5, or
        // the index falls outside starButtons.
        var i = stars - 1
        while (i >= 0) {
            starButtons!![i].setBackgroundResource(R.drawable.star_on)
            i -= 1
        }
        binding.labelText.visibility = View.VISIBLE
        binding.actionButton.visibility = View.VISIBLE
        rating = stars
        binding.actionButton.setAlpha(1f)
        // Converts 40dp to pixels, rounding by adding 0.5. At density 2.0 this gives
        // 40*2+0.5=80.5, truncated to 80, so the scroll stops 80px above the top of the rating
        // row.
        val scrollAmount = (40 * requireContext().resources.displayMetrics.density + 0.5f).toInt()
        val targetY = binding.linearLayout.top - scrollAmount
        binding.detailScrollView.smoothScrollTo(0, targetY)
        // Reassigned on every pick; the listener reads the rating field when clicked, so it uses
        // the latest count.
        binding.actionButton.setOnClickListener { onRateClick() }
    }

    /**
     * Ratings of 1 to 3 only show the thanks text. Ratings of 4 or 5 also mark the rating as
     * submitted and open the store page, and a missing store app is ignored. Both paths store
     * "mrated" as 5, which setupStars checks to hide the row on later visits.
     */
    private fun onRateClick() {
        if (rating < 4) {
            binding.footerLayout.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
            binding.labelText.visibility = View.GONE
            binding.titleText.text = getString(R.string.thankYou)

        } else {
            (activity as MainActivity).setRatingSubmitted(true)
            binding.footerLayout.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
            binding.labelText.visibility = View.GONE
            binding.titleText.text = getString(R.string.thankYou)
            val marketIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + requireContext().packageName)
            )
            try {
                startActivity(marketIntent)
            } catch (_: ActivityNotFoundException) {
            }
        }
        (activity as MainActivity).saveFloatPreference(5F,"mrated")
        (activity as MainActivity).saveFloatPreference(1F,"hasShownRateDialog")

    }

    /**
     * Shows the trends in a three-column grid. The adapter is only created while a context is
     * attached, and any exception hides the list instead of propagating.
     */
    private fun setupAdapter() {
        try {
            binding.innerLayout.visibility = View.VISIBLE
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 3))
            context?.let { c ->
                binding.recyclerView.setAdapter(MenuAdapter(c, (activity as MainActivity), MenuFragment.trendList, false))
            }
            binding.recyclerView.getAdapter()?.notifyDataSetChanged()
        } catch (e: Exception) {
            binding.recyclerView.visibility = View.GONE
        }
    }

}
