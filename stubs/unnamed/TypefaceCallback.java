// Stand-in for a font loader's callback (package unnamed), handed in to TaskDispatcher kind 20.
package unnamed;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceLoaded(Typeface typeface);
}
