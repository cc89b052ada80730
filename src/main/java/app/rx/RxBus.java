/*
 * Static holders for an event bus: a lazily created map from keys to CompositeDisposable, and a
 * replay subject wrapped with toSerialized so items may be pushed from several threads. Because it
 * is a ReplaySubject, each new subscriber receives every item sent before it subscribed.
 */
package app.rx;


import kotlin.Lazy;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class RxBus {
    public static final RxBus instance = null;

    public static final Lazy lazyMap;

    public static final Subject<Object> bus;

  public static final class MapFactory extends Lambda<HashMap<Object, CompositeDisposable>> implements Function0<HashMap<Object, CompositeDisposable>> {
     public static final RxBus.MapFactory INSTANCE = new RxBus.MapFactory();

      public MapFactory() {
         super(0);
      }

      @Override
      public HashMap<Object, CompositeDisposable> invoke() {
          return new HashMap<>();
      }
  }

      static {
          RxBus.class.getSimpleName();
          // MapFactory creates the HashMap only on the first lazyMap.getValue(), not when the
          // class loads.
          lazyMap = kotlin.LazyKt.lazy(MapFactory.INSTANCE);
          // Replay subject, wrapped so it can be used from several threads
          Subject<Object> subject = ReplaySubject.create();
          // Wrapped once, through toSerialized().
          subject = subject.toSerialized();
          bus = subject;
      }

}
