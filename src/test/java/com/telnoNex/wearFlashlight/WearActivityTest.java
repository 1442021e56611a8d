/*
 * Exercises WearActivity under Robolectric. Each test starts the activity and lets the main looper
 * run 100 ms of posted work. It then checks the button art, the static lightOn flag and the
 * keep-screen-on window flag, the static nodeID found by the node lookup, or how the activity
 * reacts to messages that a PairedPhone sends. Phones that join stay in the shared Wearable node
 * list, because PairedPhone only ever adds to it.
 */
package com.telnoNex.wearFlashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.google.android.gms.wearable.PairedPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WearActivityTest {

    /**
     * Path expected to bring the activity to the front; one test also sends it upper-cased, so the
     * match is expected to ignore case.
     */
    private static final String START = "start_com.example.wearFlashlight.WearActivity";
    /**
     * This phone reaches listeners only through sendMessage, and it becomes a connected node only
     * after join() is called.
     */
    private final PairedPhone phone = new PairedPhone("phone-1");

    private static WearActivity start() {
        // setupActivity drives create, start, resume and visible; idling the main looper for 100
        // ms then runs any work the activity posted or delayed within that time.
        WearActivity a = Robolectric.setupActivity(WearActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private static void assertLight(WearActivity a, boolean on) {
        int art = on ? R.drawable.bggraphiconwear : R.drawable.bggraphicwear;
        // Compares constant states because each getDrawable call returns a new Drawable, while
        // drawables loaded from one resource share a constant state; on=true expects
        // bggraphiconwear, lightOn true and FLAG_KEEP_SCREEN_ON set.
        assertSame(a.getDrawable(art).getConstantState(),
                a.findViewById(R.id.buttonMain).getBackground().getConstantState());
        assertEquals(on, WearActivity.lightOn);
        assertEquals(on, shadowOf(a.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    private static void touch(WearActivity a, int action) {
        // Builds one event at (1,1) with down and event time 0 and no meta state, and dispatches
        // it straight to the button view.
        a.findViewById(R.id.buttonMain).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /**
     * Polls up to 100 times, 20 ms apart (about 2 s), for a DEVELOPER log line containing "node
     * ID"; only after that line appears is the static nodeID read, as the lookup may finish off
     * the main thread.
     */
    private static String nodeIdOnceLookedUp() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (ShadowLog.getLogsForTag("DEVELOPER").stream().anyMatch(l -> l.msg.contains("node ID"))) {
                return WearActivity.nodeID;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("node lookup did not finish");
    }

    @Test
    public void startsWithTheWatchLayoutAndTheLightOn() throws Exception {
        WearActivity a = start();
        // mTextView is private, so it is read through reflection; it must be set once start()
        // returns.
        Field text = WearActivity.class.getDeclaredField("mTextView");
        text.setAccessible(true);
        assertNotNull(text.get(a));
        assertLight(a, true);
    }

    @Test
    public void touchUpTogglesTheLightAndOtherTouchesDoNot() {
        WearActivity a = start();
        // DOWN and MOVE must leave the light as it started, on.
        touch(a, MotionEvent.ACTION_DOWN);
        touch(a, MotionEvent.ACTION_MOVE);
        assertLight(a, true);
        // Each UP toggles the light: on to off, then off back to on.
        touch(a, MotionEvent.ACTION_UP);
        assertLight(a, false);
        touch(a, MotionEvent.ACTION_UP);
        assertLight(a, true);
        // This activity is created and started but not resumed while the looper idles, and is made
        // visible only before the touch; one UP still turns the light off.
        var slow = Robolectric.buildActivity(WearActivity.class).create().start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(slow.visible().get(), MotionEvent.ACTION_UP);
        assertLight(slow.get(), false);
    }

    @Test
    public void nodeLookupLeavesTheLastNodeOrNullWithNone() throws Exception {
        start();
        // With no phone joined, the lookup ends with nodeID null.
        assertNull(nodeIdOnceLookedUp());
        // Clearing the log makes the next poll wait for the second activity's lookup message, not
        // the first one's.
        ShadowLog.clear();
        phone.join();
        new PairedPhone("phone-2").join();
        start();
        // Two phones joined, phone-2 last, so the expected ID is that of the last node listed.
        assertEquals("phone-2", nodeIdOnceLookedUp());
    }

    @Test
    public void startMessageInAnyCaseBringsTheActivityToTheFront() {
        WearActivity a = start();
        phone.sendMessage("start_other");
        assertNull(shadowOf(a).getNextStartedActivity());
        // An upper-cased START still starts the activity, so the path match must ignore case.
        phone.sendMessage(START.toUpperCase());
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WearActivity.class.getName(), intent.getComponent().getClassName());
        // REORDER_TO_FRONT brings an existing WearActivity forward rather than stacking a new one.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void listenerIsRegisteredOnceAndRemovedWhenStopped() {
        var c = Robolectric.buildActivity(WearActivity.class).setup();
        WearActivity a = c.get();
        // A second onConnected after setup must not add a second listener: one message gives
        // exactly one started intent, and the next read is null.
        a.onConnected(null);
        phone.sendMessage(START);
        assertNotNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Once stopped, no listener is left to receive the message.
        c.stop();
        phone.sendMessage(START);
        assertNull(shadowOf(a).getNextStartedActivity());
        c.restart();
        phone.sendMessage(START);
        assertNotNull(shadowOf(a).getNextStartedActivity());
        // A suspended connection must also remove the listener.
        a.onConnectionSuspended(0);
        phone.sendMessage(START);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxScalesByDensity() {
        // xhdpi means density 2.0, so 10 dp gives 20 px; a delta of 0 demands that exact value.
        assertEquals(20f, start().dpToPx(10), 0f);
    }
}
