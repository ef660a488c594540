/*
 * Builds and runs the navigation drawer of RatesActivity. The constructor fills the item list and
 * the header texts from the activity's views. init must run next to bind the DrawerLayout and list
 * and to install the toggle and click handling, because closeDrawer, openDrawer,
 * setDrawerIndicatorEnabled and getDrawerToggel depend on fields it sets. The toggle keeps
 * isDrawerOpen current for isDrawerOpened and pauses or resumes the ads provider as the drawer
 * opens or closes. setItemVisibility changes the visible flags and refills the adapter.
 */
package com.taltezo.currencyconverter.ui.ratesform;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.AppServicesLite;
import com.taltezo.currencyconverter.FontsCache;
import com.taltezo.currencyconverter.log.AppLogger;
import com.taltezo.currencyconverter.ui.ratesform.drawer.DrawerItem;
import com.taltezo.currencyconverter.ui.ratesform.drawer.DrawerItemAction;
import com.taltezo.currencyconverter.ui.ratesform.drawer.DrawerListAdapter;
import com.taltezo.currencyconverter.utils.AdsHelper;

import java.util.ArrayList;

public class LeftDrawerLogic implements CompoundButton.OnCheckedChangeListener, ListView.OnItemClickListener {
    /**
     * Action ids are matched against DrawerItemAction.getAction. Only settings, get pro, rate,
     * about and intro are added as items, so the other ids find nothing in setItemVisibility.
     */
    public final static int ACTION_ID_SETTINGS = 0;
    public final static int ACTION_ID_FEEDBACK = 1;
    public final static int ACTION_ID_RATE_THIS = 2;
    public final static int ACTION_ID_GET_PRO = 3;
    public final static int ACTION_ID_ABOUT = 4;
    public static final int ACTION_ID_RESET_PREFS = 5;
    public static final int ACTION_ID_RESET_DB = 6;
    public static final int ACTION_ID_SHOW_INTRO = 7;
    public static final int ACTION_ID_SHOW_CHART = 8;
    private RatesActivity owner;
    private DrawerLayout leftDrawer;
    private ListView drawerListView;
    private DrawerListAdapter leftDrawerAdapter;
    /**
     * Master list of every item that was added, hidden ones included; each item's visible flag
     * records whether it is shown.
     */
    private ArrayList<DrawerItem> leftDrawerItems = new ArrayList<>();
    private ActionBarDrawerToggle leftDrawerToggle;
    /**
     * Flips when the slide crosses a threshold and when the drawer settles open or closed.
     */
    private boolean isDrawerOpen = false;
    protected AppPreferences_ prefs;

    public LeftDrawerLogic(RatesActivity owner) {
        this.owner = owner;
        prefs = new AppPreferences_(owner);

        leftDrawerItems.add(new DrawerItemAction(ACTION_ID_SETTINGS, AppResourceIds.string.drawer_settings, AppResourceIds.drawable.ic_action_settings, owner));
        // The disable-ads entry exists only when AppConsts.proVersion is false.
        if(!AppConsts.proVersion) {
            leftDrawerItems.add(new DrawerItemAction(ACTION_ID_GET_PRO, AppResourceIds.string.drawer_disable_ads, AppResourceIds.drawable.ic_action_flash, owner));
        }
        leftDrawerItems.add(new DrawerItemAction(ACTION_ID_RATE_THIS, AppResourceIds.string.drawer_rate_this, AppResourceIds.drawable.ic_action_star, owner));
        leftDrawerItems.add(new DrawerItemAction(ACTION_ID_ABOUT, AppResourceIds.string.drawer_about, AppResourceIds.drawable.ic_action_about, owner));
        leftDrawerItems.add(new DrawerItemAction(ACTION_ID_SHOW_INTRO, AppResourceIds.string.drawer_intro, AppResourceIds.drawable.ic_action_about, owner));

        leftDrawerAdapter = new DrawerListAdapter(owner, AppResourceIds.layout.drawer_item_subheader, leftDrawerItems);

        // left drawer header
        TextView appName = owner.findViewById(AppResourceIds.id.drawer_app_name);
        // The header views are looked up on the activity, so they are found only if its content
        // view is already set; a missing view is skipped.
        if(appName != null) {
            appName.setTypeface(FontsCache.notoSansRegular(owner));
            String name = owner.getString(AppResourceIds.string.app_name);
            // Breaks the name at the first space at index 5 or later: 'Abcdefg Hij Kl' becomes
            // 'Abcdefg', a line separator, then 'Hij Kl'. A name whose spaces all come before
            // index 5 stays on one line.
            int space = name.indexOf(" ", 5);
            if(space > 0) {
                name = name.substring(0, space) + System.getProperty("line.separator") + name.substring(space+1);
            }

            appName.setText(name);
        }

        // A failure while reading the version is logged and leaves the label text unchanged, so it
        // cannot break construction.
        try {
            TextView label = owner.findViewById(AppResourceIds.id.drawer_label);
            if(label != null) {
                label.setTypeface(FontsCache.notoSansRegular(owner));
                String str = owner.getString(AppResourceIds.string.drawer_version, AppServicesLite.getLite().getParams().version);
                label.setText(str);
            }
        }
        catch(Throwable e) {
            AppLogger.error("LeftDrawerLogic:init", e, "");
        }
    }

    public void closeDrawer() {
        leftDrawer.closeDrawers();
    }

    /**
     * Returns null until init has run.
     */
    public ActionBarDrawerToggle getDrawerToggel() {
        return leftDrawerToggle;
    }

    /**
     * Binds the drawer views and sets up the drawer toggle and item list.
     */
    public void init() {
        // init drawers
        leftDrawer = owner.findViewById(AppResourceIds.id.drawer_layout);
        drawerListView = owner.findViewById(AppResourceIds.id.left_drawer_list);

        // support left drawer
        leftDrawerToggle = new ActionBarDrawerToggle(owner, leftDrawer, AppResourceIds.string.drawer_open, AppResourceIds.string.drawer_close) {
            private float slideOffset = 0f;

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                owner.onDrawerClosed();
                syncState();
                isDrawerOpen = false;

                // Closing the drawer resumes the ads provider and opening it pauses the provider,
                // as the activity's own resume and pause would.
                AdsHelper.INSTANCE.getAdsProvider().onActivityResumed(owner);
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                syncState();
                isDrawerOpen = true;

                AdsHelper.INSTANCE.getAdsProvider().onActivityPaused(owner);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Two thresholds give hysteresis: the state turns open above 0.55 and closed below
                // 0.45. An offset that moves from 0.6 to 0.5 and back stays open, so the options
                // menu is invalidated once per change, not on every slide event.
                if(slideOffset > 0.55 && !isDrawerOpen) {
                    isDrawerOpen = true;
                    owner.supportInvalidateOptionsMenu();
                }
                else if(slideOffset < 0.45 && isDrawerOpen) {
                    isDrawerOpen = false;
                    owner.supportInvalidateOptionsMenu();
                }
                this.slideOffset = slideOffset;
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };
        // Set the drawer toggle as the DrawerListener
        leftDrawer.addDrawerListener(leftDrawerToggle);
        leftDrawer.setDrawerShadow(AppResourceIds.drawable.drawer_shadow, GravityCompat.START);

        drawerListView.setAdapter(leftDrawerAdapter);
        drawerListView.setOnItemClickListener(this);

        // Syncs the indicator with the drawer's current state once all the wiring is done.
        leftDrawerToggle.syncState();
    }

    public boolean isDrawerOpened() {
        return isDrawerOpen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getTag();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer closes before the action runs. position indexes the adapter's visible items,
        // not leftDrawerItems.
        leftDrawer.closeDrawers();
        DrawerItem item = leftDrawerAdapter.getItem(position);
        // Only action items react; any other DrawerItem in the list is ignored.
        if(item != null && item instanceof DrawerItemAction) {
            ((DrawerItemAction)item).onClick();
        }
    }

    private void clearOtherSources(int clearTheseSourceId) {
    }

    public void openDrawer() {
        // The list view is passed as the drawer view, so this opens the drawer that holds the
        // list.
        leftDrawer.openDrawer(drawerListView);
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
        leftDrawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    /**
     * Sets the flag on every item with this action id and returns without touching the adapter
     * when none matches. Otherwise it refills the adapter with all flagged items in list order, so
     * hiding ACTION_ID_RATE_THIS leaves settings, get pro when present, about and intro.
     */
    public void setItemVisibility(int action_id, boolean visibility) {
        boolean found = false;
        for(DrawerItem item: leftDrawerItems) {
            if(item instanceof DrawerItemAction) {
                if(((DrawerItemAction) item).getAction() == action_id) {
                    item.visible = visibility;
                    found = true;
                }
            }
        }
        if(!found) {
            return;
        }

        ArrayList<DrawerItem> visibleItems = new ArrayList<DrawerItem>();

        for(DrawerItem item: leftDrawerItems) {
            if(item.visible) {
                visibleItems.add(item);
            }
        }
        leftDrawerAdapter.clear();
        leftDrawerAdapter.addAll(visibleItems);
        leftDrawerAdapter.notifyDataSetChanged();
    }

    public void syncSourcesCheckedState() {
    }

}
