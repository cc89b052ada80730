/*
 * Moves an Observable's work off the main thread and brings its results back to it, for use with
 * compose.
 */
package app.rx.transform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SchedulerTransformer<T> implements ObservableTransformer<T, T> {
     public final Scheduler ioScheduler;

     public final Scheduler mainScheduler;

     // Subscribes on the io scheduler and observes on the main thread
     @Override
     public ObservableSource<T> apply(Observable<T> upstream) {
          return upstream.subscribeOn(this.ioScheduler).observeOn(this.mainScheduler);
     }

     /**
      * Both schedulers are fixed at construction, so one instance can be reused across streams.
      */
     public SchedulerTransformer() {
          super();
          this.ioScheduler = Schedulers.io();
          this.mainScheduler = AndroidSchedulers.mainThread();
     }

}
