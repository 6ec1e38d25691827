/*
 * An Android activity that lets the user pick a place for weather, either by typing a place name
 * or by using the device position through the embedded location view, and then returns the chosen
 * city to its caller. Typing two or more characters starts a search. Results already cached for
 * that text are shown at once through a handler message; otherwise a delayed message asks the
 * loader to fetch them, and the loader's observer callback reports success or failure. The shared
 * `locations` list backs the adapter and is replaced through `setData`. Picking a tapped row or a
 * located position saves it to the history, sets a result intent and finishes.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.customitem.view.SearchLocationView;
import com.sys.launcher.app.BaseApplication;
import com.today.weather.request.model.ILocationData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WeatherSearchActivity extends CustomActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SearchLocationView.SearchCallback, Observer {

	/**
	 * Registered in onCreate and unregistered in onDestroy; each broadcast re-runs the panel
	 * update and the search.
	 */
	private ConnectionReceiver connectionReceiver;
	private ListView resultList;
	private EditText searchEdit;
	private Button searchButton;
	private View noDataLayout;

	private AddressAdapter addressAdapter;

	private InputMethodManager inputMethodManager;
	private String currentCity, initialLocation;
	
	private SearchLocationView locationView;
	
	private CityWeatherLoader searchModel;
	
	/**
	 * Shared between the adapter and onItemClick, so a tapped row position indexes the same entry
	 * the adapter drew.
	 */
	private List<ILocationData> locations = new ArrayList<ILocationData>();

	/**
	 * Tags stored on the search button to mark its current mode; onClick clears the text only when
	 * the tag equals deleteTag.
	 */
	private static final String deleteTag = StringDecoder.decode("");
	private static final String searchTag = StringDecoder.decode("");
	/**
	 * Handler message codes: one starts a load for the current text, the other shows cached
	 * results for it.
	 */
	private static final int MSG_SEARCH_ONLY = 1;
	private static final int MSG_FOR_CACHED = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		initialize: {
			try {
			    ArrayList<String> logs = new ArrayList<String>(4);
			    logs.add(StringDecoder.decode(""));
			    logs.add(StringDecoder.decode(""));
		        logs.add(StringDecoder.decode(""));

			    int logSize = logs.size();
			    if (logSize == 0) {
			        break initialize;
			    }
			    for (int logIndex = 0; logIndex < logSize; logIndex++) {
			        String log = "" + logs.get(logIndex);
			        AppLog2.infoDefault(log);
			    }
			} catch (Exception e) {
				e.printStackTrace();
				break initialize;
			}
			// Setup order matters: initViews must fill the view fields before bindListeners and
			// setupList use searchButton, searchEdit, resultList and locationView.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.weather_address_layout);
			initViews();
			bindListeners();
			setupList();
			loadInitialData();
			registerConnectionReceiver();
		}
		
		HashSet<String> logs1 = new HashSet<>(9);

	    logs1.add(StringDecoder.decode(""));
	    logs1.add(StringDecoder.decode(""));

	    if(logs1.isEmpty() ) {

	    } else {
	        logs1.add(StringDecoder.decode(""));

	    }
	}

	private void registerConnectionReceiver() {
		connectionReceiver = new ConnectionReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(StringDecoder.decode(""));
		registerReceiver(connectionReceiver, filter);
	}
	
	@Override
	public void onBackPressed() {
		// The location view's search is stopped after the default back handling runs.
		super.onBackPressed();
		locationView.stopSearch();
	}

	private void initViews() {
		Context applicationContext = BaseApplication.getAppContext();
		if(null == applicationContext || null != applicationContext.getPackageName()) {
		    locationView = findViewById(R.id.location_address_layout);
            noDataLayout = findViewById(R.id.search_nodata_layout);
            resultList = findViewById(R.id.search_address_list);
            searchEdit = findViewById(com.king.theme.R.id.search_edit);
            searchButton = findViewById(R.id.search_btn);
            // The button starts in search mode, so tapping it does nothing until text appears and
            // updateClearIcon switches the tag.
            searchButton.setTag(searchTag);
            inputMethodManager = (InputMethodManager) getSystemService(StringDecoder.decode(""));
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	@Override
	public void onAttachedToWindow() {
		Context appContext = BaseApplication.getAppContext();
		if(null == appContext) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else {
			super.onAttachedToWindow();
			// The keyboard request is posted 300 ms later on the main thread rather than shown
			// immediately.
			MainExecutor.postToMainDelayed(new Runnable() {
	    		@Override
	    		public void run() {
	    			inputMethodManager.showSoftInput(searchEdit, 0);
	    		}
	    	}, 300);
		}
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	private void setupList() {
		addressAdapter = new AddressAdapter();
		resultList.setAdapter(addressAdapter);
		searchModel = new CityWeatherLoader();
		// Registering as observer routes every loader outcome into update(); onDestroy removes it
		// again.
		searchModel.addObserver(this);
		locationView.setCallback(this);
	}

	
	private void bindListeners() {
		int counter = 0;
		for (int i = 0; i <= 7; i++) {
			if (counter / 2 == 0) {
				counter = counter - 1;
			} else {
				counter = counter + 1;
			}

		}
		findViewById(com.king.theme.R.id.title_back).setOnClickListener(this);
		findViewById(R.id.location_ok).setOnClickListener(this);
		searchButton.setOnClickListener(this);
		findViewById(R.id.set_net_layout).setOnClickListener(this);

		resultList.setOnScrollListener(new AbsListView.OnScrollListener() {

			// Any change of scroll state, including the start of a fling, hides the keyboard.
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				hideKeyboard();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				;
			}
		});
		findViewById(R.id.set_net_layout).setOnClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			
			// Panels are refreshed on every edit. A search runs only for two or more characters:
			// "P" empties the list, while "Pa" calls performSearch.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateSearchState();
				if (s != null) {
					if (s.length() > 1) {
						performSearch();
					} else {
						addressAdapter.setData(null);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		resultList.setOnItemClickListener(this);

		HashSet<String> logs = new HashSet<>(2);

	    logs.add(StringDecoder.decode(""));
	    logs.add(StringDecoder.decode(""));

	    if(logs.isEmpty() ) {

	    } else {
	        logs.add(StringDecoder.decode(""));

	    }
	}


	/**
	 * Picks the visible panel: empty text shows the location view; text while connected shows the
	 * result list; text while offline shows the no-data panel with the network shortcut.
	 */
	private void updateSearchState() {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		if (TextUtils.isEmpty(searchEdit.getText().toString())) {
			updateClearIcon(false);
			setPanelVisibility(true, false, false, false);
			
		} else {
			updateClearIcon(true);
			if (NetworkUtils4.isConnected(this)) {
				setPanelVisibility(false, true, false, false);
			} else {
				setPanelVisibility(false, false, true, true);
			}
		}
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	private void updateClearIcon(boolean isToDelete) {
		if (isToDelete) {
			setSearchIcon(com.king.theme.R.drawable.icon_search_delete, deleteTag);
		} else {

			setSearchIcon(R.drawable.icon_search, searchTag);
		}
	}

	private void setSearchIcon(int iconDrawableId, String iconTag) {
		Drawable searchIcon = getResources().getDrawable(iconDrawableId);
		// setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
		// its minimum width and height first.
		searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
		searchButton.setCompoundDrawables(searchIcon, null, null, null);
		// The tag is updated together with the icon so onClick can tell which mode the button is
		// in.
		searchButton.setTag(iconTag);
	}

	/**
	 * Visibility changes apply only on API 16 and above; on older versions only the log call runs.
	 * The network shortcut and the no-network message appear only when noDataVisible and
	 * noNetVisible are both true; update() passes (false, false, true, false) to show the no-data
	 * message without the shortcut.
	 */
	private void setPanelVisibility(boolean locationViewVisible, boolean resultListVisible, boolean noDataVisible, boolean noNetVisible) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			locationView.setVisibility(locationViewVisible ? View.VISIBLE : View.GONE);
			resultList.setVisibility(resultListVisible  ? View.VISIBLE : View.GONE);
			noDataLayout.setVisibility(noDataVisible  ? View.VISIBLE : View.GONE);
			findViewById(R.id.set_net_layout).setVisibility((noDataVisible && noNetVisible) ? View.VISIBLE : View.GONE);
			if (noDataVisible && noNetVisible) {
				TextView nodataTextView = findViewById(R.id.nodata_text);
				nodataTextView.setText(getResources().getString(R.string.search_address_no_net));
			} else {
				TextView nodataTextView = findViewById(R.id.nodata_text);
				nodataTextView.setText(getResources().getString(R.string.search_address_no_data));
			}
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	private void performSearch() {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		boolean isConnected = NetworkUtils4.isConnected(this);
		// While offline nothing is searched; the receiver calls this again when its broadcast
		// arrives.
		if(isConnected){
			boolean hasCached = searchModel.hasCached(searchEdit.getText().toString());
			if (hasCached) {
				postResults();
			} else {
				scheduleSearch();
			}
		}
		Context cc = BaseApplication.getAppContext();
		if(null == cc) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}


	/**
	 * Debounces typing: clearResults drops any pending load message before a new one is queued.
	 * Typing "Par" then "Pari" within 100 ms removes the first message, so only one load runs.
	 */
	private void scheduleSearch() {
		clearResults();
		handler.sendEmptyMessageDelayed(MSG_SEARCH_ONLY, 100);
	}


	private void clearResults() {
		addressAdapter.setData(null);
		handler.removeMessages(MSG_SEARCH_ONLY);
		// Cancelling the loader keeps a slower earlier request from overwriting results for newer
		// text.
		searchModel.cancelAll();
	}

	private void runSearch() {
		// Reads the edit field when the message is delivered, not when it was queued, so the
		// latest text is loaded.
		searchModel.loadCity(searchEdit.getText().toString());
	}

	@Override
	public void onClick(View v) {

	    HashSet<String> logs1 = new HashSet<>();

        logs1.add(StringDecoder.decode(""));
        logs1.add(StringDecoder.decode(""));
        logs1.add(StringDecoder.decode(""));
        if(logs1.isEmpty()) {

        } else {
            logs1.add(StringDecoder.decode(""));
            switch(v.getId()){
    		case com.king.theme.R.id.title_back:{
    			hideKeyboard();
    			finish();
    			break;
    		}
    		case R.id.search_btn:{
    			if(searchButton.getTag().equals(deleteTag)){
    				// Setting empty text fires onTextChanged, which restores the search icon,
    				// shows the location view and empties the list.
    				searchEdit.setText("");
    			}
    			break;
    		}
    		case R.id.location_ok:{
    			requestPermissions(new PermissionHelper.PermissionCallback() {
    				@Override
    				public void onRequestPermissionsResult(int requestCode, boolean granted,
								 PermissionHelper.PermissionRequestCode permissionRequestCode) {
    					// If permission is granted and the view's cover background is visible,
    					// only the keyboard is hidden; otherwise a location search starts, and its
    					// result arrives through onLocationFound or onLocationUnavailable.
    					if(granted){
    						if(locationView.getConverBgVisibility() == View.VISIBLE){
        						hideKeyboard();
        					}else{
        						locationView.startSearch();
        					}
    					}
    				}
    			}, true, 2, PermissionHelper.PERMISSIONS);
    			break;
    		}
    		case R.id.set_net_layout:{
    			hideKeyboard();
    			Intent intent = new Intent(this, MainActivity.class);
    			// SINGLE_TOP reuses an existing top instance of MainActivity instead of stacking a
    			// new one.
    			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    			startActivity(intent);
    			break;
    		}
    		default:
    			break;
    		}
        }
        BaseApplication.getAppContext();
	}

	class ConnectionReceiver extends BroadcastReceiver {

		private ConnectionReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			updateSearchState();
			performSearch();
		}

	}

	/**
	 * Reads the activity's `locations` list directly, so the count and items always match what
	 * onItemClick indexes.
	 */
	class AddressAdapter extends BaseAdapter {

		
		@Override
		public int getCount() {
			return locations.size();
		}

		
		@Override
		public Object getItem(int position) {
			return locations.get(position);
		}

		
		@Override
		public long getItemId(int position) {
			return position;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				// Rows are inflated once and their text views cached in a ViewHolder tag; recycled
				// rows reuse the holder.
				view = getLayoutInflater().inflate(R.layout.search_address_adapter, null);
				holder.level1Text = view.findViewById(R.id.address_level1);
				holder.level2Text = view.findViewById(R.id.address_level2);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			ILocationData location = locations.get(position);
			// For a null entry the recycled row keeps whatever text it showed before.
			if (location != null) {
				NameValuePair addressPair = buildAddressPair(location);
				holder.level1Text.setText(addressPair.getName());
				holder.level2Text.setText(addressPair.getValue());
			}
			return view;
		}

		
		// Takes the first two distinct address levels from the location's address fields.
		private NameValuePair buildAddressPair(ILocationData location) {
			String level1 = null;
			String level2 = null;
			String splitter = StringDecoder.decode("");
			// Candidates run from most to least specific: area, city, province, country.
			String[] candidates = new String[] { 
					location.getAreaName(), 
					location.getCityName(), 
					location.getProvinceName(), 
					location.getCountryName(), };
			int total = candidates.length;
			for (int i = 0; i < total; ++i) {
				// The loop ends as soon as both levels are filled.
				boolean hasPair = (null == level1) || (null == level2);
				if (!hasPair) {
					break;
				}
				String address = candidates[i];
				if (!TextUtils.isEmpty(address)) {
					// split treats splitter as a regular expression. A field with several parts
					// fills both levels from its first two parts when level1 is unset; when level1
					// is already set, its first part overwrites level2.
					String[] parts = address.split(splitter);
					boolean hasMore = parts.length > 1;
					boolean hasLevel1 = null != level1;
					if (hasMore) {
						if (hasLevel1) {
							level2 = parts[0];
						} else {
							level1 = parts[0];
							level2 = parts[1];
						}
					} else {
						// A single-part field fills level1 first, then level2 if it differs from
						// level1. For example, area "X", city "X", province "Y" gives level1 "X"
						// and level2 "Y".
						boolean hasLevel2 = null != level2;
						if (hasLevel1) {
							if (hasLevel2) {
								continue;
							}
							boolean isSame = parts[0].equals(level1);
							if (isSame) {
								continue;
							}
							level2 = parts[0];
						} else {
							level1 = parts[0];
						}
					}
				}
			}
			// The splitter is appended to level1 only when a second level exists, so a one-level
			// address shows no trailing separator.
			if (!TextUtils.isEmpty(level2)) {
				level1 += splitter;
			}
			if (TextUtils.isEmpty(level2)) {
				level2 = "";
			}
			return new BasicNameValuePair(level1, level2);
		}

		class ViewHolder {
			TextView level1Text, level2Text;
		}

		
		/**
		 * Replaces the list contents instead of the reference, so the adapter and onItemClick keep
		 * sharing one list. A null argument leaves it empty.
		 */
		synchronized public void setData(List<ILocationData> data) {
			locations.clear();
			if (null != data) {
				locations.addAll(data);
			}
			notifyDataSetChanged();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Runs on the main looper, so loads and adapter updates happen on the UI thread.
			case MSG_SEARCH_ONLY:
				runSearch();
				break;
			case MSG_FOR_CACHED:
				// The list comes from the loader's cache for the text in the edit field at
				// delivery time.
				addressAdapter.setData(searchModel.getCached(searchEdit.getText().toString()));
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void update(Observable observable, Object data) {
	    if(TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        } else {
        	// data must be a Boolean. True shows the cached results for the current text; false
        	// shows the no-data panel and logs the failed search text.
        	boolean isOk = (Boolean) data;
        	if(isOk){
        		postResults();
        	}else{
        		setPanelVisibility(false, false, true, false);
        		EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), 
        				StringDecoder.decode(""), searchEdit.getText().toString());
        	}
        }
		try {
		    ArrayList<String> logs = new ArrayList<String>(9);
	        logs.add(StringDecoder.decode(""));
	        logs.add(StringDecoder.decode(""));
	        logs.add(StringDecoder.decode(""));
	        int logSize = logs.size();
	        if (logSize == 0) {

	        } else {
	            for (int logIndex = 0; logIndex < logSize; logIndex++) {
	                String log= "" + logs.get(logIndex);
	                AppLog2.infoDefault(log);
	            }
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Activity.onTouchEvent gets only touches no view consumed, so a press on empty space hides
	 * the keyboard.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			hideKeyboard();
		}
		}
		return super.onTouchEvent(event);
	}

	public void hideKeyboard() {
		// searchEdit is null after onDestroy, which makes this a no-op then.
		if(searchEdit != null && inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),0); 
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(locationView != null){
			// The location view is unregistered before the tapped entry is reported.
			locationView.unregister();
		}
		ILocationData location = locations.get(position);
		onLocationPicked(true, location);
		hideKeyboard();
	}
	
	/**
	 * isBeingUsed is true for a tapped row and false for a device location; requestWeather
	 * receives the inverse. An empty formatted city leaves the activity open and sets no result.
	 */
	private void onLocationPicked(boolean isBeingUsed, ILocationData location) {
	    Context context = BaseApplication.getAppContext();
	    if(null == context) {
	    } else {
	        String city = LocationFormatter.format(location);
            if (!TextUtils.isEmpty(city)) {
                requestWeather(!isBeingUsed, city);

                // In the branches shown, the entry is saved as selected with the same isBeingUsed
                // flag.
                if(initialLocation.equals(StringDecoder.decode(""))){
                    LocationHistory.getInstance().saveSelected(isBeingUsed, location);
                }else if(!initialLocation.equals(StringDecoder.decode(""))){
                    LocationHistory.getInstance().saveSelected(isBeingUsed, location);
                }else{
                    LocationHistory.getInstance().saveCandidate(isBeingUsed, location);
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                // The caller gets the inverted flag and the formatted city under result code
                // 0xF12345 before the activity finishes.
                bundle.putBoolean(StringDecoder.decode(""), !isBeingUsed);
                bundle.putString(StringDecoder.decode(""), city);
                intent.putExtras(bundle);
                setResult(0xF12345, intent);
                this.finish();
            }
	    }
	    if(null == context) {
	        AppLog2.warnDefault(StringDecoder.decode(""));
	    }
	}

	@Override
	public void onDestroy() {
		Context context = BaseApplication.getAppContext();
		if(null == context) {
		} else {
	        // Teardown unregisters the receiver, cancels loads and removes the observer, then
	        // clears every handler message so no delayed search or cached update runs after
	        // destruction.
	        super.onDestroy();
			unregisterReceiver(connectionReceiver);
			connectionReceiver = null;
			if(searchModel != null){
				searchModel.cancelAll();
				searchModel.clearCallbacks();
				searchModel.deleteObserver(this);
			}
			searchEdit = null;
			if(handler != null){
				handler.removeCallbacksAndMessages(null);
			}
		}
		ArrayList<String> logs = new ArrayList<String>(7);
		int logIndex = 0;
		while (logIndex < 7) {
		    int isRem = logIndex % 2;
		    if (isRem == 0) {
		        String log = "" + StringDecoder.decode("") + logIndex;
		        logs.add(log);
		    }
		    logIndex++;
		}
		logs.isEmpty();
	}
	
	private void loadInitialData(){
		// Reads the stored referrer city and the location extra passed by the launcher of this
		// activity, then logs both.
		currentCity = LocationStore.getInstance().getReferrer();
		Intent intent = getIntent();
		initialLocation = intent.getStringExtra(extraLocation);
		EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), 
				StringDecoder.decode(""), currentCity, StringDecoder.decode(""), initialLocation);
	}
	
	/**
	 * Only logs an event here. When isBeingUsed is true, a fixed string replaces the city in the
	 * logged values, and an empty last city is replaced before logging.
	 */
	private void requestWeather(boolean isBeingUsed, String city) {
	    int returnedValue = 0;
        Context context = BaseApplication.getAppContext();
        if(null == context) {
        } else {
	        if(isBeingUsed){
	        	city = StringDecoder.decode("");
	        }
	        currentCity = LocationStore.getInstance().getReferrer();
	        String lastCity = LocationHistory.getInstance().getLastCity();
	        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), 
	        		StringDecoder.decode(""), city, StringDecoder.decode(""), 
	        		TextUtils.isEmpty(lastCity)?StringDecoder.decode(""):lastCity, StringDecoder.decode(""), currentCity);
        }
	    try {
		    ArrayList<String> logs = new ArrayList<String>(5);
		    logs.add(StringDecoder.decode(""));
		    logs.add(StringDecoder.decode(""));
	        logs.add(StringDecoder.decode(""));

		    int logSize = logs.size();
		    if (logSize == 0) {

		    } else {
		        for (; returnedValue < logSize; returnedValue++) {
		            String log = "" + logs.get(returnedValue);
		            AppLog2.infoDefault(log);
		        }
		    }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	@Override
	public void onLocationFound(AppIdentity location) {
		// A null location is ignored; otherwise it is converted and picked with isBeingUsed false.
		if(location != null){
			onLocationPicked(false, LocationFormatter.toLocationData(location));
		}
	}

	@Override
	public void onLocationUnavailable() {
		Toast.makeText(this, getResources().getString(R.string.weather_lacation_error), Toast.LENGTH_LONG).show();
	}

	/**
	 * The error state from the location view closes the activity without setting a result.
	 */
	@Override
	public void onErrorState() {
		this.finish();
	}

	/**
	 * clearResults first cancels any pending load and empties the list; the cached list is then
	 * applied on the handler's next turn.
	 */
	private void postResults() {
		clearResults();
		Message util = handler.obtainMessage(MSG_FOR_CACHED, searchModel.getCached(searchEdit.getText().toString()));
		util.sendToTarget();
	}

	/**
	 * Intent extra key that loadInitialData reads into initialLocation.
	 */
	public static final String extraLocation = StringDecoder.decode("");

	private native long cTqBA();
}
