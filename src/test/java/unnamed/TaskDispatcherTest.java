/*
 * Runs TaskDispatcher tasks directly and checks their effects. Each dispatcher gets a kind number
 * and two objects, and run performs the task for that kind. Answers meant for a
 * MethodChannel.Result go into seen: success values as themselves, errors as their codes. The
 * tests cover barcode-scanner replies, network types from connectivity broadcasts, forwarding
 * tasks, and tasks that still release, count down or clean up when their work throws.
 */
package unnamed;

import static android.net.ConnectivityManager.*;
import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.SignalCredentialStateResponse;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import io.flutter.plugin.common.MethodChannel;
import java.io.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    private final List<Object> seen = new ArrayList<>();
    private final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object value) { seen.add(value); }
        public void error(String code, String message, Object details) { seen.add(code); }
        public void notImplemented() { }
    };

    private static void run(int kind, Object first, Object second) {
        new TaskDispatcher(kind, first, second).run();
    }

    @Test
    public void barcodeScannerRepliesAnswerThePendingCallOnce() {
        // Kind 11 answers a camera start with a map holding the texture id and a size whose
        // height, given as 480, comes back as the double 480.0.
        run(11, result, new CameraStartResult(7L, 640, 480, 0, true, 90, 1, 2, 0));
        Map<?, ?> start = (Map<?, ?>) seen.remove(0);
        assertEquals(7L, start.get("textureId"));
        assertEquals(480.0, ((Map<?, ?>) start.get("size")).get("height"));
        BarcodeHandler handler = new BarcodeHandler();
        List<String> codes = Arrays.asList("c");
        handler.pendingResult = result;
        // The pending result is answered once and then dropped, so the second kind 12 adds
        // nothing; it is set again so kind 14 can answer MOBILE_SCANNER_BARCODE_ERROR, also once.
        run(12, handler, codes);
        run(12, handler, codes);
        handler.pendingResult = result;
        run(14, handler, "unreadable");
        run(14, handler, "unreadable");
        assertEquals(codes, ((Map<?, ?>) seen.remove(0)).get("data"));
        // Kind 13 maps the exception type to an error code; IllegalStateException, matching none
        // of the scanner exceptions, gives MOBILE_SCANNER_GENERIC_ERROR.
        run(13, new AlreadyStartedException(), result);
        run(13, new CameraException(), result);
        run(13, new NoCameraException(), result);
        run(13, new IllegalStateException(), result);
        assertEquals(Arrays.asList("MOBILE_SCANNER_BARCODE_ERROR", "MOBILE_SCANNER_ALREADY_STARTED_ERROR",
                "MOBILE_SCANNER_CAMERA_ERROR", "MOBILE_SCANNER_NO_CAMERA_ERROR", "MOBILE_SCANNER_GENERIC_ERROR"), seen);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final NetworkTypeObserver observer = new NetworkTypeObserver(Runnable::run);

    private int broadcast(NetworkInfo info) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before networkType is read.
        shadowOf(Looper.getMainLooper()).idle();
        return observer.networkType;
    }

    private int broadcast(int type, int subtype) {
        return broadcast(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, true));
    }

    @Test
    public void connectivityBroadcastReportsTheActiveNetworkType() {
        // Kind 15 registers the observer. Codes traced below: Wi-Fi 2, no active network 1, EDGE
        // 3, HSPA 4, NR 9, unknown mobile subtype 6, Ethernet 7, Bluetooth 8.
        run(15, observer, app);
        assertEquals(2, broadcast(TYPE_WIFI, 0));
        assertEquals(1, broadcast(null));
        assertEquals(3, broadcast(TYPE_MOBILE, NETWORK_TYPE_EDGE));
        assertEquals(4, broadcast(TYPE_MOBILE, NETWORK_TYPE_HSPA));
        assertEquals(9, broadcast(TYPE_MOBILE, NETWORK_TYPE_NR));
        assertEquals(6, broadcast(TYPE_MOBILE, 99));
        assertEquals(7, broadcast(TYPE_ETHERNET, 0));
        assertEquals(8, broadcast(TYPE_BLUETOOTH, 0));
        // LTE goes to telephony: an NR non-standalone override reports 5G NSA.
        shadowOf(app.getSystemService(TelephonyManager.class)).setTelephonyDisplayInfo(
                ShadowTelephonyManager.createTelephonyDisplayInfo(NETWORK_TYPE_LTE, 3));
        assertEquals(10, broadcast(TYPE_MOBILE, NETWORK_TYPE_LTE));
    }

    @Test
    public void forwardsHandTheirPayloadOn() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // Kind 0 finishes the job without asking for a reschedule; kind 1 with a null target
        // throws NullPointerException.
        run(0, service, null);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertThrows(NullPointerException.class, () -> run(1, null, new SnapshotObserver(null)));
        EventRelay relay = new EventRelay(0, null, null);
        ResultWorker worker = new ResultWorker() {
            public Object compute(EventRelay r, Object state, int flags) { return Arrays.asList(r, state); }
        };
        worker.state = 1;
        // Kind 2 stores in latestResult what compute returns for the relay and the worker's state.
        run(2, worker, relay);
        assertEquals(Arrays.asList(relay, 1), worker.latestResult.get());
        EventBatch batch = new EventBatch();
        run(8, (EventConsumer) seen::add, batch);
        ChangeListener listener = new ChangeListener() { };
        // Kind 9 passes its first object, the listener, to the second; the other forwards here
        // pass the second object to the first.
        run(9, listener, (ListenerEvent) seen::add);
        PendingUpdate update = new PendingUpdate();
        run(17, (UpdateTarget) seen::add, update);
        QueuedEvent event = new QueuedEvent();
        run(18, (EventHandler) seen::add, event);
        run(20, (TypefaceCallback) seen::add, Typeface.DEFAULT);
        SignalCredentialStateResponse signal = new SignalCredentialStateResponse();
        run(23, new CredentialManagerCallback<Object, Object>() {
            public void onResult(Object response) { seen.add(response); }
            public void onError(Object error) { }
        }, signal);
        Outcome outcome = new Outcome();
        AtomicReference<OutcomeConsumer> consumer = new AtomicReference<>();
        // The consumer goes into the reference only after the dispatcher is built, so kind 24
        // reads it when it runs.
        TaskDispatcher notify = new TaskDispatcher(24, outcome, consumer);
        consumer.set(e -> seen.add(e.outcome));
        notify.run();
        assertEquals(Arrays.asList(batch, listener, update, event, Typeface.DEFAULT, signal, outcome), seen);
    }

    @Test
    public void tasksReleaseAndCleanUpEvenWhenTheyFail() {
        // UploadRuntime is a shared instance, so the throwing uploader is cleared right after use.
        // The latch still reaches zero although the upload threw, and the uploader saw priority
        // HIGHEST.
        UploadRuntime.getInstance().uploader = (context, attempt) -> {
            seen.add(context.priority);
            throw new IllegalStateException("offline");
        };
        CountDownLatch uploaded = new CountDownLatch(1);
        run(19, new EventUploader(new TransportBinding(UploadContext::new)), uploaded);
        UploadRuntime.getInstance().uploader = null;
        assertEquals(0, uploaded.getCount());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This constructor writes the bytes to the stream; when the stream's write throws, run
        // still returns normally.
        new TaskDispatcher(new StreamWriter(out, null), new byte[] {1, 2}, null).run();
        assertArrayEquals(new byte[] {1, 2}, out.toByteArray());
        new TaskDispatcher(new StreamWriter(new OutputStream() {
            public void write(int b) throws IOException { throw new IOException("closed"); }
        }, (lines, error) -> { }), new byte[] {1}, null).run();
        Bridge a = new Bridge(), b = new Bridge();
        run(25, new BridgeHandle(a), new BridgeHandle(b));
        assertTrue(a.released && b.released);
        CountDownLatch counted = new CountDownLatch(1);
        // Kind 26 lets the task's exception propagate but still counts the latch down.
        assertThrows(IllegalStateException.class,
                () -> run(26, (CountedTask) () -> { throw new IllegalStateException(); }, counted));
        assertEquals(0, counted.getCount());
        FlaggedExecutor executor = new FlaggedExecutor();
        // Kind 28 sets the executor's running flag while the runnable runs, so it records true,
        // and clears it to null afterwards.
        run(28, executor, (Runnable) () -> seen.add(executor.runningFlag.get()));
        assertNull(executor.runningFlag.get());
        WorkHost host = new WorkHost(new Handler(Looper.getMainLooper()));
        // Kind -1 posts the item to the host's main-looper Handler, so it runs only once the
        // looper is idled.
        run(-1, new WorkScheduler(new WorkContext(host)), (WorkItem) () -> seen.add("posted"));
        assertEquals(Arrays.asList(UploadPriority.HIGHEST, true), seen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("posted", seen.get(2));
    }
}
