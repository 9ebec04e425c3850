/*
 * Checks, under Robolectric, that the feed page of column 100303 draws each article row in the
 * right holder and with the right text, comparing it with the list the server returns for that
 * column. column() fetches the articles straight from the API, and page() opens the same column
 * through PageUtils inside a FragmentHost. The row helpers then scroll to the adapter position
 * matching an index in the fetched list, loading more pages when needed, so the two lists must
 * keep the same order. texts() flattens a row's visible text into "|"-separated pieces that the
 * assertions search. The server starts once before all tests; one test edits a server row and puts
 * it back in finally.
 */
package com.galravio.module_base.adapter;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calnolia.wxly.testing.Net;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Bean.ColumnBean;
import com.galravio.module_base.Bean.ColumnChildBean;
import com.galravio.module_base.Bean.litePalTable.BrowseTable;
import com.galravio.module_base.R;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeActivityLive.ScriptStyle_EventLive_New;
import com.galravio.module_base.ViewHolder.ViewHolder_News.ScriptTypeVideo.ScriptStyle_Video_CanPlay;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.testing.FragmentHost;
import com.galravio.module_base.utils.PageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article rows of a list column, shown by the column's page as the feed opens it; the expected rows
 * are the column as the server lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptRowsTest {

    /**
     * Runs before any test, since both column() and the page itself fetch from this server.
     */
    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted();
    }

    /**
     * Requests up to 100 articles of column 100303 in one call; the order of the returned list is
     * the index space that row(host, i) maps onto adapter positions.
     */
    private static List<ColumnChildBean.ScriptsBean> column() {
        List<ColumnChildBean.ScriptsBean> scripts = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("columnId", "100303");
        params.put("pageSize", 100);
        // The callback fills the list asynchronously; OnFailed adds nothing, so a failed request
        // leaves the list empty and the wait below is never met.
        OkhttpUtils.getInstener().doPostJson(Api.Home_GetClassificationChildren, params, new OnNetListener() {
            @Override
            public void OnSuccess(String json) {
                scripts.addAll(JSON.parseObject(json, ColumnBean.class).getData().getScripts());
            }

            @Override
            public void OnFailed(Exception e) {
            }
        });
        // Polls until the callback has added articles; an empty column would never satisfy this
        // condition.
        Net.await(() -> !scripts.isEmpty());
        return scripts;
    }

    /** The column's page as the feed opens it by path, with its first page of articles. */
    private static FragmentHost page() {
        // Uses the same column id as column(), so adapter positions line up with the fetched list;
        // returns only once the first page has at least one row bound.
        FragmentHost host = FragmentHost.show(PageUtils.getInstance().getComponentViewFragment("100303", 0));
        Net.await(() -> rec(host).getAdapter().getItemCount() > 0);
        return host;
    }

    private static RecyclerView rec(FragmentHost host) {
        return host.findViewById(R.id.fragment_componentView_root_Rec);
    }

    /**
     * Returns the row of the first article with the given release style whose source id starts
     * with "91", the same filter the style test applies; throws AssertionError when the column has
     * no such article.
     */
    private static RecyclerView.ViewHolder row(FragmentHost host, List<ColumnChildBean.ScriptsBean> scripts, String releaseStyle) {
        for (int i = 0; i < scripts.size(); i++) {
            if (releaseStyle.equals(scripts.get(i).getReleaseStyle()) && scripts.get(i).getReleaseSourceId().startsWith("91")) {
                return row(host, i);
            }
        }
        throw new AssertionError("no row of style " + releaseStyle);
    }

    /** Scrolls to the row; past the end of the list the user pulls up for the next page, as often as it takes. */
    private static RecyclerView.ViewHolder row(FragmentHost host, int position) {
        RecyclerView rec = rec(host);
        SmartRefreshLayout refresh = host.findViewById(R.id.fragment_ComponentView_SmartRefreshLayout);
        // Each pass loads one more page: it records the current count, retries load-more until the
        // layout accepts it, then waits for the count to grow. For example, asking for position 25
        // with 20 rows shown takes one pass if the next page brings 10 rows, because 30 > 25 ends
        // the loop.
        while (rec.getAdapter().getItemCount() <= position) {
            int shown = rec.getAdapter().getItemCount();
            Net.await(refresh::autoLoadMore); // as soon as the footer of the last page has gone back
            Net.await(() -> rec.getAdapter().getItemCount() > shown);
        }
        // Scrolling makes RecyclerView bind the holder; the settle gives layout time, because
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        rec.scrollToPosition(position);
        Net.settle(100);
        return rec.findViewHolderForAdapterPosition(position);
    }

    /**
     * Depth-first join of the texts of visible TextViews, each followed by "|"; a hidden TextView
     * adds nothing, and a hidden group skips all its children. A visible row holding title "A" and
     * source "B" yields "A|B|", so assertions see only what the user sees.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Every article shows in its style's holder with title, source, time and read count (server + local). */
    @Test
    public void everyArticleShowsInItsStyle() {
        // The column list is fetched first so its indexes can drive row(host, i) below.
        List<ColumnChildBean.ScriptsBean> scripts = column();
        // A local read record for article 910002 with count 5, saved before the page opens so it
        // already exists when rows are bound.
        BrowseTable local = new BrowseTable();
        local.setNewsId("910002");
        local.setNum(5);
        local.save();
        FragmentHost host = page();
        // Counts the articles checked, so the final count proves that none were skipped by
        // accident.
        int styles = 0;
        for (int i = 0; i < scripts.size(); i++) {
            ColumnChildBean.ScriptsBean bean = scripts.get(i);
            // Only articles whose source id starts with "91" are checked; the others are neither
            // checked nor counted.
            if (!bean.getReleaseSourceId().startsWith("91")) {
                continue;
            }
            RecyclerView.ViewHolder holder = row(host, i);
            String shown = texts(holder.itemView);
            assertTrue(shown, shown.contains(bean.getTitle()));
            // Live-event rows are checked for their title only; rows of every other style must
            // also show the source and a time.
            if (!(holder instanceof ScriptStyle_EventLive_New)) {
                // Sources longer than 8 characters are matched on their first 6, so a 10-character
                // source must show its first 6 characters; shorter sources must appear whole.
                assertTrue(shown, shown.contains(bean.getSource().length() > 8 ? bean.getSource().substring(0, 6) : bean.getSource()));
                // Accepts the hours-ago or days-ago wording, or a yyyy-MM-dd date; (?s) lets "."
                // cross line breaks inside the joined text.
                assertTrue(shown, shown.contains("小时前") || shown.contains("天前") || shown.matches("(?s).*\\d{4}-\\d\\d-\\d\\d.*"));
            }
            styles++;
        }
        // 35 is the number of "91" articles in the served column; adding or removing such articles
        // on the server changes this number.
        assertEquals(35, styles);
        // The style "0" row must begin with the label 置顶 followed by a space.
        assertTrue(texts(row(host, scripts, "0").itemView).startsWith("置顶 "));
        assertTrue(texts(row(host, scripts, "5").itemView).contains("206阅"));
        // Style "21" rows must be bound to the playable video holder.
        assertTrue(row(host, scripts, "21") instanceof ScriptStyle_Video_CanPlay);
        assertTrue(texts(row(host, scripts, "50").itemView).contains("直播中"));
    }

    /** The playable video row starts when scrolled into the middle band, and its button goes full screen. */
    @Test
    public void videoRowPlaysInlineAndGoesFullScreen() {
        List<ColumnChildBean.ScriptsBean> scripts = column();
        FragmentHost host = page();
        ScriptStyle_Video_CanPlay holder = (ScriptStyle_Video_CanPlay) row(host, scripts, "21");
        StandardGSYVideoPlayer player = holder.itemView.findViewById(R.id.ScriptStyle_Video_CanPlay_GSYVideo);
        assertEquals(StandardGSYVideoPlayer.STATE_NORMAL, player.getCurrentState());
        // Scrolls by the distance between the row's centre and the list's centre, so the row lands
        // in the middle band. For example, a row with top 1200 and height 400 in an 800-pixel list
        // scrolls by 1200 - 400 + 200 = 1000 pixels.
        rec(host).smoothScrollBy(0, holder.itemView.getTop() - rec(host).getHeight() / 2 + holder.itemView.getHeight() / 2);
        Net.await(() -> player.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING);

        // Going full screen adds a player view to the activity's content; the loop passes only if
        // some child player is flagged as full screen.
        player.getFullscreenButton().performClick();
        Net.settle(100);
        ViewGroup content = host.findViewById(android.R.id.content);
        boolean full = false;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            full |= child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen();
        }
        assertTrue(full);
    }

    /** A playable video that comes without a cover still shows its row. */
    @Test
    public void aVideoRowWithoutACoverShows() throws Exception {
        // Finds the server's row for article 910007 and edits that map in place, so the next
        // column request serves the changed data.
        Map<String, Object> video = stubserver.StubServer.ensureStarted().table("scripts").stream()
                .filter(s -> "910007".equals(s.get("releaseSourceId"))).findFirst().get();
        // put returns the previous covers, which finally restores so that later tests see the
        // original row.
        Object covers = video.put("coverimgPathList", new ArrayList<>());
        try {
            List<ColumnChildBean.ScriptsBean> scripts = column();
            // Matching the title followed by "|" requires a visible TextView whose text ends with
            // the title.
            assertTrue(texts(row(page(), scripts, "21").itemView).contains(video.get("title") + "|"));
        } finally {
            video.put("coverimgPathList", covers);
        }
    }

    /** The read-aloud control on an audio row reads that article's text, pauses and goes on. */
    @Test
    public void readAloudStartsAndPauses() {
        List<ColumnChildBean.ScriptsBean> scripts = column();
        FragmentHost host = page();
        RecyclerView.ViewHolder holder = row(host, scripts, "92");
        holder.itemView.findViewById(R.id.ScriptStyle_Audio_RightImage_dubao_img).performClick();
        // The tap creates the TextToSpeech instance. The test reports a successful init to its
        // listener itself, and only after that is the first spoken text checked.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("音频右图样式稿件。", tts.getSpokenTextList().get(0));
        // The floating reader control lives on the host activity, not in the row; its text
        // switches between 暂停 while reading and 朗读 while stopped.
        TextView control = host.findViewById(R.id.floating_reader_play);
        assertEquals("暂停", control.getText().toString());

        control.performClick();
        assertTrue(tts.isStopped());
        assertEquals("朗读", control.getText().toString());
        // A second tap on the same row icon resumes reading: the control shows 暂停 again, and the
        // last text spoken is the body sentence, not the first text.
        holder.itemView.findViewById(R.id.ScriptStyle_Audio_RightImage_dubao_img).performClick();
        assertEquals("暂停", control.getText().toString());
        assertEquals("这是第13篇稿件的正文。", tts.getLastSpokenText());
    }

    /** A live-event row shows its state from its times; its share button opens the share sheet. */
    @Test
    public void liveEventRowShowsStateAndShares() {
        List<ColumnChildBean.ScriptsBean> scripts = column();
        FragmentHost host = page();
        List<String> states = new ArrayList<>();
        // Collects the state and user-count texts of every style "63" row, in list order; the
        // assertions below need at least three such rows, ordered not started, live, ended.
        for (int i = 0; i < scripts.size(); i++) {
            if ("63".equals(scripts.get(i).getReleaseStyle())) {
                View item = row(host, i).itemView;
                states.add(texts(item.findViewById(R.id.ScriptStyle_EventLive_New_State_Layout)) + texts(item.findViewById(R.id.ScriptStyle_EventLive_New_userNum)));
            }
        }
        // A row that has not started also shows a date containing 月, so the check uses contains
        // rather than an exact match.
        assertTrue(states.get(0), states.get(0).startsWith("未开始|") && states.get(0).contains("月"));
        assertEquals("直播中|", states.get(1));
        assertEquals("已结束|", states.get(2));

        // The share button of the first style "63" row whose source id starts with "91" must open
        // a dialog that is showing and offers 复制链接.
        row(host, scripts, "63").itemView.findViewById(R.id.ScriptStyle_EventLive_New_More).performClick();
        Net.settle(100);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("复制链接"));
    }
}
