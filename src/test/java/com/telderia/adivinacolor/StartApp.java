/*
 * Drives the app by scripted steps rather than asserting anything. start() opens the launcher
 * activity, then runs act, settle and print for each action in the list. current holds the screen
 * being driven: open() replaces it, and settle() calls open() again whenever a screen starts
 * another activity, so a chain of screens is followed step by step. Views are found and printed by
 * walking the window's view tree, and a dialog that the current screen is showing is searched
 * first. A SecurityManager turns System.exit into AppEnded for the length of the walk and is
 * removed when the walk ends.
 */
package com.telderia.adivinacolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import org.robolectric.RuntimeEnvironment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.slider.Slider;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): starts the app from the launcher activity of the manifest under
 * Robolectric and prints each screen it reaches as text. The system property {@code start}
 * holds the user's actions, separated by {@code ;}: the text or id of a view (or of a menu item)
 * to click (a text in a row of a list picks that row), {@code id=text} to type into a field,
 * {@code id=value} to set a slider and {@code id=HH:MM} a time picker, {@code back} to press Back,
 * {@code allow} to grant the permissions the screen asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * The Robolectric application. It is used for the launcher lookup, as the fallback when
     * reading started activities, and for granting permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The screen being driven. It is replaced each time a started activity is followed, and every
     * find, act and print starts from it.
     */
    private Activity current;
    /**
     * The last request answered with allow. print() compares requests by identity, so an answered
     * request is not reported again.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() {
        // The launcher intent is limited to the app's own package, and the first matching activity
        // is taken. setClassName gives the intent a component, which open() reads.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(app, found.get(0).activityInfo.name);
        open(launcher);
        // An empty or missing property leaves only the first screen printed.
        String actions = System.getProperty("start", "");
        // From here on, a System.exit call in the app throws AppEnded, which the catch below turns
        // into a closing line.
        endOnExit();
        try {
            // Blank pieces are skipped, so "a;;b " acts on a and then on b. Each action is echoed
            // with "> " before it runs.
            for (String action : actions.split(";")) {
                if (action.trim().isEmpty()) continue;
                System.out.println("> " + action.trim());
                act(action.trim());
                // settle() returns true only when it followed a new activity, which open() has
                // already printed. Otherwise the same screen is printed again to show what the
                // action changed.
                if (!settle()) print();
            }
        } catch (AppEnded e) {
            System.out.println("== the app ended (exit " + e.getMessage() + ")");
        } finally {
            // Removing the manager gives System.exit its normal effect again once the walk is
            // over.
            System.setSecurityManager(null);
        }
    }

    /** Thrown where the app calls System.exit, so that the walk ends instead of the JVM. */
    private static final class AppEnded extends SecurityException {
        /**
         * The exit status travels as the message. Extending SecurityException lets checkExit throw
         * it.
         */
        AppEnded(int status) {
            super(String.valueOf(status));
        }
    }

    /**
     * SecurityManager is deprecated for removal on recent JDKs. checkPermission allows everything,
     * so only exit is blocked.
     */
    @SuppressWarnings("removal")
    private static void endOnExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission permission) { }
            @Override public void checkExit(int status) {
                throw new AppEnded(status);
            }
        });
    }

    private void open(Intent intent) {
        try {
            // The class comes from the intent's component. setup() takes the activity through
            // create, start and resume before it is printed.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // open and settle call each other, so a screen that at once starts another, such as a
            // splash screen, is followed to the end of the chain.
            current = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component that names no loadable class stops the walk.
            throw new IllegalStateException(e);
        }
        print();
        settle();
    }

    /**
     * Lets time pass, waits for the work of the app's own threads (the phone's move), and follows
     * each activity the screen starts.
     */
    private boolean settle() {
        // Runs main-looper tasks that fall due within 10 seconds of clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        try {
            // Polls the worker threads for up to 600 × 50 ms = 30 s, then idles again so the
            // results they posted back to the main thread are run.
            for (int k = 0; k < 600 && appThreadRuns(); k++) Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Reading the next started activity consumes it. Activities started from the application
        // context are read from the application's shadow.
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        // An intent without a component is not followed, and the walk stays on the current screen.
        if (next == null || next.getComponent() == null) return false;
        open(next);
        return true;
    }

    /** Whether a thread of an executor that the app made is at work. */
    private static boolean appThreadRuns() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Executors' default thread factory names its threads pool-N-thread-M. Only RUNNABLE
            // threads count, so waiting idle threads do not hold up settle().
            if (thread.getName().startsWith("pool-") && thread.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    private void print() {
        System.out.println("== " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        printTree(current.getWindow().getDecorView(), "  ");
        ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
        // Reports a permission request the app made that has not been answered yet.
        if (asked != null && asked != answered) {
            System.out.println("  [asks for " + String.join(", ", asked.requestedPermissions) + "]");
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  [dialog]");
            printTree(dialog.getWindow().getDecorView(), "    ");
        }
    }

    /** The dialog that the current screen shows, if any. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        Context context = dialog.getContext();
        // Unwraps the dialog's context until it reaches the current activity or a context that is
        // not a wrapper. A dialog left from an earlier screen is not returned.
        while (context instanceof ContextWrapper && context != current) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == current ? dialog : null;
    }

    private void printTree(View view, String indent) {
        // Hidden or gone views are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        // The shown text depends on the view: the text of any TextView, a slider's float value
        // such as 3.0, or a time picker as 07:05.
        String text = view instanceof TextView ? ((TextView) view).getText().toString()
                : view instanceof Slider ? String.valueOf(((Slider) view).getValue())
                : view instanceof TimePicker ? String.format("%02d:%02d", ((TimePicker) view).getHour(), ((TimePicker) view).getMinute())
                : "";
        // A view with neither id nor text is not printed, but its children still are.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (id.isEmpty() ? "" : " #" + id) + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof NavigationView) {
            // The drawer's entries are printed from its Menu, with submenus indented one step
            // deeper.
            Menu menu = ((NavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) printMenu(menu.getItem(i), indent + "  ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTree(group.getChildAt(i), indent + "  ");
        }
    }

    private void printMenu(MenuItem item, String indent) {
        if (!item.isVisible()) return;
        System.out.println(indent + "menu \"" + item.getTitle() + "\"");
        if (item.hasSubMenu()) {
            for (int i = 0; i < item.getSubMenu().size(); i++) printMenu(item.getSubMenu().getItem(i), indent + "  ");
        }
    }

    private String idName(View view) {
        // 0 is treated like NO_ID.
        if (view.getId() == View.NO_ID || view.getId() == 0) return "";
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // Ids without a resource entry, such as generated ones, print as their number.
            return String.valueOf(view.getId());
        }
    }

    /**
     * Actions are matched in a fixed order: back, allow, key=value, a view by id or exact text,
     * then a drawer menu title. Anything left over throws.
     */
    private void act(String action) {
        if (action.equalsIgnoreCase("back")) {
            current.onBackPressed();
            return;
        }
        if (action.equalsIgnoreCase("allow")) {
            // the user allows what the screen asked for
            answered = shadowOf(current).getLastRequestedPermission();
            shadowOf(app).grantPermissions(answered.requestedPermissions);
            current.onRequestPermissionsResult(answered.requestCode, answered.requestedPermissions,
                    new int[answered.requestedPermissions.length]);
            return;
        }
        // The key is split at the first '=', so "note=a=b" types a=b. An action that starts with
        // '=' is treated as a view key instead.
        int eq = action.indexOf('=');
        if (eq > 0) {
            View field = find(action.substring(0, eq));
            String value = action.substring(eq + 1);
            if (!field.isEnabled()) {
                // a user can't type into it
                System.out.println("  (" + action.substring(0, eq) + " is not enabled)");
            } else if (field instanceof Slider) {
                // setValue runs the slider's change listeners, as a drag does
                ((Slider) field).setValue(Float.parseFloat(value));
            } else if (field instanceof TimePicker) {
                // "07:30" sets hour 7 and minute 30.
                String[] time = value.split(":");
                ((TimePicker) field).setHour(Integer.parseInt(time[0]));
                ((TimePicker) field).setMinute(Integer.parseInt(time[1]));
            } else {
                ((EditText) field).setText(value);
            }
            return;
        }
        View view = find(action);
        if (view != null) {
            // a text in a row of a list picks that row
            for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
            // a card's title is not clickable: its card is
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
            return;
        }
        for (View root : roots()) {
            for (NavigationView nav : navigationViews(root, new ArrayList<>())) {
                // Menu items are not views, so their titles are searched in each NavigationView of
                // the dialog and the screen.
                MenuItem item = findItem(nav.getMenu(), action);
                if (item != null) {
                    nav.getMenu().performIdentifierAction(item.getItemId(), 0);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("Nothing to act on: " + action);
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = dialog();
        // The dialog goes first, so its views win over views with the same id or text under it.
        if (dialog != null) roots.add(dialog.getWindow().getDecorView());
        roots.add(current.getWindow().getDecorView());
        return roots;
    }

    private View find(String key) {
        for (View root : roots()) {
            View view = find(root, key);
            if (view != null) return view;
        }
        return null;
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Depth-first in child order: a match is an exact, case-sensitive id name or TextView
        // text.
        if (key.equals(idName(view))
                || (view instanceof TextView && key.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<NavigationView> navigationViews(View view, List<NavigationView> found) {
        if (view instanceof NavigationView) found.add((NavigationView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) navigationViews(group.getChildAt(i), found);
        }
        return found;
    }

    private MenuItem findItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // contentEquals compares the String with the CharSequence title; submenus are searched
            // depth-first.
            if (title.contentEquals(item.getTitle())) return item;
            if (item.hasSubMenu()) {
                MenuItem sub = findItem(item.getSubMenu(), title);
                if (sub != null) return sub;
            }
        }
        return null;
    }
}
