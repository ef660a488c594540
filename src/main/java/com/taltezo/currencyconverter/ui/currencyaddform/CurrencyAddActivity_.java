/*
 * Adds AndroidAnnotations wiring to CurrencyAddActivity: it creates the preferences object, sets
 * the layout and calls onActivityInit once the views exist. It also moves grid updates onto the
 * main thread and sends menu clicks to the superclass handlers. During onCreate this instance's
 * notifier is swapped in so that init_ registers the activity as view-change listener. Each
 * setContentView overload then fires that notifier, which calls onViewChanged. The nested builder
 * makes intents that open this activity from a context or a fragment.
 */
package com.taltezo.currencyconverter.ui.currencyaddform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppResourceIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrencyAddActivity_ extends CurrencyAddActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Holds the listener registered in init_; every setContentView overload notifies it, so
     * setting content again runs onActivityInit again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean instances keyed by class; putBean replaces an earlier value for the same class and
     * getBean returns null for a class never stored.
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
        // The swap comes before init_ so that registerOnViewChangedListener adds this activity to
        // this instance's notifier. prefs is ready before super.onCreate, but the layout is set
        // only afterward, so the superclass onCreate runs before any view exists.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so onActivityInit runs after super.onCreate
        // with the views in place.
        setContentView(AppResourceIds.layout.activity_currency_add);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new AppPreferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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
     * Hands the superclass call to UiThreadExecutor with zero delay, so the grid is filled on the
     * main thread, not inside this call, even when items arrive from a background thread.
     */
    @Override
    protected void setGridDataInUiThread(final List<CurrencyItem> items) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CurrencyAddActivity_.super.setGridDataInUiThread(items);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onActivityInit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menuArg) {
        getMenuInflater().inflate(AppResourceIds.menu.currency_add, menuArg);
        // Keeps the search item for the superclass; findItem yields null if the inflated menu
        // lacks that id.
        searchMenuItem = menuArg.findItem(AppResourceIds.id.menu_search);
        return super.onCreateOptionsMenu(menuArg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == AppResourceIds.id.menu_clear_recent) {
            clearRecentList();
            return true;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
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
            super(context, CurrencyAddActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CurrencyAddActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment launch delivers the result to that fragment, and an activity context goes
         * through ActivityCompat. Any other context uses plain startActivity, where requestCode is
         * dropped because such a context cannot receive a result.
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
