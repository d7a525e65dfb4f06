package view.insets;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import android.util.AttributeSet;
import android.view.Window;

import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.Executor;

/**
 * Thin wrappers around platform calls that need API 29 or newer. Callers must check the SDK level
 * before calling them.
 */
public abstract class PlatformApiHelper {

    public static void disableStatusBarContrast(Window window){
        window.setStatusBarContrastEnforced(false);

    }

    public static void enableNavigationBarContrast(Window window){
        window.setNavigationBarContrastEnforced(true);

    }

    public static boolean bindServiceWithExecutor(Context context, Intent service, ServiceConnection serviceConnection, int flags, Executor executor){
        // The executor overload of bindService orders its arguments differently from this helper:
        // flags come before the executor, and the connection comes last.
        return context.bindService(service,flags,executor,serviceConnection);
    }

    public static void noOp() {
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int audioPolicy) {
        builder.setAllowedCapturePolicy(audioPolicy);
    }

    public static void saveStyleableData(ViewPager2 viewPager2,
                                         Context context,
                                         int[] styleable,
                                         AttributeSet attrs,
                                         TypedArray t) {
        // The two zeros are the default style attribute and the default style resource.
        viewPager2.saveAttributeDataForStyleable(context, styleable, attrs, t, 0, 0);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int maxFrameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, maxFrameRate);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint720p60() {
        // A 1280×720 video at 60 frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(
                1280, 720, 60);
    }

}
