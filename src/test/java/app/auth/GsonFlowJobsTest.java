/*
 * Robolectric tests of several AuthDispatcher, AuthnDispatcher and PluginBridge modes: reflective
 * construction under access filters, flows that map, suspend or run a block on a SafeCollector, a
 * self-dispatching TaskQueue worker and interceptor-wrapped call factories. The seen list records
 * what collectors and tasks receive.
 */
package app.auth;

import static app.auth.AccessDecision.*;
import static org.junit.Assert.*;

import android.app.Application;
import app.bridge.PluginBridge;
import app.sdk.AuthState;
import app.sdk.AuthnDispatcher;
import construct.ObjectFactory;
import coroutines.DispatchFailure;
import coroutines.Dispatcher;
import di.ContextHolder;
import holder.ChannelHolder;
import inapp.purchase.CallbackHandler;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import java.lang.reflect.Type;
import java.util.*;
import java.util.concurrent.*;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import listen.ListenerEntry;
import loader.StateLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import queue.TaskQueue;
import refs.Holder;
import registry.ListenerRegistry;
import remote.*;
import telemetry.HandlerHolder;
import transport.DataStream;
import typetoken.TypeKey;

@RunWith(RobolectricTestRunner.class)
public class GsonFlowJobsTest {
    /**
     * Pub has a public no-arg constructor, Priv a private one and NoArgs none, so each
     * construction route is exercised.
     */
    public static class Pub { public Pub() { } }
    static class Priv { private Priv() { } }
    static class NoArgs { NoArgs(int x) { } }
    interface Shape { }
    enum Hue { RED }
    /**
     * Never assigned; read only by reflection for their generic types EnumSet<Hue> and Map<String,
     * Integer>.
     */
    EnumSet<Hue> hues;
    Map<String, Integer> byName;

    final List<Object> seen = new ArrayList<>();
    /**
     * Records each value and returns COROUTINE_SUSPENDED for 20 and null otherwise, so a flow
     * stops after emitting 20.
     */
    final bb.FlowCollector sink = (v, k) -> { seen.add(v); return v.equals(20) ? IntrinsicsKt.getCOROUTINE_SUSPENDED() : null; };
    final bb.FlowCollector collector = (v, k) -> { seen.add(v); return Unit.INSTANCE; };
    /**
     * Continuation with an empty context whose resumeWith does nothing, for calls whose resumption
     * is not checked.
     */
    static final Continuation<Object> K = new Continuation<>() {
        public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        public void resumeWith(Object r) { }
    };

    /**
     * Builds a factory with no registered creators and the given filters, then constructs one
     * instance of t.
     */
    Object make(Type t, AccessDecision... filters) {
        return new AuthDispatcher(new HashMap<>(), List.of(filters), 0, false).createAdapter(new TypeKey<>(t)).construct();
    }

    /**
     * Source channel for flow tests, kind 0 with no owner; collection takes values from the front
     * of the ArrayDeque.
     */
    ChannelHolder queued(Object... values) {
        return new ChannelHolder(0, null, new ArrayDeque<>(List.of(values)));
    }

    @Test
    public void f2_22_constructorByTypeAndAccessFilter() throws Exception {
        // The element type comes from the field's generic parameter, so an empty EnumSet of Hue is
        // built.
        assertEquals(EnumSet.noneOf(Hue.class), make(getClass().getDeclaredField("hues").getGenericType()));
        assertTrue(make(Pub.class, INDIRECTLY_ALLOW, BLOCK_ALL) instanceof Pub);
        assertTrue(make(Priv.class) instanceof Priv);
        assertTrue(assertThrows(IllegalStateException.class, () -> make(Priv.class, BLOCK_INACCESSIBLE))
                .getMessage().startsWith("Unable to invoke no-args constructor of " + Priv.class));
        // NoArgs has no no-arg constructor yet is built when no filters are given, while BLOCK_ALL
        // makes the same request fail.
        assertTrue(make(NoArgs.class) instanceof NoArgs);
        assertThrows(IllegalStateException.class, () -> make(NoArgs.class, BLOCK_ALL));
        // Abstract collection types get concrete defaults; the parameterized Map<String, Integer>
        // becomes a LinkedHashMap.
        assertEquals(List.of(TreeSet.class, ArrayDeque.class, ArrayList.class, ConcurrentSkipListMap.class, LinkedHashMap.class),
                List.of(make(SortedSet.class).getClass(), make(Queue.class).getClass(), make(List.class).getClass(),
                        make(ConcurrentNavigableMap.class).getClass(),
                        make(getClass().getDeclaredField("byName").getGenericType()).getClass()));
        // Pub matches its own creator; Map<String, Integer> has none and gets the creator
        // registered for its raw class Map.
        Map<Type, ObjectFactory> creators = Map.of(Pub.class, () -> "by type", Map.class, () -> "by class");
        AuthDispatcher registered = new AuthDispatcher(creators, List.of(), 0, false);
        assertEquals("by type", registered.createAdapter(new TypeKey<>(Pub.class)).construct());
        assertEquals("by class", registered.createAdapter(new TypeKey<>(getClass().getDeclaredField("byName").getGenericType())).construct());
    }

    @Test
    public void f2_22_mistake_interfaceTypeRefused() {
        assertTrue(assertThrows(IllegalStateException.class, () -> make(Shape.class)).getMessage()
                .endsWith("Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + Shape.class.getName()));
    }

    @Test
    public void f1_21_ioDispatcherAndMappedFlow() {
        Thread caller = Thread.currentThread();
        // The callable returns the thread it ran on, showing the work left the caller for a daemon
        // thread.
        Thread worker = (Thread) new AuthnDispatcher((Callable<Object>) Thread::currentThread, null, null, 0).runOnIoDispatcher(null);
        assertNotSame(caller, worker);
        assertTrue(worker.isDaemon());
        Holder last = new Holder();
        functions.Transform plus = v -> (Integer) v + 1;
        // plus maps 1 and 2 to 2 and 3; sink never sees 20, so collect ends with Unit and last
        // keeps the final value 3.
        assertSame(Unit.INSTANCE, new AuthnDispatcher(queued(1, 2), plus, last, 0).collect(sink, null));
        assertEquals(List.of(2, 3), seen);
        assertEquals(3, last.element);
    }

    @Test
    public void f2_28_flowMapThroughChannelSuspends() {
        ChannelHolder ch = queued(1, 2, 3);
        // Times ten gives 10 then 20; sink suspends on 20, so collect returns COROUTINE_SUSPENDED
        // and 3 stays queued.
        Object r = new AuthDispatcher(ch, (functions.Transform) v -> (Integer) v * 10, 0, false).collect(sink, null);
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), r);
        assertEquals(List.of(10, 20), seen);
        assertEquals(List.of(3), new ArrayList<>((Queue) ch.target));
    }

    @Test
    public void f6_20_flowPassesValuesAndFinishes() {
        assertSame(Unit.INSTANCE, new CallbackHandler(queued("a", "b")).collect(sink, null));
        assertEquals(List.of("a", "b"), seen);
    }

    /**
     * Flow body that saves the SafeCollector it runs on, emits a and b, and returns the second
     * emit's result.
     */
    ha.SuspendLambda block(cb.SafeCollector[] safe) {
        return new ha.SuspendLambda() {
            public Object invoke(Object c, Object k) {
                safe[0] = (cb.SafeCollector) c;
                safe[0].emit("a", K);
                return safe[0].emit("b", K);
            }
        };
    }

    @Test
    public void f3_14_blockRunsOnSafeCollectorReleasedAfter() {
        cb.SafeCollector[] safe = new cb.SafeCollector[1];
        new PluginBridge(block(safe)).collect(collector, K);
        assertEquals(List.of("a", "b"), seen);
        // Once collect has returned, the saved SafeCollector refuses further emits with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> safe[0].emit("c", K));
    }

    @Test
    public void f3_15_upstreamCollectedThroughPassOn() {
        new PluginBridge(5, (Object) new PluginBridge(block(new cb.SafeCollector[1]))).collect(collector, K);
        assertEquals(List.of("a", "b"), seen);
    }

    @Test
    public void f3_16_storeDelegateWrapsTransform() {
        bb.Flow flow = new PluginBridge(block(new cb.SafeCollector[1]));
        // Store double starting at 4 that records each transform it is handed and keeps the
        // result.
        m0.DataStore store = new m0.DataStore() {
            Object data = 4;
            public Object updateData(Function2<Object, Object, Object> t, Continuation<Object> k) { seen.add(t); return data = t.invoke(data, k); }
            public bb.Flow getData() { return flow; }
        };
        PluginBridge d = new PluginBridge(3, (Object) store);
        // Kind 3 delegates to the store: 4 doubled is 8, the store receives a p0.TransformBlock
        // rather than the lambda, and getData returns the store's flow.
        assertEquals(8, d.updateData((v, k) -> (Integer) v * 2, K));
        assertTrue(seen.get(0) instanceof p0.TransformBlock);
        assertSame(flow, d.getData());
    }

    @Test
    public void f4_07_workerHandsBackAfter16AndFailurePath() {
        List<Runnable> sent = new ArrayList<>();
        boolean[] broken = {false};
        // Dispatcher double that records each runnable instead of running it; broken makes
        // isDispatchNeeded throw.
        TaskQueue q = new TaskQueue(new Dispatcher() {
            public boolean isDispatchNeeded(Object c) { if (broken[0]) throw new IllegalStateException(); return true; }
            public void dispatch(Object c, Runnable r) { sent.add(r); }
        }, 1);
        for (int i = 0; i < 40; i++) {
            int n = i;
            q.execute(() -> { if (n == 3) throw new RuntimeException("t3"); seen.add(n); });
        }
        List<Throwable> errs = new ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.currentThread().getUncaughtExceptionHandler();
        // The task's exception goes to this handler instead of failing the test; the old handler
        // is restored in finally.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> errs.add(e));
        try {
            sent.get(0).run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(old);
        }
        // One worker run takes 16 tasks, 0 to 15; task 3 threw, leaving 15 recorded, and the
        // worker dispatched itself again for the other 24.
        assertEquals(15, seen.size());
        assertEquals("t3", errs.get(0).getMessage());
        assertSame(sent.get(0), sent.get(1));
        broken[0] = true;
        // With isDispatchNeeded throwing, the worker's attempt to hand itself back surfaces as
        // DispatchFailure.
        assertThrows(DispatchFailure.class, sent.get(1)::run);
        q.execute(() -> { });
        assertEquals(3, sent.size());
    }

    @Test
    public void f2_29_callsAndStreamsCarryInterceptors() {
        List<String> interceptors = List.of("auth");
        // The base factory tags calls kind 1 and streams kind 2, so the wrapped results can be
        // told apart.
        StreamFactory base = new StreamFactory() {
            public DataStream createCall(CallRequest r, CallOptions o) { return new ChannelHolder(1, r, o); }
            public DataStream createStream() { return new ChannelHolder(2, null, null); }
        };
        AuthDispatcher f = new AuthDispatcher(base, interceptors, 0, false);
        CallRequest req = new CallRequest();
        ChannelHolder call = (ChannelHolder) f.createCall(req, new CallOptions()), stream = (ChannelHolder) f.createStream();
        // Both come back as kind 28 holding the interceptor list as target and the base result as
        // owner, and the base call's owner is the request.
        assertEquals(List.of(28, 28), List.of(call.kind, stream.kind));
        assertSame(interceptors, call.target);
        assertSame(req, ((ChannelHolder) call.owner).owner);
        assertEquals(2, ((ChannelHolder) stream.owner).kind);
    }

    @Test
    public void f2_30_removeListenerFromRegistry() {
        ListenerRegistry r = new ListenerRegistry();
        ListenerEntry gone = new ListenerEntry(), kept = new ListenerEntry();
        r.listeners.addAll(List.of(gone, kept));
        new AuthDispatcher(r, gone, 0, false).removeListener(null);
        assertEquals(Set.of(kept), r.listeners);
    }

    @Test
    public void f2_31_stateLoaderProvider() {
        Application app = RuntimeEnvironment.getApplication();
        // get builds a StateLoader from the ContextHolder's context and the HandlerHolder's state.
        StateLoader l = (StateLoader) new AuthDispatcher(new ContextHolder(app), new HandlerHolder(0, AuthState.getInstance()), 0, false).get();
        assertSame(app, l.context);
        assertSame(AuthState.getInstance(), l.state);
    }
}
