/*
 * Runs the data layer and the start screen under Robolectric against a real Room database. Writes
 * go through the view model. Each check then polls until the background work has landed, idling
 * the main looper so that LiveData deliveries run. Blocking reads go to one shared worker thread,
 * because Room refuses them on the main thread. After each test the shared database is closed and
 * its static field cleared.
 */
package forevery.day.lux.forge.mods.LikeData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import forevery.day.lux.forge.mods.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LikeeTest {
    /**
     * Static and single-threaded, so every blocking read in every test runs one at a time on the
     * same thread, which is never the main thread.
     */
    private static final ExecutorService background = Executors.newSingleThreadExecutor();
    private final Application app = RuntimeEnvironment.getApplication();
    private final LikeeViewModel viewModel = new LikeeViewModel(app);
    private final LikeSingleItem liked = new LikeSingleItem("a.mcaddon", "a.png", "Castle", "Stone walls", true);
    private final LikeSingleItem unliked = new LikeSingleItem("b.mcaddon", "b.png", "Dragons", "Fire", false);

    // Closes the shared database and forgets it, as a restart of the app does.
    @After
    public void closeDatabase() throws Exception {
        LikeeDatabase.getLikeeDatabase(app).close();
        // The static field is private and has no reset method, so reflection clears it; otherwise
        // later tests would get the closed instance back.
        Field shared = LikeeDatabase.class.getDeclaredField("likeeDatabase");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times with a 10 ms sleep, about five seconds. It then asserts once more,
        // so a timeout fails the test instead of passing silently.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private List<LikeSingleItem> storedMods() throws Exception {
        return background.submit(viewModel::getAsyncAllMods).get();
    }

    private void save(LikeSingleItem... mods) throws Exception {
        for (LikeSingleItem mod : mods) {
            viewModel.insert(mod);
        }
        // Counts every row, so this matches only when the table starts empty and the files are
        // distinct; two items with one file replace each other and leave a single row.
        waitFor(() -> storedMods().size() == mods.length);
    }

    @Test
    public void savedModsAreReadBackThroughEveryQuery() throws Exception {
        LiveData<List<LikeSingleItem>> all = viewModel.getAllMods();
        LiveData<List<LikeSingleItem>> detail = viewModel.getDetailLikeeMod("b.mcaddon");
        // LiveData runs its query only while observed, so empty observers are attached before
        // saving.
        all.observeForever(mods -> { });
        detail.observeForever(mods -> { });
        save(liked, unliked);
        waitFor(() -> all.getValue() != null && all.getValue().size() == 2
                && detail.getValue() != null && detail.getValue().size() == 1);
        LikeSingleItem read = detail.getValue().get(0);
        assertEquals("b.png Dragons Fire false", read.getImageFileName() + " " + read.getTitle() + " "
                + read.getDescription() + " " + read.getFavorite());
        assertEquals("a.mcaddon", storedMods().get(0).getModFile());
        // Called on the test thread, which Robolectric runs as the main thread, so Room's
        // main-thread check throws.
        assertThrows(IllegalStateException.class, viewModel::getAsyncAllMods);
    }

    @Test
    public void savingTheSameFileAgainReplacesIt() throws Exception {
        save(liked);
        viewModel.insert(new LikeSingleItem("a.mcaddon", "a.png", "Castle 2", "Stone walls", false));
        // The replacing insert keeps one row for the file and takes every new value, including
        // favorite false.
        waitFor(() -> storedMods().size() == 1 && storedMods().get(0).getTitle().equals("Castle 2"));
        assertEquals(false, storedMods().get(0).getFavorite());
    }

    @Test
    public void deleteRemovesTheModWithThatFile() throws Exception {
        save(liked, unliked);
        // Only the file matters to the delete, so blanks in the other fields still remove the
        // a.mcaddon row.
        viewModel.delete(new LikeSingleItem("a.mcaddon", "", "", "", false));
        waitFor(() -> storedMods().size() == 1 && storedMods().get(0).getModFile().equals("b.mcaddon"));
    }

    @Test
    public void modsStayAfterTheDatabaseIsOpenedAgain() throws Exception {
        save(liked);
        // Closing the database and clearing the field drop the instance but not the stored file,
        // so the reopened database still reads the saved row.
        closeDatabase();
        LikeeDatabase reopened = LikeeDatabase.getLikeeDatabase(app);
        assertEquals("Castle", background.submit(() -> reopened.likeeDAO().asyncGetAllMods()).get().get(0).getTitle());
    }

    @Test
    public void clearAllTablesEmptiesTheTableOffTheMainThreadOnly() throws Exception {
        save(liked, unliked);
        LikeeDatabase likeeDatabase = LikeeDatabase.getLikeeDatabase(app);
        assertThrows(IllegalStateException.class, likeeDatabase::clearAllTables);
        background.submit(likeeDatabase::clearAllTables).get();
        assertEquals(0, storedMods().size());
    }

    private static RecyclerView start() {
        LikeeActivity activity = Robolectric.buildActivity(LikeeActivity.class).setup().get();
        // setContentView put the RecyclerView straight into the content frame, so it is that
        // frame's first child.
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private RecyclerView startWithTwoRows() throws Exception {
        save(liked, unliked);
        RecyclerView rows = start();
        // Rows appear only after the observed query delivers its list, so the child count is
        // polled.
        waitFor(() -> rows.getChildCount() == 2);
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View row, int id) {
        // Reads back the drawable resource the image was loaded from, so rows are compared by
        // resource id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theStartShowsEveryStoredModAsARow() throws Exception {
        RecyclerView rows = startWithTwoRows();
        View likedRow = rows.getChildAt(0);
        View otherRow = rows.getChildAt(1);
        assertEquals("Castle Stone walls", text(likedRow, R.id.likee_detail_mod_title) + " " + text(likedRow, R.id.likee_detail_mod_description));
        assertEquals("Dragons Fire", text(otherRow, R.id.likee_detail_mod_title) + " " + text(otherRow, R.id.likee_detail_mod_description));
        // The favorite row is drawn with the unliked images and the other row with the liked ones.
        assertEquals(R.drawable.unliked_finger, image(likedRow, R.id.fav_detail_likee_finger));
        assertEquals(R.drawable.rectangle_unliked, image(likedRow, R.id.fav_detail_rectangle));
        assertEquals(R.drawable.liked_finger, image(otherRow, R.id.fav_detail_likee_finger));
        assertEquals(R.drawable.rectangle_liked, image(otherRow, R.id.fav_detail_rectangle));
    }

    @Test
    public void theStartShowsNoRowsForAnEmptyTable() throws Exception {
        RecyclerView rows = start();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void tappingAFingerSwapsItsImagesAndStoresTheToggle() throws Exception {
        RecyclerView rows = startWithTwoRows();
        View likedRow = rows.getChildAt(0);
        View otherRow = rows.getChildAt(1);
        // Each tap swaps that row's finger and rectangle at once; the stored effect is checked
        // later by polling.
        likedRow.findViewById(R.id.fav_detail_likee_finger).performClick();
        otherRow.findViewById(R.id.fav_detail_likee_finger).performClick();
        assertEquals(R.drawable.liked_finger, image(likedRow, R.id.fav_detail_likee_finger));
        assertEquals(R.drawable.rectangle_liked, image(likedRow, R.id.fav_detail_rectangle));
        assertEquals(R.drawable.unliked_finger, image(otherRow, R.id.fav_detail_likee_finger));
        assertEquals(R.drawable.rectangle_unliked, image(otherRow, R.id.fav_detail_rectangle));
        // After both taps the favorite row is gone and the other is stored with favorite true. A
        // tap on a liked row deletes it, and a tap on the other row stores it liked.
        waitFor(() -> storedMods().size() == 1 && storedMods().get(0).getModFile().equals("b.mcaddon")
                && storedMods().get(0).getFavorite());
    }
}
