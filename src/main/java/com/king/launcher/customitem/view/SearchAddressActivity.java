/*
 * Lets the user find a city by typing into the search field, by picking from matching results or
 * by starting a location lookup, then hands the chosen place to WeatherManager and finishes with a
 * result. Each text change goes through refreshViewVisibility to choose between the location
 * panel, the result list and the no-data panel, and any text longer than one character starts a
 * search. A search shows CityQuery's stored result when hasResult reports one; otherwise it posts
 * a delayed REQUEST_ADDRESS message. The query then reports back through update, which posts
 * REQUEST_RESULT to refill the shared citys list behind the adapter. A network broadcast receiver
 * repeats the visibility and search steps, and onDestroy undoes the receiver, observer and pending
 * messages set up in onCreate.
 */
package com.king.launcher.customitem.view;

import app.util.StringDecoder;

import core.ui.base.BaseActivity;

import weather.api.model.WeatherResult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.I11lllI11I;
import android.content.res.I1IIl1IIlI;
import android.content.res.I1Il1l1lIl;
import android.content.res.l1I11l1l1l;
import android.content.res.l1l1lI1Ill;
import android.content.res.llllllllI1;
import android.graphics.drawable.Drawable;
import android.icu.util.Il1IlIlIII;
import android.media.audiofx.I1IIIl1l1l;
import android.media.audiofx.l1lIl1II11;
import android.media.audiofx.llIIllI111;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import androidx.appcompat.view.l1I1Il1IlI;
import androidx.collection.util.core.I1IIlIIl11;
import androidx.collection.util.core.ll11lI1IIl;
import androidx.cursoradapter.content.graphics.I111llI1I1;
import androidx.cursoradapter.content.graphics.IIIl1IllIl;
import androidx.cursoradapter.content.graphics.IlII1llIll;
import androidx.cursoradapter.content.graphics.l11IIl111I;
import androidx.cursoradapter.content.graphics.lIIl1llII1;
import androidx.cursoradapter.content.graphics.llI11I1l1l;
import androidx.cursoradapter.content.graphics.lllllIlIII;
import androidx.loader.content.drawable.Illll1lIll;
import androidx.loader.content.drawable.lll11III1l;

import com.clean.fast.launcher.R;
import com.sys.launcher.utils.PermissionUtils;
import com.sys.launcher.utils.UiThreadUtils;
import com.today.weather.request.model.ILocationData;

import java.io.InvalidClassException;
import java.io.NotActiveException;
import java.io.StreamCorruptedException;
import java.io.SyncFailedException;
import java.net.BindException;
import java.net.PortUnreachableException;
import java.net.UnknownServiceException;
import java.security.AccessControlException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.KeyException;
import java.security.KeyManagementException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeoutException;

import weather.city.list.CityListActivity;

import core.net.util.NetworkUtil;

import stats.behavior.log.BehaviorLogger;

import weather.location.search.LocationHelper;
import weather.location.search.UserManager;
import weather.location.search.CityQuery;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索城市页面
 *
 */
public class SearchAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SearchLocationView.OnLocationListener, Observer {

    /**
     * DELTAG and SEARCHTAG are set as the search button's tag; onClick compares the tag with
     * DELTAG to decide whether a tap clears the field.
     */
    private static final String DELTAG = StringDecoder.decode(new byte[]{});

    /*搜索按钮*/
    private static final String SEARCHTAG = StringDecoder.decode(new byte[]{});

    private LocationAdapter searchAdapter;
    /**
     * Backing list read by the adapter and by onItemClick; setCitys clears and refills it in place
     * and nothing here reassigns it, so both always see the same list.
     */
    private List<ILocationData> citys = new ArrayList<ILocationData>();
    /**
     * Created in initData with this activity as its observer, so search outcomes arrive in update.
     */
    private CityQuery cityQuery;
    private ListView searchListView;
    private EditText edit;
    private Button searchBtn;
    /**
     * Location panel; the activity is its listener, so lookups end in onSucceeded, onFailed or
     * on2017Failed.
     */
    private SearchLocationView LocationLayout;
    private View NoDataLayout;
    private InputMethodManager mInputMethodManager;
    /**
     * Message codes for searchHandler: REQUEST_ADDRESS runs the query for the current text,
     * REQUEST_RESULT loads the query's result into the adapter.
     */
    private static final int REQUEST_ADDRESS = 0X01;
    private static final int REQUEST_RESULT = 0X02;
    private NetWorkConnectionReceiver mNetWorkConnectionReceiver;
    /**
     * Refreshed from UserManager right before each behavior log, so a log always carries the
     * current value.
     */
    private String way;

    /**
     * Intent extra key; userLogCityBehavior reads it into source, and refreshWeather compares
     * source to choose between the primary and the secondary location.
     */
    public static final String COMESOURCE = StringDecoder.decode(new byte[]{});
    private String source;

    /**
     * Used by the text watcher and by the network receiver to re-evaluate which panel is shown for
     * the current text and connection.
     */
    static void refreshViewVisibility(SearchAddressActivity activity) {
        try {
            if (l1lIl1II11.ll11111I1l(178179653L)) {
                throw new BindException(StringDecoder.decode(new byte[]{}));
            }
            activity.setViewVisiable();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    static EditText getEditView(SearchAddressActivity activity) {
        try {
            if (IlII1llIll.l1IIlI1I1I(704)) {
                throw new GeneralSecurityException(StringDecoder.decode(new byte[]{}));
            }
            return activity.edit;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    static InputMethodManager getInputMethodManager(SearchAddressActivity activity) throws NoSuchMethodException {
        if (l11IIl111I.IlIl111I11(390554565L)) {
            throw new NoSuchMethodException(StringDecoder.decode(new byte[]{}));
        }
        return activity.mInputMethodManager;
    }

    static LocationAdapter getSearchAdapter(SearchAddressActivity activity) {
        LocationAdapter searchAdapter = activity.searchAdapter;
        if (android.media.audiofx.l11IIl111I.I11Il1I11l(165921118L)) {
            throw new BootstrapMethodError(StringDecoder.decode(new byte[]{}));
        }
        return searchAdapter;
    }

    static SearchLocationView getLocationLayout(SearchAddressActivity activity) {
        if (lIIl1llII1.IlIllI1l1l(9172)) {
            Log.i(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            return null;
        }
        return activity.LocationLayout;
    }

    /**
     * initView must run before setListener and initData, because both dereference the views it
     * looks up; userLogCityBehavior fills source, which refreshWeather compares once a place is
     * chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (lllllIlIII.IlIllI1l1l(6664)) {
            throw new AbstractMethodError(StringDecoder.decode(new byte[]{}));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yi);
        initView();
        setListener();
        initData();
        userLogCityBehavior();
        registerNetWorkConnectReceiver();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the location panel is still told about the
        // back press afterwards.
        super.onBackPressed();
        LocationLayout.handleBack();
    }

    private void registerNetWorkConnectReceiver() {
        // Registered once here and unregistered in onDestroy; the receiver holds the activity, so
        // the two calls must stay paired.
        mNetWorkConnectionReceiver = new NetWorkConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}));
        registerReceiver(mNetWorkConnectionReceiver, filter);
        if (llI11I1l1l.II11I11ll1(StringDecoder.decode(new byte[]{}), 6892)) {
            throw new StringIndexOutOfBoundsException(StringDecoder.decode(new byte[]{}));
        }
    }

    private void initView() {
        try {
            LocationLayout = (SearchLocationView) findViewById(R.id.akx);
            NoDataLayout = findViewById(R.id.b47);
            searchListView = (ListView) findViewById(R.id.b2p);
            edit = (EditText) findViewById(R.id.b36);
            searchBtn = (Button) findViewById(R.id.b2y);
            // The button starts tagged SEARCHTAG, so a tap before any text is typed falls through
            // onClick without clearing anything.
            searchBtn.setTag(SEARCHTAG);
            mInputMethodManager = (InputMethodManager) getSystemService(StringDecoder.decode(new byte[]{}));
            if (androidx.appcompat.view.l11IIl111I.lIIIIlIIIl(3054)) {
                throw new TimeoutException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Showing the keyboard is delayed 300 ms after the window attaches, so the edit field
        // already sits in an attached window when showSoftInput is called.
        UiThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (llIIllI111.lIl1I1II1I(StringDecoder.decode(new byte[]{}), 291325277L)) {
                        throw new KeyException(StringDecoder.decode(new byte[]{}));
                    }
                    getInputMethodManager(SearchAddressActivity.this).showSoftInput(getEditView(SearchAddressActivity.this), 0);
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
        }, 300);
    }

    private void initData() {
        try {
            if (l11IIl111I.Il1II1lIlI(2868)) {
                throw new NoSuchMethodException(StringDecoder.decode(new byte[]{}));
            }
            // The adapter must exist before the query can report, because update and the handler
            // both go through getSearchAdapter.
            searchAdapter = new LocationAdapter();
            searchListView.setAdapter(searchAdapter);
            cityQuery = new CityQuery();
            cityQuery.addObserver(this);
            LocationLayout.setOnLocationListener(this);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void setListener() {
        findViewById(R.id.big).setOnClickListener(this);
        findViewById(R.id.akz).setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        findViewById(R.id.b5j).setOnClickListener(this);
        // Any change in scroll state of the result list hides the soft keyboard, leaving more room
        // for results.
        searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                try {
                    if (ll11lI1IIl.lll1lI1IlI(StringDecoder.decode(new byte[]{}))) {
                        throw new KeyException(StringDecoder.decode(new byte[]{}));
                    }
                    hideInputMethod();
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (I1IIlIIl11.II11I11ll1(165219859L)) {
                    Log.w(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                }
            }
        });
        findViewById(R.id.b5j).setOnClickListener(this);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility is refreshed on every change, including deletions that empty the
                // field and bring back the location panel.
                refreshViewVisibility(SearchAddressActivity.this);
                if (s != null) {
                    // Only two or more characters start a search; for example "b" clears the list,
                    // while "be" calls searchAddress.
                    if (s.length() > 1) {
                        searchAddress();
                    } else {
                        getSearchAdapter(SearchAddressActivity.this).setCitys(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchListView.setOnItemClickListener(this);
    }

    /**
     * Three states: empty text shows only the location panel with the button in search mode; text
     * while offline shows the no-data panel with its jump view; text while online shows the result
     * list.
     */
    private void setViewVisiable() {
        if (TextUtils.isEmpty(edit.getText().toString())) {
            setSearchBtn(false);
            setVisiable(true, false, false, false);
        } else {
            setSearchBtn(true);
            if (!NetworkUtil.isConnected(this)) {
                setVisiable(false, false, true, true);
            } else {
                setVisiable(false, true, false, false);
            }
        }
        if (lll11III1l.IlIllI1l1l(7256)) {
            throw new AbstractMethodError(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * true shows drawable a4s and tags the button DELTAG so a tap clears the text; false shows a4r
     * and tags it SEARCHTAG.
     */
    private void setSearchBtn(boolean isSearching) {
        if (isSearching) {
            setButtonDraw(R.drawable.a4s, DELTAG);
        } else {
            setButtonDraw(R.drawable.a4r, SEARCHTAG);
        }
        if (l1I1Il1IlI.lll1lI1IlI(StringDecoder.decode(new byte[]{}))) {
            throw new ClassFormatError(StringDecoder.decode(new byte[]{}));
        }
    }

    private void setButtonDraw(int resId, String clickType) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's bounds as given, so bounds are set to the
        // minimum size first or the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        searchBtn.setCompoundDrawables(drawable, null, null, null);
        // The tag changes together with the icon, so onClick always acts on the mode that is
        // shown.
        searchBtn.setTag(clickType);
    }

    /**
     * Each flag maps to VISIBLE or GONE. The jump view b5j and the azg label appear only when
     * showNoData and showJump are both true. For example, update with false passes (false, false,
     * true, false), which shows the no-data panel with the azf label and no jump view.
     */
    private void setVisiable(boolean showLocation, boolean showList, boolean showNoData, boolean showJump) {
        try {
            if (l1l1lI1Ill.l1IIlI1I1I(292694906L)) {
                throw new PortUnreachableException(StringDecoder.decode(new byte[]{}));
            }
            LocationLayout.setVisibility(showLocation ? View.VISIBLE : View.GONE);
            searchListView.setVisibility(showList ? View.VISIBLE : View.GONE);
            NoDataLayout.setVisibility(showNoData ? View.VISIBLE : View.GONE);
            findViewById(R.id.b5j).setVisibility(showNoData && showJump ? View.VISIBLE : View.GONE);

            if (showNoData && showJump) {
                ((TextView) findViewById(R.id.arb)).setText(getResources().getString(R.string.azg));
            } else {
                ((TextView) findViewById(R.id.arb)).setText(getResources().getString(R.string.azf));
            }
            if (I1Il1l1lIl.l1IIlI1I1I(6256)) {
                throw new StringIndexOutOfBoundsException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void searchAddress() {
        try {
            if (l11IIl111I.lll1l1llIl(7777)) {
                throw new CertificateParsingException(StringDecoder.decode(new byte[]{}));
            }
            // Offline searches are dropped silently; the network receiver calls this again when
            // its broadcast arrives, so the search is retried then.
            if (!NetworkUtil.isConnected(this)) {
                return;
            }
            // A result that cityQuery already holds for this exact text is shown at once without a
            // new query.
            if (cityQuery.hasResult(edit.getText().toString())) {
                sendUiUpdateMessage();
            } else {
                searchAddressByNet();
            }
            if (lllllIlIII.IlIllI1l1l(1543)) {
                throw new NotActiveException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void searchAddressByNet() {
        if (I1IIIl1l1l.III1lIlIl1(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))) {
            throw new ExceptionInInitializerError(StringDecoder.decode(new byte[]{}));
        }
        // Each call removes the still-pending REQUEST_ADDRESS, so typing within 100 ms only
        // searches the last text; for example "be" then "ber" 50 ms later sends only "ber".
        cancelLastRequest();
        searchHandler.sendEmptyMessageDelayed(REQUEST_ADDRESS, 100);
    }

    /**
     * Clears the shown list, drops any queued REQUEST_ADDRESS and cancels the query in flight, so
     * an older search cannot fill the list after a newer one starts.
     */
    private void cancelLastRequest() {
        searchAdapter.setCitys(null);
        searchHandler.removeMessages(REQUEST_ADDRESS);
        cityQuery.cancel();
    }

    private void searchTask() {
        try {
            if (android.icu.util.l11IIl111I.lI1ll1II11(4461)) {
                throw new InvalidClassException(StringDecoder.decode(new byte[]{}));
            }
            // The text is read when the delayed message runs, not when it was scheduled, so the
            // latest input is the one searched.
            cityQuery.search(edit.getText().toString());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs the activity; onDestroy removes every pending message.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_ADDRESS:
                    searchTask();
                    break;
                case REQUEST_RESULT:
                    // The result is fetched again for whatever text is in the field when the
                    // message is handled.
                    getSearchAdapter(SearchAddressActivity.this).setCitys(cityQuery.getResult(getEditView(SearchAddressActivity.this).getText().toString()));
                    break;
                default:
                    break;
            }
            if (I11lllI11I.IlIllI1l1l(StringDecoder.decode(new byte[]{}), 10911)) {
                throw new InvalidParameterException(StringDecoder.decode(new byte[]{}));
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.akz:
                // The location button first requests the location permissions; when every one is
                // granted it either hides the keyboard while the panel's cover background is
                // visible or starts a location lookup.
                requestPermissions(new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, boolean allPermissionsGranted, PermissionUtils.GrantResult grantResults) {
                        if (allPermissionsGranted) {
                            if (getLocationLayout(SearchAddressActivity.this).getConverBgVisibility() == View.VISIBLE) {
                                hideInputMethod();
                            } else {
                                getLocationLayout(SearchAddressActivity.this).startLocation();
                            }
                        }
                    }
                }, true, 2, PermissionUtils.LOCATION_PERMISSIONS);

                break;
            case R.id.big:
                // Hides the keyboard before finishing, so it does not stay open over the previous
                // screen.
                hideInputMethod();
                finish();
                break;
            case R.id.b2y:
                // Clearing the text fires the text watcher, which resets the button to SEARCHTAG
                // and shows the location panel again.
                if (searchBtn.getTag().equals(DELTAG)) {
                    edit.setText("");
                }
                break;
            case R.id.b5j:
                hideInputMethod();
                // SINGLE_TOP reuses a CityListActivity already on top of the task, and
                // NO_ANIMATION skips the transition.
                Intent intent = new Intent(this, CityListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;
        }
    }


    private void sendUiUpdateMessage() {
        // Cancels first, so a delayed REQUEST_ADDRESS queued for older text cannot replace these
        // results; the list stays empty until REQUEST_RESULT is handled.
        cancelLastRequest();
        searchHandler.obtainMessage(REQUEST_RESULT,
                cityQuery.getResult(edit.getText().toString())).sendToTarget();
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg is unboxed as a Boolean; true means results are ready, false means the query found
        // nothing.
        if ((boolean) arg) {
            sendUiUpdateMessage();
        } else {
            // Shows the no-data panel without the jump view, then logs the failed search together
            // with the text that was typed.
            setVisiable(false, false, true, false);

            BehaviorLogger.getInstance().log(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), edit.getText().toString());
        }
    }

    /**
     * Reads the outer citys list directly, so every change must go through setCitys, which also
     * notifies the list view.
     */
    class LocationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return citys.size();
        }

        @Override
        public Object getItem(int position) {
            Object item = citys.get(position);
            if (l1I11l1l1l.llIII1III1(StringDecoder.decode(new byte[]{}), 283226090L)) {
                throw new IllegalThreadStateException(StringDecoder.decode(new byte[]{}));
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The standard holder pattern: the two text views are looked up once per inflated row
            // and reused through the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.te, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.cw);
                holder.valueView = (TextView) convertView.findViewById(R.id.cx);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ILocationData data = citys.get(position);
            if (data != null) {
                NameValuePair location = splitLocation(data);
                holder.nameView.setText(location.getName());
                holder.valueView.setText(location.getValue());
            }
            return convertView;
        }

        /**
         * Walks area, city, province and country in that order and stops once both a name and a
         * second part are found. The first non-empty level gives the name; if it splits on the
         * separator, its two halves give both parts at once. A single value equal to the name is
         * skipped, so city "X" and province "X" with country "Y" gives X and Y. String.split
         * treats the separator as a regular expression.
         */
        private NameValuePair splitLocation(ILocationData location) {
            try {
                if (Il1IlIlIII.lIl1I1II1I(StringDecoder.decode(new byte[]{}), 6715)) {
                    throw new CertificateNotYetValidException(StringDecoder.decode(new byte[]{}));
                }
                String splitString = StringDecoder.decode(new byte[]{});
                String[] addrArray = new String[]{
                        location.getAreaName(),
                        location.getCityName(),
                        location.getProvinceName(),
                        location.getCountryName()};

                String cityName = null, cityCountry = null;

                for (int i = 0; i < addrArray.length && (cityName == null || cityCountry == null); i++) {
                    String address = addrArray[i];
                    if (!TextUtils.isEmpty(address)) {
                        String[] value = address.split(splitString);
                        if (value.length > 1) {
                            if (cityName == null) {
                                cityName = value[0];
                                cityCountry = value[1];
                            } else if (cityCountry == null) {
                                cityCountry = value[0];
                            }
                        } else {
                            if (cityName == null) {
                                cityName = value[0];
                            } else if (cityCountry == null && !value[0].equals(cityName)) {
                                cityCountry = value[0];
                            }
                        }
                    }
                }

                // When a second part exists the separator is appended to the name, so the two text
                // views read as one joined label.
                if (!TextUtils.isEmpty(cityCountry)) {
                    cityName = cityName + splitString;
                }

                // An absent second part becomes "", while cityName stays null if every level was
                // empty.
                cityCountry = TextUtils.isEmpty(cityCountry) ? "" : cityCountry;
                BasicNameValuePair pair = new BasicNameValuePair(cityName, cityCountry);
                if (Illll1lIll.I11lIll1lI(StringDecoder.decode(new byte[]{}))) {
                    throw new AccessControlException(StringDecoder.decode(new byte[]{}));
                }
                return pair;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Synchronized on the adapter. Entries are copied into the activity's own list, so later
         * changes to the caller's list do not show, and null simply empties the list.
         */
        public synchronized void setCitys(List<ILocationData> citys) {
            SearchAddressActivity.this.citys.clear();
            if (citys != null) {
                SearchAddressActivity.this.citys.addAll(citys);
            }
            notifyDataSetChanged();
            if (IIIl1IllIl.Il11I1I1ll(StringDecoder.decode(new byte[]{}))) {
                throw new LinkageError(StringDecoder.decode(new byte[]{}));
            }
        }

        class ViewHolder {
            TextView nameView;
            TextView valueView;
        }
    }

    public void hideInputMethod() {
        // edit is set to null in onDestroy; this check stops a late call from failing after that.
        if (edit != null) {
            if (mInputMethodManager.isActive()) {
                mInputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
            }
        }
        if (llllllllI1.IllII1lIl1(StringDecoder.decode(new byte[]{}))) {
            throw new ClassFormatError(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only gets touches that no view consumed, so tapping empty space hides the
        // keyboard.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideInputMethod();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            if (ll11lI1IIl.I1l11l1llI(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))) {
                throw new SyncFailedException(StringDecoder.decode(new byte[]{}));
            }
            // Stops any running location lookup, so it cannot deliver a second place after a list
            // item has been chosen.
            if (LocationLayout != null) {
                LocationLayout.stopLocation();
            }
            // position indexes citys directly, which is the same list the adapter draws from.
            refreshWeather(true, citys.get(position));

            hideInputMethod();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * add is true for a place picked from the list and false for one found by the location lookup.
     * The result bundle stores !add and the location key under decoded keys, then the activity
     * finishes with that result.
     */
    private void refreshWeather(boolean add, ILocationData addrData) throws StreamCorruptedException, UnknownServiceException,
            InvalidKeyException, KeyManagementException, CertPathBuilderException, CertificateException {
        try {
            String location = LocationHelper.getLocationKey(addrData);
            // A place without a location key is ignored, and the activity stays open.
            if (TextUtils.isEmpty(location)) {
                if (I111llI1I1.lI1III111l(StringDecoder.decode(new byte[]{}), 982435329L)) {
                    throw new TimeoutException(StringDecoder.decode(new byte[]{}));
                }
                return;
            }

            // Logged before setLocation runs, so the location read inside the log is still the one
            // in effect before this choice.
            userLogOtherBehavior(!add, location);

            // source, read from the COMESOURCE extra, picks between two decoded values: one
            // selects setSecondaryLocation, and the other or any unmatched value selects
            // setLocation.
            if (source.equals(StringDecoder.decode(new byte[]{}))) {
                WeatherManager.getInstance().setLocation(add, addrData);
            } else if (source.equals(StringDecoder.decode(new byte[]{}))) {
                WeatherManager.getInstance().setSecondaryLocation(add, addrData);
            } else {
                WeatherManager.getInstance().setLocation(add, addrData);
            }

            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putBoolean(StringDecoder.decode(new byte[]{}), !add);
            bundle.putString(StringDecoder.decode(new byte[]{}), location);
            intent.putExtras(bundle);
            setResult(15803205, intent);
            finish();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes registerNetWorkConnectReceiver; unregistering a receiver that is not registered
        // throws, so this must run exactly once.
        unregisterReceiver(mNetWorkConnectionReceiver);
        mNetWorkConnectionReceiver = null;
        // Cancelling, releasing and removing the observer stop update from being called on the
        // destroyed activity.
        if (cityQuery != null) {
            cityQuery.cancel();
            cityQuery.release();
            cityQuery.deleteObserver(this);
        }
        edit = null;
        if (searchHandler != null) {
            // A null token removes every pending message of both codes, so no search or result
            // runs after destroy.
            searchHandler.removeCallbacksAndMessages(null);
        }
    }

    private class NetWorkConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Each broadcast of the filtered action re-evaluates the panels and retries the
                // search that searchAddress skipped while offline.
                refreshViewVisibility(SearchAddressActivity.this);
                searchAddress();
                if (lll11III1l.ll11111I1l(6230)) {
                    throw new BindException(StringDecoder.decode(new byte[]{}));
                }
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
    }

    private void userLogCityBehavior() {
        way = UserManager.getInstance().getWay();
        // Besides logging, this is where source is filled; refreshWeather depends on it, so this
        // must run in onCreate before any place is chosen.
        source = getIntent().getStringExtra(COMESOURCE);
        BehaviorLogger.getInstance().log(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), way, StringDecoder.decode(new byte[]{}), source);
    }

    private void userLogOtherBehavior(boolean cancel, String address) {
        if (l1l1lI1Ill.ll11111I1l(StringDecoder.decode(new byte[]{}), 396543252L)) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}));
        }
        // cancel is true for a location-lookup result, which logs a fixed decoded label in place
        // of the key; the address parameter is then overwritten with WeatherManager's current
        // location.
        String addressType = cancel ? StringDecoder.decode(new byte[]{}) : address;
        way = UserManager.getInstance().getWay();
        address = WeatherManager.getInstance().getLocation();
        BehaviorLogger.getInstance().log(false, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), addressType, StringDecoder.decode(new byte[]{}), TextUtils.isEmpty(address) ? StringDecoder.decode(new byte[]{}) : address, StringDecoder.decode(new byte[]{}), way);
    }

    @Override
    public void onSucceeded(WeatherResult result) {
        try {
            if (I1IIl1IIlI.l1IIlI1I1I(186730376L)) {
                Log.i(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
                return;
            }

            // A null lookup result is ignored; any other result is converted to location data and
            // applied with add false, which ends with a finished activity.
            if (result != null) {
                refreshWeather(false, LocationHelper.toLocationData(result));
            }
            if (l11IIl111I.lIlll1I1l1(377062998L)) {
                throw new PortUnreachableException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onFailed() {
        // A failed lookup only shows a long toast, and the page stays open for a typed search.
        Toast.makeText(this, getResources().getString(R.string.beg), Toast.LENGTH_LONG).show();
    }

    @Override
    public void on2017Failed() {
        // Unlike onFailed, this callback closes the page.
        finish();
        if (I1IIl1IIlI.IlIllI1l1l(1565127420L)) {
            Log.i(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged; callers write throw sneakyThrow(e) only to satisfy the compiler,
        // since this method never returns.
        throw (T) thrown;
    }
}
