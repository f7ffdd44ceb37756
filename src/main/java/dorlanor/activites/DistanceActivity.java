/*
 * Shows whether the parent is near enough to the stored school to call their children, and runs
 * the call request and its waiting countdown. setupUI builds a fused location client and reads the
 * school's coordinates and retry delay from the first stored school record. When the client
 * connects, onConnected reads the last known position and initlizePage compares its distance with
 * the school's allowed meters to show the in-range or out-of-range state. After children are
 * chosen in the call dialog, onActivityResult sends the call request. On success the page is
 * disabled while a one-second timer counts up to the retry delay, then the page is enabled again.
 */
package dorlanor.activites;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorlanor.buisness.BusinessManagers;
import dorlanor.common.APPConstants;
import dorlanor.common.ConnectionManager;
import dorlanor.dialogs.DialogAboutUs;
import dorlanor.dialogs.DialogCallSons;
import dorlanor.entites.ParentModel;
import dorlanor.entites.SchoolModel;
import dorlanor.entites.UnCalledSonModel;
import dorlanor.helpers.ActivityHelper;
import dorlanor.helpers.DialogHelper;
import dorlanor.helpers.FontHelper;
import dorlanor.helpers.LoggerHelper;
import dorlanor.helpers.NetworkHelper;

import com.dorlanor.dorlanor.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DistanceActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    ImageView distance_img, about_us_img, call_img, menu_img, refresh_img,loading_img;
    Button out_of_range_btn;
    LocationManager lm;
    LinearLayout range_layout, call_linear,root_layout;
    TextView metere_tv,timerTextView;
    /**
     * Values taken from the school record. They stay 0 if the record is missing or a string fails
     * to parse before them. schoolAllowedDistance and refreshTime are filled in initlizePage, not
     * setupUI.
     */
    double schoolLat = 0, schoolLong = 0, distance = 0,schoolAllowedDistance=0,refreshTime=0;
    /**
     * The user's position from the fused client's last known location. Both stay 0 until
     * onConnected receives a non-null location.
     */
    double userLong = 0, userLat = 0;
    boolean gps_enabled = false, network_enabled = false;
    GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    SchoolModel schoolModel;
    Animation rotate;
    Handler handler;
    /**
     * Kept so that onDestroy can cancel a countdown that is still running.
     */
    Timer countdownTimer;
    /**
     * Length of the countdown in seconds. setupUI sets it to the school's delay in minutes times
     * 60. If that fails it stays 1, and the timer then finishes on its first tick.
     */
    int delayBetweenTries=1;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_distance;
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        // The cached location is read only when both location permissions are held. Otherwise they
        // are requested with request code 1, and mLastLocation keeps any earlier value.
        if (checkPermission()) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);//Will provide you location details
        } else {
            requestPermission();
        }
        // The page changes only when a location exists. With no cached fix nothing happens until
        // the client connects again, for example through the refresh icon.
        if (mLastLocation != null) {
            userLat = mLastLocation.getLatitude();// Current location latitude
            userLong = mLastLocation.getLongitude();// Current location longitude

            initlizePage();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the parent's data is fetched again each time the screen returns
        // to the front.
        getParentInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the location client and cancels the countdown, so timer ticks stop touching
        // the views of a destroyed activity.
        mGoogleApiClient.disconnect();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void setupUI() {

        // setupUI also runs again after a login response. On those later runs the existing client
        // is reconnected instead of a second one being built.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        } else {
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();
        }
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // If neither the GPS nor the network provider is on, a dialog offers to open the location
        // settings.
        checkGPSEnbaled(this);

        out_of_range_btn = (Button) findViewById(R.id.out_of_range_btn);
        distance_img = (ImageView) findViewById(R.id.distance_img);
        about_us_img = (ImageView) findViewById(R.id.about_us_img);
        call_img = (ImageView) findViewById(R.id.call_img);
        menu_img = (ImageView) findViewById(R.id.menu_img);
        range_layout = (LinearLayout) findViewById(R.id.range_layout);
        metere_tv = (TextView) findViewById(R.id.meters_tv);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        call_linear = (LinearLayout) findViewById(R.id.call_linear);
        refresh_img = (ImageView) findViewById(R.id.refresh_img);
        timerTextView = (TextView) findViewById(R.id.runningTimer);

        about_us_img.setOnClickListener(this);
        menu_img.setOnClickListener(this);
        call_img.setOnClickListener(this);
        refresh_img.setOnClickListener(this);

        root_layout = (LinearLayout) findViewById(R.id.root_layout);

        // Applies the app font to every view under the root layout.
        FontHelper.applyFontToAllViews(root_layout, this);
        rotate= AnimationUtils.loadAnimation(this,R.anim.rotate);

        // Reads the first stored school. A missing record or an unparsable string is logged, and
        // every field after the failing step keeps its old value. For example, a delay of "2"
        // gives 120 seconds.
        try {
            schoolModel = BusinessManagers.getInstance().getSchoolManger().getAll().get(0);
            schoolLat = Double.parseDouble(schoolModel.getLat());
            schoolLong = Double.parseDouble(schoolModel.getLong());
            delayBetweenTries = Integer.parseInt(schoolModel.getDelayBetweenTries()) *60;
            LoggerHelper.info("school location=(" + schoolLat + "," + schoolLong + ")");

        } catch (Exception e) {

            e.printStackTrace();
            LoggerHelper.info("catch");
        }
    }

    private void generateUserLocation() {
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                userLong = location.getLongitude();
                userLat = location.getLatitude();


            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_img:

                // Disconnecting and connecting again makes onConnected run once more, so the
                // distance and the call state are recomputed from a fresh last location.
                if (mGoogleApiClient == null) {
                    mGoogleApiClient = new GoogleApiClient.Builder(this)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();
                    mGoogleApiClient.connect();
                } else {
                    mGoogleApiClient.disconnect();
                    mGoogleApiClient.connect();
                }

                break;
            case R.id.call_img:

                // Compares drawable constant states to tell which icon is showing. The call_my_son
                // icon, set when in range and idle, opens the child-selection dialog with request
                // code 200. Any other icon, such as circle_info when out of range, opens the
                // contact-us dialog.
                if(call_img.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.call_my_son).getConstantState())){
                    ActivityHelper.startActivityForResult(this, DialogCallSons.class, 200);
                }else {
                    showContactUsDialog(this);
                }
                break;

            case R.id.about_us_img:
                ActivityHelper.goToActivity(this, DialogAboutUs.class, false);
                break;
            case R.id.menu_img:
                ActivityHelper.goToActivity(this, MenuActivtiy.class, false);
                break;
        }
    }

    public boolean checkPermission() {
        // Both fine and coarse location permissions must be granted for this to return true.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }


    /**
     * Returns the straight-line distance in meters between two points, using Location.distanceTo.
     * Arguments go latitude before longitude, and the printed message uses the fields rather than
     * the arguments.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        System.out.println("user location = ("+userLong+","+userLat+") and school location = ("+schoolLong+","+schoolLat+")");
        Location locationA = new Location("locationA");
        locationA.setLatitude(lat1);
        locationA.setLongitude(lon1);
        Location locationB = new Location("locationA");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);
        return locationA.distanceTo(locationB);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    String stopwatch(){
        long long_timeStamp = System.currentTimeMillis();


        return "";
    }

    /**
     * Starts a fetch of the school's uncalled children and then reads the locally stored list.
     * Returns true only when that list is empty. Any exception, such as no stored school, gives
     * false.
     */
    boolean isAllSonsCalled(){
        boolean isCalled=false;
        SchoolModel schoolModel;
        try{
            schoolModel = BusinessManagers.getInstance().getSchoolManger().getAll().get(0);
            BusinessManagers.getUnCalledSonsWs(this,schoolModel.getSchoolId());

            ArrayList<UnCalledSonModel> unCalledSonsArray =   BusinessManagers.getInstance().getUnCalledSonsManger().getAll();

            LoggerHelper.info("there is un called son =="+unCalledSonsArray.size());
            if(unCalledSonsArray.size() > 0){
                isCalled = false;
            }else {
                isCalled = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isCalled;
    }

    /**
     * Ticks once a second from now, and each tick is posted to the UI thread. While count is below
     * delayBetweenTries, a tick shows the elapsed time and keeps the calling icon. At the limit it
     * hides the spinner and the timer, restores the page and the call icon, and cancels itself.
     * For example, with 120 it shows 00:01 through 01:59, and the next tick resets the page.
     */
    void startTimer() {
        final Timer stopwatch_timer = new Timer();
        // Also stored in the field so that onDestroy can cancel it.
        countdownTimer = stopwatch_timer;
        TimerTask tickTask = new TimerTask() {
            // Each timer task starts its own count at 1.
            int count =1;
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoggerHelper.info("refresh time ="+refreshTime +" count = "+ count+" delayBetweenTries = "+delayBetweenTries);
                        if(count <  delayBetweenTries){
                            timerTextView.setText(convertSecondsToTime(count++));
                            call_img.setImageResource(0);
                            call_img.setImageDrawable(getResources().getDrawable(R.drawable.calling));
                        }else {
                            loading_img.setVisibility(View.INVISIBLE);
                            timerTextView.setVisibility(View.INVISIBLE);
                            loading_img.clearAnimation();
                            range_layout.setAlpha(1f);
                            enableDisableView(root_layout,true);
                            stopwatch_timer.cancel();
                            call_img.setImageResource(0);
                            call_img.setImageDrawable(getResources().getDrawable(R.drawable.call_my_son));
                        }
                    }
                });

            }
        };
        stopwatch_timer.scheduleAtFixedRate(tickTask, 0l, 1000);
    }

    void initlizePage() {
        // Uses whatever user and school coordinates are set, which may still be 0. Without a
        // loaded school record the view is left unchanged.
        distance = distance(userLat, userLong, schoolLat, schoolLong);

        if(schoolModel != null){
            LoggerHelper.error("distance ==" + distance+"school allowed dis="+schoolAllowedDistance);
            // The allowed distance is parsed after the log line, so the log shows the previous
            // value, which is 0 on the first run.
            schoolAllowedDistance = Double.parseDouble(schoolModel.getMeters());
            // The refresh time is stored in minutes and converted to seconds here.
            refreshTime = Double.parseDouble(schoolModel.getRefreshTime())*60;
            // The boundary counts as in range. For example, with 100 meters allowed, 100 is in
            // range and 100.5 is not.
            if (distance <= schoolAllowedDistance) {
                out_of_range_btn.setBackgroundResource(R.drawable.round_green_box);
                out_of_range_btn.setText(getString(R.string.ready_to_call));
                distance_img.setVisibility(View.INVISIBLE);
                call_img.setImageResource(0);
                call_img.setImageDrawable(getResources().getDrawable(R.drawable.call_my_son));
                range_layout.setVisibility(View.VISIBLE);
                // Shows whole meters with a fixed ".000" suffix. For example, 87.6 meters becomes
                // "87.000" because the cast truncates.
                metere_tv.setText((int) distance+".000");
            } else {
                out_of_range_btn.setBackgroundResource(R.drawable.round_red_box);
                out_of_range_btn.setText(getString(R.string.you_are_out_range));
                distance_img.setVisibility(View.VISIBLE);
                call_img.setImageResource(0);
                call_img.setImageDrawable(getResources().getDrawable(R.drawable.circle_info));
                range_layout.setVisibility(View.INVISIBLE);
            }

        }


    }


    // Formats a number of seconds as mm:ss; whole hours are dropped.
    public String convertSecondsToTime(int seconds) {
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        // For example, 3725 seconds gives "02:05".
        return String.format("%02d:%02d", minute, second);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoggerHelper.error("requestCode="+requestCode);

        // Only request code 200 from the child-selection dialog is handled. RESULT_OK with the
        // extra "result" equal to "call", in any letter case, starts the call.
        switch (requestCode) {
            case 200:
                if(resultCode == Activity.RESULT_OK){
                    String result=data.getStringExtra("result");
                    LoggerHelper.error("And result"+result);

                    if(result.equalsIgnoreCase("call")){
                      callSon();
                    }
                }
                break;

        }
    }

    /**
     * Switches to the calling icon and shows the call row before the request is sent.
     */
    void callSon(){
        call_img.setImageResource(0);
        call_img.setImageDrawable(getResources().getDrawable(R.drawable.calling));
        distance_img.setVisibility(View.INVISIBLE);
        call_linear.setVisibility(View.VISIBLE);
        callSelectedSons();
    }

    void callSelectedSons(){
        // Without a network, only the no-connection dialog appears, and the calling icon set by
        // callSon stays in place.
        if (NetworkHelper.isNetworkAvailable(DistanceActivity.this)) {
            BusinessManagers.dorlaNorWs(DistanceActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    LoggerHelper.info("msg . what = "+msg.what);
                    // SUCCESS means the call request was accepted: the page shows the spinner,
                    // disables every view, dims the range panel and starts the countdown. Any
                    // other code shows the no-connection dialog.
                    if (msg.what == APPConstants.SUCCESS) {
                        loading_img.setVisibility(View.VISIBLE);
                        loading_img.startAnimation(rotate);
                        timerTextView.setVisibility(View.VISIBLE);
                        enableDisableView(root_layout,false);
                        range_layout.setAlpha(0.5f);
                        startTimer();
                    } else {
                        DialogHelper.showInfoDialog(DistanceActivity.this, DistanceActivity.this.getString(R.string.NO_INTERNET_CONNECTION));
                    }
                }
            }, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // FAIL on the second handler (the request failed) re-evaluates the
                    // distance and the call state.
                    if (msg.what == APPConstants.FAIL) {

                        initlizePage();

                    }
                }
            });
        } else {
            DialogHelper.showInfoDialog(this, DistanceActivity.this.getString(R.string.NO_INTERNET_CONNECTION));
        }
    }
    /**
     * Each provider check is wrapped on its own, so an exception leaves that flag at its earlier
     * value, which is false at first. The dialog appears only when both flags are false. Cancel
     * just closes the dialog.
     */
    void checkGPSEnbaled(final Context context){
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        if(!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage(context.getResources().getString(R.string.gps_network_not_enabled));
            dialog.setPositiveButton(context.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(myIntent);
                }
            });
            dialog.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {

                }
            });
            dialog.show();
        }

    }

    /**
     * Sets the enabled flag on the view and, recursively, on every descendant.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup)view;

            for ( int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Uses the first stored parent's credentials; with none stored, nothing is requested. On
     * LOGIN_ID with at least one parent stored, setupUI() runs again: it rebinds the views and
     * reconnects location.
     */
    private void getParentInfo() {
        ParentModel parentModel = null;
        try {
            parentModel = BusinessManagers.getInstance().getParentManger().getAll().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parentModel != null) {
            BusinessManagers.getParentInfo(this, parentModel.getUserName(),parentModel.getPassword(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == ConnectionManager.LOGIN_ID) {
                        try {
                            ArrayList<ParentModel> users = BusinessManagers.getInstance().getParentManger().getAll();
                            LoggerHelper.info("users num=="+users.size());
                            if (users.size() >0) {
                                LoggerHelper.info("pare name="+users.get(0).getUserName());
                                setupUI();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == ConnectionManager.LOGIN_ID) {

                    }
                }
            });

        }
    }
}
