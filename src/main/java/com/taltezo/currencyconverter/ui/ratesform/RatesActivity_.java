/*
 * Concrete RatesActivity that adds view binding, menu and result routing, and thread dispatch.
 * Before the base onCreate runs, onCreate creates the preferences and registers this activity for
 * view-change notices; afterwards it sets the rates layout. Every setContentView variant fires
 * onViewChanged, which binds gridWrapper and calls onActivityInit. The overridden hooks either
 * hand the base implementation to BackgroundExecutor or post it to the main thread with a fixed
 * delay. IntentBuilder_ starts the activity from a Context or a Fragment.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.ExchangeGridItemModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RatesActivity_ extends RatesActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance: this activity registers on it in init_, and it fires after
     * each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by class for BeanHolder; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier current lets init_ register on it. The previous notifier
        // is restored right after the base onCreate, so later registrations are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate, so prefs already exists when the base code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, so onViewChanged runs here, after the base
        // onCreate has finished.
        setContentView(AppResourceIds.layout.activity_rates);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new AppPreferences_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is set means findViewById in onViewChanged sees the new
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResourceIds.menu.rates, menu);
        // The rates menu is inflated first; the base class may then change the menu, and it
        // decides the return value.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void forceToDownloadRatesHistory(final List<ExchangeGridItemModel> list) {
        // The base body runs off the main thread with no delay. Any Throwable goes to the default
        // uncaught exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        // The qualified super call reaches RatesActivity's body; a plain call
                        // would re-enter this override and queue itself again without end.
                        RatesActivity_.super.forceToDownloadRatesHistory(list);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }

                }
            }
                                   );
    }

    @Override
    protected void initOldInAppPurchaseManager() {
        // Same background dispatch as forceToDownloadRatesHistory.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        RatesActivity_.super.initOldInAppPurchaseManager();
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }

                }
            }
                                   );
    }

    @Override
    protected void loadRatesListDelayedWithAnimation() {
        // Posted to the main thread to run 100 ms later, so callers on any thread have the UI work
        // done there.
        UiThreadExecutor.runTask(
            "", new Runnable() {
                @Override
                public void run() {
                    RatesActivity_.super.loadRatesListDelayedWithAnimation();
                }
            }, 100L
                                );
    }

    @Override
    protected void notifyAllItemsRatesChangedInUiThread() {
        // Zero delay: the base body is queued on the main thread, so the caller does not wait for
        // it.
        UiThreadExecutor.runTask(
            "", new Runnable() {
                @Override
                public void run() {
                    RatesActivity_.super.notifyAllItemsRatesChangedInUiThread();
                }
            }, 0L
                                );
    }

    @Override
    protected void notifyItemChangedInUiThread(final int position) {
        UiThreadExecutor.runTask(
            "", new Runnable() {
                @Override
                public void run() {
                    RatesActivity_.super.notifyItemChangedInUiThread(position);
                }
            }, 0L
                                );
    }

    @Override
    protected void postUiInitialize() {
        // Runs 500 ms later on the main thread; scrollGridToCurrencyWithDelay uses the same delay,
        // and setFocusOnFirstCurrencyInUiThread waits 1000 ms.
        UiThreadExecutor.runTask(
            "", new Runnable() {
                @Override
                public void run() {
                    RatesActivity_.super.postUiInitialize();
                }
            }, 500L
                                );
    }

    @Override
    protected void scrollGridToCurrencyWithDelay(final String currencyID) {
        UiThreadExecutor.runTask(
            "", new Runnable() {
                @Override
                public void run() {
                    RatesActivity_.super.scrollGridToCurrencyWithDelay(currencyID);
                }
            }, 500L
                                );
    }

    @Override
    protected void setFocusOnFirstCurrencyInUiThread() {
        UiThreadExecutor.runTask(
            "", new Runnable() {
                @Override
                public void run() {
                    RatesActivity_.super.setFocusOnFirstCurrencyInUiThread();
                }
            }, 1000L
                                );
    }

    @Override
    protected void setSubtitleInUiThread(final String subtitle, final boolean warning) {
        UiThreadExecutor.runTask(
            "", new Runnable() {
                @Override
                public void run() {
                    RatesActivity_.super.setSubtitleInUiThread(subtitle, warning);
                }
            }, 0L
                                );
    }

    @Override
    protected void showIntro() {
        UiThreadExecutor.runTask(
            "", new Runnable() {
                @Override
                public void run() {
                    RatesActivity_.super.showIntro();
                }
            }, 0L
                                );
    }

    @Override
    protected void showRatesLoadError(final boolean noNetwork, final boolean error) {
        UiThreadExecutor.runTask(
            "", new Runnable() {
                @Override
                public void run() {
                    RatesActivity_.super.showRatesLoadError(noNetwork, error);
                }
            }, 0L
                                );
    }

    @Override
    protected void updateRatesInBackground(final boolean force) {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 1L, "") {
                @Override
                public void execute() {
                    try {
                        RatesActivity_.super.updateRatesInBackground(force);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }

                }
            }
                                   );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reload and add are handled and consumed here; any other id falls through to the base
        // class.
        final int itemId_ = item.getItemId();
        if (itemId_ == AppResourceIds.id.menu_reload) {
            this.reloadRates();
            return true;
        } else if (itemId_ == AppResourceIds.id.menu_add) {
            this.addCurrency();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // gridWrapper is null if the current layout has no such view; onActivityInit runs only
        // after the binding is attempted.
        gridWrapper = (ViewGroup) hasViews.internalFindViewById(AppResourceIds.id.gridWrapper);
        onActivityInit();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries an added-currency result and code 2 the intro result; other codes
        // get only the base handling.
        switch (requestCode) {
            case 1:
                onCurrencyAddResult(resultCode, data);
                break;
            case 2:
                afterIntro(resultCode, data);
                break;
            default:
                break;
        }
    }

    public static RatesActivity_.IntentBuilder_ intent(Context context) {
        return new RatesActivity_.IntentBuilder_(context);
    }

    public static RatesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RatesActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<RatesActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RatesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), RatesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting from a fragment delivers the result to that fragment, and an Activity
            // context goes through ActivityCompat. Any other context can only start the activity
            // plainly, so there is no result and requestCode is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
