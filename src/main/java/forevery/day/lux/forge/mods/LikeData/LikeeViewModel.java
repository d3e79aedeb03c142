/*
 * Gives screens access to the liked-mod table through a DAO taken from the shared LikeeDatabase.
 * Reads come back as LiveData from the DAO, while insert and delete each start a new AsyncTask so
 * the write runs off the calling thread. The all-items LiveData is fetched once in the constructor
 * and the same instance is returned on every call, so every observer of this ViewModel shares it.
 */
package forevery.day.lux.forge.mods.LikeData;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class LikeeViewModel extends AndroidViewModel {
    private LikeeDAO likeeDAO;
    private LikeeDatabase likeeDatabase;
    private LiveData<List<LikeSingleItem>> allLikeeItems;

    public LikeeViewModel(@NonNull Application application) {
        super(application);

        likeeDatabase = LikeeDatabase.getLikeeDatabase(application);
        likeeDAO = likeeDatabase.likeeDAO();
        allLikeeItems = likeeDAO.getAllMods();
    }

    public LiveData<List<LikeSingleItem>> getAllMods() {
        return allLikeeItems;
    }

    public LiveData<List<LikeSingleItem>> getDetailLikeeMod(String likeeModFile) {
        return likeeDAO.getDetailLikeeMod(likeeModFile);
    }

    /**
     * Unlike the other reads, this returns a plain list by running the DAO call on the caller's
     * thread.
     */
    public List<LikeSingleItem> getAsyncAllMods() {
        return likeeDAO.asyncGetAllMods();
    }

    public void insert(LikeSingleItem likeSingleItem) {
        // Each call creates a new task because an AsyncTask instance can be executed only once,
        // and only the single item passed here is written.
        new InsertAsyncTask(likeeDAO).execute(likeSingleItem);
    }

    public void delete(LikeSingleItem likeSingleItem) {
        new DeleteAsyncTask(likeeDAO).execute(likeSingleItem);
    }

    /**
     * Shared base that holds the DAO; its own doInBackground does nothing, so each subclass
     * overrides it with one DAO call.
     */
    private class OperationsAsyncTask extends AsyncTask<LikeSingleItem, Void, Void> {
        LikeeDAO likeAsyncDAO;

        OperationsAsyncTask(LikeeDAO likeAsyncDAO) {
            this.likeAsyncDAO = likeAsyncDAO;
        }

        @Override
        protected Void doInBackground(LikeSingleItem... likes) {
            return null;
        }
    }

    private class InsertAsyncTask extends OperationsAsyncTask {
        InsertAsyncTask(LikeeDAO likeAsyncDAO) {
            super(likeAsyncDAO);
        }

        @Override
        protected Void doInBackground(LikeSingleItem... likeSingleItems) {
            // Only the first vararg is used, and insert passes exactly one item.
            likeAsyncDAO.insert(likeSingleItems[0]);
            return null;
        }
    }

    private class DeleteAsyncTask extends OperationsAsyncTask {
        DeleteAsyncTask(LikeeDAO likeAsyncDAO) {
            super(likeAsyncDAO);
        }

        @Override
        protected Void doInBackground(LikeSingleItem... likeSingleItems) {
            likeAsyncDAO.delete(likeSingleItems[0]);
            return null;
        }
    }
}
