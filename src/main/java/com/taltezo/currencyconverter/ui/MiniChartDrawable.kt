/*
 * Renders a line chart of float values into a bitmap that matches the drawable's bounds, then
 * reveals it from left to right. drawImpl scales the values, draws the line, a translucent fill
 * under it and a dot on the last value, with the colour set by the direction of the final step.
 * redrawBitmap runs on each bounds change and each setChartData call. draw copies only the left
 * screenPaintProgress percent of that bitmap, and the animator moves that percent from 0 to 100
 * over 700ms.
 */
package com.taltezo.currencyconverter.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.taltezo.currencyconverter.R

class MiniChartDrawable(context: Context) : Drawable() {

	private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val screenPaint = Paint(Paint.ANTI_ALIAS_FLAG)

	private val path = Path()
	private var screenPaintAnimator = ValueAnimator.ofInt(0, 100)
	/**
	 * Percent of the bitmap width that draw shows, from 0 to 100; at 0 nothing is visible until a
	 * show method runs.
	 */
	private var screenPaintProgress = 0

	private var width = 0
	private var height = 0

	private val values = mutableListOf<Float>()
	private var image: Bitmap? = null

	@ColorInt
	private val lineColorBase = ContextCompat.getColor(context, R.color.colorMiniChartLine)

	@ColorInt
	private val lineColorUp = ContextCompat.getColor(context, R.color.colorMiniChartLineUp)

	@ColorInt
	private val lineColorDown = ContextCompat.getColor(context, R.color.colorMiniChartLineDown)

	@ColorInt
	private val fillColorBase = ContextCompat.getColor(context, R.color.colorMiniChartFill)

	private val screenDensity = context.resources.displayMetrics.density

	init {
		screenPaintAnimator.duration = 700
		screenPaintAnimator.interpolator = AccelerateDecelerateInterpolator()
		screenPaintAnimator.addUpdateListener { animation: ValueAnimator ->
			screenPaintProgress = animation.animatedValue as Int
			invalidateSelf()
		}
		screenPaintAnimator.addListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator) {
				// Cancelling a ValueAnimator also calls onAnimationEnd, so a cancelled reveal
				// jumps straight to the full chart.
				screenPaintProgress = 100
				invalidateSelf()
			}
		})
	}

	private fun drawImpl(canvas: Canvas) {

		@ColorInt
		var lineColor = lineColorBase

		if (values.isEmpty()) return

		val width = bounds.width()
		val height = bounds.height()

		val padding = CHART_PADDING_DP * screenDensity
		val paddingTop = CHART_PADDING_TOP_DP * screenDensity
		val paddingBottom = CHART_PADDING_BOTTOM_DP * screenDensity

		// Skips drawing when the padding would leave no room for the chart.
		if (width <= padding * 2 || height <= paddingTop + paddingBottom) {
			return
		}

		var stepX = 0F
		var stepY = 0F

		if (values.size <= 1) {
			stepX = 0F
		} else {
			stepX = (width - padding * 2) / (values.size - 1)
		}

		val maxValue = values.maxOrNull() ?: 0F
		// Only positive values count toward the scale. Zero and negative values are left out of
		// the minimum and later dropped as points.
		val minValue = values.filter { it > 0 }.minOrNull() ?: 0F

		var scaleMax = maxValue
		var scaleMin = minValue

		val diff = scaleMax - scaleMin

		// A flat series (max equals min) is scaled from 0 to 1.5 × max, so its line sits at two
		// thirds of the chart height. Otherwise the floor drops by a fifth of the range, clamped
		// at 0: values 10 to 20 scale from 8 to 20.
		if (diff == 0F) {
			scaleMax = scaleMax * 3 / 2
			scaleMin = 0F
		} else {
			scaleMin -= diff / 5
			if (scaleMin < 0) scaleMin = 0F
		}

		if (scaleMax == 0F) {
			stepY = 0F
		} else {
			// With height 100px, density 1 (paddings 8 and 5) and a 8 to 20 scale, stepY = 87 / 12
			// = 7.25, so 20 lands at y 8 and 10 at y 80.5.
			stepY = (height - (paddingTop + paddingBottom)) / (scaleMax - scaleMin)
		}

		val firstPositiveValue = values.firstOrNull { it > 0 } ?: 0F

		// Replaces a negative first value in the stored list itself, so the change persists for
		// later redraws.
		if (values.size > 0 && values[0] < 0) {
			values[0] = firstPositiveValue
		}

		// Screen coordinates of the positive values; y grows upwards from the bottom padding
		val points = values
			.mapIndexed { index, value -> index to value }
			.filter { it.second > 0 }
			.map { padding + it.first * stepX to height - (paddingBottom + (it.second - scaleMin) * stepY) }

		// Nothing to draw when no value is positive.
		if (points.size == 0) return

		// Keeps the stroke at least 1px wide on low-density screens.
		val lineWidth = if (screenDensity < 1) 1F else screenDensity
		val pointRadius = screenDensity * 2

		if (points.size > 1) {
			// Screen y grows downward, so a last point lower than the one before means the value
			// fell and uses the down colour.
			lineColor = when {
				points.last().second > points[points.size - 2].second -> lineColorDown
				points.last().second < points[points.size - 2].second -> lineColorUp
				else -> lineColorBase
			}

			// Alpha 40 out of 255 keeps the fill faint under the line.
			val fillColor = ColorUtils.setAlphaComponent(lineColor, 40)

			path.reset()
			path.moveTo(points.first().first, points.first().second)

			points.forEach { point ->
				path.lineTo(point.first, point.second)
			}

			with(bitmapPaint) {
				style = Paint.Style.STROKE
				color = lineColor
				strokeWidth = lineWidth
				strokeCap = Paint.Cap.ROUND
				strokeJoin = Paint.Join.ROUND
			}
			canvas.drawPath(path, bitmapPaint)

			// Close the line down to the bottom edge and fill the area below it
			path.lineTo(width - padding, height - paddingBottom)
			path.lineTo(padding, height - paddingBottom)
			path.close()

			with(bitmapPaint) {
				style = Paint.Style.FILL
				color = fillColor
				strokeWidth = 0F
			}
			canvas.drawPath(path, bitmapPaint)
		}

		// A single point skips the line and fill and gets only the dot, in the base colour.
		bitmapPaint.style = Paint.Style.FILL
		bitmapPaint.color = lineColor

		points.takeLast(1).forEach { point ->
			canvas.drawCircle(point.first, point.second, pointRadius, bitmapPaint)
		}
	}

	private fun redrawBitmap() {
		// Width and height stay 0 until the first usable onBoundsChange, so no bitmap is built
		// before then.
		if (width == 0 || height == 0) return

		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)

		drawImpl(canvas)

		// The new bitmap is complete before the old one is freed, and draw uses whichever one
		// image currently holds.
		image?.recycle()
		image = bitmap
	}

	private fun stopAnimation() {
		try {
			screenPaintAnimator.cancel()
		} catch (e: Throwable) {
		}
	}

	override fun draw(canvas: Canvas) {
		// Source and destination rects are the same, so the bitmap is clipped, not stretched. At
		// progress 40 a 300px-wide image shows its left 120px.
		image?.let { image ->
			val imageRect = Rect(0, 0, image.width * screenPaintProgress / 100, image.height)
			canvas.drawBitmap(image, imageRect, imageRect, screenPaint)
		}
	}

	override fun setAlpha(alpha: Int) {
	}

	override fun onBoundsChange(bounds: Rect) {
		super.onBoundsChange(bounds)

		if (bounds.width() == 0 || bounds.height() == 0) return
		// Bounds that match the current bitmap's size are ignored, so a running reveal is not cut
		// short.
		if (image?.width == bounds.width() && image?.height == bounds.height()) return

		width = bounds.width()
		height = bounds.height()

		// Cancelling here sets progress to 100 through onAnimationEnd, so the rebuilt bitmap
		// appears in full.
		stopAnimation()
		redrawBitmap()
	}

	override fun setColorFilter(filter: ColorFilter?) {
	}

	@Deprecated("Deprecated in Java")
	override fun getOpacity() = PixelFormat.TRANSLUCENT

	/**
	 * A null list clears the chart, and the cleared drawing leaves an empty bitmap.
	 */
	fun setChartData(data: List<Float>?) {
		values.clear()

		if (data != null) {
			values.addAll(data)
		}

		redrawBitmap()
		invalidateSelf()
	}

	fun showImmediately() {
		// Does nothing while a reveal runs, so the animation is not cut short.
		if (screenPaintAnimator.isRunning) return

		screenPaintProgress = 100
		invalidateSelf()
	}

	fun showWithAnimation() {
		if (screenPaintAnimator.isRunning) return

		// start restarts from 0, so calling it after a full reveal hides the chart and reveals it
		// again.
		screenPaintAnimator.start()
	}

	companion object {
		private const val CHART_PADDING_DP = 6
		private const val CHART_PADDING_TOP_DP = 8
		private const val CHART_PADDING_BOTTOM_DP = 5
	}
}
