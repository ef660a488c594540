/*
 * Shows a three-slide onboarding tutorial built on the AppIntro library, and logs GUI events when
 * it opens and when the user leaves. Slides are assembled in onCreate, each from a SliderPage with
 * its own text, image and background, all in the same font. The tutorial-passed preference is
 * written during onCreate, so it is already set when the first slide appears, whether or not the
 * user reaches the end. Both Done and Skip log the choice and then close the activity.
 */
package com.taltezo.currencyconverter.ui.introform

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.github.appintro.model.SliderPage
import com.taltezo.currencyconverter.AppPreferences_
import com.taltezo.currencyconverter.R
import com.taltezo.currencyconverter.log.AppLogger

class IntroActivity : AppIntro() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // track event
        AppLogger.trackGuiEvent("tutorial", "show")
        // The same variable is reassigned to a fresh SliderPage for each slide, so each fragment
        // is created from its own page object.
        var sliderPage = SliderPage()
        sliderPage.apply {
            this.title = getString(R.string.tutorial_1_label)
            this.description = getString(R.string.tutorial_1_description)
            this.imageDrawable = R.drawable.tutorial_1
            this.backgroundDrawable = R.drawable.intro_back_slide2
            // The font is given as a path string, and the same file is used for title and
            // description on every slide.
            this.titleTypeface = "fonts/DidactGothic.ttf"
            this.descriptionTypeface = "fonts/DidactGothic.ttf"
        }
        addSlide(AppIntroFragment.createInstance(sliderPage))

        // Item 2
        sliderPage = SliderPage()
        sliderPage.apply {
            this.title = getString(R.string.tutorial_2_label)
            this.description = getString(R.string.tutorial_2_description)
            this.imageDrawable = R.drawable.tutorial_2
            this.backgroundDrawable = R.drawable.intro_back_slide3
            this.titleTypeface = "fonts/DidactGothic.ttf"
            this.descriptionTypeface = "fonts/DidactGothic.ttf"
        }
        addSlide(AppIntroFragment.createInstance(sliderPage))

        // Item 3
        sliderPage = SliderPage()
        sliderPage.apply {
            this.title = getString(R.string.tutorial_3_label)
            this.description = getString(R.string.tutorial_3_description)
            this.imageDrawable = R.drawable.tutorial_3
            this.backgroundDrawable = R.drawable.intro_back_slide1
            this.titleTypeface = "fonts/DidactGothic.ttf"
            this.descriptionTypeface = "fonts/DidactGothic.ttf"
        }
        addSlide(AppIntroFragment.createInstance(sliderPage))

        // Lets the user leave before the last slide; that press is handled in onSkipPressed.
        isSkipButtonEnabled = true

        // tutorial passed
        AppPreferences_(this).edit().tutorialPassed().put(true).apply()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // Decide what to do when the user clicks on "Done"
        AppLogger.trackGuiEvent("tutorial", "done")
        // Closing the activity ends the tutorial; nothing more is saved here because the passed
        // flag was already stored in onCreate.
        finish()
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        // Decide what to do when the user clicks on "Skip"
        AppLogger.trackGuiEvent("tutorial", "skip")
        finish()
    }
}
