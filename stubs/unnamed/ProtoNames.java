// Stand-in for a serialization library's alternative-names annotation (package unnamed), read by DeferredAction id 20.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoNames {
    String[] names();
}
