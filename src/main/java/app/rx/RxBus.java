package app.rx;

import app.idcard.ToastUtils;

import b.e_2;

import d.a.q.b_2;
import d.a.q.c;
import d.a.q.d_2;

import java.util.HashMap;

import b.w.c.j_2;

/**
 * Static holder of a shared subject and a lazily created map.
 */
public final class RxBus {
    public static final RxBus instance = null;

    public static final e_2 lazyMap$delegate;

    public static final d_2<Object> bus;

  public static final class MapFactory extends j_2 implements b.w.b.a_2<HashMap<Object, d.a.k.a_2>> {
     public static final RxBus.MapFactory INSTANCE = new RxBus.MapFactory();

      public MapFactory() {
         super(0);
      }

      @Override
      public HashMap<Object, d.a.k.a_2> a() {
          return new HashMap<>();
      }
  }

      static {
          RxBus.class.getSimpleName();
          // The map is created on first access through the lazy delegate, not at class load.
          lazyMap$delegate = ToastUtils.createLazy(MapFactory.INSTANCE);
          // Replay subject, wrapped so it can be used from several threads
          d_2<Object> subject = new b_2<>(new b_2.c<>(16));
          // Wrapped only once; a subject that is already a c is used as it is.
          if (!(subject instanceof c)) {
              subject = new c(subject);
          }
          bus = subject;
      }

}
