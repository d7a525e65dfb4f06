/*
 * Gathers several separate groups of helpers: View alpha and flag access with fallbacks remembered
 * in static fields, and geometry tests that rank focus candidates for the four FOCUS_ directions.
 * It also covers reflective ViewModel construction, checks of global ad and update flags before an
 * app-open ad is shown, and dynamic proxy creation. The focus tests build on each other, since
 * isBetterCandidate calls isInBeam and getGapInDirection. Static fields are shared by every
 * instance, so a fallback chosen once applies to all callers.
 */
package compat;

import app.ui.AdUtils;
import app.ads3.AdHolder;
import app.ads3.AppOpenManager;
import app.callbacks.AppUpdateManager;

import com.brilaro.adssdk.Ads;

import intrinsics.AdState;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A helper for accessing features in {@link View}.
 */
public abstract class ViewUtils {

    /**
     * Starts true and is set false by the first NoSuchMethodError from either transition-alpha
     * method. After that, both methods use the plain alpha accessors without trying the platform
     * call.
     */
    public static boolean canUseTransitionAlpha = true;

    public float getTransitionAlpha(View view) {
        if (canUseTransitionAlpha) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                // Control falls through to the getAlpha return below, so even the failing call
                // yields a value.
                canUseTransitionAlpha = false;
            }
        }
        return view.getAlpha();
    }

    public void setTransitionAlpha(View view, float alpha) {
        if (canUseTransitionAlpha) {
            try {
                view.setTransitionAlpha(alpha);
            } catch (NoSuchMethodError e) {
                canUseTransitionAlpha = false;
                // Applied here too, so the value from the call that hit the error is not lost.
                view.setAlpha(alpha);
            }
        } else {
            view.setAlpha(alpha);
        }
    }


    /**
     * Looked up on the first setViewFlags call. It stays null if the field is absent, and then
     * setViewFlags does nothing.
     */
    public static Field viewFlagsField;
    /**
     * Set after the first lookup whether or not it succeeded, so a missing field is not searched
     * for again.
     */
    public static boolean viewFlagsFieldFetched;

    public void setViewFlags(View view, int flags) {
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException t) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                int oldFlags = viewFlagsField.getInt(view);
                // Clears bits 2 and 3 (mask 0xC) and ORs in flags without masking it, so any other
                // bits in flags are set too. Example: oldFlags 0xD (1101) with flags 0x4 gives 0xD
                // & ~0xC = 0x1, then 0x1 | 0x4 = 0x5.
                int newFlags = (oldFlags & ~0x0000000C) | flags;
                viewFlagsField.setInt(view, newFlags);
            } catch (IllegalAccessException ignored) {
            }
        }
    }


    public static boolean webViewEnabled;
    public static boolean sMethodFetched;
    public static boolean webViewChecked;

    /**
     * Checks if rect lies in the given direction from focused.
     */
    public static boolean isBetterAlignedCandidate(
            int direction, Rect focused,
            Rect rect) {
        switch (direction) {
            case View.FOCUS_LEFT:
                // FOCUS_LEFT example: with focused left 100 and right 200, a rect with left 20 and
                // right 80 gives 200 > 80 and 100 > 20, so true. A rect with left 150 and right
                // 250 fails both halves of the first test, so false. The other cases mirror this
                // on their own edges.
                return (focused.right > rect.right || focused.left >= rect.right)
                        && focused.left > rect.left;
            case View.FOCUS_UP:
                return (focused.bottom > rect.bottom || focused.top >= rect.bottom)
                        && focused.top > rect.top;
            case View.FOCUS_RIGHT:
                return (focused.left < rect.left || focused.right <= rect.left)
                        && focused.right < rect.right;
            case View.FOCUS_DOWN:
                return (focused.top < rect.top || focused.bottom <= rect.top)
                        && focused.bottom < rect.bottom;
            default: {
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
        }
    }

    /**
     * Computes the distance between the center point of candidate and the focused rect along
     * direction axis.
     */
    public static int getCenterDistanceInDirection(
            int direction,
            Rect focused,
            Rect rect) {
        switch (direction) {
            case View.FOCUS_RIGHT:
            case View.FOCUS_LEFT: {
                // For LEFT and RIGHT the compared centers are vertical, so this measures offset
                // across the direction of travel. Example: focused top 0 and height 100 give 50;
                // rect top 80 and height 40 give 100; the result is 50. Integer division truncates
                // odd heights.
                int focusedY = focused.top + focused.height() / 2;
                int candidateY = rect.top + rect.height() / 2;
                return Math.abs(focusedY - candidateY);
            }
            case View.FOCUS_DOWN:
            case View.FOCUS_UP: {
                int focusedX = focused.left + focused.width() / 2;
                int candidateX = rect.left + rect.width() / 2;
                return Math.abs(focusedX - candidateX);
            }
            default: {
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
        }
    }

    /**
     * Computes the distance between the edge in focused rect and its facing edge in candidate rect
     * along direction axis.
     */
    public static int getGapInDirection(
            int direction,
            Rect focused,
            Rect rect) {
        int gap = 0;
        switch (direction) {
            case View.FOCUS_RIGHT:
                gap = rect.left - focused.right;
                break;
            case View.FOCUS_LEFT:
                gap = focused.left - rect.right;
                break;
            case View.FOCUS_DOWN:
                gap = rect.top - focused.bottom;
                break;
            case View.FOCUS_UP:
                gap = focused.top - rect.bottom;
                break;
            default: {
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
        }
        // Clamped so overlapping or touching rects give 0 instead of a negative gap. Example:
        // FOCUS_RIGHT with focused.right 200 and rect.left 180 gives -20, returned as 0.
        return Math.max(0, gap);
    }

    /**
     * Checks if candidate is a better candidate than currentBest. The candidate must be in the
     * beam of rect while currentBest is not. It then wins unless currentBest lies fully in the
     * direction; for vertical directions it must also be nearer than the far edge of currentBest.
     */
    public static boolean isBetterCandidate(
            int direction, Rect rect,
            Rect candidate,
            Rect currentBest) {
        boolean candidateInBeam = isInBeam(direction, rect, candidate);
        boolean currentBestInBeam = isInBeam(direction, rect, currentBest);
        // Returns false unless the candidate is in rect's beam and currentBest is not. When both
        // are in the beam, the candidate never wins here, however close it is.
        if (!currentBestInBeam && candidateInBeam) {
            switch (direction) {
                case View.FOCUS_RIGHT:
                    // Here currentBest starts before rect's right edge, so it is not fully in the
                    // direction and the in-beam candidate wins outright.
                    if (rect.right > currentBest.left) {
                        return true;
                    }
                    break;
                case View.FOCUS_LEFT:
                    if (rect.left < currentBest.right) {
                        return true;
                    }
                    break;
                case View.FOCUS_DOWN:
                    if (rect.bottom > currentBest.top) {
                        return true;
                    }
                    break;
                case View.FOCUS_UP:
                    if (rect.top < currentBest.bottom) {
                        return true;
                    }
                    break;
                default: {
                    throw new IllegalArgumentException("direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                }
            }
            // Reached only for FOCUS_UP and FOCUS_DOWN. Left and right return true below once
            // currentBest lies fully in the direction.
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                // Distance from rect to the far edge of currentBest.
                int farEdgeDistance;
                switch (direction) {
                    case View.FOCUS_LEFT:
                        farEdgeDistance = rect.left - currentBest.left;
                        break;
                    case View.FOCUS_UP:
                        farEdgeDistance = rect.top - currentBest.top;
                        break;
                    case View.FOCUS_RIGHT:
                        farEdgeDistance = currentBest.right - rect.right;
                        break;
                    case View.FOCUS_DOWN:
                        farEdgeDistance = currentBest.bottom - rect.bottom;
                        break;
                    default: {
                        throw new IllegalArgumentException("direction must be one of "
                                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                }
                // The candidate wins if its gap is smaller than the far-edge distance, floored at
                // 1. Example, FOCUS_DOWN: rect.bottom 100 and candidate.top 120 give a gap of 20;
                // currentBest.bottom 200 gives 100, so 20 < 100 is true. With currentBest.bottom
                // 100 the floor makes it 20 < 1, false.
                return getGapInDirection(direction, rect, candidate)
                        < Math.max(1, farEdgeDistance);
            }
            return true;
        }
        return false;
    }

    /**
     * Checks if rect is in the direction, in another words, at least one of the corners of rect,
     * when move towards direction, will hit candidate rect.

     * e.g.
     *
     *     AAAAAAAAA
     *     A
     *     A ---->  B B B
     *     A        B B B
     *     A        B B B
     *
     */
    public static boolean isInBeam(int direction, Rect rect, Rect candidate) {
        switch (direction) {
            case View.FOCUS_RIGHT:
            case View.FOCUS_LEFT:
                // Bounds are inclusive, so rects that only touch at an edge count as in the beam.
                // Example: rect top 0 and bottom 100 with candidate top 100 and bottom 150 give
                // 150 >= 0 and 100 <= 100, true.
                return (candidate.bottom >= rect.top && candidate.top <= rect.bottom);
            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
                return (candidate.right >= rect.left && candidate.left <= rect.right);
            default: {
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
        }
    }

    /**
     * Needs a no-argument constructor declared on modelClass itself. The three checked lookup and
     * access errors are wrapped in RuntimeException. An exception from the constructor, or a
     * ClassCastException for a non-ViewModel class, is not caught inside; it reaches the outer
     * catch, which rethrows every throwable unchanged through sneakyThrow.
     */
    public static ViewModel createViewModel(Class modelClass) {
        try {
            try {
                return (ViewModel) modelClass.getDeclaredConstructor().newInstance();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's need for
            // a return or throw here.
            throw sneakyThrow(t);
        }
    }

    public static final boolean isActivityAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The conditions short-circuit left to right, so checkWebViewAvailable runs on every call and
     * the later flags are read only when it passes.
     */
    public static final boolean isAdReady(AppOpenManager adManager) {
        // The three progress flags here must stay in step with canShowAd and isAdOrUpdateInProgress.
        boolean adEnabled = !Ads.debugMode && AdState.adsEnabled;
        boolean appInProgress = AdState.fullScreenAdShowing
                || AdState.isShowingOpenAppAd
                || AppUpdateManager.inProgress;
        Activity activity = adManager.currentActivity;
        String activityName = activity != null ? activity.getClass().getName() : "";

        // Unlike canShowAd, this also requires AdState.appOpenAd or AdHolder.loadedAd to be non-null, and it
        // does not check AdUtils.isInternetAvailable.
        return AdUtils.checkWebViewAvailable(adManager.application)
                && adManager.enableShowOAdIfAvailable
                && adEnabled
                && !appInProgress
                && !adManager.excludedActivities.contains(activityName)
                && (AdState.appOpenAd != null
                || AdHolder.loadedAd != null);
    }

    /**
     * In this chain the internet check runs only after the WebView check passes, and before the
     * manager's own flags are read.
     */
    public static final boolean canShowAd(AppOpenManager adManager) {
        boolean adEnabled = !Ads.debugMode && AdState.adsEnabled;
        boolean appInProgress = AdState.fullScreenAdShowing
                || AdState.isShowingOpenAppAd
                || AppUpdateManager.inProgress;

        Activity activity = adManager.currentActivity;
        String activityName = activity != null ? activity.getClass().getName() : "";

        return AdUtils.checkWebViewAvailable(adManager.application)
                && AdUtils.isInternetAvailable()
                && adManager.enableShowOAdIfAvailable
                && adEnabled
                && !appInProgress
                && !adManager.excludedActivities.contains(activityName);
    }

    public static final boolean isAdOrUpdateInProgress() {
        return AdState.fullScreenAdShowing
                || AdState.isShowingOpenAppAd
                || AppUpdateManager.inProgress;
    }

    /**
     * Returns null for a null handler without building anything. The proxy is defined in the
     * ViewUtils class loader, so interfaceClass must be an interface visible from that loader, or
     * newProxyInstance throws IllegalArgumentException. With DelegatingHandler as the handler,
     * each call is then resolved again through the target's own loader.
     */
    public static Object createProxy(Class<?> interfaceClass, InvocationHandler handler) {
        if (handler == null) return null;

        Class<?>[] interfaces = new Class<?>[]{interfaceClass};
        Object proxy = Proxy.newProxyInstance(
                ViewUtils.class.getClassLoader(),
                interfaces,
                handler
        );
        return interfaceClass.cast(proxy);
    }

    public abstract Method findMethod(Class<?> clazz, Field field);
    public abstract Constructor<?> findConstructor(Class<?> clazz);
    public abstract String[] getFieldNames(Class<?> clazz);
    public abstract boolean isSupported(Class<?> clazz);

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so nothing is checked and the original throwable
        // propagates. In a caller such as createViewModel, T is inferred as RuntimeException,
        // which keeps checked exceptions off its throws clause.
        throw (T) thrown;
    }
}
