// Stand-in for a library's native bridge (package unnamed), released through TaskDispatcher kind 25.
package unnamed;

public class Bridge {
    public boolean released;
}
