package unnamed;

/** A function of one argument (the merged lambdas' common shape). */
public interface OneArgFunction {
    Object invoke(Object value);
}
