/*
 * Draws a small dot chart into an offscreen bitmap sized to the view and paints it over the edit
 * text's own drawing. onSizeChanged records the new size and rebuilds the bitmap, and setChartData
 * also triggers a rebuild. onDraw draws the text first, then the cached bitmap on top, and falls
 * back to plain text drawing until a bitmap exists.
 */
package com.taltezo.currencyconverter.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

class AutoResizeEditTextWithChart : AutoResizeEditText {

	private val data = mutableListOf<Double>()

	private var backgroundPaint: Paint? = null
	private var backgroundBitmap: Bitmap? = null

	/**
	 * Size last reported to onSizeChanged, which drawBackground reads.
	 */
	private var viewWidth = 10
	private var viewHeight = 10

	constructor(context: Context) : super(context, null, android.R.attr.editTextStyle) {
		setWillNotDraw(false)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs, android.R.attr.editTextStyle) {
		setWillNotDraw(false)
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
		setWillNotDraw(false)
	}

	private fun createDrawable() {
		// createBitmap rejects a zero width or height, so nothing is built before layout; onSizeChanged
		// builds it then.
		if (width == 0 || height == 0) return

		// Frees the previous bitmap's pixels; it is replaced a few lines down and never drawn
		// again.
		backgroundBitmap?.recycle()

		if (backgroundPaint == null) {
			backgroundPaint = Paint().apply { isAntiAlias = true }.also {
				it.isFilterBitmap = true
				it.isDither = true
			}
		}

		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

		val canvas = Canvas(bitmap)

		drawBackground(canvas)

		backgroundBitmap = bitmap
	}

	private fun drawBackground(canvas: Canvas) {
		val values = listOf(10, 14, 13, 15, 19, 12, 14)

		val width = viewWidth
		val height = viewHeight

		// Converts dp to pixels, so at density 2 the padding is 10px and the dot radius 6px.
		val padding = CHART_PADDING_DP * context.resources.displayMetrics.density
		val radius = 3 * context.resources.displayMetrics.density

		if (width > 0 && height > 0) {
			// Spreads points evenly between the side paddings: width 200px, padding 10px and 7
			// values give (200 - 20) / 6 = 30px per step.
			val stepX = if (values.size <= 1) 0f else (width - 2 * padding) / (values.size - 1)
			// Scales so the largest value spans the padded height; a maximum of 0 gives step 0
			// instead of dividing by zero. With height 100px and max 19, the step is 80 / 19,
			// about 4.2px.
			val stepY = (values.maxOrNull() ?: 0).let { if (it == 0) 0f else (height - 2 * padding) / it }
			val paintGraph = Paint(Paint.ANTI_ALIAS_FLAG).apply {
				style = Paint.Style.FILL
				color = Color.MAGENTA
			}

			canvas.drawRect(0f, 0f, 100f, 100f, paintGraph)

			values.forEachIndexed { index, value ->
				canvas.drawCircle(
					padding + index * stepX,
					padding + value * stepY,
					radius,
					paintGraph
				)
			}
		}
	}

	override fun onDraw(canvas: Canvas) {
		if (backgroundBitmap == null || backgroundPaint == null) {
			super.onDraw(canvas)
			return
		}

		super.onDraw(canvas)

		val save = canvas.save()
		canvas.drawBitmap(backgroundBitmap!!, 0f, 0f, backgroundPaint)
		canvas.restoreToCount(save)
	}

	override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
		super.onSizeChanged(width, height, oldWidth, oldHeight)

		// Rebuilds only on a real size change, so repeated layouts at the same size reuse the
		// bitmap.
		if (viewWidth != width || viewHeight != height) {
			viewWidth = width
			viewHeight = height

			createDrawable()
		}
	}

	/**
	 * Copies the list and rebuilds at once; before layout the rebuild returns early and
	 * onSizeChanged builds it later.
	 */
	fun setChartData(data: List<Double>) {
		this.data.clear()
		this.data.addAll(data)

		createDrawable()
	}

	companion object {
		private const val CHART_PADDING_DP = 5
	}
}
