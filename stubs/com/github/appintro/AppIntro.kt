// Stands in for com.github.appintro.AppIntro (AppIntro 6, not served here): an activity that shows the
// slides given to addSlide one at a time, with Skip (optional), Next and, on the last slide, Done.
// Its views are built in code; subclasses add their slides in onCreate after super.onCreate.
package com.github.appintro

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class AppIntro : AppCompatActivity() {
    private companion object {
        // A fixed id, so the slide shown survives the activity being recreated.
        const val SLIDE_CONTAINER_ID = 0x00a1f001
        const val KEY_INDEX = "appintro_index"
    }

    private val slides = ArrayList<Fragment>()
    private var index = 0
    private lateinit var skipButton: Button
    private lateinit var nextButton: Button
    private lateinit var doneButton: Button

    var isSkipButtonEnabled = true
        set(value) {
            field = value
            updateButtons()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        index = savedInstanceState?.getInt(KEY_INDEX) ?: 0

        val root = FrameLayout(this)
        val slide = FrameLayout(this)
        slide.id = SLIDE_CONTAINER_ID
        root.addView(slide, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        val bar = LinearLayout(this)
        skipButton = button("Skip") { onSkipPressed(currentSlide()) }
        nextButton = button("Next") { showSlide(index + 1) }
        doneButton = button("Done") { onDonePressed(currentSlide()) }
        bar.addView(skipButton)
        bar.addView(View(this), LinearLayout.LayoutParams(0, 0, 1f))
        bar.addView(nextButton)
        bar.addView(doneButton)
        root.addView(bar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        setContentView(root)
        updateButtons()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_INDEX, index)
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        // After a recreation the fragment manager already holds the slide that was shown.
        if (slides.size == 1 && supportFragmentManager.findFragmentById(SLIDE_CONTAINER_ID) == null)
            showSlide(0)
        updateButtons()
    }

    protected open fun onSkipPressed(currentFragment: Fragment?) {
    }

    protected open fun onDonePressed(currentFragment: Fragment?) {
    }

    private fun showSlide(position: Int) {
        index = position
        supportFragmentManager.beginTransaction().replace(SLIDE_CONTAINER_ID, slides[position]).commit()
        updateButtons()
    }

    private fun currentSlide() = supportFragmentManager.findFragmentById(SLIDE_CONTAINER_ID)

    private fun updateButtons() {
        val last = index >= slides.size - 1
        skipButton.visibility = if (isSkipButtonEnabled && !last) View.VISIBLE else View.INVISIBLE
        nextButton.visibility = if (last) View.GONE else View.VISIBLE
        doneButton.visibility = if (last) View.VISIBLE else View.GONE
    }

    private fun button(label: String, onClick: () -> Unit) = Button(this).apply {
        text = label
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.TRANSPARENT)
        setOnClickListener { onClick() }
    }
}
