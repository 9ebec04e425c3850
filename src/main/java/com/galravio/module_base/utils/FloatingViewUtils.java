/*
 * Runs two separate overlays from static state. The first is a reader bar pinned to the bottom of
 * an Activity's content view, which speaks an article sentence by sentence through one shared
 * TextToSpeech engine. The second is a casting badge added to each resumed Activity until it is
 * tapped. The reader splits text into sentences and tracks the current sentence index from
 * utterance callbacks posted to the main thread. On play it restarts from that index. Showing a
 * different article closes the old bar first, so at most one reader bar exists.
 */
package com.galravio.module_base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.galravio.module_base.Api.ARouterPagePath;
import com.galravio.module_base.R;
import com.kongzue.baseframework.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 读报悬浮窗：朗读稿件的文字（系统 TextToSpeech），悬浮窗上可暂停、继续、关闭；
 * 同时只朗读一篇，其它音频开始播放时暂停朗读。
 * 投屏悬浮窗：投屏中离开视频页后浮在之后的页面上，点击回到视频页
 */
public class FloatingViewUtils {

    /**
     * Created lazily on the first show and kept across articles; it is set back to null only when
     * initialization fails.
     */
    private static TextToSpeech tts;
    /**
     * False until onInit reports success; play can set reading earlier, and onInit then starts
     * speaking.
     */
    private static boolean ttsReady;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static View floatView;
    /**
     * Id of the article in the reader bar, used to recognise a repeat call for the same article.
     */
    private static String nowId;
    /** 按句切分的朗读内容，sentence 为当前句 */
    private static List<String> sentences = new ArrayList<>();
    /**
     * Index of the sentence being spoken; pause leaves it as is, so it is also the restart point.
     */
    private static int sentence;
    /**
     * True while speech is wanted; showState derives the play button label from it.
     */
    private static boolean reading;

    /**
     * 打开 id 这篇稿件的读报悬浮窗并开始朗读；正在显示同一篇时，切换朗读与暂停
     */
    public static void show(BaseActivity activity, String title, String word, String id) {
        // A repeat call for the same article in the same Activity toggles playback instead of
        // rebuilding; from another Activity it falls through and rebuilds the bar there.
        if (floatView != null && id != null && id.equals(nowId) && floatView.getContext() == activity) {
            if (reading) {
                pause();
            } else {
                play();
            }
            return;
        }
        // Stops speech and removes any old bar before the shared sentence list is replaced.
        close();
        nowId = id;
        sentences = split(word);
        // A newly shown article always starts at its first sentence.
        sentence = 0;

        floatView = View.inflate(activity, R.layout.floating_view_reader, null);
        floatView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // 页面销毁：停止朗读并释放悬浮窗
                if (v == floatView) {
                    floatView = null;
                    nowId = null;
                    pause();
                }
            }
        });
        ((TextView) floatView.findViewById(R.id.floating_reader_title)).setText(title);
        floatView.findViewById(R.id.floating_reader_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reading) {
                    pause();
                } else {
                    play();
                }
            }
        });
        floatView.findViewById(R.id.floating_reader_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // android.R.id.content is the FrameLayout holding the Activity layout, so the bar floats
        // over the page at its bottom.
        params.gravity = android.view.Gravity.BOTTOM;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView, params);

        if (tts == null) {
            // The application context keeps the long-lived engine from holding the Activity that
            // first opened the reader.
            tts = new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    ttsReady = status == TextToSpeech.SUCCESS;
                    if (ttsReady) {
                        tts.setLanguage(Locale.CHINA);
                        // Starts speech requested by play before the engine finished initializing.
                        if (reading) {
                            speak();
                        }
                    } else {
                        // Posted to the main thread because it shows a toast and updates the bar's
                        // view.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("当前设备不支持朗读");
                                reading = false;
                                showState();
                                if (tts != null) {
                                    tts.shutdown();
                                    tts = null;
                                }
                            }
                        });
                    }
                }
            });
            // Utterance ids are sentence indexes as strings, assigned in speak, which is why the
            // callbacks parse them back to ints.
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(final String utteranceId) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Records progress so a later pause and play resumes at the sentence
                            // that was being read.
                            sentence = Integer.parseInt(utteranceId);
                        }
                    });
                }

                @Override
                public void onDone(final String utteranceId) {
                    // Only the final sentence ends the session; earlier ones let the queue
                    // continue.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 最后一句读完：回到开头，等待再次播放
                            if (reading && Integer.parseInt(utteranceId) == sentences.size() - 1) {
                                reading = false;
                                sentence = 0;
                                showState();
                            }
                        }
                    });
                }

                @Override
                public void onError(String utteranceId) {
                    // An error is handled like completion, so a failing last sentence still resets
                    // the bar.
                    onDone(utteranceId);
                }
            });
        }
        play();
    }

    /**
     * 其它音频开始播放：暂停朗读
     */
    public static void pauseAudioForOther() {
        if (reading) {
            // Leaves sentence untouched so the reader can resume where it stopped.
            pause();
        }
    }

    /** 投屏悬浮窗回到的视频页稿件 ID，没有悬浮窗时为 null */
    private static String leLinkResourceId;
    /**
     * Badge on the currently resumed Activity, or null while none is shown.
     */
    private static View leLinkFloat;
    /** 悬浮窗随页面显示：页面回到前台时加上，离开时取下 */
    private static final Utils.ActivityLifecycleCallbacks leLinkCallbacks = new Utils.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // A fresh badge is built on every resume because onActivityPaused removes the previous
            // one.
            TextView view = new TextView(activity);
            view.setText("投屏中，点击返回");
            view.setTextColor(Color.WHITE);
            view.setBackgroundResource(R.color.app_theme_color);
            int padding = activity.getResources().getDimensionPixelSize(R.dimen.dp_10);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before closeLeLinkFloat, which clears the id.
                    String resourceId = leLinkResourceId;
                    // Unregistering first keeps the badge from reappearing on the video page being
                    // opened.
                    closeLeLinkFloat();
                    ARouter.getInstance().build(ARouterPagePath.Activity.PlayVideoActivity)
                            .withString("resourceId", resourceId)
                            .withInt("type", 2)
                            .withBoolean("isForFloat", true)
                            .navigation(v.getContext());
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.END;
            // The bottom margin is six times the padding, e.g. a 10dp padding gives a 60dp bottom
            // margin.
            params.setMargins(padding, padding, padding, padding * 6);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
            leLinkFloat = view;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            hideLeLinkFloat();
        }
    };

    /**
     * 投屏中离开视频页：显示投屏悬浮窗，点击打开 resourceId 的视频页（type 为 "playVideo"），沿用投屏状态（isForFloat）
     */
    public static void showLeLinkFloat(Activity activity, String resourceId, String type) {
        // Callbacks are registered only while no id is set, so repeat calls just retarget the id;
        // the badge first appears on the next Activity resume, not on the current page.
        if (leLinkResourceId == null) {
            ActivityUtils.addActivityLifecycleCallbacks(leLinkCallbacks);
        }
        leLinkResourceId = resourceId;
    }

    private static void closeLeLinkFloat() {
        ActivityUtils.removeActivityLifecycleCallbacks(leLinkCallbacks);
        hideLeLinkFloat();
        leLinkResourceId = null;
    }

    /**
     * Removes the badge from its parent but keeps the id, so the callbacks re-add it on the next
     * resume.
     */
    private static void hideLeLinkFloat() {
        if (leLinkFloat != null && leLinkFloat.getParent() != null) {
            ((ViewGroup) leLinkFloat.getParent()).removeView(leLinkFloat);
        }
        leLinkFloat = null;
    }

    private static void play() {
        // With nothing to read it only shows a toast and stays paused.
        if (sentences.isEmpty()) {
            ToastUtils.show("暂无可朗读的内容");
            return;
        }
        reading = true;
        // Before initialization finishes only the flag is set; onInit then starts speaking.
        if (ttsReady) {
            speak();
        }
        showState();
    }

    private static void pause() {
        reading = false;
        if (tts != null) {
            // stop empties the queue but sentence keeps its value, so play resumes from it.
            tts.stop();
        }
        showState();
    }

    private static void close() {
        pause();
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
        // Clearing the id means the next show is never treated as a toggle.
        nowId = null;
    }

    /** 从当前句开始朗读到最后 */
    private static void speak() {
        for (int i = sentence; i < sentences.size(); i++) {
            // The first call flushes anything queued and the rest are appended; e.g. from sentence
            // 2 of 5 it queues ids 2, 3 and 4.
            tts.speak(sentences.get(i), i == sentence ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, String.valueOf(i));
        }
    }

    private static void showState() {
        if (floatView != null) {
            ((TextView) floatView.findViewById(R.id.floating_reader_play)).setText(reading ? "暂停" : "朗读");
        }
    }

    private static List<String> split(String word) {
        List<String> list = new ArrayList<>();
        if (word == null) {
            return list;
        }
        // The lookbehind splits after each terminator and keeps it on its sentence; e.g. "好。对吗？"
        // gives "好。" and "对吗？". Blank pieces are dropped.
        for (String s : word.split("(?<=[。！？!?；;\\n])")) {
            if (s.trim().length() > 0) {
                list.add(s.trim());
            }
        }
        return list;
    }
}
