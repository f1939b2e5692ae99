package engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftGZHM.installer.GameInstaller;
import com.solsatra.android.ANMP.GloftGZHM.installer.utils.Tracker;
import com.solsatra.android.ANMP.GloftGZHM.utils.GoogleAnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

// The start (README): launches the launcher, GameInstaller, under Robolectric through its
// lifecycle, runs the main looper until the screen stays the same for a second, then prints
// the texts of the visible views and dialogs and the engine's calls. The web services it
// reaches are the stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception
    {
        String base = Server.start();
        GameInstaller.connectivityCheckUrl = base;
        Tracker.unsupportedDeviceUrl = base + "/unsupported?game=GZHM";
        GoogleAnalyticsTracker.collectUrl = base + "/collect";
        Activity installer = Robolectric.buildActivity(GameInstaller.class).setup().get();
        String screen = "";
        for (int stable = 0, i = 0; stable < 10 && i < 200; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            String now = screen(installer);
            stable = now.equals(screen) ? stable + 1 : 0;
            screen = now;
            Thread.sleep(100);
        }
        System.out.println(screen + "engine calls: " + Engine.calls());
    }

    static String screen(Activity activity)
    {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished):" : ":"));
        texts(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                texts(dialog.getWindow().getDecorView(), out.append("\ndialog:"));
        return out.append('\n').toString();
    }

    static void texts(View view, StringBuilder out)
    {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }
}
