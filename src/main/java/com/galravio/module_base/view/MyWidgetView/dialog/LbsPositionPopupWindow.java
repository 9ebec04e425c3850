/*
 * Popup card that shows a position message with a close icon and a change button. The constructor
 * inflates the layout, fixes the width, animation and rounded white background, and fills both
 * texts. Close dismisses the popup; change is forwarded to an optional OnChangeClickListener.
 */
package com.galravio.module_base.view.MyWidgetView.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galravio.module_base.R;
import com.galravio.module_base.utils.DimenUtils;

public class LbsPositionPopupWindow extends PopupWindow {

    /**
     * Stays null until setOnItemClickListener is called; until then, taps on the change button do
     * nothing.
     */
    private OnChangeClickListener changeClickListener;

    public LbsPositionPopupWindow(AppCompatActivity context,String position,String changeRes){
        super(context);
        @SuppressLint("InflateParams")
        View viewContent = LayoutInflater.from(context).inflate(R.layout.lbs_position_pop, null);
        RelativeLayout rootView = (RelativeLayout) viewContent.findViewById(R.id.position_pop_rootView);
        ImageView closeImg = (ImageView) viewContent.findViewById(R.id.position_pop_close);
        TextView changeBut = (TextView) viewContent.findViewById(R.id.position_pop_changeBut);
        TextView msg = (TextView) viewContent.findViewById(R.id.position_pop_msg);

        setContentView(viewContent);
        // The dp_360 dimension is converted to pixels, so the width is fixed rather than sized to
        // the content.
        setWidth(DimenUtils.getInstance().getPX(R.dimen.dp_360));//宽度
        setAnimationStyle(R.style.LbsPopAnim);//动画
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.back_ffffff_radius5));



        //显示数据
        msg.setText(position);
        // Both texts are shown exactly as passed in.
        changeBut.setText(changeRes);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                dismiss();
            }
        });
        changeBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change button does not dismiss the popup; that is left to the listener.
                if (changeClickListener != null) {
                    changeClickListener.onChangeClick();
                }
            }
        });
    }

    public void setOnItemClickListener(OnChangeClickListener changeClickListener) {
        this.changeClickListener = changeClickListener;
    }

    public interface OnChangeClickListener {
        void onChangeClick();
    }
}
