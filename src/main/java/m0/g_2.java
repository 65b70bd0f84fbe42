package m0;

import kotlin.coroutines.Continuation;

/** A data store: c updates the data with a suspend transform; g is the data flow. */
public interface g_2 {
    Object c(oa.p_2 transform, Continuation<Object> continuation);

    bb.d_2 g();
}
