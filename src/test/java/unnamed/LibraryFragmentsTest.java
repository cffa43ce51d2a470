/*
 * Runs many small library routines through DeferredAction, which takes a numeric id, a target and
 * an argument; each test picks the routine by id, and run joins construction and invoke. Callbacks
 * under test append to got, and the tests compare got or the returned value with the expected
 * result. Fields f0 to f2 only carry ProtoNames annotations; ann reads these by reflection and set
 * packs them into anonymous FieldDescriptorSet elements named e0, e1 and so on.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.*;
import android.os.Looper;
import android.os.Parcel;
import androidx.credentials.*;
import androidx.credentials.exceptions.*;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.collections.MapsKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {
    @ProtoNames(names = {"b", "a"}) int f0;
    @ProtoNames(names = "c") int f1;
    @ProtoNames(names = "a") int f2;
    final Context ctx = RuntimeEnvironment.getApplication();
    final List<Object> got = new ArrayList<>();

    static Object run(int id, Object target, Object arg) { return new DeferredAction(id, target, arg).invoke(); }

    List<Object> ann(String... fields) throws Exception {
        List<Object> l = new ArrayList<>();
        for (String f : fields) l.add(getClass().getDeclaredField(f).getAnnotation(ProtoNames.class));
        return l;
    }

    /**
     * Element i reports elements[i] as its annotations and "e" + i as its name, which is the name
     * the duplicate-name message quotes.
     */
    static FieldDescriptorSet set(Object kind, List... elements) {
        return new FieldDescriptorSet() {
            public int size() { return elements.length; }
            public Iterable annotationsAt(int i) { return elements[i]; }
            public Object kind() { return kind; }
            public String nameAt(int i) { return "e" + i; }
        };
    }

    CameraAvailabilityCallback cam() {
        return new CameraAvailabilityCallback() { public void onCameraAvailable(String id) { got.add(this); } };
    }

    @Test
    public void cameraCallbacksAreUnregistered() {
        CameraManager m = ctx.getSystemService(CameraManager.class);
        AvailabilityCallback a = new AvailabilityCallback() { public void onCameraAvailable(String id) { got.add(this); } };
        CameraAvailabilityCallback b = cam(), c = cam(), kept = cam();
        // Runnable::run delivers callbacks inline, so got is complete once addCamera returns. Ids
        // 1 and 3 unregister from the manager, id 2 unregisters through a CameraHolder, and only
        // kept is left to fire.
        for (CameraManager.AvailabilityCallback cb : List.of(a, b, c, kept)) m.registerAvailabilityCallback(Runnable::run, cb);
        run(1, m, a);
        run(2, new CameraHolder(m), b);
        run(3, m, c);
        shadowOf(m).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        assertEquals(List.of(kept), got);
    }

    @Test
    public void credentialForwardsReachTheControllerCallback() throws Exception {
        CredentialManagerCallback<Object, Object> cb = new CredentialManagerCallback<>() {
            public void onResult(Object r) { got.add(r); }
            public void onError(Object e) { got.add(e); } };
        Object made = new CreateCredentialResponse(), fetched = new GetCredentialResponse(null),
                fail = new CreateCredentialException("c"), unknown = new GetCredentialUnknownException("u");
        SignInResult in = new SignInResult(new CustomCredential("t", null));
        String[] names = {"CreateDigitalCredential", "CreatePasswordCredential", "CreatePublicKeyCredential",
                "BeginSignIn", "CreatePassword", "CreatePublicKeyCredential", "GetSignInIntent"};
        int[] controllers = {0, 0, 1, 1, 2, 2, 3, 3, 3, 4, 4, 5, 6, 6, 6, 6};
        Object[] args = {fail, made, made, fail, made, fail, fetched, in, unknown, fail, made, made, fetched, in, unknown,
                new GetCredentialUnsupportedException("s")};
        // Ids 4 to 19 map through controllers to one of seven classes built by name. Index 0 gives
        // androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController.
        // From index 3 on, the package part uses auth and the class name gains a
        // CredentialProvider prefix.
        for (int id = 4; id < 20; id++) {
            int i = controllers[id - 4];
            String auth = i > 2 ? "auth." : "credentials.";
            Object controller = Class.forName("androidx.credentials.playservices.controllers.identity" + auth
                    + names[i].toLowerCase() + (i > 2 ? ".CredentialProvider" : ".") + names[i] + "Controller")
                    .getConstructor(CredentialManagerCallback.class, Executor.class).newInstance(cb, (Executor) Runnable::run);
            Object arg = args[id - 4];
            run(id, controller, arg);
            Object out = got.remove(0);
            // Each forwarded object must reach the callback as the same instance; the one
            // exception is a SignInResult, whose credential arrives wrapped in a
            // GetCredentialResponse.
            assertSame(arg == in ? in.credential : arg, arg == in ? ((GetCredentialResponse) out).getCredential() : out);
        }
    }

    @Test
    public void suggestedNamesMapInElementOrder() throws Exception {
        EnumDescriptor json = new EnumDescriptor();
        // Names map to the index of their element, in first-seen order: e0 gives b=0 and a=0; c,
        // listed on e1 and e2, ends at 2; a keeps 0.
        assertEquals("{b=0, a=0, c=2}", run(20, set("class", ann("f0"), ann("f1", "f2"), ann("f1")), json).toString());
        // An empty set answers Kotlin's shared empty map instance; with the enum kind a repeated
        // name throws instead, and the message quotes both elements.
        assertSame(MapsKt.emptyMap(), run(20, set("class", List.of()), json));
        String msg = assertThrows(DuplicateNameException.class,
                () -> run(20, set(EnumKind.ENUM, ann("f0"), ann("f2")), json)).getMessage();
        assertTrue(msg, msg.contains("'a' for enum value e1 is already one of the names for enum value e0"));
    }

    @Test
    public void resultFilesPatternsAndPreferences() {
        ResultValue v = new ResultValue();
        // Id 0 hands the value to the handler and answers Unit. Id 21 gives
        // filesDir/datastore/s.preferences_pb. Id 22 gives the first match of b+ in abbcb, or null
        // when nothing matches. Id 23 gives the private SharedPreferences named p.
        assertEquals(Unit.INSTANCE, run(0, (ResultHandler) got::add, v));
        assertEquals(List.of(v), got);
        assertEquals(new File(ctx.getFilesDir(), "datastore/s.preferences_pb"), run(21, ctx, new DataStoreName("s")));
        assertEquals("bb", new MatchGroups((PatternMatch) run(22, new PatternHolder("b+"), "abbcb")).get(0));
        assertNull(run(22, new PatternHolder("b+"), "ac"));
        assertSame(ctx.getSharedPreferences("p", Context.MODE_PRIVATE), run(23, ctx, "p"));
    }

    @Test // No SDK below 33 offline: that branch is not run.
    public void streamUseCasesMustAllBeAdvertised() {
        CameraCharacteristics ch = ShadowCameraCharacteristics.newCameraCharacteristics();
        CameraCaps caps = new CameraCaps(new CameraProperties(ch));
        List<StreamUseCase> wanted = List.of(new StreamUseCase(1), new StreamUseCase(4));
        assertEquals(false, run(-1, caps, wanted));
        // Advertised use cases 0, 1 and 4 cover the wanted 1 and 4, so the check passes; wanting 3
        // fails, as does having nothing advertised.
        shadowOf(ch).set(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES, new long[] {0, 1, 4});
        assertEquals(true, run(24, caps, wanted));
        assertEquals(false, run(99, caps, List.of(new StreamUseCase(1), new StreamUseCase(3))));
    }

    @Test
    public void delayResumesTheStateMachineAfterTheTime() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Continuation<Object> end = new Continuation<>() {
            public kotlin.coroutines.CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object r) { done.countDown(); } };
        ResumeState s = new ResumeState((a, flags, c, k) -> got.add(k), end);
        // A zero delay answers Unit at once without suspending, whatever the label.
        s.label = 2;
        assertSame(Unit.INSTANCE, DelayKt.delay(0, s));
        long start = System.nanoTime();
        // A positive delay suspends. The completion fires no sooner than 100 ms, after the lambda
        // has been called once with the state, and the label then carries the sign bit on top of
        // 2, with Unit as the result.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), DelayKt.delay(100, s));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(System.nanoTime() - start >= 100_000_000L);
        assertEquals(List.of(s), got);
        assertEquals(Integer.MIN_VALUE | 2, s.label);
        assertSame(Unit.INSTANCE, s.result);
    }

    @Test
    public void buildNamesEveryMissingProperty() {
        ExecutionConfigBuilder b = new ExecutionConfigBuilder();
        // With nothing set, the message lists both missing properties; setting execution and
        // initBits to 1 lets build succeed and keep the same Execution.
        assertEquals("Missing required properties: execution uiOrientation",
                assertThrows(IllegalStateException.class, b::build).getMessage());
        b.execution = new Execution();
        b.initBits = 1;
        assertSame(b.execution, b.build().execution);
    }

    @Test
    public void encodersRegisterFieldsOnLoadAndRefuseToEncode() {
        assertThrows(NullPointerException.class, () -> NoOpEncoder.INSTANCE.encode(null, null));
        assertThrows(ClassCastException.class, () -> ProtoConfig.INSTANCE.encode("x", null));
        List<Integer> tags = new ArrayList<>(), fields = new ArrayList<>();
        // Registration happens as the encoder classes load: EncodedMessage tags 1 to 7 and
        // ProtoMessage field numbers 1 to 12, each in ascending order.
        for (Map.Entry<Class, Object> e : EncoderRegistry.registered) {
            if (e.getKey() == EncodedMessage.class) tags.add(((EncodingConfig) e.getValue()).tag);
            if (e.getKey() == ProtoMessage.class) fields.add(((ProtoField) e.getValue()).number);
        }
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), tags);
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), fields);
    }

    /**
     * Writes the interface token, a 0 or 1 flag for whether a Status follows, the Status itself
     * and then the value; it returns whether transact handled the code.
     */
    static boolean send(ResultCallback cb, int type, int code, int status, int value) throws Exception {
        PhoneCallbackStub stub = new PhoneCallbackStub(cb, type);
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(stub.getInterfaceDescriptor());
        p.writeInt(status < 0 ? 0 : 1); // a negative status: no Status follows
        if (status >= 0) new Status(status, "m").writeToParcel(p, 0);
        p.writeInt(value);
        return stub.transact(code, p, null, 0);
    }

    @Test
    public void phoneCallbackDeliversCodeOne() throws Exception {
        ResultCallback cb = new ResultCallback(0) { public Object invoke(Object v) { return got.add(v); } };
        // Code 1 is handled and code 2 is not. Type 0 passes the value on; type 1 with status 7
        // passes an ApiException carrying 7. Without a Status, type 0 passes 3 and type 1 passes
        // true for the value 1.
        assertTrue(send(cb, 0, 1, 0, 42));
        assertTrue(send(cb, 1, 1, 7, 1));
        assertFalse(send(cb, 0, 2, 0, 5));
        assertEquals(42, got.get(0));
        assertEquals(7, ((ApiException) got.get(1)).getStatusCode());
        assertTrue(send(cb, 0, 1, -1, 3));
        assertTrue(send(cb, 1, 1, -1, 1));
        assertEquals(List.of(3, true), got.subList(2, 4));
    }

    @Test
    public void smallPieces() {
        // Ceiling division rounds toward positive infinity: 7/2 = 3.5 gives 4, 7/-2 = -3.5 gives
        // -3, and a zero divisor throws.
        assertEquals(4, IntDivision.divideCeiling(7, 2));
        assertEquals(-3, IntDivision.divideCeiling(7, -2));
        assertThrows(ArithmeticException.class, () -> IntDivision.divideCeiling(1, 0));
        List<String> data = new ArrayList<>(List.of("a", "b", "c"));
        BaseIndexedList list = new BaseIndexedList() {
            public int getCount() { return data.size(); }
            public Object removeAt(int i) { return data.remove(i); }
            public Object get(int i) { return data.get(i); } };
        assertEquals("b", list.remove(1));
        assertEquals(2, list.size());
        assertSame(Looper.getMainLooper(), MainThreadHandler.DEFAULT.looper);
        assertEquals(8, new WrappedStatusException(8, "m", null).getStatusCode());
    }
}
