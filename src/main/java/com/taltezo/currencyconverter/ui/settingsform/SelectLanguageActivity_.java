/*
 * Subclass of SelectLanguageActivity that supplies view binding, menu setup and threading around
 * it. onCreate registers this object as the view-change listener, and setContentView then notifies
 * it, which looks up the grid into recyclerView and calls init. setLanguage runs the base method
 * on a background executor, and afterSetLanguage posts the base method to the UI thread, so the
 * base class may call afterSetLanguage from that background work. IntentBuilder_ builds the intent
 * that starts this subclass, from either a context or a fragment.
 */
package com.taltezo.currencyconverter.ui.settingsform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.taltezo.currencyconverter.AppResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds wiring to SelectLanguageActivity: the list view, the search menu, Up, and moving the
 * language change off the main thread and the close back onto it.
 */
public final class SelectLanguageActivity_ extends SelectLanguageActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered while this activity's onCreate runs; each setContentView
     * overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by exact class: getBean returns null for a class never put, and a later put with
     * the same class replaces the earlier value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public <T> void putBean(Class<T> cls, T t) {
        beans_.put(cls, t);
    }

    @Override
    public <T> T getBean(Class<T> cls) {
        // The map stores Object, so this cast is unchecked; only putBean's signature keeps the key
        // class and the value in step.
        return (T) beans_.get(cls);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one for the span of init_ and the base
        // onCreate, so registrations made there land in onViewChangedNotifier_; the previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate so that the registration lands in this activity's
        // notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which binds the list and runs init.
        setContentView(AppResourceIds.layout.activity_select_lang);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier replaceNotifier installed, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change reruns onViewChanged, so a second setContentView reads the grid
        // again and calls init again.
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
        // Lets the notifier look views up through the HasViews interface.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the current layout has no view with this id.
        recyclerView = hasViews.internalFindViewById(AppResourceIds.id.grid);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menuArg) {
        // Inflating adds the items to the menu passed in, so findItem below can see menu_search.
        getMenuInflater().inflate(AppResourceIds.menu.select_lang, menuArg);
        // Set before the base call, which attaches the search listeners to it.
        searchMenuItem = menuArg.findItem(AppResourceIds.id.menu_search);
        return super.onCreateOptionsMenu(menuArg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow reports android.R.id.home, which is handled here and consumed.
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void afterSetLanguage() {
        // Posted to the main thread, since it is called from the background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // A qualified super call runs the base behaviour rather than this override, which
                // would only post again.
                SelectLanguageActivity_.super.afterSetLanguage();
            }
        }, 0L);
    }

    @Override
    protected void setLanguage(final String lang) {
        // The work runs off the main thread, and this override returns at once.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        // super, not this, so the call does not loop back into this override.
                        SelectLanguageActivity_.super.setLanguage(lang);
                    } catch (Throwable e) {
                        // A failure is handed to the default uncaught-exception handler, so it is
                        // treated like a crash on a plain thread instead of being lost inside the
                        // executor.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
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
            super(context, SelectLanguageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent; the fragment
            // is kept so a start for result goes through it.
            super(fragment.getActivity(), SelectLanguageActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start sends the result to that fragment. A context that is not an
            // Activity cannot receive a result, so it uses a plain start.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            // Returned on every path, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
