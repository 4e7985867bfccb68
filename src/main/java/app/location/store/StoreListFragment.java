/*
 * Shows stores on a Google map and in two lists, and keeps the map's height, camera and markers in
 * step with a StoreViewModel. onCreateView inflates the binding and gets the view model.
 * onActivityCreated wires the search box, the LiveData observers and both RecyclerView adapters.
 * onStart sets the menu title, attaches the map fragment and starts a store load without a
 * location. Once onMapReady hands over the map, the fragment installs its info window and tap
 * listeners and starts the location permission handling; requestCurrentLocation then centres the
 * camera and reloads stores for the device position. Each store list the view model emits replaces
 * every marker, and taps on an info window or a list row open the store page in EcWebviewActivity.
 */
package app.location.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import app.binding.StoreSearchBaseBinding;
import app.analytics.AnalyticsReporter;
import app.analytics.ScreenName;
import app.base.BaseFragment;
import app.common.BitmapLoader;
import app.common.LinkPolicy;
import app.list.NearStoreAdapter;
import app.list.StoreListAdapter;
import app.model.StoreData;
import app.model.StoreWithDistance;
import app.strings.MenuLabels;
import ui.helpers.ActivityKeyboardKt;
import ui.helpers.ViewDoubleTapKt;

import kotlin.reflect.KProperty;

import com.google.android.gms.location.FusedLocationProviderClient;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import kotlin.Lazy;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.EcWebviewActivity;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinProperty;

/**
 * 店舗一覧のFragment。地図に店舗のマーカーを表示し、近くの店舗と店舗一覧をリストに表示する。
 */
public final class StoreListFragment extends BaseFragment implements OnMapReadyCallback, KodeinAware {

    /**
     * Set in onCreateView; every read goes through a null check that throws an
     * uninitialized-property exception, so code that runs before onCreateView fails with a named
     * property instead of a bare NullPointerException.
     */
    private StoreSearchBaseBinding binding;
    /**
     * Scoped to this fragment by ViewModelProviders.of(this), so the same instance survives from
     * one view to the next; its disposables are cleared only in onDestroy.
     */
    private StoreViewModel viewModel;
    private HashMap _$_findViewCache;
    /**
     * True after a map tap expanded the map and showed showListButton; false after a search text
     * change or the button collapsed it again. The map tap handler expands only while this is
     * false.
     */
    private boolean isListShown;
    /**
     * Created on the first onStart and reused afterwards; each onStart puts this same instance
     * into the container again.
     */
    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady; marker updates and camera moves are skipped while it is null.
     */
    private GoogleMap googleMap;
    /**
     * Set only when a last-known location was read successfully; a later failed read keeps the
     * previous value, and that value is still used to load nearby stores.
     */
    private Location lastLocation;
    /**
     * Markers currently on the map, kept so updateMarkers can remove every one of them before
     * drawing a new list.
     */
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Camera target used when no device location is available, always paired with defaultZoom.
     */
    private final LatLng defaultLatLng = new LatLng(38.258595, 137.6850225);
    /**
     * Zoom 3 gives a wide view; focusZoom 13 is used when centring on the device.
     */
    private final float defaultZoom = 3.0f;

    private final float focusZoom = 13.0f;
    /**
     * Height in dp of the collapsed map; it is converted to pixels with LinkPolicy.dpToPx before
     * it is applied.
     */
    private final int collapsedMapHeight = 250;
    /**
     * Space in dp left below the expanded map for showListButton; it is subtracted from the
     * container height.
     */
    private final int listButtonHeight = 55;

    /**
     * The three Lazy fields resolve their dependencies on first read, not when they are created;
     * their order matches propertyRefs.
     */
    private final Lazy activityTitleSetting;
    private final Lazy kodein;
    private final Lazy tracker;

    /**
     * Creates the three delegates; the application container is fetched now, but each dependency
     * is resolved only on first read.
     */
    public StoreListFragment() {
        // The menu labels come from the application-wide container, not from this fragment's own
        // container.
        KodeinProperty titleProperty = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(),
                TypesKt.TT(new ActivityTitleSettingTypeToken()), null);
        KProperty[] properties = propertyRefs;
        activityTitleSetting = titleProperty.provideDelegate(this, properties[0]);
        // This fragment's container is found from the closest enclosing context when it is first
        // read.
        kodein = org.kodein.di.android.x.ClosestKt.closestKodein(this).provideDelegate(this, properties[1]);
        // The tracker is looked up through this fragment as KodeinAware, so its first read also
        // resolves the kodein delegate above.
        tracker = KodeinAwareKt.Instance(this, TypesKt.TT(new TrackerTypeToken()), null).provideDelegate(this, properties[2]);
    }

    @Override
    public Kodein getKodein() {
        // The first read resolves the closest container; later reads return the cached value.
        Lazy lazy = this.kodein;
        KProperty property = propertyRefs[1];
        return (Kodein) lazy.getValue();
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    /**
     * Property references for the three delegates: index 0 is the title setting, 1 the container
     * and 2 the tracker, matching the constructor and the getters.
     */
    static final KProperty[] propertyRefs = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreListFragment.class), "activityTitleSetting", "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreListFragment.class), "kodein", "getKodein()Lorg/kodein/di/Kodein;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreListFragment.class), "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;"))};

    /**
     * Menu labels from the application container; onStart reads the store-list title from them.
     */
    private final MenuLabels getActivityTitleSetting() {
        Lazy lazy = this.activityTitleSetting;
        KProperty property = propertyRefs[0];
        return (MenuLabels) lazy.getValue();
    }

    private final AnalyticsReporter getTracker() {
        Lazy lazy = this.tracker;
        KProperty property = propertyRefs[2];
        return (AnalyticsReporter) lazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_store, container, false);
        this.binding = (StoreSearchBaseBinding) binding;
        StoreSearchBaseBinding storeSearchBaseBinding = this.binding;
        if (storeSearchBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        storeSearchBaseBinding.setLifecycleOwner(this);
        // Returns the same StoreViewModel for this fragment each time the view is recreated.
        ViewModel provider = ViewModelProviders.of(this).get(StoreViewModel.class);
        this.viewModel = (StoreViewModel) provider;
        StoreSearchBaseBinding storeSearchBaseBinding2 = this.binding;
        if (storeSearchBaseBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        StoreViewModel storeViewModel = this.viewModel;
        if (storeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // The layout's data bindings read from this view model.
        storeSearchBaseBinding2.setViewModel(storeViewModel);
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return viewDataBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StoreViewModel storeViewModel = this.viewModel;
        if (storeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // Called in onDestroy rather than onDestroyView, so it runs once per fragment instance and
        // not on each view teardown.
        storeViewModel.clearDisposables();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both arrays must be non-null, otherwise an exception is thrown before any handling.
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is passed on to LocationPermissions together with this fragment
        // and the request code.
        LocationPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reports the Shops screen under this class's simple name, so each return to
        // the fragment is tracked again.
        AnalyticsReporter tracker = this.getTracker();
        ScreenName screen = ScreenName.Shops;
        String simpleName = StoreListFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this.javaClass.simpleName");
        tracker.trackScreen(screen, simpleName);
    }

    /**
     * Wires the search box and the three view-model LiveData streams; it runs from
     * onActivityCreated, after binding and viewModel exist.
     */
    private final void setupListeners() {
        StoreSearchBaseBinding storeSearchBaseBinding = this.binding;
        if (storeSearchBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        SearchView searchView = storeSearchBaseBinding.searchView;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchWord) {
                Intrinsics.checkParameterIsNotNull(searchWord, "searchWord");
                // Returning false leaves the submit to SearchView's default handling; the search
                // already ran on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Intrinsics.checkParameterIsNotNull(newText, "newText");
                // Every text change, including clearing the text, starts a new search and
                // collapses the map.
                StoreViewModel viewModel1 = StoreListFragment.getViewModel(StoreListFragment.this);
                viewModel1.search(newText);
                FrameLayout layout = StoreListFragment.getBinding(StoreListFragment.this).mapFragment;
                Intrinsics.checkExpressionValueIsNotNull(layout, "binding.mapFragment");
                // Width -2 is WRAP_CONTENT and height -1 is MATCH_PARENT; the height is then
                // overwritten on the same params object with the collapsed value.
                layout.setLayoutParams(new ConstraintLayout.LayoutParams(-2, -1));
                FrameLayout layout2 = StoreListFragment.getBinding(StoreListFragment.this).mapFragment;
                Intrinsics.checkExpressionValueIsNotNull(layout2, "binding.mapFragment");
                ViewGroup.LayoutParams layoutParams = layout2.getLayoutParams();
                LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                Context context = StoreListFragment.this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                // Collapsed height in pixels: for instance 750 px when dpToPx returns 750 for 250
                // dp. A null context throws here.
                layoutParams.height = linkPolicy.dpToPx(context, StoreListFragment.getCollapsedMapHeight(StoreListFragment.this));
                Button button = StoreListFragment.getBinding(StoreListFragment.this).showListButton;
                Intrinsics.checkExpressionValueIsNotNull(button, "binding.showListButton");
                button.setVisibility(View.GONE);
                // Keeps the flag in step with the collapsed layout, so a later map tap can expand
                // the map again.
                StoreListFragment.setListShown(StoreListFragment.this, false);
                return false;
            }
        });
        StoreViewModel storeViewModel = this.viewModel;
        if (storeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        LiveData<List<StoreData>> storeList = storeViewModel.getStoreList();
        // The hasObservers guard stops a second observer being added while the first is still
        // attached. Observers bound to the view lifecycle are removed with the view, so a
        // recreated view gets a fresh one.
        if (!storeList.hasObservers()) {
            StoreViewModel storeViewModel2 = this.viewModel;
            if (storeViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            // Bound to the view lifecycle, not the fragment, so updates stop once the view is
            // destroyed.
            storeViewModel2.getStoreList().observe(this.getViewLifecycleOwner(),
                    new Observer<List<StoreData>>() {
                        @Override
                        public final void onChanged(List<StoreData> list) {
                            // Lists that arrive before onMapReady are dropped, not queued; a null
                            // list is treated as empty and removes all markers.
                            GoogleMap googleMap1 = StoreListFragment.getGoogleMap(StoreListFragment.this);
                            if (googleMap1 != null) {
                                List<StoreData> list2 = list == null ? CollectionsKt.emptyList() : list;
                                StoreListFragment.updateStoreList(StoreListFragment.this, list2);
                            }
                        }
                    });
        }
        StoreViewModel storeViewModel3 = this.viewModel;
        if (storeViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        LiveData<String> errorMessage = storeViewModel3.getErrorMessage();
        if (!errorMessage.hasObservers()) {
            StoreViewModel storeViewModel4 = this.viewModel;
            if (storeViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            LiveData<String> errorMessage2 = storeViewModel4.getErrorMessage();
            errorMessage2.observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public final void onChanged(String message) {
                    // The dialog appears only for a non-null message and only while the fragment
                    // is marked visible to the user.
                    if (message != null && StoreListFragment.this.getUserVisibleHint()) {
                        LinkPolicy.INSTANCE.showErrorDialog(StoreListFragment.this.getContext(),
                                message, null);
                    }
                }
            });
        }
        StoreViewModel storeViewModel5 = this.viewModel;
        if (storeViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        LiveData<Boolean> loading = storeViewModel5.getLoading();
        if (!loading.hasObservers()) {
            StoreViewModel storeViewModel6 = this.viewModel;
            if (storeViewModel6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            LiveData<Boolean> loading2 = storeViewModel6.getLoading();
            loading2.observe(getViewLifecycleOwner(),
                    new Observer<Boolean>() {
                        @Override
                        public final void onChanged(Boolean isLoading) {
                            ProgressBar progressBar;
                            int visibility;
                            // areEqual treats null as not loading, so a null value hides the
                            // spinner.
                            if (Intrinsics.areEqual(isLoading, Boolean.TRUE)) {
                                progressBar = StoreListFragment.getBinding(StoreListFragment.this).progressBar;
                                Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                                visibility = View.VISIBLE;
                            } else {
                                progressBar = StoreListFragment.getBinding(StoreListFragment.this).progressBar;
                                Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                                visibility = View.GONE;
                            }
                            progressBar.setVisibility(visibility);
                        }
                    });
        }
    }

    /**
     * Each start sets the title, clears the query, attaches the map and loads stores without a
     * location; the location-based reload comes later from requestCurrentLocation.
     */
    @Override
    public void onStart() {
        super.onStart();
        StoreViewModel storeViewModel = this.viewModel;
        if (storeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        storeViewModel.setMenuTitle(this.getActivityTitleSetting().getStoreList());
        StoreSearchBaseBinding storeSearchBaseBinding = this.binding;
        if (storeSearchBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        SearchView searchView = storeSearchBaseBinding.searchView;
        // Clears the query without submitting it.
        searchView.setQuery("", false);
        // Attaching the map leads to onMapReady, which installs the listeners and starts the
        // location handling.
        this.setupMapFragment();
        StoreViewModel storeViewModel2 = this.viewModel;
        if (storeViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // Both location arguments are null and mask 3 marks both as omitted, so the defaults
        // declared by StoreViewModel.loadStores apply.
        StoreViewModel.loadStores$default(storeViewModel2, null, null, 3, null);
    }

    /**
     * Reads the last known device location once, moves the camera there or to the default view,
     * then reloads stores for whatever lastLocation holds afterwards.
     */
    @SuppressLint("MissingPermission")
    public final void requestCurrentLocation() {
        FusedLocationProviderClient fusedLocationProviderClient = new FusedLocationProviderClient(this.requireActivity());
        Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
        locationTask.addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public final void onComplete(Task<Location> task) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                // A successful task can still hold no location; that case and a failed task both
                // take the default-view branch.
                if (task.isSuccessful() && task.getResult() != null) {
                    Location location = task.getResult();
                    GoogleMap googleMap1 = StoreListFragment.getGoogleMap(StoreListFragment.this);
                    if (googleMap1 != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        LatLng latLng = new LatLng(latitude, longitude);
                        googleMap1.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, StoreListFragment.getFocusZoom(StoreListFragment.this)));
                    }
                    GoogleMap googleMap2 = StoreListFragment.getGoogleMap(StoreListFragment.this);
                    if (googleMap2 != null) {
                        UiSettings uiSettings = googleMap2.getUiSettings();
                        if (uiSettings != null) {
                            // The map's built-in my-location button is turned off in both
                            // branches; only this branch shows the layout's own myLocation view in
                            // its place.
                            uiSettings.setMyLocationButtonEnabled(false);
                        }
                    }
                    GoogleMap googleMap3 = StoreListFragment.getGoogleMap(StoreListFragment.this);
                    if (googleMap3 != null) {
                        // Draws the device position on the map.
                        googleMap3.setMyLocationEnabled(true);
                    }
                    ViewGroup viewGroup = StoreListFragment.getBinding(StoreListFragment.this).myLocation;
                    Intrinsics.checkExpressionValueIsNotNull(viewGroup, "binding.myLocation");
                    viewGroup.setVisibility(View.VISIBLE);
                    // Stored for the myLocation button and for the store reload below.
                    StoreListFragment.setLastLocation(StoreListFragment.this, location);
                } else {
                    // Without a location the camera jumps to defaultLatLng at zoom 3.
                    GoogleMap googleMap1 = StoreListFragment.getGoogleMap(StoreListFragment.this);
                    if (googleMap1 != null) {
                        googleMap1.moveCamera(CameraUpdateFactory.newLatLngZoom(StoreListFragment.getDefaultLatLng(
                                StoreListFragment.this), StoreListFragment.getDefaultZoom(StoreListFragment.this)));
                    }
                    GoogleMap googleMap2 = StoreListFragment.getGoogleMap(StoreListFragment.this);
                    if (googleMap2 != null) {
                        UiSettings uiSettings = googleMap2.getUiSettings();
                        if (uiSettings != null) {
                            uiSettings.setMyLocationButtonEnabled(false);
                        }
                    }
                }
                // lastLocation is read after the branch, so a failed read still loads by the
                // location from an earlier success; only when none has ever been stored are stores
                // loaded without coordinates.
                Location location = StoreListFragment.getLastLocation(StoreListFragment.this);
                if (location != null) {
                    StoreViewModel viewModel1 = StoreListFragment.getViewModel(StoreListFragment.this);
                    viewModel1.loadStores(location.getLatitude(), location.getLongitude());
                } else {
                    StoreViewModel viewModel2 = StoreListFragment.getViewModel(StoreListFragment.this);
                    StoreViewModel.loadStores$default(viewModel2, null, null, 3, null);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners and adapters are set here because both methods read the binding and viewModel
        // that onCreateView created.
        super.onActivityCreated(savedInstanceState);
        this.setupListeners();
        this.setupRecyclerViews();
    }

    /**
     * Reuses one SupportMapFragment, asks it for the map and places it in the mapFragment
     * container through the child fragment manager.
     */
    private final void setupMapFragment() {
        if (this.mapFragment == null) {
            this.mapFragment = SupportMapFragment.newInstance();
        }
        SupportMapFragment supportMapFragment = this.mapFragment;
        if (supportMapFragment == null) {
            Intrinsics.throwNpe();
        }
        // Each call registers this fragment once more, so onMapReady runs again after every
        // onStart.
        supportMapFragment.getMapAsync(this);
        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        int i = R.id.mapFragment;
        SupportMapFragment supportMapFragment2 = this.mapFragment;
        if (supportMapFragment2 == null) {
            Intrinsics.throwNpe();
        }
        // commit is asynchronous, so the map fragment is attached after this method returns.
        fragmentTransaction.replace(i, supportMapFragment2).commit();
    }

    /**
     * Builds the near-store list and the full store list, each with its own adapter, click
     * handler, vertical LinearLayoutManager and divider.
     */
    private final void setupRecyclerViews() {
        // Click handler for near-store rows, handed to the adapter as a two-argument function.
        final class NearStoreItemClick extends Lambda implements Function2 {
            NearStoreItemClick() {
                super(2);
            }

            public final void invoke(View view, StoreWithDistance item) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(item, "item");
                // While the search box has focus, a tap only hides the keyboard and opens nothing,
                // so a second tap is needed to open the store.
                if (StoreListFragment.getBinding(StoreListFragment.this).searchView.hasFocus()) {
                    FragmentActivity activity = StoreListFragment.this.getActivity();
                    if (activity != null) {
                        ActivityKeyboardKt.hideKeyboard(activity);
                    }
                } else {
                    // preventDoubleTap is applied to the tapped row and to both lists before the
                    // store page opens.
                    ViewDoubleTapKt.preventDoubleTap(view);
                    RecyclerView recyclerView = StoreListFragment.getBinding(StoreListFragment.this).nearListRecyclerView;
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.nearListRecyclerView");
                    ViewDoubleTapKt.preventDoubleTap(recyclerView);
                    RecyclerView recyclerView2 = StoreListFragment.getBinding(StoreListFragment.this).storeListRecyclerView;
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "binding.storeListRecyclerView");
                    ViewDoubleTapKt.preventDoubleTap(recyclerView2);
                    StoreListFragment.openStore(StoreListFragment.this, item.getStoreUrl(), item.getStoreName());
                }
            }

            @Override
            public Object invoke(Object view, Object item) {
                // Generic entry point the adapter calls; it casts the arguments and returns Unit.
                invoke((View) view, (StoreWithDistance) item);
                return Unit.INSTANCE;
            }
        }
        NearStoreAdapter nearStoreAdapter = new NearStoreAdapter();
        nearStoreAdapter.setOnItemClick(new NearStoreItemClick());
        StoreSearchBaseBinding storeSearchBaseBinding = this.binding;
        if (storeSearchBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RecyclerView view = storeSearchBaseBinding.nearListRecyclerView;
        view.setAdapter(nearStoreAdapter);
        Context context = view.getContext();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        view.setLayoutManager(mLayoutManager);
        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a line between stacked
        // rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.getContext(), 1);
        Context context2 = this.getContext();
        // Without a context or a drawable the decoration keeps its default divider.
        if (context2 != null) {
            Drawable drawable = ContextCompat.getDrawable(context2, R.drawable.divider);
            if (drawable != null) {
                dividerItemDecoration.setDrawable(drawable);
            }
        }
        StoreSearchBaseBinding storeSearchBaseBinding3 = this.binding;
        if (storeSearchBaseBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RecyclerView view3 = storeSearchBaseBinding3.nearListRecyclerView;
        view3.addItemDecoration(dividerItemDecoration);
        // Click handler for full-list rows; it receives the URL and label directly instead of a
        // store item.
        final class StoreLinkClick extends Lambda implements Function3 {
            StoreLinkClick() {
                super(3);
            }

            public final void invoke(View view, String url, String label) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                Intrinsics.checkParameterIsNotNull(label, "label");
                // Same focus and double-tap handling as NearStoreItemClick, but it opens the URL
                // and label the adapter passes.
                if (StoreListFragment.getBinding(StoreListFragment.this).searchView.hasFocus()) {
                    FragmentActivity activity = StoreListFragment.this.getActivity();
                    if (activity != null) {
                        ActivityKeyboardKt.hideKeyboard(activity);
                    }
                } else {
                    ViewDoubleTapKt.preventDoubleTap(view);
                    RecyclerView recyclerView = StoreListFragment.getBinding(StoreListFragment.this).nearListRecyclerView;
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.nearListRecyclerView");
                    ViewDoubleTapKt.preventDoubleTap(recyclerView);
                    RecyclerView recyclerView2 = StoreListFragment.getBinding(StoreListFragment.this).storeListRecyclerView;
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "binding.storeListRecyclerView");
                    ViewDoubleTapKt.preventDoubleTap(recyclerView2);
                    StoreListFragment.openStore(StoreListFragment.this, url, label);
                }
            }

            @Override
            public Object invoke(Object view, Object url, Object label) {
                invoke((View) view, (String) url, (String) label);
                return Unit.INSTANCE;
            }
        }
        StoreListAdapter storeListAdapter = new StoreListAdapter();
        storeListAdapter.setOnRowClick(new StoreLinkClick());
        StoreSearchBaseBinding storeSearchBaseBinding2 = this.binding;
        if (storeSearchBaseBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RecyclerView view2 = storeSearchBaseBinding2.storeListRecyclerView;
        view2.setAdapter(storeListAdapter);
        Context context3 = view2.getContext();
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(context3);
        view2.setLayoutManager(mLayoutManager2);
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(this.getContext(), 1);
        Context context4 = this.getContext();
        if (context4 != null) {
            Drawable drawable = ContextCompat.getDrawable(context4, R.drawable.divider);
            if (drawable != null) {
                dividerItemDecoration2.setDrawable(drawable);
            }
        }
        StoreSearchBaseBinding storeSearchBaseBinding4 = this.binding;
        if (storeSearchBaseBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RecyclerView view4 = storeSearchBaseBinding4.storeListRecyclerView;
        view4.addItemDecoration(dividerItemDecoration2);
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public String getScreenName() {
        return "StoreListFragment";
    }

    /**
     * Each run overwrites the map reference and installs every listener again on the map and the
     * buttons.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            this.googleMap = googleMap;
            // A new info window adapter, and so a new inflated view, is created on each run.
            googleMap.setInfoWindowAdapter(new StoreListFragment.MarkerInfoWindowAdapter());
            // Location permission handling is handed to LocationPermissions with this fragment.
            LocationPermissions.getDeviceLocationWithPermissionCheck(this);
            GoogleMap googleMap1 = this.googleMap;
            if (googleMap1 != null) {
                UiSettings uiSettings = googleMap1.getUiSettings();
                if (uiSettings != null) {
                    // Hides the map toolbar that would otherwise appear when a marker is tapped.
                    uiSettings.setMapToolbarEnabled(false);
                }
            }
            GoogleMap googleMap2 = this.googleMap;
            if (googleMap2 != null) {
                googleMap2.setOnInfoWindowClickListener(new com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public final void onInfoWindowClick(Marker it) {
                        StoreListFragment fragment = StoreListFragment.this;
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        // The tag holds the store URL set in updateMarkers; String.valueOf turns a
                        // null tag into the text "null".
                        String url = String.valueOf(it.getTag());
                        String title = it.getTitle();
                        Intrinsics.checkExpressionValueIsNotNull(title, "it.title");
                        StoreListFragment.openStore(fragment, url, title);
                    }
                });
            }
            GoogleMap googleMap3 = this.googleMap;
            if (googleMap3 != null) {
                googleMap3.setOnMapClickListener(new com.google.android.gms.maps.GoogleMap.OnMapClickListener() {
                    @Override
                    public final void onMapClick(LatLng it) {
                        // With the search box focused, a map tap only hides the keyboard.
                        if (StoreListFragment.getBinding(StoreListFragment.this).searchView.hasFocus()) {
                            FragmentActivity activity = StoreListFragment.this.getActivity();
                            if (activity != null) {
                                ActivityKeyboardKt.hideKeyboard(activity);
                            }
                        } else if (!StoreListFragment.isListShown(StoreListFragment.this)) {
                            // Reached only while the map is collapsed; a tap on an already
                            // expanded map does nothing.
                            FrameLayout layout = StoreListFragment.getBinding(StoreListFragment.this).mapFragment;
                            Intrinsics.checkExpressionValueIsNotNull(layout, "binding.mapFragment");
                            layout.setLayoutParams(new ConstraintLayout.LayoutParams(-2, -1));
                            FrameLayout layout2 = StoreListFragment.getBinding(StoreListFragment.this).mapFragment;
                            Intrinsics.checkExpressionValueIsNotNull(layout2, "binding.mapFragment");
                            ViewGroup.LayoutParams layoutParams = layout2.getLayoutParams();
                            ViewGroup constraintLayout = StoreListFragment.getBinding(StoreListFragment.this).storeListConstraint;
                            Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "binding.storeListConstraint");
                            // Height of the whole store list container, read at tap time, after
                            // layout.
                            int listFragmentHeight = constraintLayout.getHeight();
                            LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                            Context context = StoreListFragment.this.getContext();
                            // Expanded height is the container height minus the button space: a
                            // 1800 px container with dpToPx returning 165 for 55 dp gives a 1635
                            // px map.
                            layoutParams.height = listFragmentHeight - linkPolicy.dpToPx(context, StoreListFragment.getListButtonHeight(
                                    StoreListFragment.this));
                            Button button = StoreListFragment.getBinding(StoreListFragment.this).showListButton;
                            Intrinsics.checkExpressionValueIsNotNull(button, "binding.showListButton");
                            button.setVisibility(View.VISIBLE);
                            StoreListFragment.setListShown(StoreListFragment.this, true);
                        }
                    }
                });
            }
            StoreSearchBaseBinding storeSearchBaseBinding = this.binding;
            if (storeSearchBaseBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            // Collapses the map back to 250 dp and hides the button, the same steps a search text
            // change takes.
            storeSearchBaseBinding.showListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FrameLayout layout = StoreListFragment.getBinding(StoreListFragment.this).mapFragment;
                    Intrinsics.checkExpressionValueIsNotNull(layout, "binding.mapFragment");
                    layout.setLayoutParams(new ConstraintLayout.LayoutParams(-2, -1));
                    FrameLayout layout2 = StoreListFragment.getBinding(StoreListFragment.this).mapFragment;
                    Intrinsics.checkExpressionValueIsNotNull(layout2, "binding.mapFragment");
                    ViewGroup.LayoutParams layoutParams = layout2.getLayoutParams();
                    LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                    Context context = StoreListFragment.this.getContext();
                    layoutParams.height = linkPolicy.dpToPx(context, StoreListFragment.getCollapsedMapHeight(
                            StoreListFragment.this));
                    Button button = StoreListFragment.getBinding(StoreListFragment.this).showListButton;
                    Intrinsics.checkExpressionValueIsNotNull(button, "binding.showListButton");
                    button.setVisibility(View.GONE);
                    StoreListFragment.setListShown(StoreListFragment.this, false);
                }
            });
            // This handler reads lastLocation, which the success branch of requestCurrentLocation
            // stores in the same step that makes myLocation visible.
            binding.myLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    GoogleMap googleMap1 = StoreListFragment.getGoogleMap(StoreListFragment.this);
                    if (googleMap1 != null) {
                        double latitude2 = StoreListFragment.getLastLocation(
                                StoreListFragment.this).getLatitude();
                        double longitude2 = StoreListFragment.getLastLocation(StoreListFragment.this).getLongitude();
                        LatLng latLng = new LatLng(latitude2, longitude2);
                        // Animates the camera, while requestCurrentLocation jumps it with
                        // moveCamera.
                        googleMap1.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, StoreListFragment.getFocusZoom(StoreListFragment.this)));
                    }
                }
            });
        }
    }

    /**
     * Replaces all markers with one per store in list; with no context the old markers stay as
     * they are.
     */
    private final void updateMarkers(List<StoreData> list) {
        Context context = getContext();
        if (context != null) {
            Iterator marker = this.markers.iterator();
            while (marker.hasNext()) {
                Marker it = (Marker) marker.next();
                // Each marker is removed from the map before the list is cleared, so none stays
                // drawn without being tracked.
                it.remove();
            }
            this.markers.clear();
            Iterator storeIterator = list.iterator();
            while (storeIterator.hasNext()) {
                StoreData storeData = (StoreData) storeIterator.next();
                // A store with either coordinate exactly 0.0 is skipped: latitude 0.0 with
                // longitude 139.7 draws nothing, and neither does 35.6 with 0.0.
                if (storeData.getStoreLatitude() != 0.0D && storeData.getStoreLongitude() != 0.0D) {
                    GoogleMap googleMap1 = this.googleMap;
                    Marker markerTemp;
                    if (googleMap1 != null) {
                        MarkerOptions markerOptions = (new MarkerOptions()).position(new LatLng(storeData.getStoreLatitude(), storeData.getStoreLongitude())).title(storeData.getStoreName()).snippet(storeData.getStoreAddress());
                        BitmapLoader bitmapLoader = BitmapLoader.INSTANCE;
                        Intrinsics.checkExpressionValueIsNotNull(context, "it");
                        // The icon bitmap is loaded again for each store.
                        markerTemp = googleMap1.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                                bitmapLoader.loadBitmap(context, R.drawable.ic_place_marker))));
                    } else {
                        markerTemp = null;
                    }
                    if (markerTemp != null) {
                        // The URL tag is what an info window click opens; only markers the map
                        // actually returned are tracked.
                        markerTemp.setTag(storeData.getStoreUrl());
                        this.markers.add(markerTemp);
                    }
                }
            }
        }
    }

    /**
     * Jumps to the default target at zoom 3 and turns off the built-in my-location button; does
     * nothing before the map is ready.
     */
    public final void moveToDefaultLocation() {
        GoogleMap googleMap1 = this.googleMap;
        if (googleMap1 != null) {
            googleMap1.moveCamera(CameraUpdateFactory.newLatLngZoom(this.defaultLatLng, this.defaultZoom));
        }
        GoogleMap googleMap2 = this.googleMap;
        if (googleMap2 != null) {
            UiSettings uiSettings = googleMap2.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setMyLocationButtonEnabled(false);
            }
        }
    }

    /**
     * Same camera and button steps as moveToDefaultLocation.
     */
    public final void resetMapCamera() {
        GoogleMap googleMap1 = this.googleMap;
        if (googleMap1 != null) {
            googleMap1.moveCamera(CameraUpdateFactory.newLatLngZoom(this.defaultLatLng, this.defaultZoom));
        }
        GoogleMap googleMap2 = this.googleMap;
        if (googleMap2 != null) {
            UiSettings uiSettings = googleMap2.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setMyLocationButtonEnabled(false);
            }
        }
    }

    /**
     * Opens EcWebviewActivity with the URL under the key "url" and the store name under
     * "storeName".
     */
    private final void openStoreWebview(String url, String title) {
        Intent intent = new Intent(this.getActivity(), EcWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("storeName", title);
        this.startActivity(intent);
    }

    /**
     * The static accessors below let the anonymous listeners and local classes reach private
     * state; getBinding and getViewModel throw if called before onCreateView.
     */
    public static final StoreSearchBaseBinding getBinding(StoreListFragment fragment) {
        StoreSearchBaseBinding storeSearchBaseBinding = fragment.binding;
        if (storeSearchBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return storeSearchBaseBinding;
    }

    public static final int getCollapsedMapHeight(StoreListFragment fragment) {
        return fragment.collapsedMapHeight;
    }

    public static final float getDefaultZoom(StoreListFragment fragment) {
        return fragment.defaultZoom;
    }

    public static final LatLng getDefaultLatLng(StoreListFragment fragment) {
        return fragment.defaultLatLng;
    }

    public static final Location getLastLocation(StoreListFragment fragment) {
        return fragment.lastLocation;
    }

    public static final GoogleMap getGoogleMap(StoreListFragment fragment) {
        return fragment.googleMap;
    }

    public static final float getFocusZoom(StoreListFragment fragment) {
        return fragment.focusZoom;
    }

    public static final int getListButtonHeight(StoreListFragment fragment) {
        return fragment.listButtonHeight;
    }

    public static final StoreViewModel getViewModel(StoreListFragment fragment) {
        StoreViewModel storeViewModel = fragment.viewModel;
        if (storeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return storeViewModel;
    }

    public static final boolean isListShown(StoreListFragment fragment) {
        return fragment.isListShown;
    }

    public static final void setListShown(StoreListFragment fragment, boolean isListShown) {
        fragment.isListShown = isListShown;
    }

    public static final void setLastLocation(StoreListFragment fragment, Location lastLocation) {
        fragment.lastLocation = lastLocation;
    }

    /**
     * Called by the store list observer only after it has checked that googleMap is set.
     */
    public static final void updateStoreList(StoreListFragment fragment, List list) {
        fragment.updateMarkers(list);
    }

    public static final void openStore(StoreListFragment fragment, String url, String title) {
        fragment.openStoreWebview(url, title);
    }

    /**
     * Fills one inflated info window with a marker's title and snippet.
     */
    public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View infoView;

        public MarkerInfoWindowAdapter() {
            // Inflated once with no parent and reused for every marker, so each display binds the
            // text again.
            View layout = StoreListFragment.this.getLayoutInflater().inflate(R.layout.custom_info_window, null);
            Intrinsics.checkExpressionValueIsNotNull(layout, "layoutInflater.inflate(R…custom_info_window, null)");
            this.infoView = layout;
        }

        @Override
        public View getInfoContents(Marker marker) {
            Intrinsics.checkParameterIsNotNull(marker, "marker");
            this.bindInfoWindow(marker, this.infoView);
            return this.infoView;
        }

        /**
         * A non-null result here makes the map use this view as the whole window, so
         * getInfoContents is not consulted.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            Intrinsics.checkParameterIsNotNull(marker, "marker");
            this.bindInfoWindow(marker, this.infoView);
            return this.infoView;
        }

        private final void bindInfoWindow(Marker marker, View infoView) {
            TextView titleUi = (TextView) infoView.findViewById(R.id.title);
            Intrinsics.checkExpressionValueIsNotNull(titleUi, "titleUi");
            String title = marker.getTitle();
            // A missing title or snippet is shown as blank text, so the shared view never keeps
            // the previous marker's text.
            if (title == null) {
                title = "";
            }
            titleUi.setText(title);
            TextView snippetUi = (TextView) infoView.findViewById(R.id.snippet);
            Intrinsics.checkExpressionValueIsNotNull(snippetUi, "snippetUi");
            String snippet = marker.getSnippet();
            if (snippet == null) {
                snippet = "";
            }
            snippetUi.setText(snippet);
        }
    }
}
