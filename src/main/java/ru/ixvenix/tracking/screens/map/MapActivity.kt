/*
 * Shows a Google map with the current order's route points, their target and parking circles and
 * the device location, and passes user actions to MapPresenter. prepareUI wires the buttons and
 * requests the map asynchronously; onMapReady configures it and then calls presenter.onMapReady,
 * after which the presenter pushes onLocationChanged and onOrderUpdated. Each of those redraws
 * from scratch: it removes every map object kept in locationMarkers or orderMarkers before adding
 * new ones. Methods that draw return early or skip while googleMap is not yet initialized. The
 * arrive button and timer visibility follow the presenter's callbacks.
 */
package ru.ixvenix.tracking.screens.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.util.Log
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.data.mappers.OrderMapper
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.PointTypeEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.databinding.ActivityMapBinding
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.screens.dialog.StateDialog
import ru.ixvenix.tracking.ui.base.activity.BindingMvpActivity

class MapActivity : BindingMvpActivity<ActivityMapBinding, MapView, MapPresenter>(), MapView,
    StateDialog.StateDialogListener {

    /**
     * Assigned only in onMapReady when a non-null map arrives; every drawing path checks
     * ::googleMap.isInitialized first.
     */
    lateinit var googleMap: GoogleMap
    /**
     * Currently active point to point to on map
     */
    private var activePointEntry: RoutePointEntry? = null
    /**
     * Makes the first non-null location move the camera even when follow is off; once set true,
     * nothing shown here resets it.
     */
    private var locationFound = false
    /**
     * Closes the screen through onBackPressed; the secondary action does nothing.
     */
    override val mainButtonAction: () -> Unit = { this.onBackPressed() }
    override val secondaryButtonAction: () -> Unit = { }

    /**
     * Holds both Marker and Circle objects, hence Any; onOrderUpdated removes each one from the
     * map before redrawing.
     */
    private val orderMarkers: MutableList<Any> = ArrayList()
    /**
     * Filled in a fixed order on each location update: current-location pin, its accuracy circle,
     * then the real-location pin. onMarkerClicked relies on these indices.
     */
    private val locationMarkers: MutableList<Any> = ArrayList()

    /**
     * The presenter is injected through the Dagger component before it is returned for use.
     */
    override fun initPresenter(): MapPresenter {
        return MapPresenter().apply {
            DaggerDi.appComponent.inject(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_map
    }

    /**
     * Shows both the arrive-button area and the timer progress.
     */
    override fun onEnteredPoint() {
        binding.layoutBottom.visibility = View.VISIBLE
        binding.layoutProgress.visibility = View.VISIBLE
    }

    override fun hideArriveButton() {
        binding.layoutBottom.visibility = View.GONE
        binding.layoutProgress.visibility = View.GONE
    }

    /**
     * Hides only the progress layout and leaves the arrive button visible.
     */
    override fun disableTimer() {
        binding.layoutProgress.visibility = View.GONE
    }

    override fun enableTimer() {
        // Reuses onEnteredPoint, so enabling the timer also shows the arrive-button area.
        onEnteredPoint()
    }

    override fun onResume() {
        super.onResume()

        // Called after super.onResume so the presenter resumes once the activity is fully resumed.
        presenter.resumed()
    }

    override fun updateTimer(current: Long, max: Int) {
        binding.progress.max = max
        binding.progress.progress = current.toInt()
        val minutes = current / 60
        // current is in seconds and is shown as mm:ss; for example, current=125 gives minutes=2
        // and 125-120=5, so the text is "02:05".
        binding.progressText.text = String.format("%02d:%02d", minutes, current-minutes*60)
    }

    override fun prepareUI() {
        //close on back button pressed
        binding.btnClose.setOnClickListener { onBackPressed() }
        //arrive to point
        binding.btnArrived.setOnClickListener { presenter.onArrived() }
        //positioning
        binding.btnFollow.setOnClickListener { onFollowChange() }
        binding.btnWhereNext.setOnClickListener { onWhereNext() }
        binding.btnClearSub.setOnClickListener { presenter.resetLocation() }
        // Hidden until onLocationChanged sees a substituteLocation.
        binding.btnClearSub.hide()

        Log.d("MAP", "Setting up map")
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)?.getMapAsync {
            // The map arrives later on the main thread; until then, googleMap stays uninitialized.
            onMapReady( it )
        }
    }

    private fun onWhereNext() {
        // Before the map is ready, or when none was provided, there is no camera to move.
        presenter.orderEntity?.activePointEntry?.takeIf { ::googleMap.isInitialized }?.let { pointEntry ->
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(
                LatLng(pointEntry.latitude.toDouble(), pointEntry.longitude.toDouble())
            ))
            // The toast joins the next_point label with the point's address.
            showToast(getString(R.string.next_point)+": "+pointEntry.address)
        }
    }

    /**
     * Order is Completed
     */
    override fun onOrderCompleted() {
        onBackPressed()
    }

    /**
     * Follow or not follow for current Location
     */
    private var follow = true
    private fun onFollowChange() {
        follow = !follow
        // The icon shows the new state: an open eye while following, a crossed-out eye when not.
        binding.btnFollow.setImageResource(if(follow) R.drawable.ic_eye_outline else R.drawable.ic_eye_off_outline)
        presenter.getLocation()?.takeIf { ::googleMap.isInitialized }?.let { location ->
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(
                LatLng(location.latitude, location.longitude)))
        }
        // While follow is true, onLocationChanged also recenters the camera on every update.
        if(follow){
            presenter.getLocation()?.takeIf { ::googleMap.isInitialized }?.let { location ->
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(
                    LatLng(location.latitude, location.longitude)))
            }

            showToast(getString(R.string.toast_watching_myself))
        }else{
            showToast(getString(R.string.toast_stopped_watching_yourself))
        }
    }

    /**
     * Location changed
     */
    override fun onLocationChanged(location: Location?) {
        // Before the map is ready (a recreated screen gets its presenter's events at once) there is
        // nothing to draw on; presenter.onMapReady brings the location again.
        if (!::googleMap.isInitialized) return
        // Removes the previous update's pins and circle; both map types expose remove().
        locationMarkers.forEach {
            if(it is Marker){
                it.remove()
            }
            if(it is Circle){
                it.remove()
            }
        }
        // Clearing keeps the list to this update's objects only, so the indices used by
        // onMarkerClicked stay valid.
        locationMarkers.clear()

        location?.let{
            addLocationMarker(it, false)
            // The camera moves on the first fix whatever follow is, and afterwards only while
            // follow is on.
            if(!locationFound || follow){
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(
                    LatLng(location.latitude, location.longitude)))
                locationFound = true
            }
        }

        presenter.realLocation?.let {
            // The real location is drawn half-transparent and without an accuracy circle.
            addLocationMarker(it, true)
        }

        // The clear button is visible only while the presenter holds a substitute location.
        if(presenter.substituteLocation == null){
            binding.btnClearSub.hide()
        }else{
            binding.btnClearSub.show()
        }
    }

    /**
     * Adds a grey pin at zIndex 2, above order pins (1) and circles (0.8). A non-real location
     * also gets a translucent circle whose radius is location.accuracy in metres.
     */
    private fun addLocationMarker(location: Location, real: Boolean){
        val icon = bitmapDescriptorFromVector(R.drawable.ic_map_marker, Color.parseColor("#cecece"))
        locationMarkers.add(googleMap.addMarker(MarkerOptions()
            .anchor(0.5f, 1f)
            .position(LatLng(location.latitude, location.longitude))
            .draggable(false)
            .icon(icon)
            .alpha(if(real) 0.5f else 1f)
            .zIndex(2f)))
        if(!real)
        locationMarkers.add(googleMap.addCircle(
            CircleOptions()
                .center(LatLng(location.latitude, location.longitude))
                .clickable(false)
                .radius(location.accuracy.toDouble())
                .fillColor(Color.parseColor("#70cecece"))
                .strokeWidth(3f)
                .strokeColor(Color.BLACK)
                .zIndex(0.8f)))
    }
    /**
     * Draws the vector icon on top of the (optionally tinted) pin shape
     */
    private fun bitmapDescriptorFromVector(
        @DrawableRes vectorDrawableResourceId: Int,
        @ColorInt color: Int? = null
    ): BitmapDescriptor {
        // The pin shape is drawn at its intrinsic size; the !! throws if the drawable resource
        // cannot be loaded.
        val parentDr = ContextCompat.getDrawable(this, R.drawable.ic_pin_solid)!!.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        // The icon sits a quarter-width in and a sixth-height down, at half the pin's size; for a
        // 48x64 pin, the bounds are (12,10) to (36,42).
        val vectorDr = ContextCompat.getDrawable(this, vectorDrawableResourceId)!!.apply {
            setBounds(
                parentDr.intrinsicWidth/4,
                parentDr.intrinsicHeight/6,
                parentDr.intrinsicWidth/4+parentDr.intrinsicWidth / 2,
                parentDr.intrinsicHeight/6+parentDr.intrinsicHeight / 2
            )
        }

        // Only the pin shape is tinted, so the icon keeps its own colours.
        if(color != null)
            DrawableCompat.setTint(parentDr, color)

        // The bitmap matches the pin's size; the pin is drawn first and the icon on top of it.
        val bitmap = Bitmap.createBitmap(
            parentDr.intrinsicWidth,
            parentDr.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        parentDr.draw(canvas)
        vectorDr.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Status of Chain was updated, we may or may not need now to show ArrivedButton
     */
    override fun onOrderUpdated(orderEntity: OrderEntity?) {
        // Hides first, then shows again only when the active point is entered but not yet checked.
        hideArriveButton()
        orderEntity?.activePointEntry?.let {
            if(it.hasEntered && !it.isChecked){
                onEnteredPoint()
            }
        }
        // Nothing to draw on before the map is ready; presenter.onMapReady fetches the order again.
        if (!::googleMap.isInitialized) return
        orderMarkers.forEach {
            if(it is Marker){
                it.remove()
            }
            if(it is Circle){
                it.remove()
            }
        }
        orderMarkers.clear()

        // Pin colour per point: green when checked, grey when entered but not checked, red
        // otherwise.
        orderEntity?.routeLsitEntry?.forEach { point ->
            val colorTint = Color.parseColor(
                if(point.isChecked) "#10cf96"
                else if(point.hasEntered) "#cecece"
                else "#ff525f"
            )
            val icon = bitmapDescriptorFromVector(point.pointTypeEntity.mapIcon, colorTint)
            orderMarkers.add(googleMap.addMarker(
                MarkerOptions()
                    .anchor(0.5f, 1f)
                    .position(LatLng(point.latitude.toDouble(), point.longitude.toDouble()))
                    .title(point.name)
                    .draggable(false)
                    .snippet(point.address)
                    .icon(icon)
                    .zIndex(1f)))

            // Checked points get no radius circles.
            if(!point.isChecked){
                drawRadius(point, orderEntity.settingEntityList.minimumRadiusMeters)
            }

            // Runs once per point inside the loop. The camera jumps only when the active point
            // differs (by equals) from the last one remembered, so repeated updates for the same
            // active point leave the view alone.
            if(activePointEntry == null || activePointEntry != orderEntity.activePointEntry){
                this.activePointEntry = orderEntity.activePointEntry

                activePointEntry?.let {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(
                        LatLng(it.latitude.toDouble(), it.longitude.toDouble())
                    ))
                }
            }
        }
    }

    /**
     * Loading points with a non-null, non-zero radiusParking get an extra dark parking circle.
     * Every call adds the target circle. Both radii come from OrderMapper.calculateRadious, with
     * the order's minimumRadiusMeters passed as the default.
     */
    private fun drawRadius(point: RoutePointEntry, defaultRadious: Int) {
        if(point.pointTypeEntity == PointTypeEntity.LOADING
            && point.radiusParking != null
            && point.radiusParking != 0){
            val loadingRadious = OrderMapper.calculateRadious(point.radiusParking!!, defaultRadious)
            val radiusParkingOptions = CircleOptions()
                .center(LatLng(point.latitude.toDouble(), point.longitude.toDouble()))
                .clickable(false)
                .radius(loadingRadious.toDouble())
                .fillColor(Color.parseColor("#50505070"))
                .zIndex(0.8f)
                .strokeWidth(5f)
                .strokeColor(Color.BLACK)
            orderMarkers.add(googleMap.addCircle(radiusParkingOptions))
        }

        // Fill is green-tinted when checked or entered and red-tinted otherwise; the stroke is
        // green only when entered.
        val radiusOptions = CircleOptions()
            .center(LatLng(point.latitude.toDouble(), point.longitude.toDouble()))
            .clickable(false)
            .radius(OrderMapper.calculateRadious(point.radiusTarget, defaultRadious).toDouble())
            .fillColor(Color.parseColor(if(point.isChecked || point.hasEntered) "#2010cf96" else "#20ff525f"))
            .zIndex(0.8f)
            .strokeWidth(5f)
            .strokeColor(Color.parseColor(if(point.hasEntered) "#10cf96" else "#ff525f"))
        orderMarkers.add(googleMap.addCircle(radiusOptions))
    }

    override fun onNoOrderWhenSettingManualLocation() {
        showToast(R.string.error_no_order_on_manual_location)
    }

    /**
     * When map is ready we allocate it
     */
    private fun onMapReady(map: GoogleMap?){
        // With no map, an error dialog is shown and googleMap stays uninitialized, so all drawing
        // paths keep skipping.
        if(map == null) {
            Log.w("MAP", "Map not provided")

            onNoMapProvided()
            return
        }else{
            Log.d("MAP", "Map allocated")
        }
        googleMap = map
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Zoom is limited to 9–19; the initial CLOSE_ZOOM of 17 falls inside that range.
        googleMap.minZoomPreference = 9f
        googleMap.maxZoomPreference = 19f
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isZoomGesturesEnabled = true
        googleMap.uiSettings.isCompassEnabled = false
        // A tap anywhere on the map sends that point to the presenter as a manually picked
        // location.
        googleMap.setOnMapClickListener { onManualLocationPicked(it) }
        googleMap.setOnMarkerClickListener { onMarkerClickedListener(it) }
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(CLOSE_ZOOM))
        // Called last, after googleMap is assigned and configured, so the location and order
        // callbacks it triggers can draw.
        presenter.onMapReady()
    }

    /**
     * Helper method for listener
     */
    private fun onManualLocationPicked(latLng: LatLng){
        presenter.onManualLocationPicked(latLng)
    }
    /**
     * Click on fake position
     */
    private fun onMarkerClickedListener(marker: Marker): Boolean{
        return onMarkerClicked(marker)
    }
    /**
     * Click on fake position
     */
    private fun onMarkerClicked(marker: Marker?): Boolean{
        marker?.let {
            // Any location object past index 0 triggers a reset; with a current location present,
            // index 0 is its own pin, so tapping the real-location pin resets. Order pins are not
            // in this list (indexOf is -1), so they never reset.
            if(locationMarkers.indexOf(it) > 0){
                presenter.resetLocation()
            }
        }

        // Returning true consumes the click, so the map's default behaviour (centering on the
        // marker and opening its info window) does not run.
        return true
    }
    /**
     * Basic error
     */
    private fun onNoMapProvided(){
        val title = getString(R.string.error_map_unavailable)
        val description = getString(R.string.error_map_unavailable_description)
        val button = getString(R.string.action_back)
        // The dialog's button text is the back action; mainButtonAction closes the screen.
        StateDialog.show(supportFragmentManager, true, title, description, button)
    }

    companion object {
        /**
         * Zoom level applied when the map is first shown
         */
        const val CLOSE_ZOOM = 17f
    }
}
