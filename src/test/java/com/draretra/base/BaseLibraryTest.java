/*
 * Exercises the base library's custom layouts, data bindings, service, observable view model and
 * RecyclerView layout managers under Robolectric. Binding tests inflate with an inflater from the
 * test application and compare the bound fields with what the custom layouts return. The service
 * test subscribes to WordSyncService's lifecycleSubject before create so that no event is lost,
 * then reads the foreground notification through the service shadow. The layout-manager test lays
 * a RecyclerView out at a fixed 400 by 400, using the Words adapter whose reported count can be
 * set past its list.
 */
package com.draretra.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.Observable;
import base.BaseExample.WordSyncService;
import androidx.recyclerview.widget.RecyclerView;
import com.draretra.base.databinding.ActivityHtFrameBaseBinding;
import com.draretra.base.databinding.BaseTitlebarLayoutBinding;
import com.draretra.base.databinding.CustomProgressDialogBinding;
import com.draretra.base.databinding.DefaultEmptyLayoutBinding;
import com.draretra.base.databinding.DefaultLoadingFailLayoutBinding;
import com.draretra.base.frame.widget.DefaultEmptyLayout;
import com.draretra.base.frame.widget.DefaultFailLayout;
import com.draretra.base.mvvm.viewmodel.BaseObservableViewModel;
import com.draretra.base.widget.recyleview.FixOOBGridLayoutManager;
import com.draretra.base.widget.recyleview.FixOOBLinearLayoutManager;
import com.trello.rxlifecycle3.android.ActivityEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final LayoutInflater inflater = LayoutInflater.from(app);

  /**
   * Reads the resource id the drawable was created from, through its shadow; this only works for
   * drawables set from a resource id.
   */
  private static int imageOf(android.widget.ImageView view) {
    return shadowOf(view.getDrawable()).getCreatedFromResId();
  }

  @Test
  public void emptyLayoutShowsItsTipsAndImageAndGivesItsRefreshButtonAndArea() {
    DefaultEmptyLayoutBinding binding = DefaultEmptyLayoutBinding.inflate(inflater);
    DefaultEmptyLayout empty = binding.getRoot();
    // The setters write into the bound views: the tips into loadFailTipsView and the image into
    // loadFailImgView.
    empty.setEmptyTips("No saved words yet");
    empty.setEmptyImgRes(R.drawable.default_fail_img);
    assertEquals("No saved words yet", binding.loadFailTipsView.getText().toString());
    assertEquals(R.drawable.default_fail_img, imageOf(binding.loadFailImgView));
    assertSame(binding.refreshBtn, empty.getRefreshBtn());
    assertSame(binding.emptyLayout, empty.getEmptyLayout());
  }

  @Test
  public void failLayoutShowsItsTextAndImageAndGivesItsReloadButtonAndLayout() {
    DefaultLoadingFailLayoutBinding binding = DefaultLoadingFailLayoutBinding.inflate(inflater);
    DefaultFailLayout fail = binding.getRoot();
    fail.setFailText("Could not load the lesson");
    fail.setFailImgRes(R.drawable.default_empty_img);
    assertEquals("Could not load the lesson", binding.loadFailTipsView.getText().toString());
    assertEquals(R.drawable.default_empty_img, imageOf(binding.loadFailImgView));
    assertSame(binding.btn, fail.getRefreshBtn());
    assertSame(binding.reloadLayout, fail.getReloadLayout());
    // The fail layout's root is also exposed as the binding field defaultFailLayout.
    assertSame(fail, binding.defaultFailLayout);
  }

  @Test
  public void theOtherBindingsInflateAndBindTheirLayouts() {
    ActivityHtFrameBaseBinding frame = ActivityHtFrameBaseBinding.inflate(inflater);
    assertSame(frame.getRoot(), frame.baseRootLayout);
    assertEquals(R.id.title_bar, frame.titleBar.getId());
    // The title bar's first child holds the title-bar layout, so bind is applied to that child to
    // reach its views.
    BaseTitlebarLayoutBinding bar = BaseTitlebarLayoutBinding.bind(frame.titleBar.getChildAt(0));
    assertEquals(R.id.tvTitle, bar.tvTitle.getId());
    assertEquals(R.id.ivBack, bar.ivBack.getId());
    assertEquals(R.id.titleBarLayout, bar.titleBarLayout.getId());
    assertEquals(R.id.tvOperationRight, bar.tvOperationRight.getId());

    CustomProgressDialogBinding progress = CustomProgressDialogBinding.inflate(inflater);
    assertSame(progress.getRoot(), progress.loadingView);
    assertEquals(R.id.progressBar, progress.progressBar.getId());
  }

  @Test
  public void bindOnALayoutMissingAViewThrowsWithThatViewsIdName() {
    View root = DefaultEmptyLayoutBinding.inflate(inflater).getRoot();
    View refresh = root.findViewById(R.id.refresh_btn);
    ((ViewGroup) refresh.getParent()).removeView(refresh);
    // With refresh_btn taken out of the tree, bind cannot find a required view and throws
    // NullPointerException.
    NullPointerException e = assertThrows(NullPointerException.class, () -> DefaultEmptyLayoutBinding.bind(root));
    // The message names the missing view by its full resource name, which carries the
    // application's package rather than the library's.
    assertEquals("Missing required view with ID: com.draretra.persianai:id/refresh_btn", e.getMessage());
  }


  @Test
  public void baseServiceRunsInTheForegroundAndEmitsItsLifecycle() {
    ServiceController<WordSyncService> controller = Robolectric.buildService(WordSyncService.class);
    List<ActivityEvent> events = new ArrayList<>();
    // Subscribing before create is what lets the CREATE event be recorded.
    controller.get().lifecycleSubject.subscribe(events::add);
    controller.create();
    ShadowService service = shadowOf(controller.get());
    assertEquals(65552, service.getLastForegroundNotificationId());
    String channelId = service.getLastForegroundNotification().getChannelId();
    NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel(channelId);
    // The foreground notification uses a channel registered with this id and the lowest
    // importance.
    assertEquals("HT_PUSH_CHANEL_ID_SERVICE", channel.getId());
    assertEquals("\u540e\u53f0\u670d\u52a1", channel.getName().toString());
    assertEquals(NotificationManager.IMPORTANCE_MIN, channel.getImportance());

    // startCommand emits START, and destroy emits DESTROY, stops the foreground state and removes
    // the notification.
    controller.startCommand(0, 1).destroy();
    assertEquals(Arrays.asList(ActivityEvent.CREATE, ActivityEvent.START, ActivityEvent.DESTROY), events);
    assertTrue(service.isForegroundStopped());
    assertTrue(service.getNotificationShouldRemoved());
  }

  @Test
  public void observableViewModelNotifiesRegisteredCallbacks() {
    BaseObservableViewModel model = new BaseObservableViewModel(app);
    List<String> heard = new ArrayList<>();
    Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        heard.add((sender == model ? "model " : "other ") + propertyId);
      }
    };
    model.addOnPropertyChangedCallback(callback);
    model.notifyPropertyChanged(7);
    // notifyPropertyChanged(7) delivers id 7 with the model as sender, and notifyChange delivers
    // id 0. The call for id 8, made after removal, reaches nobody.
    model.notifyChange();
    model.removeOnPropertyChangedCallback(callback);
    model.notifyPropertyChanged(8);
    assertEquals(Arrays.asList("model 7", "model 0"), heard);
  }

  /** Words whose count can run past its data, as an adapter whose data changed unannounced. */
  private static final class Words extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final List<String> words = new ArrayList<>(Arrays.asList("a", "b", "c"));
    /**
     * getItemCount returns this count, not words.size(), so a count of 5 makes onBindViewHolder
     * call words.get for positions 3 and 4, past the end of the list.
     */
    int count = 3;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      TextView text = new TextView(parent.getContext());
      // Every item is a fixed 40 high, so in the linear layout the item tops fall at 0, 40 and 80.
      text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
      return new RecyclerView.ViewHolder(text) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((TextView) holder.itemView).setText(words.get(position));
    }

    @Override
    public int getItemCount() {
      return count;
    }
  }

  /**
   * requestLayout followed by an exact 400 by 400 measure and layout forces a new layout pass on
   * every call.
   */
  private static void layOut(RecyclerView recycler) {
    recycler.requestLayout();
    recycler.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    recycler.layout(0, 0, 400, 400);
  }

  @Test
  public void fixOobManagersLayOutAndSwallowTheIndexOutOfBoundsOfAnInconsistentAdapter() {
    for (Class<?> manager : Arrays.asList(FixOOBLinearLayoutManager.class, FixOOBGridLayoutManager.class)) {
      // The attribute set picks the manager by class name, and spanCount 2 is used by the grid
      // manager.
      RecyclerView recycler = new RecyclerView(app, Robolectric.buildAttributeSet()
          .addAttribute(R.attr.layoutManager, manager.getName()).addAttribute(R.attr.spanCount, "2").build());
      assertSame(manager, recycler.getLayoutManager().getClass());
      Words words = new Words();
      recycler.setAdapter(words);
      layOut(recycler);
      View second = recycler.getChildAt(1);
      View third = recycler.getChildAt(2);
      // The grid splits the 400 width into two spans, so the second item sits at 200,0 and the
      // third wraps to 0,40. The linear manager stacks them at 0,40 and 0,80.
      assertEquals(manager == FixOOBGridLayoutManager.class ? "200,0 0,40" : "0,40 0,80",
          second.getLeft() + "," + second.getTop() + " " + third.getLeft() + "," + third.getTop());

      // Laying out with count 5 binds positions that are out of range in words, and the manager
      // absorbs the IndexOutOfBoundsException, so the layout does not throw.
      words.count = 5;
      layOut(recycler);
      words.count = 3;
      layOut(recycler);
      // Once the count is back to 3, the next layout again holds three children.
      assertEquals(3, recycler.getChildCount());
    }
  }
}
