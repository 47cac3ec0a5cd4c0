/*
 * Countdown timer that locks a TextView while it runs. Each tick shows the whole seconds left with
 * the first two characters in white; on finish the view shows a retry label and becomes clickable
 * again.
 */
package com.example.zsgsbl.util;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

//自定义的倒计时类
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private Context context;
    private boolean is;
    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division drops the remainder, e.g. 59500 ms left shows 59.
        mTextView.setText("重发" + millisUntilFinished / 1000 + "s");
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
        // Spans characters 0 to 2, so only the two-character prefix turns white and the seconds
        // keep their normal colour.
        spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }
    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);//重新获得点击
    }

}
