/*
 * Builds the start screen in code: a vertical list whose adapter is fed the whole LikeeMods table
 * through the view model, and whose tap callbacks write back through that same view model.
 */
package forevery.day.lux.forge.mods.LikeData;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The start: every stored mod as a row, with the like toggles stored through LikeeViewModel.
 */
public class LikeeActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LikeeViewModel likeeViewModel = new ViewModelProvider(this).get(LikeeViewModel.class);
        // The adapter decides which of these two callbacks a tap reaches. The list redraws only
        // once the observed query sees the write.
        LikeeDetailAdapter likeeDetailAdapter = new LikeeDetailAdapter(this, new LikeeDetailAdapter.LikeeFavChangeListener() {
            @Override
            public void AddModToFav(LikeSingleItem likeSingleItem) {
                likeeViewModel.insert(likeSingleItem);
            }

            @Override
            public void DeleteModFromFav(LikeSingleItem likeSingleItem) {
                likeeViewModel.delete(likeSingleItem);
            }
        });
        RecyclerView likeeRecyclerView = new RecyclerView(this);
        likeeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        likeeRecyclerView.setAdapter(likeeDetailAdapter);
        setContentView(likeeRecyclerView);
        // Registered after the adapter exists. The observer receives lists only while the activity
        // is at least started, and it is removed at destroy.
        likeeViewModel.getAllMods().observe(this, likeeDetailAdapter::setLikeeMod);
    }
}
