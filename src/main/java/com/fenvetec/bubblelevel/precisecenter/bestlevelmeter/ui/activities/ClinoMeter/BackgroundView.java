/*
 * Paints the clinometer's static backdrop: a disc filled with a radial gradient, plus radial tick
 * lines. Geometry is recomputed from the view size on every onDraw. The disc reaches the
 * half-diagonal so it covers the corners, while the gradient shader is built once on the first
 * draw. Ticks are drawn every 10°, skipping multiples of 30°.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ClinoMeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import static java.lang.Math.ceil;
import static java.lang.Math.cos;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toRadians;

public class BackgroundView extends View {


    public BackgroundView(Context context, AttributeSet attrs) {
        super(context,attrs);
        mLinePaint= new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.line_dark));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setDither(true);
        mLinePaint.setAntiAlias(true);
        mBgPaint= new Paint();
        mBgPaint.setStyle(Paint.Style.FILL);
        // The shader needs the view's center, which is unknown until layout, so its creation is
        // deferred to onDraw.
        mBgPaintReady=false;
    }
    public int currentAngle;
    public int centerX,centerY,width,height,minSize;
    public float mScale;
    public double halfDiagonal;
    public Paint mLinePaint;
    public boolean mBgPaintReady=false;
    public Paint mBgPaint;
    @Override
    public void onDraw(Canvas canvas) {
        width=getWidth();
        height=getHeight();
        minSize= min(width,height);
        // result unused
        max(width,height);
        centerX=width/2;
        centerY=height/2;
        // For a 1080×1920 view, the center is (540, 960) and halfDiagonal is √(291600 + 921600) ≈
        // 1101.5, the distance from the center to a corner.
        halfDiagonal=sqrt(centerX*centerX + centerY*centerY);
        // result unused
        ceil(9*halfDiagonal/minSize);
        double radius=halfDiagonal;


        // minSize/9. For a width of 1080 this gives 120 px, the inner end of every tick.
        mScale=minSize/2.0f/4.5f;

        if(!mBgPaintReady) {
            // MIRROR repeats the dark-to-light ramp outward past radius/2 to the edge.
            RadialGradient gradient = new RadialGradient(centerX,centerY,(int) (radius/2),getResources().getColor(R.color.bgpaint_dark), getResources().getColor((R.color.bgpaint_light)), Shader.TileMode.MIRROR);
            BackgroundView.this.mBgPaint.setShader(gradient);
            mBgPaintReady=true;
        }
        // A radius equal to the half-diagonal makes the circle cover the whole rectangle.
        canvas.drawCircle(centerX, centerY, (int) radius,mBgPaint);



        for(currentAngle=0;currentAngle<360;currentAngle+=10){
            // This yields 24 ticks (36 steps minus 12 multiples of 30). Each runs from the corner
            // distance, clipped at the edge, inward to mScale. Subtracting cos and sin puts 0° on
            // the left and 90° at the top.
            if(currentAngle%30!=0) {
                canvas.drawLine(
                1*(centerX-(int) (halfDiagonal*cos(toRadians(currentAngle)) )),
                1*(centerY-(int) (halfDiagonal*sin(toRadians(currentAngle)) )),
                1*(centerX-(int) (mScale*cos(toRadians(currentAngle)) )),
                1*(centerY-(int) (mScale*sin(toRadians(currentAngle)) )),	mLinePaint);
            }
        }


    }

}
