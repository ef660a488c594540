/*
 * Lets the user pick one currency from those enabled by the rate sources and returns its id to the
 * caller with RESULT_OK. Once AppServices resolves, loadGrid builds two lists. The search list is
 * sorted by group and name. The full list also duplicates recent currencies into group 0 and has a
 * header row inserted before each group. Typing in the search view filters the search list by
 * name, code or country, and an empty query restores the full list. The adapter binds header and
 * currency rows, showing rates against the main currency and a flag. A tap records the currency as
 * recent and finishes the activity.
 */
package com.taltezo.currencyconverter.ui.currencyaddform;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.taltezo.currencyconverter.AppConsts;
import com.taltezo.currencyconverter.AppPreferences_;
import com.taltezo.currencyconverter.AppResourceIds;
import com.taltezo.currencyconverter.AppServices;
import com.taltezo.currencyconverter.CurrencyType;
import com.taltezo.currencyconverter.CurrencyUtils;
import com.taltezo.currencyconverter.RateCalculator;
import com.taltezo.currencyconverter.RateCalculatorBuilder;
import com.taltezo.currencyconverter.SelectedCurrencyManager;
import com.taltezo.currencyconverter.StringHelper;
import com.taltezo.currencyconverter.data.AppDatabase;
import com.taltezo.currencyconverter.data.Currency;
import com.taltezo.currencyconverter.log.AppLogger;
import com.taltezo.currencyconverter.ui.ratesform.RatesActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.jetbrains.annotations.NonNls;

@EActivity(resName = "activity_currency_add")
@OptionsMenu(resName = "currency_add")
public class CurrencyAddActivity extends AppCompatActivity {

	/**
	 * Intent extra key under which the selected currency id is returned.
	 */
	@NonNls
	public static final String RESULT_PARAM_ID = "ID";

	@Pref
	AppPreferences_ prefs;
	AppServices appServices;
	CurrencyAdapter listAdapter;

	@OptionsMenuItem(resName = "menu_search")
	MenuItem searchMenuItem;
	boolean searchMode = false;

	/**
	 * Sorted currency items without headers or recent copies; search filters from this list.
	 */
	List<CurrencyItem> currenciesForSearch = new ArrayList<>();
	/**
	 * The default list shown, with the recent section and header rows; clearRecentList replaces it
	 * with a trimmed copy.
	 */
	List<CurrencyItem> fullCurrenciesList = new ArrayList<>();
	/**
	 * Header rows indexed by sortGroup 0 to 3. addListHeaders uses a group number directly as an
	 * index into this list.
	 */
	List<CurrencyItem> headers = new ArrayList<>();
	/**
	 * Recent currency ids in stored order, which also sets their order in group 0.
	 */
	List<String> recentCurrencies = new ArrayList<>();

	RecyclerView recyclerView;
	SearchView searchItemView;

	public CurrencyAddActivity() {
		// Group headers: recent, currencies, funds, crypto (titles are set in onActivityInit)
		CurrencyItem recentHeader = new CurrencyItem();
		// Header ids -10000 to -10003 serve as stable adapter ids, and clearRecentList finds the
		// recent header by -10000.
		recentHeader.id = -10000L;
		recentHeader.isHeader = true;
		headers.add(recentHeader);

		CurrencyItem currenciesHeader = new CurrencyItem();
		currenciesHeader.id = -10001L;
		currenciesHeader.isHeader = true;
		headers.add(currenciesHeader);

		CurrencyItem fundsHeader = new CurrencyItem();
		fundsHeader.id = -10002L;
		fundsHeader.isHeader = true;
		headers.add(fundsHeader);

		CurrencyItem cryptoHeader = new CurrencyItem();
		cryptoHeader.id = -10003L;
		cryptoHeader.isHeader = true;
		headers.add(cryptoHeader);
	}

	/**
	 * Walks a list already ordered by sortGroup and inserts the matching header before the first
	 * item of each run of a group. Groups outside 0 to 3 get no header. For example, groups
	 * [0,0,1,3] become [H0,0,0,H1,1,H3,3]. Items are copied into a new list, so source keeps its
	 * order and size.
	 */
	private List<CurrencyItem> addListHeaders(List<CurrencyItem> source) {
		List<CurrencyItem> list = new ArrayList<>();
		list.addAll(source);

		int prevGroup = -1;
		for (int i = 0; i < list.size(); i++) {
			int groupId = list.get(i).sortGroup;
			if (groupId != prevGroup) {
				if (groupId >= 0 && groupId < headers.size()) {
					list.add(i, headers.get(groupId));
					// Steps onto the item that was shifted past the inserted header, so the loop's
					// own increment moves on to the next item.
					i++;
				}
				prevGroup = groupId;
			}
		}
		return list;
	}

	private void initRecentList() {
		// Recent ids are stored as one ';'-separated string. An empty value splits into a single
		// empty entry.
		String recentCurStr = prefs.recentCurrencies().getOr("");
		List<String> strings = new ArrayList<>(Arrays.asList(recentCurStr.split(";")));

		recentCurrencies.clear();
		// Keeps only the first AppConsts.recentListSize entries.
		if (strings.size() > AppConsts.recentListSize) {
			recentCurrencies.addAll(strings.subList(0, AppConsts.recentListSize));
		} else {
			recentCurrencies.addAll(strings);
		}
	}

	@AfterViews
	protected void onActivityInit() {
		// Titles are set here rather than in the constructor because resources are only reachable
		// once the activity has its context.
		headers.get(0).headerTitle = getString(AppResourceIds.string.currency_list_header_recent);
		headers.get(1).headerTitle = getString(AppResourceIds.string.currency_list_header_currencies);
		headers.get(2).headerTitle = getString(AppResourceIds.string.currency_list_header_funds);
		headers.get(3).headerTitle = getString(AppResourceIds.string.currency_list_header_crypto);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		recyclerView = findViewById(AppResourceIds.id.grid);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new RatesActivity.SpacesItemDecoration(getResources().getDimensionPixelSize(AppResourceIds.dimen.rates_list_item_padding)));
		recyclerView.setItemAnimator(null);

		// Ignores items without a currency id. Otherwise it saves the id as recent, returns it as
		// the result and closes the activity.
		listAdapter = new CurrencyAdapter((item) -> {
			if (item != null && !TextUtils.isEmpty(item.currencyId)) {
				SelectedCurrencyManager.addRecentCurrency(prefs, item.currencyId);
				Intent result = new Intent();
				result.putExtra(RESULT_PARAM_ID, item.currencyId);
				setResult(RESULT_OK, result);
				finish();
			}
		}, prefs);
		// Stable ids come from getItemId, which is CurrencyItem.id.
		listAdapter.setHasStableIds(true);
		recyclerView.setAdapter(listAdapter);
		// The grid stays empty until the services resolve; loadGrid then posts its data through
		// the @UiThread method.
		AppServices.get().then((services) -> {
			appServices = services;
			loadGrid();
			return null;
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean rc = super.onCreateOptionsMenu(menu);

		// Expanding and collapsing the search view keeps searchMode in step, and the back and home
		// handlers depend on it.
		searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem menuItem) {
				setSearchMode(false);
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem menuItem) {
				setSearchMode(true);
				return true;
			}
		});

		searchItemView = (SearchView)searchMenuItem.getActionView();
		searchItemView.setQueryHint(getString(AppResourceIds.string.currency_search_hint));
		searchItemView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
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
		return rc;
	}

	@Override
	public void onBackPressed() {
		if (searchMode) {
			// Back only collapses the search view, which clears searchMode through the collapse
			// listener, rather than leaving the activity.
			searchMenuItem.collapseActionView();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void loadGrid() {
		listAdapter.bindServices(appServices);
		initRecentList();
		List<Currency> list = appServices.getDb().getCurrencyDao().getAllCurrency();
		List<Currency> activeList = new ArrayList<>();
		// Only currencies whose id, as built by makeCurrencyId, is in the enabled set are kept.
		HashSet<String> enabledCurrencies = appServices.getRateSourcesManager().getEnabledCurrencies(prefs);
		for (Currency currency : list) {
			if (enabledCurrencies.contains(CurrencyUtils.makeCurrencyId(currency))) {
				activeList.add(currency);
			}
		}
		currenciesForSearch = makeCurrenciesListForSearch(activeList);
		fullCurrenciesList = makeFullCurrenciesList(activeList);
		setGridDataInUiThread(fullCurrenciesList);
	}

	@UiThread
	protected void setGridDataInUiThread(List<CurrencyItem> data) {
		listAdapter.submitList(data);
	}

	private List<CurrencyItem> makeCurrenciesListForSearch(List<Currency> currencies) {
		List<CurrencyItem> result = new ArrayList<>();
		for (Currency currency : currencies) {
			CurrencyItem item = new CurrencyItem(currency);
			// ISO 4217 codes starting with "X" go to group 2 (funds) and other ISO codes to group
			// 1. Every other type goes to group 3, including OTHER, which the full list treats
			// like ISO.
			if (currency.type == CurrencyType.ISO4217) {
				if (currency.code.indexOf("X") == 0) {
					item.sortGroup = 2;
				} else {
					item.sortGroup = 1;
				}
			} else {
				item.sortGroup = 3;
			}
			result.add(item);
		}

		// Sorts by group first, then by name using a default-locale collator.
		final Collator collator = Collator.getInstance(Locale.getDefault());
		Collections.sort(result, (o1, o2) -> {
			if (o1.sortGroup == o2.sortGroup) {
				return collator.compare(o1.name, o2.name);
			}
			return Integer.compare(o1.sortGroup, o2.sortGroup);
		});
		return result;
	}

	private List<CurrencyItem> makeFullCurrenciesList(List<Currency> currencies) {
		List<CurrencyItem> result = new ArrayList<>();
		for (Currency currency : currencies) {
			CurrencyItem item = new CurrencyItem(currency);
			// OTHER types are grouped like ISO 4217 here, as 1 or 2 depending on a leading "X".
			if (currency.type == CurrencyType.ISO4217 || currency.type == CurrencyType.OTHER) {
				if (currency.code.indexOf("X") == 0) {
					item.sortGroup = 2;
				} else {
					item.sortGroup = 1;
				}
			} else {
				item.sortGroup = 3;
			}
			result.add(item);
			// Recent currencies also get a copy in group 0. The copy's id is negated so its stable
			// id differs from the original row's.
			if (recentCurrencies.contains(currency.id)) {
				CurrencyItem recItem = new CurrencyItem(currency);
				recItem.sortGroup = 0;
				recItem.id = -recItem.id;
				result.add(recItem);
			}
		}

		// The collator uses the loadedLocale preference. If reading it or building the Locale
		// throws, the default locale is used and a warning is logged.
		Locale locale = Locale.getDefault();
		try {
			String loadedLocaleCode = prefs.loadedLocale().get();
			locale = new Locale(loadedLocaleCode);
		} catch (Throwable e) {
			AppLogger.warn("makeFullCurrenciesList", e, "");
		}

		final Collator collator = Collator.getInstance(locale);
		Collections.sort(result, (o1, o2) -> {
			if (o1.sortGroup == o2.sortGroup) {
				// Within group 0, order follows the stored recent order, e.g. "EUR;USD" puts EUR
				// first whatever the names. Names decide only when the indexes are equal.
				if (o1.sortGroup == 0) {
					int index1 = recentCurrencies.indexOf(o1.currencyId);
					int index2 = recentCurrencies.indexOf(o2.currencyId);
					if (index1 != index2) {
						return Integer.compare(index1, index2);
					}
				}
				return collator.compare(o1.name, o2.name);
			}
			return Integer.compare(o1.sortGroup, o2.sortGroup);
		});
		// Headers go in after sorting, when each group forms one contiguous run.
		result = addListHeaders(result);
		return result;
	}

	@OptionsItem(android.R.id.home)
	void goBack() {
		// While the search view is expanded, home does nothing.
		if (!searchMode) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@OptionsItem(resName = "menu_clear_recent")
	void clearRecentList() {
		// Clears the stored and in-memory recent lists, then drops the recent header and every
		// group-0 row.
		prefs.edit().recentCurrencies().put("").apply();
		recentCurrencies.clear();
		CurrencyItem currentItem;
		// The adapter holds the shown list, so the rows are dropped from a copy.
		fullCurrenciesList = new ArrayList<>(fullCurrenciesList);
		// Iterating backwards keeps the indexes of rows not yet visited valid as rows are removed.
		for (int i = fullCurrenciesList.size() - 1; i >= 0; i--) {
			currentItem = fullCurrenciesList.get(i);
			if (currentItem.isHeader) {
				if (currentItem.id == -10000) {
					fullCurrenciesList.remove(i);
				}
			} else {
				if (fullCurrenciesList.get(i).sortGroup == 0) {
					fullCurrenciesList.remove(i);
				}
			}
		}
		// An empty query resubmits the trimmed full list.
		search("");
	}

	private void search(String text) {
		if (TextUtils.isEmpty(text)) {
			// Submitting null first clears the adapter, so a later submit of the same list
			// instance is not ignored as unchanged.
			setGridDataInUiThread(null);
			setGridDataInUiThread(fullCurrenciesList);
		} else {
			Locale locale = Locale.getDefault();
			List<CurrencyItem> filtered = new ArrayList<>();
			// The query and the fields are lowercased with the default locale. Each item is added
			// at most once, on the first field containing the query.
			text = text.toLowerCase(locale);
			for (CurrencyItem item : currenciesForSearch) {
				if (item.name != null && item.name.toLowerCase(locale).contains(text)) {
					filtered.add(item);
				} else if (item.defName != null && item.defName.toLowerCase(locale).contains(text)) {
					filtered.add(item);
				} else if (item.code != null && item.code.toLowerCase(locale).contains(text)) {
					filtered.add(item);
				} else if (item.countryName != null && item.countryName.toLowerCase(locale).contains(text)) {
					filtered.add(item);
				} else if (item.countryDefName != null && item.countryDefName.toLowerCase(locale).contains(text)) {
					filtered.add(item);
				}
			}
			// Search results have no group-0 copies, so no recent header appears while searching.
			filtered = addListHeaders(filtered);
			setGridDataInUiThread(filtered);
		}
	}

	private void setSearchMode(boolean mode) {
		searchMode = mode;
	}

	interface CurrencySelectionListener {
		void onCurrencySelected(CurrencyItem item);
	}

	static class CurrencyItem {
		/**
		 * Reports every pair as different, so each submitList treats all rows as replaced.
		 */
		public static final DiffUtil.ItemCallback<CurrencyItem> diffCallback = new DiffUtil.ItemCallback<CurrencyItem>() {
			@Override
			public boolean areItemsTheSame(@NonNull CurrencyItem oldItem, @NonNull CurrencyItem newItem) {
				return false;
			}

			@Override
			public boolean areContentsTheSame(@NonNull CurrencyItem oldItem, @NonNull CurrencyItem newItem) {
				return false;
			}
		};

		/**
		 * The stable adapter id. It is rowId for currency rows, negative for recent copies and
		 * -10000 to -10003 for headers.
		 */
		public long id;
		public String name;
		public String defName;
		public String code;
		public String currencyId;
		public String countryCode;
		public String countryName;
		public String countryDefName;
		public int flag;
		/**
		 * 0 is recent, 1 currencies, 2 funds and 3 crypto. The value also indexes the headers
		 * list.
		 */
		public int sortGroup;

		public String headerTitle;
		public boolean isHeader;

		public CurrencyItem() {
		}

		public CurrencyItem(Currency currency) {
			id = currency.rowId;
			currencyId = currency.id;
			code = currency.code;
			name = currency.name;
			defName = currency.defName;
			countryCode = currency.countryCode;
			countryName = currency.countryName;
			countryDefName = currency.countryDefName;
			flag = currency.flag;
		}
	}

	static class CurrencyAdapter extends ListAdapter<CurrencyItem, CurrencyViewHolder> {

		CurrencySelectionListener listener;
		RateCalculatorBuilder rateBuilder;
		AppDatabase database;
		String mainCurrencyId;

		public CurrencyAdapter(CurrencySelectionListener listener, AppPreferences_ prefs) {
			super(CurrencyItem.diffCallback);
			this.listener = listener;
			// The main currency id is read once, when the adapter is built.
			mainCurrencyId = SelectedCurrencyManager.getMainCurrencyId(prefs);
		}

		@Override
		public void onBindViewHolder(@NonNull CurrencyViewHolder holder, int position) {
			bindItem(holder, position);
		}

		public void bindItem(CurrencyViewHolder holder, int position) {
			CurrencyItem item = getItem(position);
			holder.bind(item, database, mainCurrencyId, rateBuilder);
		}

		@Override
		public int getItemViewType(int position) {
			CurrencyItem item = getItem(position);
			// 0 marks a header and 1 a currency row. onCreateViewHolder picks the layout from this
			// value.
			return (item.isHeader ? 0 : 1);
		}

		@Override
		public long getItemId(int position) {
			CurrencyItem item = getItem(position);
			return item.id;
		}

		@NonNull
		@Override
		public CurrencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			int itemResId = (viewType == 0 ? AppResourceIds.layout.currencies_grid_header : AppResourceIds.layout.currencies_grid_item);
			View view = LayoutInflater.from(parent.getContext()).inflate(itemResId, parent, false);
			return new CurrencyViewHolder(view, listener);
		}

		/**
		 * Must run before currency rows are bound, because bind uses rateBuilder; loadGrid calls
		 * it before submitting any data.
		 */
		public void bindServices(AppServices appServices) {
			rateBuilder = appServices.getRateBuilder();
			database = appServices.getDb();
		}
	}

	static class CurrencyViewHolder extends RecyclerView.ViewHolder {
		TextView line1View;
		TextView line2View;
		TextView rate1View;
		TextView rate2View;
		CircleImageView flagView;
		TextView headerView;

		CurrencySelectionListener listener;
		Drawable defaultFlag;

		public CurrencyViewHolder(@NonNull View itemView, CurrencySelectionListener listener) {
			super(itemView);
			this.listener = listener;
			defaultFlag = ContextCompat.getDrawable(itemView.getContext(), AppResourceIds.drawable.flag_none);

			// Each layout holds only its own views. Header holders use only headerView, and
			// currency holders use the other views.
			headerView = itemView.findViewById(AppResourceIds.id.header1);

			line1View = itemView.findViewById(AppResourceIds.id.line1);
			line2View = itemView.findViewById(AppResourceIds.id.line2);
			rate1View = itemView.findViewById(AppResourceIds.id.rate1);
			rate2View = itemView.findViewById(AppResourceIds.id.rate2);
			flagView = itemView.findViewById(AppResourceIds.id.flag);
		}

		public void bind(CurrencyItem currencyItem, AppDatabase db, String mainCurrencyId, RateCalculatorBuilder rateBuilder) {
			if (currencyItem.isHeader) {
				headerView.setText(currencyItem.headerTitle);
			} else {
				// Rates are against the main currency: rate1 shows the reverse and rate2 the
				// direct rate. If no calculator is found, both are blank.
				RateCalculator calc = rateBuilder.getForCurrency(db, mainCurrencyId, currencyItem.currencyId, true);
				if (calc != null) {
					rate1View.setText(calc.reverse().formatRate(false));
					rate2View.setText(calc.formatRate(false));
				} else {
					rate1View.setText("");
					rate2View.setText("");
				}

				String shortName = StringHelper.INSTANCE.preEllisizeLongestWord(currencyItem.name, 15);
				line1View.setText(shortName);

				// For example, code "CHF" with country "Switzerland" gives "CHF, Switzerland". An
				// empty country leaves just the code.
				String description = currencyItem.code;
				if (!TextUtils.isEmpty(currencyItem.countryName)) {
					description += ", " + currencyItem.countryName;
				}
				line2View.setText(description);

				// flag is a drawable resource id. Values of 0 or less, or a load that throws
				// (logged), show the default flag.
				if (currencyItem.flag > 0) {
					try {
						Drawable flag = ContextCompat.getDrawable(itemView.getContext(), currencyItem.flag);
						flagView.setImageDrawable(flag);
					} catch (Throwable e) {
						AppLogger.error("CurrencyAddActivity.loadGrid", e, "Unable to load flag (%s, %s)", currencyItem.currencyId, currencyItem.countryName);
						flagView.setImageDrawable(defaultFlag);
					}
				} else {
					flagView.setImageDrawable(defaultFlag);
				}
				// The click listener is set on every bind because the holder is reused for
				// different items.
				itemView.findViewById(AppResourceIds.id.item_click_target).setOnClickListener((view) -> onItemClick(currencyItem, view));
			}
		}

		private void onItemClick(CurrencyItem currency, View view) {
			listener.onCurrencySelected(currency);
		}
	}
}
