/*
 * Lets the user pick the app language from a searchable list and applies the choice in the
 * background. init loads every language from a raw JSON resource into fullList once. search then
 * submits either that list or a filtered copy to the RecyclerView's ListAdapter. CurrencyOption is
 * reused for languages: name holds the language code, code holds the name in that language, and
 * symbol holds the secondary label. Tapping a row shows a progress dialog, hands the code to
 * TranslationLoader off the main thread, and then dismisses the dialog and finishes on the UI
 * thread.
 */
package com.taltezo.currencyconverter.ui.settingsform;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.data.initialize.TranslationLoader;
import com.taltezo.currencyconverter.log.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@OptionsMenu(resName = "select_lang")
@EActivity(resName = "activity_select_lang")
public class SelectLanguageActivity extends AppCompatActivity
        implements LanguagesListAdapterListener {

    @ViewById(resName = "grid")
    RecyclerView recyclerView;

    @OptionsMenuItem(resName = "menu_search")
    MenuItem searchMenuItem;

    SearchView searchItemView;

    /**
     * Unfiltered list built once in init. search always filters from this list, so filters never
     * stack on each other.
     */
    List<CurrencyOption> fullList;
    LanguageAdapter adapter;

    /**
     * True while the search action view is expanded; the back and home handlers check it.
     */
    boolean searchMode = false;

    ProgressDialog dlg = null;

    /**
     * The adapter must exist before search(null) runs, because that call submits fullList to it.
     */
    @AfterViews
    void init() {

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);

        this.recyclerView = findViewById(R.id.grid);
        this.recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager =
                new LinearLayoutManager(this);

        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setItemAnimator(null);

        this.fullList = loadLanguages();
        this.adapter = new LanguageAdapter(this, this);
        this.recyclerView.setAdapter(this.adapter);

        search(null);
    }

    @UiThread
    protected void afterSetLanguage() {

        dismissProgress();

        finish();
    }

    /**
     * Parses the raw languages resource as a JSON object that maps a language code to a string,
     * and turns each entry into an option through loadLanguage. An entry whose value is not a
     * string fails inside its own try, where it is logged and skipped, so the remaining entries
     * still load.
     */
    ArrayList<CurrencyOption> loadLanguages() {

        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>() { }.getType();

        ArrayList<CurrencyOption> list = new ArrayList<>();

        BufferedReader reader = null;
        InputStream inStream = getResources().openRawResource(R.raw.languages);

        try {

            Locale currentLocale = getResources().getConfiguration().locale;
            // When the UI is not in English, each row's label also carries the English name.
            boolean isEnglish = currentLocale.getLanguage().equals("en");

            reader = new BufferedReader(new InputStreamReader(inStream, AppConsts.encodingUtf8));
            HashMap<String, Object> hashMap = gson.fromJson(reader, type);

            Set<Map.Entry<String, Object>> set = hashMap.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = set.iterator();

            for (; iterator.hasNext(); ) {

                Map.Entry<String, Object> me = iterator.next();
                String key = "";

                try {
                    key = me.getKey();
                    String code = me.getKey();

                    String value = (String) me.getValue();
                    list.add(loadLanguage(code, value, value, !isEnglish));

                } catch (Throwable e) {
                    AppLogger.warn("loadLanguages", e, "Error loading language " + key);
                }
            }

            // Sorts by the name in each language, using the current locale's collation.
            final Collator collator = Collator.getInstance(currentLocale);
            Collections.sort(list, (object1, object2) -> {
                return collator.compare(object1.code, object2.code);
            });

            // The automatic option is inserted after sorting so that it heads the list. Its name
            // is null, and that null is what onItemSelected passes on for it.
            CurrencyOption autoLang = new CurrencyOption();
            autoLang.name = null;
            autoLang.code = getString(R.string.settings_lang_auto);
            autoLang.symbol = getString(R.string.settings_lang_auto_label);
            list.add(0, autoLang);

        } catch (UnsupportedEncodingException e) {

            AppLogger.warn("loadLanguages", e, e.getMessage());

        } finally {

            try {
                inStream.close();
            } catch (IOException e) {
                AppLogger.warn("loadLanguages", e, e.getMessage());
            }
        }

        return list;
    }

    /**
     * Builds one option from Java's Locale display names, with fallbacks for names that come back
     * empty. Example: code de under a French default locale gives name de, code Deutsch and symbol
     * "allemand, German"; with addEnglishName false, the symbol is just allemand.
     */
    CurrencyOption loadLanguage(String code, String code_name,
                                String value, boolean addEnglishName) {

        String name = null;
        String english_name = null;
        String own_name = null;

        try {

            Locale locale = new Locale(code);

            english_name = locale.getDisplayName(Locale.ENGLISH);
            name = locale.getDisplayName();
            own_name = locale.getDisplayName(locale);

        } catch (Throwable e) {
            AppLogger.error("loadLanguage", e, "Unable to get language names for locale: " + code);
        }

        // The English display name replaces the JSON value whenever Java supplies one.
        if (!TextUtils.isEmpty(english_name)) {
            value = english_name;
        }

        // When there is no display name, the value alone becomes the label, because appending it
        // would repeat it.
        if (TextUtils.isEmpty(name)) {
            name = value;
            addEnglishName = false;
        }

        CurrencyOption cur = new CurrencyOption();
        cur.name = code;
        cur.code = !TextUtils.isEmpty(own_name) ? own_name : code_name;
        cur.symbol = addEnglishName ? name + ", " + value : name;

        return cur;
    }

    /**
     * While searching, the home button does nothing here. Otherwise it closes the screen with a
     * cancelled result.
     */
    @OptionsItem(android.R.id.home)
    void goBack() {
        if (!this.searchMode) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean res = super.onCreateOptionsMenu(menu);

        // Expanding and collapsing the search view toggles searchMode.
        this.searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                setSearchMode(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setSearchMode(false);
                return true;
            }
        });

        this.searchItemView = (SearchView) this.searchMenuItem.getActionView();
        this.searchItemView.setQueryHint(getString(R.string.currency_search_hint));

        // Filters on every keystroke as well as on submit.
        this.searchItemView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }
        });

        return res;
    }

    /**
     * A null or empty query shows fullList. Otherwise the method keeps options whose code,
     * own-language name or label contains the query, compared case-insensitively in the default
     * locale. The else-if chain adds each option at most once. Example: the query ger matches the
     * label German.
     */
    private void search(String query) {

        if (TextUtils.isEmpty(query)) {

            // Submitting null first clears the adapter, because ListAdapter ignores a resubmission
            // of the same list instance it already holds. This way the full list is always
            // reapplied.
            setGridData(null);
            setGridData(this.fullList);

        } else {

            Locale locale = Locale.getDefault();
            List<CurrencyOption> list = new ArrayList<>();

            query = query.toLowerCase(locale);

            for (CurrencyOption cur : this.fullList) {

                // The automatic option has a null name, so the null check lets it match on its
                // labels only.
                if (cur.name != null && cur.name.toLowerCase(locale).contains(query)) {
                    list.add(cur);
                } else if (cur.code != null && cur.code.toLowerCase(locale).contains(query)) {
                    list.add(cur);
                } else if (cur.symbol != null && cur.symbol.toLowerCase(locale).contains(query)) {
                    list.add(cur);
                }
            }

            setGridData(list);
        }
    }

    private void setGridData(List<CurrencyOption> list) {
        this.adapter.submitList(list);
    }

    /**
     * Any earlier dialog is dismissed first, so dlg tracks only one dialog. The item's name is the
     * language code, or null for the automatic entry.
     */
    @Override
    public void onItemSelected(CurrencyOption item) {

        dismissProgress();

        this.dlg = new ProgressDialog(this);
        this.dlg.setMessage(getString(R.string.lang_progress_message));
        this.dlg.setIndeterminate(true);
        this.dlg.show();

        setLanguage(item.name);
    }

    @Background
    protected void setLanguage(String lang) {

        AppServices.get().then((services) -> {

            new TranslationLoader().setLanguage(this, services.getDb(), lang);

            afterSetLanguage();

            return null;
        });
    }

    private void setSearchMode(boolean on) {
        this.searchMode = on;
    }

    /**
     * Dismisses the dialog when the activity stops; a later call from afterSetLanguage then finds
     * dlg null and does nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissProgress();
    }

    /**
     * Errors from dismiss are swallowed and the field is cleared, so a second call does nothing.
     */
    private void dismissProgress() {
        if (this.dlg != null) {
            try {
                this.dlg.dismiss();
            } catch (Throwable ignore) {
            }
            this.dlg = null;
        }
    }

    /**
     * Back first closes an open search, and the collapse listener then clears searchMode. A second
     * back cancels and finishes.
     */
    @Override
    public void onBackPressed() {
        if (this.searchMode) {
            this.searchMenuItem.collapseActionView();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Diffs each submitted list with CurrencyOption.diffCallback. Each row shows the name in that
     * language as its main text and the label below it.
     */
    class LanguageAdapter extends ListAdapter<CurrencyOption, LanguageAdapter.LanguageViewHolder> {

        private LanguagesListAdapterListener listener;
        private Context context;

        public LanguageAdapter(Context context, LanguagesListAdapterListener listener) {
            super(CurrencyOption.diffCallback);
            this.context = context;
            this.listener = listener;
        }

        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.language_grid_item, parent, false);

            return new LanguageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LanguageViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(LanguageViewHolder holder, int position) {

            final CurrencyOption item = getItem(position);
            holder.primaryText.setText(item.code);
            holder.secondaryText.setText(item.symbol);
        }

        class LanguageViewHolder extends RecyclerView.ViewHolder {

            public TextView primaryText;
            public TextView secondaryText;

            public LanguageViewHolder(View view) {

                super(view);

                this.primaryText = view.findViewById(R.id.text1);
                this.secondaryText = view.findViewById(R.id.text2);

                // Looks up the item at click time from the holder's current adapter position,
                // because filtering can rebind the holder to another option.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        listener.onItemSelected(
                                getOwner().getItem(getAdapterPosition())
                        );
                    }
                });
            }

            final LanguageAdapter getOwner() {
                return LanguageAdapter.this;
            }
        }
    }
}
