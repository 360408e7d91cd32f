/*
 * Checks WorkCallable against WorkDatabase on an in-memory SQLite database: loading the work item
 * "sync" returns its spec and appends only its own tags to the caller's list.
 */
package work;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import androidx.work.impl.WorkDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkCallableTest {
  @Test
  public void loadingAWorkItemAppendsItsTagsToTheGivenListAndReturnsItsSpec() throws Exception {
    // SQLiteDatabase.create(null) opens an in-memory database, so each run starts with empty
    // tables.
    WorkDatabase database = new WorkDatabase(SQLiteDatabase.create(null));
    database.sqlite.execSQL("INSERT INTO workspec (id, state) VALUES ('sync', 1)");
    // The tag of the other work item must not appear in the result.
    database.sqlite.execSQL("INSERT INTO worktag (tag, work_spec_id) VALUES ('daily', 'sync'), ('other', 'lessons')");
    // The list already holds "kept", which shows that tags are appended rather than replacing its
    // contents.
    List<Object> tags = new ArrayList<>(List.of("kept"));
    WorkDatabase.WorkSpec spec = (WorkDatabase.WorkSpec) new WorkCallable(new androidx.work.impl.c_2(database), tags, "sync", 1).call();
    assertEquals(Arrays.asList("sync", 1), Arrays.asList(spec.getId(), spec.getState()));
    assertEquals(List.of("kept", "daily"), tags);
  }
}
