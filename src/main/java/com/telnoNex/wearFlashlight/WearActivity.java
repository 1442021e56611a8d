/*
 * Runs a watch flashlight: one button toggles a light state, and the activity listens for phone
 * messages through the Wearable API. onCreate starts with the light on and keeps the screen awake.
 * onStart builds and connects a Google API client, looks up connected nodes on a background
 * thread, and schedules the button's touch listener. Once the client connects, the activity
 * registers itself as a message listener. onStop removes that listener and disconnects, so each
 * start/stop cycle gets a fresh client and registration.
 */
package com.telnoNex.wearFlashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.WatchViewStub;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.List;

public class WearActivity extends Activity implements MessageApi.MessageListener, GoogleApiClient.ConnectionCallbacks{

    private TextView mTextView;
    int heightScreen;
    int widthScreen;
    public static float touchStartX = 0;
    public static float touchStartY = 0;
    public static float touchMoveX =0;
    public static float touchMoveY =0;

    public static boolean touchEventIsSwipe = false;
    public static boolean blockActionOnMsg = false;
    /**
     * Static, so every instance of this activity in the process shares the one flag; it records
     * whether a message listener is currently added.
     */
    public static boolean messageListenerRegistered = false;

    /**
     * Static light state; it stays in step with FLAG_KEEP_SCREEN_ON, since both change together in
     * onCreate and btnClicked.
     */
    public static boolean lightOn = false;


    /**
     * Holds the id of the last node getNodes returned; it stays null when no node is connected and
     * is written from the background lookup thread.
     */
    public static String nodeID;
    @SuppressWarnings("FieldCanBeLocal")
    private GoogleApiClient mWearGoogleApiClient;
    private List<Node> nodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wear);
        final WatchViewStub stub = findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                mTextView = stub.findViewById(R.id.text);
                setTouchListenerOnBtnMain();
            }
        });
        Log.d("DEVELOPER","......onCreate called");

        // Starting true matches the keep-screen-on flag set below, so the first tap turns the
        // light off.
        lightOn = true; //on startup light is on

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout relativeLayout = findViewById(R.id.mainLayout);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

        widthScreen = displayMetrics.widthPixels;
        heightScreen = displayMetrics.heightPixels;
        blockActionOnMsg = false;
        messageListenerRegistered = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("DEVELOPER","......onDestroy called");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("DEVELOPER","......onStart called");

        setUpWearToMobileConnection();
        setUpUI();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("DEVELOPER","......onStop called");
        // The listener is removed before disconnect while the client is still the one it was added
        // on; clearing the flag lets the next onConnected add it again.
        Wearable.MessageApi.removeListener(mWearGoogleApiClient, this);
        messageListenerRegistered = false;
        mWearGoogleApiClient.disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("DEVELOPER","......onPause Called");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("DEVELOPER","......onResume Called");
    }



    public void setUpUI()
    {
        Log.d("DEVELOPER","......setUpUI Called");
        Handler handler = new Handler();
        // The button is looked up 100 ms later so the WatchViewStub has had time to inflate; if
        // not, onLayoutInflated sets the listener.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setTouchListenerOnBtnMain();
            }
        }, 100);

    }

    /**
     * This can run twice, from onLayoutInflated and from the delayed post; the second call
     * replaces the first listener, so one release still toggles only once.
     */
    public void setTouchListenerOnBtnMain()
    {
        Button btnMain = findViewById(R.id.buttonMain);
        // Null until the stub has inflated its layout; the other caller sets the listener later.
        if (btnMain == null) return;
        btnMain.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        btnClicked();
                        break;
                }

                // Returning true for ACTION_DOWN too keeps the button receiving the rest of the
                // gesture, so ACTION_UP arrives; no click or press handling of its own runs.
                return true;
            }
        });
    }

    /**
     * Toggles the light, for example lightOn true gives the off drawable, lightOn false and a
     * screen allowed to sleep; a second tap restores the on drawable and the keep-awake flag.
     */
    public void btnClicked()
    {
        Log.d("DEVELOPER","......btnClicked called");
        Button btnMain = findViewById(R.id.buttonMain);
        if(lightOn)
        {
            btnMain.setBackground(getResources().getDrawable(R.drawable.bggraphicwear));
            lightOn = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else
        {
            btnMain.setBackground(getResources().getDrawable(R.drawable.bggraphiconwear));
            lightOn = true;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    /**
     * Called on every onStart because onStop disconnects the previous client; a new client
     * replaces it each time.
     */
    public void setUpWearToMobileConnection() {
        mWearGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Log.d("DEVELOPER", "......onConnectionFailed: " +
                                connectionResult);
                    }
                })
                .addApi(Wearable.API)
                .build();

        nodeID = null;

        // node lookup blocks on await(), so it runs off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run(){
                // getNodes runs first inside this log call, so the nodeID printed on the next line
                // already reflects its result.
                Log.d("DEVELOPER", "......Wear: Available Connections: " + getNodes());
                Log.d("DEVELOPER", "......Wear: Available Connections node ID: " + nodeID);
            }
        }).start();

        mWearGoogleApiClient.connect();
    }

    /**
     * Copies the connected nodes into a new list and leaves nodeID at the last node's id; with no
     * nodes it returns an empty list. await() blocks, so callers must stay off the UI thread.
     */
    private List<Node> getNodes() {
        List<Node> nodes = new ArrayList<Node>();
        NodeApi.GetConnectedNodesResult rawNodes =
                Wearable.NodeApi.getConnectedNodes(mWearGoogleApiClient).await();
        for (Node node : rawNodes.getNodes()) {
            nodes.add(node);
            nodeID = node.getId();
        }
        return nodes;
    }


    @Override
    public void onConnected(Bundle bundle) {
        Log.d("CONNECTION","......Wear: onConnected: ");
        // The guard stops the same listener from being added twice when onConnected fires again.
        // onConnectionSuspended and onStop clear it.
        if(!messageListenerRegistered)
        {
            Wearable.MessageApi.addListener(mWearGoogleApiClient, this);
            messageListenerRegistered = true;
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Wearable.MessageApi.removeListener(mWearGoogleApiClient, this);
        Log.d("CONNECTION","......Wear: onConnectionSuspended: ");
        // Cleared so that onConnected registers the listener again after the connection resumes.
        messageListenerRegistered = false;
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d("DEVELOPER","......Wear: successfully received phone to wear communication!");
        // Only this path, matched regardless of case, does anything; other messages are just
        // logged. REORDER_TO_FRONT brings an existing instance in the task forward instead of
        // stacking a new one.
        if(messageEvent.getPath().equalsIgnoreCase("start_com.example.wearFlashlight.WearActivity"))
        {
            Log.d("DEVELOPER","......Wear: start Watch Light App (called from Phone)");
            Intent intent = new Intent(this, WearActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    /**
     * Converts with the screen density, e.g. 10 dp at density 2.0 gives 20.0 px.
     */
    public float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
