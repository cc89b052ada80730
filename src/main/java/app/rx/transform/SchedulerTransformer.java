package app.rx.transform;

import d.a.d_2;
import d.a.e_2;
import d.a.f_2;
import d.a.h_2;

/**
 * Applies the same io and main schedulers to any upstream; both are fetched once, at construction.
 */
public final class SchedulerTransformer implements f_2 {
     public final h_2 ioScheduler;

     public final h_2 mainScheduler;

     // Subscribes on the io scheduler and observes on the main thread
     @Override
     public e_2 a(d_2 upstream) {
          upstream = upstream.n(this.ioScheduler).j(this.mainScheduler);
          return upstream;
     }

     public SchedulerTransformer() {
          super();
          h_2 io = d.a.p.a_2.a_5;
          this.ioScheduler = io;
          h_2 mainThread = d.a.j.a.a_2.a();
          this.mainScheduler = mainThread;
     }

}
