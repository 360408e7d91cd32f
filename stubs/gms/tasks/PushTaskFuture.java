// Stand-in for Play services' task implementation (made by app/util/VelvaTroUtils.kt): a Task that
// is completed by setResult or setException, handing the work to the real Tasks library.
package tasks;

import android.app.Activity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.Executor;

public class PushTaskFuture<T> extends Task<T> {
  private final TaskCompletionSource<T> source = new TaskCompletionSource<>();
  private final Task<T> task = source.getTask();

  public void setResult(T result) {
    source.setResult(result);
  }

  public void setException(Exception exception) {
    source.setException(exception);
  }

  @Override public boolean isComplete() { return task.isComplete(); }
  @Override public boolean isSuccessful() { return task.isSuccessful(); }
  @Override public boolean isCanceled() { return task.isCanceled(); }
  @Override public T getResult() { return task.getResult(); }
  @Override public <X extends Throwable> T getResult(Class<X> type) throws X { return task.getResult(type); }
  @Override public Exception getException() { return task.getException(); }

  @Override public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) { return task.addOnSuccessListener(l); }
  @Override public Task<T> addOnSuccessListener(Executor e, OnSuccessListener<? super T> l) { return task.addOnSuccessListener(e, l); }
  @Override public Task<T> addOnSuccessListener(Activity a, OnSuccessListener<? super T> l) { return task.addOnSuccessListener(a, l); }
  @Override public Task<T> addOnFailureListener(OnFailureListener l) { return task.addOnFailureListener(l); }
  @Override public Task<T> addOnFailureListener(Executor e, OnFailureListener l) { return task.addOnFailureListener(e, l); }
  @Override public Task<T> addOnFailureListener(Activity a, OnFailureListener l) { return task.addOnFailureListener(a, l); }
  @Override public Task<T> addOnCanceledListener(Executor e, com.google.android.gms.tasks.OnCanceledListener l) { return task.addOnCanceledListener(e, l); }
}
