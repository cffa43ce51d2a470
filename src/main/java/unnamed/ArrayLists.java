package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ArrayLists {
    private ArrayLists() {
    }

    public static List listOf(String[] items) {
        return Arrays.asList(items);
    }
}
