/*
 * Gives the app one Room database holding the LikeeMods table at schema version 1, created on
 * first request and reused afterwards.
 */
package forevery.day.lux.forge.mods.LikeData;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = LikeSingleItem.class, version = 1)
public abstract class LikeeDatabase extends RoomDatabase {
    private static LikeeDatabase likeeDatabase;

    public abstract LikeeDAO likeeDAO();

    /**
     * One database for the whole app, opened on the application context by LikeeDatabase_Impl.
     */
    public static synchronized LikeeDatabase getLikeeDatabase(Context context) {
        if (likeeDatabase == null) {
            // The application context keeps the database from holding on to an activity. The file
            // is named likee_database.
            likeeDatabase = Room.databaseBuilder(context.getApplicationContext(), LikeeDatabase.class, "likee_database").build();
        }
        return likeeDatabase;
    }
}
