/*
 * A square-ring lottery board. It builds eight prize tiles and hands them, with two
 * background-light images, to a TurntableSquare, then reacts to its callbacks. Tapping the start
 * view begins the game, and getLuck stops it at a random tile no sooner than 5 s after the start.
 * onSelectResult shows the matching prize message one second after the board reports its stop
 * position. If the view is requested again while a game is still running, the board is stopped at
 * a random tile immediately and further starts are blocked.
 */
package com.galravio.module_integral.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ThreadUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.calnolor.raffle.turntable.square.TurntableSquare;
import com.calnolor.raffle.turntable.square.TurntableSquareListener;
import com.galravio.module_integral.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TurntableSquareFragment extends Fragment {
    /**
     * Shared lazily created instance, returned by every getInstance call after the first.
     */
    private static TurntableSquareFragment instance;
    private View view;
    private TurntableSquare turntableSquare;
    private List<Integer> bgImgList;
    /**
     * itemImgList and itemNameList are parallel and in board order; index i is the position that
     * onSelectResult maps to a message.
     */
    private List<Integer> itemImgList;
    private List<String> itemNameList;
    /**
     * itemViewList holds all eight inflated tiles; itemList is the subset handed to the board,
     * rebuilt by upDataLine.
     */
    private List<View> itemViewList;
    private List<View> itemList;
    private int random;
    /**
     * Time the game was last started; used both to ignore taps within 5000 ms and to work out the
     * stop delay in getLuck.
     */
    private long lastSelectTime = 0L;
    /**
     * Cleared when the view is re-requested mid-game; a later start tap then only removes its own
     * listener.
     */
    private boolean isCanSelect = true;

    public TurntableSquareFragment() {
    }

    public static TurntableSquareFragment getInstance() {
        if (instance == null) {
            instance = new TurntableSquareFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_turntable_square, container, false);
            initView(view);
            initData();
        }

        // This runs on every onCreateView call, not only the first, so returning to the screen
        // during a spin stops it at once.
        if (turntableSquare.isGameRunning()) {
            random = (new Random()).nextInt(itemList.size());
            turntableSquare.tryToStop(random);
            isCanSelect = false;
        }

        return view;
    }

    private void initView(View view) {
        turntableSquare = view.findViewById(R.id.turntableSquare);
    }

    /**
     * Tiles must be built first, because the listener callbacks read itemViewList and itemList.
     */
    private void initData() {
        initTurntableSquareData();
        turntableSquare.upDataBgImgList(bgImgList);
        turntableSquare.setTurntableSquareListener(new TurntableSquareListener() {
            @Override
            public void onItemRootViewsPrepare(int line, List<LinearLayoutCompat> list) {
                upDataLine(line);
                turntableSquare.upDataItems(itemList);
            }

            @Override
            public void onStartViewPrepare(final LinearLayoutCompat rootView) {
                View startView = View.inflate(rootView.getContext(), R.layout.item_startview, null);
                startView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps within 5000 ms of the last start return early and keep the
                        // listener.
                        if (System.currentTimeMillis() - lastSelectTime < 5000) return;
                        if (!isCanSelect){
                            view.setOnClickListener(null);
                            return;
                        }
                        if (!turntableSquare.isGameRunning()) {
                            // The time is recorded before getLuck, so getLuck sees a near-zero
                            // elapsed time and waits almost the full 5000 ms.
                            lastSelectTime = System.currentTimeMillis();
                            turntableSquare.startGame();
                            getLuck();
                        }
                        // Any tap that got past the checks removes the listener, so one start view
                        // starts at most one game.
                        view.setOnClickListener(null);
                    }
                });
                rootView.addView(startView);
                // Layout params are set after addView because a view inflated with a null root has
                // none until its parent assigns them.
                startView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                startView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public void onItemClick(int position, View view) {

            }

            @Override
            public void onSelectResult(final int position, View view) {
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The result is shown 1000 ms after the stop; if the fragment has been
                        // detached by then, no dialog is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        String msg = "";
                        // Mirrors itemNameList: positions 0, 3, 5 and 7 are third prize, 1 and 6
                        // second, 2 first and 4 no prize. Any other position leaves msg empty.
                        switch (position) {
                            case 0:
                                msg = "恭喜您抽中了三等奖";
                                break;
                            case 1:
                                msg = "恭喜您抽中了二等奖";
                                break;
                            case 2:
                                msg = "恭喜您抽中了一等奖";
                                break;
                            case 3:
                                msg = "恭喜您抽中了三等奖";
                                break;
                            case 4:
                                msg = "很遗憾本次没有中奖";
                                break;
                            case 5:
                                msg = "恭喜您抽中了三等奖";
                                break;
                            case 6:
                                msg = "恭喜您抽中了二等奖";
                                break;
                            case 7:
                                msg = "恭喜您抽中了三等奖";
                                break;
                        }

                        MessageDialog.show((AppCompatActivity) getActivity(), "", msg, "确定")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        return false;
                                    }
                                });

                    }
                },1000);


            }

            @Override
            public void onViewPrepare() {


            }

        });
    }

    private void initTurntableSquareData() {
        // All lists are recreated, so calling this again discards previously built tiles.
        bgImgList = new ArrayList<>();
        itemImgList = new ArrayList<>();
        itemNameList = new ArrayList<>();
        itemViewList = new ArrayList<>();
        itemList = new ArrayList<>();

        //添加背景灯
        bgImgList.add(R.mipmap.lucky_lights_one);
        bgImgList.add(R.mipmap.lucky_lights_two);

        //添加物品图片
        itemImgList.add(R.mipmap.lucky_prize3);
        itemImgList.add(R.mipmap.lucky_prize2);
        itemImgList.add(R.mipmap.lucky_prize1);
        itemImgList.add(R.mipmap.lucky_prize3);
        itemImgList.add(R.mipmap.lucky_prize_nothing);
        itemImgList.add(R.mipmap.lucky_prize3);
        itemImgList.add(R.mipmap.lucky_prize2);
        itemImgList.add(R.mipmap.lucky_prize3);

        //添加物品名字
        itemNameList.add("三等奖");
        itemNameList.add("二等奖");
        itemNameList.add("一等奖");
        itemNameList.add("三等奖");
        itemNameList.add("谢谢参与");
        itemNameList.add("三等奖");
        itemNameList.add("二等奖");
        itemNameList.add("三等奖");

        //添加每个单独物品布局
        for (int i = 0; i < 8; i++) {
            View itemView = View.inflate(getActivity(), R.layout.item_turntable, null);
            AppCompatImageView itemImg = itemView.findViewById(R.id.item_turntable_img);
            itemImg.setImageResource(itemImgList.get(i));
            itemViewList.add(itemView);
        }
    }

    private void upDataLine(int line) {
        itemList.clear();
        for (int i = 0; i < line * line - (line - 2) * (line - 2); i++) {
            View bytView = itemViewList.get(i);
            AppCompatImageView bytViewImg = bytView.findViewById(R.id.item_turntable_img);
            // Each tile image is stretched to fill its tile before being passed to the board.
            ViewGroup.LayoutParams bytViewLayoutParams = bytViewImg.getLayoutParams();
            bytViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bytViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bytViewImg.setLayoutParams(bytViewLayoutParams);
            itemList.add(bytView);
        }
    }

    private void getLuck() {
        // Since lastSelectTime was just set, dur is near 0; for example dur = 120 gives mDelay =
        // 4880, so the stop comes about 5 s after the start.
        long dur = System.currentTimeMillis() - lastSelectTime;
        long mDelay = 0;
        if (dur < 5000) {
            mDelay = 5000 - dur;
        }
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the stop if the activity is gone or finishing when the delay ends.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // With eight tiles, the stop position is uniform over 0..7.
                random = (new Random()).nextInt(itemList.size());
                turntableSquare.tryToStop(random);
            }
        }, mDelay);

    }

    /**
     * 将奖项编号映射为转盘上的位置
     */
    private int getPrizePosition(int prizePlace) {
        // Maps prize numbers 1..5 to fixed board positions. Prize 6 picks one of positions 1, 3 or
        // 6 with equal chance. Any other number is returned unchanged as a position.
        switch (prizePlace) {
            case 1:
                return 0;
            case 2:
                return 4;
            case 3:
                return 2;
            case 4:
                return 5;
            case 5:
                return 7;
            case 6:
                Random r = new Random();
                int index = r.nextInt(3);
                int[] array = {1, 3, 6};
                return array[index];
            default:
                return prizePlace;
        }
    }

    //dp转px
    private int dp2px(float dpVal) {
        // Multiplies by the system display density and adds 0.5 so the int cast rounds to nearest;
        // for example 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (0.5F + dpVal * Resources.getSystem().getDisplayMetrics().density);
    }

}
