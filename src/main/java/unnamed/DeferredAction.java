/*
 * Packs one of many deferred operations into a single Supplier: the id given at construction
 * selects the branch that invoke runs, and target and argument are cast to whatever that branch
 * expects. Branches unregister camera availability callbacks, forward credential results and
 * errors to controller report methods, build a name-to-index map from annotations, locate a
 * preferences file, run a regex search, open shared preferences, or check stream use-case support.
 * Nothing runs until invoke is called, and each call repeats the work. A mismatch between id and
 * the runtime types of target or argument surfaces only then, as a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialUnsupportedException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Supplier {
    /**
     * Selects the branch in invoke; 0 through 23 have their own case, and any other value falls to
     * the stream use-case check.
     */
    public final int id;
    /**
     * Receiver of the operation; the type it is cast to depends on id.
     */
    public final Object target;
    /**
     * Operand passed to the operation; its expected type also depends on id.
     */
    public final Object argument;

    public DeferredAction(final int id, final Object target, final Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Branches that only cause side effects return Unit.INSTANCE, so every case yields a value
        // from invoke.
        switch (id)
        {
            case 0: {
                ((ResultHandler)this.target).invoke((ResultValue)this.argument);
                return Unit.INSTANCE;
            }
            case 1: {
                ((CameraManager)this.target).unregisterAvailabilityCallback((AvailabilityCallback)this.argument);
                return Unit.INSTANCE;
            }
            case 2: {
                // Unlike cases 1 and 3, this case reaches the CameraManager through the holder
                // instead of receiving it directly.
                final CameraHolder holder = (CameraHolder)this.target;
                final CameraAvailabilityCallback callback = (CameraAvailabilityCallback)this.argument;
                holder.manager.unregisterAvailabilityCallback(callback);
                return Unit.INSTANCE;
            }
            case 3: {
                ((CameraManager)this.target).unregisterAvailabilityCallback((CameraAvailabilityCallback)this.argument);
                return Unit.INSTANCE;
            }
            case 4: {
                // Cases 4 through 19 only pass target and argument to a static report method of
                // the matching controller and return whatever that method returns.
                return CreateDigitalCredentialController.reportError((CreateDigitalCredentialController) this.target, (CreateCredentialException)this.argument);
            }
            case 5: {
                return CreateDigitalCredentialController.reportResult((CreateDigitalCredentialController) this.target, (CreateCredentialResponse)this.argument);
            }
            case 6: {
                return CreatePasswordCredentialController.reportResult((CreatePasswordCredentialController) this.target, (CreateCredentialResponse)this.argument);
            }
            case 7: {
                return CreatePasswordCredentialController.reportError((CreatePasswordCredentialController) this.target, (CreateCredentialException)this.argument);
            }
            case 8: {
                return CreatePublicKeyCredentialController.reportResult((CreatePublicKeyCredentialController) this.target, (CreateCredentialResponse)this.argument);
            }
            case 9: {
                return CreatePublicKeyCredentialController.reportError((CreatePublicKeyCredentialController) this.target, (CreateCredentialException)this.argument);
            }
            case 10: {
                return CredentialProviderBeginSignInController.reportResult((CredentialProviderBeginSignInController) this.target, (GetCredentialResponse)this.argument);
            }
            case 11: {
                return CredentialProviderBeginSignInController.reportSignInResult((CredentialProviderBeginSignInController) this.target, (SignInResult)this.argument);
            }
            case 12: {
                return CredentialProviderBeginSignInController.reportError((CredentialProviderBeginSignInController) this.target, (GetCredentialUnknownException)this.argument);
            }
            case 13: {
                return CredentialProviderCreatePasswordController.reportError((CredentialProviderCreatePasswordController) this.target, (CreateCredentialException)this.argument);
            }
            case 14: {
                return CredentialProviderCreatePasswordController.reportResult((CredentialProviderCreatePasswordController) this.target, (CreateCredentialResponse)this.argument);
            }
            case 15: {
                return CredentialProviderCreatePublicKeyCredentialController.reportResult((CredentialProviderCreatePublicKeyCredentialController) this.target, (CreateCredentialResponse)this.argument);
            }
            case 16: {
                return CredentialProviderGetSignInIntentController.reportResult((CredentialProviderGetSignInIntentController) this.target, (GetCredentialResponse)this.argument);
            }
            case 17: {
                return CredentialProviderGetSignInIntentController.reportSignInResult((CredentialProviderGetSignInIntentController) this.target, (SignInResult)this.argument);
            }
            case 18: {
                return CredentialProviderGetSignInIntentController.reportError((CredentialProviderGetSignInIntentController) this.target, (GetCredentialUnknownException)this.argument);
            }
            case 19: {
                return CredentialProviderGetSignInIntentController.reportError((CredentialProviderGetSignInIntentController) this.target, (GetCredentialUnsupportedException)this.argument);
            }
            case 20: {
                // Maps every alternative name from an element's single names annotation to the element index.
                final FieldDescriptorSet descriptor = (FieldDescriptorSet)this.target;
                final EnumDescriptor enumDescriptor = (EnumDescriptor) this.argument;
                final Map map = new LinkedHashMap();
                // If this check throws, the build stops before any name is collected.
                DescriptorChecks.check(enumDescriptor, descriptor);
                final int count = descriptor.size();
                for (int index = 0; index < count; ++index) {
                    final Iterable annotations = descriptor.annotationsAt(index);
                    final ArrayList matching = new ArrayList();
                    for (final Object annotation : annotations) {
                        if (annotation instanceof ProtoNames) {
                            matching.add(annotation);
                        }
                    }
                    // An element with no ProtoNames annotation, or with more than one, adds no
                    // names; only exactly one counts.
                    final ProtoNames protoNames = (ProtoNames) (matching.size() == 1 ? matching.get(0) : null);
                    if (protoNames != null) {
                        final String[] names = protoNames.names();
                        if (names != null) {
                            for (final String suggestedName : names) {
                                final String elementType;
                                // The kind only chooses the wording of the duplicate-name error
                                // message.
                                if (Intrinsics.areEqual(descriptor.kind(), EnumKind.ENUM)) {
                                    elementType = "enum value";
                                } else {
                                    elementType = "property";
                                }
                                // Names must be unique across all elements: if element 0 lists "a"
                                // and "b" and element 1 lists "b", the loop throws at element 1's
                                // "b" and the message names element 0 as the current owner.
                                if (map.containsKey(suggestedName)) {
                                    throw new DuplicateNameException("The suggested name '" + suggestedName + "' for " + elementType + " " + descriptor.nameAt(index) + " is already one of the names for " + elementType + " " + descriptor.nameAt(((Number)MapsKt.getValue(map, suggestedName)).intValue()) + " in " + descriptor);
                                }
                                // The index is boxed here and read back through Number.intValue
                                // when a later duplicate builds its message.
                                map.put(suggestedName, index);
                            }
                        }
                    }
                }
                // An empty result returns the shared empty map instead of the new map.
                if (map.isEmpty()) {
                    return MapsKt.emptyMap();
                }
                return map;

            }
            case 21: {
                // The store name gets the ".preferences_pb" suffix before the file is resolved, so
                // the name "settings" becomes "settings.preferences_pb".
                return DataStoreFiles.dataStoreFile((Context)this.target, ((DataStoreName)this.argument).name.concat(".preferences_pb"));
            }
            case 22: {
                PatternMatch match = null;
                final PatternHolder holder = (PatternHolder)this.target;
                final String input = (String)this.argument;
                final Matcher matcher = holder.pattern.matcher(input);
                // find(0) resets the matcher and searches from the first character, so a match
                // anywhere in the input counts, not only a match of the whole string; with no
                // match the result stays null.
                if (matcher.find(0)) {
                    match = new PatternMatch(matcher, input);
                }

                return match;

            }
            case 23: {
                String name = (String) this.argument;
                Context context = (Context) this.target;

                // MODE_PRIVATE restricts the preferences file to the calling app.
                return context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            default: {
                // Reached for every id outside 0 to 23; it checks whether the camera supports all
                // the requested stream use cases.
                CameraCaps caps = (CameraCaps) this.target;
                List useCases = (List) this.argument;
                CameraProperties properties = caps.properties;

                // SCALER_AVAILABLE_STREAM_USE_CASES exists from API 33 on; a missing or empty
                // array means no stream use case is supported.
                if (Build.VERSION.SDK_INT >= 33) {
                    CameraCharacteristics.Key key = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES;
                    // The properties are read through CameraCharacteristicsReader to look up the
                    // characteristic by its key.
                    long[] array = (long[]) ((CameraCharacteristicsReader) properties).get(key);

                    if (array != null && array.length != 0) {
                        // The supported ids go into a set so each requested use case is checked in
                        // constant time.
                        HashSet hashSet = new HashSet();
                        for (long j : array) {
                            hashSet.add(j);
                        }
                        Iterator iterator = useCases.iterator();
                        while (iterator.hasNext()) {
                            // For example, with supported ids {1, 3}, a request for ids {1, 3}
                            // passes, while a request containing id 2 returns false at once.
                            if (!hashSet.contains(((StreamUseCase) iterator.next()).useCaseId.getValue())) {
                                return false;
                            }
                        }
                        // An empty request list also reaches here and yields true, provided the
                        // camera reports at least one use case.
                        return true;
                    }
                }
                // Reached below API 33 or when the array is missing or empty.
                return false;
            }
        }
    }
}
