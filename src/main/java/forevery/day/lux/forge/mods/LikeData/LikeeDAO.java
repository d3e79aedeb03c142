/*
 * Declares the reads and writes on LikeeMods: two reads that keep themselves current, one blocking
 * read for use off the main thread, a replacing insert and a key-based delete.
 */
package forevery.day.lux.forge.mods.LikeData;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LikeeDAO {
    @Query("SELECT * FROM LikeeMods")
    LiveData<List<LikeSingleItem>> getAllMods();

    /**
     * Because file is the key, the list holds at most one row.
     */
    @Query("SELECT * FROM LikeeMods WHERE file = :likeeModFile")
    LiveData<List<LikeSingleItem>> getDetailLikeeMod(String likeeModFile);

    @Query("SELECT * FROM LikeeMods")
    List<LikeSingleItem> asyncGetAllMods();

    // The like toggle stores rows that are already there, so a row with the same file is replaced.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LikeSingleItem likeSingleItem);

    @Delete
    void delete(LikeSingleItem likeSingleItem);
}
