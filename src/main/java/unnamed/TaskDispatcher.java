/*
 * Packages one deferred action as a Runnable. The integer kind picks a branch in run, and the
 * operands first and second are cast to whatever that branch expects, so a mismatched pair fails
 * with ClassCastException only when run executes. The branches finish scheduler jobs, forward
 * media metrics events, answer Flutter method-channel calls for a barcode scanner, classify the
 * active network, process one RTSP message for a session, write bytes to a stream, and wrap other
 * work with a latch count-down or a thread-local flag. State lives in the operands; only message
 * is not final, and only the write constructor sets it.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.Surface;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.SignalCredentialStateResponse;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.tordenex.tordenex_app.TordenexV2SlideshowBridge;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class TaskDispatcher implements Runnable {

    /**
     * Selects the branch of run. Values 0 to 28 each have their own case, and every other value,
     * negative ones included, falls to the default that posts a work item.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Reported to the writer's listener when a kind 22 write fails. It stays null for tasks built
     * with the general constructor, so a kind 22 task made that way reports null.
     */
    private List message;

    /**
     * Stores the operands unchecked and leaves message null.
     */
    public TaskDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind at 22, so run writes the bytes to streamWriter's output; list is the message that
     * the bytes hold, handed to the writer's listener when the write fails.
     */
    public TaskDispatcher(StreamWriter streamWriter, byte[] bytes, List list) {
        this.kind = 22;
        this.first = streamWriter;
        this.second = bytes;
        this.message = list;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Tells the scheduler the job is done with wantsReschedule false, so the job is
                // not retried.
                JobService jobService = (JobInfoSchedulerService) first;
                JobParameters jobParameters = (JobParameters) second;
                jobService.jobFinished(jobParameters, false);
                return;
            }
            case 1: {
                Snapshot snapshot = (Snapshot) first;
                SnapshotObserver snapshotObserver = (SnapshotObserver) second;
                // A null snapshot leaves the set empty. The observer must carry a callback, or
                // requireNonNull throws NullPointerException.
                Set hashSet = new HashSet<>();
                if (snapshot != null) {
                    hashSet.addAll((LinkedHashSet) snapshot.entries);
                }
                Objects.requireNonNull((SnapshotCallback) snapshotObserver.callback);
                return;
            }
            case 2: {
                ResultWorker worker = (ResultWorker) first;
                EventRelay relay = (EventRelay) second;
                // compute receives the relay, the worker's current state and 0, and its return
                // value is what latestResult holds afterwards.
                worker.latestResult.set(worker.compute(relay, worker.state, 0));
                return;
            }
            case 3: {
                // Kinds 3 to 7 share one pattern: the event in second goes to the collector's
                // playbackSession through the report method for its event type.
                MetricsCollector collector = (MetricsCollector) first;
                TrackChangeEvent trackChangeEvent = (TrackChangeEvent) second;
                collector.playbackSession.reportTrackChangeEvent(trackChangeEvent);
                return;
            }
            case 4: {
                MetricsCollector collector = (MetricsCollector) first;
                NetworkEvent networkEvent = (NetworkEvent) second;
                collector.playbackSession.reportNetworkEvent(networkEvent);
                return;
            }
            case 5: {
                MetricsCollector collector = (MetricsCollector) first;
                PlaybackErrorEvent playbackErrorEvent = (PlaybackErrorEvent) second;
                collector.playbackSession.reportPlaybackErrorEvent(playbackErrorEvent);
                return;
            }
            case 6: {
                MetricsCollector collector = (MetricsCollector) first;
                PlaybackMetrics playbackMetrics = (PlaybackMetrics) second;
                collector.playbackSession.reportPlaybackMetrics(playbackMetrics);
                return;
            }
            case 7: {
                MetricsCollector collector = (MetricsCollector) first;
                PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent) second;
                collector.playbackSession.reportPlaybackStateEvent(playbackStateEvent);
                return;
            }
            case 8:
                ((EventConsumer) first).accept((EventBatch) second);
                return;
            case 9: {
                ChangeListener listener = (ChangeListener) first;
                ((ListenerEvent) second).dispatchTo(listener);
                return;
            }
            case 10: {
                Surface surface = (Surface) first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) second;
                // Both the Surface and the SurfaceTexture are released here, so nothing may use
                // either of them after this task runs.
                surface.release();
                surfaceTexture.release();
                return;
            }
            case 11: {
                MethodChannel.Result result = (MethodChannel.Result) first;
                CameraStartResult startResult = (CameraStartResult) second;
                // The reply is one map containing a nested size map with width and height. The key
                // names are what the caller on the Flutter side of the channel receives, so
                // renaming any of them changes that side's input.
                result.success(MapsKt.mapOf(new Pair("textureId", startResult.textureId), new Pair("size", MapsKt.mapOf(new Pair("width", startResult.width), new Pair("height", startResult.height))), new Pair("naturalDeviceOrientation", startResult.naturalDeviceOrientation), new Pair("handlesCropAndRotation", startResult.handlesCropAndRotation), new Pair("sensorOrientation", startResult.sensorOrientation), new Pair("currentTorchState", startResult.currentTorchState), new Pair("numberOfCameras", startResult.numberOfCameras), new Pair("cameraDirection", startResult.cameraDirection)));
                return;
            }
            case 12: {
                BarcodeHandler barcodeHandler = (BarcodeHandler) first;
                List list = (List) second;
                // Barcodes are delivered only if a call is waiting. Clearing pendingResult
                // afterwards means each Result is answered at most once, and barcodes that arrive
                // with no waiting call are dropped.
                MethodChannel.Result pendingResult = barcodeHandler.pendingResult;
                if (pendingResult != null) {
                    pendingResult.success(MapsKt.mapOf(new Pair("name", "barcode"), new Pair("data", list)));
                }
                barcodeHandler.pendingResult = null;
                return;
            }
            case 13: {
                Exception exc = (Exception) first;
                MethodChannel.Result result = (MethodChannel.Result) second;
                // Each known exception type gets its own error code. Anything else gets the
                // generic code, and so does a null exc, because instanceof is false for null. The
                // tests run in this order, so a type matching more than one takes the first.
                if (exc instanceof AlreadyStartedException) {
                    result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                    return;
                } else if (exc instanceof CameraException) {
                    result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                    return;
                } else if (exc instanceof NoCameraException) {
                    result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                    return;
                } else {
                    result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                    return;
                }
            }
            case 14: {
                BarcodeHandler barcodeHandler = (BarcodeHandler) first;
                String message = (String) second;
                // Same once-only handling as kind 12, but the waiting call receives an error
                // carrying message instead of barcode data.
                MethodChannel.Result pendingResult = barcodeHandler.pendingResult;
                if (pendingResult != null) {
                    pendingResult.error("MOBILE_SCANNER_BARCODE_ERROR", message, null);
                }
                barcodeHandler.pendingResult = null;
                return;
            }
            case 15: {
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) first;
                Context context = (Context) second;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // The receiver keeps the observer, so connectivity broadcasts delivered to the
                // registered receiver can reach that observer.
                NetworkReceiver networkReceiver = new NetworkReceiver(networkTypeObserver, 1);
                context.registerReceiver(networkReceiver, intentFilter);
                return;
            }
            case 16: {
                NetworkReceiver networkReceiver = (NetworkReceiver) first;
                Context context = (Context) second;
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) networkReceiver.observer;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Code 0 is what gets reported when there is no ConnectivityManager, when the
                // query is refused, or when the subtype is NR below API 29.
                int networkType = 0;
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = null;
                    boolean queried = true;
                    // Without network-state permission, getActiveNetworkInfo throws
                    // SecurityException. queried then becomes false and code 0 is kept instead of
                    // the task failing.
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        queried = false;
                    }
                    if (queried) {
                        // No active network, or one that is not connected, gives 1 before any type
                        // is examined.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            int type = activeNetworkInfo.getType();
                            // The mobile types go to the subtype switch. Any other type not matched
                            // here maps to 8.
                            if (type == ConnectivityManager.TYPE_WIFI) {
                                networkType = 2;
                            } else if (type == ConnectivityManager.TYPE_WIMAX) {
                                networkType = 5;
                            } else if (type == ConnectivityManager.TYPE_ETHERNET) {
                                networkType = 7;
                            } else if (type != ConnectivityManager.TYPE_MOBILE && type != ConnectivityManager.TYPE_MOBILE_DUN
                                    && type != ConnectivityManager.TYPE_MOBILE_HIPRI) {
                                networkType = 8;
                            } else {
                                // Mobile connections are classified by their subtype.
                                switch (activeNetworkInfo.getSubtype()) {
                                    // By subtype: GPRS and EDGE give 3, the listed UMTS, CDMA,
                                    // EVDO and HSPA family gives 4, LTE gives 5 like WiMAX, IWLAN
                                    // gives 2 like Wi-Fi, and any unlisted subtype gives 6.
                                    case TelephonyManager.NETWORK_TYPE_GPRS:
                                    case TelephonyManager.NETWORK_TYPE_EDGE:
                                        networkType = 3;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_UMTS:
                                    case TelephonyManager.NETWORK_TYPE_CDMA:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    case TelephonyManager.NETWORK_TYPE_HSPA:
                                    case TelephonyManager.NETWORK_TYPE_IDEN:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                        networkType = 4;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_LTE:
                                        networkType = 5;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                                        networkType = 2;
                                        break;
                                    // NR maps to 9 only on API 29 and later; on older
                                    // releases the value stays 0.
                                    case TelephonyManager.NETWORK_TYPE_NR:
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            networkType = 9;
                                        }
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                            }
                        }
                    }
                }
                // On API 31 and later a code of 5 is not reported directly. Instead, a
                // DisplayInfoCallback wrapping the observer is registered on the observer's
                // executor and unregistered right away, and this path returns without calling
                // updateNetworkType itself. Only when a RuntimeException is thrown is 5 reported
                // as is; that includes a missing TelephonyManager, which makes requireNonNull
                // throw NullPointerException.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        Objects.requireNonNull(telephonyManager);
                        DisplayInfoCallback displayInfoCallback = new DisplayInfoCallback(networkTypeObserver);
                        telephonyManager.registerTelephonyCallback(networkTypeObserver.executor, displayInfoCallback);
                        telephonyManager.unregisterTelephonyCallback(displayInfoCallback);
                        return;
                    } catch (RuntimeException e) {
                        networkTypeObserver.updateNetworkType(5);
                        return;
                    }
                }
                // Every outcome not taken by the API 31 path above, 0 included, reaches the
                // observer here.
                networkTypeObserver.updateNetworkType(networkType);
                return;
            }
            case 17:
                ((UpdateTarget) first).applyUpdate((PendingUpdate) second);
                return;
            case 18:
                ((EventHandler) first).handleEvent((QueuedEvent) second);
                return;
            case 19: {
                EventUploader eventUploader = (EventUploader) first;
                CountDownLatch latch = (CountDownLatch) second;
                // Any Exception from building the context or uploading is swallowed. countDown
                // below is therefore reached, releasing a thread waiting on the latch whether or
                // not the upload went through.
                try {
                    TransportBinding transport = eventUploader.transport;
                    UploadPriority priority = UploadPriority.HIGHEST;
                    UploadContext uploadContext = transport.factory.contextFor(priority);
                    UploadRuntime.getInstance().uploader.upload(uploadContext, 1);
                } catch (Exception e) {
                }
                latch.countDown();
                return;
            }
            case 20:
                ((TypefaceCallback) first).onTypefaceLoaded((Typeface) second);
                return;
            case 21: {
                // first is a relay whose payload must be the RtspSession; second holds one whole
                // RTSP message as lines, starting with the start line. A start line matching the
                // status-line pattern is handled as a response to one of the session's requests;
                // anything else is handled as a request from the server.
                EventRelay relay = (EventRelay) first;
                ImmutableList lines = (ImmutableList) second;
                RtspSession session = (RtspSession) relay.payload;
                Objects.requireNonNull(session);
                RtspMessage sender = session.sender;
                SparseArray pendingRequests = session.pendingRequests;
                Pattern statusLinePattern = RtspParser.STATUS_LINE_PATTERN;
                if (statusLinePattern.matcher((CharSequence) lines.get(0)).matches()) {
                    // matches must be called on this matcher before group can read captures, so
                    // the line is matched a second time. Group 1 is parsed as the status code.
                    Matcher matcher = statusLinePattern.matcher((CharSequence) lines.get(0));
                    Checks.checkArgument(matcher.matches());
                    String statusGroup = matcher.group(1);
                    Objects.requireNonNull(statusGroup);
                    int statusCode = Integer.parseInt(statusGroup);
                    int emptyLineIndex = lines.indexOf("");
                    Checks.checkArgument(emptyLineIndex > 0);
                    List headerLines = lines.subList(1, emptyLineIndex);
                    HeaderBuilder headerBuilder = new HeaderBuilder(28);
                    headerBuilder.addLines(headerLines);
                    RtspHeaders headers = new RtspHeaders(headerBuilder);
                    LineJoiner joiner = new LineJoiner(RtspParser.LINE_SEPARATOR);
                    emptyLineIndex++;
                    String body = joiner.join(lines.subList(emptyLineIndex, lines.size()));
                    // CSeq pairs the response with the pending request that carried the same
                    // number. A CSeq with no pending request ends handling silently. The entry is
                    // removed before the status is examined, so a second response with the same
                    // CSeq is ignored. A non-numeric CSeq throws NumberFormatException out of run,
                    // because it is parsed before the try.
                    String cseqHeader = headers.value("CSeq");
                    Objects.requireNonNull(cseqHeader);
                    int cseq = Integer.parseInt(cseqHeader);
                    SessionListener sessionListener = session.sessionListener;
                    PendingRequest request = (PendingRequest) pendingRequests.get(cseq);
                    if (request == null) {
                        return;
                    }
                    pendingRequests.remove(cseq);
                    int method = request.method;
                    Exception error;
                    try {
                        // Non-200 statuses are tested in order: 401 goes to authentication, 461 to
                        // the transport test, and 301 and 302 to redirection. Any other code
                        // becomes an RtspException whose message is the method name, a space and
                        // the code.
                        if (statusCode != 200) {
                            if (statusCode != 401) {
                                if (statusCode != 461) {
                                    if (statusCode == 301 || statusCode == 302) {
                                        // A redirect sets the session back to state 0 unless it is
                                        // at -1, which is left as is. The Location becomes the
                                        // session URI, credentials embedded in it replace the
                                        // stored ones, and the method 2 request (the one whose
                                        // success body is parsed as SDP below) is sent to the new
                                        // URI with Accept: application/sdp.
                                        if (session.state != -1) {
                                            session.state = 0;
                                        }
                                        String location = headers.value("Location");
                                        if (location == null) {
                                            sessionListener.onSessionFailed("Redirection without new location.", null);
                                            return;
                                        }
                                        session.uri = Uri.parse(location);
                                        Credentials credentials = RtspParser.parseCredentials(session.uri);
                                        if (credentials != null) {
                                            session.credentials = credentials;
                                        }
                                        Uri uri = session.uri;
                                        String sessionId = session.sessionId;
                                        Objects.requireNonNull(sender);
                                        sender.sendRequest(sender.buildRequest(2, sessionId, HeaderMap.of(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                        return;
                                    }
                                    RtspSession.dispatchError(session, new RtspException(RtspParser.methodName(method) + " " + statusCode));
                                    return;
                                }
                                String message = RtspParser.methodName(method) + " " + statusCode;
                                String transport = request.headers.value("Transport");
                                Objects.requireNonNull(transport);
                                // For the method 10 request (the one whose success reply carries
                                // Session and Transport), a request Transport without "TCP" gives
                                // UnsupportedTransportException. Any other 461 gives a plain
                                // RtspException.
                                if (method == 10 && !transport.contains("TCP")) {
                                    RtspSession.dispatchError(session, new UnsupportedTransportException(message));
                                    return;
                                } else {
                                    RtspSession.dispatchError(session, new RtspException(message));
                                    return;
                                }
                            }
                            // Authentication is tried once. With no stored credentials, or once a
                            // retry has been made, a 401 is an error. authAttempted is set when
                            // the retry is sent, so a 401 answering that retry ends here.
                            if (session.credentials == null || session.authAttempted) {
                                RtspSession.dispatchError(session, new RtspException(RtspParser.methodName(method) + " " + statusCode));
                                return;
                            }
                            ImmutableList authHeaders = headers.entries.get(RtspHeaders.canonicalName("WWW-Authenticate"));
                            // A 401 without WWW-Authenticate throws MalformedDataException, which
                            // is caught below and dispatched as an RtspException.
                            if (authHeaders.isEmpty()) {
                                throw MalformedDataException.create("Missing WWW-Authenticate header in a 401 response.", null);
                            }
                            // Each challenge is parsed in turn, and the loop stops at the first
                            // one with scheme 2. If none has it, the last challenge parsed stays
                            // in authInfo.
                            for (int i = 0; i < authHeaders.size(); i++) {
                                session.authInfo = RtspParser.parseAuthenticationInfo((String) authHeaders.get(i));
                                if (session.authInfo.scheme == 2) {
                                    break;
                                }
                            }
                            sender.retryLastRequest();
                            session.authAttempted = true;
                            return;
                        }
                        // On 200, the request's method decides the follow-up, and methods 1, 3, 7,
                        // 8, 9, 11 and 12 need none. Any method not listed throws
                        // IllegalStateException, which neither catch below takes, so it leaves
                        // run.
                        switch (method) {
                            case 1:
                            case 3:
                            case 7:
                            case 8:
                            case 9:
                            case 11:
                            case 12:
                                return;
                            case 2:
                                // The 200 body is parsed as SDP and passed, together with the
                                // headers, to relay.onDescribe inside a new relay of kind 23.
                                relay.onDescribe(new EventRelay(23, headers, SdpParser.parse(body)));
                                return;
                            case 4: {
                                // Once keepAliveTask exists, replies of this method are ignored.
                                // Otherwise an empty Public list counts as allowing everything, a
                                // list without method 2 fails the session, and a list with it
                                // leads to sending the method 2 request.
                                ImmutableList publicMethods = ImmutableList.copyOf(RtspParser.parsePublicHeader(headers.value("Public")));
                                if (session.keepAliveTask != null) {
                                    return;
                                }
                                if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                    sessionListener.onSessionFailed("DESCRIBE not supported.", null);
                                    return;
                                }
                                Uri uri = session.uri;
                                String sessionId = session.sessionId;
                                Objects.requireNonNull(sender);
                                sender.sendRequest(sender.buildRequest(2, sessionId, HeaderMap.of(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                return;
                            }
                            case 5:
                                relay.onPause();
                                return;
                            case 6: {
                                String rangeHeader = headers.value("Range");
                                // A missing Range uses RtspRange.DEFAULT. A malformed RTP-Info is
                                // treated like a missing one, giving empty track timings rather
                                // than an error, while a Range that fails to parse is not caught
                                // here.
                                RtspRange range = rangeHeader == null ? RtspRange.DEFAULT : RtspRange.parse(rangeHeader);
                                ArrayBackedList trackTimings;
                                try {
                                    String rtpInfo = headers.value("RTP-Info");
                                    if (rtpInfo == null) {
                                        trackTimings = ArrayBackedList.EMPTY;
                                    } else {
                                        trackTimings = RtpInfoParser.parse(session.uri, rtpInfo);
                                    }
                                } catch (MalformedDataException malformed) {
                                    trackTimings = ArrayBackedList.EMPTY;
                                }
                                ImmutableList timings = ImmutableList.copyOf(trackTimings);
                                int state = session.state;
                                // The session is required to be in state 1 or 2 here, and it moves
                                // to 2.
                                Checks.checkState(state == 1 || state == 2);
                                session.state = 2;
                                // The keep-alive task is created only once per session and is
                                // delayed by half the session timeout: a 60000 ms timeout gives
                                // 30000 ms. The started flag keeps the task from being posted
                                // twice.
                                if (session.keepAliveTask == null) {
                                    long delayMs = session.sessionTimeoutMs / 2L;
                                    KeepAliveTask keepAliveTask = new KeepAliveTask(session, delayMs);
                                    session.keepAliveTask = keepAliveTask;
                                    if (!keepAliveTask.started) {
                                        keepAliveTask.started = true;
                                        keepAliveTask.handler.postDelayed(keepAliveTask, delayMs);
                                    }
                                }
                                session.pendingSeekPositionUs = -9223372036854775807L;
                                // The listener gets the range start converted from milliseconds to
                                // microseconds, together with the per-track timings.
                                session.playbackListener.onPlaybackStarted(Util.msToUs(range.startMs), timings);
                                return;
                            }
                            case 10: {
                                // Session and Transport must both be present, or the
                                // MalformedDataException is dispatched as an RtspException. The
                                // session id and timeout are stored before onSessionEstablished
                                // runs, and that timeout later sets the keep-alive delay after the
                                // method 6 reply.
                                String sessionHeader = headers.value("Session");
                                String transportHeader = headers.value("Transport");
                                if (sessionHeader == null || transportHeader == null) {
                                    throw MalformedDataException.create("Missing mandatory session or transport header", null);
                                }
                                SessionHeader parsed = RtspParser.parseSessionHeader(sessionHeader);
                                Checks.checkState(session.state != -1);
                                session.state = 1;
                                session.sessionId = (String) parsed.id;
                                session.sessionTimeoutMs = parsed.timeoutMs;
                                session.onSessionEstablished();
                                return;
                            }
                            default:
                                throw new IllegalStateException();
                        }
                    } catch (MalformedDataException malformed) {
                        error = malformed;
                    } catch (IllegalArgumentException illegalArgument) {
                        error = illegalArgument;
                    }
                    // Parse failures thrown inside the try end up here. NumberFormatException is
                    // an IllegalArgumentException, so a bad number parsed in there is caught too.
                    // Either error reaches the session wrapped in an RtspException.
                    RtspSession.dispatchError(session, new RtspException(error));
                } else {
                    // A message that is not a response must match the request-line pattern. Its
                    // CSeq is what the reply echoes.
                    Matcher matcher = RtspParser.REQUEST_LINE_PATTERN.matcher((CharSequence) lines.get(0));
                    Checks.checkArgument(matcher.matches());
                    String methodGroup = matcher.group(1);
                    Objects.requireNonNull(methodGroup);
                    RtspParser.parseMethod(methodGroup);
                    String uriGroup = matcher.group(2);
                    Objects.requireNonNull(uriGroup);
                    Uri.parse(uriGroup);
                    int emptyLineIndex = lines.indexOf("");
                    Checks.checkArgument(emptyLineIndex > 0);
                    List headerLines = lines.subList(1, emptyLineIndex);
                    HeaderBuilder headerBuilder = new HeaderBuilder(28);
                    headerBuilder.addLines(headerLines);
                    RtspHeaders headers = new RtspHeaders(headerBuilder);
                    new LineJoiner(RtspParser.LINE_SEPARATOR).join(lines.subList(emptyLineIndex + 1, lines.size()));
                    String cseqHeader = headers.value("CSeq");
                    Objects.requireNonNull(cseqHeader);
                    int cseq = Integer.parseInt(cseqHeader);
                    RtspSession owner = (RtspSession) sender.attachment;
                    // Requests sent by the server are answered with 405 Method Not Allowed.
                    RtspMessage response = new RtspMessage(405, new RtspHeaders(new HeaderBuilder(owner.userAgent, owner.sessionId, cseq)), "");
                    RtspHeaders responseHeaders = (RtspHeaders) response.headers;
                    int responseCode = response.number;
                    // The reply must carry CSeq, which the header builder filled from the
                    // request's number.
                    Checks.checkArgument(responseHeaders.value("CSeq") != null);
                    LinesBuilder builder = new LinesBuilder(4);
                    String reasonPhrase = null;
                    // The response code here is 405, so the table yields "Method Not Allowed".
                    switch (responseCode) {
                        case 200:
                            reasonPhrase = "OK";
                            break;
                        case 301:
                            reasonPhrase = "Move Permanently";
                            break;
                        case 302:
                            reasonPhrase = "Move Temporarily";
                            break;
                        case 400:
                            reasonPhrase = "Bad Request";
                            break;
                        case 401:
                            reasonPhrase = "Unauthorized";
                            break;
                        case 404:
                            reasonPhrase = "Not Found";
                            break;
                        case 405:
                            reasonPhrase = "Method Not Allowed";
                            break;
                        case 454:
                            reasonPhrase = "Session Not Found";
                            break;
                        case 455:
                            reasonPhrase = "Method Not Valid In This State";
                            break;
                        case 456:
                            reasonPhrase = "Header Field Not Valid";
                            break;
                        case 457:
                            reasonPhrase = "Invalid Range";
                            break;
                        case 461:
                            reasonPhrase = "Unsupported Transport";
                            break;
                        case 500:
                            reasonPhrase = "Internal Server Error";
                            break;
                        case 505:
                            reasonPhrase = "RTSP Version Not Supported";
                            break;
                        default:
                            Errors.fail();
                            break;
                    }
                    ArrayBackedList responseLines = null;
                    // The reply is laid out as the status line, one "name: value" line per header
                    // value, an empty line, and then the body, which is empty for this 405.
                    // Locale.US keeps the formatting independent of the device locale.
                    if (reasonPhrase != null) {
                        builder.add("RTSP/1.0 " + responseCode + " " + reasonPhrase);
                        HeaderMultimap entries = responseHeaders.entries;
                        Iterator iterator = entries.backingMap.keySet().unmodifiableIterator();
                        while (iterator.hasNext()) {
                            String name = (String) iterator.next();
                            ImmutableList values = entries.get(name);
                            for (int i = 0; i < values.size(); i++) {
                                builder.add(String.format(Locale.US, "%s: %s", name, values.get(i)));
                            }
                        }
                        builder.add("");
                        builder.add((String) response.attachment);
                        responseLines = builder.build();
                    }
                    owner.writer.send(responseLines);
                    // The sender's next CSeq is raised past the server's. With the counter at 5
                    // and a server CSeq of 7 it becomes 8, while a server CSeq of 3 leaves it at
                    // 5.
                    sender.number = Math.max(sender.number, cseq + 1);
                }
                return;
            }
            case 22: {
                StreamWriter streamWriter = (StreamWriter) first;
                byte[] bytes = (byte[]) second;
                Objects.requireNonNull(streamWriter);
                // A failed write is reported to the writer's listener with the message not sent.
                try {
                    // Any Exception from the write is reported, not only IOException, and nothing
                    // is rethrown.
                    streamWriter.output.write(bytes);
                    return;
                } catch (Exception e) {
                    streamWriter.listener.onSendingFailed(message, e);
                    return;
                }
            }
            case 23:
                SignalCredentialStateController.reportResult((CredentialManagerCallback) first, (SignalCredentialStateResponse) second);
                return;
            case 24:
                notifyResult();
                return;
            case 25:
                releaseBridges();
                return;
            case 26:
                runAndCountDown();
                return;
            case 27:
                finishBridgeJob();
                return;
            case 28:
                runWithFlag();
                return;
            // Kinds outside 0 to 28 post the work item to the handler of the host in the
            // scheduler's context.
            default: {
                WorkScheduler scheduler = (WorkScheduler) first;
                WorkItem job = (WorkItem) second;
                WorkContext workContext = scheduler.context;
                EventRelay.post(workContext.host.handler, job);
                return;
            }
        }
    }

    /**
     * Reads the consumer from the AtomicReference when the task runs, not when it was built. A
     * consumer set in between is therefore the one that receives the OutcomeEvent wrapping first.
     */
    private final void notifyResult() {
        Outcome outcome = (Outcome) first;
        ((OutcomeConsumer) ((AtomicReference) second).get()).accept(new OutcomeEvent(outcome));
    }

    /**
     * Releases the first handle's bridge and then the second's. If the first release throws, the
     * second is not reached.
     */
    private final void releaseBridges() {
        BridgeHandle firstHandle = (BridgeHandle) first;
        BridgeHandle secondHandle = (BridgeHandle) second;
        Bridges.release((Bridge) firstHandle.bridge);
        Bridges.release((Bridge) secondHandle.bridge);
    }

    /**
     * finally counts the latch down even when the task throws, so a waiting thread is released;
     * the task's exception still leaves run.
     */
    private final void runAndCountDown() {
        CountedTask task = (CountedTask) first;
        CountDownLatch latch = (CountDownLatch) second;
        try {
            task.run();
        } finally {
            latch.countDown();
        }
    }

    /**
     * Hands the Flutter result operand and the job operand to the bridge's static completeJob.
     */
    private final void finishBridgeJob() {
        TordenexV2SlideshowBridge.completeJob((MethodChannel.Result) first, (TordenexV2SlideshowBridge.Job) second);
    }

    /**
     * Marks the current thread while the runnable runs. remove in finally clears the flag even on
     * an exception, so a pooled thread does not carry the flag into later work.
     */
    private final void runWithFlag() {
        FlaggedExecutor executor = (FlaggedExecutor) first;
        Runnable runnable = (Runnable) second;
        ThreadLocal runningFlag = executor.runningFlag;
        runningFlag.set(Boolean.TRUE);
        try {
            runnable.run();
        } finally {
            runningFlag.remove();
        }
    }
}
