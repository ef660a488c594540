// Stands in for com.github.appintro.AppIntroFragment (AppIntro 6, not served here): one slide built in
// code from a SliderPage (background, title, image, description), kept in the fragment's arguments.
package com.github.appintro

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.github.appintro.model.SliderPage

class AppIntroFragment : Fragment() {
    companion object {
        @JvmStatic
        fun createInstance(sliderPage: SliderPage) = AppIntroFragment().apply {
            arguments = bundleOf(
                "title" to sliderPage.title,
                "description" to sliderPage.description,
                "image" to sliderPage.imageDrawable,
                "background" to sliderPage.backgroundDrawable,
                "titleTypeface" to sliderPage.titleTypeface,
                "descriptionTypeface" to sliderPage.descriptionTypeface
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        val page = LinearLayout(context)
        page.orientation = LinearLayout.VERTICAL
        page.gravity = Gravity.CENTER
        val padding = (24 * resources.displayMetrics.density).toInt()
        page.setPadding(padding, padding, padding, padding * 3)
        if (args.getInt("background") != 0) page.setBackgroundResource(args.getInt("background"))

        page.addView(text(args.getCharSequence("title"), 28f, args.getString("titleTypeface")))
        val image = ImageView(context)
        if (args.getInt("image") != 0) image.setImageResource(args.getInt("image"))
        image.setPadding(0, padding, 0, padding)
        page.addView(image)
        page.addView(text(args.getCharSequence("description"), 18f, args.getString("descriptionTypeface")))
        return page
    }

    private fun text(value: CharSequence?, sizeSp: Float, typefacePath: String?) = TextView(requireContext()).apply {
        text = value
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        if (typefacePath != null) typeface = Typeface.createFromAsset(requireContext().assets, typefacePath)
    }
}
