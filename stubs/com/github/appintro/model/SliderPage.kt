// Stands in for com.github.appintro.model.SliderPage (AppIntro 6, not served here): what one intro slide
// shows. The drawables are resource ids (0 = none); the typefaces are asset paths (null = default).
package com.github.appintro.model

class SliderPage(
    var title: CharSequence? = null,
    var description: CharSequence? = null,
    var imageDrawable: Int = 0,
    var backgroundDrawable: Int = 0,
    var titleTypeface: String? = null,
    var descriptionTypeface: String? = null
)
