/*
 * Shows the rows of messenger_table, highest totalUsage first, in a pie chart and a list, and
 * re-delivers them whenever that table changes. onCreate applies the theme from the intent extras
 * before super.onCreate and configures the chart, with margins and hole size chosen by screen
 * width. It then builds a Room invalidation-tracked LiveData and hands each result list to an
 * AppUsageDataObserver bound to this activity. Before the activity is torn down, onDestroy removes
 * any pending refreshTask from handler.
 */
package messenger.message.video.messenger.toolkitActivity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import app.data.dao.MessengerDaoImpl;
import app.data.dao.MessengerRowsQuery;
import app.data.entity.MessengerItemTile;
import app.status.actions.AppUsageBackListener;
import app.status.actions.AppUsageDataObserver;
import app.status.actions.PieChartSelectionListener;

import java.util.ArrayList;
import java.util.List;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.database.MessengerDatabase;

public class AppUsageAnalysisActivity extends AppCompatActivity {

    public AppCompatImageView ringsImage;
    public AppCompatTextView chartHintText;
    public PieChart pieChart;
    public AppCompatTextView totalLaunchesText, centerText;
    public ArrayList<Integer> colors = new ArrayList<>();
    public RecyclerView usageList;
    public ArrayList<MessengerItemTile> usageEntries;
    public PieData pieData;
    public Handler handler;
    public Runnable refreshTask;
    public int totalLaunches = 0;
    public final ArrayList<MessengerItemTile> sliceEntries = new ArrayList<>();
    public boolean adFree = false;

    public void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate and setContentView, because views inflated
        // earlier keep the old theme's attributes.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            setTheme(b.getInt("app_theme_style", R.style.LightThemePastelGreen));
            getWindow().setBackgroundDrawableResource(b.getInt("app_theme_bg"));

        }

        super.onCreate(savedInstanceState);

        common.ui.util.ActivityUtils.prepareActivity(AppUsageAnalysisActivity.this);

        setContentView(R.layout.activity_app_usage_analysis);


        Toolbar toolbar = findViewById(R.id.app_usage_analysis_activity_toolbar);
        toolbar.setNavigationOnClickListener(new AppUsageBackListener(this));

        ringsImage = findViewById(R.id.app_usage_analysis_activity_pie_chart_rings);
        chartHintText = findViewById(R.id.app_usage_analysis_activity_chart_hint_text);

        pieChart = findViewById(R.id.app_usage_analysis_activity_pie_chart);
        pieChart.setRotationEnabled(true);
        pieChart.setDragDecelerationEnabled(true);
        // In MPAndroidChart the friction coefficient lies between 0 and 1, and a value near 1 lets
        // a flung chart keep spinning longer before it stops.
        pieChart.setDragDecelerationFrictionCoef(0.96f);
        pieChart.getLegend().setEnabled(false);
        // The hole radius is a percent of the chart radius, and the width bands below override
        // this starting value.
        pieChart.setHoleRadius(61f);
        pieChart.setHoleColor(getColor(R.color.colorTransparent));
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setDescription(null);
        pieChart.setOnChartValueSelectedListener(new PieChartSelectionListener(this));
        ConstraintLayout.LayoutParams pieChartLayoutParams = (ConstraintLayout.LayoutParams) pieChart.getLayoutParams();
        // Width bands in pixels: above 1080 gives 4dp margins and a 62 hole, 720 or less gives
        // 1.5dp and 64, and anything between gives 2.5dp and 62. For example, 1080 px falls in the
        // middle band, and at density 3 the margin is (int)(2.5*3) = 7 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final float scale = getResources().getDisplayMetrics().density;
        if (screenWidth > 1080) {
            pieChartLayoutParams.setMargins
                    ((int) (4.0f * scale), (int) (4.0f * scale), (int) (4.0f * scale), (int) (4.0f * scale));
            pieChart.setHoleRadius(62f);
        } else {
            if (screenWidth <= 720) {
                pieChartLayoutParams.setMargins
                        ((int) (1.5f * scale), (int) (1.5f * scale), (int) (1.5f * scale), (int) (1.5f * scale));
                pieChart.setHoleRadius(64f);
            } else {
                pieChartLayoutParams.setMargins
                        ((int) (2.5f * scale), (int) (2.5f * scale), (int) (2.5f * scale), (int) (2.5f * scale));
                pieChart.setHoleRadius(62f);
            }
        }

        // The edited params are assigned back so the new margins trigger a fresh layout pass.
        pieChart.setLayoutParams(pieChartLayoutParams);

        totalLaunchesText = findViewById(R.id.app_usage_analysis_activity_total_launches);
        centerText = findViewById(R.id.app_usage_analysis_activity_center_text);

        usageList = findViewById(R.id.app_usage_analysis_activity_recyclerView);

        // The cast reaches the implementation's database field and fails with ClassCastException
        // if messengerDao returns another type.
        MessengerDaoImpl dao = (MessengerDaoImpl) MessengerDatabase.getInstance(this).messengerDao();

        // rows ordered by usage, re-queried whenever messenger_table changes
        String query = "SELECT * FROM messenger_table ORDER BY totalUsage DESC";
        // The 0 is the number of bind arguments, because the SQL has no placeholders.
        RoomSQLiteQuery usageQuery =
                RoomSQLiteQuery.acquire(query, 0);
        // The false flag marks the query as non-transactional, and the tracker re-runs the
        // MessengerRowsQuery callable whenever messenger_table is invalidated.
        LiveData<List<MessengerItemTile>> liveEntries =
                dao.database.getInvalidationTracker().createLiveData(new String[]{"messenger_table"}, false,
                        new MessengerRowsQuery(dao, usageQuery));

        // Observing with this activity as the lifecycle owner delivers results only while it is
        // started and removes the observer on destroy.
        liveEntries.observe(this, new AppUsageDataObserver(this));

        // The nested checks make sure the second getLong, which has no default, only runs after a
        // nonzero value is known to be present.
        if (b != null)
            if (b.getLong("user_ad_free_time", 0) != 0)
                if (b.getLong("user_ad_free_time") < System.currentTimeMillis())
                    adFree = true;

    }

    @Override
    public void onResume() {
        super.onResume();

        if (!adFree) {
        }
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onPostResume() {

        super.onPostResume();
    }

    @Override
    public void onDestroy() {

        // Both values are checked for null, and removing the callback stops a queued refresh from
        // running against a destroyed activity.
        if (handler != null) {
            if (refreshTask != null)
                handler.removeCallbacks(refreshTask);
        }
        super.onDestroy();
    }
}
