package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ListFactory {
    private ListFactory() {
    }

    public static List listOf(String[] items) {
        return Arrays.asList(items);
    }
}
