package m0;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** A data store: updateData updates the data with a suspend transform; getData is the data flow. */
public interface DataStore {
    Object updateData(Function2<Object, Object, Object> transform, Continuation<Object> continuation);

    bb.Flow getData();
}
