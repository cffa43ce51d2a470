// Stand-in for an encoding library's proto field settings (package unnamed), registered by ProtoConfig.
package unnamed;

public class ProtoField {
    public final int number;
    public final Visibility visibility;

    public ProtoField(int number, Visibility visibility) {
        this.number = number;
        this.visibility = visibility;
    }
}
