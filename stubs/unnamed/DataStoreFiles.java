// Stand-in for the DataStore library's file locator (package unnamed), called by DeferredAction id 21.
package unnamed;

import android.content.Context;

import java.io.File;

public final class DataStoreFiles {
    private DataStoreFiles() {
    }

    public static File dataStoreFile(Context context, String fileName) {
        return new File(new File(context.getApplicationContext().getFilesDir(), "datastore"), fileName);
    }
}
