/*
 * Drives BackgroundTask through several kinds and targets: restarting an activity, enqueuing and
 * rescheduling WorkManager continuations, and building SQLite open helpers. Each test gets a fresh
 * WorkManagerImpl whose scheduler only appends each batch of work ids it receives to scheduled, so
 * tests compare what was scheduled and in what order. The database is closed after every test.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.work.Configuration;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import app.sqlite.DatabaseOpenHelper;
import app.sqlite.OpenHelperFactory;
import com.draretra.persianai.MainActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchedulerBackgroundTaskTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<List<String>> scheduled = new ArrayList<>();
  /**
   * SQLiteDatabase.create(null) opens an in-memory database, so no stored work carries over from
   * one test to the next.
   */
  private final WorkManagerImpl manager = new WorkManagerImpl(app, new Configuration(20),
      new WorkDatabase(SQLiteDatabase.create(null)), List.of(scheduled::add));

  @After
  public void closeDatabase() {
    manager.l_2.sqlite.close();
  }

  @Test
  public void restartStartsTheLaunchActivityClearingThoseAboveIt() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    new BackgroundTask(activity, 0).invoke();
    Intent restart = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    assertNull(restart.getPackage());
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
  }

  @Test
  public void enqueueStoresPrerequisitesFirstSchedulesOnlyNewWorkAndRefusesACycle() {
    WorkContinuationImpl download = new WorkContinuationImpl(manager, List.of("download"), List.of());
    WorkContinuationImpl unzip = new WorkContinuationImpl(manager, List.of("unzip"), List.of(download));
    // The first enqueue schedules download before unzip in one batch, so prerequisites are stored
    // ahead of the work that waits on them, and the repeat enqueue schedules nothing new.
    new BackgroundTask(unzip, 2).invoke();
    new BackgroundTask(unzip, 2).invoke();
    assertEquals(List.of(List.of("download", "unzip")), scheduled);
    try {
      // This continuation's parent is unzip, which already waits on download, so download would
      // wait on itself and the enqueue throws IllegalStateException.
      new BackgroundTask(new WorkContinuationImpl(manager, List.of("download"), List.of(unzip)), 2).invoke();
      fail("a continuation that waits for its own work was enqueued");
    } catch (IllegalStateException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("WorkContinuation has cycles"));
    }
  }

  @Test
  public void rescheduleCancelsPendingJobsAndHandsUnfinishedWorkAgain() {
    new BackgroundTask(new WorkContinuationImpl(manager, List.of("sync"), List.of()), 2).invoke();
    JobScheduler jobs = app.getSystemService(JobScheduler.class);
    // A job left pending for a minute lets the test see that kind 3 cancels all pending jobs and
    // hands the unfinished sync work to the scheduler a second time.
    jobs.schedule(new JobInfo.Builder(3, new ComponentName(app, "work.Job")).setMinimumLatency(60_000).build());
    new BackgroundTask(manager, 3).invoke();
    assertEquals(0, jobs.getAllPendingJobs().size());
    assertEquals(List.of(List.of("sync"), List.of("sync")), scheduled);
  }

  @Test
  public void openHelperGoesToTheNoBackupDirectoryOnlyForANamedDatabase() {
    DatabaseOpenHelper.Callback callback = new DatabaseOpenHelper.Callback(1) {
      @Override public void onCreate(SQLiteDatabase db) {}
      @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    };
    // With the no-backup flag true, the named database resolves to an absolute path under
    // getNoBackupFilesDir.
    SQLiteOpenHelper noBackup = (SQLiteOpenHelper) new BackgroundTask(new OpenHelperFactory(app, "words.db", callback, true, false, false), 9).invoke();
    assertEquals(new File(app.getNoBackupFilesDir(), "words.db").getAbsolutePath(), noBackup.getDatabaseName());
    SQLiteOpenHelper plain = (SQLiteOpenHelper) new BackgroundTask(new OpenHelperFactory(app, "words.db", callback, false, false, false), -1).invoke();
    assertEquals("words.db", plain.getDatabaseName());
    // A null name keeps getDatabaseName null even with the no-backup flag set.
    SQLiteOpenHelper memory = (SQLiteOpenHelper) new BackgroundTask(new OpenHelperFactory(app, null, callback, true, false, false), 8).invoke();
    assertNull(memory.getDatabaseName());
  }
}
