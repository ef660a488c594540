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

/**
 * Subclass that binds views, creates preferences and moves result handling onto the main thread
 * for SettingsActivity. The intent builders below target this class, so this is the one that gets
 * launched.
 */
public final class SettingsActivity_ extends SettingsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Only listeners registered while it is swapped in during onCreate
     * receive its view-change events.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    private void init_(Bundle bundle)
    {
        // Created before super.onCreate, so the preferences already exist while the superclass's
        // onCreate runs.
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
    public <T> T getBean(Class<T> class1)
    {
        // Returns null when nothing was put for that class.
        return (T) beans_.get(class1);
    }

    @Override
    void onLanguageSelectResult(final int resultCode, final Intent data)
    {
        // Posted to the main thread rather than run inline, so the superclass handler runs after
        // this call has returned.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                SettingsActivity_.super.onLanguageSelectResult(resultCode, data);
            }

        }
, 0L);
    }

    @Override
    protected void initWithServices()
    {
        // Same main-thread hop as onLanguageSelectResult.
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
    protected void setPreferredSource(final int sourceIndex)
    {
        // Same main-thread hop as onLanguageSelectResult.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                SettingsActivity_.super.setPreferredSource(sourceIndex);
            }

        }
, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Request code 1 comes back from the currency picker and 2 from the language picker. Other
        // codes are left to the superclass call above.
        switch(i)
        {
        default:
            break;

        case 1:
            onCurrencySelectResult(j, intent);
            break;

        case 2:
            onLanguageSelectResult(j, intent);
            break;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swap in this activity's notifier so the registration inside init_ lands on it. Restore
        // the previous one afterwards so other components keep theirs.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Called after super.onCreate. The setContentView override then binds every view field and
        // calls onViewInit.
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
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // The home/up action in the action bar.
        if(menuitem.getItemId() == android.R.id.home)
        {
            onOptionsHome();
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Each cast throws ClassCastException if the layout gives that id a different widget type.
        // A missing id leaves the field null.
        sourcesWrapper = (LinearLayout)hasviews.internalFindViewById(AppResourceIds.id.sources_wrapper);
        preferredCurrencyView = hasviews.internalFindViewById(AppResourceIds.id.settings_referred_currency);
        preferredCurrency = (TextView)hasviews.internalFindViewById(AppResourceIds.id.settings_referred_currency_name);
        preferredSourceView = hasviews.internalFindViewById(AppResourceIds.id.settings_referred_source);
        preferredSource = (TextView)hasviews.internalFindViewById(AppResourceIds.id.settings_referred_source_name);
        metalBaseView = hasviews.internalFindViewById(AppResourceIds.id.settings_metal_base);
        metalBase = (TextView)hasviews.internalFindViewById(AppResourceIds.id.settings_metal_base_name);
        languageView = hasviews.internalFindViewById(AppResourceIds.id.settings_language);
        subscriptionView = hasviews.internalFindViewById(AppResourceIds.id.settings_subscription);
        language = (TextView)hasviews.internalFindViewById(AppResourceIds.id.settings_language_name);
        commissionSeekbar = (SeekBar)hasviews.internalFindViewById(AppResourceIds.id.settings_commission_seekbak);
        commissionValue = (TextView)hasviews.internalFindViewById(AppResourceIds.id.settings_commission_value);
        autoupdate = (CheckBox)hasviews.internalFindViewById(AppResourceIds.id.settings_autoupdate_check);
        autoupdateView = hasviews.internalFindViewById(AppResourceIds.id.settings_autoupdate);
        showMinichart = (CheckBox)hasviews.internalFindViewById(AppResourceIds.id.settings_show_minichart_check);
        showMinichartView = hasviews.internalFindViewById(AppResourceIds.id.settings_show_minichart);
        // Runs only after every field above has been assigned.
        onViewInit();
    }

    @Override
    public <T> void putBean(Class<T> class1, T obj)
    {
        beans_.put(class1, obj);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Every setContentView variant notifies, so the view fields are rebound on each call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Launching through the fragment delivers the result to the fragment's
            // onActivityResult.
            if(fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, i, lastOptions);
            } else
            {
                if(context instanceof Activity)
                {
                    ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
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
            // getActivity() returns null when the fragment is not attached, so the fragment must
            // be attached when this builder is created.
            super(fragment.getActivity(), SettingsActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
