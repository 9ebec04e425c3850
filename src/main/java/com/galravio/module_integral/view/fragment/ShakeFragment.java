/*
 * A shake-to-win lottery screen. The prize index is drawn once, when the view is first built. The
 * start button arms the shake flag. While the fragment is resumed, accelerometer readings are
 * checked. The first reading above the threshold on any axis, once armed, clears the flag,
 * vibrates, slides the two cover images apart and shows the drawn prize image and a message
 * dialog. The isCanShake flag is shared between the button click and the sensor callback, so the
 * button must be tapped before any shake can count.
 */
package com.galravio.module_integral.view.fragment;

import android.app.Service;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ThreadUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.utils.MD5;
import com.umeng.socialize.utils.ContextUtil;
import com.galravio.module_integral.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShakeFragment extends Fragment implements SensorEventListener {
    /**
     * Lazily created shared instance, so every call to getInstance after the first returns the
     * same fragment object.
     */
    private static ShakeFragment instance;
    /**
     * Cached root view: onCreateView inflates and runs initView/initData only while this is null,
     * and afterwards returns the same view.
     */
    private View view;
    /**
     * Prize index in 0..3, drawn once in initData; it selects both the image from prizeList and
     * the message case in onSensorChanged.
     */
    private int random;
    private AppCompatImageView shake_img;
    private AppCompatImageView shake_fg_left;
    private AppCompatImageView shake_fg_right;
    private AppCompatButton shake_start;
    private SensorManager mSensorManager;
    private Sensor mAccelerometerSensor;
    /**
     * Set true by the first start-button click and back to false by the first qualifying shake;
     * the button listener is removed on that click, so at most one draw is shown per view.
     */
    private boolean isCanShake = false;
    private Vibrator mVibrator;
    private SongInfo songInfo;
    /**
     * Entry order must match the message cases 0..3 in onSensorChanged, because both are read with
     * the same index.
     */
    private List<PrizeBean> prizeList = new ArrayList<>();

    public ShakeFragment() {
    }

    public static ShakeFragment getInstance() {
        if (instance == null) {
            instance = new ShakeFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shake, container, false);
            initView(view);
            initData();
        }
        return view;
    }

    private void initView(View view) {
        shake_img = view.findViewById(R.id.shake_img);
        shake_fg_left = view.findViewById(R.id.shake_fg_left);
        shake_fg_right = view.findViewById(R.id.shake_fg_right);
        shake_start = view.findViewById(R.id.shake_start);
    }

    private void initData() {
        PrizeBean bean1 = new PrizeBean();
        PrizeBean bean2 = new PrizeBean();
        PrizeBean bean3 = new PrizeBean();
        PrizeBean bean4 = new PrizeBean();
        bean1.setName("一等奖");
        bean2.setName("二等奖");
        bean3.setName("三等奖");
        bean4.setName("谢谢参与");
        bean1.setResId(R.mipmap.scratch_award_bg_01);
        bean2.setResId(R.mipmap.scratch_award_bg_02);
        bean3.setResId(R.mipmap.scratch_award_bg_03);
        bean4.setResId(R.mipmap.scratch_award_bg_nothing);
        prizeList.add(bean1);
        prizeList.add(bean2);
        prizeList.add(bean3);
        prizeList.add(bean4);
        // nextInt(4) gives each of the four entries an equal chance; for example 2 selects bean3
        // and its image.
        random = (new Random()).nextInt(prizeList.size());
        // Needs an attached activity; this runs from onCreateView, where getActivity is set.
        mVibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);

        songInfo = new SongInfo();
        // 本地资源地址
        songInfo.setSongUrl("android.resource://" + ContextUtil.getPackageName() + "/" + R.raw.mus);
        // The song id is the MD5 hex digest of the URL, so the same resource URL always yields the
        // same id.
        songInfo.setSongId(MD5.hexdigest(songInfo.getSongUrl()));

        // The click only arms shaking; after it the listener is cleared, so further taps leave the
        // prompt text in place.
        shake_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shake_start.setText("请晃动手机");
                isCanShake = true;
                shake_start.setOnClickListener(null);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The accelerometer is looked up on each onStart and registered on each onResume. On a
        // device without one, nothing is registered and a shake never fires.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // getSystemService may return null; the sensor stays null then and onResume skips
        // registration.
        if (mSensorManager != null) {
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSensorManager != null && mAccelerometerSensor != null) {
            // SENSOR_DELAY_UI asks for a rate suited to UI updates rather than the fastest rate.
            mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        if (mSensorManager != null) {
            // unregisterListener(this) removes this listener from every sensor, pairing with the
            // onResume registration so no readings arrive while paused.
            mSensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            //X轴
            float x = event.values[0];
            //Y轴
            float y = event.values[1];
            //Z轴
            float z = event.values[2];
            // Values are in m/s², and gravity alone is about 9.8, so a phone at rest does not
            // trigger. For example x = 18 with the flag armed starts the draw; x = 18 before the
            // button is tapped does nothing.
            if ((Math.abs(x) > 17.0F || Math.abs(y) > 17.0F || Math.abs(z) > 17.0F) && isCanShake) {
                // Cleared at once, before any work is posted, so further strong readings from the
                // same shake are ignored.
                isCanShake = false;
                // The worker thread only posts back through ThreadUtils.runOnUiThread, so all
                // vibration and view changes run on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mVibrator.vibrate(300);
                                // false slides the covers outward and hides them when the slide
                                // ends, uncovering shake_img.
                                startAnimation(false);
                                shake_img.setImageResource(prizeList.get(random).getResId());
                                String msg = "";
                                // The cases follow prizeList order. The default case only applies
                                // to an index outside 0..3, which nextInt(4) does not produce.
                                switch (random) {
                                    case 0:
                                        msg = "恭喜您抽中了一等奖";
                                        break;
                                    case 1:
                                        msg = "恭喜您抽中了二等奖";
                                        break;
                                    case 2:
                                        msg = "恭喜您抽中了三等奖";
                                        break;
                                    case 3:
                                        msg = "很遗憾本次没有中奖";
                                        break;
                                    default:
                                        msg = "";
                                        break;
                                }
                                shake_start.setText(msg);
                                MessageDialog.show((AppCompatActivity) getActivity(), "", msg, "确定")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                return false;
                                            }
                                        });
                            }
                        });
                    }
                }.start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 两侧遮罩平移动画
     */
    private void startAnimation(final boolean isBack) {
        // Offsets are fractions of each view's own width (RELATIVE_TO_SELF). For isBack false, the
        // left cover moves from 0 to -1, one full width left, and the right cover moves from 0 to
        // 1. For isBack true, both move from those outer positions back to 0.
        float left_start_x = 0;
        float left_end_x = 0;
        float right_start_x = 0;
        float right_end_x = 0;
        if (isBack) {
            left_start_x = -1;
            left_end_x = 0;
            right_start_x = 1;
            right_end_x = 0;
        } else {
            left_start_x = 0;
            left_end_x = -1;
            right_start_x = 0;
            right_end_x = 1;
        }
        //这里是移动动画
        TranslateAnimation left_animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, left_start_x,
                Animation.RELATIVE_TO_SELF, left_end_x,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        left_animation.setDuration(200);
        // fillAfter keeps the covers at their end offset; without it they would jump back to their
        // start position before being hidden.
        left_animation.setFillAfter(true);
        //这里是移动动画
        TranslateAnimation right_animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, right_start_x,
                Animation.RELATIVE_TO_SELF, right_end_x,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        right_animation.setDuration(200);
        right_animation.setFillAfter(true);
        // Only the right animation has a listener; both last 200 ms, so its end hides both covers.
        right_animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Covers are hidden only after sliding out; a slide back in leaves them visible.
                if (!isBack) {
                    shake_fg_left.setVisibility(View.GONE);
                    shake_fg_right.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        shake_fg_left.startAnimation(left_animation);
        shake_fg_right.startAnimation(right_animation);
    }

    /**
     * Inner, non-static holder pairing a prize name with its drawable id; resId stays 0 until
     * setResId is called.
     */
    public class PrizeBean {
        private String name;
        private int resId = 0;

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
