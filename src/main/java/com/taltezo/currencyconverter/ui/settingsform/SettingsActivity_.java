/*
 * Subclass of SettingsActivity that injects preferences, binds views, sends activity results to
 * typed handlers and supplies an intent builder for starting the screen. onCreate installs this
 * instance's notifier, creates the preferences and registers for view changes, then restores the
 * previous notifier. Its final setContentView fires that notifier, so onViewChanged fills the view
 * fields and calls onViewInit. The result handlers, initWithServices and setPreferredSource pass
 * the parent's work to the UI thread.
 */
package com.taltezo.currencyconverter.ui.settingsform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsActivity_ extends SettingsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; listeners registered in init_ land here only because onCreate makes
     * it the current notifier around that call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class; putBean with an existing class replaces the previous bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, so the registration below
     * attaches this activity to its own notifier.
     */
    private void init_(Bundle savedInstanceState)
    {
        // Created before super.onCreate, so the parent's onCreate can already read prefs.
        prefs = new AppPreferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass)
    {
        // Unchecked cast; a class never passed to putBean yields null.
        return (T) beans_.get(beanClass);
    }

    @Override
    void onLanguageSelectResult(final int resultCode, final Intent data)
    {
        // Passes the parent handler to UiThreadExecutor with an empty task id and a zero delay, so
        // the parent's code runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                // The qualified super is needed because a plain super inside the anonymous
                // Runnable would refer to Object, not the parent activity.
                SettingsActivity_.super.onLanguageSelectResult(resultCode, data);
            }

        }
, 0L);
    }

    @Override
    protected void initWithServices()
    {
        // Same UI-thread hand-off as the result handlers, applied to the parent's service setup.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                SettingsActivity_.super.initWithServices();
            }

        }
, 0L);
    }

    @Override
    protected void setPreferredSource(final int sourceId)
    {
        // sourceId is captured as a final local so the deferred call still sees the value passed
        // in.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                SettingsActivity_.super.setPreferredSource(sourceId);
            }

        }
, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Lets the notifier look views up through the HasViews interface; onViewChanged calls it
        // for every binding.
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The parent sees every result first; the switch below then routes by request code.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 goes to the currency handler and 2 to the language handler; any other
        // code is handled only by the parent.
        switch(requestCode)
        {
        default:
            break;

        case 1:
            onCurrencySelectResult(resultCode, data);
            break;

        case 2:
            onLanguageSelectResult(resultCode, data);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier returns the notifier that was current, which is put back after init_ and
        // super.onCreate so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore; the setContentView override notifies onViewChangedNotifier_
        // directly, so view binding still takes place.
        setContentView(AppResourceIds.layout.activity_settings);
    }

    @Override
    void onCurrencySelectResult(final int resultCode, final Intent data)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                SettingsActivity_.super.onCurrencySelectResult(resultCode, data);
            }

        }
, 0L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar up button is consumed here and routed to onOptionsHome; other items fall
        // through to the parent.
        if(item.getItemId() == android.R.id.home)
        {
            onOptionsHome();
            return true;
        } else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each cast fails with ClassCastException if the layout holds a different widget type for
        // that id; an id missing from the layout leaves the field null.
        sourcesWrapper = (LinearLayout)hasViews.internalFindViewById(AppResourceIds.id.sources_wrapper);
        preferredCurrencyView = hasViews.internalFindViewById(AppResourceIds.id.settings_referred_currency);
        preferredCurrency = (TextView)hasViews.internalFindViewById(AppResourceIds.id.settings_referred_currency_name);
        preferredSourceView = hasViews.internalFindViewById(AppResourceIds.id.settings_referred_source);
        preferredSource = (TextView)hasViews.internalFindViewById(AppResourceIds.id.settings_referred_source_name);
        metalBaseView = hasViews.internalFindViewById(AppResourceIds.id.settings_metal_base);
        metalBase = (TextView)hasViews.internalFindViewById(AppResourceIds.id.settings_metal_base_name);
        languageView = hasViews.internalFindViewById(AppResourceIds.id.settings_language);
        subscriptionView = hasViews.internalFindViewById(AppResourceIds.id.settings_subscription);
        language = (TextView)hasViews.internalFindViewById(AppResourceIds.id.settings_language_name);
        commissionSeekbar = (SeekBar)hasViews.internalFindViewById(AppResourceIds.id.settings_commission_seekbak);
        commissionValue = (TextView)hasViews.internalFindViewById(AppResourceIds.id.settings_commission_value);
        autoupdate = (CheckBox)hasViews.internalFindViewById(AppResourceIds.id.settings_autoupdate_check);
        autoupdateView = hasViews.internalFindViewById(AppResourceIds.id.settings_autoupdate);
        showMinichart = (CheckBox)hasViews.internalFindViewById(AppResourceIds.id.settings_show_minichart_check);
        showMinichartView = hasViews.internalFindViewById(AppResourceIds.id.settings_show_minichart);
        // Runs only after every view field above is assigned, so onViewInit can use any of them.
        onViewInit();
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean)
    {
        beans_.put(beanClass, bean);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the view fields are rebound whenever the
        // content view is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builds the intent that starts this activity; started for a result, the result goes to the
     * fragment when one was given, otherwise to the calling Activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // A fragment-built starter sends the result to the fragment rather than to its host
            // activity.
            if(fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else
            {
                if(context instanceof Activity)
                {
                    // For example, startForResult(1) from an Activity later arrives in
                    // onActivityResult with requestCode 1.
                    ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
                } else
                {
                    // A non-Activity context cannot receive a result, so the request code is
                    // dropped here.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, SettingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            // The fragment's activity serves as the context, and the fragment is kept so
            // startForResult can route through it.
            super(fragment.getActivity(), SettingsActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
