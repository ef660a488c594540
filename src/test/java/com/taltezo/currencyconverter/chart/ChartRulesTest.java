/*
 * Checks the chart helpers on small hand-built inputs: SeriesReducer's point thinning,
 * ChartCalculator's value-axis labels and scale, and TickUtils' date tick labels and levels. It
 * also checks that AutoResizeEditTextWithChart draws chart data it was given before layout. The
 * field test overrides two Canvas drawing calls to record them, so it checks which calls were made
 * rather than pixels.
 */
package com.taltezo.currencyconverter.chart;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.taltezo.currencyconverter.chart.seriesReducer.SeriesReducer;
import com.taltezo.currencyconverter.ui.AutoResizeEditTextWithChart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {
    /**
     * The data point gets the same x, truncated to long, and the same y, so expected results can
     * be taken straight from the input list.
     */
    private static ScreenPoint point(float x, float y) {
        return new ScreenPoint(x, y, new DataPoint((long) x, y));
    }

    @Test
    public void reducerKeepsOnlyPointsFartherThanEpsilon() {
        List<ScreenPoint> line = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            // Builds a tent shape: y rises by 0.6 per step to 3.0 at x=5, then falls back to 0 at
            // x=10. The point at x=8 is lifted by 0.2, from 1.2 to 1.4.
            line.add(point(i, (i <= 5 ? i : 10 - i) * 0.6f + (i == 8 ? 0.2f : 0f)));
        }
        // With epsilon 0.5, the bump at x=8 sits only about 0.17 from the line joining the peak
        // and the end (0.2 / √1.36), so it is dropped and only the ends and the peak remain.
        List<ScreenPoint> reduced = SeriesReducer.reduce(line, 0.5);
        assertEquals(Arrays.asList(line.get(0), line.get(5), line.get(10)), reduced);
    }

    @Test
    public void valueAxisStartsBelowTheDataOnRoundSteps() {
        ChartCalculator calc = new ChartCalculator();
        List<String> labels = new ArrayList<>();
        for (ChartTick t : calc.makeYAxis(new ArrayList<>(Arrays.asList(new DataPoint(1, 100f), new DataPoint(2, 120f))))) {
            labels.add(t.getLabel());
        }
        // The data spans 100 to 120. The axis starts at 90, below the minimum, and steps by 6 up
        // to 120 in six labels.
        assertEquals(Arrays.asList("90", "96", "102", "108", "114", "120"), labels);
        // The scale maps the axis range 90 to 120 onto 0 to 1, so the axis bottom, not the data
        // minimum, maps to 0.
        assertEquals(0f, calc.getScaleY().invoke(90f), 1e-6f);
        assertEquals(1f, calc.getScaleY().invoke(120f), 1e-6f);

        labels.clear();
        for (ChartTick t : calc.makeYAxis(new ArrayList<>(Arrays.asList(new DataPoint(1, 1.20f), new DataPoint(2, 1.26f))))) {
            labels.add(t.getLabel());
        }
        // The same shape at a smaller magnitude: steps of 0.02 from 1.16, with every label keeping
        // two decimals, including the trailing zero in 1.20.
        assertEquals(Arrays.asList("1.16", "1.18", "1.20", "1.22", "1.24", "1.26"), labels);
    }

    @Test
    public void flatSeriesGetsAnAxisAroundItsValue() {
        ChartCalculator calc = new ChartCalculator();
        // Equal values leave no range to scale, so the axis must be built around the value 100.
        ChartTick[] ticks = calc.makeYAxis(new ArrayList<>(Arrays.asList(new DataPoint(1, 100f), new DataPoint(2, 100f))));
        assertEquals("88", ticks[0].getLabel());
        assertEquals("112", ticks[ticks.length - 1].getLabel());
        // 100 maps to 0.5, halfway between 88 and 112, so a flat series is drawn through the
        // middle.
        assertEquals(0.5f, calc.getScaleY().invoke(100f), 1e-6f);
    }

    @Test
    public void chartFieldTakesDataBeforeLayoutAndDrawsItsChart() {
        AutoResizeEditTextWithChart field = new AutoResizeEditTextWithChart(RuntimeEnvironment.getApplication());
        // The data is set before measure and layout, which is the order under test.
        field.setChartData(Arrays.asList(1.0, 2.0));
        field.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 200, 100);
        List<String> drawn = new ArrayList<>();
        // Only drawBitmap and drawCircle are overridden, so any other drawing goes to the real
        // canvas and is not recorded.
        field.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add("chart " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                drawn.add("circle");
            }
        });
        // Exactly one bitmap at the field's full 200x100 size and no circles are expected.
        assertEquals(Arrays.asList("chart 200x100"), drawn);
    }

    @Test
    public void dateTicksLabelMonthsDaysAndYears() {
        TickUtils utils = new TickUtils();
        Calendar cal = Calendar.getInstance();
        // clear resets every field, so getTimeInMillis gives the start of the set day, which
        // matches the ticks' exact timestamps.
        cal.clear();
        cal.set(2025, Calendar.MARCH, 10);
        // The 10th gets label "10" at level 1, while the 11th gets level 2.
        assertEquals(new Tick(cal.getTimeInMillis(), "10", 1), utils.makeMonthTick(cal.getTimeInMillis()));
        cal.set(2025, Calendar.MARCH, 11);
        assertEquals(2, utils.makeMonthTick(cal.getTimeInMillis()).getLevel());
        cal.set(2025, Calendar.MARCH, 1);
        assertEquals("Mar", utils.makeQuarterTick(cal.getTimeInMillis()).getLabel());
        cal.set(2025, Calendar.JANUARY, 1);
        // January 1st is labeled with the year at level 0, whereas March 1st gets the month name.
        assertEquals(new Tick(cal.getTimeInMillis(), "2025", 0), utils.makeQuarterTick(cal.getTimeInMillis()));
        assertEquals("2025", utils.makeYearsTick(cal.getTimeInMillis(), 10).getLabel());
        cal.set(2026, Calendar.JANUARY, 1);
        // With step 10, 2025 is labeled but 2026 gets an empty label at level 2.
        assertEquals(new Tick(cal.getTimeInMillis(), "", 2), utils.makeYearsTick(cal.getTimeInMillis(), 10));
    }
}
