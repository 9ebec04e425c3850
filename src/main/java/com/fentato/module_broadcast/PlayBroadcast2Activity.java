/*
 * Plays a radio broadcast's live stream through StarrySky and shows a ten-day program guide in
 * tabs. The JSON passed as dataString supplies the cover image, the stream URL and the channel id.
 * initDatas builds the live SongInfo, starts it after a 500 ms delay, starts the spinning cover
 * and builds the tabs; setEvents reads songInfo's id, so it needs initDatas to have run first. A
 * tagged player listener keeps the play/pause button, the needle swing and the cover spin in step
 * with the player, and returns to the live stream when a picked program reaches IDLE. Picking a
 * row in a day's page plays that program's URL instead, and onDestroy removes the song entries,
 * the listener and the animations.
 */
package com.fentato.module_broadcast;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.DslTabLayoutConfig;
import com.angcyo.tablayout.delegate2.ViewPager2Delegate;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.freedom.lauzy.playpauseviewlib.PlayPauseView;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.lzx.starrysky.utils.MD5;
import com.galravio.module_base.adapter.VP2FragmentAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.inter.ItemClickInter;
import com.galravio.module_base.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

@Route(path = "/module_broadcast/PlayBroadcast2Activity")
public class PlayBroadcast2Activity extends BaseAppCompatActivity {

    private AppCompatImageView playBroadcast2_broadcastHead, playBroadcast2_pointer;
    private PlayPauseView playBroadcast2_ctrl;
    private ImageView playBroadcast2_back;
    private DslTabLayout playBroadcast2_tab;
    private ViewPager2 playBroadcast2_vp2;
    /**
     * Index of the visible ViewPager2 page, kept up to date by the page callback in initTab so
     * that item clicks reach the fragment on screen.
     */
    private int nowVP2Position = 0;

    /**
     * songInfo is the live stream for the whole life of the activity; selectSongInfo is a picked
     * program and is null while the live stream plays.
     */
    private SongInfo songInfo,selectSongInfo;
    private ObjectAnimator mAnimator;
    /**
     * Kept in fields so that onDestroy can cancel the latest needle swings.
     */
    private RotateAnimation playAnimation, stopAnimation;
    /**
     * data is parsed from dataString; selectData is passed to every page and matched against tab
     * ids to choose the start tab.
     */
    private JsonMap data, selectData;

    @Autowired
    public String dataString;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_broadcast_2;
    }

    @Override
    protected void initView() {
        playBroadcast2_broadcastHead = findViewById(R.id.playBroadcast2_broadcastHead);
        playBroadcast2_pointer = findViewById(R.id.playBroadcast2_pointer);
        playBroadcast2_ctrl = findViewById(R.id.playBroadcast2_ctrl);
        playBroadcast2_back = findViewById(R.id.playBroadcast2_back);
        playBroadcast2_tab = findViewById(R.id.playBroadcast2_tab);
        playBroadcast2_vp2 = findViewById(R.id.playBroadcast2_vp2);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        // dataString must hold JSON with tvCoverimgLowPath, hlsPlayPath and tvId; these keys are
        // read here and in initTab.
        data = JsonMap.parse(dataString);

        GlideUtils.getInstance().setRoundImg(me, playBroadcast2_broadcastHead, data.getString("tvCoverimgLowPath"), R.mipmap.perch_pic_small);

        songInfo = new SongInfo();
        songInfo.setSongUrl(data.getString("hlsPlayPath"));
        // The id is the MD5 of the URL plus the current time string, so each opening gets its own
        // id; it also tags the player listener in setEvents, and onDestroy uses it to remove both.
        songInfo.setSongId(MD5.hexdigest(songInfo.getSongUrl() + TimeUtils.getNowString()));

        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                StarrySky.with().setRepeatMode(200, false);
                StarrySky.with().playMusicByInfo(songInfo);
            }
        }, 500);

        // The cover turns 360 degrees every 5000 ms at linear speed and restarts endlessly;
        // playAnimation resumes this spin and stopAnimation pauses it.
        mAnimator = ObjectAnimator.ofFloat(playBroadcast2_broadcastHead, "rotation", 0f, 360f);
        mAnimator.setDuration(5000);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.start();

        initTab();
    }

    @Override
    public void setEvents() {
        playBroadcast2_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered under the live song id, which is the tag onDestroy uses to remove it.
        StarrySky.with().addPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlaybackStageChange(PlaybackStage stage) {
                // PLAYING and BUFFERING both count as playing. The isPlaying checks change the
                // button and the animations only when the view disagrees with the player, so
                // repeated events do not restart the needle swing.
                if (stage.getStage().equals("PLAYING") || stage.getStage().equals("BUFFERING")) {
                    if (playBroadcast2_ctrl.isPlaying() == false) {
                        playBroadcast2_ctrl.play();
                        playAnimation();
                    }
                } else {
                    if (playBroadcast2_ctrl.isPlaying() == true) {
                        playBroadcast2_ctrl.pause();
                        stopAnimation();
                    }
                }

                // When a selected program finishes, fall back to the live stream
                if (stage.getStage().equals("IDLE")) {
                    if (selectSongInfo != null) {
                        StarrySky.with().removeSongInfo(selectSongInfo.getSongId());
                        selectSongInfo = null;

                        StarrySky.with().playMusicByInfo(songInfo);
                    }
                }
            }
        }, songInfo.getSongId());

        // User taps go straight to the player: restoreMusic resumes the current item and
        // pauseMusic pauses it.
        playBroadcast2_ctrl.setPlayPauseListener(new PlayPauseView.PlayPauseListener() {
            @Override
            public void play() {
                StarrySky.with().restoreMusic();
                playAnimation();
            }

            @Override
            public void pause() {
                StarrySky.with().pauseMusic();
                stopAnimation();
            }
        });
    }

    /**
     * Clearing first drops any swing still running; the needle then turns from -30 to 0 degrees in
     * 500 ms about the point (1, 1) px of the view, and fillAfter holds it at 0.
     */
    private void playAnimation() {
        playBroadcast2_pointer.clearAnimation();
        playAnimation = new RotateAnimation(-30, 0, Animation.ABSOLUTE, 1f, Animation.ABSOLUTE, 1f);
        playAnimation.setRepeatCount(0);
        playAnimation.setDuration(500);
        playAnimation.setFillAfter(true);
        playBroadcast2_pointer.startAnimation(playAnimation);

        // Continues the cover spin from the angle where pause left it, not from 0.
        mAnimator.resume();
    }

    /**
     * Mirror of playAnimation: the needle swings from 0 back to -30 degrees and the cover spin
     * pauses in place.
     */
    private void stopAnimation() {
        playBroadcast2_pointer.clearAnimation();
        stopAnimation = new RotateAnimation(0, -30, Animation.ABSOLUTE, 1f, Animation.ABSOLUTE, 1f);
        stopAnimation.setRepeatCount(0);
        stopAnimation.setDuration(500);
        stopAnimation.setFillAfter(true);
        playBroadcast2_pointer.startAnimation(stopAnimation);

        mAnimator.pause();
    }

    private void initTab() {
        JsonList tabList = getTabData(data.getString("tvId"));
        // Holds one Fragment_VP_Broadcast2_PlayBill per tab in tab order, so pager index i matches
        // tab i.
        ArrayList pagesList = new ArrayList<>();

        playBroadcast2_tab.configTabLayoutConfig(new Function1<DslTabLayoutConfig, Unit>() {
            @Override
            public Unit invoke(DslTabLayoutConfig dslTabLayoutConfig) {
                dslTabLayoutConfig.setOnSelectViewChange(new Function4<View, List<? extends View>, Boolean, Boolean, Unit>() {
                    @Override
                    public Unit invoke(View itemView, List<? extends View> itemViewList, Boolean reselect, Boolean fromClick) {

                        // The first argument's text gets the body text color, and a null first
                        // argument is skipped.
                        if (itemView != null) {
                            AppCompatTextView item = itemView.findViewById(R.id.tabItem_playBroadcast2);
                            item.setTextColor(me.getColor(R.color.app_theme_the_body_text_color));
                        }

                        // The first view in the list gets the theme color.
                        View selectView = itemViewList.get(0);
                        if (selectView != null) {
                            AppCompatTextView item = selectView.findViewById(R.id.tabItem_playBroadcast2);
                            item.setTextColor(me.getColor(R.color.app_theme_color));
                        }

                        return null;
                    }
                });
                return null;
            }
        });

        playBroadcast2_vp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                nowVP2Position = position;
            }
        });

        // One listener is shared by every page.
        ItemClickInter itemClickListener = new ItemClickInter() {
            @Override
            public void onViewClick(String viewName, int itemPosition, JsonMap jsonMap) {
                // The row airing now without a replay comes as null: back to the live stream.
                if (jsonMap == null) {
                    selectSongInfo = null;
                    StarrySky.with().playMusicByInfo(songInfo);
                    return;
                }
                selectSongInfo = new SongInfo();
                selectSongInfo.setSongUrl(jsonMap.getString("playPath"));
                selectSongInfo.setSongId(MD5.hexdigest(selectSongInfo.getSongUrl() + TimeUtils.getNowString()));

                StarrySky.with().playMusicByInfo(selectSongInfo);

                // Only the fragment on the visible page is told which row is now selected and is
                // refreshed.
                Fragment_VP_Broadcast2_PlayBill f = (Fragment_VP_Broadcast2_PlayBill) pagesList.get(nowVP2Position);
                f.setSelectData(jsonMap);
                f.upData();
            }
        };

        int selectPosition = -1;
        // Tab i has id i - 5, so a selectData parentId of 0 picks index 5 and -5 picks index 0;
        // without a match selectPosition stays -1.
        for (int i = 0; i < tabList.size(); i++) {
            addViewToTab(me, playBroadcast2_tab, tabList.getJsonMap(i));
            if (selectData != null) {
                if (selectData.getInt("parentId") == tabList.getJsonMap(i).getInt("id")) {
                    selectPosition = i;
                }
            }
            pagesList.add(new Fragment_VP_Broadcast2_PlayBill(tabList.getJsonMap(i), selectData, itemClickListener));
        }

        VP2FragmentAdapter vp2FragmentAdapter = new VP2FragmentAdapter(me);
        vp2FragmentAdapter.setData(pagesList);
        playBroadcast2_vp2.setAdapter(vp2FragmentAdapter);
        // Binds the pager and the tab layout so that selecting one moves the other.
        ViewPager2Delegate.Companion.install(playBroadcast2_vp2, playBroadcast2_tab);

        // Default to today's tab (index 5 of the -5..4 day range)
        if (selectPosition >= 0) {
            playBroadcast2_tab.getDslSelector().selector(selectPosition, true, true, false, false);
        } else {
            playBroadcast2_tab.getDslSelector().selector(5, true, true, false, false);
        }
    }

    private void addViewToTab(Context me, DslTabLayout tabLayout, JsonMap jsonMap) {
        View itemView = LayoutInflater.from(me).inflate(R.layout.tab_item_play_broadcast_2, tabLayout, false);
        AppCompatTextView tab = itemView.findViewById(R.id.tabItem_playBroadcast2);
        tab.setText(jsonMap.getString("dateStr"));
        tabLayout.addView(itemView);
    }

    private JsonList getTabData(String tvId) {
        JsonList data = new JsonList();
        // Offsets -5 to 4 give ten days, oldest first, with today at index 5.
        for (int i = -5; i < 5; i++) {
            JsonMap jsonMap = new JsonMap();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.getNowDate());
            calendar.add(Calendar.DATE, i);
            // The default TimeUtils pattern starts with yyyy-MM-dd, so the text before the space
            // is the date, and its three '-' parts are the year, the month and the day.
            String dateStr = TimeUtils.date2String(calendar.getTime()).split(" ")[0];
            int year = Integer.parseInt(dateStr.split("-")[0]);
            int month = Integer.parseInt(dateStr.split("-")[1]);
            int day = Integer.parseInt(dateStr.split("-")[2]);

            // id is the day offset that initTab compares with selectData's parentId.
            jsonMap.put("id", i);
            jsonMap.put("tvId", tvId);
            jsonMap.put("dateStr", dateStr);
            // Parsing to int drops leading zeros, so month 03 and day 05 are appended as 35 with
            // no separator.
            jsonMap.put("date", year + "" + month + "" + day);

            data.add(jsonMap);
        }

        return data;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground.
        if (StarrySky.with().isPlaying()) {
            StarrySky.with().pauseMusic();
        }
    }

    private boolean isFirstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Restores only on later resumes; on the first one, playback is left to the delayed start
        // in initDatas.
        if (!StarrySky.with().isPlaying()) {
            if (!isFirstResume) {
                StarrySky.with().restoreMusic();
            }
        }
        isFirstResume = false;
    }

    @Override
    protected void onDestroy() {
        // The live entry and its listener are removed by the live id; a picked program's entry is
        // removed as well when one is set.
        StarrySky.with().removeSongInfo(songInfo.getSongId());
        StarrySky.with().removePlayerEventListener(songInfo.getSongId());

        if (selectSongInfo != null) {
            StarrySky.with().removeSongInfo(selectSongInfo.getSongId());
            StarrySky.with().removePlayerEventListener(selectSongInfo.getSongId());
            selectSongInfo = null;
        }

        // The null checks cover animations that were never created, such as the needle swings when
        // the playback state never changed.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (playAnimation != null) {
            playAnimation.cancel();
        }
        if (stopAnimation != null) {
            stopAnimation.cancel();
        }

        super.onDestroy();
    }

}
