// Stand-in for lifecycle.LifecycleSubject, an R8 name no registry serves: the subject of lifecycle
// events that BaseService emits on, as RxLifecycle providers keep one. It hands on to RxJava's
// BehaviorSubject (final, hence wrapped), so a subscriber first gets the latest event, then each new one.
package lifecycle;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;

public final class LifecycleSubject extends Observable<ActivityEvent> {
  private final BehaviorSubject<ActivityEvent> subject = BehaviorSubject.create();

  public void onNext(ActivityEvent event) {
    subject.onNext(event);
  }

  @Override
  protected void subscribeActual(Observer<? super ActivityEvent> observer) {
    subject.subscribe(observer);
  }
}
