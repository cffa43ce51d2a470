// Stand-in for the DataStore library's store name holder (package unnamed), read by DeferredAction id 21.
package unnamed;

public class DataStoreName {
    public final String name;

    public DataStoreName(String name) {
        this.name = name;
    }
}
