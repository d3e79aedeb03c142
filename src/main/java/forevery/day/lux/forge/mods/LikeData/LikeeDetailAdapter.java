/*
 * Binds a list of liked-mod items into RecyclerView rows, each showing an asset image loaded with
 * Glide, a title, a description and a finger and rectangle icon pair that reflects the item's
 * favorite flag. Tapping the finger flips the flag on the item object itself, swaps both icons and
 * reports the change through LikeeFavChangeListener, which the owning screen implements to store
 * or remove the item. The list comes from the three-argument constructor or later from
 * setLikeeMod, which replaces it and redraws every row.
 */
package forevery.day.lux.forge.mods.LikeData;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import forevery.day.lux.forge.mods.R;

import java.util.List;

public class LikeeDetailAdapter extends RecyclerView.Adapter<LikeeDetailAdapter.LikeeViewHolder> {
    private static final String SHARED_PREFERENCES = "sharedPreferences";
    private Context likeeContext;
    private List<LikeSingleItem> likeeModList;
    private LikeeFavChangeListener likeeFavChangeListener;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor tokenEditor;

    /**
     * Leaves the list null until setLikeeMod is called; getItemCount reports 0 in the meantime, so
     * no row is bound.
     */
    public LikeeDetailAdapter(Context likeeContext, LikeeFavChangeListener likeeFavChangeListener) {
        this.likeeContext = likeeContext;
        this.likeeFavChangeListener = likeeFavChangeListener;
    }

    public LikeeDetailAdapter(Context likeeContext, List<LikeSingleItem> likeeModList, LikeeFavChangeListener likeeFavChangeListener) {
        this.likeeContext = likeeContext;
        this.likeeModList = likeeModList;
        this.likeeFavChangeListener = likeeFavChangeListener;
    }

    @NonNull
    @Override
    public LikeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(likeeContext).inflate(R.layout.single_detail_likee, parent, false);
        return new LikeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LikeeViewHolder holder, int position) {
        // The list is held by reference rather than copied, so changes made to it elsewhere reach
        // the screen only after the adapter is notified.
        LikeSingleItem likeSingleItem = likeeModList.get(position);
        final String likeSingleItemImageFileName = likeSingleItem.getImageFileName();
        final String likeSingleItemTitleName = likeSingleItem.getTitle();
        final String likeSingleItemDescription = likeSingleItem.getDescription();

        Glide.with(likeeContext).load("file:///android_asset/bark/" + likeSingleItemImageFileName).into(holder.likee_detail_image_view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // like finger click listener
        holder.fav_detail_likee_finger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // like listener
                if (likeSingleItem.getFavorite()) {
                    holder.fav_detail_likee_finger.setImageResource(R.drawable.liked_finger);
                    holder.fav_detail_rectangle.setImageResource(R.drawable.rectangle_liked);
                    likeSingleItem.setFavorite(false);

                    // The flag is already cleared when the listener receives the item, so the
                    // receiver sees the new state.
                    likeeFavChangeListener.DeleteModFromFav(likeSingleItem);


                } else if (!likeSingleItem.getFavorite()) {
                    holder.fav_detail_likee_finger.setImageResource(R.drawable.unliked_finger);
                    holder.fav_detail_rectangle.setImageResource(R.drawable.rectangle_unliked);
                    likeSingleItem.setFavorite(true);

                    likeeFavChangeListener.AddModToFav(likeSingleItem);

                }
            }
        });
        // check the state of the like buttons for putting right finger pic and rectangle pic
        if (likeSingleItem.getFavorite()) {
            holder.fav_detail_likee_finger.setImageResource(R.drawable.unliked_finger);
            holder.fav_detail_rectangle.setImageResource(R.drawable.rectangle_unliked);
        } else if (!likeSingleItem.getFavorite()) {
            holder.fav_detail_likee_finger.setImageResource(R.drawable.liked_finger);
            holder.fav_detail_rectangle.setImageResource(R.drawable.rectangle_liked);
        }

        holder.likee_detail_mod_title.setText(likeSingleItemTitleName);
        holder.likee_detail_mod_description.setText(likeSingleItemDescription);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (likeeModList != null) {
            return likeeModList.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the list reference and redraws all rows without diffing, so every visible row is
     * bound again.
     */
    public void setLikeeMod(List<LikeSingleItem> likeeMods) {
        this.likeeModList = likeeMods;
        notifyDataSetChanged();

    }


    public static class LikeeViewHolder extends RecyclerView.ViewHolder {
        private ImageView fav_detail_rectangle;
        private ImageView fav_detail_likee_finger;
        private ImageView likee_detail_image_view;
        private TextView likee_detail_mod_title;
        private TextView likee_detail_mod_description;

        public LikeeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each of the five views is looked up once per holder, so binding does not search the
            // layout every time.
            fav_detail_rectangle = itemView.findViewById(R.id.fav_detail_rectangle);
            fav_detail_likee_finger = itemView.findViewById(R.id.fav_detail_likee_finger);
            likee_detail_image_view = itemView.findViewById(R.id.likee_detail_image_view);
            likee_detail_mod_title = itemView.findViewById(R.id.likee_detail_mod_title);
            likee_detail_mod_description = itemView.findViewById(R.id.likee_detail_mod_description);

        }
    }

    /**
     * Implemented by the owner to persist favorite changes, and each method receives the item
     * after its flag has already been flipped.
     */
    public interface LikeeFavChangeListener {
        void AddModToFav(LikeSingleItem likeSingleItem);
        void DeleteModFromFav(LikeSingleItem likeSingleItem);
    }

}
