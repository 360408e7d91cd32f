// The example of the base UI library com.draretra.base, which nothing in the app calls: run by the
// host's `run base.BaseExample` line (examples/base/base.host) inside the running app. It inflates
// each binding, fills the empty and fail states, lays out a RecyclerView with each FixOOB manager
// (then again with an adapter whose count runs past its data), runs a small BaseService subclass and
// changes a property of an observable view model, printing what it sees.
package base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;
import com.draretra.base.R;
import com.draretra.base.databinding.ActivityHtFrameBaseBinding;
import com.draretra.base.databinding.BaseTitlebarLayoutBinding;
import com.draretra.base.databinding.CustomProgressDialogBinding;
import com.draretra.base.databinding.DefaultEmptyLayoutBinding;
import com.draretra.base.databinding.DefaultLoadingFailLayoutBinding;
import com.draretra.base.frame.service.BaseService;
import com.draretra.base.frame.widget.DefaultEmptyLayout;
import com.draretra.base.frame.widget.DefaultFailLayout;
import com.draretra.base.mvvm.viewmodel.BaseObservableViewModel;
import com.draretra.base.widget.recyleview.FixOOBGridLayoutManager;
import com.draretra.base.widget.recyleview.FixOOBLinearLayoutManager;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

public final class BaseExample {
  /**
   * Set once at the start of main. name, image and layOut all read it, so they can only run after
   * main has assigned it.
   */
  private static Application app;

  public static void main(String[] args) {
    app = RuntimeEnvironment.getApplication();
    LayoutInflater inflater = LayoutInflater.from(app);

    ActivityHtFrameBaseBinding frame = ActivityHtFrameBaseBinding.inflate(inflater);
    // Binds the first child of the frame's titleBar group as the title bar layout, so that child
    // must be the root of that layout.
    BaseTitlebarLayoutBinding bar = BaseTitlebarLayoutBinding.bind(frame.titleBar.getChildAt(0));
    bar.tvTitle.setText("Lessons");
    print("frame " + tree(frame.getRoot()));
    print("titlebar title=\"" + bar.tvTitle.getText() + "\" back=" + image(bar.ivBack));
    // The progress dialog binding is inflated only to print its view tree and is not kept.
    print("progress " + tree(CustomProgressDialogBinding.inflate(inflater).getRoot()));

    DefaultEmptyLayoutBinding empty = DefaultEmptyLayoutBinding.inflate(inflater);
    DefaultEmptyLayout emptyLayout = empty.getRoot();
    emptyLayout.setEmptyTips("No saved words yet");
    emptyLayout.setEmptyImgRes(R.drawable.default_empty_img);
    // A view holds a single click listener, so this replaces any handler the layout set on the
    // button, and performClick below prints only this line.
    emptyLayout.getRefreshBtn().setOnClickListener(v -> print("empty refresh pressed"));
    print("empty " + tree(emptyLayout));
    // Reads the tips and image back through the binding's fields, so the print shows whether the
    // layout's setters reached those views. The cast throws if the refresh button is not a
    // TextView.
    print("empty tips=\"" + empty.loadFailTipsView.getText() + "\" image=" + image(empty.loadFailImgView)
        + " refresh=" + name(emptyLayout.getRefreshBtn()) + " \"" + ((TextView) emptyLayout.getRefreshBtn()).getText()
        + "\" area=" + name(emptyLayout.getEmptyLayout()));
    emptyLayout.getRefreshBtn().performClick();

    DefaultLoadingFailLayoutBinding fail = DefaultLoadingFailLayoutBinding.inflate(inflater);
    DefaultFailLayout failLayout = fail.getRoot();
    failLayout.setFailText("Could not load the lesson");
    failLayout.setFailImgRes(R.drawable.default_fail_img);
    failLayout.getRefreshBtn().setOnClickListener(v -> print("fail reload pressed"));
    print("fail " + tree(failLayout));
    print("fail tips=\"" + fail.loadFailTipsView.getText() + "\" image=" + image(fail.loadFailImgView)
        + " reload=" + name(failLayout.getRefreshBtn()) + " \"" + ((TextView) failLayout.getRefreshBtn()).getText()
        + "\" area=" + name(failLayout.getReloadLayout()));
    failLayout.getRefreshBtn().performClick();

    layOut(FixOOBLinearLayoutManager.class.getName());
    layOut(FixOOBGridLayoutManager.class.getName());

    // buildService creates the service without calling onCreate. Subscribing first means events
    // emitted from create() onward reach the printer.
    ServiceController<WordSyncService> service = Robolectric.buildService(WordSyncService.class);
    service.get().lifecycleSubject.subscribe(event -> print("service event " + event));
    service.create();
    ShadowService shadow = shadowOf(service.get());
    // This assumes create() put the service in the foreground. Otherwise the notification is null
    // and reading its channel id throws.
    Notification notification = shadow.getLastForegroundNotification();
    NotificationChannel channel =
        app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId());
    print("service foreground notification id=" + shadow.getLastForegroundNotificationId() + " channel="
        + channel.getId() + " \"" + channel.getName() + "\" importance=" + channel.getImportance());
    // The flags are 0 and the start id is 1. After destroy, the shadow reports whether foreground
    // was stopped and whether the notification was asked to be removed.
    service.startCommand(0, 1).destroy();
    print("service destroyed foregroundStopped=" + shadow.isForegroundStopped() + " notificationRemoved="
        + shadow.getNotificationShouldRemoved());

    WordViewModel model = new WordViewModel(app);
    // Registered before setWord, so the callback sees both notices: id 1 from setWord, then
    // whatever notifyChange sends. The field is already "salaam" both times.
    model.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        print("viewmodel property " + propertyId + " changed, word=" + ((WordViewModel) sender).word);
      }
    });
    model.setWord("salaam");
    model.notifyChange();
  }

  /** A RecyclerView as XML would make it, with app:layoutManager naming the manager. */
  private static void layOut(String manager) {
    // RecyclerView reads layoutManager from the attribute set and creates the named class by
    // reflection, so that class must be loadable and constructible that way. spanCount 2 matters
    // only to a grid manager.
    RecyclerView recycler = new RecyclerView(app, Robolectric.buildAttributeSet()
        .addAttribute(R.attr.layoutManager, manager).addAttribute(R.attr.spanCount, "2").build());
    // Five words are placed in a mutable ArrayList.
    Words words = new Words(new ArrayList<>(Arrays.asList("dast", "dar", "del", "dust", "daryā")));
    recycler.setAdapter(words);
    print("recycler " + recycler.getLayoutManager().getClass().getSimpleName() + " " + place(recycler));
    // Raises the count without notifying the adapter, so the next layout asks for positions 5 and
    // 6. Binding either of them would make words.get throw IndexOutOfBoundsException.
    words.count = 7;
    print("recycler " + recycler.getLayoutManager().getClass().getSimpleName()
        + " adapter says 7 items for 5 words, layout survived: " + place(recycler));
  }

  private static String place(RecyclerView recycler) {
    // Without requestLayout, a second layout at the same bounds would be skipped, and the raised
    // count would never be laid out. The exact 480×800 measure runs the manager without a window.
    recycler.requestLayout();
    recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    recycler.layout(0, 0, 480, 800);
    List<String> items = new ArrayList<>();
    // At 48 px per row, an 800 px height fits every item. A linear layout puts tops at 0, 48, 96
    // and so on, while a two-span grid puts lefts at 0 and 240 and tops at 0, 0, 48, 48, 96.
    for (int i = 0; i < recycler.getChildCount(); i++) {
      View child = recycler.getChildAt(i);
      items.add(((TextView) child).getText() + "@" + child.getLeft() + "," + child.getTop());
    }
    return items.toString();
  }

  private static String tree(View view) {
    // Children are listed recursively in brackets, such as "FrameLayout#id[TextView, ImageView]".
    // Leaves and empty groups get no brackets.
    StringBuilder out = new StringBuilder(view.getClass().getSimpleName() + name(view));
    if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
      List<String> children = new ArrayList<>();
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        children.add(tree(((ViewGroup) view).getChildAt(i)));
      }
      out.append(children);
    }
    return out.toString();
  }

  private static String name(View view) {
    // An id that does not come from resources, such as one from View.generateViewId, makes
    // getResourceEntryName throw NotFoundException.
    return view.getId() == View.NO_ID ? "" : "#" + app.getResources().getResourceEntryName(view.getId());
  }

  private static String image(android.widget.ImageView view) {
    // Robolectric's drawable shadow records the resource id the drawable was loaded from, and that
    // id is turned back into its entry name, for example default_empty_img.
    return app.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
  }

  private static void print(String line) {
    System.out.println("base " + line);
  }

  /** An adapter of words, 48 px rows; its count is what it tells the RecyclerView. */
  static final class Words extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> words;
    /**
     * Package-private and mutable. It starts at the list size, and layOut raises it past the list
     * without telling the RecyclerView.
     */
    int count;

    Words(List<String> words) {
      this.words = words;
      this.count = words.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      TextView text = new TextView(parent.getContext());
      text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48));
      // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
      return new RecyclerView.ViewHolder(text) {};
    }

    /**
     * Uses position directly as the list index, so any position at or beyond the number of words
     * throws IndexOutOfBoundsException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((TextView) holder.itemView).setText(words.get(position));
    }

    @Override
    public int getItemCount() {
      // Returns count, not the list size, so the RecyclerView can be told there are more items
      // than there are words.
      return count;
    }
  }

  /** The caller's foreground service. */
  public static final class WordSyncService extends BaseService {
    @Override
    public io.reactivex.Observable<ActivityEvent> lifecycle() {
      // hide() returns the events as a plain Observable, so callers cannot cast it back to the
      // subject and emit their own events.
      return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
      // The bound stream completes as soon as the subject emits the given event.
      return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
      // Every stream bound here ends at DESTROY, whatever event it was bound in.
      return RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY);
    }

    @Override
    public IBinder onBind(Intent intent) {
      // Returning null refuses binding, so the service can only be started.
      return null;
    }
  }

  /** A view model with one bindable property. */
  static final class WordViewModel extends BaseObservableViewModel {
    /**
     * The property id passed to notifyPropertyChanged. With 1, the first print reads "viewmodel
     * property 1 changed".
     */
    static final int WORD = 1;
    String word;

    WordViewModel(Application application) {
      super(application);
    }

    void setWord(String word) {
      this.word = word;
      // Notifies after assigning, so callbacks read the new value through sender.
      notifyPropertyChanged(WORD);
    }
  }
}
