/*
 * Adds AndroidAnnotations wiring to HistoryActivity: it reads the left and right currency strings
 * and an initial value from the launching intent, binds the chart, headers, flags, rate fields,
 * custom-rate controls and period buttons, attaches their click and text listeners, then calls
 * onActivityInit. onCreate installs this instance's notifier so that init_ can register the
 * activity as listener and copy the extras before super.onCreate runs. Setting the layout
 * afterward fires onViewChanged. Several superclass methods are overridden only to move their
 * bodies onto the main thread. The nested builder creates launch intents carrying extras under the
 * keys injectExtras_ reads.
 */
package com.taltezo.currencyconverter.ui.historyform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.chart.ChartView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.Nullable;

public final class HistoryActivity_ extends HistoryActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * These extra keys are shared by injectExtras_ and the builder setters; changing a key on one
     * side only would stop that value reaching the activity.
     */
    public static final String LEFT_CURRENCY_EXTRA = "leftCurrency";
    public static final String RIGHT_CURRENCY_EXTRA = "rightCurrency";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public static final String INITIAL_VALUE_EXTRA = "initialValue";
    /**
     * Per-class bean store; putBean overwrites an earlier value and getBean yields null for a
     * class never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public <T> void putBean(Class<T> cls, T t) {
        beans_.put(cls, t);
    }

    @Override
    public <T> T getBean(Class<T> cls) {
        return (T) beans_.get(cls);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras and prefs are set before super.onCreate so the superclass already sees them. The
        // layout is set only after the previous notifier is restored, so view binding happens once
        // super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(AppResourceIds.layout.activity_history);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new AppPreferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Copies each extra into its field only when its key is present, so a missing key keeps the
     * field's current value and an intent with no extras changes nothing. Bundle.getString yields
     * null when the stored value is not a String. Example: an intent holding only leftCurrency
     * updates leftCurrency and leaves rightCurrency and initialValue as they were.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(LEFT_CURRENCY_EXTRA)) {
                leftCurrency = extras_.getString(LEFT_CURRENCY_EXTRA);
            }
            if (extras_.containsKey(RIGHT_CURRENCY_EXTRA)) {
                rightCurrency = extras_.getString(RIGHT_CURRENCY_EXTRA);
            }
            if (extras_.containsKey(INITIAL_VALUE_EXTRA)) {
                initialValue = extras_.getString(INITIAL_VALUE_EXTRA);
            }
        }
    }

    /**
     * Replacing the intent re-reads the extras so the fields follow the new intent; this does not
     * run onActivityInit again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Each content setter fires onViewChanged, which rebinds every view field and attaches new
     * listeners to the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * postUiInitialize$app_stdRelease, redrawChart, setSubtitleInUiThread and updateLoadingState
     * all follow one pattern. The override hands the superclass body to UiThreadExecutor with zero
     * delay, so callers on any thread can invoke it while the work runs on the main thread, not
     * inside the call. Arguments such as afterReload, subtitle and warning are captured as final
     * values at call time.
     */
    @Override
    public void postUiInitialize$app_stdRelease() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HistoryActivity_.super.postUiInitialize$app_stdRelease();
            }
        }, 0L);
    }

    @Override
    protected void redrawChart(final boolean afterReload) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HistoryActivity_.super.redrawChart(afterReload);
            }
        }, 0L);
    }

    @Override
    protected void setSubtitleInUiThread(@Nullable final String subtitle, final boolean warning) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HistoryActivity_.super.setSubtitleInUiThread(subtitle, warning);
            }
        }, 0L);
    }

    @Override
    protected void updateLoadingState() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HistoryActivity_.super.updateLoadingState();
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is found by id and cast to its expected widget type. A view missing from the
        // layout leaves its field null, and a view of another type throws ClassCastException here.
        chart = (ChartView) hasViews.internalFindViewById(AppResourceIds.id.chart);
        chartWrapper = hasViews.internalFindViewById(AppResourceIds.id.chart_wrapper);
        loader = hasViews.internalFindViewById(AppResourceIds.id.loader);
        header1 = (TextView) hasViews.internalFindViewById(AppResourceIds.id.header1);
        header2 = (TextView) hasViews.internalFindViewById(AppResourceIds.id.header2);
        flag1 = (ImageView) hasViews.internalFindViewById(AppResourceIds.id.flag1);
        flag2 = (ImageView) hasViews.internalFindViewById(AppResourceIds.id.flag2);
        editText1 = (EditText) hasViews.internalFindViewById(AppResourceIds.id.editText1);
        editText2 = (EditText) hasViews.internalFindViewById(AppResourceIds.id.editText2);
        rateValue1 = (TextView) hasViews.internalFindViewById(AppResourceIds.id.rateValue1);
        rateValue2 = (TextView) hasViews.internalFindViewById(AppResourceIds.id.rateValue2);
        rateSource = (TextView) hasViews.internalFindViewById(AppResourceIds.id.rateSource);
        customRatePanel = hasViews.internalFindViewById(AppResourceIds.id.customRatePanel);
        customRateCheckBox = (CheckBox) hasViews.internalFindViewById(AppResourceIds.id.customRateCheckBox);
        customRateValue = (TextView) hasViews.internalFindViewById(AppResourceIds.id.customRateValue);
        customRateLabel = (TextView) hasViews.internalFindViewById(AppResourceIds.id.customRateLabel);
        buttonPeriodMax = (ToggleButton) hasViews.internalFindViewById(AppResourceIds.id.button_period_max);
        buttonPeriodYear = (ToggleButton) hasViews.internalFindViewById(AppResourceIds.id.button_period_1year);
        buttonPeriodQuarter = (ToggleButton) hasViews.internalFindViewById(AppResourceIds.id.button_period_1quarter);
        buttonPeriodMonth = (ToggleButton) hasViews.internalFindViewById(AppResourceIds.id.button_period_1month);
        // The reverse button is not kept in a field, only given its click handler. This listener
        // and each one below is attached only when its view was found.
        View view_button_reverse = hasViews.internalFindViewById(AppResourceIds.id.button_reverse);
        if (view_button_reverse != null) {
            view_button_reverse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onReverseClick$app_stdRelease();
                }
            });
        }
        if (buttonPeriodMax != null) {
            buttonPeriodMax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPeriodMax();
                }
            });
        }
        if (buttonPeriodYear != null) {
            buttonPeriodYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPeriodYear();
                }
            });
        }
        if (buttonPeriodQuarter != null) {
            buttonPeriodQuarter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPeriodQuarter();
                }
            });
        }
        if (buttonPeriodMonth != null) {
            buttonPeriodMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPeriodMonth();
                }
            });
        }
        // Both text inputs are looked up again by the same ids as editText1 and editText2. Every
        // text change passes the view and the new text to the matching rate handler, and the
        // before and after callbacks do nothing.
        final TextView text1Input = (TextView) hasViews.internalFindViewById(AppResourceIds.id.editText1);
        if (text1Input != null) {
            text1Input.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    onRate1Change$app_stdRelease(text1Input, charSequence);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
        final TextView text2Input = (TextView) hasViews.internalFindViewById(AppResourceIds.id.editText2);
        if (text2Input != null) {
            text2Input.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    onRate2Change$app_stdRelease(text2Input, charSequence);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
        // onActivityInit runs last, after every field is bound and every listener attached. Any
        // text it puts into the edit fields therefore already reaches onRate1Change$app_stdRelease
        // or onRate2Change$app_stdRelease.
        onActivityInit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menuArg) {
        getMenuInflater().inflate(AppResourceIds.menu.graph, menuArg);
        return super.onCreateOptionsMenu(menuArg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reload is handled here and the home button goes to goBack$app_stdRelease; all other
        // items fall through to the superclass.
        if (item.getItemId() == AppResourceIds.id.menu_reload) {
            onReload$app_stdRelease();
            return true;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack$app_stdRelease();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HistoryActivity_.class);
        }

        /**
         * Takes its context from fragment.getActivity() and keeps the fragment so that
         * startForResult can launch through it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HistoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Each setter stores one string extra under the key injectExtras_ reads and returns the
         * builder, so calls chain. For example,
         * intent(context).leftCurrency("USD").rightCurrency("EUR") yields an intent whose extras
         * fill leftCurrency and rightCurrency during onCreate.
         */
        public HistoryActivity_.IntentBuilder_ leftCurrency(String leftCurrency) {
            return super.extra(HistoryActivity_.LEFT_CURRENCY_EXTRA, leftCurrency);
        }

        public HistoryActivity_.IntentBuilder_ rightCurrency(String rightCurrency) {
            return super.extra(HistoryActivity_.RIGHT_CURRENCY_EXTRA, rightCurrency);
        }

        public HistoryActivity_.IntentBuilder_ initialValue(String initialValue) {
            return super.extra(HistoryActivity_.INITIAL_VALUE_EXTRA, initialValue);
        }

        /**
         * A fragment launch returns the result to that fragment, and an activity context goes
         * through ActivityCompat. Any other context falls back to startActivity, where requestCode
         * goes unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
