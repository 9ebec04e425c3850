/*
 * Runs a scratch-card draw: one of four prizes is picked at random, its image is placed under the
 * scratch layer, and the result is revealed once the layer is erased. The same fragment object is
 * handed out by getInstance, and its inflated view is cached, so setup runs only on the first
 * onCreateView. Tapping the start button once turns on erasing. The erase-over callback then turns
 * the stored random index into a message, shows it on the button and in a dialog.
 */
package com.galravio.module_integral.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.calnolor.raffle.scratchAward.ScratchAwardEraseListener;
import com.calnolor.raffle.scratchAward.ScratchAwardView;
import com.galravio.module_integral.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/*--------------------------刮刮乐------------------------*/
public class ScratchAwardFragment extends Fragment {
    //单例
    private static ScratchAwardFragment instance;

    /**
     * Lazily creates a single fragment on first call and returns that same object on every later
     * call.
     */
    public static ScratchAwardFragment getInstance() {
        if (instance == null)
            instance = new ScratchAwardFragment();
        return instance;
    }

    public ScratchAwardFragment() {
    }

    private View view;

    private ScratchAwardView scratchAwardView;
    private AppCompatImageView scratchAward_bgImg;
    private AppCompatButton scratchAward_start;

    private List<PrizeBean> prizeList = new ArrayList<>();
    /**
     * An index into prizeList (0 to 3) set in initData; onEraseOver reads it to pick the result
     * message.
     */
    private int random;

    /**
     * Pairs a prize's image resource with its display name; resId defaults to 0 until it is set.
     */
    public class PrizeBean {
        private int resId = 0;

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup run only while view is null. Later calls return the cached view
        // unchanged, so the prize drawn the first time is kept.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_scratch_award, container, false);
            initView(view);
            initData();
        }
        return view;
    }

    private void initView(View view) {
        scratchAwardView = view.findViewById(R.id.scratchAwardView);
        scratchAward_bgImg = view.findViewById(R.id.scratchAward_bgImg);
        scratchAward_start = view.findViewById(R.id.scratchAward_start);

        scratchAwardView.setScratchAwardEraseListener(new ScratchAwardEraseListener() {
            @Override
            public void onEraseOver() {
                String msg = "";
                // The case numbers follow the order of prizeList; for example, random 2 selects
                // bean03's image in initData and the third-prize message here, and 3 selects the
                // no-prize message.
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
                }
                scratchAward_start.setText(msg);
                // The same message is shown in a dialog over the hosting activity, with an empty
                // title.
                MessageDialog.show((AppCompatActivity) getActivity(), "", msg, "确定")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                return false;
                            }
                        });
            }
        });

        scratchAward_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Erasing is allowed only from this point, so the scratch layer cannot be
                // scratched before the user taps start.
                scratchAwardView.setCanErase(true);
                scratchAward_start.setText("请刮开图层");
                // Removing the listener makes the start button work only once, so a second tap
                // cannot reset the button text.
                scratchAward_start.setOnClickListener(null);
            }
        });
    }

    private void initData() {
        PrizeBean bean01 = new PrizeBean();
        PrizeBean bean02 = new PrizeBean();
        PrizeBean bean03 = new PrizeBean();
        PrizeBean bean04 = new PrizeBean();

        bean01.setName("一等奖");
        bean02.setName("二等奖");
        bean03.setName("三等奖");
        bean04.setName("谢谢参与");

        bean01.setResId(R.mipmap.scratch_award_bg_01);
        bean02.setResId(R.mipmap.scratch_award_bg_02);
        bean03.setResId(R.mipmap.scratch_award_bg_03);
        bean04.setResId(R.mipmap.scratch_award_bg_nothing);

        prizeList.add(bean01);
        prizeList.add(bean02);
        prizeList.add(bean03);
        prizeList.add(bean04);

        // nextInt(4) gives 0, 1, 2 or 3 with equal chance, so each of the four prize images is
        // equally likely to be shown.
        random = new Random().nextInt(prizeList.size());
        scratchAward_bgImg.setImageResource(prizeList.get(random).getResId());
        // CENTER_CROP scales the prize image to fill the background view, cropping any overflow.
        scratchAward_bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
