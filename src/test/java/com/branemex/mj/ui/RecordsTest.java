/*
 * Checks the call-record screen opened from the Me tab. The expected rows are built from the
 * server's records: newest first, with one label per outcome type. They must match the screen
 * after the first page of ten and a second page loaded by pulling up, where the first pull fails
 * offline and the next one succeeds.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branemex.mj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class RecordsTest extends ListTestBase {
    private static final String[] LABELS = {"视频通话/开门", "视频通话/拒绝", "语音接听/开门", "语音接听/拒绝", "未接", "开门"};

    /** The rows on screen, top to bottom, as "time label". */
    private List<String> shown(RecyclerView rv) {
        // Laying the list out 9000 pixels tall lets every loaded row be a child view, so
        // getChildCount counts all rows rather than one screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 9000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(text(rv.getChildAt(i), R.id.tv_time) + " " + text(rv.getChildAt(i), R.id.tv_content));
        return rows;
    }

    private void pull(View v, int from, int to) {
        drag(v, 10, from, 10, to);
        idle(1500);
    }

    @Test
    public void recordsArePagedInTheServersOrderWithTheirOutcomeLabels() {
        JsonObject odd = new JsonObject();
        odd.addProperty("id", "499");
        odd.addProperty("housingId", "101");
        odd.addProperty("type", 9);
        odd.addProperty("createTime", "2024-05-01 08:00:00");
        server.state().getAsJsonArray("records").add(odd);
        List<String> want = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("records")) {
            int type = e.getAsJsonObject().get("type").getAsInt();
            // Types 0 to 5 index LABELS. Any other type, like the added 9, expects an empty label,
            // e.g. "2024-05-01 08:00:00 " with its trailing space.
            want.add(e.getAsJsonObject().get("createTime").getAsString() + " " + (type < 6 ? LABELS[type] : ""));
        }
        // Reverse text order is newest first because each entry starts with a yyyy-MM-dd HH:mm:ss
        // time, which sorts correctly as text.
        want.sort(Comparator.reverseOrder()); // newest first, as the server pages them
        click(MeTabTest.me(login()), R.id.ll_MJRecord);
        FKRecordAct f = next(FKRecordAct.class);
        RecyclerView rv = list(f.getWindow().getDecorView(), 10);
        assertEquals(10, shown(rv).size());
        offline(() -> pull(f.findViewById(R.id.refreshLayout), 800, 100));
        pull(f.findViewById(R.id.refreshLayout), 800, 100);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(want, shown(rv));
    }
}
