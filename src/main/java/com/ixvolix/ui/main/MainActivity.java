/*
 * Hosts the four main tabs and a sleep-timer tick. select(index) finds each tab fragment by tag,
 * adds a missing one through createTab, hides the others and commits at once, then posts a refresh
 * event for the listen and mine tabs. onSaveInstanceState keeps the tab index, and onCreate passes
 * it back to select. The tick Runnable reschedules itself on the main looper until onDestroy
 * removes it, counting down the shared static countDownTime.
 */
package com.ixvolix.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvolix.EventViewModelExtKt;
import com.ixvolix.R;
import com.ixvolix.event.EventViewModel;
import com.ixvolix.musicplayer.PlayManager;
import com.ixvolix.ui.fragment.HomeChildV4Fragment;
import com.ixvolix.ui.fragment.HomeClassFragment;
import com.ixvolix.ui.fragment.NewMineFragment;

/**
 * The launcher: home, category, listen and mine tabs over a bottom bar of four text tabs. It also runs
 * the sleep timer: countDownTime (millis left, set by the timer popup) counts down once a second and
 * pauses playback when it reaches 0.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so the timer popup can set it from anywhere and the tick sees it; a value of 0 or
     * below leaves the tick idle.
     */
    public static long countDownTime = 0;
    /** 1 once the bottom play list has been loaded into the play queue. */
    public static int loadPlayList = 0;

    private static final String[] TAGS = {"home", "class", "listen", "my"};
    private final TextView[] tabs = new TextView[4];
    /**
     * -1 matches no tab, so the first select always builds the transaction.
     */
    private int current = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Worked example: 2500 ms left becomes 1500, then 500, then max(0, -500) = 0 and a pause. The
     * pause fires once, since later ticks see 0.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (countDownTime > 0) {
                countDownTime = Math.max(0, countDownTime - 1000);
                if (countDownTime == 0) {
                    PlayManager.INSTANCE.pause();
                }
            }
            // Rescheduled on every run, with or without a timer, so the tick lives as long as the
            // activity.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int[] ids = {R.id.main_tab_home, R.id.main_tab_class, R.id.main_tab_listen, R.id.main_tab_mine};
        for (int i = 0; i < 4; i++) {
            final int index = i;
            tabs[i] = findViewById(ids[i]);
            tabs[i].setOnClickListener(v -> select(index));
        }
        // On recreation the restored fragments keep their tags, so select shows them instead of
        // adding duplicates.
        select(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0));
        EventViewModel events = EventViewModelExtKt.getEventViewModel();
        // Another screen asks for a tab (and a sub-tab of the category tab).
        events.getBottomClassPositionEvent().observeInActivity(this, position -> {
            select(position.getPosition());
            // Runs after select, whose commitNow has already added the category fragment.
            events.getClassPositionEvent().setValue(position.getChildPosition());
        });
        handler.postDelayed(tick, 1000);
    }

    /** Shows tab [index], creating its fragment on first use; the listen and mine tabs refresh on each selection. */
    public void select(int index) {
        FragmentManager fm = getSupportFragmentManager();
        // Re-selecting the current tab skips the transaction but still posts the refresh below.
        if (index != current) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = 0; i < 4; i++) {
                Fragment fragment = fm.findFragmentByTag(TAGS[i]);
                if (i == index) {
                    if (fragment == null) {
                        transaction.add(R.id.main_container, createTab(i), TAGS[i]);
                    } else {
                        transaction.show(fragment);
                    }
                } else if (fragment != null) {
                    transaction.hide(fragment);
                }
                // The selected tab gets the highlight colour and every other tab the muted one.
                tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.color_ef817f : R.color.color_8d93a6));
            }
            // commitNow applies the change before returning, so current and the visible fragment
            // agree.
            transaction.commitNow();
            current = index;
        }
        if (index == 2) {
            EventViewModelExtKt.getEventViewModel().getBottomBarRefreshEvent().setValue("listen");
        } else if (index == 3) {
            EventViewModelExtKt.getEventViewModel().getBottomBarRefreshEvent().setValue("my");
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new HomeClassFragment();
            case 2:
                return new MainListenFragment();
            case 3:
                return new NewMineFragment();
            default:
                // Index 0, and any index outside 1 to 3, builds the home fragment.
                return new HomeChildV4Fragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }

    @Override
    protected void onDestroy() {
        // Removes the self-rescheduling tick so it stops posting once the activity is gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
