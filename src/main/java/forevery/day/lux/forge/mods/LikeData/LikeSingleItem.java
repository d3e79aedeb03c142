/*
 * Holds one row of LikeeMods as a plain object that Room writes and reads column by column. Only
 * the favorite flag can change after construction, and changing it alters this object alone until
 * the item is passed to an insert again.
 */
package forevery.day.lux.forge.mods.LikeData;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One liked mod, a row of the table LikeeMods. The mod's file is its key.
 */
@Entity(tableName = "LikeeMods")
public class LikeSingleItem {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "file")
    private String modFile;
    @NonNull
    @ColumnInfo(name = "bark")
    private String imageFileName;
    @NonNull
    @ColumnInfo(name = "title_name")
    private String title;
    @NonNull
    @ColumnInfo(name = "description")
    private String description;
    /**
     * Stored as an integer column, 1 for true and 0 for false; reading treats any non-zero value
     * as true.
     */
    @ColumnInfo(name = "is_favorite")
    private boolean favorite;

    public LikeSingleItem(@NonNull String modFile, @NonNull String imageFileName, @NonNull String title, @NonNull String description, boolean favorite) {
        this.modFile = modFile;
        this.imageFileName = imageFileName;
        this.title = title;
        this.description = description;
        this.favorite = favorite;
    }

    @NonNull
    public String getModFile() {
        return modFile;
    }

    @NonNull
    public String getImageFileName() {
        return imageFileName;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
