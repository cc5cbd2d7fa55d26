/*
 * A RelativeLayout that watches every touch before its children do, reports horizontal drag
 * distance to a move listener, and on release decides whether to take the gesture from its
 * children. A down event stores touchx/touchy in dispatchTouchEvent and startX/startY in
 * onInterceptTouchEvent. Both methods measure move distance from startX, so startX must be set by
 * a down before moves are reported. Up or cancel reports 0 through the same listener, and the
 * intercept, touch and drag-back listener fields are only stored.
 */
package com.solbeto.kefubao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.solbeto.kefubao.utils.LogUtil;

public class MainTouchViewGroup extends RelativeLayout {
    private float startX,startY,offsetX,offsetY,touchx,touchy;
    private boolean lanjie=false;
    private onTouchMoveListern onTouchMoveListern;
    private onTouchListern ontouchlistern;
    private onTouchInterceptListern interceptlistern;
    public MainTouchViewGroup(Context context) {
        super(context);
    }

    public MainTouchViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTouchViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    //设置监听
    public void setonTouchMoveListern(onTouchMoveListern onclickdelete) {
        this.onTouchMoveListern =   onclickdelete;
    }

    //设置监听
    public void setOnClickIntercept(onTouchInterceptListern onclickdelete) {
        this.interceptlistern =   onclickdelete;
    }
    //设置监听
    public void setOnClickDelete(onTouchListern onclickdelete) {
        this.ontouchlistern =   onclickdelete;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.e("TAG", "ViewGroup dispatchTouchEvent -> " + ev.getAction());

            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    touchx=ev.getX();
                    touchy=ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Direction is judged against the down point kept here (touchx/touchy), but
                    // distance is measured from startX, which onInterceptTouchEvent sets.
                    LogUtil.i("startX==========" + startX + "\n toX=====" + ev.getX());
                    // 只处理横向滑动
                    if (Math.abs(touchx-ev.getX())>Math.abs(touchy-ev.getY())) {
                        if (Math.abs(startX - ev.getX()) >= 10) {//阈值可调整
                            // The reported value is the leftward distance minus 10. With
                            // startX=200, x=150 gives 50-10=40, and x=250 gives -50-10=-60.
                            // Because super.dispatchTouchEvent may also run onInterceptTouchEvent,
                            // the same move can be reported twice.
                            onTouchMoveListern.onTouchMoveListern((int) (startX - ev.getX())-10);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A zero tells the listener the drag has ended, whether it was lifted or
                    // cancelled.
                    onTouchMoveListern.onTouchMoveListern( 0);
                    break;
            }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("TAG", "ViewGroup onInterceptTouchEvent -> " + ev.getAction());
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.i("startX==========" + startX + "\n toX=====" + ev.getX());
                // The move must be more horizontal than vertical and at least 10 px from startX
                // before it is reported.
                if (Math.abs(startX - ev.getX()) > Math.abs(startY - ev.getY()) && Math.abs(startX - ev.getX()) >= 10) {
                    onTouchMoveListern.onTouchMoveListern((int)(startX - ev.getX())-10);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Offsets are measured from the down point, so a positive offsetX means the finger
                // moved right.
                offsetX=ev.getX()-startX;
                offsetY=ev.getY()-startY;
                // 横向滑动超过30时拦截
                if(Math.abs(offsetX)>Math.abs(offsetY)){
                    Log.i("悬浮窗","滑动偏移===="+offsetX);
                    if(offsetX<-30){
                        return true;
                    }
                    if(offsetX>30){
                        return true;
                    }
                }else{
                    // A vertical release returns false before the reset below, so startX/startY
                    // keep their values until the next down.
                    if(offsetY<0){
                        return false;
                    }
                    if(offsetY>0){
                        return false;
                    }
                }
                // This point is reached only for a horizontal release within 30 px, or when there
                // was no movement at all.
                startX = 0;
                startY = 0;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("TAG", "ViewGroup onTouchEvent -> " + event.getAction());
        return super.onTouchEvent(event);
    }

    public interface onTouchMoveListern{
        void onTouchMoveListern(int faset);
    }
    public interface onTouchListern{
        void OnLeftListern(boolean left);
    }

    public interface onTouchInterceptListern{
        void OnInterceptListern(boolean listern);
    }

    public void setLanjie(boolean lanjie) {
        this.lanjie = lanjie;
    }
}
