package oa;

/** A suspend function of one argument: invoke(argument, continuation). */
public interface p_2 {
    Object invoke(Object argument, Object continuation);
}
