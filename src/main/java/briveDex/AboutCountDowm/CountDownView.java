/*
 * Draws a countdown as a ring arc that grows clockwise from twelve o'clock while the remaining
 * whole seconds are printed in its centre. The constructor reads sizes and colours from XML
 * attributes, onLayout turns the view size into arc bounds, and startCountDown drives a linear
 * ValueAnimator whose updates set the sweep angle and trigger a redraw. When the animation ends,
 * the registered OnCountDownFinishListener is told. Pause, resume and isCountDownRunning act on
 * the current animator; before the first start they do nothing and isCountDownRunning returns
 * false.
 */
package briveDex.AboutCountDowm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zenreren.znbkxx.R;

/**
 * 圆环倒计时控件
 */
public class CountDownView extends View {
    private Paint mPaint;// 画笔
    private RectF mRectF;
    private float mRingWidth;// 圆环宽度
    private int mRingColor;// 圆环颜色
    private float mCurrentProgress;//当前的角度
    private int mRingProgessTextSize ;
    private int mProgessTextColor;
    private int mWidth;
    private int mHeight;
    // 动画
    private ValueAnimator valueAnimator;

    private OnCountDownFinishListener mListener;
    /**
     * Countdown length in seconds. It sets the animator duration at the next startCountDown and is
     * read on every draw, so changing it mid-run changes the printed number at once.
     */
    private int mCountdownTime;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);

        mRingColor = ta.getColor(R.styleable.CountDownView_ringColor,context.getResources().getColor(R.color.blue1));
        mRingWidth = ta.getFloat(R.styleable.CountDownView_ringWidth,20);
        mRingProgessTextSize = ta.getDimensionPixelSize(R.styleable.CountDownView_progresstvsize,20);
        mProgessTextColor = ta.getColor(R.styleable.CountDownView_progresstvcolor,context.getResources().getColor(R.color.colorAccent));
        mCountdownTime=ta.getInteger(R.styleable.CountDownView_countdowntime,60);
        ta.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);// 抗锯齿
        setWillNotDraw(false);//view重写onDraw方法,必须取消,否则无效
    }

    public void setCountdownTime(int countdownTime){
        this.mCountdownTime=countdownTime;
    }

    public void setRingWidth(float ringWidth){
        this.mRingWidth=ringWidth;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        int paddingLeft = 0; //可以根据需求来进行更改
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        // Insets the bounds by half the stroke on each side so the stroke, which is centred on the
        // path, stays inside the view; for a 200 by 200 view and width 20 the rect is 10,10 to
        // 190,190.
        mRectF = new RectF(paddingLeft + mRingWidth / 2, paddingTop + mRingWidth / 2, mWidth - mRingWidth / 2, mHeight - mRingWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mRingColor);// 设置画笔颜色
        mPaint.setStyle(Paint.Style.STROKE);// 设置空心
        mPaint.setStrokeWidth(mRingWidth); //设置线条的宽度
        // Starts at -90 degrees, which is twelve o'clock, and sweeps clockwise by the elapsed
        // angle, so the ring fills up as time runs out.
        canvas.drawArc(mRectF, -90, mCurrentProgress, false, mPaint);

        // 在圆环中心绘制剩余秒数
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.CENTER);
        // Remaining seconds are derived from the angle: with 60 seconds and a sweep of 90 degrees,
        // 90/360*60 is 15, so 45 is shown; the int cast truncates, so a number stays until a full
        // second has elapsed.
        String ringProgessText = (mCountdownTime - (int) (mCurrentProgress / 360 * mCountdownTime)) + "";
        p.setTextSize(mRingProgessTextSize);
        p.setColor(mProgessTextColor);
        Paint.FontMetricsInt fontMetricsInt = p.getFontMetricsInt();
        int y = (int) ((mRectF.bottom + mRectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
        canvas.drawText(ringProgessText, mRectF.centerX(), y, p);
    }

    private ValueAnimator getValA(long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100); // 0-100之间完成一个动画
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        return valueAnimator;
    }

    public void startCountDown() {
        // Listeners are removed before cancel because cancelling fires onAnimationEnd, which would
        // otherwise report a finish for the discarded run.
        if (valueAnimator != null) {
            valueAnimator.removeAllListeners();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
        }
        // Duration is in milliseconds, so a 60-second countdown runs the 0 to 100 animation over
        // 60000 ms.
        valueAnimator = getValA(mCountdownTime * 1000); //mCountdownTime秒完成动画
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float Progress = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
                // Maps 0..100 to degrees and truncates to whole degrees, e.g. 50 becomes 180.
                mCurrentProgress = (int) ((Progress / 100) * 360);
                CountDownView.this.invalidate();
            }
        });
        valueAnimator.start();

        //动画结束的监听
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mListener!=null){
                    mListener.countDownFinished();
                }
            }
        });
    }

    @SuppressLint("NewApi")
    public void pauseCountDown(){
        if (valueAnimator!=null){
            valueAnimator.pause();
        }
    }

    @SuppressLint("NewApi")
    public void resumeCountDown(){
        if (valueAnimator!=null){
            valueAnimator.resume();
        }
    }

    public boolean isCountDownRunning(){
        if (valueAnimator!=null){
            return valueAnimator.isRunning();
        }else {
            return false;
        }
    }

    public interface OnCountDownFinishListener{
        public void countDownFinished();
    }

    //对外暴漏接口,设置监听
    public void setAddCountDownListener(OnCountDownFinishListener listener){
        this.mListener=listener;
    }
}
